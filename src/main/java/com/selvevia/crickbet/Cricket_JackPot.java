/*
 * Publishes the application instance as a static context at startup, for helpers such as
 * CustomerData that have no context of their own.
 */
package com.selvevia.crickbet;

import android.content.Context;

import androidx.multidex.MultiDexApplication;

public class Cricket_JackPot extends MultiDexApplication {
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;

    }
}
