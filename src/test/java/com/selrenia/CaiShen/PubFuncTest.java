/*
 * Checks PubFunc's time, date and carrier helpers and the channel lookup in EvmeNexUtils. The time
 * and date results go to the engine, so they are read from the latest "gl2jni" log entry.
 */
package com.selrenia.CaiShen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.telephony.TelephonyManager;

import com.EvmeNex.Utils.EvmeNexUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PubFuncTest {

	private static String lastEngineCall() {
		List<String> calls = Logs.of("gl2jni");
		return calls.get(calls.size() - 1);
	}

	@Test
	public void timeAndDatesReachTheEngine() throws Exception {
		// SetTime counts from this local moment; before and after bracket the call in whole
		// seconds.
		long base = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2005-01-01 10:00:00").getTime();
		long before = (System.currentTimeMillis() - base) / 1000;
		PubFunc.GetTime();
		long after = (System.currentTimeMillis() - base) / 1000;
		String[] time = lastEngineCall().split(" ");
		assertEquals("SetTime", time[0]);
		int seconds = Integer.parseInt(time[2]);
		// SetTime gives minutes and then seconds: for example "SetTime 10 5" is 10 × 60 + 5 = 605
		// seconds past the base.
		long elapsed = Long.parseLong(time[1]) * 60 + seconds;
		assertTrue(elapsed >= before && elapsed <= after && seconds < 60);

		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
		PubFunc.GetDate();
		assertEquals("SetDate " + day.format(new Date()), lastEngineCall());
		PubFunc.GetDate1();
		// GetDate1 is expected to give the day 24 hours before now, in the same yyyyMMdd form.
		assertEquals("SetDate1 " + day.format(new Date(System.currentTimeMillis() - 86400000L)),
				lastEngineCall());
	}

	@Test
	public void simOperatorGivesTheCarrier() {
		// The activity is only built, not set up; the carrier is read through PubFunc's static
		// activity.
		PubFunc.s_pActivity = Robolectric.buildActivity(FullscreenActivity.class).get();
		TelephonyManager tm = (TelephonyManager) PubFunc.s_pActivity.getSystemService(Context.TELEPHONY_SERVICE);
		// Each pair is a SIM operator code and the carrier it should give; an empty operator falls
		// back to YD.
		String[][] cases = {{"46000", "YD"}, {"46001", "LT"}, {"46003", "DX"}, {"", "YD"}};
		for (String[] c : cases) {
			shadowOf(tm).setSimOperator(c[0]);
			assertEquals(c[0], c[1], PubFunc.getPhoneUseMobileType());
		}
	}

	@Test
	public void channelAndDeviceComeFromTheMarkerAsset() {
		Context app = RuntimeEnvironment.getApplication();
		// With the app's own assets the lookup yields the channel and device names.
		assertArrayEquals(new String[] {"Gamebase", "default"}, new EvmeNexUtils(app).gainChannelDeviceZip());
		Context withoutMarker = new ContextWrapper(app) {
			@Override
			public AssetManager getAssets() {
				// The system's assets lack the app's marker asset, so the lookup is expected to
				// return null.
				return Resources.getSystem().getAssets();
			}
		};
		assertNull(new EvmeNexUtils(withoutMarker).gainChannelDeviceZip());
	}
}
