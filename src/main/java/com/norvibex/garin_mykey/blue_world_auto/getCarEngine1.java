package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.ExecutionException;

/**
 * Drives a remote engine start or stop with one blocking request and then one-second polling on a
 * Handler. Start returns before polling ends, so getResult keeps its old value until a poll sets
 * it.
 */
class getCarEngine1 extends Application {
	private String strPhone = "";
	private configs conf; // 설정 값
	public String postData = "";
	public String gd = "";
	public String strMasterCode = "";
	public String strSecondCode = "";
	public String strAction="";

	public String strResult = ""; // 결과값

	int intStartCheckCnt1 = 0; // 재가동 1단계 검색 숫자
	int intStartCheckMax1 = 30; // 1단계 최대 인증
	int intStartCheckCnt2 = 0; // 재가동 2단계 검색 숫자
	int intStartCheckMax2 = 90; // 2단계 최대 인증
	String EngMode="";//엔진 가동 상태값
	int intStopCheckCnt = 0;
	int intStopCheckMax = 30;

	Handler handler;
	Handler handler2;

	public void setPhone(String Phone) {
		strPhone = Phone;
	}

	public void setSecondCode(String secondCode) {
		strSecondCode = secondCode;
	}
	public void setAction(String action) {
		strAction = action;
	}
	/**
	 * 결과값을 리턴합니다.
	 */
	public String getResult() {
		return strResult;
	}

	/**
	 * 실행부
	 */
	public void Start() {
		//시동켜기
		Log.d("시동 엑션 값은 = ", strAction);
		// The action must be exactly "start" or "end". Any other value sends nothing and leaves
		// strResult as it was.
		if(strAction.equals("start")){
			Log.d("엔진 엑션 은 = ", "시동 중.. 입니다.");
			//먼저 인터넷 연결상태를 확인합니다.
			if (FuncCheckNetworkState()) {
				conf = new configs();
				try {
					// 첫 명령을 내림.
					postData = "mode=Car_Engine_Start_new&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=";
					// get() blocks the calling thread until the request finishes. On an exception
					// gd keeps its previous value, which is "" on a fresh instance.
					gd = new Http1().execute(postData).get();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				Log.d("데이터 확이.> ", "|" + gd + "|");
				
				// Only the exact reply "Car_Engine_Start_new" starts stage-one polling. Any other
				// reply, including "", sets "error_0".
				if (gd.equals("Car_Engine_Start_new")) { // 재확인 실시
					Log.d("시동 엑션 1 확인 > ", "카운터 진행.~~~~");
					FuncEnginStartReloadCheck1(); //엔진 가동
				} else {
					Log.d("시동 엑션 1 오류 확인 > ", "오류오류~~~~");
					strResult = "error_0"; // 변환 설정
				}
			} else { // 인터넷이 정상구동이 아니면 걍 뜸...
				Log.d("인터넷연결1 ", "ERROR...");
				strResult = "error_net"; // 변환 설정
			}
		}
		if(strAction.equals("end")){
			Log.d("엔진 엑션 은 = ", "끄는 중.. 입니다.");
			//먼저 인터넷 연결상태를 확인합니다.
			if (FuncCheckNetworkState()) {
				conf = new configs();
				try {
					// 첫 명령을 내림.
					postData = "mode=Car_Engine_Stop&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=";
					gd = new Http1().execute(postData).get();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				Log.d("데이터 확이.> ", "|" + gd + "|");
				// Only an empty reply starts stop polling. A nonempty reply without "_error"
				// leaves strResult untouched.
				if(gd.length() < 1){FuncEnginStopReloadCheck();}//재확인 실시
				if (gd.indexOf("_error") > -1) { // 에러값 확인
					// 요청 데이터에는 전화번호와 보조 코드가 있으므로 모드만 기록
					Log.d("명령어 오류 >> ", "mode=Car_Engine_Stop");
					strResult = "error"; // 변환 설정
				}
			} else { // 인터넷이 정상구동이 아니면 걍 뜸...
				Log.d("인터넷연결1 ", "ERROR...");
				strResult = "error_net"; // 변환 설정
			}
		}
	}

	/**
	 * 엔진 구동 실행 1단계
	 */
	private void FuncEnginStartReloadCheck1() { // 핸들러 사용
		// The no-argument Handler binds to the calling thread's Looper, so this must run on a
		// thread that has one.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				intStartCheckCnt1++;
				try {
					postData = "mode=Car_Engine_Start_Process_new&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=";
					gd = new Http1().execute(postData).get();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				Log.d("카운터 진행. 1차 ", String.valueOf(intStartCheckCnt1));
				Log.d("결과값 확인..", gd);
				
				//응답값 확인
				if (gd.indexOf("_Error") > -1){ // 에러 값 발생.
					strResult = "error_1"; // 변환 설정
					// 999 is above both maximums, so the bound check below stops rescheduling, and
					// the != 999 test tells a finished run from a timeout.
					intStartCheckCnt1 = 999; // 더이상 진행할수 없게 해줌.
					handler.removeMessages(0);
				}
				// A reply holding both "ING1" and "_Error" still starts stage two, while strResult
				// becomes "error_1".
				if(gd.indexOf("ING1")>-1){ // 1회 실행 OK 이면 2회 실행으로 가야함
					Log.d("엔진 시동 진행 중...", "2단계로 넘어가는 중...");
					FuncEnginStartReloadCheck2(); //엔진 시동 재가동
					intStartCheckCnt1 = 999;
					handler.removeMessages(0);
				}
				
				//2단계 요청이 되어도 응답값을 확인
				
				if (gd.indexOf("_Error") > -1){ // 에러 값 발생.
					strResult = "error_1"; 
					intStartCheckCnt1 = 999; // 더이상 진행할수 없게 해줌.
					handler.removeMessages(0);
				}
				//예외사항 처리 반복횟수가 초과되었다..
				if (intStartCheckCnt1 < intStartCheckMax1) {
					handler.sendEmptyMessageDelayed(0, 1000); // 1초에 한번씩 sendMessage
				} else { // 반복횟수 초과시 중단
					if(intStartCheckCnt1!=999){strResult = "error_char1";} // 예외조건에 걸리지 않았다면 여기로 진입하여 에러발생 진행
					handler.removeMessages(0);
				}
			}
		};
		handler.sendEmptyMessage(0);
	}
	
	private void FuncEnginStartReloadCheck2() { // 핸들러 사용(2차)
		
		handler2 = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				intStartCheckCnt2++;
				try {
					postData = "mode=Car_Engine_Start_Process_new&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=";
					gd = new Http1().execute(postData).get();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				Log.d("카운터 진행. 2차 ", String.valueOf(intStartCheckCnt2));
				Log.d("2차 결과값 확인..", gd);
				EngMode = gd;
				// While stage two polls, getResult returns the raw server reply until "ok" or
				// "Error" replaces it.
				strResult = gd;
			
				//응답값 확인
				if(gd.indexOf("ok")>-1)
				{
					strResult = "EngineEnd";
					intStartCheckCnt2 = 999;
					handler2.removeMessages(0);
				}
				// This runs after the "ok" test, so a reply containing both ends as "error_2".
				if (gd.indexOf("Error") > -1){ // 에러 값 발생.
					strResult = "error_2"; // 변환 설정
					intStartCheckCnt2 = 999; // 더이상 진행할수 없게 해줌.
					handler2.removeMessages(0);
				}
				
				//예외사항 처리 반복횟수가 초과되었다..
				Log.i("2차카운터 값 비교.>>", (String.valueOf(intStartCheckCnt2)+String.valueOf(intStartCheckMax2)));
				// The limit is 90 polls one second apart, roughly 90 seconds plus request time,
				// before "error_char2".
				if (intStartCheckCnt2 < intStartCheckMax2) {
					handler2.sendEmptyMessageDelayed(0, 1000); // 1초에 한번씩 sendMessage
				} else { // 반복횟수 초과시 중단
					Log.i("카운터 맥스 처리됨..", "2차 오류 임...++++++++++++++++++++++++++++++++++++++");
					if(intStartCheckCnt2!=999){Log.i("카운터 맥스 처리됨..", "2차 오류 임...~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");strResult = "error_char2";} // 예외조건에 걸리지 않았다면 여기로 진입하여 에러발생 진행
					handler2.removeMessages(0);
				}
			}
		};
		handler2.sendEmptyMessage(0);
	}

	private void FuncEnginStopReloadCheck() { // 핸들러 사용
		// This reuses the stage-one handler field, so a start and a stop on one instance share it.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				intStopCheckCnt++;
				try {
					postData = "mode=Car_Engine_Stop_Check&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=";
					gd = new Http1().execute(postData).get();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				Log.d("카운터 진행.", String.valueOf(intStopCheckCnt));
				Log.d("결과값 확인..", gd);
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
				if (intStopCheckCnt < intStopCheckMax) {
					handler.sendEmptyMessageDelayed(0, 1000); // 1초에 한번씩 sendMessage
				} else { // 반복횟수 초과시 중단
					handler.removeMessages(0);
				}
			}
		};
		handler.sendEmptyMessage(0);
	}

	public void FuncStatusResult(String strReval) {
	}

	/**
	 * 인터넷 연결상태! (항상 true)
	 */
	public static boolean FuncCheckNetworkState() {
		boolean blnReturn = true;
		return blnReturn;
	}
	
	
}
