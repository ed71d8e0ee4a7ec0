/*
 * Starts the app chosen by -Dapp through its launcher activity under Robolectric, then prints any
 * dialog on top, the latest toast and the visible button labels. It then taps each comma-separated
 * label from -Dtap in turn and prints the first visible effect of each tap. Last, it renders the
 * screen, plus any dialog over a dim layer, into a PNG under target. Screen finds the top dialog,
 * lists the labels and performs the taps. The activity's shadow and ShadowToast show what a tap
 * produced.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import linkhub.AppTestRunner;
import linkhub.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: runs the app that -Dapp names as Android would, prints what its screen shows, taps
 * each label of -Dtap in order, prints what each tap led to and draws target/APP.png.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void start() throws Exception {
        // MAIN plus LAUNCHER, limited to the app's own package, is the query a home screen makes;
        // resolving it names the activity class to start.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // If the manifest declares no launcher activity, resolveActivity finds no match and this
        // line fails before anything starts.
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0).activityInfo.name;
        System.out.println("Started " + RuntimeEnvironment.getApplication().getClass().getName()
                + " and " + launcher);
        // The launcher intent is passed in so the activity's getIntent sees what a real launch
        // gives; setup() takes it through create, start and resume and makes it visible.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher).asSubclass(Activity.class), main).setup().get();
        // Polls the main looper for up to 30 s, so a dialog that the app posts after background
        // work is on screen before printing; with none, printing goes on without one.
        Screen.awaitDialog();
        printScreen(activity);

        // With no -Dtap the empty string splits into one blank label, which is skipped. For
        // example, -Dtap="OK, CLOSE" gives "OK" and " CLOSE", and each is trimmed before use.
        for (String label : System.getProperty("tap", "").split(",")) {
            if (label.isBlank()) {
                continue;
            }
            // The top dialog and toast count are taken before the tap so the checks below can see
            // what changed.
            Dialog dialog = Screen.dialog();
            int toasts = ShadowToast.shownToastCount();
            // Throws AssertionError when no shown button matches the label, ignoring case, which
            // ends the run.
            Screen.tap(activity, label.trim());
            System.out.println("Tapped " + label.trim() + ":");
            // Taking the next started intent removes it from the shadow's queue, so each opened
            // page is reported once.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            // Only the first matching effect is printed, in this order: started activity, new
            // toast, old dialog closed, new dialog on top. A tap that both toasts and closes a
            // dialog reports only the toast.
            if (opened != null) {
                System.out.println("  opened " + opened.getAction() + " " + opened.getDataString());
            } else if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            } else if (dialog != null && !dialog.isShowing()) {
                System.out.println("  the dialog closed");
            } else if (Screen.dialog() != dialog) {
                printDialog("  dialog");
            } else {
                System.out.println("  nothing changed");
            }
        }
        // The picture is named after -Dapp; if it is unset, the path becomes target/null.png.
        draw(activity, "target/" + System.getProperty("app") + ".png");
    }

    private static void printScreen(Activity activity) {
        if (Screen.dialog() != null) {
            printDialog("Dialog on top");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("Buttons: " + Screen.labels(activity));
    }

    private static void printDialog(String heading) {
        Dialog dialog = Screen.dialog();
        System.out.println(heading + ": " + shadowOf(dialog).getTitle());
        if (dialog instanceof AlertDialog) {
            CharSequence message = shadowOf((AlertDialog) dialog).getMessage();
            // Empty messages are skipped, and each newline gets two spaces after it; for example
            // "A\nB" prints as "  A" and "  B".
            if (message != null && message.length() > 0) {
                System.out.println("  " + message.toString().replace("\n", "\n  "));
            }
        }
    }

    /** The screen, with the dialog on top of it over a dimmed background. */
    private static void draw(Activity activity, String file) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out pixel size; the configured display is 360 x
        // 640 dp at xhdpi's factor of 2, that is 720 x 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        Dialog dialog = Screen.dialog();
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // Alpha 0x99 is 153 of 255, about 60 percent black over the drawn screen.
            canvas.drawColor(0x99000000);
            // Centres the dialog's window; for example, a 720-pixel screen and a 600-pixel dialog
            // shift it 60 pixels right.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f,
                    (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        // The target directory must already exist or opening the stream throws; try-with-resources
        // closes the stream even if compress fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + file);
    }
}
