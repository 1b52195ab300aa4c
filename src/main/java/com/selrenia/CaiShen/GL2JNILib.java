/*
 * Declares the entry points into the native game library: lifecycle and input calls, and a
 * one-slot command code that native sets and FullscreenActivity polls and clears. It also declares
 * a save string exchanged with SharedPreferences and state getters used for analytics events. The
 * static block loads both libraries when the class is first initialised, which happens before any
 * of these methods can run.
 */
package com.selrenia.CaiShen;

import android.content.res.AssetManager;

public class GL2JNILib {


	

	public static native void SetPause(int value);
    public static native void SetDate(int value);
    public static native void SetDate1(int value);
    public static native void SetTime(int min,int sec);
    public static native int GetDrawFrameIndex();
    public static native void SetStrInfo(int index, String str);
    public static native int SetMoreGameBtnVisible(int value);
    public static native void touchBegin(int x, int y);
    public static native void touchEnd(int x, int y);
    public static native void touchMove(int x, int y);
    public static native void touchCancel(int x, int y);
    public static native void step(int value);
    public static native void init(int width, int height,AssetManager assetManager);    
    public static native void SetAccel(float x, float y, float z);
    
	/**
	 * Polling channel read every 100 ms by FullscreenActivity; zero means no pending command, and
	 * the poller writes zero back after reading a code.
	 */
	public static native int GetCommandType();
	public static native void SetCommandType(int nCommandType);
	public static native int GetCommandTypeIn();
	/**
	 * Receives the pay ID of a completed purchase from the handler's code 1000.
	 */
	public static native void SetCommandTypeIn(int nCommandType);
	public static native int GetSoundState();
	public static native void SetSoundState(int value);
	public static native void SetThreadPause();
	/**
	 * GetSaveString supplies the value stored under key info on pause and exit.
	 */
	public static native void SetSaveString(String set_str);
	public static native String GetSaveString();	
	public static native void SceneInit();	
	public static native boolean IsSceneInited();	
	public static native void SetQuDaoIndex(int value); //设置渠道ID	
	public static native void SetShengYin(int value); //设置声音	
	// 取得当前车的名称
	public static native String GetCurCarName();
	// 取得当前车的级别
	public static native int GetCurCarLevel();
	// 取得导弹数
	public static native int GetCurDaoDanCount();
	// 取得当前弹弓数
	public static native int GetCurDanQiCount();
	// 取得当前盾牌数
	public static native int GetCurDunPaiCount();
	// 取得当前的金币数
	public static native int GetCurCoinCount();
	// 取得当前的关卡序号
	public static native int GetCurStageIndex();
	// 取得购买的车的数量
	public static native int GetBuyedCarCount();
	// 取得购买的车名字
	public static native String GetCarNameByBuyIndex(int nBuyIndex);
	// 取得购买的车级别
	public static native int GetCarLevelByBuyIndex(int nBuyIndex);
	
	static{
    	// fmodex is loaded before gl2jni.
    	System.loadLibrary("fmodex");
    	System.loadLibrary("gl2jni");
    }


	public static native void GameExit();
}
