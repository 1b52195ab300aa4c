// Stand-in for cocos2d-x's Cocos2dxBitmap: only keeps the context that text rendering would use.
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxBitmap {

	private static Context sContext;

	public static void setContext(Context context) {
		sContext = context;
	}
}
