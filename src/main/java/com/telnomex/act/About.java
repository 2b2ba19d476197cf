/*
 * Shows the about screen: it marks the about tab, titles the header in the bundled font, and sends
 * the email, web and video buttons to one click handler that starts an intent for each. The email
 * button opens a chooser of mail apps; the other two open a view intent for a fixed address.
 */
package com.telnomex.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telnomex.R;
import com.telnomex.fragments.TabbarFragment;

public class About extends Activity implements OnClickListener {
	Typeface tf;
	TextView txtHeader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, since Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		TabbarFragment.setTab("about");

		setContentView(R.layout.activity_about);

		bind();
	}

	private void bind() {
		tf = Typeface.createFromAsset(getAssets(), "ValiseMontreal.otf");
		TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
		txtHeader.setText("About");
		txtHeader.setTypeface(tf);

		ImageButton btnEmail = (ImageButton) findViewById(R.id.btnEmail);
		btnEmail.setOnClickListener(this);

		ImageButton btnWeb = (ImageButton) findViewById(R.id.btnWeb);
		btnWeb.setOnClickListener(this);

		ImageButton btnYoutube = (ImageButton) findViewById(R.id.btnYoutube);
		btnYoutube.setOnClickListener(this);

	}

	@Override
	public void onClick(View clickedButton) {
		switch (clickedButton.getId()) {
		case R.id.btnEmail:
			// SENDTO with a mailto URI matches only apps that handle email, and the chooser asks
			// the user each time.
			Intent iEmail = new Intent(Intent.ACTION_SENDTO, Uri
					.fromParts("mailto", "info@recipes.example", null));
			startActivity(Intent.createChooser(iEmail, "Send email..."));
			break;
		case R.id.btnWeb:
			Intent i = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.recipes.example/"));
			startActivity(i);
			break;
		case R.id.btnYoutube:
			Intent iYoutube = new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://m.youtube.com/user/examplechannel"));
			startActivity(iYoutube);
			break;

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Plays the same appear animation every time the screen resumes, including on return from
		// another screen.
		overridePendingTransition(R.anim.appear, R.anim.appear);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}

}
