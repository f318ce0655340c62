/*
 * Runs a crop screen for the image held in the static CropStore.sourceBitmap: it shows the image
 * in a CropImageView and lets the user pick an aspect ratio or rotate it. On save, it crops,
 * shrinks the result to fit the display and hands it to BackgroundHelper.setBackground, then
 * finishes with RESULT_OK. onCreate must bind every view before clearRatioSelection or onClick
 * touch them. Every ratio choice first clears all highlights, then turns one icon and label green.
 * Saving waits for the jump animation to end, and back only leaves after the AppConfig
 * confirmation dialog is accepted.
 */
package com.velvodor.callername;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.isseiaoki.simplecropview.CropImageView;

import background.BackgroundHelper;
import background.CropStore;

import config.AppConfig;
import config.DialogCallback;

public class SampleCropActivity extends AppCompatActivity
        implements View.OnClickListener {

    public CropImageView cropImageView;
    public Bitmap sourceBitmap;
    public ImageView rotateLeftButton, rotateRightButton, saveButton, extraButton;
    public LinearLayout freeLayout, originalLayout, ratio1x1Layout, ratio3x4Layout, ratio4x3Layout, ratio4x6Layout, ratio6x4Layout, ratio9x16Layout, ratio16x9Layout;
    public ImageView freeIcon, originalIcon, ratio1x1Icon, ratio3x4Icon, ratio4x3Icon, ratio4x6Icon, ratio6x4Icon, ratio9x16Icon, ratio16x9Icon;
    public TextView freeLabel, originalLabel, ratio1x1Label, ratio3x4Label, ratio4x3Label, ratio4x6Label, ratio6x4Label, ratio9x16Label, ratio16x9Label;
    public BackgroundHelper backgroundHelper;
    public Animation jumpAnimation;


    /**
     * Finishes with RESULT_OK and an empty Intent. The crop result is not in the extras; it stays
     * in CropStore.croppedBitmap.
     */
    public final void returnResult() {
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Shrinks only when the bitmap is both taller and wider than the screen, and scales by width.
     * On a 1080x1920 screen, 2160x4000 gives scale 0.5 and becomes 1080x2000, so the height can
     * still exceed the screen. If only one side exceeds, or neither does, the same bitmap is
     * returned unchanged.
     */
    public Bitmap scaleToDisplay(Bitmap bitmap) {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        if (bitmap.getHeight() > height && bitmap.getWidth() > width) {
            float scale = (float) width / bitmap.getWidth();
            int newWidth = (int) (bitmap.getWidth() * scale);
            int newHeight = (int) (bitmap.getHeight() * scale);
            bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        }

        return bitmap;
    }

    /**
     * Resets all nine ratio icons to no tint and all nine labels to white. Each ratio branch calls
     * this first, so exactly one option stays green afterwards.
     */
    public final void clearRatioSelection() {
        freeIcon.setColorFilter(null);
        originalIcon.setColorFilter(null);
        ratio1x1Icon.setColorFilter(null);
        ratio3x4Icon.setColorFilter(null);
        ratio4x3Icon.setColorFilter(null);
        ratio4x6Icon.setColorFilter(null);
        ratio6x4Icon.setColorFilter(null);
        ratio9x16Icon.setColorFilter(null);
        ratio16x9Icon.setColorFilter(null);

        freeLabel.setTextColor(getResources().getColor(R.color.white));
        originalLabel.setTextColor(getResources().getColor(R.color.white));
        ratio1x1Label.setTextColor(getResources().getColor(R.color.white));
        ratio3x4Label.setTextColor(getResources().getColor(R.color.white));
        ratio4x3Label.setTextColor(getResources().getColor(R.color.white));
        ratio4x6Label.setTextColor(getResources().getColor(R.color.white));
        ratio6x4Label.setTextColor(getResources().getColor(R.color.white));
        ratio9x16Label.setTextColor(getResources().getColor(R.color.white));
        ratio16x9Label.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Crops the current selection and stores it in the shared CropStore.croppedBitmap before
     * fitting it. The stored field keeps the fitted size, not the later scaleToDisplay or
     * prepareBitmap output.
     */
    public void applyAsBackground() {
        CropStore.croppedBitmap = cropImageView.getCroppedBitmap();

        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        // Fit the cropped bitmap inside the display, keeping its aspect ratio
        if (CropStore.croppedBitmap.getHeight() > CropStore.croppedBitmap.getWidth()) {
            // Tall image, height fitted first. Multiplying before dividing keeps integer
            // precision: 1000x3000 on a 1080x1920 screen becomes 1920*1000/3000 = 640 wide by 1920
            // high.
            if (CropStore.croppedBitmap.getHeight() > height) {
                CropStore.croppedBitmap = Bitmap.createScaledBitmap(CropStore.croppedBitmap, height * CropStore.croppedBitmap.getWidth() / CropStore.croppedBitmap.getHeight(), height, false);
            }
            // Re-checks the width using the already height-fitted size, so an image still too wide
            // after the first step is narrowed again, keeping the ratio.
            if (CropStore.croppedBitmap.getWidth() > width) {
                CropStore.croppedBitmap = Bitmap.createScaledBitmap(CropStore.croppedBitmap, width, width * CropStore.croppedBitmap.getHeight() / CropStore.croppedBitmap.getWidth(), false);
            }
        } else {
            // Wide or square image, width fitted first. 4000x1500 on a 1080-wide screen becomes
            // 1080 by 1080*1500/4000 = 405.
            if (CropStore.croppedBitmap.getWidth() > width) {
                CropStore.croppedBitmap = Bitmap.createScaledBitmap(CropStore.croppedBitmap, width, width * CropStore.croppedBitmap.getHeight() / CropStore.croppedBitmap.getWidth(), false);
            }
            if (CropStore.croppedBitmap.getHeight() > height) {
                CropStore.croppedBitmap = Bitmap.createScaledBitmap(CropStore.croppedBitmap, height * CropStore.croppedBitmap.getWidth() / CropStore.croppedBitmap.getHeight(), height, false);
            }
        }
        // After the fitting above, neither side exceeds the screen, so scaleToDisplay's both-sides
        // test fails and it returns the bitmap as is. The value then passes through
        // CropStore.prepareBitmap before being applied.
        backgroundHelper.setBackground(CropStore.prepareBitmap(scaleToDisplay(CropStore.croppedBitmap)));

        Toast.makeText(this, "Background set successfully.", Toast.LENGTH_SHORT).show();
        // The toast is shown before finishing because returnResult ends the activity.
        returnResult();
    }

    /**
     * Called from the save animation's end callback, so the crop is applied only after the jump
     * animation completes.
     */
    public void onSaveAnimationDone() {
        applyAsBackground();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour without calling super, so back never closes the
        // screen directly. finish runs only from onConfirm and sets no result, so the caller
        // receives the default RESULT_CANCELED.
        AppConfig.get(SampleCropActivity.this).showDialog(SampleCropActivity.this, new DialogCallback() {
            @Override
            public void onConfirm() {
                finish();
            }
        }, AppConfig.exitMessage);
    }

    @Override
    public void onClick(View v) {
        // Any exception from a branch, such as a crop or resource failure, is only printed and the
        // screen stays open.
        try {
            switch (v.getId()) {
                case R.id.ivSave:
                    saveButton.startAnimation(jumpAnimation);
                    // The listener is attached right after starting the shared jumpAnimation,
                    // before its end callback can fire. Each save tap replaces the previous
                    // listener on that same Animation object.
                    jumpAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            onSaveAnimationDone();


                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });

                    break;
                case R.id.buttonRotateLeft:
                    // Rotates the image 90 degrees counterclockwise; the case below rotates it
                    // clockwise.
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;

                case R.id.buttonRotateRight:
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;

                // Each ratio case follows the same three steps: clear all highlights, tint this
                // option green, then set the crop frame's mode.
                case R.id.lll_free:
                    clearRatioSelection();
                    freeIcon.setColorFilter(getResources().getColor(R.color.green));
                    freeLabel.setTextColor(getResources().getColor(R.color.green));
                    cropImageView.setCropMode(CropImageView.CropMode.FREE);
                    break;
                case R.id.lll_Original:
                    clearRatioSelection();
                    originalIcon.setColorFilter(getResources().getColor(R.color.green));
                    originalLabel.setTextColor(getResources().getColor(R.color.green));
                    // "Original" uses FIT_IMAGE, which makes the crop frame follow the image's own
                    // aspect ratio.
                    cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;

                case R.id.lll_1_1:
                    clearRatioSelection();
                    ratio1x1Icon.setColorFilter(getResources().getColor(R.color.green));
                    ratio1x1Label.setTextColor(getResources().getColor(R.color.green));
                    cropImageView.setCropMode(CropImageView.CropMode.SQUARE);
                    break;
                case R.id.lll_3_4:
                    clearRatioSelection();
                    ratio3x4Icon.setColorFilter(getResources().getColor(R.color.green));
                    ratio3x4Label.setTextColor(getResources().getColor(R.color.green));
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;
                case R.id.lll_4_3:
                    clearRatioSelection();
                    ratio4x3Icon.setColorFilter(getResources().getColor(R.color.green));
                    ratio4x3Label.setTextColor(getResources().getColor(R.color.green));
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;
                case R.id.lll_4_6:
                    clearRatioSelection();
                    ratio4x6Icon.setColorFilter(getResources().getColor(R.color.green));
                    ratio4x6Label.setTextColor(getResources().getColor(R.color.green));
                    // 4:6 and 6:4 use setCustomRatio with the width and height parts instead of a
                    // predefined CropMode constant.
                    cropImageView.setCustomRatio(4, 6);
                    break;
                case R.id.lll_6_4:
                    clearRatioSelection();
                    ratio6x4Icon.setColorFilter(getResources().getColor(R.color.green));
                    ratio6x4Label.setTextColor(getResources().getColor(R.color.green));
                    cropImageView.setCustomRatio(6, 4);
                    break;
                case R.id.lll_9_16:
                    clearRatioSelection();
                    ratio9x16Icon.setColorFilter(getResources().getColor(R.color.green));
                    ratio9x16Label.setTextColor(getResources().getColor(R.color.green));
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;
                case R.id.lll_16_9:
                    clearRatioSelection();
                    ratio16x9Icon.setColorFilter(getResources().getColor(R.color.green));
                    ratio16x9Label.setTextColor(getResources().getColor(R.color.green));
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Layout inflation and every findViewById call must come before the try block, because
     * clearRatioSelection dereferences all icon and label fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sample_crop);

        backgroundHelper = BackgroundHelper.getInstance(this);

        jumpAnimation = AnimationUtils.loadAnimation(this, R.anim.jump);
        // Init values
        cropImageView = findViewById(R.id.cropImageView);
        freeLayout = findViewById(R.id.lll_free);
        originalLayout = findViewById(R.id.lll_Original);
        ratio1x1Layout = findViewById(R.id.lll_1_1);
        ratio3x4Layout = findViewById(R.id.lll_3_4);
        ratio4x3Layout = findViewById(R.id.lll_4_3);
        ratio4x6Layout = findViewById(R.id.lll_4_6);
        ratio6x4Layout = findViewById(R.id.lll_6_4);
        ratio9x16Layout = findViewById(R.id.lll_9_16);
        ratio16x9Layout = findViewById(R.id.lll_16_9);

        freeIcon = findViewById(R.id.ll_free);
        originalIcon = findViewById(R.id.ll_Original);
        ratio1x1Icon = findViewById(R.id.ll_1_1);
        ratio3x4Icon = findViewById(R.id.ll_3_4);
        ratio4x3Icon = findViewById(R.id.ll_4_3);
        ratio4x6Icon = findViewById(R.id.ll_4_6);
        ratio6x4Icon = findViewById(R.id.ll_6_4);
        ratio9x16Icon = findViewById(R.id.ll_9_16);
        ratio16x9Icon = findViewById(R.id.ll_16_9);

        freeLabel = findViewById(R.id.tv_free);
        originalLabel = findViewById(R.id.tv_Original);
        ratio1x1Label = findViewById(R.id.tv_1_1);
        ratio3x4Label = findViewById(R.id.tv_3_4);
        ratio4x3Label = findViewById(R.id.tv_4_3);
        ratio4x6Label = findViewById(R.id.tv_4_6);
        ratio6x4Label = findViewById(R.id.tv_6_4);
        ratio9x16Label = findViewById(R.id.tv_9_16);
        ratio16x9Label = findViewById(R.id.tv_16_9);
        // If any step here throws, the remaining listener wiring is skipped and the error is only
        // printed, leaving some controls without click handling.
        try {
            // Init default values
            clearRatioSelection();
            // Starts in free-form mode, with the Free option highlighted to match
            // setCropMode(FREE).
            freeIcon.setColorFilter(getResources().getColor(R.color.green));
            freeLabel.setTextColor(getResources().getColor(R.color.green));
            cropImageView.setCropMode(CropImageView.CropMode.FREE);

            saveButton = findViewById(R.id.ivSave);
            rotateLeftButton = findViewById(R.id.buttonRotateLeft);
            rotateRightButton = findViewById(R.id.buttonRotateRight);

            // Takes the image from the static CropStore.sourceBitmap, which is shared across the
            // app rather than passed in the Intent.
            sourceBitmap = CropStore.sourceBitmap;

            // Sets the bitmap only when the view has none, so an image the view already holds is
            // not replaced.
            if (cropImageView.getImageBitmap() == null) {
                cropImageView.setImageBitmap(sourceBitmap);
            }

            // All ratio rows, save and rotate buttons route to onClick, which dispatches by view
            // id.
            freeLayout.setOnClickListener(this);
            originalLayout.setOnClickListener(this);
            ratio1x1Layout.setOnClickListener(this);
            ratio3x4Layout.setOnClickListener(this);
            ratio4x3Layout.setOnClickListener(this);
            ratio4x6Layout.setOnClickListener(this);
            ratio6x4Layout.setOnClickListener(this);
            ratio9x16Layout.setOnClickListener(this);
            ratio16x9Layout.setOnClickListener(this);

            saveButton.setOnClickListener(this);
            if (extraButton != null) {
                extraButton.setOnClickListener(this);
            }
            rotateLeftButton.setOnClickListener(this);
            rotateRightButton.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
