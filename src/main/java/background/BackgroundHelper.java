/*
 * Writes a bitmap to one fixed PNG file in the app's internal files folder through a single
 * process-wide helper. getInstance must be called before setBackground, and each setBackground
 * call overwrites the same file.
 */
package background;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Keeps the app's background picture as a PNG file in the app's files folder.
 */
public class BackgroundHelper {
    public static final String FILE_NAME = "background.png";

    private static BackgroundHelper instance;
    private final Context context;

    private BackgroundHelper(Context context) {
        this.context = context;
    }

    public static BackgroundHelper getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, so the helper held in a
            // static field does not keep an activity alive.
            instance = new BackgroundHelper(context.getApplicationContext());
        }
        return instance;
    }

    /** Stores the bitmap as the background, replacing the last one. */
    public void setBackground(Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), FILE_NAME))) {
            // The quality 100 has no effect for PNG, which is lossless. A failed open or write is
            // rethrown as UncheckedIOException.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
