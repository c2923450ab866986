/*
 * Runs the launcher screen of a keyboard app. It fetches remote settings into Pengaturan, then
 * sets up ads and six tappable rows that lead to input-method settings, language preferences, the
 * input picker, themes, the dictionary and the about screen. When a network is up, onCreate starts
 * the GetStatus task and waits briefly for it, because each later step reads the static Pengaturan
 * fields that the task overwrites. PENGATURAN_IKLAN selects the ad path: "1" uses Audience Network
 * interstitials and a native banner, and "2" initializes StartApp and shows its container. Each
 * row tap performs its action and then shows an ad from the chosen network. Several actions first
 * require this app's input method to be enabled, which isInputEnabled checks.
 */
package com.norratec.edenhazardkeyboardsimple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.norratec.edenhazardkeyboardsimple.android.ImePreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    private final String TAG = MainActivity.class.getSimpleName();
    /**
     * Set to the current MainActivity in onCreate. Being static, it keeps that reference until
     * another instance replaces it.
     */
    public static Activity instance;
    Handler handler = new Handler();
    SharedPreferences preferences;
    /**
     * Created in onCreate whatever PENGATURAN_IKLAN holds, so onDestroy calls destroy on it
     * without a null check.
     */
    private InterstitialAd interstitialAd;
    /**
     * Assigned only when showFbBanner runs and null otherwise, hence the null check in onDestroy.
     */
    private NativeBannerAd nativeBannerAd;
    private NativeAdLayout nativeAdLayout;
    private LinearLayout adUnitView;
    private AdView adView;
    /**
     * Container for StartApp ads. It is made visible for "2", hidden for "1", and left as the
     * layout defines it for any other value.
     */
    private LinearLayout iklanstar;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);



        // The fetch runs only with an active, connected and available network. Offline, the
        // default values compiled into Pengaturan are used.
        if (checkConnectivity()) {
            try {
                // get blocks this thread for up to three seconds. On timeout or failure the
                // exception is logged, but the task keeps running, so its results may arrive after
                // the reads below.
                new GetStatus().execute().get(3, TimeUnit.SECONDS); // the settings below are read after it
            } catch (Exception e) {
                Log.e(TAG, "Settings not fetched in time: " + e);
            }
        }

        iklanstar = findViewById(R.id.iklanstar);

        instance = this;

        AudienceNetworkAds.initialize(this);
        AudienceNetworkInitializeHelper.initialize(this);

        // Turns off Audience Network test mode, so the ads served are live.
        AdSettings.setTestMode(false);

        // A remote STATUS of "1" opens LINKS in whichever app handles ACTION_VIEW and finishes
        // this activity. finish does not return, so the rest of onCreate still runs.
        if (Pengaturan.STATUS.equals("1")){
             Intent i = new Intent(Intent.ACTION_VIEW,
                     Uri.parse(Pengaturan.LINKS));
            startActivity(i);
            finish();
        }



        // Any PENGATURAN_IKLAN value other than "1" or "2" sets up neither network.
        if (Pengaturan.PENGATURAN_IKLAN.equals("1")) {
            // The StartApp splash is disabled because only Audience Network ads are used on this
            // path.
            StartAppAd.disableSplash();
            showFbBanner();
            iklanstar.setVisibility(View.GONE);

        }else if (Pengaturan.PENGATURAN_IKLAN.equals("2")) {
            StartAppSDK.init(this, Pengaturan.STARTAPP_ID, true);
            iklanstar.setVisibility(View.VISIBLE);
        }




        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this,Pengaturan.FAN_INTER);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");

                // Requests the next ad as soon as this one shows, so one can be ready for a later
                // tap.
                interstitialAd.loadAd();
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback

                interstitialAd.loadAd();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");

            }
        });

        // This is the first load. show is only called from onClick after isAdLoaded reports true.
        interstitialAd.loadAd();








        // Each of the six rows routes to onClick, which switches on the view id.
        LinearLayout buttonSetting_layout = findViewById(R.id.layout_EnableSetting);
        LinearLayout buttonAddLanguages_layout = findViewById(R.id.layout_AddLanguages);
        LinearLayout buttonInput_layout = findViewById(R.id.layout_ChooseInput);
        LinearLayout buttonTheme_layout = findViewById(R.id.layout_ChooseTheme);
        LinearLayout buttonDictionary_layout = findViewById(R.id.layout_ManageDictionary);
        LinearLayout buttonAbout_layout = findViewById(R.id.layout_about);

        buttonSetting_layout.setOnClickListener(this);
        buttonAddLanguages_layout.setOnClickListener(this);
        buttonInput_layout.setOnClickListener(this);
        buttonTheme_layout.setOnClickListener(this);
        buttonDictionary_layout.setOnClickListener(this);
        buttonAbout_layout.setOnClickListener(this);
    }

    private void showAdWithDelay() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAdWithDelay();
            }
        }, 15 * 60 * 1000); // Re-schedules itself every 15 minutes
    }


    @Override
    public void onClick(View v) {

        // Every branch ends with the same ad step. For "1" it shows a loaded interstitial and
        // requests another, or only requests one if none is ready. For "2" it shows a StartApp ad,
        // and any other value shows nothing.
        switch (v.getId()) {
            case R.id.layout_EnableSetting:
                // Opens the system input method settings, where the user enables this keyboard.
                startActivityForResult(new Intent("android.settings.INPUT_METHOD_SETTINGS"), 0);

                if (Pengaturan.PENGATURAN_IKLAN.equals("1")) {
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                        interstitialAd.loadAd();
                    } else {
                        interstitialAd.loadAd();
                    }
                }else if (Pengaturan.PENGATURAN_IKLAN.equals("2")) {
                    StartAppAd.showAd(this);
                }
                break;
            case R.id.layout_AddLanguages:
                // Is enabled input
                if (isInputEnabled()){
                    // launchPreferenceActivity repeats the isInputEnabled check before starting
                    // ImePreferences.
                    launchPreferenceActivity();
                    if (Pengaturan.PENGATURAN_IKLAN.equals("1")) {
                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                            interstitialAd.show();
                            interstitialAd.loadAd();
                        } else {
                            interstitialAd.loadAd();
                        }
                    }else if (Pengaturan.PENGATURAN_IKLAN.equals("2")) {
                        StartAppAd.showAd(this);
                    }
                }
                else
                    Toast.makeText(this, "Please set enable & input first",Toast.LENGTH_SHORT).show();
                break;
            case R.id.layout_ChooseInput:
                // Unlike AddLanguages, the ad step below runs whether or not the keyboard is
                // enabled.
                if (isInputEnabled()) {
                    InputMethodManager inputMethodManager = (InputMethodManager) this.getApplicationContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showInputMethodPicker();
                }
                else{
                    Toast.makeText(this, "Please set enable & input first",Toast.LENGTH_SHORT).show();
                }

                if (Pengaturan.PENGATURAN_IKLAN.equals("1")) {
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                        interstitialAd.loadAd();
                    } else {
                        interstitialAd.loadAd();
                    }
                }else if (Pengaturan.PENGATURAN_IKLAN.equals("2")) {
                    StartAppAd.showAd(this);
                }


                break;
            case R.id.layout_ChooseTheme:

                if (isInputEnabled()) {
                    InputMethodManager inputManager = (InputMethodManager) this.getApplicationContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Shows the system input picker and then starts ThemeActivity on top of this
                    // screen.
                    inputManager.showInputMethodPicker();

                    Intent intent_theme = new Intent(this, ThemeActivity.class);
                    startActivity(intent_theme);
                }
                else{
                    Toast.makeText(this, "Please set enable & input first",Toast.LENGTH_SHORT).show();
                }


                if (Pengaturan.PENGATURAN_IKLAN.equals("1")) {
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                        interstitialAd.loadAd();
                    } else {
                        interstitialAd.loadAd();
                    }
                }else if (Pengaturan.PENGATURAN_IKLAN.equals("2")) {
                    StartAppAd.showAd(this);
                }



                break;
            case R.id.layout_ManageDictionary:
                // The dictionary and about rows open their screens without checking whether the
                // keyboard is enabled.
                Intent intent_dic = new Intent(this, DictionaryActivity.class);
                startActivity(intent_dic);

                if (Pengaturan.PENGATURAN_IKLAN.equals("1")) {
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                        interstitialAd.loadAd();
                    } else {
                        interstitialAd.loadAd();
                    }
                }else if (Pengaturan.PENGATURAN_IKLAN.equals("2")) {
                    StartAppAd.showAd(this);
                }

                break;
            case R.id.layout_about:
                Intent intent2 = new Intent(this, AboutActivity.class);
                startActivity(intent2);

                if (Pengaturan.PENGATURAN_IKLAN.equals("1")) {
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                        interstitialAd.loadAd();
                    } else {
                        interstitialAd.loadAd();
                    }
                }else if (Pengaturan.PENGATURAN_IKLAN.equals("2")) {
                    StartAppAd.showAd(this);
                }

                break;
            default:

                if (Pengaturan.PENGATURAN_IKLAN.equals("1")) {
                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                        interstitialAd.show();
                        interstitialAd.loadAd();
                    } else {
                        interstitialAd.loadAd();
                    }
                }else if (Pengaturan.PENGATURAN_IKLAN.equals("2")) {
                    StartAppAd.showAd(this);
                }


                break;
        }
    }

    /**
     * Scans the enabled input methods and returns true when any id contains this package name, as
     * the ids of this app's own input services do. An empty list gives false, and each id is
     * logged along the way.
     */
    public boolean isInputEnabled(){
        boolean isEnabled = false;
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> inputMethodList = imm.getEnabledInputMethodList();
        for (int i = 0, size = inputMethodList.size(); i < size; i++) {
            InputMethodInfo inputMethod = inputMethodList.get(i);
            Log.d("INPUT ID" , inputMethod.getId());
            // This uses contains, not startsWith, so an id from another package whose name
            // includes this one also matches.
            if (inputMethod.getId().contains(this.getPackageName())) {
                isEnabled = true;
            }
        }
        return isEnabled;
    }

    /**
     * Opens ImePreferences when the keyboard is enabled and shows a toast otherwise. Callers in
     * onClick have already checked, so the check runs twice.
     */
    public void launchPreferenceActivity() {
        if (isInputEnabled())
        {
            Intent intent_input = new Intent(this,ImePreferences.class);
            startActivity(intent_input);
        }else{
            Toast.makeText(this, "Please set enable & input first.",
                    Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back does not close this activity. ExitActivity is started on
        // top of it instead.
        Intent intent = new Intent(getApplicationContext(), ExitActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // interstitialAd is always assigned in onCreate, so it is not null here. The banner exists
        // only on the "1" path.
        interstitialAd.destroy();
        if (nativeBannerAd != null) {
            nativeBannerAd.destroy();
        }
        super.onDestroy();
    }


    /**
     * Loads a native banner with FAN_BANNER_NATIVE and builds its view in inflateAd once
     * onAdLoaded fires. Load errors are ignored, which leaves the container empty.
     */
    public void showFbBanner(){
        nativeBannerAd = new NativeBannerAd(this, Pengaturan.FAN_BANNER_NATIVE);
        nativeBannerAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad other than the current nativeBannerAd.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

        });
        nativeBannerAd.loadAd();
    }

    /**
     * Builds the banner from native_banner_ad_unit and adds it to native_banner_ad_container. The
     * container is not cleared, so each call appends another unit.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        // Inflate the Ad view.
        adUnitView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeAdLayout, false);
        nativeAdLayout.addView(adUnitView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = adUnitView.findViewById(R.id.ad_choices_container);
        // AdOptionsView ties the AdChoices icon to this ad and layout. Index 0 puts it first in
        // the container that was just emptied.
        AdOptionsView adOptionsView = new AdOptionsView(MainActivity.this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adUnitView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adUnitView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adUnitView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adUnitView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adUnitView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the row does not shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action take clicks, and the icon view receives the ad's
        // icon.
        nativeBannerAd.registerViewForInteraction(
                adUnitView, nativeAdIconView, clickableViews);

    }



    /**
     * Fetches JSON from URL_DATA on a background thread and copies its fields into Pengaturan. On
     * a null response or a parse error it shows a toast on the UI thread and leaves the fields as
     * they were.
     */
    private class GetStatus extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            // Making a request to url and getting response
            String jsonStr = sh.makeServiceCall(Pengaturan.URL_DATA);

            Log.e(TAG, "Response from url: " + jsonStr);

            if (jsonStr != null) {
                try {
                    // The expected shape is an object with a "redirect" array whose elements each
                    // hold seven string keys. getString throws if a key is missing, which ends the
                    // loop.
                    JSONObject jsonObj = new JSONObject(jsonStr);

                    // Getting JSON Array node
                    JSONArray launcher_data = jsonObj.getJSONArray("redirect");



                    // looping through All Data
                    for (int i = 0; i < launcher_data.length(); i++) {
                        // Every element overwrites the same static fields, so with two elements
                        // the second one's values win. An empty array changes nothing.
                        JSONObject d = launcher_data.getJSONObject(i);

                        // All seven reads come before any assignment, so an element with a missing
                        // key applies none of its values, while earlier elements' values stay
                        // applied.
                        String pengaturan_iklan = d.getString("pengaturan_iklan");

                        String status = d.getString("status");
                        String link = d.getString("link");
                        String fab_inter = d.getString("fab_inter");
                        String fab_native = d.getString("fab_native");
                        String fab_banner_native = d.getString("fab_banner_native");

                        String startappid = d.getString("startappid");

                        Pengaturan.PENGATURAN_IKLAN = pengaturan_iklan;

                        Pengaturan.STATUS = status;
                        Pengaturan.LINKS = link;
                        Pengaturan.FAN_INTER = fab_inter;
                        Pengaturan.FAN_NATIVE = fab_native;
                        Pengaturan.FAN_BANNER_NATIVE = fab_banner_native;
                        Pengaturan.STARTAPP_ID = startappid;

                    }
                } catch (final JSONException e) {
                    Log.e(TAG, "Json parsing error: " + e.getMessage());
                    // The toast is posted with runOnUiThread because doInBackground runs off the
                    // main thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(),
                                    "Json parsing error: " + e.getMessage(),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    });

                }

            } else {
                Log.e(TAG, "Couldn't get json from server.");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),
                                "Couldn't get json from server. Check LogCat for possible errors!",
                                Toast.LENGTH_LONG)
                                .show();
                    }
                });

            }

            return null;
        }
    }

    private boolean checkConnectivity(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        // Returns false when there is no active network, so onCreate skips the fetch.
        return activeNetwork != null && activeNetwork.isConnected() && activeNetwork.isAvailable();

    }
}
