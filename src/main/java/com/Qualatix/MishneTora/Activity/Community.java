/*
 * Shows a forum page in an embedded WebView with JavaScript enabled, keeping every link the page
 * follows inside that same view. Two image buttons animate on tap: one returns to Gerenciador and
 * closes this screen, and the other reloads the current page. The back key first steps through the
 * WebView's history and only leaves the activity when there is no earlier page.
 */
package com.Qualatix.MishneTora.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.Qualatix.MishneTora.R;

public class Community extends Activity {

	private final String FORUM_URL = "http://books-site.example/forum/";
	private WebView communityWebView = null;
	ImageButton imageButtonToMainMenu;
	ImageButton imageButtonRefresh;

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community);

		communityWebView = (WebView) findViewById(R.id.community_view);

		communityWebView.getSettings().setJavaScriptEnabled(true);
		// Without a client of its own, link clicks would be handed to an outside browser; the
		// inner class below keeps them here.
		communityWebView.setWebViewClient(new webViewClient());

		communityWebView.loadUrl(FORUM_URL);

		imageButtonToMainMenu = (ImageButton) findViewById(R.id.toMainMenu);
		imageButtonRefresh = (ImageButton) findViewById(R.id.refresh);

		imageButtonToMainMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(
						Community.this,
						com.Qualatix.MishneTora.R.anim.image_click));

				Intent toMainMenu = new Intent(Community.this,
						Gerenciador.class);
				// With CLEAR_TOP, an existing Gerenciador in the task is brought forward and the
				// activities above it are closed; finish() then removes this screen as well.
				toMainMenu.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(toMainMenu);
				finish();

			}
		});
		
		imageButtonRefresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				v.startAnimation(AnimationUtils.loadAnimation(
						Community.this,
						com.Qualatix.MishneTora.R.anim.image_click));
			
				communityWebView.reload();
				

			}
		});

	}

	@Override
	public void onBackPressed() {
		if (communityWebView != null && communityWebView.canGoBack()) {
			communityWebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	private class webViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL in the same view and returning true tells the WebView the navigation
			// was handled, so it stays in this activity.
			view.loadUrl(url);

			return true;
		}
	}

}
