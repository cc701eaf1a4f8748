/*
 * Test helpers that run the app under Robolectric. A static block starts the local HTTP server
 * when App is first loaded and points the app's BASE_URL at it before any screen is built. launch,
 * open and follow build activities through their full lifecycle, and type and click act on views
 * by id. After every open and click, settle pumps the main looper until no progress dialog shows,
 * so a server reply has been delivered before the caller asserts.
 */
package com.selvevia.crickbet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.selvevia.crickbet.communication.CommunicationConstant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/** Drives the app as Android and a person would, against the stubs/ server (one per run). */
public class App {

    static {
        try {
            // Must run before RetrofitBase first builds its client, since that client keeps
            // whatever base URL it saw then.
            CommunicationConstant.BASE_URL = ApiServer.start();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the launcher activity that the manifest names, as Android's launcher does. */
    public static Activity launch() {
        // Empties the queue of started intents, so a later check sees only what this launch
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return open(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.selvevia.crickbet"));
    }

    /** Creates, starts and resumes the activity that an intent names. */
    public static Activity open(Intent intent) {
        try {
            // Needs an explicit component; an intent without one throws a NullPointerException
            // here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens admin mode as a person does: ten taps on the login screen's title. */
    public static Activity admin() {
        Activity login = launch();
        for (int i = 0; i < 10; i++) {
            click(login, R.id.tv_singin);
        }
        return follow(login);
    }

    /** Opens the activity that the app started next. */
    public static Activity follow(Activity from) {
        return open(shadowOf(from).getNextStartedActivity());
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Runs the main thread until no "please wait" dialog shows, so that a server reply has landed. */
    public static void settle() {
        // Gives up after 500 rounds of at least 10 ms each, about five seconds, and then returns
        // as if settled.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Any other kind of dialog, or none, counts as settled.
            if (!(dialog instanceof ProgressDialog && dialog.isShowing())) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
