/*
 * Saves seven function settings on the server for one phone and second code, then polls about once
 * a second until the server reports an end or 30 polls pass. Callers fill the fields through the
 * setters and then call Start. Start and the polling handler share gd, postData and the counter,
 * and getResult returns "end|ok", "end|error" or "timeError" once polling ends.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.ExecutionException;

public class saveFunction extends Application {

	private String strPhone = "";
	public String postData = "";
	public String gd = "";
	
	public String strMasterCode = "";
	public String strSecondCode = "";
	private configs conf;
	
	public String strFuncSystemStop = "";
	public String strFuncAutoDoor = "";
	public String strFuncCarMute = "";
	public String strFuncLowVoltAlert = "";
	public String strFuncLowVoltTime = "";
	public String strFuncSunRoofFunction = "";
	public String strFuncSlidingDoor = "";
	
	public String strResult = "";
	
	int intCheckCnt = 0;
	int intCheckMax = 30;
	
	//핸들러
	Handler handler;
	
	public void setPhone(String Phone){
		strPhone = Phone;
	}
	public void setSecondCode(String secondCode){
		strSecondCode = secondCode;
	}
	
	
	public void setFuncSystemStop(String funcSystemStop){
		strFuncSystemStop = funcSystemStop;
	}
	public void setFuncAutoDoor(String funcAutoDoor){
		strFuncAutoDoor = funcAutoDoor;
	}
	public void setFuncCarMute(String funcCarMute){
		strFuncCarMute = funcCarMute;
	}
	public void setFuncLowVoltAlert(String funcLowVoltAlert){
		strFuncLowVoltAlert = funcLowVoltAlert;
	}
	public void setFuncLowVoltTime(String funcLowVoltTime){
		strFuncLowVoltTime = funcLowVoltTime;
	}
	public void setFuncSunRoofFunction(String funcSunRoofFunction){
		strFuncSunRoofFunction = funcSunRoofFunction;
	}
	public void setFuncSlidingDoor(String funcSlidingDoor){
		strFuncSlidingDoor = funcSlidingDoor;
	}
	
	public String getResult(){
		return strResult;
	}
	
	
	
	
	public void Start(){
		
		boolean bInternet = ScreenViewFlip.FuncCheckNetworkState();
		
		if( bInternet ){
			// 인터넷 연결 되었음.
			conf = new configs();
			
			
			// Values go into f1 to f7 in setter order and are joined as set, so an unset value is
			// sent empty.
			String Param = "f1="+strFuncSystemStop
					+"&f2="+strFuncAutoDoor
					+"&f3="+strFuncCarMute
					+"&f4="+strFuncLowVoltAlert
					+"&f5="+strFuncLowVoltTime
					+"&f6="+strFuncSunRoofFunction
					+"&f7="+strFuncSlidingDoor;
					
			Log.d("기능서정 저장 >> ", Param);
			
			
			
			
			try {
				
				// If get() throws, gd keeps its earlier value, so no polling starts unless an
				// earlier reply was "ok".
				postData = "mode=FunctionSave&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=&"+Param;
				gd = new Http().execute(postData).get();
				
			}
			catch(InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
			
			
			if( gd.equals("ok") ){
				// 초기 호출 정상
				ReloadCheck();
			}
			
			
		}else{
			// 인터넷 연결 안되어 있음.
			Log.d("인터넷연결1 ", "ERROR...");
			FuncStatusResult("INTERNET CONNECT ERROR");
		}
		
	}
	
	
	

	//결과값 불부터 재 체크
	private void ReloadCheck(){
		
		// Handler() binds to the calling thread's Looper. The first poll runs as soon as that
		// Looper handles the message sent at the end of this method.
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				
				intCheckCnt++;
				
				try {
					
					postData = "mode=PhoneToCar_Action_End&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=";
					gd = new Http().execute(postData).get();
				}
				catch(InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				
				Log.d("카운터 진행.", String.valueOf(intCheckCnt));
				Log.d("결과값 확인..", gd);
				
				if( gd.indexOf("END_OK") > -1 ){
					strResult = "end|ok";
					intCheckCnt = 999;
					handler.removeMessages(0);
				}
				// This is checked after END_OK, so a reply with both markers ends as end|error.
				// Either marker sets the count to 999, which stops rescheduling.
				if( gd.indexOf("_Error") > -1 ){
					strResult = "end|error";
					intCheckCnt = 999;
					handler.removeMessages(0);
				}
				
				if( intCheckCnt < intCheckMax ){
					//1000 = 1초
					handler.sendEmptyMessageDelayed(0, 1000);
				}else{
					// Thirty replies with neither marker, the last about 29 seconds after the
					// first poll, end as timeError.
					if( strResult.equals("") ){
						strResult = "timeError";
					}
					handler.removeMessages(0);
				}
				
				
			}
		};
		handler.sendEmptyMessage(0);

	}

	//toast 보여주기
	public void FuncStatusResult(String strReval){
		
		// This only logs and shows the toast; unlike getUserWarmupTime, it leaves the loading bar
		// as it is.
		Log.d("최종 결과값 확인..", strReval);
		ScreenViewFlip.getToast(strReval);
	}
	
}
