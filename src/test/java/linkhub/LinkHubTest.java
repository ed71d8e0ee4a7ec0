/*
 * Shared Robolectric tests for two link-hub apps. Each subclass passes its activity, app accessor,
 * label-to-link map, phone number, action-bar title and resource ids. Most tests start the
 * activity against a local HTTP server that answers the update check, wait for the dialog the
 * check ends in, then tap through Screen and check intents, toasts and dialogs. The server's
 * address reaches the app through the update.url system property, which is cleared after every
 * test. A latch lets one test hold the server's answer until the activity is gone.
 */
package linkhub;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs that norrenex and quaronex share; each app's test class gives its own values. */
@RunWith(AppTestRunner.class)
public abstract class LinkHubTest {

    /**
     * The activity class that each test builds and launches.
     */
    private final Class<? extends Activity> mainActivity;
    /**
     * Must return the very Application that Robolectric created, checked with assertSame.
     */
    private final Supplier<Application> registeredApp;
    /**
     * Label to expected link; iteration order matters because the no-handler test taps only the
     * first key.
     */
    private final Map<String, String> pages;
    /**
     * Bare number; the dialer test prepends "tel:".
     */
    private final String number;
    private final String title;
    /**
     * Id of a TextView whose paint must carry a shader, that is, text drawn with a gradient.
     */
    private final int developerId;
    /**
     * Drawable id that the QR dialog's ImageView must have been created from.
     */
    private final int gcashQrId;
    private HttpServer server;
    /**
     * Count 0 lets the handler answer at once. JUnit builds a new instance per test, so only the
     * test that swaps in a latch of 1 holds its answer back.
     */
    private CountDownLatch held = new CountDownLatch(0);

    protected LinkHubTest(Class<? extends Activity> mainActivity, Supplier<Application> registeredApp,
            Map<String, String> pages, String number, String title, int developerId, int gcashQrId) {
        this.mainActivity = mainActivity;
        this.registeredApp = registeredApp;
        this.pages = pages;
        this.number = number;
        this.title = title;
        this.developerId = developerId;
        this.gcashQrId = gcashQrId;
    }

    /**
     * Runs after every test. It stops the server without delay and clears the property so no later
     * test inherits the address.
     */
    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("update.url");
    }

    /** Points the update check at a server on this machine that gives this answer. */
    private void serve(int status, String body) throws IOException {
        // Replaces any earlier server, so a test that calls start in a loop leaves at most one
        // listening.
        stopServer();
        byte[] bytes = body.getBytes(UTF_8);
        // Port 0 lets the system pick a free port; backlog 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update.json", exchange -> {
            try {
                // The handler runs on the server's thread, so waiting here does not block the main
                // looper.
                held.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // A length of -1 means no body; for example start(404, "") sends a bare 404. Other
            // bodies are sent with a fixed length.
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // The address is built from the port actually bound.
        System.setProperty("update.url",
                "http://127.0.0.1:" + server.getAddress().getPort() + "/update.json");
    }

    /** Starts the main screen and waits for the dialog that the update check ends in. */
    private Activity start(int status, String body) throws Exception {
        serve(status, body);
        // Status 0 means no server at all: the port is closed right after update.url was set, so
        // the check reaches nothing.
        if (status == 0) {
            server.stop(0);
            server = null;
        }
        // Clears recorded dialogs so awaitDialog and dialogTitle see this launch's dialog, not one
        // from an earlier loop pass.
        ShadowAlertDialog.reset();
        Activity activity = Robolectric.buildActivity(mainActivity).setup().get();
        assertNotNull("no dialog after the update check", Screen.awaitDialog());
        return activity;
    }

    private static CharSequence dialogTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle();
    }

    @Test
    public void startShowsButtonsGradientsAndAnnouncementWhenNothingIsFound() throws Exception {
        // A 404 with an empty body gives no update, so the announcement shows.
        Activity activity = start(404, "");

        assertSame(RuntimeEnvironment.getApplication(), registeredApp.get());
        assertEquals("ANNOUNCEMENT!!", dialogTitle());
        List<String> labels = Screen.labels(activity);
        // containsAll allows extra buttons; the list holds the dialog's labels first, then the
        // screen's.
        assertTrue(labels.toString(), labels.containsAll(pages.keySet()));
        assertTrue(labels.toString(), labels.containsAll(List.of("GCASH", "CONTACT", "OK")));
        assertNotNull(((TextView) activity.findViewById(developerId)).getPaint().getShader());
        // The action bar title is a custom view; the cast fails if it is not a TextView.
        TextView actionBarTitle = (TextView) activity.getActionBar().getCustomView();
        assertEquals(title, actionBarTitle.getText().toString());
        assertNotNull(actionBarTitle.getPaint().getShader());
    }

    @Test
    public void linkButtonsOpenTheirPages() throws Exception {
        Activity activity = start(404, "");
        for (Map.Entry<String, String> page : pages.entrySet()) {
            Screen.assertOpens(activity, page.getKey(), Intent.ACTION_VIEW, page.getValue());
        }
    }

    @Test
    public void contactOpensTheDialer() throws Exception {
        Activity activity = start(404, "");
        Screen.assertOpens(activity, "CONTACT", Intent.ACTION_DIAL, "tel:" + number);
    }

    @Test
    public void gcashShowsItsQrCodeAndCloseClosesIt() throws Exception {
        Activity activity = start(404, "");
        Screen.tap(activity, "GCASH");
        AlertDialog qr = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("GCASH QR CODE", dialogTitle());
        ImageView image = (ImageView) shadowOf(qr).getView();
        assertEquals(gcashQrId, shadowOf(image.getDrawable()).getCreatedFromResId());
        Screen.tap(activity, "CLOSE");
        assertFalse(qr.isShowing());
    }

    @Test
    public void newerVersionOffersTheUpdateAndUpdateNowOpensItsLink() throws Exception {
        Activity activity = start(200, "{\"versionCode\": 2, \"versionName\": \"2.0\","
                + " \"updateTitle\": \"NEW BUILD\", \"updateMessage\": \"Mas mabilis na.\","
                + " \"downloadUrl\": \"https://downloads.example/app.apk\"}");
        assertEquals("NEW BUILD", dialogTitle());
        // The message is updateMessage, a blank line, then "Latest Version: " with versionName.
        assertEquals("Mas mabilis na.\n\nLatest Version: 2.0",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Screen.assertOpens(activity, "UPDATE NOW!", Intent.ACTION_VIEW, "https://downloads.example/app.apk");
    }

    @Test
    public void updateWithoutDownloadLinkToasts() throws Exception {
        // A whitespace-only downloadUrl counts as missing: the tap toasts and starts no activity.
        Activity activity = start(200, "{\"versionCode\": 2, \"downloadUrl\": \"  \"}");
        Screen.tap(activity, "UPDATE NOW!");
        assertEquals("Walang download link.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void announcementWhenNoNewerVersionIsFound() throws Exception {
        // Four rows of status and body that must each end in the announcement: same version code
        // 1, status 500 despite a newer code, no versionCode, and no server.
        String[][] answers = {
                {"200", "{\"versionCode\": 1, \"versionName\": \"1.0\"}"},
                {"500", "{\"versionCode\": 2}"},
                {"200", "{\"versionName\": \"2.0\"}"},
                {"0", "no server"},
        };
        for (String[] answer : answers) {
            start(Integer.parseInt(answer[0]), answer[1]);
            // The row's body is the assertion message, so a failure names the failing case.
            assertEquals(answer[1], "ANNOUNCEMENT!!", dialogTitle());
        }
    }

    @Test
    public void leavingBeforeTheCheckAnswersShowsNoDialog() throws Exception {
        // Count 1 makes the handler block until countDown below.
        held = new CountDownLatch(1);
        serve(200, "{\"versionCode\": 2}");
        ShadowAlertDialog.reset();
        // The activity is destroyed while the server still holds its answer.
        Robolectric.buildActivity(mainActivity).setup().destroy();
        // Releases the answer only after destroy, so the check completes against a gone activity.
        held.countDown();
        // The check runs on AsyncTask's serial executor, so a task queued after it ends after it.
        FutureTask<Void> afterCheck = new FutureTask<>(() -> null);
        AsyncTask.SERIAL_EXECUTOR.execute(afterCheck);
        // Fails with a timeout if the check is still running after 30 s.
        afterCheck.get(30, TimeUnit.SECONDS);
        // Runs whatever the finished check posted to the main thread; it must show no dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void linkOrDialerThatNothingOpensToasts() throws Exception {
        Activity activity = start(404, "");
        // With activity checking on, starting an intent that no registered activity handles fails,
        // so both taps take the app's failure path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The first key in insertion order.
        Screen.tap(activity, pages.keySet().iterator().next());
        assertEquals("Hindi mabuksan ang link.", ShadowToast.getTextOfLatestToast());
        Screen.tap(activity, "CONTACT");
        assertEquals("Phone dialer is not available.", ShadowToast.getTextOfLatestToast());
    }
}
