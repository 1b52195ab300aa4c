package com.selrenia.CaiShen;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowLog;

/** The messages that reached a stand-in, by its log tag. */
final class Logs {

	static List<String> of(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
