/*
 * Builds the main screen and checks for a newer version of the app. onCreate binds the layout's
 * buttons to listeners that open fixed web links, open the dialer or show a QR image dialog. It
 * also colors some text and the action-bar title with a gradient, then starts a background update
 * check. The check fetches a JSON document over HTTP on a worker thread and hands the body back to
 * the main thread. There, a remote version code higher than the installed one shows a
 * non-cancelable update dialog, and every other outcome (failed fetch, bad JSON, same or older
 * version) shows the announcement dialog.
 */
package org.norrenex.app;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class MainActivity extends Activity {


    /**
     * These view fields are bound in onCreate and stay null when the layout has no view with the
     * matching id, which is why setupButtons checks each one.
     */
    private Button telegram;

    private Button website;

    private Button kdrama;

    private Button facebook;

    private Button instagram;

    private Button allAgent;

    private Button allPlayer;

    private Button tiktok;

    private Button gcash;

    private Button contact;

    /**
     * Default address of the update JSON; checkForUpdate uses it only when the "update.url" system
     * property is unset.
     */
    private static final String UPDATE_URL =
            "https://updates.example/update1.json";

    /**
     * Order matters: setContentView must run before findViewById can find anything, and the three
     * helpers called at the end read either the bound fields or the inflated view tree, so they
     * run only after binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate with this activity as context, the same call App makes in its
        // own onCreate.
        ADRTLogCatReader.onContext(this, "com.aide.ui.fagmmmu.kotlin");

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        telegram = findViewById(R.id.telegram);
        website = findViewById(R.id.christjohnwebsite);
        kdrama = findViewById(R.id.kdramamodapp);
        facebook = findViewById(R.id.facebook);
        instagram = findViewById(R.id.instagram);
        allAgent = findViewById(R.id.allagentlink);
        allPlayer = findViewById(R.id.allplayerlink);
        tiktok = findViewById(R.id.tiktok);
        gcash = findViewById(R.id.gcash);
        // The contact field is bound from the TextResult id rather than a contact-named id;
        // setupButtons gives it the dialer listener.
        contact = findViewById(R.id.TextResult);

        setupButtons();

        applyGradientToTexts();

        checkForUpdate();

    }

    /**
     * findViewById returns null for an id the layout lacks, so each button is checked first; a
     * missing button then gets no listener instead of making onCreate throw.
     */
    private void setupButtons() {

        if (telegram != null) {

            telegram.setOnClickListener(new
                    TelegramClickListener());

        }
        if (website != null) {

            website.setOnClickListener(new
                    WebsiteClickListener());

        }
        if (kdrama != null) {

            kdrama.setOnClickListener(new
                    KdramaClickListener());

        }
        if (facebook != null) {

            facebook.setOnClickListener(new
                    FacebookClickListener());

        }
        if (instagram != null) {

            instagram.setOnClickListener(new
                    InstagramClickListener());

        }
        if (allAgent != null) {

            allAgent.setOnClickListener(new
                    AllAgentClickListener());

        }
        if (allPlayer != null) {

            allPlayer.setOnClickListener(new
                    AllPlayerClickListener());

        }
        if (tiktok != null) {

            tiktok.setOnClickListener(new
                    TiktokClickListener());

        }
        if (gcash != null) {

            gcash.setOnClickListener(new
                    GcashClickListener());

        }
        if (contact != null) {

            contact.setOnClickListener(new
                    ContactClickListener());

        }

    }

    /**
     * Wraps the URL in an ACTION_VIEW intent so the system chooses an app to show it.
     * startActivity throws when no installed app can handle the intent, and the catch turns that
     * into a short toast instead of a crash. Used by every link listener and by
     * UpdateClickListener.
     */
    private void openLink(String url) {

        try {

            Intent intent =
                    new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(url));

            startActivity(intent);

        } catch (Exception e) {

            Toast.makeText(
                    this,
                    "Hindi mabuksan ang link.",
                    Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * ACTION_DIAL only puts the number into the dialer and leaves placing the call to the user. If
     * no dialer can take the intent, the same toast fallback as openLink applies.
     */
    private void callNumber() {

        try {

            Intent intent =
                    new Intent(
                            Intent.ACTION_DIAL,
                            Uri.parse(
                                    "tel:09170000000"));

            startActivity(intent);

        } catch (Exception e) {

            Toast.makeText(
                    this,
                    "Phone dialer is not available.",
                    Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * The dialog content is built in code rather than inflated. setAdjustViewBounds lets the
     * ImageView resize to keep the image's aspect ratio. The 15 dp padding becomes 45 px on a
     * screen with density 3.0.
     */
    private void showGcashQR() {

        ImageView imageView =
                new ImageView(this);

        imageView.setImageResource(
                R.drawable.gcash_qr);

        imageView.setAdjustViewBounds(true);

        int padding =
                dpToPx(15);

        imageView.setPadding(
                padding,
                padding,
                padding,
                padding);

        new AlertDialog.Builder(this)

                .setTitle(
                        "GCASH QR CODE")

                .setView(imageView)

                .setPositiveButton(
                        "CLOSE",
                        new CloseQRClickListener())

                .create()

                .show();

    }

    /**
     * Runs two independent steps: walk the content tree to tint matching text views, then swap the
     * action bar's title for a gradient TextView. The action-bar calls sit inside a catch, so a
     * window without an action bar keeps its default title instead of crashing onCreate.
     */
    private void applyGradientToTexts() {

        View rootView =

                findViewById(
                        android.R.id.content);

        // android.R.id.content is the container that holds the inflated layout; the instanceof
        // test also fails on null, so the walk is skipped then.
        if (rootView instanceof ViewGroup) {

            searchTextViews(
                    ((ViewGroup) rootView));

        }

        TextView gradientTitle =
                createGradientActionBarTitle();

        if (gradientTitle != null) {

            try {

                getActionBar()
                        .setDisplayShowTitleEnabled(false);

                getActionBar()
                        .setDisplayShowCustomEnabled(true);

                getActionBar()
                        .setCustomView(
                                gradientTitle);

            } catch (Exception e) {
            }

        }

    }

    /**
     * Depth-first walk over every descendant of the given group. Matching ignores case:
     * "Developer: X" upper-cases to "DEVELOPER: X" and is tinted, while "Developed by X" is not.
     * Buttons are TextViews too, so a button whose label contains the phrase is tinted as well.
     */
    private void searchTextViews(
            ViewGroup viewGroup) {

        int childCount =

                viewGroup.getChildCount();

        for (int i = 0; i < childCount; i++) {

            View childView =

                    viewGroup.getChildAt(i);

            if (childView instanceof TextView) {

                TextView textView =

                        (TextView) childView;

                // Starting from an empty string means a view whose getText() returns null is still
                // tested, without calling toUpperCase on null.
                String text =
                        "";

                if (textView.getText() != null) {

                    text =
                            textView.getText()
                                    .toString();

                }

                if (text.toUpperCase()
                        .contains(
                                "DEVELOPER:")) {

                    applyGradient(textView);

                }

            } else if (

                    childView instanceof ViewGroup) {

                // Recursive search for all ViewGroups
                searchTextViews(
                        ((ViewGroup) childView));

            }

        }

    }

    /**
     * Horizontal gradient from x = 0 to 400 dp (1200 px at density 3.0). With a null positions
     * array, the three colors are spaced evenly at 0, 0.5 and 1. CLAMP repeats the end colors
     * beyond the range, so text wider than 400 dp ends in solid blue. The shader is set on the
     * view's own Paint, so it stays for later redraws, and invalidate requests an immediate one.
     */
    private void applyGradient(
            TextView textView) {

        LinearGradient gradient =

                new LinearGradient(

                        0,
                        0,

                        dpToPx(400),
                        0,

                        new int[]{

                                Color.rgb(255, 0, 102),

                                Color.rgb(180, 0, 255),

                                Color.rgb(0, 120, 255),

                        },

                        null,

                        Shader.TileMode.CLAMP);

        textView.getPaint()
                .setShader(gradient);

        textView.invalidate();

    }

    /**
     * Same three colors as applyGradient, but spread over only 200 dp to fit the shorter title.
     * Returns null if any step throws, and applyGradientToTexts then leaves the action bar's
     * default title alone.
     */
    private TextView createGradientActionBarTitle() {

        TextView titleView = null;

        try {

            titleView =

                    new TextView(this);

            titleView.setText(
                    "MARCO SANTOS");

            // The single-argument setTextSize is in sp, so the title scales with the user's
            // font-size setting.
            titleView.setTextSize(
                    24);

            titleView.setTypeface(

                    null,

                    Typeface.BOLD);

            titleView.setGravity(
                    Gravity.CENTER_VERTICAL);

            titleView.setPadding(

                    dpToPx(8),
                    0,
                    dpToPx(8),
                    0);

            LinearGradient gradient =

                    new LinearGradient(

                            0,
                            0,

                            dpToPx(200),
                            0,

                            new int[]{

                                    Color.rgb(255, 0, 102),

                                    Color.rgb(180, 0, 255),

                                    Color.rgb(0, 120, 255),

                            },

                            null,

                            Shader.TileMode.CLAMP);

            titleView.getPaint()
                    .setShader(gradient);

        } catch (Exception e) {

            titleView = null;

        }

        return titleView;

    }

    /**
     * Converts dp to pixels, rounding to nearest by adding 0.5 before the cast truncates. For
     * example, 15 dp at density 2.625 is 39.375 + 0.5 = 39.875, which gives 39 px. At density 1.5
     * it is 22.5 + 0.5 = 23.0, which gives 23 px. The rounding is correct only for non-negative
     * input; every caller here passes a positive constant.
     */
    private int dpToPx(int dp) {

        float density =

                getResources()

                        .getDisplayMetrics()

                        .density;

        return (int)
                (dp * density + 0.5f);

    }

    /**
     * An AsyncTask instance can execute only once, so each call creates a new one. The single URL
     * passed here arrives as params[0] in doInBackground.
     */
    private void checkForUpdate() {

        new UpdateTask()

                .execute(
                        System.getProperty("update.url", UPDATE_URL));

    }

    /**
     * Reads the installed versionCode from the package manager. If the lookup throws, 1 is used,
     * so any remote versionCode of 2 or more then shows the update dialog.
     */
    private int getCurrentVersionCode() {

        try {

            PackageInfo packageInfo =

                    getPackageManager()

                            .getPackageInfo(

                                    getPackageName(),

                                    0);

            return packageInfo.versionCode;

        } catch (Exception e) {

            return 1;

        }

    }

    /**
     * setCancelable(false) blocks the back button and outside touches, so the user must press the
     * one button, which opens the download link. The message gets the version name appended, e.g.
     * "Bug fixes" and "2.1" become "Bug fixes\n\nLatest Version: 2.1".
     */
    private void showUpdateDialog(

            String title,

            String message,

            String versionName,

            String downloadUrl) {

        AlertDialog.Builder builder =

                new AlertDialog.Builder(this);

        builder.setTitle(
                title);

        builder.setMessage(

                message +

                        "\n\nLatest Version: " +

                        versionName);

        builder.setPositiveButton(

                "UPDATE NOW!",

                new UpdateClickListener(
                        downloadUrl));

        builder.setCancelable(
                false);

        builder.show();

    }

    /**
     * Shown whenever the update dialog is not: failed fetch, parse error, or a remote version that
     * is not newer. Fragments that don't end in a newline join into one paragraph, so the lines of
     * the first sentence wrap as one block of text.
     */
    private void showAnnouncement() {

        AlertDialog.Builder builder =

                new AlertDialog.Builder(this);

        builder.setTitle(
                "ANNOUNCEMENT!!");

        StringBuffer message =
                new StringBuffer();

        message
                .append(

                        "Welcome sa MARCO SANTOS APP!")
                .append(

                        "\n\n"
                )
                .append(

                        "Isang modernong platform na ginawa ")
                .append(

                        "para mas madali mong ma-access ang ")
                .append(

                        "aming mga importanteng links, contacts, ")
                .append(

                        "social media accounts, resources, at ")
                .append(

                        "iba pang features sa iisang application.")
                .append(

                        "\n\n")
                .append(

                        "Simple. Fast. Convenient.")
                .append(

                        "\n")
                .append(

                        "Built for the TEAMMARCO Community.")
                .append(

                        "\n\n")
                .append(

                        "Maraming salamat sa pag-download ")
                .append(

                        "at sa patuloy na suporta!")
                .append(

                        "\n\n")
                .append(

                        "Tara, simulan na natin!")
                .append(

                        "\n\n")
                .append(

                        "Owner and Developer App:")
                .append(

                        "\n")
                .append(

                        "Marco R. Santos");

        builder.setMessage(
                message.toString());

        builder.setPositiveButton(

                "OK",

                new AnnouncementOkListener());

        builder.show();

    }

    /**
     * Each link listener ignores the clicked view and passes one fixed URL to openLink; the others
     * follow the same pattern.
     */
    class TelegramClickListener

            implements View.OnClickListener {

        @Override
        public void onClick(
                View view) {

            openLink(

                    "https://links.example/telegram");

        }

    }

    class WebsiteClickListener

            implements View.OnClickListener {

        @Override
        public void onClick(
                View view) {

            openLink(

                    "https://website.example/");

        }

    }

    class KdramaClickListener

            implements View.OnClickListener {

        @Override
        public void onClick(
                View view) {

            openLink(

                    "https://links.example/kdrama/");

        }

    }

    class FacebookClickListener

            implements View.OnClickListener {

        @Override
        public void onClick(
                View view) {

            openLink(

                    "https://links.example/facebook/");

        }

    }

    class InstagramClickListener

            implements View.OnClickListener {

        @Override
        public void onClick(
                View view) {

            openLink(

                    "https://links.example/instagram/");

        }

    }

    class AllAgentClickListener

            implements View.OnClickListener {

        @Override
        public void onClick(
                View view) {

            openLink(

                    "https://links.example/agent/");

        }

    }

    class AllPlayerClickListener

            implements View.OnClickListener {

        @Override
        public void onClick(
                View view) {

            openLink(

                    "https://links.example/player/");

        }

    }

    class TiktokClickListener

            implements View.OnClickListener {

        @Override
        public void onClick(
                View view) {

            openLink(

                    "https://links.example/tiktok");

        }

    }

    /**
     * Shows the QR image dialog instead of opening a link.
     */
    class GcashClickListener

            implements View.OnClickListener {

        @Override
        public void onClick(
                View view) {

            showGcashQR();

        }

    }

    /**
     * Opens the dialer with a fixed number through callNumber.
     */
    class ContactClickListener

            implements View.OnClickListener {

        @Override
        public void onClick(
                View view) {

            callNumber();

        }

    }

    class CloseQRClickListener

            implements
            DialogInterface.OnClickListener {

        @Override
        public void onClick(

                DialogInterface dialog,

                int which) {

            dialog.dismiss();

        }

    }

    /**
     * Captures the download URL when the update dialog is built, so the click uses the value from
     * that JSON reply.
     */
    class UpdateClickListener

            implements
            DialogInterface.OnClickListener {

        private final String downloadUrl;

        UpdateClickListener(
                String downloadUrl) {

            this.downloadUrl =
                    downloadUrl;

        }

        @Override
        public void onClick(

                DialogInterface dialog,

                int which) {

            // A missing downloadUrl key arrives here as the empty optString default. The trim also
            // catches whitespace-only values such as "  ", which show the toast instead of firing
            // an intent that can't open anything.
            if (

                    downloadUrl == null ||

                            downloadUrl.trim()
                                    .length() == 0) {

                Toast.makeText(

                        MainActivity.this,

                        "Walang download link.",

                        Toast.LENGTH_LONG).show();

                return;

            }

            openLink(
                    downloadUrl);

        }

    }

    class AnnouncementOkListener

            implements
            DialogInterface.OnClickListener {

        @Override
        public void onClick(

                DialogInterface dialog,

                int which) {

            dialog.dismiss();

        }

    }

    /**
     * Runs the HTTP fetch on a worker thread because Android forbids network calls on the main
     * thread. doInBackground returns the response body, or null on any failure. onPostExecute then
     * runs on the main thread, where dialogs may be shown.
     */
    private class UpdateTask

            extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(
                String... params) {

            HttpURLConnection connection =
                    null;

            BufferedReader reader =
                    null;

            try {

                URL url =
                        new URL(
                                params[0]);

                connection =
                        (HttpURLConnection)
                                url.openConnection();

                connection.setRequestMethod(
                        "GET");

                // Connect and read timeouts of 10000 ms (10 s each) cap the worker's wait; a
                // timeout throws and ends in the null return.
                connection.setConnectTimeout(
                        10000);

                connection.setReadTimeout(
                        10000);

                // Disables caching so a stored copy of an older update file cannot hide a new
                // release.
                connection.setUseCaches(
                        false);

                int responseCode =
                        connection.getResponseCode();

                // Any status other than 200 yields null, which onPostExecute handles like a failed
                // fetch by showing the announcement.
                if (

                        responseCode !=

                                HttpURLConnection.HTTP_OK) {

                    return null;

                }

                reader =

                        new BufferedReader(

                                new InputStreamReader(

                                        connection.getInputStream(),

                                        "UTF-8"));

                StringBuilder response =

                        new StringBuilder();

                String line;

                // readLine strips line breaks, so the lines are joined without separators; JSON
                // tolerates this because its line breaks are only whitespace between tokens.
                while (

                        (line =

                                reader.readLine())

                                != null) {

                    response.append(

                            line);

                }

                return response.toString();

            } catch (Exception e) {

                return null;

            } finally {

                // Closing the reader inside its own try keeps a close failure from skipping
                // disconnect. The finally block runs on all three exits: success, non-200 status
                // and exception.
                try {

                    if (reader != null) {

                        reader.close();

                    }

                } catch (Exception e) {
                }

                if (connection != null) {

                    connection.disconnect();

                }

            }

        }

        @Override
        protected void onPostExecute(
                String result) {

            // The screen may be gone by the time the check answers, and no dialog can show on it.
            if (isFinishing() || isDestroyed()) {

                return;

            }

            // A null result stands for every fetch failure: bad URL, timeout, non-200 status or
            // I/O error.
            if (result == null) {

                showAnnouncement();

                return;

            }

            try {

                JSONObject json =

                        new JSONObject(

                                result);

                // getInt throws when versionCode is missing or can't be read as an int, which
                // sends control to the catch and the announcement. The other fields use optString
                // defaults, so versionCode is the only field the reply must contain. For example,
                // {"versionCode":5} against an installed 3 shows "NEW UPDATE AVAILABLE" with
                // version name "Latest" and an empty link, whose button then shows the no-link
                // toast.
                int latestVersionCode =

                        json.getInt(

                                "versionCode");

                String latestVersionName =

                        json.optString(

                                "versionName",

                                "Latest");

                String updateTitle =

                        json.optString(

                                "updateTitle",

                                "NEW UPDATE AVAILABLE");

                String updateMessage =

                        json.optString(

                                "updateMessage",

                                "May bagong update para sa MARCO SANTOS APP.");

                String downloadUrl =

                        json.optString(

                                "downloadUrl",

                                "");

                // The comparison is strictly greater, so equal codes fall to the announcement and
                // a user already on the latest build is not prompted.
                if (

                        latestVersionCode >

                                getCurrentVersionCode()) {

                    showUpdateDialog(

                            updateTitle,

                            updateMessage,

                            latestVersionName,

                            downloadUrl);

                } else {

                    showAnnouncement();

                }

            } catch (Exception e) {

                // Any parse or dialog error ends here.
                showAnnouncement();

            }

        }

    }

}
