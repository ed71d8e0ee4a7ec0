/*
 * Shows an announcement dialog, then wires each button in activity_main to a listener that opens a
 * fixed link or the phone dialer through an implicit Intent. onCreate runs in a set order: set the
 * layout, show the dialog, look up the views, paint the developer text with a gradient, attach the
 * listeners, then show a toast. Each listener is an inner class that captures MainActivity.this
 * and calls startActivity on it. Only the Telegram and dial listeners handle a failed start; the
 * other listeners let any exception from startActivity propagate.
 */
package org.ja.iphunter;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.soltanor.iphunter.R;

public class MainActivity extends Activity {
	private Button telegram;
	private Button teambosscjwebsite;
	private Button kdramamodapp;
	private Button facebook;
	private Button instagrambtn;
	private Button allagentlink;
	private Button allplayerlink;
	private Button tggroupofteambosscj;
	private Button contactNumber;
	/**
	 * Holds the announcement builder; showWelcomeDialog replaces it with a new one on each call.
	 */
	private AlertDialog.Builder welcome;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Hands this activity to ADRTLogCatReader.onContext before super.onCreate runs.
		ADRTLogCatReader.onContext(this, "com.aide.ui.fagmmmu.kotlin");
		super.onCreate(savedInstanceState);
		
		// Must come before the findViewById calls; without a content view they return null and the
		// setOnClickListener calls below throw NullPointerException.
		setContentView(R.layout.activity_main);
		// show() does not block, so the views below are still looked up and bound while the dialog
		// sits on top of the screen.
		showWelcomeDialog();
		
		telegram = findViewById(R.id.telegram);
		teambosscjwebsite = findViewById(R.id.teambosscjwebsite);
		kdramamodapp = findViewById(R.id.kdramamodapp);
		facebook = findViewById(R.id.facebook);
		instagrambtn = findViewById(R.id.instagram);
		allagentlink = findViewById(R.id.allagentlink);
		allplayerlink = findViewById(R.id.allplayerlink);
		tggroupofteambosscj = findViewById(R.id.tggroupofteambosscj);
		// The view with id TextResult serves as the dial button; the generic findViewById assigns
		// it as a Button.
		contactNumber = findViewById(R.id.TextResult);
		
		TextView developer = findViewById(R.id.developer);
		// Only this view is null-checked; if the layout lacks any of the button ids above, the
		// matching setOnClickListener call throws.
		if (developer != null) {
			
			applyRainbowText(developer);
			
		}
		
		telegram.setOnClickListener(new TelegramClickListener());
		
		teambosscjwebsite.setOnClickListener(new WebsiteClickListener());
		kdramamodapp.setOnClickListener(new KdramaClickListener());
		facebook.setOnClickListener(new FacebookClickListener());
		// This resolves to MainActivity's own InstagramClickListener, not to the like-named
		// classes nested inside other listeners, which are only in scope within their enclosing
		// class.
		instagrambtn.setOnClickListener(new InstagramClickListener());
		
		// Like the Instagram case, these names resolve to MainActivity's direct inner classes.
		allagentlink.setOnClickListener(new AgentlinkClickListener());
		allplayerlink.setOnClickListener(new PlayerLinkClickListener());
		
		tggroupofteambosscj.setOnClickListener(new TelegramGroupClickListener());
		contactNumber.setOnClickListener(new DialClickListener());
		// Uses the application context, so the toast does not depend on this activity's window.
		Toast.makeText(getApplicationContext(), "Developed by: Juan Dela Cruz", Toast.LENGTH_SHORT).show();
		
		
	}
	/**
	 * Builds a new dialog each call with a two-paragraph message and one OK button that only
	 * closes it.
	 */
	private void showWelcomeDialog() {
       
        welcome = new AlertDialog.Builder(this);
        welcome.setTitle("ANNOUNCEMENT!!");
       StringBuffer message = new StringBuffer();
       message.append("AKO PO SI JUAN DELA CRUZ, AKO PO AY ISANG HANDLER SA CASINO SINCE 2022 AKO NAG START MAG PROMOTE NG CASINO ONLINE GAMBLING, ANG TEAM KO PO AY, TEAMEXAMPLE!!\n\n");
       message.append("KUNG MAY TANONG PO KAYO OR CONCERN,NANDITO NAPO LAHAT NG CONTACTS AT SOCIAL MEDIA ACCOUNT KO, CLICK MO LANG ITONG, (OK)");
        welcome.setMessage(message.toString());

       
        // The listener ignores which button was pressed and dismisses the dialog it is given.
        welcome.setPositiveButton("OK", new DismissDialogListener());

       
        welcome.show();
    }
	private void applyRainbowText(TextView tv) {
		if (tv == null) return;
		
		
		// Measures the text as drawn with the paint's current size, so the gradient spans the text
		// rather than the whole view width.
		float width = tv.getPaint().measureText(tv.getText().toString());

		// With null positions, the three colours are spaced evenly. For text measuring 240 px they
		// sit at x = 0, 120 and 240, and CLAMP repeats the end colours past either side.
		Shader textShader = new LinearGradient(0, 0, width, 0,
			new int[] { 
				0xFFFF0055, 
				0xFF7B00FF, 
				0xFF00C6FF 
			}, 
		null, Shader.TileMode.CLAMP);

		
		// The shader stays on the paint, so the gradient keeps the width measured here even if the
		// text changes later. invalidate forces a redraw with it.
		tv.getPaint().setShader(textShader);
		tv.invalidate();
		
	}
	
		class DialogDismissListener implements View.OnClickListener {
    private final MainActivity activity;
    private final Dialog dialog;

    DialogDismissListener(Dialog dialog) {
        this.dialog = dialog;
        this.activity = MainActivity.this;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

    /**
     * Shared by the announcement's OK button. It closes the DialogInterface passed to onClick.
     */
    class DismissDialogListener implements DialogInterface.OnClickListener {
		private final MainActivity activity;

		DismissDialogListener() {
			this.activity = MainActivity.this;
		}

		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}
	}

	class RainbowRunnable implements Runnable {
		private final MainActivity activity;

		private final TextView textView;

		RainbowRunnable(TextView textView) {
			this.activity = MainActivity.this;
			this.textView = textView;
		}

		public void run() {
			int w = this.textView.getWidth();

			// Not laid out yet: fall back to a fixed gradient width
			if (w <= 0) w = 500;

			Shader textShader = new LinearGradient(0, 0, w, 0,
											new int[] { 
												0xFFFF0055, 
												0xFF7B00FF, 
												0xFF00C6FF 
											}, 
										null, Shader.TileMode.CLAMP);

			this.textView.getPaint().setShader(textShader);
			this.textView.invalidate();
		}
	}
	class TelegramClickListener implements View.OnClickListener {
		private final MainActivity activity;

		TelegramClickListener() {
			this.activity = MainActivity.this;
		}

		/**
		 * The tg scheme opens the Telegram app. If no activity handles it, startActivity throws
		 * and the https link is opened instead. The fallback call itself is not guarded.
		 */
		public void onClick(View view) {
			// Try the Telegram app first, then the web link
			try {
				Intent tg = new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=exampleteam"));
				this.activity.startActivity(tg);
			} catch (Exception e) {
				Intent tg = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/exampleteam"));
				this.activity.startActivity(tg);
			}
		}
	}
	/**
	 * Handles the website button; its onClick comes after the nested class.
	 */
	class WebsiteClickListener implements View.OnClickListener {
		private final MainActivity activity;

		WebsiteClickListener() {
			this.activity = MainActivity.this;
		}
class InstagramClickListener implements View.OnClickListener {
    private final WebsiteClickListener parent;
    InstagramClickListener() { this.parent = WebsiteClickListener.this; }
    public void onClick(View v) {
	
	Intent instagram = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/example_user/"));
	parent.activity.startActivity(instagram);
	}
}
		/**
		 * Opens the team site with ACTION_VIEW; the system chooses the app that handles the https
		 * link.
		 */
		public void onClick(View view) {
			Intent website = new Intent(Intent.ACTION_VIEW, Uri.parse("https://teamsite.example/"));
			this.activity.startActivity(website);
			
		}
	}
	/**
	 * Handles the kdramamodapp button; its own onClick follows the two nested classes.
	 */
	class KdramaClickListener implements View.OnClickListener {
		private final MainActivity activity;

		KdramaClickListener() {
			this.activity = MainActivity.this;
		}
class InstagramClickListener implements View.OnClickListener {
    private final KdramaClickListener parent;
    InstagramClickListener() { this.parent = KdramaClickListener.this; }
    public void onClick(View v) {
	
	Intent instagram = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/example_user/"));
	parent.activity.startActivity(instagram);
	}
}
class AgentlinkClickListener implements View.OnClickListener {
    private final KdramaClickListener parent;
    AgentlinkClickListener() { this.parent = KdramaClickListener.this; }
    public void onClick(View v) {
	
	Intent upline = new Intent(Intent.ACTION_VIEW, Uri.parse("https://heylink.me/example-agents/"));
	parent.activity.startActivity(upline);
	}
}

		/**
		 * Opens the link page for the kdramamodapp button.
		 */
		public void onClick(View view) {
			
			Intent kdramamodapp = new Intent(Intent.ACTION_VIEW, Uri.parse("https://heylink.me/example-kdrama/"));
			this.activity.startActivity(kdramamodapp);
		}
	}
	
	/**
	 * Handles the facebook button; its onClick follows the three nested classes.
	 */
	class FacebookClickListener implements View.OnClickListener {
		private final MainActivity activity;

		FacebookClickListener() {
			this.activity = MainActivity.this;
		}
class InstagramClickListener implements View.OnClickListener {
    private final FacebookClickListener parent;
    InstagramClickListener() { this.parent = FacebookClickListener.this; }
    public void onClick(View v) {
	
	Intent instagram = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/example_user/"));
	parent.activity.startActivity(instagram);
	}
}

class AgentlinkClickListener implements View.OnClickListener {
    private final FacebookClickListener parent;
    AgentlinkClickListener() { this.parent = FacebookClickListener.this; }
    public void onClick(View v) {
	
	Intent upline = new Intent(Intent.ACTION_VIEW, Uri.parse("https://heylink.me/example-agents/"));
	parent.activity.startActivity(upline);
	}
}
class PlayerLinkClickListener implements View.OnClickListener {
    private final FacebookClickListener parent;
    PlayerLinkClickListener() { this.parent = FacebookClickListener.this; }
    public void onClick(View v) {
	
	Intent playerLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://heylink.me/example-players/"));
	parent.activity.startActivity(playerLink);
	}
}

		/**
		 * Opens the link page set for the facebook button.
		 */
		public void onClick(View view) {
			final Intent facebook = new Intent(Intent.ACTION_VIEW, Uri.parse("https://heylink.me/example-fb/"));
			this.activity.startActivity(facebook);
		}
	}
	
	/**
	 * Bound to the instagram button. It opens a link page, not the profile URL used in the nested
	 * classes of the same name.
	 */
	class InstagramClickListener implements View.OnClickListener {
		private final MainActivity activity;

		InstagramClickListener() {
			this.activity = MainActivity.this;
		}

		public void onClick(View view) {
			final Intent instagram = new Intent(Intent.ACTION_VIEW, Uri.parse("https://heylink.me/example-ig/"));
			this.activity.startActivity(instagram);
		}
	}
	/**
	 * Bound to the allagentlink button.
	 */
	class AgentlinkClickListener implements View.OnClickListener {
		private final MainActivity activity;

		AgentlinkClickListener() {
			this.activity = MainActivity.this;
		}

		public void onClick(View view) {
			final Intent upline = new Intent(Intent.ACTION_VIEW, Uri.parse("https://heylink.me/example-agents/"));
			this.activity.startActivity(upline);
		}
		}
		/**
		 * Bound to the allplayerlink button.
		 */
		class PlayerLinkClickListener implements View.OnClickListener {
		private final MainActivity activity;

		PlayerLinkClickListener() {
			this.activity = MainActivity.this;
		}

		public void onClick(View view) {
			final Intent playerLink = new Intent(Intent.ACTION_VIEW, Uri.parse("https://heylink.me/example-players/"));
			this.activity.startActivity(playerLink);
		}
		}
		/**
		 * Opens the group invite link as a plain https URL, with no app-scheme attempt first,
		 * unlike TelegramClickListener.
		 */
		class TelegramGroupClickListener implements View.OnClickListener {
			private final MainActivity activity;

			TelegramGroupClickListener() {
				this.activity = MainActivity.this;
			}

			public void onClick(View view) {
				final Intent telegramGroup = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/+exampleinvite"));
				this.activity.startActivity(telegramGroup);
			}
		}
	
	
		class DialClickListener implements View.OnClickListener {
			private final MainActivity activity;

			DialClickListener() {
				this.activity = MainActivity.this;
			}

			/**
			 * ACTION_DIAL only opens the dialer with the number filled in, so no call permission
			 * is needed. If no dialer exists, startActivity throws, and the exception is caught
			 * and shown as a toast.
			 */
			public void onClick(View view) {
				Intent dial = new Intent(Intent.ACTION_DIAL);
				dial.setData(Uri.parse("tel:09000000000")); 
				try {
					this.activity.startActivity(dial);
				} catch (Exception e) {
					Toast.makeText(this.activity, "Phone dialer is not available.", Toast.LENGTH_SHORT).show();
				}
			}
		}
}
