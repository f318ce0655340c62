// Stand-in for the minified AndroidX permission check (ContextCompat), handing on to the
// Android framework.
package n0;

import android.content.Context;

public class a {
    /** Returns PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED for the permission. */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
