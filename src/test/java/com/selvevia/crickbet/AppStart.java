/*
 * One test that acts as the program's entry point. It launches the app, then applies each step
 * from the steps property to the top screen of a stack. After each step it pushes every in-app
 * activity that was started and drops finished screens. It then prints the new top screen's
 * visible view tree, any dialog that screen owns and the latest toast, and renders the screen to a
 * PNG. An empty stack ends the run.
 */
package com.selvevia.crickbet;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The app's start: runs it in its host here, Robolectric, against the stubs/ server, opens the
 * manifest's launcher screen and shows it (printed, and drawn to target/screen.png). -Dsteps, split
 * by ';', drives it on: "type ID TEXT", "click ID", "menu ID", "open ACTIVITY" (as am start), "back".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * The top is the screen that steps act on; screens are pushed as in-app activities start and
     * pruned when they finish.
     */
    private final Deque<Activity> screens = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        screens.push(App.launch());
        show();
        for (String step : System.getProperty("steps", "").split(";")) {
            // Splits into at most three parts, so the TEXT of a type step may hold spaces: "type
            // et_name two words" gives words[2] = "two words".
            String[] words = step.trim().split(" ", 3);
            Activity screen = screens.peek();
            String name = words.length > 1 ? words[1] : "";
            // Looks up the view id by resource name; an unknown or empty name gives 0, and open
            // uses the name as a class name instead.
            int id = screen.getResources().getIdentifier(name, "id", screen.getPackageName());
            switch (words[0]) {
                case "type": App.type(screen, id, words[2]); break;
                case "click": App.click(screen, id); break;
                case "menu": shadowOf(screen).clickMenuItem(id); break;
                case "open": screen.startActivity(new Intent().setClassName(screen, screen.getPackageName() + ".view." + name)); break;
                case "back": screen.onBackPressed(); break;
                // Unknown words skip printing, including the single empty step that an unset
                // property yields.
                default: continue;
            }
            App.settle();
            System.out.println("> " + step.trim());
            // Drains every intent the step queued; intents with no component or for another
            // package are only printed.
            for (Intent next; (next = shadowOf(screen.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(screen.getPackageName())) {
                    screens.push(App.open(next));
                } else {
                    System.out.println("-- started outside the app: " + next + " " + next.getExtras());
                }
            }
            // Removes finished screens anywhere in the stack, so a screen that finished itself
            // while starting another is dropped too.
            screens.removeIf(Activity::isFinishing);
            if (screens.isEmpty()) {
                System.out.println("-- the app has closed");
                return;
            }
            show();
        }
    }

    private void show() throws Exception {
        Activity screen = screens.peek();
        System.out.println("== " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        print(root, "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        Context owner = dialog == null ? null : dialog.getContext();
        // Unwraps the dialog's context down to an activity, so a leftover dialog from an earlier
        // screen is not printed.
        while (owner instanceof ContextWrapper && owner != screen) {
            owner = ((ContextWrapper) owner).getBaseContext();
        }
        if (owner == screen && dialog.isShowing()) {
            System.out.println("-- dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
            // Resetting reports each toast once, on the first screen shown after it.
            ShadowToast.reset();
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String words = "";
        // A TextInputLayout prints its hint in brackets plus any error; its inner EditText then
        // prints its own text as a child.
        if (view instanceof TextInputLayout) {
            CharSequence error = ((TextInputLayout) view).getError();
            words = "[" + ((TextInputLayout) view).getHint() + "]" + (error == null ? "" : " error: " + error);
        } else if (view instanceof TextView) {
            words = ((TextView) view).getText().toString();
        } else if (view.getContentDescription() != null) {
            words = "(" + view.getContentDescription() + ")";
        }
        // Only views with text or a click listener print and deepen the indent; silent containers
        // keep their children at the same level.
        if (!words.isEmpty() || view.hasOnClickListeners()) {
            // Ids whose top byte is 0x7f belong to the app's own package, so their entry names
            // resolve; framework and generated ids print no name.
            String id = view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) + ": " : "";
            System.out.println(indent + id + words);
            indent += "  ";
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
