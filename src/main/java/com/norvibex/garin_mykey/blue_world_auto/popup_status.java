/*
 * Shows a vehicle status popup built from the strCarStatus and strRemoteRemainTime extras of the
 * launching intent. onCreate picks a layout from screen width, height and density, binds the views
 * and hides every overlay indicator. When the status has enough fields, it then sets overlays and
 * icon states per field, writes the remaining time, starts the one-second countdown in FuncTimer
 * and fills in the voltage through FuncVolt. The countdown handler and onCreate share intSec,
 * intStopCheckCnt and txtTime, and the close button just finishes the activity.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class popup_status extends Activity {

	ImageButton btnUp, btnDown;
	
	String strRemoteRemainTime = "";
	private int mBTCheckTime = 0;
	private int mBTCheckTimeMax = 0;

	Handler handlerTime; //핸들러

	String strMyPhone = "";
	String strSecondCode = "";
	/**
	 * onCreate replaces this with the strCarStatus extra before splitting it.
	 */
	String strStatus = "0|0|0|0|0|0|0|0|0|0|0|0|0|0|0|0|0|0|0";
	public String strMasterCode = "";
	/**
	 * onCreate compares against this value. At this value the main door overlay stays hidden and
	 * the four per-door overlays may show; any other value reverses that.
	 */
	String strAppVer = "카니발";

	TextView txtVolt;
	
	public String strResult = "";
	
	ImageView imgEngine, imgDoor, imgGungGe, imgDrunk, imgShock, imgRights, imgEmerSound
	,imgStRight, imgStEngine, imgStDoor, imgStDrunk, imgStatusDoorBackLeft,imgStatusDoorBackRight
	,imgStatusDoorFrontLeft, imgStatusDoorFrontRight;
	
	
	TextView txtTime;
	
	public void setSecondCode(String secondCode){
		strSecondCode = secondCode;
	}
	
	
	public String getResult(){
		return strResult;
	}

	/**
	 * Counts countdown ticks; FuncTimer resets it, and the countdown stops when it reaches 5000.
	 */
	int intStopCheckCnt = 0;
	/**
	 * Seconds left on the countdown. FuncTimer sets it and its handler lowers it each tick.
	 */
	int intSec = 0;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
	
		int DisplayDPI = metrics.densityDpi;
		Log.d( "TAG", "densityDPI = " + DisplayDPI );
	
		// The layout chain below tests widths in order, so a width of exactly 720 takes the
		// density branch before the 501 to 1079 range. For example, a 1440 by 2560 screen at 560
		// dpi gets popup_status_1440_2560_dpi560, and widths above 1079 other than 1080 and 1440
		// fall through to popup_status_700.
		Log.d("높이 값 = ", String.valueOf(getWinHeight()));
		Log.d("넓이 값 = ", String.valueOf(getWinWidth()));
	
		//화면 크기와 DPI에 맞는 레이아웃 선택
		if(getWinWidth()<=500){
			Log.i("[바라미로그]", "1");
			setContentView(R.layout.popup_status);
		}else if(getWinWidth()==720){
			// Densities from 210 up to but not including 240, and exactly 240, each have their own
			// 720-wide layout; all others use popup_status_0_1080.
			if(DisplayDPI>=210 && DisplayDPI<240){
				setContentView(R.layout.popup_status_0_1080_dp210);
			}else if (DisplayDPI==240){
				setContentView(R.layout.popup_status_0_1080_dpi240);
			}else {
				setContentView(R.layout.popup_status_0_1080);
			}
			Log.i("[바라미로그]", "2");
		}else if (getWinWidth()>500 && getWinWidth()<=1079){
			setContentView(R.layout.popup_status_700);
			Log.i("[바라미로그]", "3");
		} else if (getWinWidth()==1080){
			// Only a height of exactly 1776 selects popup_status_720 for a 1080-wide screen.
			if(getWinHeight()==1776){
				setContentView(R.layout.popup_status_720);
				Log.i("[바라미로그]", "4");
			}else {
				setContentView(R.layout.popup_status_0_1080);
				Log.i("[바라미로그]", "5");
			}

		} else if (getWinWidth()==1440){

			if(getWinHeight()==2392){
				setContentView(R.layout.popup_status_0_1080_2392);
				Log.i("[바라미로그]", "6");
			}else if(getWinHeight()==2560){

				if(DisplayDPI==560){
					setContentView(R.layout.popup_status_1440_2560_dpi560);
				}else {
					setContentView(R.layout.popup_status_1440_2560);
				}

				Log.i("[바라미로그]", "8");
			}else {
				setContentView(R.layout.popup_status_700);
				Log.i("[바라미로그]", "7");
			}
		}else {

			setContentView(R.layout.popup_status_700);
			Log.i("[바라미로그]", "8");

		}

		//어떤 팝업이 어떻게 나오건 이 처리를 해줘야 함.
		Intent intent = getIntent();
		// The launching intent must carry both extras. strCarStatus is a pipe-separated list that
		// is read by index below, shown only when it holds all 16 fields.
		strStatus = intent.getExtras().getString("strCarStatus");
		strRemoteRemainTime = intent.getExtras().getString("strRemoteRemainTime");

		
		imgEngine = findViewById(R.id.imageView3);
		imgDoor = findViewById(R.id.imageView4);
		imgGungGe = findViewById(R.id.imageView5);
		imgDrunk = findViewById(R.id.imageView6);
		imgShock = findViewById(R.id.imageView8);
		imgEmerSound = findViewById(R.id.imageView7);
		imgRights = findViewById(R.id.imageView9);
		
		imgStRight = findViewById(R.id.imgStatusRight);
		imgStEngine = findViewById(R.id.imgStatusEngine);
		imgStDoor = findViewById(R.id.imgStatusDoor);
		imgStDrunk = findViewById(R.id.imgStatusDrunk);
		imgStatusDoorBackLeft = findViewById(R.id.imgStatusDoorBackLeft);
		imgStatusDoorBackRight = findViewById(R.id.imgStatusDoorBackRight);
		imgStatusDoorFrontLeft = findViewById(R.id.imgStatusDoorFrontLeft);
		imgStatusDoorFrontRight = findViewById(R.id.imgStatusDoorFrontRight);
		
		txtTime = findViewById(R.id.txtTime);
		
		//모두 감춰놓고 시작
		FuncImgViewMode(imgStRight, "");
		FuncImgViewMode(imgStEngine, "");
		FuncImgViewMode(imgStDoor, "");
		FuncImgViewMode(imgStDrunk, "");
		FuncImgViewMode(imgStatusDoorBackLeft, "");
		FuncImgViewMode(imgStatusDoorBackRight, "");
		FuncImgViewMode(imgStatusDoorFrontLeft, "");
		FuncImgViewMode(imgStatusDoorFrontRight, "");
		
		// split takes a regex, so the pipe is escaped. It also drops trailing empty fields, so
		// "1|0||" gives two entries and fails the length check.
		String[] arrStatus = strStatus.split("\\|");
		
		if( arrStatus.length > 15 ){
			
			// Field indexes come from the ScreenViewFlip constants, and an overlay shows for any
			// value other than "0".
			if( arrStatus[ScreenViewFlip.BT_RCV_DAT_ENGINE].equals("0") ){
				FuncImgViewMode(imgStEngine, "");
			}else{
				FuncImgViewMode(imgStEngine, "view");
			}
			
			
			//카니발은 도어 부분의 빨간 신호를 끕니다.
			if( arrStatus[ScreenViewFlip.BT_RCV_DAT_DOOR].equals("0") ){
				FuncImgViewMode(imgStDoor, "");
			}else{
				// With strAppVer at its declared value, this never shows the main door overlay.
				if( !strAppVer.equals("카니발") ){
					FuncImgViewMode(imgStDoor, "view");
				}
			}
			
			if( arrStatus[ScreenViewFlip.BT_RCV_DAT_TRUNK].equals("0") ){
				FuncImgViewMode(imgStDrunk, "");
			}else{
				FuncImgViewMode(imgStDrunk, "view");
			}
		
			if( arrStatus[ScreenViewFlip.BT_RCV_DAT_EMERLIGHT].equals("0") ){
				FuncImgViewMode(imgStRight, "");
			}else{
				FuncImgViewMode(imgStRight, "view");
			}
		
			if( arrStatus[ScreenViewFlip.BT_RCV_DAT_SLIDE_LEFT].equals("0") ){
				FuncImgViewMode(imgStatusDoorBackLeft, "");
			}else{
				// The per-door overlays, by contrast, show only at that value.
				if( strAppVer.equals("카니발") ){
					FuncImgViewMode(imgStatusDoorBackLeft, "view");
				}
			}
		
			if( arrStatus[ScreenViewFlip.BT_RCV_DAT_SLIDE_RIGHT].equals("0") ){
				FuncImgViewMode(imgStatusDoorBackRight, "");
			}else{
				if( strAppVer.equals("카니발") ){
					FuncImgViewMode(imgStatusDoorBackRight, "view");
				}
			}
		
			if( arrStatus[ScreenViewFlip.BT_RCV_DAT_FRONTD_LEFT].equals("0") ){
				FuncImgViewMode(imgStatusDoorFrontLeft, "");
			}else{
				if( strAppVer.equals("카니발") ){
					FuncImgViewMode(imgStatusDoorFrontLeft, "view");
				}
			}
		
			if( arrStatus[ScreenViewFlip.BT_RCV_DAT_FRONTD_RIGHT].equals("0") ){
				FuncImgViewMode(imgStatusDoorFrontRight, "");
			}else{
				if( strAppVer.equals("카니발") ){
					FuncImgViewMode(imgStatusDoorFrontRight, "view");
				}
			}
		
			// Only the remote engine icon is lit by "2". The icons below are lit by "1", and any
			// other value, including "0", picks the off image.
			if( arrStatus[ScreenViewFlip.BT_RCV_DAT_REMOTE_ENGINE].equals("2")){
				imgEngine.setImageResource(R.drawable.state_b0_1);
			}else{
				imgEngine.setImageResource(R.drawable.state_b0_0);
			}

			if( arrStatus[ScreenViewFlip.BT_RCV_DAT_DOOR].equals("1")){
				imgDoor.setImageResource(R.drawable.state_b1_1);
			}else{
				imgDoor.setImageResource(R.drawable.state_b12_0);
				
			}
		
			if( arrStatus[ScreenViewFlip.BT_RCV_DAT_ALERT].equals("1")){
				imgGungGe.setImageResource(R.drawable.state_b2_1);
			}else{
				imgGungGe.setImageResource(R.drawable.state_b2_0);
			}
		
			if( arrStatus[ScreenViewFlip.BT_RCV_DAT_TRUNK].equals("1")){
				imgDrunk.setImageResource(R.drawable.state_b3_1);
			}else{
				imgDrunk.setImageResource(R.drawable.state_b32_0);
			}
		
			if( arrStatus[ScreenViewFlip.BT_RCV_DAT_SHOCK].equals("1")){
				imgShock.setImageResource(R.drawable.state_b4_1);
			}else{
				imgShock.setImageResource(R.drawable.state_b4_0);
			}
		
			if( arrStatus[ScreenViewFlip.BT_RCV_DAT_EMERSIREN].equals("1")){
				imgEmerSound.setImageResource(R.drawable.state_b5_1);
			}else{
				imgEmerSound.setImageResource(R.drawable.state_b5_0);
			}
			
			if( arrStatus[ScreenViewFlip.BT_RCV_DAT_EMERLIGHT].equals("1")){
				imgRights.setImageResource(R.drawable.state_b6_1);
			}else{
				imgRights.setImageResource(R.drawable.state_b6_0);
			}
			
			
			Log.d("차량상태정보창에서의 데이터", strStatus);
			
			
			//남은시간체크
			String _t = strRemoteRemainTime;
			String _t1 = "00", _t2 = "00";
			// Seconds are split into minutes and seconds only when the text has four or more
			// digits. For example, "1234" gives 20:34. Shorter values show 00:00 until the
			// first timer tick.
			if( _t.matches("\\d{4,}") ){

				// This intSec is a local; the countdown uses the field that FuncTimer sets.
				int intSec = Integer.valueOf(_t);

				int intM = intSec / 60;
				int intS = intSec - (intM*60) ;

				_t1 = FuncAddZero(String.valueOf(intM));
				_t2 = FuncAddZero(String.valueOf(intS));
			}
			String _time = _t1 + ":" + _t2;

			// This first text lasts only until FuncTimer's handler, sent with no delay, redraws
			// it.
			txtTime.setText(_time);
			
			
			//카운터 시작
			FuncTimer(_t);
			
			
			//배터리
			FuncVolt(arrStatus[ScreenViewFlip.BT_RCV_DAT_VOL_TEN]+arrStatus[ScreenViewFlip.BT_RCV_DAT_VOL_UNIT], arrStatus[ScreenViewFlip.BT_RCV_DAT_VOL_FRACTION]);
			
		}
		
		
		// Every layout branch above needs a btnClose view, since the listener is set without a
		// null check.
		ImageButton btnClose = (ImageButton)findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new ImageButton.OnClickListener()	{	
			public void onClick(View v){
				
				finish();
				
			}			
		});
	}

	
	//타이머 시작
	public void FuncTimer(String stTime){

		// Counts stTime down by one each second on the calling thread, which needs a Looper;
		// onCreate calls it on the UI thread. It stops at zero or after 5000 ticks. A value of
		// zero or less, or text that is no number, starts nothing.
		intStopCheckCnt = 0;
		// Any non-digit text, including an empty string or a sign, gives 0. "90" gives 90 even
		// though onCreate only formats four or more digits, so the first tick shows 01:30.
		intSec = stTime.matches("\\d+") ? Integer.valueOf(stTime) : 0;

		if( intSec > 0 ){
			handlerTime = new Handler(){
				@Override
				public void handleMessage(Message msg) {

					intStopCheckCnt++;

					Log.d("상태창 타이머 >> ", String.valueOf(String.valueOf(intStopCheckCnt)+" < "+String.valueOf(5000)));

					// Up to 4999 ticks redraw and reschedule; the 5000th shows 00:00 and clears
					// the queue, so the countdown runs for at most about 83 minutes.
					if( intStopCheckCnt < 5000 ){
						String s = stTime;
						String _t1 = "00", _t2 = "00";
						if( intSec > 0 ){
							// The remainder is taken by subtraction, so 125 seconds gives 2 and 5,
							// shown as 02:05.
							int intM = intSec / 60;
							int intS = intSec - (intM*60) ;

							_t1 = FuncAddZero(String.valueOf(intM));
							_t2 = FuncAddZero(String.valueOf(intS));
						}
						String _time = _t1 + ":" + _t2;

						txtTime.setText(_time);

						//다음 숫자 계산
						intSec--;

						//1초만큼 다시 돌리는거..
						handlerTime.sendEmptyMessageDelayed(0, 1000);
					}else{
						txtTime.setText("00:00");
						handlerTime.removeMessages(0);
					}

					// This check comes after the decrement and the reschedule, so the message just
					// queued is removed. Starting from 2 seconds, the ticks show 00:02, then
					// 00:01, and that second tick drops to 0 and writes 00:00 at once.
					if(intSec <= 0){
						txtTime.setText("00:00");
						// 9999 keeps the count above the cap, so any later message would only
						// write 00:00.
						intStopCheckCnt = 9999;
						intSec = 0;
						handlerTime.removeMessages(0);
					}

				}
			};
			handlerTime.sendEmptyMessage(0);
		}
		
		
	}

	
	//배터리 불러오기
	public void FuncVolt(String strV1, String strV2){

		txtVolt = (TextView)findViewById(R.id.txtVolt);
		// The tens and unit fields arrive joined, so fields 1, 2 and 6 give 12.6v, and 0, 9 and 5
		// give 09.5v.
		String V = FuncAddZero(strV1) + "." + strV2 + "v";
		txtVolt.setText(V);
	}

	
    public void FuncImgViewMode(ImageView Img, String Mode){
    	
    	// Any mode other than "view", including "", sets GONE, which takes the view out of the
    	// layout rather than only hiding it.
    	if( Mode.equals("view") ){
    		Img.setVisibility(ImageView.VISIBLE);
    	}else{
    		Img.setVisibility(ImageView.GONE);
    	}
    	
    	
    }
    
	/**
	 * Pads to two characters: "" gives "00", "7" gives "07", and longer text passes unchanged, so
	 * 100 minutes show as 100.
	 */
	public String FuncAddZero(String str){

    	String reval = "";
    	
    	if( str.length() < 1 ){
    		reval = "00";
    	}
    	if( str.length() == 1 ){
    		reval = "0"+str;
    	}
    	if( str.length() >= 2  ){
    		reval = str;
    	}
    	
    	return reval;
	}
	
	/**
	 * Both size getters query the default display on every call and return pixels; onCreate calls
	 * them repeatedly while choosing a layout.
	 */
	public int getWinWidth(){
	
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		int nWidth = wm.getDefaultDisplay().getWidth();
		
		return nWidth;

	}
	
	
	public int getWinHeight(){
	
		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		int nHeight = wm.getDefaultDisplay().getHeight();
		
		return nHeight;

	}
	
}
