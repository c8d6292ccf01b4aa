package com.android.dress.library.multi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The more-games screen: a top bar (background, logo, close button) over a web view showing the
 * more-games page named by the string resource moregame_url.
 */
public class MoreGameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_moregame);
		((ImageView) findViewById(R.id.moregame_top_bg)).setImageResource(Globals._moregameTopbgId);
		((ImageView) findViewById(R.id.moregame_top_logo)).setImageResource(Globals._moregameTopLogoId);

		ImageButton close = new ImageButton(this);
		close.setImageResource(Globals._moregameTopCloseId);
		close.setBackgroundResource(R.drawable.moregame_close_selector);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		((RelativeLayout) findViewById(R.id.MoreGame_LinearLayout_top_bar)).addView(close, lp);

		WebView webView = findViewById(R.id.moregame_webview);
		// Pages open inside the web view rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getString(R.string.moregame_url));
	}
}
