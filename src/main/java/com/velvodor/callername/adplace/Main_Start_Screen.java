/*
 * Shows the start layout. Its btn_next opens OptionActivity and finishes this screen, so going
 * back from OptionActivity does not return here.
 */
package com.velvodor.callername.adplace;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velvodor.callername.OptionActivity;
import com.velvodor.callername.R;

public class Main_Start_Screen extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_start_screen);
        findViewById(R.id.btn_next).setOnClickListener(v -> {
            startActivity(new Intent(Main_Start_Screen.this, OptionActivity.class));
            Main_Start_Screen.this.finish();
        });
    }
}
