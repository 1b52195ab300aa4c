// Stand-in for TalkingData's game analytics SDK: logs each call under the tag "TalkingData".
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class TalkingDataGA {

	static final String TAG = "TalkingData";

	public static void init(Context context, String appId, String channelId) {
		Log.i(TAG, "init " + appId + " " + channelId);
	}

	/** An id made on the first call and kept in SharedPreferences, so it stays for this install. */
	public static String getDeviceId(Context context) {
		SharedPreferences sp = context.getSharedPreferences("tdga", Context.MODE_PRIVATE);
		String id = sp.getString("deviceId", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("deviceId", id).commit();
		}
		return id;
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public static void onEvent(String eventId, Map<String, String> values) {
		Log.i(TAG, "onEvent " + eventId + " " + values);
	}
}
