/*
 * Sends a booking-time request whose mode the caller chooses, with the time from setTime, and
 * records only whether a delete succeeded. Start makes one blocking request and checks the reply
 * by substring. "delete_ok" or "delete_no" sets strDelResult for getDelResult, and other replies
 * change nothing. ReloadCheck holds a once-a-second action-end polling loop on a Handler, which
 * Start itself never starts.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.ExecutionException;

public class getUserBookingTime extends Application {
	
	
	Handler handler;
	
	private String strPhone;
	
	private configs conf;
	
	public String postData;
	public String gd;
	public String strTime;
	public String strMode;
	public String strMasterCode;
	public String strSecondCode;
	
	String strResult;
	/**
	 * Start does not clear this, so a reply without a delete marker leaves the previous call's
	 * value in place.
	 */
	public String strDelResult;
	
	int intCheckCnt = 0;
	int intCheckMax = 30;
	
	public getUserBookingTime() {
		super();
		
		strPhone = "";
		 
		postData = "";
		gd = "";
		strTime = "";
		strMode = "";
		strMasterCode = "";
		strSecondCode = "";
		strResult = "";
		strDelResult = "";
	}
  
	public void setPhone(String Phone){
	  	strPhone = Phone;
	} 
	
	public void setSecondCode(String secondCode){
		strSecondCode = secondCode;
	} 
	
	public void setTime(String time){
		strTime = time;
	}
	
	public void setMode(String mode){
		strMode = mode;
	}
	
	public void setResult(String result){
		strResult = result;
	}
	
	public String getDelResult(){
		return strDelResult;
	} 
	
	public void Start(){
		if(ScreenViewFlip.FuncCheckNetworkState()){
			conf = new configs();
			
			try{
				// If strMode is left at its default "", the request goes out as "mode=" followed
				// by the other fields.
				postData = "mode="+strMode+"&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=&time="+strTime;
				
				gd = new Http().execute(postData).get();
			}
			catch(InterruptedException e) {
	    		e.printStackTrace();
	    	}
			catch(ExecutionException e) {
				e.printStackTrace();
			}  
			Log.d("결과값 데이터11 >>", gd);
			
			// Only the delete responses change state; save and list responses are ignored here
			if (gd.indexOf("save_ok")>-1) {
			}
			else if (gd.indexOf("save_no")>-1) { 
			}
			else if (gd.indexOf("delete_ok")>-1) { 
   				// This is reached only when neither save marker matched, so a reply holding both
   				// "save_ok" and "delete_ok" leaves strDelResult unchanged.
   				strDelResult = "delete_ok";
			}
			else if (gd.indexOf("delete_no")>-1) { 
   				strDelResult = "delete_no";
			}
			else{
				if (gd.indexOf("listok")>-1) { 
				}
			}
		}
		else{
			Log.d("인터넷연결1 ", "ERROR...");
			// A network failure shows a toast and closes the loading bar but leaves strDelResult
			// as it was.
			FuncStatusResult("INTERNET CONNECT ERROR");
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
					// Only END_OK or the thirtieth poll ends this loop, since it has no "_Error"
					// branch.
					FuncStatusResult("Low Battery voltage Alarm set is revised.");
   					
					intCheckCnt = 999; 
					handler.removeMessages(0);
				} 
  
				if(intCheckCnt<intCheckMax){
					handler.sendEmptyMessageDelayed(0, 1000);
				}
				else{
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
