/*
 * Tests the crop screen against the CropImageView stub, whose frame is the largest centred area of
 * the chosen ratio. Each test starts from a blank 1600 by 1200 source bitmap, so the expected
 * sizes below follow from that.
 */
package com.velvodor.callername;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.isseiaoki.simplecropview.CropImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import background.BackgroundHelper;
import background.CropStore;
import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class SampleCropActivityTest extends AppTestBase {
    private SampleCropActivity screen;

    @Before
    public void open() {
        // Must be set before setupActivity, because the screen reads CropStore.sourceBitmap while
        // it is created.
        CropStore.sourceBitmap = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        screen = Robolectric.setupActivity(SampleCropActivity.class);
    }

    private void tap(int id) {
        screen.findViewById(id).performClick();
    }

    private int labelColor(int id) {
        return ((TextView) screen.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void saveStoresFittedCropAsBackground() {
        tap(R.id.buttonRotateRight);
        tap(R.id.lll_16_9);
        tap(R.id.ivSave);
        // Two seconds of main-looper time lets posted or delayed work after the save run before
        // the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals("Background set successfully.", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
        Point display = new Point();
        screen.getWindowManager().getDefaultDisplay().getSize(display);
        // After rotating right, the picture is 1200 by 1600, and a 16:9 frame on it is 1200 by
        // 675. The test expects the stored file scaled to the display width at the same ratio, so
        // its height is display.x * 9 / 16.
        Bitmap stored = BitmapFactory.decodeFile(new File(screen.getFilesDir(), BackgroundHelper.FILE_NAME).getPath());
        assertEquals(display.x, stored.getWidth());
        assertEquals(display.x * 9 / 16, stored.getHeight());
    }

    @Test
    public void ratioOptionIsHighlightedAndSetsTheCrop() {
        int green = screen.getColor(R.color.green);
        // Free is the highlighted option when the screen opens.
        assertEquals(green, labelColor(R.id.tv_free));
        tap(R.id.lll_1_1);
        assertEquals(green, labelColor(R.id.tv_1_1));
        assertEquals(screen.getColor(R.color.white), labelColor(R.id.tv_free));
        // For a 1:1 ratio on 1600 by 1200, starting from width 1600 gives a 1600-high frame, which
        // is too tall. It falls back to height 1200 and width 1200 * 1 / 1 = 1200.
        Bitmap square = ((CropImageView) screen.findViewById(R.id.cropImageView)).getCroppedBitmap();
        assertEquals(1200, square.getWidth());
        assertEquals(1200, square.getHeight());
    }

    @Test
    public void rotateLeftTurnsThePicture() {
        tap(R.id.buttonRotateLeft);
        Bitmap turned = ((CropImageView) screen.findViewById(R.id.cropImageView)).getImageBitmap();
        // Turning the 1600 by 1200 picture by -90 degrees swaps its sides to 1200 by 1600.
        assertEquals(1200, turned.getWidth());
        assertEquals(1600, turned.getHeight());
    }

    @Test
    public void backAsksBeforeLeaving() {
        screen.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message shown comes from AppConfig.exitMessage.
        assertEquals(AppConfig.exitMessage, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // Yes finishes the screen with RESULT_CANCELED, so OptionActivity gets no picture; No
        // leaves the screen open.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
