/*
 * Shows a screen of buttons that open web links or invites, a dial button and a QR image dialog,
 * then checks a remote JSON file for a newer build. onCreate binds the views, wires their click
 * handlers, tints matching texts and the action bar title with a horizontal gradient, and finally
 * starts UpdateTask. That task fetches the JSON on a background thread, then on the main thread
 * shows either an update dialog or the announcement dialog. A network error, a non-200 status, a
 * parse error or a missing versionCode all end in the announcement instead. Sizes pass through
 * dpToPx so padding and gradient lengths scale with screen density.
 */
package org.quaronex.app;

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

/**
 * The button fields exist so setupButtons can reach the views after onCreate binds them; any of
 * them is null when the layout has no view with the matching id.
 */
public class MainActivity extends Activity {

    /**
     * Default address of the version JSON; checkForUpdate uses it unless the update.url system
     * property supplies another.
     */
    private static final String UPDATE_URL = "https://updates.example/update.json";

    private Button telegram;
    private Button website;
    private Button kdrama;
    private Button facebook;
    private Button instagram;
    private Button allAgent;
    private Button allPlayer;
    private Button telegramGroup;
    private Button gcash;
    private Button contact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ADRTLogCatReader.onContext(this,"com.aide.ui.fagmmmu.kotlin");
        super.onCreate(savedInstanceState);

        // Must come before the findViewById calls, which search this inflated layout and would
        // find nothing before it exists.
        setContentView(R.layout.activity_main);

        telegram = findViewById(R.id.telegram);
        website = findViewById(R.id.teambosscjwebsite);
        kdrama = findViewById(R.id.kdramamodapp);

        facebook = findViewById(R.id.facebook);
        instagram = findViewById(R.id.instagram);
        allAgent = findViewById(R.id.allagentlink);
        allPlayer = findViewById(R.id.allplayerlink);
        telegramGroup = findViewById(R.id.tggroupofteambosscj);
        gcash = findViewById(R.id.gcash);
        // The dial button is bound to the TextResult id, so renaming that id in the layout means
        // changing this line too.
        contact = findViewById(R.id.TextResult);

        setupButtons();
        // Runs after setContentView so the recursive text search walks the real inflated tree.
        applyGradientToTexts();

        // Started last; the fetch runs off the main thread, so onCreate returns at once and any
        // dialog appears only when the response arrives.
        checkForUpdate();

    }

    /**
     * Each listener is attached only when its view was found, so a layout missing an id skips that
     * button instead of throwing a NullPointerException.
     */
    private void setupButtons() {

        if (telegram != null) {
            telegram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink("https://t.me/SampleChannel");
                }
            });
        }

        if (website != null) {
            website.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink("https://site.example/");
                }
            });
        }

        if (kdrama != null) {
            kdrama.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink("https://heylink.me/SampleLinksOne/");
                }
            });
        }

        if (facebook != null) {
            facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink("https://heylink.me/SampleLinksTwo/");
                }
            });
        }

        if (instagram != null) {
            instagram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink("https://heylink.me/SampleLinksThree/");
                }
            });
        }

        if (allAgent != null) {
            allAgent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink("https://heylink.me/SampleLinksFour/");
                }
            });
        }

        if (allPlayer != null) {
            allPlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink("https://heylink.me/SampleLinksFive/");
                }
            });
        }

        if (telegramGroup != null) {
            telegramGroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openLink("https://t.me/+SampleGroupInvite");
                }
            });
        }

        // This button opens an in-app dialog with a QR image rather than leaving the app.
        if (gcash != null) {
            gcash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGcashQR();
                }
            });
        }

        // Opens the dialer rather than a link.
        if (contact != null) {
            contact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callNumber();
                }
            });
        }

    }

    /**
     * Hands the URL to whichever installed app handles ACTION_VIEW; if none can, startActivity
     * throws and a short toast replaces the crash.
     */
    private void openLink(String url) {

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(MainActivity.this, "Hindi mabuksan ang link.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * ACTION_DIAL only fills in the number in the dialer and places no call, so no call permission
     * is needed; a device with no dialer lands in the catch and shows a toast.
     */
    private void callNumber() {

        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:09000000000"));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(MainActivity.this, "Phone dialer is not available.", Toast.LENGTH_SHORT).show();
        }

    }

    private void showGcashQR() {

        // The image view is built in code and passed to the dialog as its custom content.
        ImageView qrImage = new ImageView(MainActivity.this);
        qrImage.setImageResource(R.drawable.gcash_qr);
        // Lets the view resize its bounds to the image's aspect ratio so the QR code is not
        // stretched.
        qrImage.setAdjustViewBounds(true);

        // 15 dp becomes 45 px at density 3.0 (45 + 0.5 truncates to 45) and 41 px at density 2.75
        // (41.25 + 0.5 truncates to 41).
        int padding = dpToPx(15);
        qrImage.setPadding(padding, padding, padding, padding);

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

        builder.setTitle("GCASH QR CODE");
        builder.setView(qrImage);

        builder.setPositiveButton("CLOSE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();

    }

    private void applyGradientToTexts() {

        // android.R.id.content is the frame that holds the layout set in onCreate, so the search
        // covers every view inflated from activity_main.
        View root = findViewById(android.R.id.content);

        if (root instanceof ViewGroup) {
            searchTextViews((ViewGroup) root);
        }

        // Returns null only if building the title view throws, in which case the action bar is
        // left untouched.
        TextView actionBarTitle = createGradientActionBarTitle();

        if (actionBarTitle != null) {
            // getActionBar returns null when the theme has no action bar; the resulting exception
            // is caught and ignored, and the screen keeps its default title handling.
            try {
                getActionBar().setDisplayShowTitleEnabled(false);
                getActionBar().setDisplayShowCustomEnabled(true);
                getActionBar().setCustomView(actionBarTitle);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Depth-first walk of the view tree that tints every TextView whose text contains the marker,
     * including Buttons, since they are TextViews.
     */
    private void searchTextViews(ViewGroup parent) {

        int count = parent.getChildCount();

        for (int i = 0; i < count; i++) {

            View child = parent.getChildAt(i);

            // TextView is checked first; it is not a ViewGroup, so only container children are
            // searched further.
            if (child instanceof TextView) {

                TextView textView = (TextView) child;

                // Starts empty so a view with null text is treated as not matching instead of
                // throwing.
                String text = "";

                if (textView.getText() != null) {
                    text = textView.getText().toString();
                }

                // Upper-casing makes the match case-insensitive, so "Developer: name" also
                // matches.
                if (text.toUpperCase().contains("DEVELOPER:")) {
                    applyGradient(textView);
                }

            } else if (child instanceof ViewGroup) {
                searchTextViews((ViewGroup) child);
            }

        }

    }

    /**
     * Paints the text with a fixed 400 dp horizontal gradient; with null positions the three
     * colours sit at the start, middle and end, and CLAMP holds the last colour beyond 400 dp.
     */
    private void applyGradient(final TextView textView) {

        Shader shader = new LinearGradient(
                0,
                0,
                dpToPx(400),
                0,
                new int[]{
                        Color.rgb(255, 0, 102),
                        Color.rgb(180, 0, 255),
                        Color.rgb(0, 120, 255)
                },
                null,
                Shader.TileMode.CLAMP
        );

        textView.getPaint().setShader(shader);
        // Setting a shader does not redraw by itself, so the view is invalidated to repaint with
        // it.
        textView.invalidate();

    }

    /**
     * Builds a bold 24 sp title whose gradient spans 200 dp, so a wider title shows only the last
     * colour past that width.
     */
    private TextView createGradientActionBarTitle() {

        try {
            TextView titleView = new TextView(MainActivity.this);
            titleView.setText("NOVAHUB");
            titleView.setTextSize(24);
            titleView.setTypeface(null, Typeface.BOLD);
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            titleView.setPadding(dpToPx(8), 0, dpToPx(8), 0);

            Shader shader = new LinearGradient(
                    0,
                    0,
                    dpToPx(200),
                    0,
                    new int[]{
                            Color.rgb(255, 0, 102),
                            Color.rgb(180, 0, 255),
                            Color.rgb(0, 120, 255)
                    },
                    null,
                    Shader.TileMode.CLAMP
            );

            titleView.getPaint().setShader(shader);

            return titleView;

        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Sizes the gradient to the text's measured width, so the three colours span exactly the text
     * rather than a fixed length.
     */
    class GradientTextRunnable implements Runnable {

        private final TextView textView;

        GradientTextRunnable(TextView textView) {
            this.textView = textView;
        }

        @Override
        public void run() {

            // measureText gives the drawn width in pixels for the current paint; for example, a
            // 120 px wide text gets a gradient from 0 to 120.
            float width = textView.getPaint().measureText(textView.getText().toString());

            // Empty text measures 0, and a zero-length gradient is skipped, leaving the paint
            // without a shader.
            if (width <= 0) {
                return;
            }

            Shader shader = new LinearGradient(
                    0,
                    0,
                    width,
                    0,
                    new int[]{
                            0xFFFF0055,
                            0xFF7B00FF,
                            0xFF00C6FF
                    },
                    null,
                    Shader.TileMode.CLAMP
            );

            textView.getPaint().setShader(shader);
            textView.invalidate();

        }

    }

    /**
     * Same width-fitted gradient as GradientTextRunnable, applied to a title view.
     */
    class GradientTitleRunnable implements Runnable {

        private final TextView titleView;

        GradientTitleRunnable(TextView titleView) {
            this.titleView = titleView;
        }

        @Override
        public void run() {

            float width = titleView.getPaint().measureText(titleView.getText().toString());

            if (width <= 0) {
                return;
            }

            Shader shader = new LinearGradient(
                    0,
                    0,
                    width,
                    0,
                    new int[]{
                            0xFFFF0055,
                            0xFF7B00FF,
                            0xFF00C6FF
                    },
                    null,
                    Shader.TileMode.CLAMP
            );

            titleView.getPaint().setShader(shader);
            titleView.invalidate();

        }

    }

    /**
     * Converts density-independent pixels to pixels, adding 0.5 before the int cast so the result
     * rounds to the nearest pixel.
     */
    private int dpToPx(int dp) {

        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);

    }

    private void checkForUpdate() {

        // The system property, when set, replaces the built-in URL; the task receives it as
        // params[0].
        new UpdateTask().execute(System.getProperty("update.url", UPDATE_URL));

    }

    /**
     * Falls back to 1 if the package lookup fails, so a remote versionCode of 2 or more would then
     * count as newer.
     */
    private int getCurrentVersionCode() {

        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            return 1;
        }

    }

    /**
     * The dialog offers only the update button and cannot be cancelled, so the user must press it
     * to leave.
     */
    private void showUpdateDialog(String title, String message, String latestVersionName, final String downloadUrl) {

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

        builder.setTitle(title);
        builder.setMessage(message + "\n\nLatest Version: " + latestVersionName);

        builder.setPositiveButton("UPDATE NOW!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // An absent downloadUrl arrives here as an empty string via optString's default,
                // so blank input shows a toast instead of opening an empty link.
                if (downloadUrl == null || downloadUrl.trim().length() == 0) {
                    Toast.makeText(MainActivity.this, "Walang download link.", Toast.LENGTH_LONG).show();
                } else {
                    openLink(downloadUrl);
                }

            }
        });

        builder.setCancelable(false);

        builder.show();

    }

    /**
     * Shown whenever no update dialog is, including after every failed or unreadable check.
     */
    private void showAnnouncement() {

        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);

        builder.setTitle("ANNOUNCEMENT!!");

        String announcement =
                "Welcome sa NOVAHUB APP!\n\n" +
                "Isang modernong platform na ginawa " +
                "para mas madali mong ma-access ang " +
                "aming mga importanteng links, contacts, " +
                "social media accounts, resources, at " +
                "iba pang features sa iisang application.\n\n" +
                "Simple. Fast. Convenient.\n" +
                "Built for the NOVAHUB Community.\n\n" +
                "Maraming salamat sa pag-download " +
                "at sa patuloy na suporta!\n\n" +
                "Tara, simulan na natin!\n\n" +
                "Owner and Developer App:\n" +
                "Alex Sample";

        builder.setMessage(announcement);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();

    }

    /**
     * Background fetch of the version JSON; unlike UpdateTask it does not check whether the
     * activity is finishing before showing dialogs.
     */
    private class UpdateCheckerTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();

                connection.setRequestMethod("GET");
                // Connect and read each time out after 10 seconds, and the resulting exception
                // lands in the catch as a null result.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setUseCaches(false);

                int responseCode = connection.getResponseCode();

                // Any non-200 status becomes null, which onPostExecute treats the same as a
                // network failure.
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    return null;
                }

                reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));

                StringBuilder builder = new StringBuilder();
                String line;

                // Lines are joined without separators; JSON strings cannot hold raw line breaks,
                // so the parsed result is unchanged.
                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }

                return builder.toString();

            } catch (Exception e) {
                return null;
            } finally {

                // Cleanup runs on every exit path, including the early null return; close errors
                // are ignored so disconnect still runs.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                    }
                }

                if (connection != null) {
                    connection.disconnect();
                }

            }

        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);

            // A blank body is treated like a failed fetch and goes straight to the announcement.
            if (response == null || response.trim().length() == 0) {
                showAnnouncement();
                return;
            }

            try {

                JSONObject json = new JSONObject(response);

                // getInt throws if versionCode is missing or not a number, which routes to the
                // announcement; the other keys fall back to defaults.
                int latestVersionCode = json.getInt("versionCode");
                String latestVersionName = json.optString("versionName", "Latest");
                String updateTitle = json.optString("updateTitle", "\u00f0\u0178\u0161\u20ac NEW UPDATE AVAILABLE");
                String updateMessage = json.optString("updateMessage", "May bagong update para sa NOVAHUB APP.");
                String downloadUrl = json.optString("downloadUrl", "");

                if (latestVersionCode > getCurrentVersionCode()) {
                    showUpdateDialog(updateTitle, updateMessage, latestVersionName, downloadUrl);
                } else {
                    showAnnouncement();
                }

            } catch (Exception e) {
                showAnnouncement();
            }

        }

    }

    /**
     * The task onCreate starts: fetches the body on a worker thread and returns null on any
     * failure, then decides on the main thread between the update dialog and the announcement.
     */
    private class UpdateTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            HttpURLConnection connection = null;
            BufferedReader reader = null;

            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();

                connection.setRequestMethod("GET");
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setUseCaches(false);

                int responseCode = connection.getResponseCode();

                if (responseCode != HttpURLConnection.HTTP_OK) {
                    return null;
                }

                reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));

                StringBuilder builder = new StringBuilder();
                String line;

                while ((line = reader.readLine()) != null) {
                    builder.append(line);
                }

                return builder.toString();

            } catch (Exception e) {
                return null;
            } finally {

                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                    }
                }

                if (connection != null) {
                    connection.disconnect();
                }

            }

        }

        @Override
        protected void onPostExecute(String response) {

            // The screen may be gone by the time the check answers, and no dialog can show on it.
            if (isFinishing() || isDestroyed()) {
                return;
            }

            // Only null is handled here; an empty body reaches the JSONObject constructor, which
            // throws, and the catch still shows the announcement.
            if (response == null) {
                showAnnouncement();
                return;
            }

            try {

                JSONObject json = new JSONObject(response);

                // A missing or non-numeric versionCode throws here; every other field has a
                // default, so only this key is required.
                int latestVersionCode = json.getInt("versionCode");
                String latestVersionName = json.optString("versionName", "Latest");
                String updateTitle = json.optString("updateTitle", "NEW UPDATE AVAILABLE");
                String updateMessage = json.optString("updateMessage", "May bagong update para sa NOVAHUB APP.");
                String downloadUrl = json.optString("downloadUrl", "");

                // Only a strictly higher remote code shows the update dialog; an equal code, for
                // example 5 against installed 5, shows the announcement.
                if (latestVersionCode > getCurrentVersionCode()) {
                    showUpdateDialog(updateTitle, updateMessage, latestVersionName, downloadUrl);
                } else {
                    showAnnouncement();
                }

            } catch (Exception e) {
                showAnnouncement();
            }

        }

    }


}
