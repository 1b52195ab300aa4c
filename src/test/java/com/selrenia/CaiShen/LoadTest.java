/*
 * Launches Load and then the game activity it starts, checking Load's window settings, the
 * handoff, and what the game's startup sends to the engine, to analytics and to the channel
 * server.
 */
package com.selrenia.CaiShen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import pay.activity.ConnToServer;

@RunWith(RobolectricTestRunner.class)
public class LoadTest {

	@Test
	public void loadHandsOverToTheGameWhichStartsTheEngineAndAnalytics() {
		Load load = Robolectric.buildActivity(Load.class).setup().get();
		WindowManager.LayoutParams params = load.getWindow().getAttributes();
		// Load is expected to keep the screen on at full brightness.
		assertTrue((params.flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(1.0f, params.screenBrightness, 0f);
		Intent next = shadowOf(load).getNextStartedActivity();
		assertEquals(FullscreenActivity.class.getName(), next.getComponent().getClassName());
		// Load finishes itself once it has started the game.
		assertTrue(load.isFinishing());

		// The game is started with Load's own intent, so it runs as it would after the handoff.
		ActivityController<FullscreenActivity> game = Robolectric.buildActivity(FullscreenActivity.class, next).setup();
		assertTrue(Logs.of("gl2jni").contains("SetStrInfo 1 游戏名称：Burn for Speed"));
		assertTrue(Logs.of("gl2jni").contains("SetStrInfo 2 游戏版本：V1.0"));
		assertTrue(Logs.of("gl2jni").contains("SetMoreGameBtnVisible 1"));
		assertTrue(Logs.of("TalkingData").contains("init YOUR_TALKINGDATA_APP_ID Gamebase"));
		// The third analytics entry is the account type call, expected as anonymous.
		assertTrue(Logs.of("TalkingData").get(2).endsWith(" ANONYMOUS"));
		// The game's startup sets the channel to "1", the value the login later reports to the
		// channel server.
		assertEquals("1", ConnToServer.idChannel);
		game.pause().stop().destroy();
	}
}
