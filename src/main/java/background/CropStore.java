/*
 * Passes bitmaps between screens through static fields instead of intents, so the next screen
 * reads whatever bitmap was set last.
 */
package background;

import android.graphics.Bitmap;

/**
 * Hands bitmaps between the picture picker and the crop screen.
 */
public class CropStore {
    public static Bitmap sourceBitmap;
    public static Bitmap croppedBitmap;

    /** Returns the bitmap ready to store: an ARGB_8888 copy. */
    public static Bitmap prepareBitmap(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }
}
