// Stand-in for the Audience Network SDK (not served here): only what this app calls.
package com.facebook.ads;

public class AdView {
}
