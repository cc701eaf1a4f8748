/*
 * Starts an activity by class and optionally finishes the caller, so Back won't return to it.
 */
package com.selvevia.crickbet.utils;

import android.app.Activity;
import android.content.Intent;

public class CustomIntent {

    public static void startActivity(Activity from, Class<?> to, boolean finish) {
        from.startActivity(new Intent(from, to));
        if (finish) {
            from.finish();
        }
    }
}
