/*
 * Robolectric tests of the screens that talk to the local HTTP server: registration, login, the
 * admin customer list and the leaderboard. Each request runs over real loopback HTTP, and
 * App.click or App.open returns only after settle sees the progress dialog close, so server
 * effects can be asserted right away. Tests use distinct numbers, and clear the server's customers
 * where a count matters, since customers registered by another test may remain.
 */
package com.selvevia.crickbet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.selvevia.crickbet.model.CustomerList;
import com.selvevia.crickbet.storage.CustomerData;
import com.selvevia.crickbet.view.ScrAllCustomer;
import com.selvevia.crickbet.view.ScrHome;
import com.selvevia.crickbet.view.ScrRegister;
import com.selvevia.crickbet.view.ScrTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    /** Opens registration from the login screen and sends the form; returns the form. */
    private static Activity register(String name, String number, String password, String confirmation) {
        Activity login = App.launch();
        App.click(login, R.id.tv_register);
        Activity form = App.follow(login);
        App.type(form, R.id.et_name, name);
        App.type(form, R.id.et_number, number);
        // Budget is always 500, so it can be checked both in the login data and in the details
        // dialog.
        App.type(form, R.id.et_budget, "500");
        App.type(form, R.id.et_password, password);
        App.type(form, R.id.et_confirm_password, confirmation);
        App.click(form, R.id.bt_log);
        return form;
    }

    /** Opens the customer list through admin mode, with the credentials written in ScrAdmin. */
    private static Activity allCustomers() {
        Activity admin = App.admin();
        App.type(admin, R.id.et_username, "<admin_username>");
        App.type(admin, R.id.et_password, "<admin_password>");
        App.click(admin, R.id.bt_submit);
        return App.follow(admin);
    }

    private static String error(Activity activity, int id) {
        // A missing error becomes the text "null", so the equality fails instead of throwing.
        return String.valueOf(((TextInputLayout) activity.findViewById(id)).getError());
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void loginOpensRegistrationAndStaysOpen() {
        Activity login = App.launch();
        App.click(login, R.id.tv_register);
        assertTrue(App.follow(login) instanceof ScrRegister);
        // Registration opens on top of login, which stays unfinished beneath it.
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerOpensLoginWithTheNumberUnderTheSuccessDialogOnce() {
        Activity form = register("Asha", "9100000001", "secret1", "secret1");
        // The form must finish and hand its number to the login screen it opens.
        assertTrue(form.isFinishing());
        Activity login = App.follow(form);
        assertEquals("9100000001", text(login.findViewById(R.id.et_number)));
        assertEquals("Registration successful please login.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // Registering the same contact again gets the server's duplicate reply, which must reach
        // the user as a toast.
        register("Asha", "9100000001", "secret1", "secret1");
        assertEquals("User with this contact is already exist.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registerRejectsAShortNumberAndAMismatchedConfirmation() {
        // Nine digits and different passwords: both field errors appear and no progress dialog
        // ever opens, so nothing was sent.
        Activity form = register("Asha", "910000000", "secret1", "secret2");
        assertEquals("Number should be 10 digits", error(form, R.id.til_number));
        assertEquals("Password did not matched", error(form, R.id.til_confirm_password));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRegisteredCustomerLogsInWithItsPasswordOnly() {
        Activity login = App.follow(register("Ravi", "9100000002", "secret2", "secret2"));
        App.type(login, R.id.et_password, "secret9");
        App.click(login, R.id.bt_log);
        assertEquals("Wrong Credentials", ShadowToast.getTextOfLatestToast());

        App.type(login, R.id.et_password, "secret2");
        App.click(login, R.id.bt_log);
        assertTrue(App.follow(login) instanceof ScrHome);
        assertTrue(login.isFinishing());
        // A successful login stores the returned record in CustomerData; the server numbers
        // customers from 1, so a positive id shows it came from the reply.
        CustomerData data = CustomerData.getInstance();
        assertTrue(data.getID() > 0);
        assertEquals("Ravi", data.getFirstName());
        assertEquals("9100000002", data.getContact());
        assertEquals("500", data.getBudget());
    }

    @Test
    public void anEmptyNumberSetsItsErrorAndSendsNothing() {
        Activity login = App.launch();
        App.type(login, R.id.et_password, "secret1");
        App.click(login, R.id.bt_log);
        assertEquals("Enter Mobile Number", error(login, R.id.til_number));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void allCustomersShowsEachOnceOpensItsDetailsAndSharesThem() {
        // Clears both the server's customers and the app's cached CustomerList, so exactly the two
        // customers registered below are shown.
        ApiServer.customers.clear();
        CustomerList.getInstance().clearList();
        register("Meera", "9100000003", "secret3", "secret3");
        register("John", "9100000004", "secret4", "secret4");
        ScrAllCustomer list = (ScrAllCustomer) allCustomers();
        // Requests the list a second time; the rows must still show each customer once, not twice.
        list.getAllCustomers();
        App.settle();

        RecyclerView cards = list.findViewById(R.id.rv_customer);
        assertEquals(2, cards.getChildCount());
        assertEquals("Meera", text(cards.getChildAt(0).findViewById(R.id.tv_name)));
        assertEquals("9100000004", text(cards.getChildAt(1).findViewById(R.id.tv_contact)));
        // Tapping a row opens a details dialog carrying every field of that customer, password
        // included.
        cards.getChildAt(1).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("John", text(details.findViewById(R.id.tv_name)));
        assertEquals("500", text(details.findViewById(R.id.tv_budget)));
        assertEquals("secret4", text(details.findViewById(R.id.tv_password)));
        assertTrue(text(details.findViewById(R.id.tv_time)).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        details.findViewById(R.id.bt_edit).performClick();
        assertFalse(details.isShowing());

        // The share menu item builds a chooser whose wrapped send intent lists each customer's
        // name and contact.
        shadowOf(list).clickMenuItem(R.id.share);
        Intent send = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String mail = send.getStringExtra(Intent.EXTRA_TEXT);
        for (String word : new String[]{"NAME : Meera", "CONTACT : 9100000003", "NAME : John", "CONTACT : 9100000004"}) {
            // The full mail text is the failure message, shown when a word is missing.
            assertTrue(mail, mail.contains(word));
        }
    }

    @Test
    public void allCustomersWithNoneSaysNoDataFound() {
        // With no customers the server answers its empty code, and the list screen must toast it.
        ApiServer.customers.clear();
        allCustomers();
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leaderboardListsItsEntriesInDescendingCount() {
        Activity board = App.open(new Intent(RuntimeEnvironment.getApplication(), ScrTestActivity.class));
        RecyclerView rows = board.findViewById(R.id.rv_customer);
        // The first row must be the top entry, and counts must never rise further down the list.
        assertEquals("Cristen Stuart", text(rows.getChildAt(0).findViewById(R.id.tv_name)));
        // Starts at Integer.MAX_VALUE so the first count always passes.
        int previous = Integer.MAX_VALUE;
        for (int i = 0; i < rows.getChildCount(); i++) {
            int count = Integer.parseInt(text(rows.getChildAt(i).findViewById(R.id.tv_count)));
            assertTrue(count <= previous);
            previous = count;
        }
        // Checks the adapter's total of 8 rather than the child count, since a RecyclerView lays
        // out only the rows that fit on screen.
        assertEquals(8, rows.getAdapter().getItemCount());
    }

    @Test
    public void aLeaderboardThatFailsClosesItsDialogAndSaysSo() {
        // While down, the server closes each connection unanswered; the finally restores it so
        // later tests reach the server again.
        ApiServer.down = true;
        try {
            App.open(new Intent(RuntimeEnvironment.getApplication(), ScrTestActivity.class));
        } finally {
            ApiServer.down = false;
        }
        // After the failure the progress dialog must be dismissed and the error toast shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Something went wrong please try again later.", ShadowToast.getTextOfLatestToast());
    }
}
