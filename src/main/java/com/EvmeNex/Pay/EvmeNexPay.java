/*
 * Keeps a table of purchasable items keyed by pay ID, picks a billing backend from the detected
 * carrier, and forwards purchases, lifecycle events, more-games, exit and music queries to that
 * backend. The constructor fills the table and, only when PayConfig.ispay is false, sets
 * PayConfig.PayType and calls initPay. Pay looks up the item and stores it in the static
 * CURRENTPAYBEAN, which PayBase reads when reporting a result. It then calls initPay if no backend
 * exists yet and hands the listener to the backend.
 */
package com.EvmeNex.Pay;

import android.app.Activity;

import com.EvmeNex.Utils.EvmeNexUtils;

import java.util.ArrayList;

public class EvmeNexPay {

	private static final String TAG = "EvmeNexPay";
	private Activity gContext;

	/**
	 * Static and shared with PayBase.PayResult. Each Pay call overwrites it, with null when the
	 * lookup fails.
	 */
	public static PayBean CURRENTPAYBEAN;
	/**
	 * 计费点列表
	 */
	public ArrayList<PayBean> payBeans;

	private PayBase payBase;

	public EvmeNexPay(Activity activity) {
		gContext = activity;
		payBeans = new ArrayList<PayBean>();
		payBeans.clear();

		// GetPayBeanByPayID returns the first entry whose pay ID matches. No pay ID is repeated in
		// this list, so the order of entries does not change any lookup.
		payBeans.add(new PayBean("105", "限时礼包", "1600", "002", "","TOOL2"));
		payBeans.add(new PayBean("106", "车神礼包","1600", "001","","TOOL1"));
		payBeans.add(new PayBean("107", "解锁全部关卡", "400", "011", "","TOOL11"));
		payBeans.add(new PayBean("108", "黄金门票", "200", "010", "","TOOL10"));
		payBeans.add(new PayBean("109", "一键满级", "800", "003", "","TOOL3"));
		payBeans.add(new PayBean("101", "金币40000", "200", "005", "","TOOL5"));
		payBeans.add(new PayBean("102", "金币160000", "600", "006", "","TOOL6"));
		payBeans.add(new PayBean("103", "金币350000", "1200", "007", "","TOOL7"));
		payBeans.add(new PayBean("104", "金币750000", "2000", "008", "","TOOL8"));
		payBeans.add(new PayBean("113", "每日登录",  "", "", "",""));
		payBeans.add(new PayBean("114", "新手礼包", "", "", "",""));
		payBeans.add(new PayBean("110", "十连抽", "600", "004","","TOOL4"));
		payBeans.add(new PayBean("116", "购买保时捷",  "1600", "009","","TOOL9"));
		payBeans.add(new PayBean("117", "新手礼包", "", "", "",""));
		
		payBeans.add(new PayBean("208", "道具大礼包",  "400", "019","","TOOL19"));
		payBeans.add(new PayBean("134", "特惠礼包4",  "100", "012","","TOOL12"));
		payBeans.add(new PayBean("135", "特惠礼包5",  "1000", "013","","TOOL13"));
		payBeans.add(new PayBean("136", "特惠礼包6",  "1000", "014","","TOOL14"));
		payBeans.add(new PayBean("137", "特惠礼包7",  "1000", "015","","TOOL15"));
		payBeans.add(new PayBean("138", "特惠礼包8", "1000", "016","","TOOL16"));
		payBeans.add(new PayBean("139", "特惠礼包9", "1000", "017","","TOOL17"));
		payBeans.add(new PayBean("140", "特惠礼包10",  "1000", "018","","TOOL18"));

		// Carrier detection runs only when PayConfig.ispay is false. Otherwise PayType is used as
		// already set, and the backend is created on the first call that needs it.
		if (!PayConfig.ispay) {
			// 获取到的真实的运营商类型
			EvmeNexUtils.MobileType mobileType = EvmeNexUtils.getInstance(
					gContext).GetMobileType();
			EvmeNexUtils.Debug_e(TAG, String.valueOf(mobileType));
			// A null or YD carrier gives type 0, LT gives 1 and DX gives 2. Any other non-null
			// type leaves PayType as it was before initPay reads it.
			if (mobileType != null
					&& !mobileType.equals(EvmeNexUtils.MobileType.MOBILE_TYPE_YD)) {
				if (mobileType
						.equals(EvmeNexUtils.MobileType.MOBILE_TYPE_LT)) {
					PayConfig.PayType = 1;
				} else {
					if (mobileType
							.equals(EvmeNexUtils.MobileType.MOBILE_TYPE_DX)) {
						PayConfig.PayType = 2;
					}
				}
			} else {
				PayConfig.PayType = 0;
			}
			initPay(PayConfig.PayType);
		}
	}

	public void initPay(int type) {
		// Type 0 builds PaySDKYD. Types 1 and 2 build nothing and leave payBase unchanged. Any
		// other value, for example 5, first resets PayType to 0 and then builds PaySDKYD.
		switch (type) {
		case 0:
			payBase = new PaySDKYD(gContext);
			break;
		case 1:
		case 2:
			break;
		default:
			PayConfig.PayType = 0;
			payBase = new PaySDKYD(gContext);
			break;
		}
	}

	public void Pay(String payID, IPayListener listener) {
		// An unknown ID reports payError with a null bean and an empty message, and returns before
		// any backend is created.
		CURRENTPAYBEAN = GetPayBeanByPayID(payID);
		if (CURRENTPAYBEAN == null) {
			listener.payError(null, "");
			return;
		}

		// Creates the backend on first use when the constructor skipped initPay.
		if (payBase == null) {
			initPay(PayConfig.PayType);
		}
		payBase.pay(listener);
	}

	/**
	 * The lifecycle forwards are skipped when no backend exists and never create one.
	 */
	public void onPause() {
		if (payBase != null) {
			payBase.onPause();
		}
	}

	public void onResume() {
		if (payBase != null) {
			payBase.onResume();
		}
	}

	public void onDestroy() {
		if (payBase != null) {
			payBase.onDestroy();
		}
	}

	public void More() {
		if (payBase == null) {
			initPay(PayConfig.PayType);
		}
		payBase.More();
	}

	public void Exit() {
		if (payBase == null) {
			initPay(PayConfig.PayType);
		}
		payBase.Exit();
	}

	public int isMusicEnabled() {
		if (payBase == null) {
			initPay(PayConfig.PayType);
		}
		return payBase.isMusicEnabled();
	}

	/**
	 * A linear scan that skips null entries. It returns null for an empty list or when nothing
	 * matches.
	 */
	public PayBean GetPayBeanByPayID(String payID) {
		if (payBeans == null || payBeans.size() == 0) {
			return null;
		}

		for (int i = 0; i < payBeans.size(); i++) {
			PayBean tempBean = payBeans.get(i);
			if (tempBean == null) {
				continue;
			}
			if (tempBean.getPayID().equals(payID)) {
				return tempBean;
			}
		}

		return null;
	}
}
