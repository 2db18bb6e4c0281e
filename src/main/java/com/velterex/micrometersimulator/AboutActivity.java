package com.velterex.micrometersimulator;

/**
 * Shows the app's name and the version line MainActivity hands on as SHOW_ADS.
 */
public class AboutActivity extends HowActivity {

    @Override
    protected CharSequence getTeks() {
        String versi = getIntent().getStringExtra("SHOW_ADS");
        return getString(R.string.app_name) + (versi != null ? "\n" + versi : "");
    }
}
