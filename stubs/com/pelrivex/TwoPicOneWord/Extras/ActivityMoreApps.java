package com.pelrivex.TwoPicOneWord.Extras;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the maker's cross-promotion screen (an ad service, not rebuilt here): it opens
 * and says what it is.
 */
public class ActivityMoreApps extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("More apps: a stand-in for the maker's cross-promotion of its other apps.");
        text.setPadding(32, 32, 32, 32);
        setContentView(text);
    }
}
