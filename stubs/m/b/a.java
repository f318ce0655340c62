// Stand-in for the minified AndroidX alert dialog builder, handing on to the Android framework's
// AlertDialog.Builder.
package m.b;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class a {
    private final AlertDialog.Builder builder;

    public a(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    /** Title. */
    public a k(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    /** Message. */
    public a f(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    /** Positive button. */
    public a i(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    /** Negative button. */
    public a g(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** Builds and shows the dialog. */
    public AlertDialog m() {
        return builder.show();
    }
}
