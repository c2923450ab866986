/*
 * The SDK's own isInitialized flag turns every call after the first successful one into a no-op,
 * so callers can invoke it repeatedly.
 */
package com.norratec.edenhazardkeyboardsimple;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

public class AudienceNetworkInitializeHelper {

    // Initializes the Audience Network SDK once.
    public static void initialize(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.initialize(context);
        }
    }
}
