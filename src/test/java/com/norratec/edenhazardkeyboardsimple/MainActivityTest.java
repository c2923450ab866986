/*
 * Robolectric tests that launch the main screen, click its rows and follow each started intent
 * into the next activity, and also drive the keyboard service directly. A loopback HTTP server,
 * started once for the class, answers every path with the static body as remote settings JSON, or
 * with a 404 when body is null. Pengaturan holds settings in public static fields that the app and
 * the tests change. setUp snapshots those fields and resetSettings restores them, so no test leaks
 * settings into another.
 */
package com.norratec.edenhazardkeyboardsimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.norratec.edenhazardkeyboardsimple.android.ImePreferences;
import com.norratec.edenhazardkeyboardsimple.android.SoftKeyboard;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String NOT_ENABLED = "Please set enable & input first";
    private static String body; // what the loopback settings server answers; null: 404
    private static String url;
    /**
     * Value of each public static Pengaturan field before the test, keyed by its reflective Field.
     */
    private final Map<Field, Object> defaults = new HashMap<>();

    @BeforeClass
    public static void serve() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build url.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // body is read on the server thread at request time, so a test must set it before
            // start() triggers the fetch.
            byte[] answer = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 404 : 200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/ads.json";
    }

    @Before
    public void setUp() throws Exception {
        for (Field field : Pengaturan.class.getFields()) {
            defaults.put(field, field.get(null));
        }
        body = null;
        // Sends the app's remote settings fetch to the loopback server instead of the network.
        Pengaturan.URL_DATA = url;
    }

    @After
    public void resetSettings() throws Exception {
        for (Map.Entry<Field, Object> entry : defaults.entrySet()) {
            entry.getKey().set(null, entry.getValue());
        }
    }

    /**
     * setup() runs the launch lifecycle through resume, so the launch's work has run when it
     * returns. Test 351 relies on this to see fetched settings applied.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks a row by view id on a freshly launched main screen and returns that screen so its
     * started intents can be read.
     */
    private static MainActivity tap(int row) {
        MainActivity main = start();
        main.findViewById(row).performClick();
        return main;
    }

    /**
     * Pops the next intent that from started, checks that it targets type, and launches that
     * activity with the same intent. Because the intent is removed from the queue, a later call
     * sees the following one.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Builds an InputMethodInfo for this package's first service that answers
     * android.view.InputMethod. GET_META_DATA is needed because InputMethodInfo reads the
     * service's input-method metadata. The shadow InputMethodManager then reports it as the only
     * enabled keyboard.
     */
    private static InputMethodInfo enableKeyboard() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        InputMethodInfo keyboard = new InputMethodInfo(context, context.getPackageManager().queryIntentServices(
                new Intent("android.view.InputMethod").setPackage(context.getPackageName()),
                PackageManager.GET_META_DATA).get(0));
        shadowOf(context.getSystemService(InputMethodManager.class)).setEnabledInputMethodInfoList(List.of(keyboard));
        return keyboard;
    }

    @Test
    public void startAppModeShowsItsBanner() {
        MainActivity main = start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iklanstar).getVisibility());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.native_banner_ad_container)).getChildCount());
    }

    @Test
    public void facebookModeInflatesTheNativeBanner() {
        // Ad mode "1" hides iklanstar and fills the container with a native banner. The
        // NativeBannerAd stub reports loaded at once, so this is done during setup.
        Pengaturan.PENGATURAN_IKLAN = "1";
        MainActivity main = start();
        assertEquals(View.GONE, main.findViewById(R.id.iklanstar).getVisibility());
        ViewGroup container = main.findViewById(R.id.native_banner_ad_container);
        assertTrue(container.getChildAt(0).findViewById(R.id.native_ad_call_to_action).isShown());
    }

    @Test
    public void remoteSettingsLandInPengaturan() throws Exception {
        // The fixture path is relative to the working directory, so the test must run from the
        // directory holding stubs.
        body = new String(Files.readAllBytes(Paths.get("stubs/ads.json")), StandardCharsets.UTF_8);
        assertEquals(View.GONE, start().findViewById(R.id.iklanstar).getVisibility()); // applied on this launch
        assertEquals("1", Pengaturan.PENGATURAN_IKLAN);
        assertEquals("0", Pengaturan.STATUS);
        assertEquals("http://localhost/", Pengaturan.LINKS);
        assertEquals("inter-placement", Pengaturan.FAN_INTER);
        assertEquals("native-placement", Pengaturan.FAN_NATIVE);
        assertEquals("banner-native-placement", Pengaturan.FAN_BANNER_NATIVE);
        assertEquals("startapp-app", Pengaturan.STARTAPP_ID);
    }

    @Test
    public void remoteSettingsErrorsToast() {
        // A body lacking the expected fields fails parsing and toasts. The next launch gets a 404
        // and toasts the fetch error, with the ad mode left at "2".
        body = "{\"redirect\": 1}";
        start();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Json parsing error"));
        body = null;
        start();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Couldn't get json from server."));
        assertEquals("2", Pengaturan.PENGATURAN_IKLAN);
    }

    @Test
    public void redirectOpensLinkAndCloses() {
        // STATUS "1" makes the launch open LINKS with a view intent and finish the main screen.
        Pengaturan.STATUS = "1";
        Pengaturan.LINKS = "http://localhost/promo";
        MainActivity main = start();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://localhost/promo", intent.getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void enableRowOpensInputMethodSettings() {
        MainActivity main = tap(R.id.layout_EnableSetting);
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }

    @Test
    public void addLanguagesOpensTheKeyboardsLanguageSettings() throws Exception {
        // Without an enabled keyboard, the row toasts and starts nothing. Once enabled, it opens
        // ImePreferences, whose first preference must carry the subtype-settings action and this
        // keyboard's ID.
        MainActivity main = tap(R.id.layout_AddLanguages);
        assertEquals(NOT_ENABLED, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        String keyboardId = enableKeyboard().getId();
        ImePreferences preferences = next(tap(R.id.layout_AddLanguages), ImePreferences.class);
        Intent languages = preferences.getPreferenceScreen().getPreference(0).getIntent();
        assertEquals(Settings.ACTION_INPUT_METHOD_SUBTYPE_SETTINGS, languages.getAction());
        assertEquals(keyboardId, languages.getStringExtra(Settings.EXTRA_INPUT_METHOD_ID));
    }

    @Test
    public void chooseInputShowsThePickerOnceEnabled() throws Exception {
        // ShadowToast keeps the first tap's toast, so this passes only if the enabled path shows a
        // toast of its own.
        tap(R.id.layout_ChooseInput);
        assertEquals(NOT_ENABLED, ShadowToast.getTextOfLatestToast());
        enableKeyboard();
        tap(R.id.layout_ChooseInput);
        assertNotEquals(NOT_ENABLED, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenThemeIsWhatTheKeyboardShows() throws Exception {
        enableKeyboard();
        ThemeActivity themes = next(tap(R.id.layout_ChooseTheme), ThemeActivity.class);
        themes.findViewById(R.id.theme_green).performClick();
        assertTrue(themes.isFinishing());

        // The service is created fresh, so it must read green from the saved preference. Drawables
        // are compared by constant state because each lookup makes a new instance.
        SoftKeyboard keyboard = Robolectric.buildService(SoftKeyboard.class).create().get();
        View view = keyboard.onCreateInputView();
        keyboard.onStartInputView(new EditorInfo(), false);
        assertEquals(themes.getDrawable(R.drawable.theme_green).getConstantState(),
                view.getBackground().getConstantState());
    }

    @Test
    public void keysTypeIntoTheInputConnection() {
        SoftKeyboard keyboard = Robolectric.buildService(SoftKeyboard.class).create().get();
        KeyboardView view = (KeyboardView) keyboard.onCreateInputView();
        // Starting input through the InputMethod interface makes getCurrentInputConnection return
        // this editable connection.
        BaseInputConnection connection = new BaseInputConnection(view, true);
        ((InputMethod) keyboard.onCreateInputMethodInterface()).startInput(connection, new EditorInfo());
        // Trace: h, then shift, then i gives "hI". Shift again turns it off, so o gives "hIo". del
        // removes the o, and enter appends "\n", giving "hI\n".
        for (String label : new String[] {"h", "shift", "i", "shift", "o", "del", "enter"}) {
            for (Keyboard.Key key : view.getKeyboard().getKeys()) {
                if (label.equals(key.label.toString())) {
                    keyboard.onKey(key.codes[0], key.codes);
                }
            }
        }
        assertEquals("hI\n", connection.getEditable().toString());
    }

    @Test
    public void dictionaryRowOpensThePersonalDictionary() {
        // The activity forwards to the system dictionary screen and finishes itself within
        // onCreate.
        DictionaryActivity dictionary = next(tap(R.id.layout_ManageDictionary), DictionaryActivity.class);
        assertEquals(Settings.ACTION_USER_DICTIONARY_SETTINGS,
                shadowOf(dictionary).getNextStartedActivity().getAction());
        assertTrue(dictionary.isFinishing());
    }

    @Test
    public void aboutRowShowsWhatTheAppIs() {
        AboutActivity about = next(tap(R.id.layout_about), AboutActivity.class);
        assertTrue(((TextView) about.findViewById(R.id.about_text)).getText().toString().contains("keyboard"));
    }

    @Test
    public void backKeyAsksBeforeLeaving() {
        // Each back press starts a new ExitActivity. No leaves the main screen running, while yes
        // finishes it through MainActivity.instance.
        MainActivity main = start();
        main.onBackPressed();
        next(main, ExitActivity.class).findViewById(R.id.button_no).performClick();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        next(main, ExitActivity.class).findViewById(R.id.button_yes).performClick();
        assertTrue(main.isFinishing());
    }
}
