/*
 * Asks the server to turn a vehicle's panic sound on or off, then waits for the car to confirm.
 * The caller sets the phone, the second code and optionally mode "2" (off), then calls Start,
 * which posts one blocking request. An "ok" reply starts ReloadCheck, which re-posts an action-end
 * query each second through a Handler on the thread that called Start. Start and the handler share
 * gd, postData and intCheckCnt, and strResult becomes "end" once the car answers or reports an
 * error.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.ExecutionException;

public class getCarPanicSound extends Application {
	
	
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
	/**
	 * The handler increments before testing, so polls 1 to 29 reschedule and the 30th stops, about
	 * 29 seconds after the first poll.
	 */
	int intCheckMax = 30;
	
	public getCarPanicSound() {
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
			
			String _mode = "Car_Panic_Sound";
			
			// Any other mode, including the default "1", sends the sound-on request.
			if(strMode.equals("2")){
				_mode = "Car_Panic_Sound_Off";
			}
			
			try{
				postData = "mode="+_mode+"&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=";
				
				// execute(...).get() waits for the request, so the calling thread blocks. If it
				// throws, gd keeps its earlier value, and on a first call that is "", so no
				// polling starts.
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
					
					// 999 is above intCheckMax, so the test below takes the stop branch. The error
					// branch also sets "end", so getResult gives the same value for success and
					// failure.
					intCheckCnt = 999; 
					handler.removeMessages(0);
				}
				
				if (gd.indexOf("_Error")>-1) { 
					FuncStatusResult("Failed Vehicle Data Transfering.Check the vehicle status.");
   					strResult = "end";
					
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
