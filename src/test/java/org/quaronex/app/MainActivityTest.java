/*
 * Runs every LinkHubTest check against the quaronex app with its own activity, app accessor, eight
 * labelled links, dialer number, action-bar title, gradient view id and QR drawable id.
 */
package org.quaronex.app;

import java.util.LinkedHashMap;
import java.util.Map;

import linkhub.LinkHubTest;

public class MainActivityTest extends LinkHubTest {

    /**
     * Insertion order makes TELEGRAM the first key, the label the no-handler test taps; the map is
     * filled once when the class loads.
     */
    private static final Map<String, String> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("TELEGRAM", "https://t.me/SampleChannel");
        PAGES.put("WEBSITE", "https://site.example/");
        PAGES.put("KDRAMA", "https://heylink.me/SampleLinksOne/");
        PAGES.put("FACEBOOK", "https://heylink.me/SampleLinksTwo/");
        PAGES.put("INSTAGRAM", "https://heylink.me/SampleLinksThree/");
        PAGES.put("ALL AGENT", "https://heylink.me/SampleLinksFour/");
        PAGES.put("ALL PLAYER", "https://heylink.me/SampleLinksFive/");
        PAGES.put("TELEGRAM GROUP", "https://t.me/+SampleGroupInvite");
    }

    public MainActivityTest() {
        super(MainActivity.class, App::getApp, PAGES, "09000000000", "NOVAHUB",
                R.id.developer, R.drawable.gcash_qr);
    }
}
