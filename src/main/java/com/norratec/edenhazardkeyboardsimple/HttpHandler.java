/*
 * Downloads a URL's response body as one UTF-8 string in a single blocking call.
 */
package com.norratec.edenhazardkeyboardsimple;

import android.util.Log;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class HttpHandler {

    private static final String TAG = HttpHandler.class.getSimpleName();

    public String makeServiceCall(String reqUrl) {
        try (InputStream in = new URL(reqUrl).openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token. An empty body has no token and gives "".
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
            return null;
        }
    }
}
