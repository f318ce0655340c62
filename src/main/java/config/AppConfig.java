package config;

import android.app.Activity;
import android.content.Context;

/**
 * App-wide settings. The screen flags pick which onboarding screens show (1 shows, 0 skips), and
 * the VPN settings drive the auto-connect on the first screens.
 */
public class AppConfig {
    public static int showPermissionScreen = 1;
    public static int showSkipScreen = 1;
    public static int showStartScreen = 1;
    public static int vpnEnabled = 1;

    // Comma-separated server locations; one is picked at random.
    public static String vpnServers = "us,de,jp";
    public static String vpnBaseUrl = "https://vpn.example.com";
    public static String vpnCarrierId = "callername";
    public static String exitMessage = "Are you sure you want to leave without saving?";

    private static AppConfig instance;

    public static AppConfig get(Context context) {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Shows a confirm dialog with the message. Yes calls onConfirm; No only closes the dialog.
     */
    public void showDialog(Activity activity, DialogCallback callback, String message) {
        m.b.a dialog = new m.b.a(activity);
        dialog.f(message);
        dialog.i("Yes", (d, w) -> callback.onConfirm());
        dialog.g("No", null);
        dialog.m();
    }
}
