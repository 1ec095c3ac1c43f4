/*
 * Shows a warm-up time choice as two digit images and lets the user step it through the fixed list
 * "5|8|10|12" with up and down buttons. The starting index is read from the car-setting string
 * held by ScreenViewFlip.mContext. getSavedData then sends a status request over Bluetooth, and a
 * Handler polls once per second to redraw the digits from the reply. Saving sends the current
 * index through sendData, which is polled the same way while a loading overlay is shown. Both
 * exchanges check the connection and the shared request flag, set the flag, and clear it on
 * success, failure or timeout.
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

public class UserWarmupTime extends Activity {
	
	ImageView imgNum1;
	ImageView imgNum2;
	ImageView imgNum3;

	TextView txtMin;

	ImageButton btnUp;
	ImageButton btnDown;

	Handler handler;

	/**
	 * Counts handler ticks, one per second, for the exchange in progress; mBTCheckTimeMax is the
	 * tick limit set by whichever of getSavedData or sendData started that exchange.
	 */
	private int mBTCheckTime = 0;
	private int mBTCheckTimeMax = 0;
	
	String strMyPhone = "";
	
	/**
	 * The values that can be displayed; intNowSet is an index into this list, not a minute value,
	 * and it is the index that sendData transmits.
	 */
	String strSetString = "5|8|10|12";
	int intNowSet = 0;
	String strSecondCode = "";
	
	int intCheckCnt = 0;
	int intCheckMax = 30;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Captured by the up and down listeners below, so the buttons step through the same four
		// entries that the digits are drawn from.
		String[] arrSetString = strSetString.split("\\|");
		intNowSet = 0;
		
		super.onCreate(savedInstanceState);
		

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int densityDpi = dm.densityDpi;
		Log.d("TAG", "densityDPI = " + densityDpi);
		Display display = getWindowManager().getDefaultDisplay(); 
		int width = display.getWidth(); 
		int height = display.getHeight();
		Log.d("화면 가로/세로 사이즈 >>",String.valueOf(width)+" /"+String.valueOf(height));

		// The dpi560 layout is used only for density 560 at exactly 1440x2560; every other screen,
		// including other 560-density sizes, gets the default layout.
		if(densityDpi==560)
		{
			if(width==1440&&height==2560)
			{
				setContentView(R.layout.sub_view_user_warmuptime1_dpi560);
			}
			else
			{
				setContentView(R.layout.sub_view_user_warmuptime1);
			}
		}
		else
		{
			setContentView(R.layout.sub_view_user_warmuptime1);
		}

		
		// Takes the field at position BT_RCV_DAT_SETTING_WARMUP_TIME of the cached car-setting
		// string as the index; it must be 0 to 3 for the arrTime lookup below.
		intNowSet = Integer.valueOf(((ScreenViewFlip) ScreenViewFlip.mContext).getCarSetValueData().split("\\|")[ScreenViewFlip.BT_RCV_DAT_SETTING_WARMUP_TIME] );

		String[] arrTime = strSetString.split("\\|");
		// Single-character entries such as "5" hide the tens image; two-character entries such as
		// "10" show both images.
		if(arrTime[intNowSet].length()==1)
		{
			FuncSetNumText1(arrTime[intNowSet]);
		}
		else
		{
			FuncSetNumText2(arrTime[intNowSet]);
		}

		// Until the vehicle answers, the display keeps showing the cached value drawn above.
		getSavedData();

		
		ImageButton btnUp = (ImageButton) findViewById(R.id.btnUp);
		btnUp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Stops at the last index: at index 2 ("10") a press moves to 3 ("12"), and at 3 a
				// press does nothing.
				if((arrSetString.length-1)>intNowSet)
				{
					intNowSet++;
					String strNum = arrSetString[intNowSet];
					if(strNum.length()==1)
					{
						FuncSetNumText1(strNum);
					}
					else
					{
						FuncSetNumText2(strNum);
					}
				}
				
			}
		});
		ImageButton btnDown = (ImageButton) findViewById(R.id.btnDown);
		btnDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Stops at index 0 ("5"), so the index never goes negative.
				if(intNowSet>0)
				{
					intNowSet--;
					String strNum = arrSetString[intNowSet];
					if(strNum.length()==1)
					{
						FuncSetNumText1(strNum);
					}
					else
					{
						FuncSetNumText2(strNum);
					}
				}
				
			}
		});
		
		ImageButton btnUserSave = (ImageButton) findViewById(R.id.btnUserSave);
		btnUserSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Sends the index, not the minutes; for example, "12" on screen is sent as "3".
				sendData();
			}
		});
		
		ImageButton btnClose = (ImageButton) findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
	}

	/**
	 * Looks the views up again on each call, hides the tens image and sets the units image from
	 * the first character; a non-digit character leaves the image as it was.
	 */
	public void FuncSetNumText1(String strSent)
	{
		imgNum1 = (ImageView) findViewById(R.id.imgNum1);
		imgNum2 = (ImageView) findViewById(R.id.imgNum2);
		imgNum1.setVisibility(View.GONE);
		if(strSent.substring(0, 1).equals("0")){imgNum2.setImageResource(R.drawable.i0);}
		if(strSent.substring(0, 1).equals("1")){imgNum2.setImageResource(R.drawable.i1);}
		if(strSent.substring(0, 1).equals("2")){imgNum2.setImageResource(R.drawable.i2);}
		if(strSent.substring(0, 1).equals("3")){imgNum2.setImageResource(R.drawable.i3);}
		if(strSent.substring(0, 1).equals("4")){imgNum2.setImageResource(R.drawable.i4);}
		if(strSent.substring(0, 1).equals("5")){imgNum2.setImageResource(R.drawable.i5);}
		if(strSent.substring(0, 1).equals("6")){imgNum2.setImageResource(R.drawable.i6);}
		if(strSent.substring(0, 1).equals("7")){imgNum2.setImageResource(R.drawable.i7);}
		if(strSent.substring(0, 1).equals("8")){imgNum2.setImageResource(R.drawable.i8);}
		if(strSent.substring(0, 1).equals("9")){imgNum2.setImageResource(R.drawable.i9);}
	}
	/**
	 * Needs at least two characters; for "12", imgNum1 gets i1 and imgNum2 gets i2, and any
	 * characters after the second are ignored.
	 */
	public void FuncSetNumText2(String strSent)
	{
		imgNum1 = (ImageView) findViewById(R.id.imgNum1);
		imgNum2 = (ImageView) findViewById(R.id.imgNum2);
		imgNum1.setVisibility(View.VISIBLE);
		if(strSent.substring(0, 1).equals("0")){imgNum1.setImageResource(R.drawable.i0);}
		if(strSent.substring(0, 1).equals("1")){imgNum1.setImageResource(R.drawable.i1);}
		if(strSent.substring(0, 1).equals("2")){imgNum1.setImageResource(R.drawable.i2);}
		if(strSent.substring(0, 1).equals("3")){imgNum1.setImageResource(R.drawable.i3);}
		if(strSent.substring(0, 1).equals("4")){imgNum1.setImageResource(R.drawable.i4);}
		if(strSent.substring(0, 1).equals("5")){imgNum1.setImageResource(R.drawable.i5);}
		if(strSent.substring(0, 1).equals("6")){imgNum1.setImageResource(R.drawable.i6);}
		if(strSent.substring(0, 1).equals("7")){imgNum1.setImageResource(R.drawable.i7);}
		if(strSent.substring(0, 1).equals("8")){imgNum1.setImageResource(R.drawable.i8);}
		if(strSent.substring(0, 1).equals("9")){imgNum1.setImageResource(R.drawable.i9);}
		
		if(strSent.substring(1, 2).equals("0")){imgNum2.setImageResource(R.drawable.i0);}
		if(strSent.substring(1, 2).equals("1")){imgNum2.setImageResource(R.drawable.i1);}
		if(strSent.substring(1, 2).equals("2")){imgNum2.setImageResource(R.drawable.i2);}
		if(strSent.substring(1, 2).equals("3")){imgNum2.setImageResource(R.drawable.i3);}
		if(strSent.substring(1, 2).equals("4")){imgNum2.setImageResource(R.drawable.i4);}
		if(strSent.substring(1, 2).equals("5")){imgNum2.setImageResource(R.drawable.i5);}
		if(strSent.substring(1, 2).equals("6")){imgNum2.setImageResource(R.drawable.i6);}
		if(strSent.substring(1, 2).equals("7")){imgNum2.setImageResource(R.drawable.i7);}
		if(strSent.substring(1, 2).equals("8")){imgNum2.setImageResource(R.drawable.i8);}
		if(strSent.substring(1, 2).equals("9")){imgNum2.setImageResource(R.drawable.i9);}
	}
	
	/**
	 * Only the exact string "view" shows the overlay; any other value, including the "" that
	 * sendData passes, hides it.
	 */
	public void FuncProcBar(String strMode)
	{
		RelativeLayout LayLoadingBarBg = (RelativeLayout) findViewById(R.id.LayLoadingBarBg);
		if(strMode.equals("view"))
		{
			LayLoadingBarBg.setVisibility(View.VISIBLE);
		}
		else
		{
			LayLoadingBarBg.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Returns true only when a request was sent; it returns false when Bluetooth is down, after a
	 * toast, or when another exchange already holds the request flag.
	 */
	private boolean getSavedData()
	{
		boolean isPossible = false;
		if (!((ScreenViewFlip) ScreenViewFlip.mContext).FuncgetBTState()) {
			((ScreenViewFlip) ScreenViewFlip.mContext).funcToast("BlueTooth is not connected.");
		} else {
			if (!((ScreenViewFlip) ScreenViewFlip.mContext).getBTTransRequest()) {
				
				((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(true);
				((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
				
				String commandData= "100000000";
				
				mBTCheckTime = 0;
				mBTCheckTimeMax = ScreenViewFlip.BT_CHECK_TIME_DAT_STAT_REQ;
				
				((ScreenViewFlip) ScreenViewFlip.mContext).sendCommand(ScreenViewFlip.BT_CAT_STAT_REQ,commandData,false);

				Log.d("예열 세팅 상태 확인 명령전송","timeout "+mBTCheckTimeMax);
				// A no-argument Handler binds to the looper of the thread that creates it, here
				// the UI thread, so the ticks can update views. Each tick counts, then checks the
				// shared transaction status.
				handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {

						mBTCheckTime++;

						// status 1: response received, 2: error response
						if(((ScreenViewFlip) ScreenViewFlip.mContext).getBTTransStatus()==ScreenViewFlip.BT_TRANSACTION_REQ_SUCCESS)
						{
							((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
							((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(false);
							// BT_CHECK_TIME_COMPLETE marks the exchange as finished. It exceeds
							// every max used here, so the check below ends polling.
							mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;
							
							// The car-setting string is read again after success, and the index
							// and digits are redrawn from it.
							String[] rcvSetString = ((ScreenViewFlip) ScreenViewFlip.mContext).getCarSetValueData().split("\\|");
							intNowSet = Integer.valueOf(rcvSetString[ScreenViewFlip.BT_RCV_DAT_SETTING_WARMUP_TIME]);
							
							for(int i=0;i<rcvSetString.length;i++)
							{
								Log.d("예열 메시지 파싱 분리"+i,rcvSetString[i]);
							}
							Log.d("예열 메시지 파싱 분리","intNowSet : "+intNowSet);

							String[] arrSetString = strSetString.split("\\|");
							if(arrSetString[intNowSet].length()==1)
							{
								FuncSetNumText1(arrSetString[intNowSet]);
							}
							else
							{
								FuncSetNumText2(arrSetString[intNowSet]);
							}
							
						}
						else if(((ScreenViewFlip) ScreenViewFlip.mContext).getBTTransStatus()==ScreenViewFlip.BT_TRANSACTION_REQ_FAIL)
						{
							((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
							((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(false);
							mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;
							
						}

						// The first tick runs at once and later ticks run 1000 ms apart, so with a
						// limit of N and no answer, the Nth tick ends polling about N−1 seconds
						// after sending. COMPLETE also ends it, because it exceeds the limit.
						if(mBTCheckTime<mBTCheckTimeMax){
							handler.sendEmptyMessageDelayed(0, 1000);
						}else{

							Log.d("예열 수신 핸들러", "완료 또는 타임아웃!");

							// On a timeout, the shared flag and status are reset so that later
							// requests are not blocked.
							if(mBTCheckTime!=ScreenViewFlip.BT_CHECK_TIME_COMPLETE)
							{

								((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
								((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(false);
								mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;
							}
							
							// Drops any tick still queued, so polling stops here.
							handler.removeMessages(0);
						}
					}
				};
				// Starts polling right away, without the one-second delay used between later
				// ticks.
				handler.sendEmptyMessage(0);
				isPossible = true;
			} else {
				isPossible = false;
			}
		}
		
		return isPossible;
	}

	/**
	 * Works like getSavedData, but sends BT_CAT_TIME_WARMUP_TIME with the index as text (index 2
	 * sends "2") and shows a toast on success, failure or timeout.
	 */
	private boolean sendData()
	{
		boolean isPossible = false;
		
		if (!((ScreenViewFlip) ScreenViewFlip.mContext).FuncgetBTState()) {
			((ScreenViewFlip) ScreenViewFlip.mContext).funcToast("BlueTooth is not connected.");
		} else {
			if (!((ScreenViewFlip) ScreenViewFlip.mContext).getBTTransRequest()) {
				
				((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(true);
				((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
				
				mBTCheckTime = 0;
				mBTCheckTimeMax = ScreenViewFlip.BT_CHECK_TIME_DAT_WARMUP_SET;

				// Shown before sending; it is hidden only when the poll ends, at the
				// FuncProcBar("") call below.
				FuncProcBar("view");
				
				((ScreenViewFlip) ScreenViewFlip.mContext).sendCommand(ScreenViewFlip.BT_CAT_TIME_WARMUP_TIME,String.valueOf(intNowSet),false);
				Log.d("예열시간 세팅 명령전송","timeout "+mBTCheckTimeMax);
				handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {

						mBTCheckTime++;

						if(((ScreenViewFlip) ScreenViewFlip.mContext).getBTTransStatus()==ScreenViewFlip.BT_TRANSACTION_REQ_SUCCESS)
						{
							((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
							((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(false);
							mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;
							
							((ScreenViewFlip) ScreenViewFlip.mContext).funcToast("Starter Timer set is revised.");
						}
						else if(((ScreenViewFlip) ScreenViewFlip.mContext).getBTTransStatus()==ScreenViewFlip.BT_TRANSACTION_REQ_FAIL)
						{
							((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
							((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(false);
							mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;
							
							((ScreenViewFlip) ScreenViewFlip.mContext).funcToast("Function setting is failed..\r\nCheck the vehicle status.");
						}

						if(mBTCheckTime<mBTCheckTimeMax){
							handler.sendEmptyMessageDelayed(0, 1000);
						}else{

							Log.d("예열 수신 핸들러", "완료 또는 타임아웃!");

							if(mBTCheckTime!=ScreenViewFlip.BT_CHECK_TIME_COMPLETE)
							{

								((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
								((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(false);
								mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;

								((ScreenViewFlip) ScreenViewFlip.mContext).funcToast("No response from the vehicle.\r\nCheck the vehicle status.");

							}
							
							// Reached on success, failure and timeout alike, so the overlay is
							// always taken down once polling stops.
							FuncProcBar("");
							handler.removeMessages(0);
						}
					}
				};
				handler.sendEmptyMessage(0);
				isPossible = true;
			} else {
				isPossible = false;
			}
		}
		
		return isPossible;
	}
}
