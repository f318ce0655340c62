/*
 * Checks the onboarding steps after the permission screen, and the picture pick on OptionActivity.
 * It uses Robolectric's record of started intents instead of really launching activities, so each
 * step is read from the next intent the screen started.
 */
package com.velvodor.callername;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.isseiaoki.simplecropview.CropImageView;
import com.velvodor.callername.adplace.Main_Start_Screen;
import com.velvodor.callername.adplace.Skip_Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import background.CropStore;
import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class OnwardScreensTest extends AppTestBase {

    /**
     * Creates the screen fresh, clicks btn_next and returns the class name of the first activity
     * it started. A screen that starts nothing fails here with a NullPointerException.
     */
    private static String next(Class<? extends Activity> screen) {
        Activity activity = Robolectric.setupActivity(screen);
        activity.findViewById(R.id.btn_next).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void onwardScreensLeadToOptions() {
        assertEquals(Main_Start_Screen.class.getName(), next(Skip_Screen.class));
        assertEquals(OptionActivity.class.getName(), next(Main_Start_Screen.class));
        // Changed only after the first two checks, because Skip_Screen reads the flag at click
        // time. AppTestBase sets it back to 1 for the next test.
        AppConfig.showStartScreen = 0;
        assertEquals(OptionActivity.class.getName(), next(Skip_Screen.class));
    }

    /** Picks the file on OptionActivity and returns what it started after the pick. */
    private Intent pick(OptionActivity options, File file) {
        options.findViewById(R.id.btn_next).performClick();
        // The first started intent is the picker request. Its result is then fed back by hand,
        // which reaches onActivityResult with the PICK_IMAGE request code.
        Intent request = shadowOf(options).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        shadowOf(options).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Null when the pick led to no further activity, as happens for a file that does not
        // decode.
        return shadowOf(options).getNextStartedActivity();
    }

    @Test
    public void pickedPictureOpensInCropScreen() throws IOException {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A blank 40 by 30 PNG written to the cache folder gives a real file URI for the
            // content resolver to open.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent crop = pick(Robolectric.setupActivity(OptionActivity.class), png);
        assertEquals(SampleCropActivity.class.getName(), crop.getComponent().getClassName());
        // A width of 40 confirms that the stored bitmap is the decoded file.
        assertEquals(40, CropStore.sourceBitmap.getWidth());

        SampleCropActivity cropScreen = Robolectric.buildActivity(SampleCropActivity.class, crop).setup().get();
        // This checks for the same object, not an equal copy: the crop screen shows
        // CropStore.sourceBitmap as it is.
        assertSame(CropStore.sourceBitmap, ((CropImageView) cropScreen.findViewById(R.id.cropImageView)).getImageBitmap());
    }

    @Test
    public void fileThatIsNoPictureToasts() throws IOException {
        // Decode as the platform does: bytes that are no image give no bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not a picture".getBytes());
        }
        assertNull(pick(Robolectric.setupActivity(OptionActivity.class), text));
        assertEquals("Could not open this picture", ShadowToast.getTextOfLatestToast());
    }
}
