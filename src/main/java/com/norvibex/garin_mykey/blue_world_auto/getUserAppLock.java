/*
 * Saves the app-lock password settings to the server and tells the user whether the car accepted
 * them. Start posts Config6Save with the flag from setUsed and the password from setPw. A reply
 * other than "ok" shows a failure toast at once, while "ok" starts ReloadCheck, which polls an
 * action-end query once a second through a Handler. It toasts success on "END_OK", failure on
 * "_Error", and a no-response message after thirty polls. Every outcome goes through
 * FuncStatusResult, which also closes the loading bar.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.ExecutionException;

public class getUserAppLock extends Application {
	
	
	Handler handler;
	
	private String strPhone;
	
	private configs conf;
	
	public String postData;
	public String gd;
	public String strPw;
	public String strUsed;
	public String strMasterCode;
	public String strSecondCode;
	
	int intCheckCnt = 0;
	int intCheckMax = 30;
	
	public getUserAppLock() {
		super();
		
		strPhone = "";
		 
		postData = "";
		gd = "";
		strPw = "";
		strUsed = "";
		strMasterCode = "";
		strSecondCode = "SECOND_CODE_PLACEHOLDER";
	}
  
	public void setPhone(String Phone){
	  	strPhone = Phone;
	} 
	
	public void setSecondCode(String secondCode){
		strSecondCode = secondCode;
	} 
	
	public void setPw(String Pw){
		strPw = Pw;
	}
	
	public void setUsed(String Used){
		strUsed = Used;
	}
	
	public void Start(){
		if(ScreenViewFlip.FuncCheckNetworkState()){
			conf = new configs();
			
			try{
				// Values are joined unencoded, so a password containing '&' or '=' changes the
				// parameters sent.
				postData = "mode=Config6Save&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode="+"&PassWordUse="+strUsed+"&PassWordApp="+strPw;
				
				gd = new Http().execute(postData).get();
			}
			catch(InterruptedException e) {
	    		e.printStackTrace();
	    	}
			catch(ExecutionException e) {
				e.printStackTrace();
			}  
	    	
	    	// If the request throws on a first call, gd is still "", which leads to the failure
	    	// toast.
	    	if(gd.equals("ok")){
				ReloadCheck();
			}
			else{
				FuncStatusResult("Failed Vehicle Data Transfering.");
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
					FuncStatusResult("Application Lock Password is set.");
   					
					intCheckCnt = 999; 
					handler.removeMessages(0);
				}  
				if (gd.indexOf("_Error")>-1) {
					FuncStatusResult("Failed Vehicle Data Transfering.");
					intCheckCnt = 999;
					handler.removeMessages(0);
				}
  
				// At most 30 polls, one second apart; then the user is told the car did not answer.
				if(intCheckCnt<intCheckMax){
					handler.sendEmptyMessageDelayed(0, 1000);
				}
				else{
					// 999 marks an answered poll, so this test keeps the timeout toast from
					// following a success or failure toast. On the thirtieth unanswered poll the
					// count is exactly 30.
					if(intCheckCnt != 999) FuncStatusResult("No response from the vehicle.\r\nCheck the vehicle status.");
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
