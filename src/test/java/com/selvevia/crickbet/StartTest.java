/*
 * Checks that launching the package opens the login screen with its number, password and login
 * views shown, under the Cricket_JackPot application, which must also be the instance held in its
 * static appContext.
 */
package com.selvevia.crickbet;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.selvevia.crickbet.view.ScrLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void theAppStartsOnTheLoginForm() {
        Activity login = App.launch();
        assertTrue(login.getApplication() instanceof Cricket_JackPot);
        assertSame(login.getApplication(), Cricket_JackPot.appContext);
        assertTrue(login instanceof ScrLogin);
        for (int id : new int[]{R.id.et_number, R.id.et_password, R.id.bt_log}) {
            assertTrue(login.findViewById(id).isShown());
        }
    }
}
