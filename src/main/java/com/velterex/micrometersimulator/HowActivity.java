/*
 * Shows one text screen. onCreate wraps whatever getTeks returns in a padded TextView inside a
 * ScrollView, and subclasses such as AboutActivity change only the text.
 */
package com.velterex.micrometersimulator;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows how to measure with the simulator.
 */
public class HowActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        // getTeks is called during onCreate, so an override must not rely on state set up later.
        text.setText(getTeks());
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }

    protected CharSequence getTeks() {
        return getString(R.string.how_to);
    }
}
