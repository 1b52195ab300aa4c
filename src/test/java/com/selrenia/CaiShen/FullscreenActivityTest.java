/*
 * Drives FullscreenActivity through Robolectric and checks what reaches the engine, read back from
 * the "gl2jni" log tag, and what reaches analytics, billing and the channel server under their own
 * tags. Engine commands go in either through GL2JNILib.SetCommandType, where the activity's
 * polling takes them, or straight onto the activity's m_Handler. The save string and the command
 * type are static engine state, so each test starts from cleared values. Every test must call
 * launch(), because stop() tears down the controller it creates.
 */
package com.selrenia.CaiShen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.cmgame.billing.api.GameInterface;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FullscreenActivityTest {

	/**
	 * The tests read the first field as the stage index (3) and the last as the coin amount
	 * (123456); the fields in between are what the login test expects in its event.
	 */
	private static final String GAME = "3,porsche,2,2,1,4,5,123456";
	private ActivityController<FullscreenActivity> controller;
	private FullscreenActivity activity;

	@Before
	public void start() {
		GL2JNILib.SetSaveString("");
		GL2JNILib.SetCommandType(0);
	}

	@After
	public void stop() {
		controller.pause().stop().destroy();
		// The billing paid flag is static, so it is cleared for the next test.
		GameInterface.setPaid(false);
	}

	private void launch() {
		controller = Robolectric.buildActivity(FullscreenActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Only queues the message, so several sends before one idle let the purchase test see what
	 * happens to a command that arrives while a payment is running.
	 */
	private void send(int command) {
		Handler handler = activity.m_Handler;
		handler.sendEmptyMessage(command);
	}

	private void handle(int command) {
		send(command);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Waits 300 ms of real time and then drains the main looper, giving the activity's command
	 * polling a chance to post; the tests call it once for each poll they rely on.
	 */
	private void pollOnce() throws InterruptedException {
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Pointer index 0 sits at (10, 20) and index 1 at (110, 120), so the expected coordinates show
	 * which pointer the activity reads.
	 */
	private static MotionEvent twoPointers(int action) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 10 + 100 * i;
			coords[i].y = 20 + 100 * i;
		}
		return MotionEvent.obtain(0, 0, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void touchesReachTheEngine() {
		launch();
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 11, 21, 0));
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 12, 22, 0));
		activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 13, 23, 0));
		// Expected as touchBegin 110 120, which is the second pointer's own position and not the
		// first one's.
		activity.onTouchEvent(twoPointers(MotionEvent.ACTION_POINTER_2_DOWN));
		activity.onTouchEvent(twoPointers(MotionEvent.ACTION_POINTER_2_UP));
		// Launching may log engine calls as well, so only the last six entries are compared.
		assertEquals(Arrays.asList("touchBegin 10 20", "touchMove 11 21", "touchEnd 12 22",
				"touchCancel 13 23", "touchBegin 110 120", "touchEnd 110 120"), Logs.of("gl2jni").subList(
				Logs.of("gl2jni").size() - 6, Logs.of("gl2jni").size()));
	}

	@Test
	public void rendererStartsTheEngineWithTheSavedGameWhichPauseWritesBack() {
		RuntimeEnvironment.getApplication().getSharedPreferences("info", Context.MODE_PRIVATE)
				.edit().putString("info", GAME).commit();
		launch();
		// mRenderer is GLSurfaceView's private field; taking it lets the test drive the renderer
		// by hand without a GL thread.
		GLSurfaceView.Renderer renderer = ReflectionHelpers.getField(activity.mView, "mRenderer");
		renderer.onSurfaceCreated(null, null);
		// On this first surface the engine starts at 800x480 and is handed the save read from
		// preferences.
		renderer.onSurfaceChanged(null, 800, 480);
		renderer.onDrawFrame(null);
		assertTrue(Logs.of("gl2jni").containsAll(Arrays.asList("init 800 480 assets",
				"SetSaveString " + GAME, "step 0")));
		assertEquals(3, GL2JNILib.GetCurStageIndex());
		// Pausing writes the engine's save back under the same preference key.
		controller.pause();
		assertEquals(GAME, activity.getSharedPreferences("info", Context.MODE_PRIVATE).getString("info", null));
		controller.resume();

		GL2JNILib.SetSaveString("4" + GAME.substring(1));
		// The save is handed over only once per view, so this second surface keeps the engine at
		// stage 4 rather than restoring stage 3 from preferences.
		renderer.onSurfaceChanged(null, 800, 480);
		assertEquals(4, GL2JNILib.GetCurStageIndex());
	}

	@Test
	public void tiltIsNormalisedAndSmoothedIntoTheEngine() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		launch();
		assertTrue(shadowOf(sensors).hasListener(activity, accelerometer));
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 0f, 9.8f}).build());
		// A single still reading of 9.8 on z arrives as 0.2, so the engine gets a processed value
		// and not the raw one.
		assertTrue(Logs.of("gl2jni").contains("SetAccel 0 0 0.2"));
	}

	@Test
	public void backKeyAsksTheEngineToExitAndTheConfirmationCanBeCancelled() throws Exception {
		launch();
		GL2JNILib.SetSaveString(GAME);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(Logs.of("gl2jni").contains("GameExit"));
		pollOnce();
		// After one poll the engine's save is already stored, before anyone answers the exit
		// dialog.
		assertEquals(GAME, activity.getSharedPreferences("info", Context.MODE_PRIVATE).getString("info", null));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		// The negative button calls onCancelExit, after which the activity must keep running.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void pollHandsEachEngineCommandOverOnceAndStopsWhilePaused() throws Exception {
		launch();
		GL2JNILib.SetCommandType(205);
		pollOnce();
		pollOnce();
		// Command 205 is cleared to 0 once it is taken, and its item report is the latest
		// analytics entry.
		assertEquals(0, GL2JNILib.GetCommandType());
		assertEquals(Collections.singletonList("item onUse daodan 1"), Logs.of("TalkingData").subList(
				Logs.of("TalkingData").size() - 1, Logs.of("TalkingData").size()));

		controller.pause();
		assertTrue(Logs.of("gl2jni").contains("SetThreadPause"));
		assertTrue(Logs.of("TalkingData").contains("onPause"));
		GL2JNILib.SetCommandType(206);
		pollOnce();
		// While the activity is paused the command stays unread in the engine; the poll after
		// resume hands it over.
		assertEquals(206, GL2JNILib.GetCommandType());
		controller.resume();
		pollOnce();
		assertTrue(Logs.of("TalkingData").contains("item onUse dunpai 1"));
	}

	@Test
	public void missionAndItemCommandsAreReported() {
		launch();
		GL2JNILib.SetSaveString(GAME);
		handle(201);
		handle(202);
		handle(203);
		handle(206);
		handle(207);
		// The failure cause joins the save's second and third fields with an underscore.
		assertTrue(Logs.of("TalkingData").containsAll(Arrays.asList("mission onBegin 3",
				"mission onFailed 3 porsche_2", "mission onCompleted 3", "item onUse dunpai 1",
				"item onUse danqi 1")));
	}

	@Test
	public void loginReportsTheGameStateAndConnectsWithTheChannel() {
		launch();
		activity.imeistring = "imei1";
		GL2JNILib.SetSaveString(GAME);
		handle(204);
		// Expected as 1, matching GameInterface.isMusicEnabled returning true.
		assertTrue(Logs.of("gl2jni").contains("SetSoundState 1"));
		String login = Logs.of("TalkingData").get(Logs.of("TalkingData").size() - 1);
		// The login event is the latest analytics entry; 123456 coins fall in the 100000----150000
		// bucket, and DeviceID is the IMEI set above.
		for (String part : new String[] {"onEvent Login", "CurCarLevel=2", "CurCarName=porsche",
				"BuyedCarCount=2", "DaoDanCount=1", "DanQiCount=4", "DunPaiCount=5",
				"coin=100000----150000", "DeviceID=imei1"}) {
			assertTrue(login, login.contains(part));
		}
		// Exactly one connection is expected, so launching alone makes none and this login makes
		// it with channel 1.
		assertEquals(Collections.singletonList("connect channel 1"), Logs.of("ConnToServer"));
	}

	@Test
	public void moreGamesOpensTheBillingSdkPage() {
		launch();
		handle(209);
		assertTrue(Logs.of("GameInterface").contains("viewMoreGames"));
	}

	@Test
	public void purchaseFailsUnpaidAndSucceedsPaidDroppingCommandsWhilePaying() {
		launch();
		// An unknown command starts no payment and sends no IAP click event.
		handle(999);
		assertFalse(activity.m_bPaying);
		assertFalse(Logs.of("TalkingData").toString().contains("ClickIAP"));

		send(102);
		send(205);
		// Both run in this one idle: 102 starts billing, whose unpaid answer only comes as a later
		// message, so 205 arrives mid-payment and must leave no item report.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.m_bPaying);
		assertTrue(Logs.of("GameInterface").contains("doBilling 006 unpaid"));
		assertFalse(Logs.of("TalkingData").toString().contains("daodan"));
		assertFalse(Logs.of("TalkingData").toString().contains("FinishIAP"));

		GameInterface.setPaid(true);
		send(102);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.m_bPaying);
		// The order id contains the pay ID, and the same id links the charge request to its
		// success event.
		String order = activity.m_sPayOrderId;
		assertTrue(order.contains("102"));
		assertTrue(Logs.of("gl2jni").contains("SetCommandTypeIn 102"));
		String talk = Logs.of("TalkingData").toString();
		assertTrue(talk.contains("onEvent ClickIAP"));
		assertTrue(talk.contains("onChargeRequest " + order + " 102 6.0 CNY 6.0 GamebasePay"));
		assertTrue(talk.contains("onEvent FinishIAP"));
		assertTrue(talk.contains("onChargeSuccess " + order));
	}
}
