package com.EvmeNex.Pay;

public class PayConfig {

	/**
	 * false: EvmeNexPay detects the carrier and sets PayType; true: PayType is taken as already set.
	 */
	public static boolean ispay = false;

	/**
	 * 0 YD, 1 LT, 2 DX
	 */
	public static int PayType = 0;
}
