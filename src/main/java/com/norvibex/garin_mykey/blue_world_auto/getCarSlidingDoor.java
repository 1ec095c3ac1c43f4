/*
 * Sends a sliding-door command and polls for the car's answer, reporting only through strResult
 * and never through toasts. The request's mode field comes straight from setMode. Start blocks on
 * one request, and an "ok" reply begins a once-a-second Handler loop that queries the action end.
 * strResult stays "" while waiting and ends as "end", "error" or "error_net"; "error_net" means no
 * network, or thirty polls without either marker.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.ExecutionException;

public class getCarSlidingDoor extends Application {
	
	
	Handler handler;
	
	private String strPhone;
	
	private configs conf;
	
	public String postData;
	public String gd;
	public String strMasterCode;
	public String strSecondCode;
	public String strMode;
	public String strResult;
	
	int intCheckCnt = 0;
	int intCheckMax = 30;
	
	public getCarSlidingDoor() {
		super();
		
		strPhone = "";
		 
		postData = "";
		gd = "";
		strMasterCode = "";
		strSecondCode = "";
		strMode = "1";
		strResult = "";
	}
  
	public void setPhone(String Phone){
	  	strPhone = Phone;
	} 
	
	public void setSecondCode(String secondCode){
		strSecondCode = secondCode;
	} 
	
	public void setMode(String mode){
		strMode = mode;
	}
	
	public String getResult(){
		return strResult;
	} 
	
	public void Start(){
		if(ScreenViewFlip.FuncCheckNetworkState()){
			conf = new configs();
			
			// The default strMode is "1", so without setMode the request is sent with mode "1".
			String _mode = strMode;
			
			try{
				postData = "mode="+_mode+"&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=&actmode"+strMode;
				
				gd = new Http().execute(postData).get();
			}
			catch(InterruptedException e) {
	    		e.printStackTrace();
	    	}
			catch(ExecutionException e) {
				e.printStackTrace();
			}  
	    	
	    	if(gd.equals("ok")){
				ReloadCheck();
			}
		}
		else{
			Log.d("인터넷연결1 ", "ERROR...");
			strResult = "error_net";
		}
	}
	
	// Polls the server once per second until the action ends or the retry limit is reached
	private void ReloadCheck() {
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				
				intCheckCnt++;
				
				try{
					postData = "mode=PhoneToCar_Action_End&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=";
					
					gd = new Http().execute(postData).get();
				}
				catch(InterruptedException e) {
		    		e.printStackTrace();
		    	}
				catch(ExecutionException e) {
					e.printStackTrace();
				}  
					
				Log.d("카운터 진행.", String.valueOf(intCheckCnt));   
				Log.d("결과값 확인..", gd);
				
				if (gd.indexOf("END_OK")>-1) { 
   					strResult = "end";
					
					intCheckCnt = 999; 
					handler.removeMessages(0);
				}
				
				if (gd.indexOf("_Error")>-1) { 
					// If a reply contains both "END_OK" and "_Error", this later check wins and
					// strResult ends as "error".
					strResult = "error";
					
					intCheckCnt = 999; 
					handler.removeMessages(0);
				} 
  
				if(intCheckCnt<intCheckMax){
					handler.sendEmptyMessageDelayed(0, 1000);
				}
				else{
					// Only a still-empty result becomes "error_net". After an END_OK or _Error
					// reply the count is 999, which also lands here, but the "end" or "error" set
					// above is kept.
					if(strResult.equals("")){
						strResult = "error_net";
					}
					
					handler.removeMessages(0);
				}
			}
			
		};
		handler.sendEmptyMessage(0);
	}
	
	public void FuncStatusResult(String strReval){
		 
    	Log.d("최종 결과값 확인..", strReval);
    	
    	ScreenViewFlip.FuncLoadingBar2Close();
    	ScreenViewFlip.getToast(strReval);
     }
	
}
