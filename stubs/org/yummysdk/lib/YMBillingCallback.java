// Stand-in for the YM billing SDK's callback interface.
package org.yummysdk.lib;

public interface YMBillingCallback {

	void onSuccess(String paycode);

	void onInitSuccess(String message);

	void onInitFail(String message, int errCode);

	void onFail(String paycode, int errCode);

	void onCancel(String paycode);
}
