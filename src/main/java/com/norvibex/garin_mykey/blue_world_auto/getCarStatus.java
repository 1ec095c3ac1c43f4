/*
 * Requests a fresh vehicle status and polls until the server returns it. Start posts
 * New_Car_Status_Get and continues only on the exact reply "SERVER_SAVE_OK". ReloadCheck then
 * sends the reload query once a second through a Handler. The first reply containing "RESULT_OK"
 * is stored whole in strResult for getResult; otherwise strResult stays "".
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.ExecutionException;

public class getCarStatus extends Application {
	
	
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
	
	public getCarStatus() {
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
				postData = "mode=New_Car_Status_Get&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=";
				
				gd = new Http().execute(postData).get();
			}
			catch(InterruptedException e) {
	    		e.printStackTrace();
	    	}
			catch(ExecutionException e) {
				e.printStackTrace();
			}  
	    	
			// This is an exact match, so a reply with extra text or whitespace does not start
			// polling.
			if(gd.equals("SERVER_SAVE_OK")){
				ReloadCheck();
			}
			
			
		}
		else{
			Log.d("인터넷연결1 ", "ERROR...");
			FuncStatusResult("INTERNET CONNECT ERROR");
		}
	}
	
	// Polls the server once per second until the status arrives or the retry limit is reached
	private void ReloadCheck() {
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				
				intCheckCnt++;
				
				try{
					postData = "mode=New_Car_Status_Get_Reload&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=";
					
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
				
				// No error marker is checked, so only RESULT_OK or the thirtieth poll ends this
				// loop.
				if (gd.indexOf("RESULT_OK")>-1) { 
					// Closes the loading bar before the result is stored. This class's
					// FuncStatusResult shows no toast, so the raw status text is only logged.
					FuncStatusResult(gd);
   					strResult = gd;
					
					intCheckCnt = 999; 
					handler.removeMessages(0);
				} 
				
				// After RESULT_OK the count is 999, which fails this test and takes the stop
				// branch.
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
     }
	
}
