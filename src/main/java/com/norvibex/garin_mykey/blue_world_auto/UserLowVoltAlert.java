/*
 * An Android screen for setting a low-battery alert level as a whole part from 11 to 13 plus one
 * tenth digit from 0 to 9, each digit drawn as an image. On create it parses the settings string
 * cached by ScreenViewFlip.mContext, draws it, then asks the vehicle over Bluetooth for fresh
 * status through getSavedData. The arrow buttons cycle the digits, and Save sends them through
 * sendData. Both request methods claim the busy flag and status held by ScreenViewFlip, then poll
 * that status once a second through a Handler until success, failure or a tick limit, and release
 * the flag at the end.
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

public class UserLowVoltAlert extends Activity {
	Handler handler;

	/**
	 * Ticks counted by the active polling handler. It is reset to 0 by each request and set to
	 * BT_CHECK_TIME_COMPLETE once the exchange ends.
	 */
	private int mBTCheckTime = 0;
	/**
	 * Tick limit for the current request, taken from a per-command constant on ScreenViewFlip.
	 */
	private int mBTCheckTimeMax = 0;
	String strMyPhone = "";
	String strSetString = "1초|2초|3초|4초";

	ImageButton btnUp1, btnDown1, btnUp2, btnDown2;
	ImageView imgNum1, imgNum2, imgNum3;
	TextView txtVolt1, txtVolt2;
	/**
	 * The whole part, kept in 11..13, and the single tenth digit. They are sent together as
	 * concatenated digits.
	 */
	int intNowVolt1 = 11, intNowVolt2 = 0;
	String strSecondCode = "";
	int intCheckCnt = 0;
	int intCheckMax = 30;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 해상도 검출
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int DisplayDPI = displayMetrics.densityDpi; 
		Log.d("TAG", "densityDPI = "+DisplayDPI); 
		Display display = getWindowManager().getDefaultDisplay();
		int _W = display.getWidth();
		int _H = display.getHeight();
		Log.d("화면 가로/세로 사이즈 >>", String.valueOf(_W)+" /"+String.valueOf(_H));
		
		// The dedicated layout is chosen only when density, width and height all match exactly.
		// Every other screen gets the default layout.
		if(DisplayDPI==560 && _W==1440 && _H==2560){
			setContentView(R.layout.sub_user_lowvoltalert1_dpi560);		
		} else {
			setContentView(R.layout.sub_user_lowvoltalert1);		
		}

		String rcvSetString = ((ScreenViewFlip) ScreenViewFlip.mContext).getCarSetValueData();
		// split takes a regex, so the pipe must be escaped. A bare "|" would split between every
		// character.
		String[] strArrayData = rcvSetString.split("\\|");
		String _intNowVolt1 = "";
		
		
		// Fields 4 and 5 are joined as text, so "1" and "2" give "12", which becomes 12.
		// Non-numeric fields throw NumberFormatException, and fewer than seven fields throw an
		// index exception.
		_intNowVolt1 += strArrayData[4];
		_intNowVolt1 += strArrayData[5];
		
		intNowVolt1 = Integer.valueOf(_intNowVolt1);
		// Clamps the parsed value, so 10 becomes 11 and 15 becomes 13.
		if(intNowVolt1<11) intNowVolt1=11;
		else if(intNowVolt1>13) intNowVolt1=13;
		
		// Field 6 is not clamped. FuncSetNumText3 draws only its first character, so 12 would show
		// as 1.
		intNowVolt2 = Integer.valueOf(strArrayData[6]);

		// Draws the cached values first, so the screen has digits while the status request is
		// pending.
		FuncSetNumText12(String.valueOf(intNowVolt1));
		FuncSetNumText3(String.valueOf(intNowVolt2));
		
		// The result is ignored. If Bluetooth is down or another transaction is pending, nothing
		// is sent and the cached values stay.
		getSavedData();
		
		ImageButton btnUp1 = (ImageButton) findViewById(R.id.btnUp1);
		btnUp1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wraps upward, so 13 becomes 11.
				if(intNowVolt1<13) {
					intNowVolt1 ++;
					FuncSetNumText12(String.valueOf(intNowVolt1));					
				} else {
					intNowVolt1 = 11;
					FuncSetNumText12(String.valueOf(intNowVolt1));					
				}
			}
		});

		ImageButton btnDown1 = (ImageButton) findViewById(R.id.btnDown1);
		btnDown1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wraps downward, so 11 becomes 13.
				if(intNowVolt1>11) {
					intNowVolt1 --;
					FuncSetNumText12(String.valueOf(intNowVolt1));					
				} else {
					intNowVolt1 = 13;
					FuncSetNumText12(String.valueOf(intNowVolt1));					
				}
			}
		});

		ImageButton btnUp2 = (ImageButton) findViewById(R.id.btnUp2);
		btnUp2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wraps upward, so 9 becomes 0.
				if(intNowVolt2<9) {
					intNowVolt2 ++;
					FuncSetNumText3(String.valueOf(intNowVolt2));					
				} else {
					intNowVolt2 = 0;
					FuncSetNumText3(String.valueOf(intNowVolt2));					
				}
			}
		});

		ImageButton btnDown2 = (ImageButton) findViewById(R.id.btnDown2);
		btnDown2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wraps downward, so 0 becomes 9.
				if(intNowVolt2>0) {
					intNowVolt2 --;
					FuncSetNumText3(String.valueOf(intNowVolt2));
				} else {
					intNowVolt2 = 9;
					FuncSetNumText3(String.valueOf(intNowVolt2));
				}
			}
		});

		ImageButton btnUserSave = (ImageButton) findViewById(R.id.btnUserSave);
		btnUserSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendData();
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
	/**
	 * Sets one image from each of the first two characters. A string shorter than two characters
	 * throws StringIndexOutOfBoundsException. A non-digit character leaves its image unchanged.
	 */
	public void FuncSetNumText12(String nVal) {
		imgNum1 = (ImageView) findViewById(R.id.imgNum1);
		imgNum2 = (ImageView) findViewById(R.id.imgNum2);
		if(nVal.substring(0, 1).equals("0")==true) imgNum1.setImageResource(R.drawable.i0);
		if(nVal.substring(0, 1).equals("1")==true) imgNum1.setImageResource(R.drawable.i1);
		if(nVal.substring(0, 1).equals("2")==true) imgNum1.setImageResource(R.drawable.i2);
		if(nVal.substring(0, 1).equals("3")==true) imgNum1.setImageResource(R.drawable.i3);
		if(nVal.substring(0, 1).equals("4")==true) imgNum1.setImageResource(R.drawable.i4);
		if(nVal.substring(0, 1).equals("5")==true) imgNum1.setImageResource(R.drawable.i5);
		if(nVal.substring(0, 1).equals("6")==true) imgNum1.setImageResource(R.drawable.i6);
		if(nVal.substring(0, 1).equals("7")==true) imgNum1.setImageResource(R.drawable.i7);
		if(nVal.substring(0, 1).equals("8")==true) imgNum1.setImageResource(R.drawable.i8);
		if(nVal.substring(0, 1).equals("9")==true) imgNum1.setImageResource(R.drawable.i9);

		if(nVal.substring(1, 2).equals("0")==true) imgNum2.setImageResource(R.drawable.i0);
		if(nVal.substring(1, 2).equals("1")==true) imgNum2.setImageResource(R.drawable.i1);
		if(nVal.substring(1, 2).equals("2")==true) imgNum2.setImageResource(R.drawable.i2);
		if(nVal.substring(1, 2).equals("3")==true) imgNum2.setImageResource(R.drawable.i3);
		if(nVal.substring(1, 2).equals("4")==true) imgNum2.setImageResource(R.drawable.i4);
		if(nVal.substring(1, 2).equals("5")==true) imgNum2.setImageResource(R.drawable.i5);
		if(nVal.substring(1, 2).equals("6")==true) imgNum2.setImageResource(R.drawable.i6);
		if(nVal.substring(1, 2).equals("7")==true) imgNum2.setImageResource(R.drawable.i7);
		if(nVal.substring(1, 2).equals("8")==true) imgNum2.setImageResource(R.drawable.i8);
		if(nVal.substring(1, 2).equals("9")==true) imgNum2.setImageResource(R.drawable.i9);
	}
	/**
	 * Only the first character is drawn. Any further characters are ignored.
	 */
	public void FuncSetNumText3(String nVal) {
		imgNum3 = (ImageView) findViewById(R.id.imgNum3);
		if(nVal.substring(0, 1).equals("0")==true) imgNum3.setImageResource(R.drawable.i0);
		if(nVal.substring(0, 1).equals("1")==true) imgNum3.setImageResource(R.drawable.i1);
		if(nVal.substring(0, 1).equals("2")==true) imgNum3.setImageResource(R.drawable.i2);
		if(nVal.substring(0, 1).equals("3")==true) imgNum3.setImageResource(R.drawable.i3);
		if(nVal.substring(0, 1).equals("4")==true) imgNum3.setImageResource(R.drawable.i4);
		if(nVal.substring(0, 1).equals("5")==true) imgNum3.setImageResource(R.drawable.i5);
		if(nVal.substring(0, 1).equals("6")==true) imgNum3.setImageResource(R.drawable.i6);
		if(nVal.substring(0, 1).equals("7")==true) imgNum3.setImageResource(R.drawable.i7);
		if(nVal.substring(0, 1).equals("8")==true) imgNum3.setImageResource(R.drawable.i8);
		if(nVal.substring(0, 1).equals("9")==true) imgNum3.setImageResource(R.drawable.i9);
	}
	/**
	 * Any mode other than "view" hides the overlay.
	 */
	public void FuncProcBar(String strMode) {
		RelativeLayout LayLoadingBarBg = (RelativeLayout) findViewById(R.id.LayLoadingBarBg);
		if(strMode.equals("view")) {
			LayLoadingBarBg.setVisibility(View.VISIBLE);
		} else {
			LayLoadingBarBg.setVisibility(View.GONE);
		}
	}

	/**
	 * BT 저전압 설정값 요청 (현재 값 호출)
	 */
	private boolean getSavedData() {
		// When not connected, it shows a toast and returns false without touching the shared busy
		// flag.
		if(((ScreenViewFlip) ScreenViewFlip.mContext).FuncgetBTState() == false) {
			((ScreenViewFlip) ScreenViewFlip.mContext).funcToast("BlueTooth is not connected.");
			return false;
		}
		// The busy flag is shared with every request made through ScreenViewFlip. While one is
		// pending, this returns false with no toast.
		if(((ScreenViewFlip) ScreenViewFlip.mContext).getBTTransRequest() == false) {
			((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(true);
			((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);

			String rcvCMD = "100000000";
			mBTCheckTime = 0;
			mBTCheckTimeMax = ScreenViewFlip.BT_CHECK_TIME_DAT_STAT_REQ;
			((ScreenViewFlip) ScreenViewFlip.mContext).sendCommand(ScreenViewFlip.BT_CAT_STAT_REQ, rcvCMD, false);
			Log.d("원격시동시간 세팅 상태 확인 명령전송", "timeout " +mBTCheckTimeMax);

			// Each message counts one tick and checks the shared status. The first tick runs at
			// once and later ones every 1000 ms. With a limit of 5 and no answer, ticks 1 to 4
			// reschedule and tick 5, about 4 s in, takes the timeout branch.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					mBTCheckTime += 1;
					if(((ScreenViewFlip) ScreenViewFlip.mContext).getBTTransStatus() == ScreenViewFlip.BT_TRANSACTION_REQ_SUCCESS) { // 성공시
						((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
						((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(false);
						// BT_CHECK_TIME_COMPLETE marks the exchange as finished. It is at least the
						// tick limit, so the next check stops polling, and the timeout branch skips
						// its reset.
						mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;

						// Re-parses the settings string the same way as onCreate, with the same
						// clamping, and redraws the digits.
						String rcvSetString = ((ScreenViewFlip) ScreenViewFlip.mContext).getCarSetValueData();
						String[] strArrayData = rcvSetString.split("\\|");
						String _intNowVolt1 = "";
						
						_intNowVolt1 += strArrayData[4];
						_intNowVolt1 += strArrayData[5];
						intNowVolt1 = Integer.valueOf(_intNowVolt1);
						if(intNowVolt1<11) intNowVolt1=11;
						else if(intNowVolt1>13) intNowVolt1=13;
						
						intNowVolt2 = Integer.valueOf(strArrayData[6]);

						for(int i=0; i<strArrayData.length; i++) {
							Log.d("저전압 메시지 파싱 분리"+i, strArrayData[i]);
						}
						Log.d("저전압 메시지 파싱 분리", "intNowVolt1 : "+intNowVolt1 + "intNowVolt2 : "+intNowVolt2);
						FuncSetNumText12(String.valueOf(intNowVolt1));
						FuncSetNumText3(String.valueOf(intNowVolt2));
					} else if(((ScreenViewFlip) ScreenViewFlip.mContext).getBTTransStatus() == ScreenViewFlip.BT_TRANSACTION_REQ_FAIL) {	// 실패시
						((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
						((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(false);
						// On failure the displayed digits are left as they were.
						mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;
					}

					if(mBTCheckTime < mBTCheckTimeMax) {
						handler.sendEmptyMessageDelayed(0, 1000);
					} else {
						Log.d("저전압 수신 핸들러", "완료 또는 타임아웃!");
						// Only a timeout reaches here below COMPLETE. It releases the shared flag
						// so later requests can be sent.
						if(mBTCheckTime != ScreenViewFlip.BT_CHECK_TIME_COMPLETE) {
							((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
							((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(false);
							mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;
						}
						// Drops any tick still queued, so polling stops.
						handler.removeMessages(0);
					}
				}
			};
			// Runs the first check immediately instead of after a delay.
			handler.sendEmptyMessage(0);
			return true;
		}
		return false;
	}
	
	/**
	 * BT 저전압 설정값 전송 명령
	 * 
	 */
	private boolean sendData() {
		if(((ScreenViewFlip) ScreenViewFlip.mContext).FuncgetBTState() == false) {
			((ScreenViewFlip) ScreenViewFlip.mContext).funcToast("BlueTooth is not connected.");
			return false;
		}
		// Uses the same shared busy gate as getSavedData. A pending request makes Save do nothing.
		if(((ScreenViewFlip) ScreenViewFlip.mContext).getBTTransRequest() == false) {
			((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(true);
			((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
			
			mBTCheckTime = 0;
			mBTCheckTimeMax = ScreenViewFlip.BT_CHECK_TIME_DAT_LOWVOL_SET;
        	// The overlay stays visible until the handler ends and hides it in every outcome.
        	FuncProcBar("view");
        	((ScreenViewFlip) ScreenViewFlip.mContext).sendCommand(ScreenViewFlip.BT_CAT_LOW_VOL, String.valueOf(intNowVolt1)+String.valueOf(intNowVolt2), false);
        	Log.d("저전압설정전압 세팅 명령전송", "전압값 : "+String.valueOf(intNowVolt1)+String.valueOf(intNowVolt2)+"timeout " +mBTCheckTimeMax);

        	handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					mBTCheckTime += 1;
					if(((ScreenViewFlip) ScreenViewFlip.mContext).getBTTransStatus() == ScreenViewFlip.BT_TRANSACTION_REQ_SUCCESS) { // 성공시
						((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
						((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(false);
						mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;
						((ScreenViewFlip) ScreenViewFlip.mContext).funcToast("Low Battery voltage set is revised..");
					} else if(((ScreenViewFlip) ScreenViewFlip.mContext).getBTTransStatus() == ScreenViewFlip.BT_TRANSACTION_REQ_FAIL) {	// 실패시
						((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
						((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(false);
						mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;
						((ScreenViewFlip) ScreenViewFlip.mContext).funcToast("Function setting is failed..\r\nCheck the vehicle status.");
					}
					// Uses the same one-second tick loop as getSavedData, bounded by the tick
					// limit for this command.
					if(mBTCheckTime < mBTCheckTimeMax) {
						handler.sendEmptyMessageDelayed(0, 1000);
					} else {
						Log.d("저전압 설정 수신 핸들러", "완료 또는 타임아웃!");
						if(mBTCheckTime != ScreenViewFlip.BT_CHECK_TIME_COMPLETE) {
							((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
							((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(false);
							mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;
							((ScreenViewFlip) ScreenViewFlip.mContext).funcToast("No response from the vehicle.\r\nCheck the vehicle status.");
						}
						// Hides the overlay whether the exchange succeeded, failed or timed out.
						FuncProcBar("");
						handler.removeMessages(0);
					}
				}
			};
			handler.sendEmptyMessage(0);
			return true;
		}
		return false;
	}
}
