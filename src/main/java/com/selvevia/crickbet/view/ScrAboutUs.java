/*
 * Static screen that only shows the about-us layout; ScrHome opens it from the about-us tile.
 */
package com.selvevia.crickbet.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.selvevia.crickbet.R;

public class ScrAboutUs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scr_about_us);
    }
}
