/*
 * Splash activity: shows the load layout with the screen kept on at full brightness. After
 * LOAD_DISPLAY_TIME milliseconds it starts FullscreenActivity and finishes itself, so Back does
 * not return to it.
 */
package com.selrenia.CaiShen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.MiveLio.BurnforSpeed.R;

/**
 * 进入游戏时载入界面
 *
 */
public class Load extends Activity {
	//加载界面显示时间（毫秒）
	private static final int LOAD_DISPLAY_TIME=10;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
		// 设置最大亮度
		WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
		localLayoutParams.screenBrightness = 1.0F;
		localLayoutParams.buttonBrightness = 1.0F;
		// Brightness 1.0 applies to this window only and leaves the system setting unchanged.
		getWindow().setAttributes(localLayoutParams);
		
		setContentView(R.layout.load);
		//设置Handler，让应用主程序在延迟时间后运行
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Load.this is needed because inside the Runnable, this refers to the Runnable.
				Intent mainIntent=new Intent(Load.this,FullscreenActivity.class);
				Load.this.startActivity(mainIntent);
				//启动之后，关闭载入界面
				Load.this.finish();
			}
		}, LOAD_DISPLAY_TIME);
	}
}
