/*
 * Starts or stops the engine through server requests and reports progress in strResult, which
 * callers read via getResult. Call setPhone, setSecondCode and setAction before Start. An action
 * of "start" sends the start command and, if it is accepted, runs two polling stages in turn: the
 * first waits for an "ING1" marker, then hands off to a second, longer stage that waits for "ok"
 * or "Error". An action of "end" sends the stop command and polls a stop-check mode. Every loop
 * reschedules itself each second on a Handler until a marker arrives or its count limit is
 * reached.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.ExecutionException;

public class getCarEngine extends Application {

	private configs conf;
	private String strPhone = "";
	Handler handler;
	Handler handler2;
	public String postData = "";
	public String gd = "";
	public String strMasterCode = "";
	public String strSecondCode = "";
	public String strAction = "";
	public String strResult = "";
	
	/**
	 * Each counter goes up once per poll and is set to 999 when a result is decided; 999 exceeds
	 * every max, which ends the loop. The counters are set only when the object is made, and Start
	 * does not reset them.
	 */
	int intStartCheckCnt1 = 0;  // 처음 sequence 확인 시 체크
	int intStartCheckMax1 = 30;
	int intStartCheckCnt2 = 0;  // 시동 동작 여부 확인 시 체크
	/**
	 * Second stage allows 90 one-second polls, about 90 seconds.
	 */
	int intStartCheckMax2 = 90; // 90초
	
	String EngMode = "";        // 시동 동작 후 마지막 결과 Data
	
	int intStopCheckCnt = 0;
	int intStopCheckMax = 30;
	
	public void setPhone(String Phone){
		strPhone = Phone;
	}
	
	public void setSecondCode(String str){
		strSecondCode = str;
	}
	
	public void setAction(String str){
		strAction = str;
	}
	
	public String getResult(){
		return strResult;
	}
	
	public void Start(){
		
		Log.d("시동 엑션 값은 = ", strAction);
		// Only "start" and "end" are handled; any other action makes Start do nothing.
		if(strAction.equals("start")){ // start 시동 걸기 부분
			Log.d("엔진 엑션 은 = ", "시동 중.. 입니다.");
			
			if(ScreenViewFlip.FuncCheckNetworkState()==true){ //인터넷 연결 확인후	
				
				conf = new configs();
				try {
					postData = "mode="+"Car_Engine_Start_new"+"&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=";
			    	gd = new Http().execute(postData).get();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				
				Log.d("데이터 확이.> ", "|"+gd+"|");
				// The start command counts as accepted only when the reply equals its own mode
				// name; any other reply gives "error_0".
				if(gd.equals("Car_Engine_Start_new")){
					Log.d("시동 엑션 1 확인 > ", "카운터 진행.~~~~");
					FuncEnginStartReloadCheck1();
				}else{
					Log.d("시동 엑션 1 오류 확인 > ", "오류오류~~~~");
					strResult = "error_0";
				}
			}else{
				Log.d("인터넷연결1 ", "ERROR...");
				strResult = "error_net"; 
			}
		}		
		
		if(strAction.equals("end")){ // end 시동 끄기 부분
			Log.d("엔진 엑션 은 = ", "끄는 중.. 입니다.");
			
			if(ScreenViewFlip.FuncCheckNetworkState()==true){ //인터넷 연결 확인후
				conf = new configs();
				try {
					postData = "mode="+"Car_Engine_Stop"+"&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=";
			    	gd = new Http().execute(postData).get();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				
				Log.d("데이터 확이.> ", "|"+gd+"|");
				// An empty reply is what starts stop polling; a reply containing "_error" sets
				// "error" instead.
				if(gd.length()<1){
					FuncEnginStopReloadCheck();
				}
				
				if(gd.indexOf("_error")>-1){
					Log.d("명령어 오류 >> ", postData);
					strResult = "error";
				}
				
			}else{
				Log.d("인터넷연결1 ", "ERROR...");
				strResult = "error_net";
			}
		}
		
	}

	private void FuncEnginStartReloadCheck1() {   // 엔진시동 체크 function(처음 시작 부분 확인)
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				
				intStartCheckCnt1 = intStartCheckCnt1 + 1;
				
				try {
					postData = "mode="+"Car_Engine_Start_Process_new"+"&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=";
					gd = new Http().execute(postData).get();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				
				Log.d("카운터 진행. 1차 ",String.valueOf(intStartCheckCnt1));
				Log.d("결과값 확인..",gd);
				
				if(gd.indexOf("_Error")>-1){
					strResult = "error_1";
					intStartCheckCnt1 = 999;
					handler.removeMessages(0);
				}
				
				// On "ING1" the second stage starts on handler2, and the 999 sentinel keeps this
				// first loop from rescheduling.
				if(gd.indexOf("ING1")>-1){
					Log.d("엔진 시동 진행 중...","2단계로 넘어가는 중...");
					FuncEnginStartReloadCheck2();
					intStartCheckCnt1 = 999;
					handler.removeMessages(0);
				}  
				
				if(gd.indexOf("_Error")>-1){
					strResult = "error_1";
					
					intStartCheckCnt1 = 999;
					handler.removeMessages(0);
				}
								
				if(intStartCheckCnt1<intStartCheckMax1){
					handler.sendEmptyMessageDelayed(0, 1000); 
				}else{
					// Telling a timeout from a decided result: example, no marker by poll 30
					// leaves the count at 30, not 999, so strResult becomes "error_char1".
					if(intStartCheckCnt1 != 999){
						strResult = "error_char1";
					}
					handler.removeMessages(0);
				}
				
			}
		};
		handler.sendEmptyMessage(0);
	}
	
	private void FuncEnginStartReloadCheck2() {   // 엔진시동 체크 function(2단계 시동 동작 확인)
		// Polls the same mode as stage one but on its own handler and counter.
		handler2 = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				
				intStartCheckCnt2 = intStartCheckCnt2 + 1;
				
				try {
					
					postData = "mode="+"Car_Engine_Start_Process_new"+"&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=";
					gd = new Http().execute(postData).get();

				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				
				Log.d("카운터 진행. 2차 ",String.valueOf(intStartCheckCnt2));
				Log.d("2차 결과값 확인..",gd);
				
				EngMode = gd;
				// Each raw reply is copied into strResult, so getResult shows progress until one
				// of the markers below replaces it.
				strResult = EngMode;
				
				if(gd.indexOf("ok")>-1){
					strResult = "EngineEnd";
					intStartCheckCnt2 = 999;
					handler2.removeMessages(0);
				}
				
				// Checked after "ok", so a reply containing both ends as "error_2".
				if(gd.indexOf("Error")>-1){
					strResult = "error_2";
					intStartCheckCnt2 = 999;
					handler2.removeMessages(0);
				}
				
				Log.i("2차카운터 값 비교.>>", String.valueOf(String.valueOf(intStartCheckCnt2)) + String.valueOf(intStartCheckMax2));
				
				if(intStartCheckCnt2<intStartCheckMax2){
					handler2.sendEmptyMessageDelayed(0, 1000); 
				}else{
					Log.i("카운터 맥스 처리됨..","2차 오류 임...++++++++++++++++++++++++++++++++++++++");
					// Only a real timeout, count 90 rather than 999, is reported as "error_char2".
					if(intStartCheckCnt2 != 999){
						Log.i("카운터 맥스 처리됨..","2차 오류 임...~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
						strResult = "error_char2";
					}
					handler2.removeMessages(0);
				}
				
			}
		};
		handler2.sendEmptyMessage(0);
	}
	
	private void FuncEnginStopReloadCheck() {

		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				
				intStopCheckCnt = intStopCheckCnt + 1;
				
				try {
					
					postData = "mode="+"Car_Engine_Stop_Check"+"&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=";
					gd = new Http().execute(postData).get();
					
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				
				Log.d("카운터 진행.",String.valueOf(intStopCheckCnt));
				Log.d("결과값 확인..",gd);
				
				// Success here also closes the loading bar via FuncStatusResult; a timeout leaves
				// strResult unchanged.
				if(gd.indexOf("ok")>-1){
					strResult = "end";
					FuncStatusResult(gd);
					intStopCheckCnt = 999;
					handler.removeMessages(0);
				}
								
				if(gd.indexOf("_Error")>-1){
					strResult = "error";
					intStopCheckCnt = 999;
					handler.removeMessages(0);
				}
								
				if(intStopCheckCnt<intStopCheckMax){
					handler.sendEmptyMessageDelayed(0, 1000); 
				}else{
					handler.removeMessages(0);
				}
				
			}
		};
		handler.sendEmptyMessage(0);
	}
	
	/**
	 * Logs the value and closes the loading bar; no message is shown.
	 */
	public void FuncStatusResult(String strReval){
		Log.d("최종 결과값 확인..",strReval);
		ScreenViewFlip.FuncLoadingBar2Close();
	}
	

}
