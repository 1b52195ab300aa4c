/*
 * Holds a Context behind a lazily created shared instance. It offers a fixed carrier type and a
 * reader that splits an asset file name into a channel and device pair. An error logger is gated
 * by a static flag.
 */
package com.EvmeNex.Utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

public class EvmeNexUtils {

	private static final String TAG = "EvmeNexUtils";
	private Context mContext=null;
	/**
	 * Created on the first getInstance call, it keeps that first Context; contexts passed to later
	 * getInstance calls are ignored.
	 */
	private static EvmeNexUtils mUtils = null;
	public enum MobileType{
		/**
		 * Each constant carries an int code, 1, 2 or 3, returned by value().
		 */
		MOBILE_TYPE_YD(1),
		MOBILE_TYPE_LT(2),
		MOBILE_TYPE_DX(3);
		private int value = 0;
		private MobileType(int value) {
			this.value = value;
		}		
		public int value() {
		return this.value;
		}		
	}
	
	public EvmeNexUtils(Context c)
	{
		this.mContext = c;
	}
	
	
	public static EvmeNexUtils getInstance(Context c){
		if(mUtils == null)
		{
			mUtils = new EvmeNexUtils(c);
		}
		return mUtils;
	}
	
	/**
	 * Returns MOBILE_TYPE_YD unconditionally, so callers that branch on the result take the YD
	 * path.
	 */
	public MobileType GetMobileType(){
		return MobileType.MOBILE_TYPE_YD;
	}
	
	// Reads channel and device from the asset name opLib/opChannelDeviceMark_<channel>_<device>.xml
	public String[] gainChannelDeviceZip()
    {
        String firstflag = "opChannelDeviceMark_" ,endflag = ".xml";
        String channel = firstflag ;
        String device = "" ;
        String[] tempInfo = new String[2];
    	AssetManager assetManager = mContext.getAssets();
    	String path = "opLib";
    	boolean data = false;
        try
        {
            String[] list = assetManager.list(path);
            int i;
            // Stops at the first entry whose name contains the prefix anywhere; if no entry does,
            // the method returns null.
            for (i = 0; i < list.length; i++)
            {
            	int index = list[i].lastIndexOf(firstflag);
            	
            	if(index != -1)
            	{
                    data = true;
                    break;
            	}
            }
            if(!data)
            {
                return null;
            }
            String tempStr = list[i];
            // Cuts the prefix length from the front and the four-character suffix from the end, so
            // opChannelDeviceMark_abc_def.xml gives abc_def. That is split at the first underscore
            // into channel abc and device def. A name with no underscore makes substring throw,
            // and the catch turns that into null.
            String result = tempStr.substring(firstflag.length(), tempStr.length()-endflag.length());
            if(result != null){
                int index_tmp = result.indexOf("_");
                channel = result.substring(0, index_tmp);
                device = result.substring(index_tmp + 1, result.length());
                if(channel != null && device != null){
                    tempInfo[0] = channel;
                    tempInfo[1] = device;
                    return tempInfo;
                }else{
                    return null ;
                }
            }else{
                return null ;
            }
        } catch (Exception e) {
            // Any failure, including an error listing the assets, yields null rather than a partly
            // filled array.
            return null;
        }
    }
	
	

    private static boolean debug_flag =true;
    
    public static void Debug_e(String TAG, String mes)
    {
        // debug_flag is a static true, so every call logs at error level.
        if (debug_flag == true)
        {
            Log.e(TAG , mes);
        }
    }
    
    
}
