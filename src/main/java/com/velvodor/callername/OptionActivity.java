/*
 * Lets the user choose an image with the system content picker and decodes it. The bitmap is
 * handed on through CropStore.sourceBitmap, then SampleCropActivity is started for a result. A
 * cancelled pick or a result with no URI ends quietly; a file that does not decode ends with a
 * toast.
 */
package com.velvodor.callername;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;

import background.CropStore;

/**
 * Where onboarding ends: the user picks a picture, which opens the crop screen to set it as the
 * background.
 */
public class OptionActivity extends AppCompatActivity {
    public static final int PICK_IMAGE = 1;
    public static final int CROP_IMAGE = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option);
        findViewById(R.id.btn_next).setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code gets past this check. The CROP_IMAGE result also arrives
        // here and is dropped.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Bitmap bitmap = null;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            // decodeStream gives null rather than throwing for bytes that are not an image. The
            // null check below therefore handles both that case and a caught IOException.
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            Toast.makeText(this, "Could not open this picture", Toast.LENGTH_SHORT).show();
            return;
        }
        // SampleCropActivity reads the picture from CropStore.sourceBitmap.
        CropStore.sourceBitmap = bitmap;
        startActivityForResult(new Intent(this, SampleCropActivity.class), CROP_IMAGE);
    }
}
