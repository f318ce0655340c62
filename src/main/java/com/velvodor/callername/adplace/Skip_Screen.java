/*
 * A single onboarding step whose only action, btn_next, picks the next screen from
 * AppConfig.showStartScreen. It then finishes itself so it stays off the back stack.
 */
package com.velvodor.callername.adplace;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velvodor.callername.OptionActivity;
import com.velvodor.callername.R;

import config.AppConfig;

public class Skip_Screen extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip_screen);
        // Next comes Main_Start_Screen when it is enabled, otherwise OptionActivity.
        findViewById(R.id.btn_next).setOnClickListener(v -> {
            // Only the exact value 1 shows the start screen; 0 or any other value goes straight to
            // OptionActivity.
            if (AppConfig.showStartScreen == 1) {
                startActivity(new Intent(Skip_Screen.this, Main_Start_Screen.class));
            } else {
                startActivity(new Intent(Skip_Screen.this, OptionActivity.class));
            }
            Skip_Screen.this.finish();
        });
    }
}
