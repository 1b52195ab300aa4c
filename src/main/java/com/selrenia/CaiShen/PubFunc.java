/*
 * Static helpers that push time, date and about text into the native library and read the SIM
 * carrier. They depend on s_pActivity, which FullscreenActivity assigns in onCreate just before
 * calling SetAboutInfo.
 */
package com.selrenia.CaiShen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.telephony.TelephonyManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PubFunc {

	public static FullscreenActivity s_pActivity;

	public static void GetTime() throws ParseException  {
		    @SuppressLint("SimpleDateFormat")
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date d1 = df.parse("2005-01-01 10:00:00");
			Date d2 = new Date(System.currentTimeMillis());
			
			// 经过的秒数
			int nTime = (int)((d2.getTime() - d1.getTime()) / 1000);

			// Seconds elapsed since the fixed reference time, cast to int, are split into minutes
			// and seconds: 125 seconds becomes SetTime(2, 5).
			int mm = nTime/60;
			int sec = nTime%60;
						
			GL2JNILib.SetTime(mm,sec);
			
		
	}
	

	public static void GetDate()  {
	    SimpleDateFormat dfs = new SimpleDateFormat("yyyyMMdd");
	    Date nDate = new Date(System.currentTimeMillis());
		String str = dfs.format(nDate);
		// yyyyMMdd parses to year*10000 + month*100 + day, an eight-digit int that sorts in date
		// order.
		int nValue = Integer.parseInt(str);
		GL2JNILib.SetDate(nValue);
	}

	public static void GetDate1() throws ParseException  {
		SimpleDateFormat dfs = new SimpleDateFormat("yyyyMMdd");
	    Date nDate = new Date(System.currentTimeMillis());
	    // Same encoding as GetDate, for the moment exactly 24 hours earlier.
	    Date newDate2 = new Date(nDate.getTime()-(1000*60*60*24));
		String str = dfs.format(newDate2);
		int nValue = Integer.parseInt(str);
		GL2JNILib.SetDate1(nValue);
	}

	public static void DoExit() {
		// s_pActivity must already be set, otherwise this call throws a NullPointerException.
		s_pActivity.dlgExit();
	}
	
	public static void SetAboutInfo(){
		PackageInfo pkg;
		try {
			pkg = s_pActivity.getPackageManager().getPackageInfo(s_pActivity.getPackageName(),0 );
			// Slots 1 and 2 get the app label and version name, and slots 3 to 5 get a single
			// space. A lookup failure only prints the stack trace, so later slots stay unset.
			GL2JNILib.SetStrInfo(1, "游戏名称："+pkg.applicationInfo.loadLabel(s_pActivity.getPackageManager()).toString());
			GL2JNILib.SetStrInfo(2, "游戏版本：V"+pkg.versionName);
			GL2JNILib.SetStrInfo(3, " ");
			GL2JNILib.SetStrInfo(4, " ");
			GL2JNILib.SetStrInfo(5, " ");			

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String getPhoneUseMobileType()
	{
		// Stays YD when the SIM operator string is empty or matches none of the listed codes.
		String mobileType = "YD";
		TelephonyManager phoneManager =(TelephonyManager)s_pActivity.getSystemService(Context.TELEPHONY_SERVICE); 
		if(phoneManager == null)
		{
			// If the standard telephony service is absent, the service named phone2 is tried
			// instead.
			phoneManager =(TelephonyManager)s_pActivity.getSystemService("phone2"); 
		}
		 
		String simOperator = phoneManager.getSimOperator();
		if (simOperator.length() > 0) {
			if(simOperator.equals("46000") || simOperator.equals("46002") || simOperator.equals("46007")){
				//中国移动
				mobileType = "YD";
			}else if(simOperator.equals("46001")){
				//中国联通
				mobileType = "LT";
			}else if(simOperator.equals("46003")){
				//中国电信
				mobileType = "DX";
			}		
		}
		return mobileType;

	}
	
}
