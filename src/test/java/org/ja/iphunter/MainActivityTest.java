/*
 * Robolectric tests for the iphunter app's main screen. They read the announcement dialog and the
 * toast right after setup without waiting or serving anything. Each test builds a fresh activity
 * and taps through Screen. The tests check the intent each button starts, a web fallback for the
 * Telegram link when no app handles tg:, and a toast when there is no dialer. AppTestRunner picks
 * this app's manifest and resources from the test's package name.
 */
package org.ja.iphunter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

import linkhub.AppTestRunner;
import linkhub.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.soltanor.iphunter.R;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

    private static Activity start() {
        // setup() takes the activity through create, start and resume, so startup dialogs and
        // toasts exist when it returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startShowsAnnouncementToastAndGradient() {
        Activity activity = start();

        // The app's static accessor must return the Application instance that Robolectric created.
        assertSame(RuntimeEnvironment.getApplication(), App.getApp());
        AlertDialog announcement = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("ANNOUNCEMENT!!", shadowOf(announcement).getTitle());
        assertEquals("Developed by: Juan Dela Cruz", ShadowToast.getTextOfLatestToast());
        assertNotNull(((TextView) activity.findViewById(R.id.developer)).getPaint().getShader());
        // OK must dismiss the announcement, leaving it no longer showing.
        Screen.tap(activity, "OK");
        assertFalse(announcement.isShowing());
    }

    @Test
    public void linkButtonsOpenTheirPages() {
        // Insertion order fixes the tap order. Each assertOpens takes the intent it checked, so
        // the next check sees only its own.
        Map<String, String> pages = new LinkedHashMap<>();
        // With activity checking off, any intent starts, so the tg: link opens as given.
        pages.put("TELEGRAM", "tg://resolve?domain=exampleteam");
        pages.put("WEBSITE", "https://teamsite.example/");
        pages.put("KDRAMA", "https://heylink.me/example-kdrama/");
        pages.put("FACEBOOK", "https://heylink.me/example-fb/");
        pages.put("INSTAGRAM", "https://heylink.me/example-ig/");
        pages.put("ALL AGENT", "https://heylink.me/example-agents/");
        pages.put("ALL PLAYER", "https://heylink.me/example-players/");
        pages.put("TELEGRAM GROUP", "https://t.me/+exampleinvite");
        Activity activity = start();
        for (Map.Entry<String, String> page : pages.entrySet()) {
            Screen.assertOpens(activity, page.getKey(), Intent.ACTION_VIEW, page.getValue());
        }
    }

    @Test
    public void contactOpensTheDialer() {
        Activity activity = start();
        Screen.assertOpens(activity, "CONTACT", Intent.ACTION_DIAL, "tel:09000000000");
    }

    @Test
    public void telegramFallsBackToTheWebWhenNothingOpensTg() {
        Activity activity = start();
        // Activity checking is on, so only registered activities resolve. A browser is registered
        // for https VIEW, so the web link resolves while tg: does not.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit startActivity calls carry CATEGORY_DEFAULT, so the filter needs it to match.
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);

        // The expected fallback is the web address of the channel that the tg: link resolves.
        Screen.assertOpens(activity, "TELEGRAM", Intent.ACTION_VIEW, "https://t.me/exampleteam");
    }

    @Test
    public void noDialerToasts() {
        Activity activity = start();
        // No dialer is registered, so the dial intent fails and the app toasts.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Screen.tap(activity, "CONTACT");
        assertEquals("Phone dialer is not available.", ShadowToast.getTextOfLatestToast());
    }
}
