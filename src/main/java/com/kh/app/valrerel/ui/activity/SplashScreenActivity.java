package com.kh.app.valrerel.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.kh.app.valrerel.R;

public class SplashScreenActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        // Waits three seconds, then opens the welcome screen
        Thread splash = new Thread() {
            @Override
            public void run() {
                try {
                    sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } finally {
                    // Placed in finally so the welcome screen opens even if the wait is
                    // interrupted, unless the user left the splash (onPause finished it).
                    Intent intent = new Intent(SplashScreenActivity.this,
                            WelcomeActivity.class);
                    if (!isFinishing() || isChangingConfigurations()) startActivity(intent);
                }
            }

        };
        splash.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        finish();

    }
}
