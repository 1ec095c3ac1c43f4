/*
 * Shows a screen where the user steps through four start-time choices with up and down buttons,
 * displays the current choice as a digit image, and writes it to the vehicle over Bluetooth. On
 * creation it picks a layout by screen density and size, seeds the choice from the cached settings
 * string held by ScreenViewFlip.mContext, then requests fresh status. Reading and writing follow
 * one pattern: take the shared transfer lock on ScreenViewFlip, send a command, then poll the
 * shared transfer status about once a second through a Handler until success, failure or the tick
 * limit, releasing the lock on each ending. Both flows reuse mBTCheckTime, mBTCheckTimeMax and
 * handler, and the lock check refuses a new request while one is pending.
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

public class UserStartTime extends Activity { 
	ImageView imgNum1 ,imgNum2 ,imgNum3;
	/**
	 * Tick counter of the running poll; setting it to BT_CHECK_TIME_COMPLETE marks the request as
	 * finished so the loop stops.
	 */
	private int mBTCheckTime = 0;
	private int mBTCheckTimeMax = 0;
	TextView txtMin;
	ImageButton btnDown;
	ImageButton btnUp;
	Handler handler;
	String strMyPhone="";
	/**
	 * The pipe-separated labels are indexed by intNowSet, and that index is the value sent to the
	 * vehicle, so the four entries give a valid range of 0 to 3.
	 */
	String strSetString="1초|2초|3초|4초";
	int intNowSet = 0;
	String strSecondCode="";
	 int intCheckCnt = 0;
	 int intCheckMax = 30;
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
		 // Final copy captured by the click listeners, which bound intNowSet by its length.
		 final String[] arrSetString = strSetString.split("\\|"); 
		intNowSet = 0;
	        super.onCreate(savedInstanceState);     
  
			DisplayMetrics  metrics = new DisplayMetrics(); 
			getWindowManager().getDefaultDisplay().getMetrics(metrics);			
			int DisplayDPI = metrics.densityDpi; 
			Log.d("TAG", "densityDPI = " + DisplayDPI);
			Display display = getWindowManager().getDefaultDisplay(); 
			int _W = display.getWidth(); 
			int _H = display.getHeight();
			Log.d("화면 가로/세로 사이즈 >>", String.valueOf(_W) +" /" + String.valueOf(_H)); 
			 
		 // Only a 560 dpi screen of exactly 1440x2560 gets the dedicated layout; every other
		 // combination falls back to the default one.
		 if(DisplayDPI == 560){
			if(_W == 1440 && _H == 2560){
		        setContentView(R.layout.sub_view_user_start_time1_dpi560);
			}else{
				setContentView(R.layout.sub_view_user_start_time1);	
			}  
		 }else{
			 setContentView(R.layout.sub_view_user_start_time1);	
		 }
			  
			 // The cached settings string is split on '|' and the field at
			 // BT_RCV_DAT_SETTING_START_TIME is parsed as the index; a non-numeric field throws
			 // NumberFormatException, and a value above 3 makes the label lookup below go out of
			 // bounds.
			 intNowSet = Integer.valueOf(((ScreenViewFlip) ScreenViewFlip.mContext).getCarSetValueData().split("\\|")[ScreenViewFlip.BT_RCV_DAT_SETTING_START_TIME]);
			 			
			String[] tString=strSetString.split("\\|");			
			// Must come after setContentView, since FuncSetNumText looks up imgNum1 in the
			// inflated layout.
			FuncSetNumText(tString[intNowSet]);
			
	        //데이터읽어오기
	        getSavedData();  
 
	        ImageButton btnUp = (ImageButton)findViewById(R.id.btnUp);
	        btnUp.setOnClickListener(new View.OnClickListener() {
	         public void onClick(View view) {
	          
	        	 // Increments only while below the last index, so from 3 a press does nothing;
	        	 // from 2 it moves to 3 and shows the fourth label.
	        	 if(arrSetString.length -1  > intNowSet){
	        		 intNowSet++;  
		        	 String str1 = arrSetString[intNowSet];
					 FuncSetNumText(str1);
	        	 }
	        	}
				})  ;

	        ImageButton btnDown = (ImageButton)findViewById(R.id.btnDown);
	        btnDown.setOnClickListener(new View.OnClickListener() {
	         public void onClick(View view) { 
	        	 // Stops at 0, the first label, the same way the up button stops at the last one.
	        	 if(intNowSet > 0){
		        	 intNowSet--;
		        	 String str1 = arrSetString[intNowSet];
					 FuncSetNumText(str1);
	        	 }
	        	}
				})  ;
 
	        ImageButton btnUserSave = (ImageButton)findViewById(R.id.btnUserSave);
	        btnUserSave.setOnClickListener(new View.OnClickListener() {
	         public void onClick(View view) { 
	        	 // The boolean result is ignored; a disconnected link only shows a toast and a
	        	 // busy one does nothing.
	        	 sendData();
	        }
		})  ;
	        
	        ImageButton btnClose = (ImageButton)findViewById(R.id.btnClose);
	        btnClose.setOnClickListener(new View.OnClickListener() {
	         public void onClick(View view) {
	        	 finish();
	        }
		})  ;
	        
	 }
	
	 

	 
	 /**
	  * Only the first character of the label is matched against the digits 0 to 9 to pick a
	  * drawable; a label starting with anything else leaves the image unchanged, and an empty
	  * string throws from substring.
	  */
	 public void FuncSetNumText(String str)
	 {
		 //자리수
		 imgNum1 = (ImageView)findViewById(R.id.imgNum1);  
 					 if (str.substring(0, 1).equals("0")){ 
 						imgNum1.setImageResource(R.drawable.i0);
 		            	} 
 					 if (str.substring(0, 1).equals("1")){ 
 						imgNum1.setImageResource(R.drawable.i1);
 		            	}
 					 if (str.substring(0, 1).equals("2")){ 
 						imgNum1.setImageResource(R.drawable.i2);
 		            	}
 					 if (str.substring(0, 1).equals("3")){ 
 						imgNum1.setImageResource(R.drawable.i3);
 		            	}
 					 if (str.substring(0, 1).equals("4")){ 
 						imgNum1.setImageResource(R.drawable.i4);
 		            	}
 					 if (str.substring(0, 1).equals("5")){ 
 						imgNum1.setImageResource(R.drawable.i5);
 		            	}
 					 if (str.substring(0, 1).equals("6")){ 
 						imgNum1.setImageResource(R.drawable.i6);
 		            	}
 					 if (str.substring(0, 1).equals("7")){ 
 						imgNum1.setImageResource(R.drawable.i7);
 		            	}
 					 if (str.substring(0, 1).equals("8")){ 
 						imgNum1.setImageResource(R.drawable.i8);
 		            	}
 					 if (str.substring(0, 1).equals("9")){ 
 						imgNum1.setImageResource(R.drawable.i9);
 		            	}
 				 }
	 
	 
	 
	 /**
	  * "view" shows the loading overlay; any other string, such as the empty one sendData passes,
	  * hides it.
	  */
	 public void FuncProcBar(String strMode){
		    RelativeLayout LayLoadingBarBg =(RelativeLayout) findViewById(R.id.LayLoadingBarBg);
		    if(strMode.equals("view")){
		    	LayLoadingBarBg.setVisibility(View.VISIBLE);
			    }else{
			    	LayLoadingBarBg.setVisibility(View.GONE);
			    }
	 }
	 
	 /**
	  * Returns true once the status request is sent and polling has started, false when the link
	  * is down (with a toast) or another transfer is pending (silently); the reply is applied
	  * later, inside the handler.
	  */
	 private boolean getSavedData() {  
	    	boolean bRet = false;
	    	
	    	if(!((ScreenViewFlip) ScreenViewFlip.mContext).FuncgetBTState() )
			{
	    		((ScreenViewFlip) ScreenViewFlip.mContext).funcToast("BlueTooth is not connected.");
				bRet = false;
			}else if(((ScreenViewFlip) ScreenViewFlip.mContext).getBTTransRequest())	//다른 데이터 전송 종료 대기... 
			{  
				bRet = false;
			}else
			{
				((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(true);
				((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
				
				// Fixed payload sent with the status request command.
				String strDummy="100000000";
				
				mBTCheckTime = 0;
				mBTCheckTimeMax = ScreenViewFlip.BT_CHECK_TIME_DAT_STAT_REQ;	//1초 딜레이... * 10... 약 10초
				
				((ScreenViewFlip) ScreenViewFlip.mContext).sendCommand(ScreenViewFlip.BT_CAT_STAT_REQ,  strDummy, false);
				Log.d("스타트타임 세팅 상태 확인 명령전송", "timeout "+mBTCheckTimeMax); 
				
				// Create Temporary Handler
				handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// Status 1 means a reply arrived and status 2 means it failed. Both release
						// the lock and set BT_CHECK_TIME_COMPLETE, which is above either limit, so
						// the loop stops.
						mBTCheckTime++;
						// On success the refreshed settings string is read back and the same field
						// is parsed as in onCreate, then shown.
						if(((ScreenViewFlip) ScreenViewFlip.mContext).getBTTransStatus() == ScreenViewFlip.BT_TRANSACTION_REQ_SUCCESS)
						{
							((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
							((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(false);
							mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;
							
							//UI 갱신 하기....
							String carSetValueData = ((ScreenViewFlip) ScreenViewFlip.mContext).getCarSetValueData();
							String[] rcvSetString = carSetValueData.split("\\|");
							
							intNowSet = Integer.valueOf(rcvSetString[ScreenViewFlip.BT_RCV_DAT_SETTING_START_TIME]);
							
							for(int i=0; i<rcvSetString.length; i++){
								Log.d("스타트타임 메시지 파싱 분리"+i, rcvSetString[i]);
							}
							
														
							Log.d("스타트타임 메시지 파싱 분리","intNowSet : "+intNowSet);
							
							final String[] arrSetString = strSetString.split("\\|");
							
							FuncSetNumText(arrSetString[intNowSet ]);
					
						}
						else if(((ScreenViewFlip) ScreenViewFlip.mContext).getBTTransStatus() == ScreenViewFlip.BT_TRANSACTION_REQ_FAIL)
						{
							((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
							((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(false);
							
							mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;
						}
						
						// Each tick adds one, so with a limit of 10 the handler runs at about 0,
						// 1, ... 9 seconds and stops on the tenth tick unless completion ends it
						// sooner.
						if(mBTCheckTime < mBTCheckTimeMax){
							handler.sendEmptyMessageDelayed(0, 1000);	//1초 주기로 호출
						}else{
							Log.d("스타트타임 수신 핸들러", "완료 또는 타임아웃!");
							
							// Reaching the limit without COMPLETE means a timeout; the lock is
							// released here so later requests are not refused forever.
							if(mBTCheckTime != ScreenViewFlip.BT_CHECK_TIME_COMPLETE){
								((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
								((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(false);
								mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;
							}
							
							// Drops any tick still queued so no stray poll runs after the request
							// ends.
							handler.removeMessages(0);
						}
			        }
				};		
			 
				// First tick runs at once; later ticks are scheduled one second apart from inside
				// handleMessage.
				handler.sendEmptyMessage(0);
				
				bRet = true;		///성공한 경우
			}		
	    	 
	    	return bRet;
	    }
	 

		/**
		 * Writes intNowSet to the vehicle with BT_CAT_TIME_START_TIME, using the same
		 * lock-and-poll pattern as getSavedData but with its own tick limit, a progress overlay
		 * and a result toast.
		 */
		private boolean sendData() { 
	    	boolean bRet = false;
	    	
	    	if(!((ScreenViewFlip) ScreenViewFlip.mContext).FuncgetBTState())
			{
	    		((ScreenViewFlip) ScreenViewFlip.mContext).funcToast("BlueTooth is not connected.");
	    		bRet = false;
			}else if(((ScreenViewFlip) ScreenViewFlip.mContext).getBTTransRequest() ==true)
			{
				bRet = false;
			} else
			{
				((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(true);
				((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
				
				mBTCheckTime = 0;
				mBTCheckTimeMax = ScreenViewFlip.BT_CHECK_TIME_DAT_STARTTIME_SET;
				
				// Overlay is shown before sending and hidden only when polling ends, whether by
				// success, failure or timeout.
				FuncProcBar("view"); 
				
				((ScreenViewFlip) ScreenViewFlip.mContext).sendCommand(ScreenViewFlip.BT_CAT_TIME_START_TIME,  String.valueOf(intNowSet), false);
				Log.d("스타트타임 세팅 명령전송",  "timeout "+mBTCheckTimeMax); 
				
				// Create Temporary Handler
				handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						mBTCheckTime++;
						// Success clears the status, frees the lock and tells the user the setting
						// changed.
						if(((ScreenViewFlip) ScreenViewFlip.mContext).getBTTransStatus() == ScreenViewFlip.BT_TRANSACTION_REQ_SUCCESS)
						{
							((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
							((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(false);
							
							mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;
							 
							//완료 메시지.
							((ScreenViewFlip) ScreenViewFlip.mContext).funcToast("Crank Time set is revised.");
						}
						else if(((ScreenViewFlip) ScreenViewFlip.mContext).getBTTransStatus() == ScreenViewFlip.BT_TRANSACTION_REQ_FAIL)
						{
							((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
							((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(false);
							mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;
							
							//에러 표시
							((ScreenViewFlip) ScreenViewFlip.mContext).funcToast("Function setting is failed..\r\nCheck the vehicle status.");
						} 
						// Same continuation rule as the status poll: keep ticking until
						// mBTCheckTime reaches the limit or is set to COMPLETE.
						if(mBTCheckTime < mBTCheckTimeMax){
							handler.sendEmptyMessageDelayed(0, 1000);	//1초 주기로 호출
						}else{
							Log.d("후열 수신 핸들러", "완료 또는 타임아웃!");
							// The no-response toast appears only on timeout, since success and
							// failure already set COMPLETE and showed their own message.
							if(mBTCheckTime != ScreenViewFlip.BT_CHECK_TIME_COMPLETE){
								((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
								((ScreenViewFlip) ScreenViewFlip.mContext).setBTTransRequest(false);
								mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;
								
								//에러 표시
								((ScreenViewFlip) ScreenViewFlip.mContext).funcToast("No response from the vehicle.\r\nCheck the vehicle status.");
							}
							
							// Runs on every ending path, so the overlay never stays visible after
							// polling stops.
							FuncProcBar(""); 
							handler.removeMessages(0);
						}
			        }
				};		
			 
				handler.sendEmptyMessage(0);
				
				bRet = true;		///성공한 경우
			}		
	    	 
	    	return bRet;
	    }
 
   
}
