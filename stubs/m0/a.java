// Stand-in for the minified AndroidX permission request (ActivityCompat), handing on to the
// Android framework.
package m0;

import android.app.Activity;

public class a {
    /** Asks for the permissions; the answer comes to onRequestPermissionsResult with the code. */
    public static void l(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
