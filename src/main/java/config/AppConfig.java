/*
 * Holds mutable static settings read by the onboarding screens, plus a singleton whose one method
 * builds a yes/no confirm dialog. The flags are plain ints compared against 1. AppTestBase resets
 * them to fixed values, so a change to a default here must also be made there.
 */
package config;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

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
            // The context argument is never used and the instance holds no state, so it makes no
            // difference which context arrives first.
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * Shows a confirm dialog with the message. Yes calls onConfirm; No only closes the dialog.
     */
    public void showDialog(Activity activity, DialogCallback callback, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        dialog.setMessage(message);
        dialog.setPositiveButton("Yes", (d, w) -> callback.onConfirm());
        // A null listener still closes the dialog when No is tapped, without any callback.
        dialog.setNegativeButton("No", null);
        dialog.show();
    }
}
