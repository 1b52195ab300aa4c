/*
 * Checks EvmeNexPay's lookup of pay IDs, its choice of billing backend and PaySDKYD's mapping of
 * billing results to IPayListener calls. Each callback is recorded as a string in results, so one
 * list comparison checks both the outcome and the order. Billing answers are posted to the main
 * looper, so a test that pays must idle that looper before it asserts.
 */
package com.EvmeNex.Pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.selrenia.CaiShen.Load;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EvmeNexPayTest {

	/**
	 * Built with get() only, so Load's lifecycle never runs; it serves just as the Activity the
	 * pay classes need.
	 */
	private final Activity activity = Robolectric.buildActivity(Load.class).get();
	private final List<String> results = new ArrayList<String>();
	private final IPayListener listener = new IPayListener() {
		public void paySuccess(PayBean payBean) {
			results.add("success " + payBean.getPayID());
		}

		public void payError(PayBean payBean, String error) {
			// A missing bean is written as null, which is how the unknown-ID case shows up in
			// results.
			results.add("error " + (payBean == null ? null : payBean.getPayID()) + " " + error);
		}
	};

	/**
	 * PayConfig's fields are static and outlive a test, so each one goes back to its default
	 * afterwards.
	 */
	@After
	public void restore() {
		PayConfig.ispay = false;
		PayConfig.PayType = 0;
	}

	@Test
	public void unknownPayIdIsNotFoundAndReportsAnErrorWithoutABean() {
		EvmeNexPay pay = new EvmeNexPay(activity);
		assertNull(pay.GetPayBeanByPayID("999"));
		assertEquals("006", pay.GetPayBeanByPayID("102").getPayIDForYD());
		pay.Pay("999", listener);
		// Reported at once, with no looper idle, and with no bean because the ID matched nothing.
		assertEquals("[error null ]", results.toString());
	}

	@Test
	public void unknownBackendTypeFallsBackToTheCarrierBilling() {
		PayConfig.ispay = true;
		PayConfig.PayType = 1;
		EvmeNexPay pay = new EvmeNexPay(activity);
		// Type 7 matches no backend, so PayType is expected back at 0 and pay 102 then goes
		// through YD billing with its code 006.
		pay.initPay(7);
		assertEquals(0, PayConfig.PayType);
		pay.Pay("102", listener);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		// The billing class answers unpaid (result 2) unless setPaid(true) was called, and the
		// answer only arrives during the idle above.
		assertEquals("[error 102 2]", results.toString());
		assertTrue(ShadowLog.getLogsForTag("GameInterface").get(1).msg.startsWith("doBilling 006"));
	}

	@Test
	public void billingResultCodesMapToSuccessOrError() {
		PaySDKYD sdk = new PaySDKYD(activity);
		EvmeNexPay.CURRENTPAYBEAN = new PayBean("101", "coins", "200", "005", "", "TOOL5");
		// onResult reads the current bean and the listener from these shared statics, so they are
		// set directly.
		PayBase.iPayListener = listener;
		sdk.onResult(1, "005", "ok");
		sdk.onResult(1, "005", "10");
		sdk.onResult(2, "005", "failed");
		sdk.onResult(3, "005", "cancelled");
		sdk.onResult(1, "005", null);
		// Code 1 with the text "10" becomes error 10, while "ok" and null succeed; code 2 reports
		// "2" and code 3 reports "-1".
		assertEquals("[success 101, error 101 10, error 101 2, error 101 -1, success 101]",
				results.toString());
	}

	@Test
	public void presetBackendIsMadeOnFirstNeedAndLifecycleWaitsForIt() {
		PayConfig.ispay = true;
		EvmeNexPay pay = new EvmeNexPay(activity);
		pay.onResume();
		pay.onPause();
		// Lifecycle calls before any payment must not fail; 1 matches GameInterface.isMusicEnabled
		// returning true.
		assertEquals(1, pay.isMusicEnabled());
		pay.onDestroy();
	}
}
