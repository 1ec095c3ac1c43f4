/*
 * Sends a door-unlock command, then polls the server once a second, up to 30 times, until it
 * reports "END_OK" or an "_Error" marker. Call setPhone and setSecondCode before Start, because
 * both go into each request. A success only sets strResult to "end", without closing the loading
 * bar or showing a message. A vehicle error and a missing network both go through
 * FuncStatusResult, which closes the bar and shows a toast. The network case leaves strResult
 * unchanged.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.ExecutionException;

public class getCarDoorUnLock extends Application {

	private configs conf;
	private String strPhone = "";
	Handler handler;
	public String postData = "";
	public String gd = "";
	public String strMasterCode = "";
	public String strSecondCode = "";
	public String strResult = "";
	
	int intCheckCnt = 0;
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
				postData = "mode="+"Car_Door_UnLock"+"&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=";
		    	// get() waits for the reply; on an exception gd keeps its previous value and the
		    	// exact "ok" test decides.
		    	gd = new Http().execute(postData).get();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
		
			if(gd.equals("ok")){
				ReloadCheck();
			}
		}else{
			Log.d("인터넷연결1 ", "ERROR...");
			// strResult is not set on this path, so a caller polling getResult sees no change.
			FuncStatusResult("INTERNET CONNECT ERROR");
		}
		
	}

	private void ReloadCheck() {

		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				
				intCheckCnt = intCheckCnt + 1;
			
				try {
					
					postData = "mode="+"PhoneToCar_Action_End"+"&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=";
					gd = new Http().execute(postData).get();
					
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				
				Log.d("카운터 진행.",String.valueOf(intCheckCnt));
				Log.d("결과값 확인..",gd);
				
				if(gd.indexOf("END_OK")>-1){
					strResult = "end";
					// The 999 sentinel is above intCheckMax, so the bound check below stops the
					// loop instead of rescheduling.
					intCheckCnt = 999;
					handler.removeMessages(0);
				}	
				
				if(gd.indexOf("_Error")>-1){
					FuncStatusResult("Failed Vehicle Data Transfering.Check the vehicle status.");
					strResult = "error";
					intCheckCnt = 999;
					handler.removeMessages(0);
				}
								
				if(intCheckCnt<intCheckMax){
					// One second between polls; 30 polls cover roughly 30 seconds.
					handler.sendEmptyMessageDelayed(0, 1000); 
				}else{
					handler.removeMessages(0);
				}
				
			}
		};
		handler.sendEmptyMessage(0);
	}
	
	// 오류 메시지 처리 부분
	public void FuncStatusResult(String strReval){
		Log.d("최종 결과값 확인..",strReval);
		
		ScreenViewFlip.FuncLoadingBar2Close();
		ScreenViewFlip.getToast(strReval);
		
	}

}
