// Stand-in for the YM billing SDK: init is logged under the tag "YMBilling" and reports success.
package org.yummysdk.lib;

import android.content.Context;
import android.util.Log;

public class YMBillingInterface {

	public static void init(Context context, String appId, int flags, YMBillingCallback callback) {
		Log.i("YMBilling", "init " + appId + " " + flags);
		callback.onInitSuccess("init");
	}
}
