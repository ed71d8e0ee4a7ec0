/*
 * Runs every LinkHubTest check against the norrenex app, passing its activity, app accessor, eight
 * labelled links, dialer number, action-bar title, gradient view id and QR drawable id.
 */
package org.norrenex.app;

import java.util.LinkedHashMap;
import java.util.Map;

import linkhub.LinkHubTest;

public class MainActivityTest extends LinkHubTest {

    /**
     * Insertion order makes TELEGRAM the first key, the one the no-handler test taps; the static
     * block fills the map once per class load.
     */
    private static final Map<String, String> PAGES = new LinkedHashMap<>();

    static {
        PAGES.put("TELEGRAM", "https://links.example/telegram");
        PAGES.put("WEBSITE", "https://website.example/");
        PAGES.put("KDRAMA", "https://links.example/kdrama/");
        PAGES.put("FACEBOOK", "https://links.example/facebook/");
        PAGES.put("INSTAGRAM", "https://links.example/instagram/");
        PAGES.put("ALL AGENT", "https://links.example/agent/");
        PAGES.put("ALL PLAYER", "https://links.example/player/");
        PAGES.put("TIKTOK", "https://links.example/tiktok");
    }

    public MainActivityTest() {
        super(MainActivity.class, App::getApp, PAGES, "09170000000", "MARCO SANTOS",
                R.id.developer, R.drawable.gcash_qr);
    }
}
