/*
 * Robolectric tests of the jobs the app hands to the device: skipping to home, phone calls behind
 * the CALL_PHONE runtime permission, chat and mail intents, the about screen and the ten-tap admin
 * login. Each test acts through App.click and App.type and checks the intents that the shadow
 * activity recorded, instead of letting them run. Calls and chats must target the contact that
 * CustomerData reports, and that contact must be one of Constants.contact_number.
 */
package com.selvevia.crickbet;

import static android.Manifest.permission.CALL_PHONE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.selvevia.crickbet.communication.Constants;
import com.selvevia.crickbet.storage.CustomerData;
import com.selvevia.crickbet.view.ScrAboutUs;
import com.selvevia.crickbet.view.ScrAdmin;
import com.selvevia.crickbet.view.ScrAllCustomer;
import com.selvevia.crickbet.view.ScrHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    private static final String[] CALL = {CALL_PHONE};

    private static Activity home() {
        Activity login = App.launch();
        App.click(login, R.id.tv_skip);
        // Login must be finishing, so home replaces it rather than stacking on top of it.
        assertTrue(login.isFinishing());
        return App.follow(login);
    }

    /** The connected contact, checked to be one of the app's numbers. */
    private static String contact() {
        // Accepts any of the app's numbers, so the test doesn't depend on which one was picked.
        String contact = CustomerData.getInstance().getConnectedContact();
        assertTrue(Arrays.asList(Constants.contact_number).contains(contact));
        return contact;
    }

    private static void assertWhatsApp(Activity screen, int id) {
        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Main");
        ShadowPackageManager packages = shadowOf(screen.getPackageManager());
        // Makes the chat app look installed, with an activity for https VIEW links, before the
        // click that is expected to target it.
        packages.addActivityIfNotPresent(whatsapp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        packages.addIntentFilterForActivity(whatsapp, filter);
        App.click(screen, id);
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.whatsapp", chat.getPackage());
        // The link carries the 91 country code before the number and a URL-encoded greeting as its
        // text.
        assertEquals("https://api.whatsapp.com/send?phone=91" + contact() + "&text=Hello%2C%0AI+want+to+know+cricket+prediction.", chat.getDataString());
    }

    @Test
    public void skipOpensHomeFromLoginAndFromAdmin() {
        assertTrue(home() instanceof ScrHome);
        // Admin mode also offers skip, which must finish admin and open home in the same way.
        Activity admin = App.admin();
        App.click(admin, R.id.tv_skip);
        assertTrue(admin.isFinishing());
        assertTrue(App.follow(admin) instanceof ScrHome);
    }

    @Test
    public void loginCallsTheKeptNumberOnceAllowedAndOpensWhatsApp() {
        Activity login = App.launch();
        App.click(login, R.id.fab_call);
        assertArrayEquals(CALL, shadowOf(login).getLastRequestedPermission().requestedPermissions);
        // Without the permission, the click requests it and starts something, but not ACTION_CALL.
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(login).getNextStartedActivity().getAction()));
        // Feeds the permission reply by hand with request code 1, as the system would after its
        // dialog.
        login.onRequestPermissionsResult(1, CALL, new int[]{PERMISSION_DENIED});
        assertEquals("Permission DENIED", ShadowToast.getTextOfLatestToast());

        // Granting in the shadow application and then replying granted must start the call itself
        // to +91 and the contact.
        shadowOf(login.getApplication()).grantPermissions(CALL_PHONE);
        login.onRequestPermissionsResult(1, CALL, new int[]{PERMISSION_GRANTED});
        Intent call = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+91" + contact(), call.getDataString());
        // A second tap, now allowed, calls the same number directly.
        App.click(login, R.id.fab_call);
        assertEquals(call.getData(), shadowOf(login).getNextStartedActivity().getData());

        assertWhatsApp(login, R.id.fab_watsapp);
    }

    @Test
    public void homeCallsWhatsAppsMailsAndShowsAboutUs() {
        Activity home = home();
        App.click(home, R.id.ll_call);
        assertArrayEquals(CALL, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        assertFalse(Intent.ACTION_CALL.equals(shadowOf(home).getNextStartedActivity().getAction()));
        // On home the grant alone is enough: the next tap calls without any permission reply.
        shadowOf(home.getApplication()).grantPermissions(CALL_PHONE);
        App.click(home, R.id.ll_call);
        assertEquals("tel:+91" + contact(), shadowOf(home).getNextStartedActivity().getDataString());

        assertWhatsApp(home, R.id.ll_watsapp);

        App.click(home, R.id.ll_mail);
        // Mail goes through a chooser whose wrapped intent is ACTION_SEND to the app's support
        // address.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        App.click(home, R.id.ll_about_us);
        Activity about = App.follow(home);
        assertTrue(about instanceof ScrAboutUs);
        // The about screen's content view must have a shown TextView as its first child, with text
        // starting with the app name.
        TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(text.isShown() && text.getText().toString().startsWith("Cricket JackPot"));
        // Opening about leaves home running beneath it.
        assertFalse(home.isFinishing());
    }

    @Test
    public void adminModeOpensAfterTenTapsAndChecksItsCredentials() {
        Activity login = App.launch();
        for (int i = 1; i <= 10; i++) {
            App.click(login, R.id.tv_singin);
            // After seven taps the toast counts down the three taps left, and nothing has opened
            // yet.
            if (i == 7) {
                assertEquals("Click three more time to open admin mode", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(login).getNextStartedActivity());
            }
        }
        Activity admin = App.follow(login);
        assertTrue(admin instanceof ScrAdmin);
        TextInputLayout username = admin.findViewById(R.id.til_username);
        TextInputLayout password = admin.findViewById(R.id.til_password);
        // An empty submit sets both field errors; String.valueOf lets a missing error fail the
        // comparison as "null" instead of throwing.
        App.click(admin, R.id.bt_submit);
        assertEquals("Enter Username", String.valueOf(username.getError()));
        assertEquals("Enter password", String.valueOf(password.getError()));
        App.type(admin, R.id.et_username, "admin");
        App.type(admin, R.id.et_password, "admin");
        App.click(admin, R.id.bt_submit);
        assertEquals("Wrong username", String.valueOf(username.getError()));
        assertEquals("Wrong password", String.valueOf(password.getError()));
        // Wrong credentials set errors and start no activity.
        assertNull(shadowOf(admin).getNextStartedActivity());

        // Only the credentials fixed in the admin screen open the customer list.
        App.type(admin, R.id.et_username, "<admin_username>");
        App.type(admin, R.id.et_password, "<admin_password>");
        App.click(admin, R.id.bt_submit);
        assertTrue(App.follow(admin) instanceof ScrAllCustomer);
    }
}
