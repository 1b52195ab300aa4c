/*
 * Hosts the native game, feeding a GL2JNIView touch events and a smoothed accelerometer direction,
 * and keeps the native save string in the private preferences file info. A daemon Timer polls
 * GL2JNILib every 100 ms for a command code, clears it and posts it to MyHandler on the main
 * thread. The handler turns each code into an exit, an analytics event or a purchase through
 * EvmeNexPay, with this activity as IPayListener. m_bPaying blocks commands until paySuccess or
 * payError clears it. onPause stops polling and sensing and saves; onResume restarts both.
 */
package com.selrenia.CaiShen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.EvmeNex.Pay.IPayListener;
import com.EvmeNex.Pay.EvmeNexPay;
import com.EvmeNex.Pay.PayBean;
import com.EvmeNex.Pay.PayConfig;
import com.EvmeNex.Utils.EvmeNexUtils;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxBitmap;

import pay.activity.ConnToServer;

@SuppressLint("ParserError")
public class FullscreenActivity extends Activity implements SensorEventListener,IPayListener{

	private static final String TAG="FullscreenActivity";
    static AssetManager m_assetManager;
	GL2JNIView mView;
	private PayBean _currPayBean;
	public boolean m_bPaying = false;
	private static String CHANNELID="";
	private static String PAYSDK="";
	long exitTime;
	private  EvmeNexPay evmeNexPay;
	public String m_sPayOrderId ="";
	public String curqudao ="";

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		
	     evmeNexPay = new EvmeNexPay(this);
	    EvmeNexUtils.MobileType mobileType = EvmeNexUtils.getInstance(this).GetMobileType();
	    EvmeNexUtils.Debug_e(TAG, String.valueOf(mobileType));
	    // A null type or MOBILE_TYPE_YD selects the first channel. CHANNELID goes to
	    // TalkingDataGA.init and PAYSDK to every charge request.
	    if(mobileType == null || mobileType.equals(EvmeNexUtils.MobileType.MOBILE_TYPE_YD))
	    {
	    	CHANNELID = "Gamebase";
	    	PAYSDK="GamebasePay";	    	
	    	ConnToServer.idChannel="1";
	    }
	    else if(mobileType.equals(EvmeNexUtils.MobileType.MOBILE_TYPE_LT))
	    {
	    	CHANNELID = "WoStore";
	    	PAYSDK="WoStorePay";
	    	ConnToServer.idChannel="3";

	    }
	    else if(mobileType.equals(EvmeNexUtils.MobileType.MOBILE_TYPE_DX))
	    {
	    	CHANNELID = "Egame";
	    	PAYSDK="EgamePay";
	    	ConnToServer.idChannel="2";

	    }
		m_assetManager = getAssets();
		
		mView = new GL2JNIView(getApplication());
		mView.init(m_assetManager, false, 16, 0);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(mView);
		// s_pActivity must be assigned before SetAboutInfo runs, because that method reads package
		// info through it.
		PubFunc.s_pActivity = this;
		
		PubFunc.SetAboutInfo();
		GL2JNILib.SetMoreGameBtnVisible(1);

		// Loads the stored save string into mView.m_SaveFileInfo, or an empty string when nothing
		// has been saved yet.
		ReadFile();

		
		Cocos2dxBitmap.setContext(this);
		
		// 设置最大亮度
		WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
		localLayoutParams.screenBrightness = 1.0F;
		localLayoutParams.buttonBrightness = 1.0F;
		getWindow().setAttributes(localLayoutParams);
		
        m_AccelX = 0.0f;
        m_AccelY = 0.0f;
        m_AccelZ = 0.0f;
        
        //得到IMEI（国际移动设备身份码）
         TelephonyManager tm = (TelephonyManager) this.getSystemService(TELEPHONY_SERVICE); 
    	imeistring = tm.getDeviceId(); //取出IMEI 
        
        // 获取传感器管理器
        m_sensorMgr = (SensorManager)this.getSystemService(SENSOR_SERVICE);
        // 向传感器管理器注册监听器
        m_sensors = m_sensorMgr.getSensorList(Sensor.TYPE_ACCELEROMETER);
        // Only the first accelerometer in the list is used.
        if (m_sensors.size() > 0)
        {
        	m_sensor = m_sensors.get(0);
        	m_sensorMgr.registerListener(this,m_sensor,SensorManager.SENSOR_DELAY_GAME);
        	mRegisteredSensor = true;
        }
      
        TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID",CHANNELID);
        TDGAAccount.setAccount(TalkingDataGA.getDeviceId(this)).setAccountType(TDGAAccount.AccountType.ANONYMOUS);
        Log.i("TDGA", "------->"+TalkingDataGA.getDeviceId(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		evmeNexPay.onPause();
		GL2JNILib.SetThreadPause();
		TalkingDataGA.onPause(this);
        if (mRegisteredSensor)
        {
        	m_sensorMgr.unregisterListener(this);
        	mRegisteredSensor = false;
        }

		// A cancelled Timer cannot schedule again, which is why onResume builds a fresh Timer and
		// task each time.
		if(m_timer != null)m_timer.cancel();
		// Saving on every pause writes progress to preferences before the activity can be stopped
		// or killed.
		SaveFile();
		mView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		evmeNexPay.onResume();
		TalkingDataGA.onResume(this);
		mView.onResume();
        if (!mRegisteredSensor)
        {
        	// Re-registers at SENSOR_DELAY_FASTEST, a faster rate than the SENSOR_DELAY_GAME used
        	// in onCreate.
        	m_sensorMgr.registerListener(this,m_sensor,SensorManager.SENSOR_DELAY_FASTEST);
        	mRegisteredSensor = true;
        }
        // Built here on the main thread, so messages posted from the timer thread are handled on
        // the main thread.
        m_Handler = new MyHandler();
        // Polls the native side for pending commands and forwards them to the handler
        m_task = new TimerTask()
        {
		public void run() {
		
			int nCommandType = GL2JNILib.GetCommandType();
			if (nCommandType==0)
				return;

			// Resetting the code before posting delivers each command once; a code set again later
			// is picked up by a following 100 ms poll.
			GL2JNILib.SetCommandType(0);
			
			Message msg = m_Handler.obtainMessage();
			msg.what = nCommandType;
			msg.sendToTarget();
		}
        };

        m_timer = new Timer(true);
        // First poll after 100 ms, then every 100 ms. The daemon flag keeps the timer thread from
        // holding the process alive.
        m_timer.schedule(m_task, 100, 100);
		
	}
	
    @Override
    public boolean onTouchEvent(MotionEvent event) {

    	int nX, nY;
    	nX = 0;
    	nY = 0;
    	
    	// Actions map to ProcessEvent codes 1 down, 2 up, 3 move and 4 cancel. Three or more
    	// pointers are ignored, and true is returned in every case so the activity keeps receiving
    	// the gesture.
    	switch(event.getPointerCount())
    	{
    	case 1:    		
    		nX = (int)event.getX();
    		nY = (int)event.getY();
    		if (event.getAction()==MotionEvent.ACTION_DOWN)
    		{		            			
    			mView.ProcessEvent(nX, nY, 1);
    		}
			else if (event.getAction()==MotionEvent.ACTION_UP)
    		{
    			mView.ProcessEvent(nX, nY, 2);
    		}
			else if (event.getAction()==MotionEvent.ACTION_MOVE)
    		{
    			mView.ProcessEvent(nX, nY, 3);
    		}
			else if (event.getAction()==MotionEvent.ACTION_CANCEL)
    		{
    			mView.ProcessEvent(nX, nY, 4);
    		}
    		break;
    	// With two pointers, the second pointer's position is reported. When the first pointer
    	// lifts or the gesture is cancelled, pointer 0's position is used instead.
    	case 2:
    		// 两点触摸
    		nX = (int)event.getX(1);
    		nY = (int)event.getY(1);
    		int nX0 = (int)event.getX(0);
    		int nY0 = (int)event.getY(0);
    		
    		if (event.getAction()==MotionEvent.ACTION_POINTER_2_DOWN)
    		{
    			mView.ProcessEvent(nX, nY, 1);
    		}
    		else if (event.getAction()==MotionEvent.ACTION_POINTER_2_UP)
    		{
    			mView.ProcessEvent(nX, nY, 2);
    		}
    		else if (event.getAction()==MotionEvent.ACTION_POINTER_1_UP)
    		{
    			mView.ProcessEvent(nX0, nY0, 2);
    		}    		
    		else if (event.getAction()==MotionEvent.ACTION_MOVE)
    		{
    			mView.ProcessEvent(nX, nY, 3);
    		}
			else if (event.getAction()==MotionEvent.ACTION_CANCEL)
    		{
    			mView.ProcessEvent(nX0, nY0, 4);
    		}   		
    		break;
    	default: // Ignore other events
    		break;
    	}
    	return true;
    }
 
    // 传感器监听器
    @Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
	
	private float m_AccelX;
	private float m_AccelY;
	private float m_AccelZ;
	
	@Override
	public void onSensorChanged(SensorEvent event) {		
		if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
			return;
		if (event.values.length<3)
			return;		
		float fX = event.values[0];
		float fY = event.values[1];
		float fZ = event.values[2];
		
		// 规格化数据
		float a = fX*fX+fY*fY+fZ*fZ;		
		a = (float)Math.sqrt(a);
		fX /= a;
		fY /= a;
		fZ /= a;		
		
		// k is a hundred times the squared distance between the new unit vector and the smoothed
		// one, clamped to 0.02–0.2. A 0.1 shift in X alone gives 1.0, clamped to 0.2, so large
		// turns are tracked quickly. A 0.001 shift gives 0.0001, clamped to 0.02, so jitter is
		// damped.
		float k = ((fX-m_AccelX)*(fX-m_AccelX)+(fY-m_AccelY)*(fY-m_AccelY)+(fZ-m_AccelZ)*(fZ-m_AccelZ))*100;
		if (k>0.2) k=0.2f;
		if (k<0.02) k=0.02f;
		
		// Blends old and new direction with weight k; the blended vector is not renormalised, so
		// it is generally not exactly unit length.
		m_AccelX = m_AccelX*(1-k)+fX*k;
		m_AccelY = m_AccelY*(1-k)+fY*k;
		m_AccelZ = m_AccelZ*(1-k)+fZ*k;
		GL2JNILib.SetAccel(m_AccelX, m_AccelY, m_AccelZ);
	}
    
	@Override
	public boolean onKeyDown(int keyCode, final KeyEvent event) {
		// 此处是按下返回键的后的处理。
		
		boolean res=false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// On key-down, Back asks the native side to exit and consumes the key; the key-up and
			// other actions fall through to default handling.
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				
				this.runOnUiThread(new Runnable() {

					public void run() {
						GL2JNILib.GameExit();
					}
				});
				res=true;
			} else {
				res=super.onKeyDown(keyCode, event);
			}
			break;
		default:
			res=super.onKeyDown(keyCode, event);
			break;
		}
		return res;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		evmeNexPay.onDestroy();
		System.out.println("Demo1 onDestroy");
	}

	public void dlgExit() {

		// Saves first so the native state is written before the payment SDK's Exit is called.
		SaveFile();

		evmeNexPay.Exit();
		
	}
	
	public void SaveFile(){
		String str = GL2JNILib.GetSaveString();
		SharedPreferences sp = getSharedPreferences("info", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("info", str);
		
		// commit writes synchronously, so the string is stored before SaveFile returns, which
		// matters on the exit path.
		editor.commit();		
	}
	
	public void ReadFile(){
		SharedPreferences sp = getSharedPreferences("info", MODE_PRIVATE);
		mView.m_SaveFileInfo= sp.getString("info", ""); 
	}
	
	@SuppressLint("ParserError")
	private final class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			Log.e(TAG, "msg-------------：" + msg.toString());
			// While a purchase is in progress, every polled command is discarded rather than
			// queued.
			if (m_bPaying) {

				return;
			}
			
			switch (msg.what) {
			// Code 1 is the native request to exit.
			case 1:
				dlgExit();
				break;
			case 201://开始游戏
				TDGAMission.onBegin(GL2JNILib.GetCurStageIndex()+"");
				break;
			case 202:
				TDGAMission.onFailed(GL2JNILib.GetCurStageIndex()+"", GL2JNILib.GetCurCarName()+"_"+GL2JNILib.GetCurCarLevel());
				break;
			case 203:
				TDGAMission.onCompleted(GL2JNILib.GetCurStageIndex()+"");
				break;
			// Syncs sound state from the pay SDK when PayType is 0, reports a Login event with the
			// current inventory, then starts a ConnToServer for this activity.
			case 204: 
				Map<String,String> map=new HashMap<String, String>();
				if(PayConfig.PayType==0)
				GL2JNILib.SetSoundState(evmeNexPay.isMusicEnabled());
				map.put("CurCarLevel",GL2JNILib.GetCurCarLevel()+"");	
				map.put("CurCarName",GL2JNILib.GetCurCarName());	
				map.put("BuyedCarCount",GL2JNILib.GetBuyedCarCount()+"");	
				map.put("DaoDanCount",GL2JNILib.GetCurDaoDanCount()+"");	
				map.put("DanQiCount",GL2JNILib.GetCurDanQiCount()+"");	
				map.put("DunPaiCount",GL2JNILib.GetCurDunPaiCount()+"");
				// Coins are reported as a 50000-wide bucket using integer division, so 123456
				// becomes 100000----150000.
				map.put("coin",GL2JNILib.GetCurCoinCount()/50000*50000+"----"+(GL2JNILib.GetCurCoinCount()/50000*50000+50000));
				map.put("DeviceID",imeistring);
				TalkingDataGA.onEvent("Login", map);              
				
				new ConnToServer(FullscreenActivity.this);
				break;
			case 205://导弹被使用
				TDGAItem.onUse("daodan", 1);
				break;
			case 206:
				TDGAItem.onUse("dunpai", 1);
				break;
			case 207:
				TDGAItem.onUse("danqi", 1);
				break;
			case 209:
				evmeNexPay.More();
				break;
                
			 // Sent by paySuccess after m_bPaying is cleared, so it passes the gate. The pay ID
			 // goes back to native as an int and is reported with the same order ID as the
			 // request.
			 case 1000:
				 // _currPayBean is the bean set by the default branch when this payment started.
				 GL2JNILib.SetCommandTypeIn(Integer.valueOf(_currPayBean.getPayID()));
				 HashMap<String , String>map2 = new HashMap<String, String>();
					map2.put("id", _currPayBean.getPayID());
					map2.put("name", _currPayBean.getPayName());
					map2.put("price", _currPayBean.getPayPrice());
					map2.put("orderid",m_sPayOrderId);
					map2.put("DeviceId",imeistring);
					map2.put("all", "all");
					TalkingDataGA.onEvent("FinishIAP", map2);
					TDGAVirtualCurrency.onChargeSuccess(m_sPayOrderId);
				break;
			default:
				// Any other code is treated as a pay ID. An unknown ID does nothing; a known one
				// sets m_bPaying and starts the payment.
				_currPayBean = evmeNexPay
						.GetPayBeanByPayID(Integer.toString(msg.what));
				if (_currPayBean != null) {
					Log.e(TAG, _currPayBean.toString());
					m_bPaying = true;
					evmeNexPay.Pay(Integer.toString(msg.what), FullscreenActivity.this);
					SimpleDateFormat df1 = new SimpleDateFormat("yyyyMMddHHmmss");
					 // Joins the analytics device ID, the pay ID and a yyyyMMddHHmmss timestamp.
					 m_sPayOrderId=TalkingDataGA.getDeviceId(FullscreenActivity.this)+_currPayBean.getPayID()+df1.format(new Date(System.currentTimeMillis()));
					Log.e(TAG, "----m_sPayOrderId--->:" + m_sPayOrderId);
					HashMap<String , String>map1 = new HashMap<String, String>();
					map1.put("id", _currPayBean.getPayID());
					map1.put("name", _currPayBean.getPayName());
					map1.put("price", _currPayBean.getPayPrice());
					map1.put("orderid",m_sPayOrderId);
					map1.put("DeviceId",imeistring);
					map1.put("all", "all");
					TalkingDataGA.onEvent("ClickIAP", map1);
					// The price string is divided by 100 before reporting, so 600 is sent as 6.0
					// CNY, both as the charge amount and as the virtual currency amount.
					double _price=Double.valueOf(_currPayBean.getPayPrice())/100;
					TDGAVirtualCurrency.onChargeRequest(m_sPayOrderId, _currPayBean.getPayID(), _price, "CNY", _price,PAYSDK);
				}
				break;
			}
			
			
		}

	}
	public String imeistring = null;
	private boolean mRegisteredSensor;
	private Sensor m_sensor;
	private SensorManager m_sensorMgr;
	private List<Sensor> m_sensors;
	 
	MyHandler m_Handler;
	Timer m_timer;
	TimerTask m_task;

	@Override
	public void paySuccess(PayBean pl) {
		// The lock must be cleared before sending 1000, otherwise the handler would drop the
		// message.
		m_bPaying = false;
		m_Handler.sendEmptyMessage(1000);
	}

	@Override
	public void payError(PayBean pl, String error) {
		// A failed payment only releases the lock; no event is reported and nothing is passed to
		// native.
		m_bPaying = false;
	}

	

}
