/*
 * Sends a door-lock command for the set phone and second code, then polls the server once a second
 * until it reports the action finished, reports an error, or 30 polls pass. Call setPhone and
 * setSecondCode before Start, because both go into every request. getResult then reads strResult:
 * "end" on success, "error" on a vehicle error, and an error text when the network is down. It
 * keeps its prior value while polling is pending or after a timeout.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.ExecutionException;

public class getCarDoorClose extends Application {

	private configs conf;
	private String strPhone = "";
	Handler handler;
	public String postData = "";
	public String gd = "";
	public String strMasterCode = "";
	public String strSecondCode = "";
	public String strResult = "";
	
	int intCheckCnt = 0;
	/**
	 * Upper bound on status polls; with the 1000 ms delay between them, polling gives up after
	 * about 30 seconds without a decided reply.
	 */
	int intCheckMax = 30;
	
	public void setPhone(String Phone){
		strPhone = Phone;
	}
	
	public void setSecondCode(String str){
		strSecondCode = str;
	}
	
	public String getResult(){
		return strResult;
	}
	
	public void Start(){
		if(ScreenViewFlip.FuncCheckNetworkState()==true){ //인터넷 연결 확인후
			conf = new configs();
			try {
				postData = "mode="+"Car_Door_Lock"+"&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=";
		    	// get() waits for the reply; if it throws, gd keeps its earlier value, which for a
		    	// fresh object fails the "ok" test below.
		    	gd = new Http().execute(postData).get();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
		
			// Only an exact "ok" starts polling; any other reply ends Start with strResult
			// untouched.
			if(gd.equals("ok")){
				ReloadCheck();
			}
		}else{
			Log.d("인터넷연결1 ", "ERROR...");
			strResult = "error|"+"인터넷이 연결되지 않았습니다.";
		}
		
	}

	private void ReloadCheck() {

		// A Handler made without a Looper binds to the calling thread's looper, so each poll runs
		// on the thread that called Start.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				
				intCheckCnt = intCheckCnt + 1;
				try {
					
					postData = "mode="+"PhoneToCar_Action_End"+"&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=";
					gd = new Http().execute(postData).get();
					Log.d("Door Close >>", postData);
					
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				
				Log.d("카운터 진행.",String.valueOf(intCheckCnt));
				Log.d("결과값 확인..",gd);
				
				if(gd.indexOf("END_OK")>-1){					
					FuncStatusResult(gd);
					strResult = "end";
					// 999 exceeds intCheckMax, so the bound check below takes its else branch and
					// no further poll is scheduled.
					intCheckCnt = 999;
					handler.removeMessages(0);
				}	
				
				if(gd.indexOf("_Error")>-1){
					FuncStatusResult("Failed Vehicle Data Transfering.Check the vehicle status.");
					strResult = "error";
					intCheckCnt = 999;
					handler.removeMessages(0);
				}
								
				// Example: with no marker by the 30th poll, 30 < 30 fails and polling stops with
				// strResult as it was.
				if(intCheckCnt<intCheckMax){
					handler.sendEmptyMessageDelayed(0, 1000); 
				}else{
					handler.removeMessages(0);
				}
				
			}
		};
		handler.sendEmptyMessage(0);
	}
	
	public void FuncStatusResult(String strReval){
		Log.d("최종 결과값 확인..",strReval);
		
		ScreenViewFlip.FuncLoadingBar2Close();
		
	}

}
