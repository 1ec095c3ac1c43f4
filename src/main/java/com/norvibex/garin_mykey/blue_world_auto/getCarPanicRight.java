/*
 * Turns the theft alarm on or off through the server and polls until the car confirms. Start picks
 * Car_Panic_Right, or Car_Panic_Right_Off when strMode is "2", and only an exact "ok" reply starts
 * ReloadCheck, which asks once a second up to 30 times. Failures reach the user through
 * FuncStatusResult, which closes the loading bar and shows a toast, while both END_OK and _Error
 * leave strResult as "end".
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.ExecutionException;

public class getCarPanicRight extends Application {
	//도난경보 시스템
	private String strPhone = "";
	private configs conf; // 설정 값
	public String postData = "";
	public String gd = "";
	public String strMasterCode = "";
	public String strSecondCode = "";
	public String strMode ="1";//"2"이면 해제

	public String strResult = ""; // 결과값

	int intCheckCnt = 0; // 재확인 횟수
	int intCheckMax = 30; // 최대 재확인 30회
	
	Handler handler;
	public void setPhone(String Phone) {
		strPhone = Phone;
	}

	public void setSecondCode(String secondCode) {
		strSecondCode = secondCode;
	}

	public void setMode(String mode) {
		strMode = mode;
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
	if (ScreenViewFlip.FuncCheckNetworkState()) {//인터넷 상태 확인
			conf = new configs();
			String _mode = "Car_Panic_Right";
			// Any mode value other than "2", including the default "1", sends the alarm-on
			// command.
			if(strMode.equals("2")){
				//종료시..
				_mode = "Car_Panic_Right_Off";
			}
			try {
				// 첫 명령을 내림.
				postData = "mode=" + _mode + "&PhoneNum=" + strPhone
						+ "&secondcode=" + strSecondCode + "&mastercode="+"&actmode"+ strMode;
				gd = new Http().execute(
						postData).get();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
			if (gd.equals("ok")) { 
				// 재확인 실시
				ReloadCheck();
			}
		} else { // 인터넷 연결 상태 오류 발생
			Log.d("인터넷연결1 ", "ERROR...");
			// Here the failure is shown to the user directly instead of being stored in strResult.
			FuncStatusResult("INTERNET CONNECT ERROR");

		}
	}

	private void ReloadCheck() { // 핸들러 사용
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				intCheckCnt++;//초기 카운터 값 = 0
				try {
					postData = "mode="+"PhoneToCar_Action_End"+"&PhoneNum="
							+ strPhone + "&secondcode=" + strSecondCode
							+ "&mastercode=";
					gd = new Http().execute(
							postData).get();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				Log.d("카운터 진행.", String.valueOf(intCheckCnt));
				Log.d("결과값 확인..", gd);
				if (gd.indexOf("END_OK") > -1) {
					strResult = "end";
					intCheckCnt = 999;// 더이상 진행할수 없게 해줌.
					handler.removeMessages(0);//진행 중단
				}
	
				if (gd.indexOf("_Error") > -1) {
					// Unlike END_OK, this path also tells the user, yet stores the same "end"
					// result, so strResult alone does not show which case happened.
					FuncStatusResult("Failed Vehicle Data Transfering.Check the vehicle status.");
					strResult = "end";
					intCheckCnt = 999;
					handler.removeMessages(0);
				}

				// After 30 polls without either marker the loop just stops: strResult stays empty
				// and no toast is shown.
				if (intCheckCnt < intCheckMax) {
					handler.sendEmptyMessageDelayed(0, 1000); // 1초에 한번씩
																// sendMessage
				} else { // 반복횟수 초과시 중단
					handler.removeMessages(0);
				}
			}
		};
		handler.sendEmptyMessage(0);
	}

	/**
	 * 값에 따른 메세지를 전송합니다.
	 */
	public void FuncStatusResult(String strReval) {
		Log.d("최종 결과값 확인..", strReval);
		
		ScreenViewFlip.FuncLoadingBar2Close(); 
		ScreenViewFlip.getToast(strReval);
	}
}
