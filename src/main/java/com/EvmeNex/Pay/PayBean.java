package com.EvmeNex.Pay;

/**
 * One pay point: the game's pay ID, its name, its price in fen and the pay code of each carrier
 * (YD, LT, DX).
 */
public class PayBean {

	private String payID;
	private String payName;
	private String payPrice;
	private String payIDForYD;
	private String payIDForLT;
	private String payIDForDX;

	public PayBean(String payID, String payName, String payPrice, String payIDForYD,
			String payIDForLT, String payIDForDX) {
		this.payID = payID;
		this.payName = payName;
		this.payPrice = payPrice;
		this.payIDForYD = payIDForYD;
		this.payIDForLT = payIDForLT;
		this.payIDForDX = payIDForDX;
	}

	public String getPayID() {
		return payID;
	}

	public String getPayName() {
		return payName;
	}

	public String getPayPrice() {
		return payPrice;
	}

	public String getPayIDForYD() {
		return payIDForYD;
	}

	@Override
	public String toString() {
		return "PayBean[" + payID + ", " + payName + ", " + payPrice + ", " + payIDForYD + ", "
				+ payIDForLT + ", " + payIDForDX + "]";
	}
}
