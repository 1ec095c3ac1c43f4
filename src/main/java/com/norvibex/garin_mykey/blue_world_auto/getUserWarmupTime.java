/*
 * Saves a warm-up time on the server for one phone and second code, then polls about once a second
 * until the server reports an end or 30 polls pass. Callers fill the fields through the setters
 * and then call Start. Start and the polling handler share gd, postData and the counter, and
 * getResult returns "ok", "no" or "timeError" once polling finishes.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.ExecutionException;

public class getUserWarmupTime extends Application {

	private String strPhone = "";
	public String postData = "";
	public String gd = "";
	public String strWarmupTime = "";
	
	public String strMasterCode = "";
	public String strSecondCode = "";
	private configs conf;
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

	public void setWarmupTime(String warmupTime){
		strWarmupTime = warmupTime;
	}

	
	public String getResult(){
		return strResult;
	}
	
	public void Start(){
		
		boolean bInternet = ScreenViewFlip.FuncCheckNetworkState();
		if( bInternet ){
			// 인터넷 연결 되었음.
			conf = new configs();
			try {
				// If get() throws, gd keeps its earlier value, which is "" on a first call, so the
				// check below fails and no polling starts.
				postData = "mode=WarmupTimeSave&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=&WarmupTime="+strWarmupTime;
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
	
	
	//결과값 불러오는거 확인
	private void ReloadCheck(){

		// Handler() binds to the calling thread's Looper, so Start must run on a thread that has
		// one.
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
					strResult = "ok";
					// 999 lifts the count past intCheckMax, so the check below schedules no
					// further poll.
					intCheckCnt = 999;
					handler.removeMessages(0);
				}
				// This runs after the END_OK check, so a reply holding both markers ends as "no".
				if( gd.indexOf("_Error") > -1 ){
					strResult = "no";
					intCheckCnt = 999;
					handler.removeMessages(0);
				}

				//설정된 값만큼 진행합니다.
				if( intCheckCnt < intCheckMax ){
					handler.sendEmptyMessageDelayed(0, 1000); //1000 = 1초
				}else{
					// Only a run that never saw either marker ends as timeError, at the thirtieth
					// poll, about 29 seconds after the first.
					if( strResult.equals("") ){
						strResult = "timeError";
					}
					handler.removeMessages(0);
				}
			}
		};
		handler.sendEmptyMessage(0);
	}

	
	//보여주기
	public void FuncStatusResult(String strReval){
		Log.d("최종 결과값 확인..", strReval);

		ScreenViewFlip.FuncLoadingBar2Close();
		ScreenViewFlip.getToast(strReval);
	}
	
}
