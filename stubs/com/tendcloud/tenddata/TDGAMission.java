// Stand-in for TalkingData's mission API: logs each call under the tag "TalkingData".
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAMission {

	public static void onBegin(String missionId) {
		Log.i(TalkingDataGA.TAG, "mission onBegin " + missionId);
	}

	public static void onFailed(String missionId, String cause) {
		Log.i(TalkingDataGA.TAG, "mission onFailed " + missionId + " " + cause);
	}

	public static void onCompleted(String missionId) {
		Log.i(TalkingDataGA.TAG, "mission onCompleted " + missionId);
	}
}
