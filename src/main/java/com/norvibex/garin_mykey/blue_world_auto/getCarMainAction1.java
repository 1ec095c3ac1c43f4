package com.norvibex.garin_mykey.blue_world_auto;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.ExecutionException;

/**
 * Same flow as getCarMainAction, but it goes through Http1 and its own network check, and
 * FuncStatusResult does nothing here.
 */
class getCarMainAction1 {
	private String strPhone = "";
	private configs conf; // 설정 값
	public String postData = "";
	public String gd = "";
	public String strMasterCode = "";
	public String strSecondCode = "";
	public String strMode ="1";//서버로 보낼 mode 값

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
	if (FuncCheckNetworkState()) {//인터넷 상태 확인
			conf = new configs();
			String _mode = strMode;
			try {
				// 첫 명령을 내림.
				postData = "mode=" + _mode + "&PhoneNum=" + strPhone
						+ "&secondcode=" + strSecondCode + "&mastercode="+"&actmode"+ strMode;
				// get() blocks the caller until the request ends. If it throws, the earlier gd
				// value is what gets compared.
				gd = new Http1().execute(
						postData).get();
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
			Log.d("네트워크 결과값 데이터 >>", gd);
			// Polling starts only on the exact reply "ok". Otherwise strResult is not set at all.
			if (gd.equals("ok")) { 
				// 재확인 실시
				ReloadCheck();
			}
		} else { // 인터넷 연결 상태 오류 발생
			Log.d("인터넷연결1 ", "ERROR...");
			strResult="error_net";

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
					gd = new Http1().execute(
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
	
				// This runs after the "END_OK" test, so a reply with both markers yields "error".
				if (gd.indexOf("_Error") > -1) {
					strResult = "error";
					intCheckCnt = 999;
					handler.removeMessages(0);
				}

				if (intCheckCnt < intCheckMax) {
					handler.sendEmptyMessageDelayed(0, 1000); // 1초에 한번씩
																// sendMessage
				} else { // 반복횟수 초과시 결과가 없으면 오류 처리
					// A non-empty strResult here means a marker was already seen. An empty one
					// after 30 polls becomes "error_net".
					if (strResult.equals("")) {
						strResult = "error_net";
					}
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
