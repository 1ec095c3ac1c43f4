/*
 * Sends a trunk command and waits for the vehicle to confirm it. Start posts Car_Trunk with the
 * phone and second code, and only the reply "ok" begins ReloadCheck. Its Handler re-posts an
 * action-end query each second on the thread that created it. The loop stops on an "END_OK" or
 * "_Error" reply, or after thirty polls, and keeps the outcome in strResult as "end" or "error".
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.ExecutionException;

public class getCarTrunk extends Application {
	
	
	Handler handler;
	
	private String strPhone;
	
	private configs conf;
	
	public String postData;
	public String gd;
	public String strMasterCode;
	public String strSecondCode;
	public String strResult;
	
	int intCheckCnt = 0;
	int intCheckMax = 30;
	
	public getCarTrunk() {
		super();
		
		strPhone = "";
		 
		postData = "";
		gd = "";
		strMasterCode = "";
		strSecondCode = "";
		strResult = "";
	}
  
	public void setPhone(String Phone){
	  	strPhone = Phone;
	} 
	
	public void setSecondCode(String secondCode){
		strSecondCode = secondCode;
	} 
	
	public String getResult(){
		return strResult;
	} 
	
	public void Start(){
		if(ScreenViewFlip.FuncCheckNetworkState()){
			conf = new configs();
			
			try{
				postData = "mode=Car_Trunk&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=";
				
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
			// On this path strResult stays "", so getResult cannot tell a network failure from a
			// command that never finished.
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
   					strResult = "end";
					
					// 999 exceeds intCheckMax (30), so the test below stops the loop. The counter
					// is never reset, so a second ReloadCheck on this instance polls once and
					// stops.
					intCheckCnt = 999; 
					handler.removeMessages(0);
				}
				
				// This check runs after the END_OK one, so a reply holding both markers ends as
				// "error" and also shows the failure toast.
				if (gd.indexOf("_Error")>-1) { 
					FuncStatusResult("Failed Vehicle Data Transfering.Check the vehicle status.");
   					strResult = "error";
					
					intCheckCnt = 999; 
					handler.removeMessages(0);
				} 
  
				if(intCheckCnt<intCheckMax){
					handler.sendEmptyMessageDelayed(0, 1000);
				}
				else{
					// A timeout leaves strResult as "" and shows no message.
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
