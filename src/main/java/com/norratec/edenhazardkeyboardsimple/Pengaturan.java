/*
 * Holds mutable static settings shared across the app: ad placement ids, the ad network choice, a
 * redirect switch with its link, and the config URL. GetStatus overwrites them from the fetched
 * JSON.
 */
package com.norratec.edenhazardkeyboardsimple;

public class Pengaturan {
    //    - FACEBOOK AUDIENCE
    public static String FAN_INTER = "YOUR_FAN_INTERSTITIAL_PLACEMENT_ID";
    public static String FAN_NATIVE = "YOUR_FAN_NATIVE_PLACEMENT_ID";
    public static String FAN_BANNER_NATIVE = "YOUR_FAN_BANNER_NATIVE_PLACEMENT_ID";

//      - PENGATURAN IKLAN FB = 1 StartApp = 2
    public static String PENGATURAN_IKLAN = "2";

    /**
     * Passed to StartAppSDK.init when PENGATURAN_IKLAN is "2".
     */
    public static String STARTAPP_ID = "YOUR_STARTAPP_APP_ID";
//    - REDIRECT: STATUS "1" opens LINKS
    public static String STATUS = "0";
    public static String LINKS = "http://google.com";

    //    - URL JSON
    public static String URL_DATA = "https://ads-config.example/data/ads.json";

}
