/*
 * Runs a four-digit numeric keypad screen and sends the entered code over Bluetooth through the
 * shared ScreenViewFlip context. Digit buttons append to strPw through onClick, the back button
 * drops the last digit, and each change redraws the four indicator images through FuncPassWordSet.
 * The save button calls sendData only with exactly four digits. sendData claims ScreenViewFlip's
 * request flag, sends the command, then polls the transaction status once per tick until a
 * success, a failure or mBTCheckTimeMax ticks, and finally hides the loading bar.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class UserEmergencyDoor extends Activity implements View.OnClickListener {

	// 데이터 수신 핸들러 및 최대 응답 대기 시간
	Handler handler;

	/**
	 * Counts polling ticks since the last send; sendData resets it to 0, and a handled reply or
	 * timeout sets it to BT_CHECK_TIME_COMPLETE.
	 */
	private int mBTCheckTime = 0;
	/**
	 * Tick limit copied from BT_CHECK_TIME_DAT_EMER_DOOR_SET on each send; with about one tick per
	 * second it sets the wait in seconds.
	 */
	private int mBTCheckTimeMax = 0;


	String strMyPhone ="";
	/**
	 * Digits entered so far, kept between 0 and strPwMaxLength characters by onClick and the back
	 * button.
	 */
	String strPw ="";
	ImageView imgPw1,imgPw2,imgPw3,imgPw4;
	/**
	 * Only onClick uses this limit; the save button compares against a literal 4, so both must
	 * change together.
	 */
	int strPwMaxLength = 4;
	TextView tbPw;
	
	String strSecondCode = "";
	
	int intCheckCnt = 0 ;
	int intCheckMax = 30 ;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);	
		int DisplayDPI = metrics.densityDpi;
		Log.d("TAG", "densityDPI = " + DisplayDPI);

		Display display = getWindowManager().getDefaultDisplay();
		// deprecated 되긴 했지만 아직은 사용할만 하다
		int _W = display.getWidth();
		int _H = display.getHeight();
		Log.d("화면 가로/세로 사이즈 >>", String.valueOf(String.valueOf(_W)) + " /"+ String.valueOf(_H));	
		
		// 560dpi, 1440x2560 화면 전용 레이아웃
		if (DisplayDPI == 560 && _W == 1440 && _H ==2560) 
		{
			setContentView(R.layout.sub_view_user_emergency_door1_dpi560);
		}
		else {
			setContentView(R.layout.sub_view_user_emergency_door1);
		}
		
		// Both layouts must define every id looked up here, since a missing view makes
		// findViewById return null and the listener call throw.
		ImageButton btn0 = (ImageButton) findViewById(R.id.btn0);
		btn0.setOnClickListener(this);
		ImageButton btn1 = (ImageButton) findViewById(R.id.btn1);
		btn1.setOnClickListener(this);
		ImageButton btn2 = (ImageButton) findViewById(R.id.btn2);
		btn2.setOnClickListener(this);
		ImageButton btn3 = (ImageButton) findViewById(R.id.btn3);
		btn3.setOnClickListener(this);
		ImageButton btn4 = (ImageButton) findViewById(R.id.btn4);
		btn4.setOnClickListener(this);
		ImageButton btn5 = (ImageButton) findViewById(R.id.btn5);
		btn5.setOnClickListener(this);
		ImageButton btn6 = (ImageButton) findViewById(R.id.btn6);
		btn6.setOnClickListener(this);
		ImageButton btn7 = (ImageButton) findViewById(R.id.btn7);
		btn7.setOnClickListener(this);
		ImageButton btn8 = (ImageButton) findViewById(R.id.btn8);
		btn8.setOnClickListener(this);
		ImageButton btn9 = (ImageButton) findViewById(R.id.btn9);
		btn9.setOnClickListener(this);
		
		ImageButton btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The guard keeps substring from getting an end index of -1 on empty input.
				if (strPw.length() > 0)
				{
					strPw = strPw.substring(0,strPw.length()-1 );
					FuncPassWordSet(strPw);
				}
			}
		});
		
		ImageButton btnSave = (ImageButton) findViewById(R.id.btnSave);
		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// With fewer than four digits nothing is sent and only the toast is shown.
					if (strPw.length() == 4)
					{
						sendData();
					}
					else
					{
						ScreenViewFlip.getToast("Maximum 4 of numbers.");
					}
			}
		});

		ImageButton btnClose = (ImageButton) findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	
   @Override
    public void onClick(View v) {
       // Once four digits are entered, any digit press shows the toast and leaves strPw and the
       // indicators unchanged.
       if (strPw.length() >= strPwMaxLength ) {
    	   
    	   ScreenViewFlip.getToast("Maximum 4 of numbers.");
    	   
       }else {
    	   
    	   switch (v.getId()) {
       
			case R.id.btn0:
				strPw = strPw + "0";
				break;
			case R.id.btn1:
				strPw = strPw + "1";
				break;
			case R.id.btn2:
				strPw = strPw + "2";
				break;
			case R.id.btn3:
				strPw = strPw + "3";
				break;
			case R.id.btn4:
				strPw = strPw + "4";
				break;
			case R.id.btn5:
				strPw = strPw + "5";
				break;
			case R.id.btn6:
				strPw = strPw + "6";
				break;
			case R.id.btn7:
				strPw = strPw + "7";
				break;
			case R.id.btn8:
				strPw = strPw + "8";
				break; 
			case R.id.btn9:
				strPw = strPw + "9";
				break;

			}
    	   Log.d("번호출력 >> " , strPw);
    	   FuncPassWordSet(strPw);
       }
    }
   
   
   	/**
   	 * Resets all four images to bdot, then sets the first str.length() images to bstar; for "37",
   	 * images 1 and 2 show bstar and 3 and 4 show bdot.
   	 */
   	public void FuncPassWordSet(String str ){
   		
    	imgPw1 = (ImageView) findViewById(R.id.imgPw1);
    	imgPw2 = (ImageView) findViewById(R.id.imgPw2);
    	imgPw3 = (ImageView) findViewById(R.id.imgPw3);
    	imgPw4 = (ImageView) findViewById(R.id.imgPw4);

    	imgPw1.setImageResource(R.drawable.bdot);
    	imgPw2.setImageResource(R.drawable.bdot);
    	imgPw3.setImageResource(R.drawable.bdot);
    	imgPw4.setImageResource(R.drawable.bdot);
    	
    	if (str.length()>=1)
    		imgPw1.setImageResource(R.drawable.bstar);
    	if (str.length()>=2) imgPw2.setImageResource(R.drawable.bstar);
    	if (str.length()>=3) imgPw3.setImageResource(R.drawable.bstar);
    	if (str.length()>=4) imgPw4.setImageResource(R.drawable.bstar);
    }
   
	/**
	 * Only the exact string "view" shows the bar; any other value, including "", hides it.
	 */
	public void FuncProcBar(String strMode )
	{		
		RelativeLayout LayLoadingBarBg = (RelativeLayout) findViewById(R.id.LayLoadingBarBg);
		
		if (strMode.equals("view"))
		{
			LayLoadingBarBg.setVisibility(View.VISIBLE);
		}
		else
		{
			LayLoadingBarBg.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Returns true only when the command was actually sent; while another request is still pending
	 * it silently does nothing and returns false.
	 */
	private boolean sendData() {
		
		boolean isSent = false;
		
		if (!((ScreenViewFlip) ScreenViewFlip.mContext).FuncgetBTState()) {
			((ScreenViewFlip) ScreenViewFlip.mContext).funcToast("BlueTooth is not connected.");
		} 
		else if (((ScreenViewFlip) ScreenViewFlip.mContext).getBTTransRequest()) {
		 
		} 
		else
		{
			((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(true);
			((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
			isSent = true;

			// The counter must start at 0 here, otherwise a COMPLETE value left by an earlier send
			// would end the new polling on its first tick.
			mBTCheckTime = 0;
			mBTCheckTimeMax = ScreenViewFlip.BT_CHECK_TIME_DAT_EMER_DOOR_SET;
			FuncProcBar("view");

			// (9)emergency open code
			((ScreenViewFlip) ScreenViewFlip.mContext).sendCommand(ScreenViewFlip.BT_CAT_EMERDOOR_PASS, strPw, false);

			Log.d("비상도어 세팅 명령전송", "timeout " + mBTCheckTimeMax);
			
			
			// A new Handler is built for each send; created without a Looper argument, it runs its
			// ticks on the thread that calls sendData.
			handler = new Handler() {
				public void handleMessage(Message msg) {
					// The counter rises on every tick, including the one that finds a reply.
					mBTCheckTime++;

					// 전송 상태 1: 성공, 2: 실패
					if (((ScreenViewFlip) ScreenViewFlip.mContext).getBTTransStatus() == ScreenViewFlip.BT_TRANSACTION_REQ_SUCCESS) {
						((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
						((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(false);
						// BT_CHECK_TIME_COMPLETE marks the reply as handled: it is above the limit,
						// so polling stops, and the check below skips the no-response toast.
						mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;
						((ScreenViewFlip) ScreenViewFlip.mContext).funcToast("Pin Code unlock password is revised.");
					} else if (((ScreenViewFlip) ScreenViewFlip.mContext).getBTTransStatus() == ScreenViewFlip.BT_TRANSACTION_REQ_FAIL) {
						((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
						((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(false);
						mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;
						((ScreenViewFlip) ScreenViewFlip.mContext).funcToast("Function setting is failed..\r\nCheck the vehicle status.");
					}

							// Example with a limit of 5: the first tick runs at once, each later
							// one one second after the previous, and the fifth tick, about four
							// seconds after sending, stops polling.
							if (mBTCheckTime < mBTCheckTimeMax) {
								handler.sendEmptyMessageDelayed(0, 1000L);
							} else {
								Log.d("후열 수신 핸들러", "완료 또는 타임아웃!");
						// Only a real timeout still has a count below BT_CHECK_TIME_COMPLETE here;
						// it clears the request flag so a later send is not blocked.
						if (mBTCheckTime != ScreenViewFlip.BT_CHECK_TIME_COMPLETE)
						{
							((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
							((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(false);
							mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;
							((ScreenViewFlip) ScreenViewFlip.mContext).funcToast("No response from the vehicle.\r\nCheck the vehicle status.");
						}
						
							// Every stop path hides the loading bar, whether a success, a failure
							// or a timeout ended polling.
							FuncProcBar("");
							// Clears any queued tick so that no stale message restarts polling on
							// this handler.
							handler.removeMessages(0);
						}

				}
				};

			// 핸들러 시작
			handler.sendEmptyMessage(0);
		}
		
		return isSent;
	}
}
