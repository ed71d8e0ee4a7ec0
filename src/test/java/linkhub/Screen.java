package linkhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** What a person sees on an app's screen, and a tap on it. */
public final class Screen {

    private Screen() {
    }

    /** Runs the main looper until an alert dialog shows (the update check's result), 30 s at most. */
    public static AlertDialog awaitDialog() throws InterruptedException {
        // 3000 rounds of 10 ms make about 30 s. The sleep gives the background check time to post
        // its result between idles.
        for (int i = 0; i < 3000 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The dialog on top, or null when none is showing. */
    public static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Dismissed dialogs stay in this list, so the search goes from the newest and takes the
        // first one still showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The buttons that a person can tap: those of the dialog on top, then the screen's. */
    public static List<Button> buttons(Activity activity) {
        List<Button> buttons = new ArrayList<>();
        if (dialog() != null) {
            collect(dialog().getWindow().getDecorView(), buttons);
        }
        // The screen's buttons are collected even under a dialog. A label that only the screen has
        // is still tapped behind the dialog.
        collect(activity.getWindow().getDecorView(), buttons);
        return buttons;
    }

    /** The labels of the buttons that a person can see, those of the dialog on top first. */
    public static List<String> labels(Activity activity) {
        List<String> labels = new ArrayList<>();
        for (Button button : buttons(activity)) {
            if (button.isShown()) {
                labels.add(button.getText().toString());
            }
        }
        return labels;
    }

    /** Taps the button with this label and lets the main looper run what the tap posted. */
    public static void tap(Activity activity, String label) {
        for (Button button : buttons(activity)) {
            // The match ignores case, and the first shown button wins. A dialog button hides a
            // screen button with the same label.
            if (button.isShown() && label.equalsIgnoreCase(button.getText().toString())) {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // An AssertionError makes a missing label fail the test as an assert would.
        throw new AssertionError("No button " + label + " on the screen");
    }

    /** Taps the button with this label and checks the page or number that the tap opened. */
    public static void assertOpens(Activity activity, String label, String action, String data) {
        tap(activity, label);
        // This takes the intent off the list of started intents, so each call sees only intents
        // that were not read yet.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(label + " opened nothing", intent);
        assertEquals(label, action, intent.getAction());
        assertEquals(label, data, intent.getDataString());
    }

    private static void collect(View view, List<Button> buttons) {
        if (view instanceof Button) {
            buttons.add((Button) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), buttons);
            }
        }
    }
}
