/*
 * Runs a home-screen widget whose four buttons send remote vehicle commands: engine start, engine
 * stop, door lock and door unlock. onUpdate binds each button to a broadcast carrying one ACTION_
 * constant. onReceive reads a pipe-separated credentials file; if credentials exist, no command is
 * running and a network is up, it marks the pressed button and starts a command worker. Two
 * main-thread Handlers then run side by side: one polls the worker's result each second and sets
 * strCntEnd on an outcome or timeout, the other animates a sending text until it sees strCntEnd.
 * The static isActionIng flag blocks new commands until polling ends.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;

/**
 * Implementation of App Widget functionality.
 */
public class AppWidget extends AppWidgetProvider {
	private static final String TAG = "[위젯로그]";
	
	/**
	 * Set on each broadcast in onReceive and read later by FuncTextMsg and FuncReset from delayed
	 * Handler callbacks, so those methods depend on onReceive having run first in this instance.
	 */
	public AppWidgetManager appWidgetManager;
	public RemoteViews remoteViews;
	
	/**
	 * Action strings attached to the four button broadcasts in onUpdate and compared with equals
	 * in onReceive, so both places must use these same constants.
	 */
	public final static String ACTION_ENGINESTART = "com.barami.garin_mykey.ENGINESTART";
	public final static String ACTION_ENGINESTOP = "com.barami.garin_mykey.ENGINESTOP";
	public final static String ACTION_DOORLOCK = "com.barami.garin_mykey.DOORLOCK";
	public final static String ACTION_DOORUNLOCK = "com.barami.garin_mykey.DOORUNLOCK";
	private RemoteViews views = null;
	
	Context context1;
	
	Handler hd;
	Handler mHandler;  // 메세지 핸들러
	
	public String strDefaultTextName = "마이키 프로미엄 링크";
	
	public String strStateEngine = "0";
	public String strStateDoor = "0";
	public String strAction = "0";
	/**
	 * Tick count of the sending-text animation; FuncTextMsgIng resets it to 0 at each start, and
	 * it jumps to 999 to end the animation early.
	 */
	public int NowCnt = 0;
	public int MaxCnt = 30;
	
	public int intCntPoint = 0;
	public int MaxCntPoint = 5;
	
	public String strMsgIng = "";
	/**
	 * Tick limit for the current animation, copied from FuncTextMsgIng's argument: 122 for engine
	 * start, 30 for the other commands.
	 */
	public int intMsgMaxCnt = 30;
	/**
	 * Name of the credentials file, resolved inside the app's files directory by FuncData.
	 */
	public String fileData = "MyKeyProDB.txt";
	public String saveData = "";
	public String strCarNum =  "";
	public String strPhoneNum =  "";
	public String strCarCode =  "";
	/**
	 * Count of one-second result polls for the running command; the poll handlers overwrite it
	 * with 199 (engine start) or 999 (other commands) to mark an outcome already reported, which
	 * also pushes it past the limit and ends the loop.
	 */
	public int intCheckTime =  0;
	/**
	 * Last polled worker result with a "1|" prefix, examined only by substring checks.
	 */
	public String strGetResult =  "";
	
	/**
	 * Set true when a command is over (and on a parse failure); the text animation reads it to
	 * restore the default label. Reset to false just before each new poll loop.
	 */
	public boolean strCntEnd =  false;
	
	private ComponentName recordWidget;
	
	// Static: the system makes a new receiver for every broadcast, and a command runs on
	// after the broadcast that started it.
	public static boolean isActionIng =  false;
	/**
	 * "OK" while the sending-text animation is still ticking, emptied when it runs out of ticks;
	 * here it is only written to the door-lock log.
	 */
	public String strIsActionIng =  "";
	
	private Context context;
	private ScreenViewFlip frmMain;
	private configs conf;

	@Override
	public void onEnabled(Context context) {
		Log.i(TAG, "========================== onEnabled ==================================");
		super.onEnabled(context);
	}
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		final int N = appWidgetIds.length;
		
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		Log.i(TAG, "======================= onUpdate() =======================");
		
		recordWidget = new ComponentName(context, AppWidget.class);
		views = new RemoteViews(context.getPackageName(), R.layout.widget);
		
		// 엔진 시동 이벤트 처리
		{
			// All four PendingIntents use request code 0 but carry different actions, so intent
			// matching keeps them apart rather than FLAG_UPDATE_CURRENT folding them into one.
			Intent mIntent = new Intent(ACTION_ENGINESTART);
			PendingIntent pIntend = PendingIntent.getBroadcast(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.imgEnginStart, pIntend);
		}
		
		// 엔진 시동 OFF 처리
		{
			Intent mIntent = new Intent(ACTION_ENGINESTOP);
			PendingIntent pIntend = PendingIntent.getBroadcast(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.imgEnginStop, pIntend);
		}
		
		// 차량 문 잠금 처리
		{
			Intent mIntent = new Intent(ACTION_DOORLOCK);
			PendingIntent pIntend = PendingIntent.getBroadcast(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.imgDoorLock, pIntend);
		}
		
		// 차량 문 잠금 해제 처리
		{
			Intent mIntent = new Intent(ACTION_DOORUNLOCK);
			PendingIntent pIntend = PendingIntent.getBroadcast(context, 0, mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.imgDoorUnLock, pIntend);
		}
		
		// Targets the provider's ComponentName, so every placed instance of this widget gets the
		// bindings, not only the ids passed in.
		appWidgetManager.updateAppWidget(recordWidget, views);
	}
	
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		Log.i(TAG, "======================= onDeleted() =======================");
		super.onDeleted(context, appWidgetIds);
	}
	
	@Override
	public void onDisabled(Context context) {
		Log.i(TAG, "======================= onDisabled() =======================");
		super.onDisabled(context);
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
		
		// Kept in a field so the Handler callbacks, which run after onReceive returns, can still
		// show toasts.
		context1 = context;
	
		Log.i(TAG, "===================================onReceive=========================================");
		String action = intent.getAction();
		
		// Rebuilt on every broadcast; remoteViews starts from the bare layout and carries only the
		// changes made to it afterwards.
		appWidgetManager = AppWidgetManager.getInstance(context);
		recordWidget = new ComponentName(context, AppWidget.class);
		remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);
		
		 // FuncData returns an empty string when the file is missing or unreadable, so data is
		 // never null here.
		 String data = FuncData(context);
		 Log.i(TAG, "File >>>>>>>>>>>>"+ data.length());
		 
		// 단말 정보가 있을때에만 기능 실행
		try {
			
			String[] arrData = data.split("\\|");
			strCarNum = arrData[0];
			// The phone value comes from field 1 unless that field is shorter than 10 characters,
			// in which case field 2 is used. For "A|0000000000|B|C" field 1 has 10 characters, so
			// it becomes the phone and the code is "C"; for "A|x|0000000000|C" field 1 has one
			// character, so field 2 is taken.
			if (arrData[1].length() < 10) {
				strPhoneNum = arrData[2];
	        } else {
	        	strPhoneNum = arrData[1];
	        }
			
			strCarCode = arrData[3];
			Log.i(TAG, "strCarNum >>>> " + strCarNum);
			Log.i(TAG, "strPhoneNum >>>> " + strPhoneNum);
			Log.i(TAG, "strCarCode >>>> " + strCarCode);
		} catch (Exception e) {
			isActionIng = false;
			strCntEnd = true;
			Log.i(TAG, "ERROR >>>>    111111111111111");
		}
		
		// This check runs for every broadcast reaching the receiver, including system widget
		// broadcasts already dispatched by super.onReceive, so a user without stored credentials
		// gets this toast then as well.
		if (strPhoneNum.isEmpty() || strCarCode.isEmpty()) {
			Log.i(TAG, "미 인증된 사용자 입니다.");
			FuncMsg(context1, "State certification is untested.");
		} else {
		
			if (action.equals(ACTION_ENGINESTART)) {
				Log.i(TAG, "START-------------------------------");
				
				// While a command is in flight, a tap does nothing beyond the log; FuncReset below
				// still runs.
				if(isActionIng) {
					Log.i(TAG, "STOP--- 엣션 중으로 더이상 액션은 막는다.");
				}
				else {
					// Returning here skips FuncReset; no button image has changed yet, so nothing
					// needs restoring.
					if (!FuncCheckNetworkState(context)) {
						FuncMsg(context1, "Network status is instable.\r\nCheck the network status.");
						return;
					} else 
					{				
	
						// Set before the worker starts so a second tap during polling takes the
						// busy branch above; only the poll handler's end branch or a parse failure
						// clears it.
						isActionIng = true;
						remoteViews.setImageViewResource(R.id.imgEnginStart, R.drawable.widget_b2_1);
						appWidgetManager.updateAppWidget(recordWidget, remoteViews);
						
						// The animation length of 122 matches this poll loop's limit, so the
						// sending text lasts about as long as the start command may wait.
						FuncTextMsgIng(122);
						
						// The worker gets the phone value, the code and the "start" action; its
						// outcome is read only through getResult in the poll below.
						final getCarEngine1 gcEngine = new getCarEngine1();
						gcEngine.setPhone(strPhoneNum);
						gcEngine.setSecondCode(strCarCode);
						gcEngine.setAction("start");
						gcEngine.Start();
						
						// The first queued animation tick runs only after onReceive returns, so
						// resetting strCntEnd here is early enough for that tick to see false.
						strCntEnd = false;
						intCheckTime = 0;
						// Handler() binds to the calling thread's Looper, the main thread for a
						// receiver, so this poll and the text animation run in turn on one thread
						// and share fields without locking.
						hd = new Handler() {
							public void handleMessage(Message msg) {
								intCheckTime++;
								// String concatenation also turns a null result into "1|null"
								// instead of throwing, so every check below runs on each tick.
								strGetResult = "1|"+gcEngine.getResult();
								Log.i("엔진시동 결과 값 >>", String.valueOf(intCheckTime)+ " = "+strGetResult );
								// An ING1 result only lets polling continue. ING2, EngineEnd and
								// each error code show one toast and set the 199 sentinel. The
								// tests are case-sensitive substring checks taken in order, so the
								// first match wins.
								if (strGetResult.indexOf("ING1") > -1) {
									
								} else if (strGetResult.indexOf("ING2") > -1) {
									FuncMsg(context1, "REMOTE START is performed.");
									intCheckTime = 199;
								} else if (strGetResult.indexOf("EngineEnd") > -1) {
									FuncMsg(context1, "REMOTE START is performed.");
									intCheckTime = 199;
								} else if (strGetResult.indexOf("error_0") > -1) {
									FuncMsg(context1, "Network status is instable.\r\nCheck the network status.");
									intCheckTime = 199;
								} else if (strGetResult.indexOf("error_net") > -1) {
									FuncMsg(context1, "Network status is instable.\r\nCheck the network status.");
									intCheckTime = 199;
								} else if (strGetResult.indexOf("error_1") > -1) {
									FuncMsg(context1, "Failed REMOTE START.");
									intCheckTime = 199;
								} else if (strGetResult.indexOf("error_2") > -1) {
									FuncMsg(context1, "Failed REMOTE START.");
									intCheckTime = 199;
								} else if (strGetResult.indexOf("error_char1") > -1) {
									FuncMsg(context1, "No response from the vehicle.\r\nCheck the vehicle status.");
									intCheckTime = 199;
								} else if (strGetResult.indexOf("error_char2") > -1) {
									FuncMsg(context1, "No response from the vehicle.\r\nCheck the vehicle status.");
									intCheckTime = 199;
								}
								
								
								// Tick 1 runs at once and each later tick 1000 ms after the
								// previous, so with no recognised outcome tick 123 arrives about
								// 122 seconds in and ends the loop with the timeout toast; 199
								// ends it on the tick that sets it.
								if (intCheckTime <= 122) {
									hd.sendEmptyMessageDelayed(0, 1000);
								} else {
									// Clearing the busy flag lets the next tap start a command,
									// and strCntEnd tells the text animation to restore the
									// default label.
									isActionIng = false;
									strCntEnd = true;
									// 199 marks an outcome already toasted, so the network message
									// here appears only on a timeout.
									if (intCheckTime != 199) {								
										FuncMsg(context1, "Network status is instable.\r\nCheck the network status.");
									}
									FuncTextMsg(strDefaultTextName);
									hd.removeMessages(0);
								}
							}
						};
						// The first tick is queued with no delay and runs right after onReceive
						// returns.
						hd.sendEmptyMessage(0);
					}
				}
			}else if (action.equals(ACTION_ENGINESTOP)) {
				Log.i(TAG, "STOP--------------------------------");
				
				if(isActionIng) {
					Log.i(TAG, "STOP--- 엣션 중으로 더이상 액션은 막는다.");
				}
				else {
					if (!FuncCheckNetworkState(context)) {
						FuncMsg(context1, "Network status is instable.\r\nCheck the network status.");
						return;
					} else {
						isActionIng = true;
						remoteViews.setImageViewResource(R.id.imgEnginStop, R.drawable.widget_b3_1);
						appWidgetManager.updateAppWidget(recordWidget, remoteViews);						
						// Engine stop and both door commands use 30 as both the animation length
						// and the poll limit.
						FuncTextMsgIng(30);
	
						// 시동 끄기 처리
						final getCarEngine1 gcEngine = new getCarEngine1();
						gcEngine.setPhone(strPhoneNum);
						gcEngine.setSecondCode(strCarCode);
						gcEngine.setAction("end");
						gcEngine.Start();
						
						strCntEnd = false;
						intCheckTime = 0;
						hd = new Handler() {
							public void handleMessage(Message msg) {
								intCheckTime++;
								strGetResult = "1|"+gcEngine.getResult();
	
								Log.d("로딩뷰 확인..", " 카운터 =>> " + intCheckTime);
								
								// Order matters: "error_net" also contains "error", so it must be
								// tested before the plain "error" check; any result containing
								// lowercase "end" counts as success and is tested first.
								if (strGetResult.indexOf("end") > -1) {
									FuncMsg (context1, "REMOTE START is ceased.");
									strCntEnd = true;
									intCheckTime = 999;
									hd.removeMessages(0);
								} else if (strGetResult.indexOf("error_net") > -1) {
									FuncMsg(context1, "Network status is instable.\r\nCheck the network status.");
									intCheckTime = 999;
									hd.removeMessages(0);
								} else if (strGetResult.indexOf("error") > -1) {
									FuncMsg(context1, "No response from the vehicle.\r\nCheck the vehicle status.");
									intCheckTime = 999;
									hd.removeMessages(0);
								}
								
								// With "< 30", tick 30 ends the loop about 29 seconds after the
								// first tick; the 999 sentinel ends it on the tick that sets it
								// and suppresses the timeout toast below.
								if (intCheckTime < 30) {
									hd.sendEmptyMessageDelayed(0, 1000);
								} else {
									isActionIng = false;
									Log.d("로딩뷰 확인..", " 문잠금1 종료하기  ");
									strCntEnd = true;
									if (intCheckTime != 999) {								
										FuncMsg(context1, "No response from the vehicle.\r\nCheck the vehicle status.");
									}
									FuncTextMsg(strDefaultTextName);
									hd.removeMessages(0);
								}
							}
						};
						hd.sendEmptyMessage(0);
						
					}
				}
			} else if (action.equals(ACTION_DOORLOCK)) {
				Log.i(TAG, "DOOR LOCK--------------------------------" + isActionIng + " || " + strCntEnd + " || " + strIsActionIng);
								
				if(isActionIng) {
					Log.i(TAG, "DOOR LOCK--- 엣션 중으로 더이상 액션은 막는다.");				
				}
				else {
					
					
					if (!FuncCheckNetworkState(context)) {
						FuncMsg(context1, "Network status is instable.\r\nCheck the network status.");
						return;
					} else
					{
						isActionIng = true;
						
					    remoteViews.setImageViewResource(R.id.imgDoorLock, R.drawable.widget_b1_1);
						appWidgetManager.updateAppWidget(recordWidget, remoteViews);
						FuncTextMsgIng(30);
						// Door commands use a different worker keyed by a mode string; this branch
						// sends "Car_Door_Lock" and the unlock branch sends "Car_Door_UnLock".
						final getCarMainAction1 gcAction = new getCarMainAction1();
						gcAction.setPhone(strPhoneNum);
						gcAction.setSecondCode(strCarCode);
						gcAction.setMode("Car_Door_Lock");
						gcAction.Start();
						
						strCntEnd = false;
						intCheckTime = 0;
						hd = new Handler() {
							public void handleMessage(Message msg) {
								intCheckTime++;
								strGetResult =  "1|" +gcAction.getResult();
	
								Log.d("로딩뷰 확인..",
										" 카운터 =>> " + intCheckTime);
								
								// Same outcome order as engine stop: "end" first, then "error_net"
								// before the broader "error".
								if (strGetResult.indexOf("end") > -1) {
									FuncMsg (context1, "Configured your command.");
									strCntEnd = true;
									intCheckTime = 999;
									hd.removeMessages(0);
								} else if (strGetResult.indexOf("error_net") > -1) {
									FuncMsg(context1, "Network status is instable.\r\nCheck the network status.");								
									strCntEnd = true;
									intCheckTime = 999;
									hd.removeMessages(0);
								} else if (strGetResult.indexOf("error") > -1) {
									FuncMsg(context1, "No response from the vehicle.\r\nCheck the vehicle status.");
									intCheckTime = 999;
									hd.removeMessages(0);
								}
								
								// Same 30-tick limit and 999 sentinel as engine stop.
								if (intCheckTime < 30) {
									hd.sendEmptyMessageDelayed(0, 1000);
								} else {
									
									isActionIng = false;
									Log.d("로딩뷰 확인..", " 문잠금1 종료하기  ");
									strCntEnd = true;
									if (intCheckTime != 999) {								
										FuncMsg(context1, "No response from the vehicle.\r\nCheck the vehicle status.");
									}
									FuncTextMsg(strDefaultTextName);
									
								
									hd.removeMessages(0);
								}
							}
						};
						hd.sendEmptyMessage(0);
						
					}
				}
			} else if (action.equals(ACTION_DOORUNLOCK)) {
				Log.i(TAG, "DOOR UNLOCK--------------------------------");
				
				if(isActionIng) {
					Log.i(TAG, "DOOR LOCK--- 엣션 중으로 더이상 액션은 막는다.");
				}
				else {
					
					if (!FuncCheckNetworkState(context)) {
						FuncMsg(context1, "Network status is instable.\r\nCheck the network status.");
						return;
					} else 
					{
						// Mirrors the door-lock branch; only the mode string, the pressed button
						// image and the toast for a generic error differ.
						isActionIng = true;
						remoteViews.setImageViewResource(R.id.imgDoorUnLock, R.drawable.widget_b4_1);
						appWidgetManager.updateAppWidget(recordWidget, remoteViews);
						FuncTextMsgIng(30);	
						final getCarMainAction1 gcAction = new getCarMainAction1();
						gcAction.setPhone(strPhoneNum);
						gcAction.setSecondCode(strCarCode);
						gcAction.setMode("Car_Door_UnLock");
						gcAction.Start();
						
						
						strCntEnd = false;
						intCheckTime = 0;
						hd = new Handler() {
							public void handleMessage(Message msg) {
								intCheckTime++;
								strGetResult = "1|"+gcAction.getResult();
	
								Log.d("로딩뷰 확인..",
										" 카운터 =>> " + intCheckTime);
								
								if (strGetResult.indexOf("end") > -1) {
									FuncMsg (context1, "Configured your command.");
									strCntEnd = true;
									intCheckTime = 999;
									hd.removeMessages(0);
								} else if (strGetResult.indexOf("error_net") > -1) {
									FuncMsg(context1, "Network status is instable.\r\nCheck the network status.");								
									intCheckTime = 999;
									hd.removeMessages(0);
								} else if (strGetResult.indexOf("error") > -1) {
									FuncMsg(context1, "Failed Vehicle Data Transfering.\r\nCheck the vehicle status.");
									intCheckTime = 999;
									hd.removeMessages(0);
								}
								
								if (intCheckTime < 30) {
									hd.sendEmptyMessageDelayed(0, 1000);
								} else {
									isActionIng = false;
									Log.d("로딩뷰 확인..", " 문잠금1 종료하기  ");
									strCntEnd = true;
									if (intCheckTime != 999) {								
										FuncMsg(context1, "No response from the vehicle.\r\nCheck the vehicle status.");
									}
									FuncTextMsg(strDefaultTextName);
									hd.removeMessages(0);
								}
							}
						};
						hd.sendEmptyMessage(0);
					}
				}
				
			}
			// Runs after any branch, including a tap refused as busy and a broadcast matching no
			// action, and restores all four button images two seconds later; it does not wait for
			// the poll loop, so a pressed image can revert while a command is still polling.
			FuncReset();
		}
	}
	/**
	 * Pushes one label change through the shared remoteViews to every instance of this widget;
	 * remoteViews, appWidgetManager and recordWidget must already be set by onReceive.
	 */
	public void FuncTextMsg (String strMsg) {
	   remoteViews.setTextViewText(R.id.txtMsg, strMsg);
	   appWidgetManager.updateAppWidget(recordWidget, remoteViews);
	}
	
	/**
	 * The MaxCnt parameter, not the field of the same name, sets the tick limit. Each tick appends
	 * a dot, and every tenth tick (NowCnt 10, 20, ...) resets to the base message, so the label
	 * cycles through zero to nine extra dots.
	 */
	public void FuncTextMsgIng (int MaxCnt) {	   
		strAction = "0";
		NowCnt = 0;
		MaxCntPoint = 0;
		strMsgIng = "메세지 전송 중.";
		intMsgMaxCnt = MaxCnt;
		
		mHandler = new Handler(){
			public void handleMessage(Message msg){
				NowCnt++;				
				if (NowCnt < intMsgMaxCnt) {
					if (NowCnt%10 == 0 ) {
						strMsgIng = "메세지 전송 중.";
					}
					else strMsgIng += ".";
					
					FuncTextMsg(strMsgIng);
								
					strIsActionIng = "OK";
					// When the command has ended, pending ticks are removed and NowCnt jumps to
					// 999, but the send below still queues one more tick; that tick sees 1000,
					// which is above both limits used here (122 and 30), and stops in the else
					// branch.
					if(strCntEnd) {
						mHandler.removeMessages(0);
						NowCnt = 999;
						FuncTextMsg(strDefaultTextName);
					}
					mHandler.sendEmptyMessageDelayed(0, 1000);
					
				} else {
					// Running out of ticks while strCntEnd is still false leaves the last dotted
					// text showing; the poll handler's end branch then restores the default label.
					strIsActionIng = "";
					mHandler.removeMessages(0);
				}
				}
			};
		mHandler.sendEmptyMessage(0);
	}
	
	public void FuncGetData() {
	       String mResult = "";
	       
	       /* 저장된 정보 파일 읽기 */
	       try {
	           FileInputStream fis = context.openFileInput("/data/data/com.barami.garin_mykey/files/"+fileData);
	           
	           File file = new File("/data/data/com.barami.garin_mykey/files/" + fileData);
	           if(file.exists() == true)
	        	   Log.i(TAG, "File >>>>>>>>>>>>  OKOKOKOKOKOKO");
	           else
	        	   Log.i(TAG, "File >>>>>>>>>>>>  NONONONONONONONONONO");
	           
	           byte[] readByte = new byte[fis.available()];
	           if(readByte.length > 0 )
	           {
		        	 while (fis.read(readByte) > -1) {
		        	      fis.read(readByte);
		        	 }		        	 
		        	 mResult = new String(readByte);
	           } else {
	        	   mResult = "";
	           }
	           fis.close();
	       } catch (Exception e) {
	       }
	      
	       if (mResult.equals("")){
	    	 Log.i(TAG, "File >>>>>>>>>>>>  NO DATA");
	    	 
	       } else {
	    	   Log.i(TAG, "File >>>>>>>>>>>>  " +  mResult.length());
	       }
	}
	
	/**
	 * Returns "" for a null or missing file and on any read error, which is printed. Otherwise it
	 * sizes one buffer from the file length, calls read once into it and decodes the bytes with
	 * the platform default charset.
	 */
	public String readFile(File fi) { 
		String fileContents = ""; 
		
		if(fi != null && fi.exists()) { 
			try { 
				FileInputStream fis = new FileInputStream(fi); 
				byte[] buffer = new byte[(int) fi.length()]; 
				
				fis.read(buffer); 
				fileContents = new String(buffer); 
				Log.d("[위젯로그]", "" + fileContents.length()); 
				fis.close ( ); 
			} catch (Exception e) { 
				e.printStackTrace( ); 
			} 
		} 
		
		return fileContents; 
	}
	
	/**
	 * Resolves the credentials file inside the app's private files directory and hands it to
	 * readFile, so the result is "" when the file is absent.
	 */
	public String FuncData (Context ctx) {
		String result =  "";

		//파일로 부터 데이터 읽어오기 
		String filePath = ctx.getFilesDir() + "/" + fileData;
		
		File sdFile = new File(filePath);
		
		result = readFile(sdFile);
		
		return result;
	}
	
	/**
	 * Uses the application context so toasts raised later from the poll handlers do not depend on
	 * the receiver's own context; every message shows for the short duration.
	 */
	public void FuncMsg (Context context, String Msg) {
		Toast toast=Toast.makeText(context.getApplicationContext(),//응용 프로그램 context   
				Msg , //출력할 메시지   
                    Toast.LENGTH_SHORT);//메시지 출력시간   
		
		
		toast.show();	
	}
	
	/**
	 * A new main-thread Handler posts one restore of all four default button images 2000 ms later;
	 * each image change is followed by its own updateAppWidget, so the widget receives four
	 * successive updates.
	 */
	public void FuncReset() {
		Handler re = new Handler();
		re.postDelayed(new Runnable() {
			public void run() {
				remoteViews.setImageViewResource(R.id.imgDoorLock, R.drawable.widget_b1_0);
				appWidgetManager.updateAppWidget(recordWidget, remoteViews);
				
				remoteViews.setImageViewResource(R.id.imgEnginStart, R.drawable.widget_b2_0);
				appWidgetManager.updateAppWidget(recordWidget, remoteViews);
				
				remoteViews.setImageViewResource(R.id.imgEnginStop, R.drawable.widget_b3_0);
				appWidgetManager.updateAppWidget(recordWidget, remoteViews);
				
				remoteViews.setImageViewResource(R.id.imgDoorUnLock, R.drawable.widget_b4_0);
				appWidgetManager.updateAppWidget(recordWidget, remoteViews);
			}
		}, 2000);
	}
	
	/**
	 * True when either the mobile or the Wi-Fi network reports connected; a null NetworkInfo,
	 * returned for a network type the device does not support, counts as not connected.
	 */
	public static boolean FuncCheckNetworkState(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo state_3g = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo state_wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		return ((state_3g != null && state_3g.isConnected()) || (state_wifi != null && state_wifi.isConnected()));
	}
	
	static void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

	    Log.i(TAG, ">>>>>>>>>>>>>>>으으으으으으으으으으으");
	}
 }
