// Stand-in for TalkingData's item API: logs each call under the tag "TalkingData".
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAItem {

	public static void onUse(String item, int number) {
		Log.i(TalkingDataGA.TAG, "item onUse " + item + " " + number);
	}
}
