/*
 * Asks a server to delete an authorization after the user confirms, then polls the server for the
 * outcome. Start shows the dialog, and OK runs Start1, which posts the car, phone and second-code
 * fields through Http and waits for the reply. A reply containing "Auth_Delete" starts
 * ReloadCheck, which polls once a second up to intCheckMax times. The outcome is stored in
 * strReturnData for getReturnData: "cancel", "ok", "NOT_AUTH_USER", "error" or the server's
 * "_Error" reply. The setters must be called before Start, because the posts read those fields.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.ExecutionException;

public class getAuth_MasterDelete extends Application {
	private configs conf;
	Handler handler;
	Handler handler2;
	private String strPhone = "";
	
	public String postData = "";
	public String gd = "";
	public String strMasterCode = "";
	public String strSecondCode = "";
	public String strReturnData = "";
	
	public String CarNum = "";
	public String PhoneNum = "";
	public String PhoneNum2 = "";
	
	int intCheckCnt = 0;
	int intCheckMax = 30;
	
	public void setCarNum(String strSent)
	{
		CarNum = strSent;
	}
	public void setPhoneNum(String strSent)
	{
		PhoneNum = strSent;
	}
	public void setPhoneNum2(String strSent)
	{
		PhoneNum2 = strSent;
	}
	public void setSecondCode(String strSent)
	{
		strSecondCode = strSent;
	}
	public String getCode()
	{
		return strSecondCode;
	}
	public String getReturnData()
	{
		return strReturnData;
	}
	public void Start()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(ScreenViewFlip.thisActivity);
		builder.setTitle("확인").setMessage("인증 폐기를 요청 합니다.\r한번 폐기되면 다시 인증을 하셔야 합니다.\r인증 폐기 하시겠습니까?")
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						Log.d("주사용자 삭제 시작하기 ..", "111111111111");
						Start1();
					}
				}).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				Log.d("주사용자 삭제 취소하기..", "111111111111");
				// Only the cancel path sets a result here; OK leaves the result to Start1 and
				// ReloadCheck.
				strReturnData = "cancel";
				dialog.cancel();
						}
				});
		AlertDialog dialog = builder.create();
		dialog.show();
	}


	public void Start1() {
		if(ScreenViewFlip.FuncCheckNetworkState())
		{
			conf = new configs();
			try {
				
				postData = "mode=Auth_Delete_20150224&CarNum="+CarNum+"&PhoneNum1="+PhoneNum+"&PhoneNum2="+PhoneNum2+"&secondcode="+strSecondCode;
				Log.d("전송데어터 >> ",postData);
				// get() waits for the reply; if it throws, gd keeps its previous value, initially
				// "", which matches none of the checks below.
				gd = new Http().execute(postData).get();
			} catch (InterruptedException e) {
				e.printStackTrace();
				Log.d("error:", e.toString());
			} catch (ExecutionException e) {
				e.printStackTrace();
				Log.d("error:", e.toString());
			}

			Log.d("인폐 결과값 데이터 >>",gd);
			// The checks run in order; a reply matching none of them leaves strReturnData
			// unchanged.
			if(gd.indexOf("Auth_Delete")>-1){
				ReloadCheck();
			}else if(gd.indexOf("NOT_AUTH_USER")>-1){
				strReturnData = "NOT_AUTH_USER";
			}
			else if(gd.indexOf("error")>-1)
			{
				strReturnData = "error";
			}
		}
		else
		{
			Log.d("인터넷연결1 ","ERROR...");
			FuncStatusResult("INTERNET CONNECT ERROR");
		}
	}
	
	private void ReloadCheck() {
		// polls the delete status once per second until done, failed or timed out
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				intCheckCnt++;
				
				try{
					postData = "mode=Auth_Delete_Check&CarNum="+CarNum+"&PhoneNum1="+PhoneNum+"&secondcode="+strSecondCode+"&mastercode="+strSecondCode;
					Log.d("전송데어터 >> ",postData);
					gd = new Http().execute(postData).get();
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}
				Log.d("카운터 진행 ReloadCheck.", String.valueOf(intCheckCnt));
				Log.d("결과값 확인. ReloadCheck.",gd);
				
				if(gd.indexOf("END_OK")>-1)
				{
					strReturnData = "ok";
					// 999 exceeds intCheckMax (30), so the check below does not reschedule; if a
					// reply holds both markers, the "_Error" branch runs last and its value wins.
					intCheckCnt = 999;
					handler.removeMessages(0);
				}
				if(gd.indexOf("_Error")>-1)
				{
					strReturnData = gd;
					intCheckCnt = 999;
					handler.removeMessages(0);
				}
				

				// With a limit of 30, polling sends at most 30 requests over about 29 seconds; a
				// timeout leaves strReturnData unchanged, and intCheckCnt is never reset, so a
				// later ReloadCheck on the same object starts from the old count.
				if(intCheckCnt<intCheckMax){
					handler.sendEmptyMessageDelayed(0, 1000);
				}else{
					handler.removeMessages(0);
				}
			}
		};
		handler.sendEmptyMessage(0);
	}

	/**
	 * Closes the loading bar and shows the text as a toast; in the shown code it is used only for
	 * the no-network path.
	 */
	public void FuncStatusResult(String strReval) {
		Log.d("최종 결과값 확인..",strReval);
		ScreenViewFlip.FuncLoadingBar2Close();
		ScreenViewFlip.getToast(strReval);
	}
}
