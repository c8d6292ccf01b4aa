/*
 * A Robolectric test that the more-games button starts MoreGameActivity. The activity must show
 * the top bar images whose ids are kept in Globals, have a close button as the bar's last child,
 * and load the moregame_url string in its WebView. Clicking close must finish the activity.
 */
package com.android.dress.library.multi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.selratra.android_mybeautyspa.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreGameTest {
	private static int res(Drawable d) {
		// Robolectric records the resource a drawable was made from, so images are compared by
		// resource id.
		return shadowOf(d).getCreatedFromResId();
	}

	@Test
	public void moreButtonOpensMoreGamesWithTopBarAndPage() {
		GameHost.start(false);
		GameHost.tap("ui/menu_more.png");
		Intent intent = shadowOf(GameHost.controller.get()).getNextStartedActivity();
		assertEquals(MoreGameActivity.class.getName(), intent.getComponent().getClassName());
		// Robolectric only records the started intent, so the activity is built from that intent
		// here.
		MoreGameActivity a = Robolectric.buildActivity(MoreGameActivity.class, intent).setup().get();
		assertEquals(Globals._moregameTopbgId, res(((ImageView) a.findViewById(R.id.moregame_top_bg)).getDrawable()));
		assertEquals(Globals._moregameTopLogoId, res(((ImageView) a.findViewById(R.id.moregame_top_logo)).getDrawable()));
		ViewGroup bar = a.findViewById(R.id.MoreGame_LinearLayout_top_bar);
		// The close button is found by position, as the top bar's last child.
		ImageButton close = (ImageButton) bar.getChildAt(bar.getChildCount() - 1);
		assertEquals(Globals._moregameTopCloseId, res(close.getDrawable()));
		assertEquals(R.drawable.moregame_close_selector, res(close.getBackground()));
		WebView web = a.findViewById(R.id.moregame_webview);
		assertEquals(a.getString(R.string.moregame_url), shadowOf(web).getLastLoadedUrl());
		assertFalse(a.isFinishing());
		close.performClick();
		assertTrue(a.isFinishing());
	}
}
