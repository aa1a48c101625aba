/*
 * Holds the native, interstitial and banner ad unit ids as public static non-final strings that
 * any code can read or replace.
 */
package app.main;

public class AdUnitIds {
    public static String nativeAdUnitId = "ca-app-pub-0000000000000000/0000000000";
    public static  String interstitialAdUnitId = "ca-app-pub-0000000000000000/0000000001";
    public static  String bannerAdUnitId = "ca-app-pub-0000000000000000/0000000002";
}
