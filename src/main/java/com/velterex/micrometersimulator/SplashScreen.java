package com.velterex.micrometersimulator;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: opens the simulator and closes.
 */
public class SplashScreen extends AppCompatActivity {

    /**
     * Read by MainActivity for the ads' age and child-directed tags.
     */
    public static boolean PERSONALIZED = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
