// Stand-in for the private ad SDK's splash screen: only the connection flag that the screens set.
package com.pesonal.adsdk;

public class ADS_SplashActivity {
    public static boolean is_connected;
}
