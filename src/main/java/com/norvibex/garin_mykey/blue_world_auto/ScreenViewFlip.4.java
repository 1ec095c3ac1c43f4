package com.norvibex.garin_mykey.blue_world_auto;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Activity for the main screen. It swaps button images, runs frame-loop animations on Handlers,
 * and keeps a pipe-separated record in saveData that is stored in a private file.
 */
@TargetApi(Build.VERSION_CODES.M)
public class ScreenViewFlip extends Activity implements View.OnTouchListener {
	public String fileData;
	public String saveData;

	/**
	 * Static, so every instance shares one animation. It must be assigned before FuncActionStart
	 * or FuncActionStop is called.
	 */
	private static AnimationDrawable frameAnimation; 
		
	public int currentIndex;
	Handler mHandler;
	String strAction, strActionOK;
	int NowCnt, MaxCnt;
	int EngCnt;	
	Handler mHandlerEngStart;		
	Handler mHandlerDoorOpen;
	ImageView imgAni;
	ImageView imgMain_RightRotation;
	private Handler remoteTimer = null;
	Boolean ThisAuthOk;
	
	String strEngineStatus;
	
	/**
	 * Labels must match exactly. An unknown label leaves the image as it is, but every call still
	 * queues a reset to main_b6 after 5 s. An earlier call's reset can therefore overwrite a newer
	 * image early.
	 */
	public void FuncMainBtnBg(String img, String act){
		final ImageView imgMainBtnBg = (ImageView) findViewById(R.id.imgMainBtnBg);
		if (img.equals("도어열림")){
			imgMainBtnBg.setImageResource(R.drawable.main_b2);	
		}
		
		if (img.equals("도어닫힘")){	
			imgMainBtnBg.setImageResource(R.drawable.main_b5);	
		}
		
		if (img.equals("트렁크열림")){			
			imgMainBtnBg.setImageResource(R.drawable.main_b1);		
		}
		
		if (img.equals("비상등라이트")){	
			imgMainBtnBg.setImageResource(R.drawable.main_b3);	
		}
		
		if (img.equals("비상등싸이렌")){		
			imgMainBtnBg.setImageResource(R.drawable.main_b4);
		}
		
		if (img.equals("초기화")){		
			imgMainBtnBg.setImageResource(R.drawable.main_b6);			
		}
		
		if (img.equals("엔진클릭")){		
			imgMainBtnBg.setImageResource(R.drawable.main_start0_1);		
		}
		if (img.equals("엔진시도중")){		
			imgMainBtnBg.setImageResource(R.drawable.main_start1_1);		
		}
		if (img.equals("엔진시동")){		
			imgMainBtnBg.setImageResource(R.drawable.main_start2_1);		
		}
		Handler hd = new Handler();		
		hd.postDelayed(new Runnable() {		//5초 뒤에 기본 이미지로 복귀
				@Override
				public void run() {
					imgMainBtnBg.setImageResource(R.drawable.main_b6);
				}
		}, 5000);
	}
	

	/**
	 * strEngineStatus must be non-null. When it is "start", the "e" variant of each image is
	 * chosen.
	 */
	public void FuncMainBtnBgChange(String img, String act){		
		final ImageView imgMainBtnBg = (ImageView) findViewById(R.id.imgMainBtnBg);
		
		if (img.equals("도어열림")){			
			
			if(strEngineStatus.equals("start")){
				imgMainBtnBg.setImageResource(R.drawable.main_b2e);
			} else {
				imgMainBtnBg.setImageResource(R.drawable.main_b2);	
			}
		}
		
		if (img.equals("도어닫힘")){	
			
			if(strEngineStatus.equals("start")){
				imgMainBtnBg.setImageResource(R.drawable.main_b5e);
			} else {
				imgMainBtnBg.setImageResource(R.drawable.main_b5);	
			}
		}
		
		if (img.equals("트렁크열림")){			
			
			if(strEngineStatus.equals("start")){
				imgMainBtnBg.setImageResource(R.drawable.main_b1e);
			} else {
				imgMainBtnBg.setImageResource(R.drawable.main_b1);		
			}
		}
		
		if (img.equals("비상등라이트")){	
			
			if(strEngineStatus.equals("start")){
				imgMainBtnBg.setImageResource(R.drawable.main_b3e);
			} else {
				imgMainBtnBg.setImageResource(R.drawable.main_b3);	
			}
		}
		
		if (img.equals("비상등싸이렌")){		
			
			if(strEngineStatus.equals("start")){
				imgMainBtnBg.setImageResource(R.drawable.main_b4e);
			} else {
				imgMainBtnBg.setImageResource(R.drawable.main_b4);
			}
		}
		
		if (img.equals("엔진끄기")){		
			
			if(strEngineStatus.equals("start")){
				imgMainBtnBg.setImageResource(R.drawable.main_start2_1);
			} else {
				imgMainBtnBg.setImageResource(R.drawable.main_start2_0);		
			}
		}
		if (img.equals("엔진클릭")){		
			imgMainBtnBg.setImageResource(R.drawable.main_start0_1);				
		}
		if (img.equals("엔진시도중")){		
			imgMainBtnBg.setImageResource(R.drawable.main_start1_1);				
		}
		if (img.equals("엔진시동")){		
			imgMainBtnBg.setImageResource(R.drawable.main_start2_0);				
		}
		
		// The engine status is checked 1 s after FuncNowCarEngStatus runs, so the image follows
		// the value at that moment, not at call time.
		if(img.equals("초기화")){
			FuncNowCarEngStatus();
			Handler hdST = new Handler();		
			hdST.postDelayed(new Runnable() {		//1초 뒤에 실행
					@Override
					public void run() {						
						if(strEngineStatus.equals("start")){
							imgMainBtnBg.setImageResource(R.drawable.main_start2_0);
						} else {
							imgMainBtnBg.setImageResource(R.drawable.main_start0_0);
						}
					}
			}, 1000);			
		}
		
		if(img.equals("초기화")){
			FuncMainLoading("");
		}
	}
	
	public static void FuncLoadingBar2View(){
	}
	public static void FuncLoadingBar2Close(){
	}
	
	public static void FuncActionStart(){
		frameAnimation.start();		
	}
	/**
	 * Going back to frame 0 makes the next start begin from the first frame.
	 */
	public static void FuncActionStop(){
		frameAnimation.stop();
		frameAnimation.selectDrawable(0);
	}
	
	
	public void funcToast(String Msg){
		Toast tMsg = Toast.makeText(getApplicationContext(), Msg, Toast.LENGTH_SHORT);
		tMsg.setGravity(Gravity.CENTER_VERTICAL, 0, 0); 
		tMsg.show();
		
	}
	
	//전역으로 사용하는 부분 시작
	static Activity thisActivity = null;
	/**
	 * Created once per class load with the no-arg constructor, so it is tied to the Looper of the
	 * thread that loaded the class. thisActivity must be set before getToast is used, because it
	 * is the Toast context.
	 */
	private static Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String message = (String) msg.obj;
                Toast tMsg = Toast.makeText(thisActivity, message, Toast.LENGTH_SHORT);
        		tMsg.setGravity(Gravity.CENTER_VERTICAL, 0, 0); 
        		tMsg.show();
            }
        }
    };
     
    public static void getToast(String Msg) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = Msg;
        messageHandler.sendMessage(msg);
    }
    //전역으로 사용하는 부분 끝
    
	public static boolean FuncCheckNetworkState(){ //네트워크 확인용
		ConnectivityManager connManager = (ConnectivityManager) thisActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo state_3g = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	    NetworkInfo state_wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    return (state_3g != null && state_3g.isConnected()) || (state_wifi != null && state_wifi.isConnected());
	}	

	public static boolean FuncGetNetWork(){
		boolean re = FuncCheckNetworkState();
		
		return re;
	}


	public static void FuncAuthSecoundRegiOk(String strCode){
		

	}
	
	/**
	 * saveData must be non-null. Below 5 characters it is replaced by an 11-field all-"0"
	 * template. For example, saveData "" with FuncDataSave(2, "7") gives "0|0|7|0|0|0|0|0|0|0|0".
	 * xCnt must index an existing field, or the array access throws. split drops trailing empty
	 * fields, so "a|b||" is rejoined as "a|b".
	 */
	public void FuncDataSave(int xCnt, String xData){			
		int i = 0;
		String strData = "";
		if(saveData.length() < 5) {
			String sd[] = "0|0|0|0|0|0|0|0|0|0|0".split("\\|");
			sd[xCnt] = xData;						
			
			for(i = 0; i < sd.length; i++){
				if(i > 0) { strData += "|";}
				strData += sd[i];
			}
			
			saveData = strData; 
			
		}else{
			String sd[] = saveData.split("\\|");
			sd[xCnt] = xData;						
			
			for(i = 0; i < sd.length; i++){
				if(i > 0) { strData += "|";}
				strData += sd[i];
			}
			
			saveData = strData; 			
		}
	}
	/**
	 * Replaces the whole file named fileData. Content under 3 characters is written as a single
	 * space, and any exception is swallowed.
	 */
	public void FuncSetData(){
		String contents;
		
		 try {
			contents = saveData;
			
			FileOutputStream os = this.openFileOutput(fileData, MODE_PRIVATE);
			if(contents.length() < 3) { os.write(" " .getBytes()); }
			else { os.write(contents.getBytes());}
			os.close();		
		} catch(Exception e){
					
		}	
	}
	/**
	 * Same rules as FuncSetData, but the target is always MyKeyProDB1.txt and the argument is
	 * written instead of saveData.
	 */
	public void FuncCopyData(String _data){
		try {
			String contents = _data;			
			FileOutputStream os = this.openFileOutput( "MyKeyProDB1.txt", MODE_PRIVATE);
			if(contents.length() < 3) { os.write(" " .getBytes()); }
			else { os.write(contents.getBytes());}
			os.close();								
			
		} catch(Exception e){
							
		}	
	}
	
	private void FuncGetData(){			
		
		String Reval = "";
		
		String fileName = fileData;					
		try {
			FileInputStream is = openFileInput(fileName);
			
			byte[] buffer = new byte[is.available()];
			if(buffer.length > 0){
				while(is.read(buffer) > -1){
					is.read(buffer);
				}
				String name = new String(buffer);
				Reval = name;
			} else {
				Reval = "";
			}
			is.close();			
		} catch(Exception e){
			
		}	
		
		// A missing or empty file leaves saveData unchanged. A file holding the single space from
		// FuncSetData sets saveData to " ". That is under 5 characters, so the next FuncDataSave
		// starts from the template.
		if(!Reval.equals("")) {saveData = Reval;}
	} 
		
	public void FuncMainLoading(String str){		
		RelativeLayout layLoadingView = (RelativeLayout)findViewById(R.id.layLoadingView);
		if(str.equals("view")){
			layLoadingView.setVisibility(View.VISIBLE);
		} else{
			layLoadingView.setVisibility(View.GONE);
		}
	}
		
	/**
	 * Returns "0" when num is past the last field. For example, saveData "1|2" with num 5 gives
	 * "0".
	 */
	public String  FuncGetFileData(int num){		
		String strReval = "0";
		String ss[] = saveData.split("\\|");
		try{
			strReval = ss[num];			
		}catch(Exception e){			
			
		}
	
		
		return strReval;	
	}
		
	
	/**
	 * Menu is consumed. For Back: index 1, index 5, or a failed auth asks to exit; index 0 moves
	 * forward; any other index moves back. ThisAuthOk must be set before Back is pressed, because
	 * unboxing null throws.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_MENU) {
			super.closeOptionsMenu();
			return true;
		}else if(keyCode==KeyEvent.KEYCODE_BACK) {
			boolean pageChk = false;		
			
			if(currentIndex==1) {
			pageChk = true;
			}	
			
			if(!ThisAuthOk) {
				Log.d("키인증", "실패?");
				pageChk = true;
				
			}	
			
			if(currentIndex==5) {
				pageChk = true;
				}
			
			if(!pageChk) {
				if(currentIndex==0) {
					MoveNextView();
				} else {
					MovewPreviousView();
				}
			} else{
								
				 new AlertDialog.Builder(this)
			        .setTitle("Alarm").setMessage("Exit from Application?")
			        .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) {
			            	// Pending message 0 is cleared so remoteTimer does not fire after the
			            	// activity finishes.
			            	if(remoteTimer!=null) {
							remoteTimer.removeMessages(0);
							}
			                finish();
			            }
			        })
			        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) {
			                
			            }
			        })
			        .show(); 
			}
						
			
			return false;
			
		}else {
			return false;
		}
	}
	
	
	/**
	 * Cnt 1 to 31 selects an idle frame. Above 31 shows frame 1, and 0 or below changes nothing.
	 */
	public void FuncAni(ImageView imgv, int Cnt){
		if(Cnt == 1){imgv.setImageResource(R.drawable.ani_idel_01);} 
		if(Cnt == 2){imgv.setImageResource(R.drawable.ani_idel_02);} 
		if(Cnt == 3){imgv.setImageResource(R.drawable.ani_idel_03);} 
		if(Cnt == 4){imgv.setImageResource(R.drawable.ani_idel_04);} 
		if(Cnt == 5){imgv.setImageResource(R.drawable.ani_idel_05);} 
		if(Cnt == 6){imgv.setImageResource(R.drawable.ani_idel_06);} 
		if(Cnt == 7){imgv.setImageResource(R.drawable.ani_idel_07);} 
		if(Cnt == 8){imgv.setImageResource(R.drawable.ani_idel_08);} 
		if(Cnt == 9){imgv.setImageResource(R.drawable.ani_idel_09);} 
		if(Cnt == 10){imgv.setImageResource(R.drawable.ani_idel_10);} 
		if(Cnt == 11){imgv.setImageResource(R.drawable.ani_idel_11);} 
		if(Cnt == 12){imgv.setImageResource(R.drawable.ani_idel_12);} 
		if(Cnt == 13){imgv.setImageResource(R.drawable.ani_idel_13);} 
		if(Cnt == 14){imgv.setImageResource(R.drawable.ani_idel_14);} 
		if(Cnt == 15){imgv.setImageResource(R.drawable.ani_idel_15);} 
		if(Cnt == 16){imgv.setImageResource(R.drawable.ani_idel_16);} 
		if(Cnt == 17){imgv.setImageResource(R.drawable.ani_idel_17);} 
		if(Cnt == 18){imgv.setImageResource(R.drawable.ani_idel_18);} 
		if(Cnt == 19){imgv.setImageResource(R.drawable.ani_idel_19);} 
		if(Cnt == 20){imgv.setImageResource(R.drawable.ani_idel_20);} 
		if(Cnt == 21){imgv.setImageResource(R.drawable.ani_idel_21);} 
		if(Cnt == 22){imgv.setImageResource(R.drawable.ani_idel_22);} 
		if(Cnt == 23){imgv.setImageResource(R.drawable.ani_idel_23);} 
		if(Cnt == 24){imgv.setImageResource(R.drawable.ani_idel_24);} 
		if(Cnt == 25){imgv.setImageResource(R.drawable.ani_idel_25);} 
		if(Cnt == 26){imgv.setImageResource(R.drawable.ani_idel_26);} 
		if(Cnt == 27){imgv.setImageResource(R.drawable.ani_idel_27);} 
		if(Cnt == 28){imgv.setImageResource(R.drawable.ani_idel_28);} 
		if(Cnt == 29){imgv.setImageResource(R.drawable.ani_idel_29);} 
		if(Cnt == 30){imgv.setImageResource(R.drawable.ani_idel_30);} 
		if(Cnt == 31){imgv.setImageResource(R.drawable.ani_idel_31);}
		if(Cnt > 31){imgv.setImageResource(R.drawable.ani_idel_01);}
	}
	
	
	/**
	 * Ticks every 33 ms. Unless strAction is "1", NowCnt drops back to 0 at MaxCnt-1, so the idle
	 * loop repeats. With MaxCnt 31 that is 30 frames, about 1 s per cycle. strAction is cleared
	 * here, so the loop runs until it is set to "1". It then runs to MaxCnt and stops, and the
	 * engine sequence starts only if strActionOK is also "1". MaxCnt must exceed 1, or the first
	 * tick ends the loop.
	 */
	public void FuncEngStart(){			
		Log.d("1111","11111");
		imgMain_RightRotation = (ImageView) findViewById(R.id.imgMain_RightRotation);			
		FuncRightRotation(imgMain_RightRotation);
		Log.d("1111","22222");
		NowCnt = 0;
		strAction = ""; strActionOK = "";		
		final ImageView imgAni = (ImageView) findViewById(R.id.imgAni);		
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				NowCnt += 1;						
				FuncAni(imgAni, NowCnt);										
				if (NowCnt < MaxCnt){
					if(NowCnt == (MaxCnt-1) ){								
						if(strAction.equals("1")){
							if(strActionOK.equals("1")) {
								FuncAniEngStart();		
								FuncSound("Engine");
							}
						} else {
							NowCnt = 0;
						}						
					}	
					mHandler.sendEmptyMessageDelayed(0, 33);				
				} else {
					mHandler.removeMessages(0);
				}		
			}
		};
				
		mHandler.sendEmptyMessage(0);

		Log.d("버튼 엑션 ","돌리기 종료");
	}
	/**
	 * Seven ticks 500 ms apart show start frames 1 to 6, then the idle frame on tick 7. The eighth
	 * tick stops, about 3.5 s in all.
	 */
	public void FuncAniEngStart(){	
		EngCnt = 0;		
		final ImageView imgAni1 = (ImageView) findViewById(R.id.imgAni);		
		mHandlerEngStart = new Handler() {
			public void handleMessage(Message msg) {
				EngCnt += 1;				
				Log.d("엔진스타트..", String.valueOf(EngCnt));
				if(EngCnt <= 7){
					FuncAniEngStartImg(imgAni1, EngCnt);	
					if(EngCnt == 7){ //종료 마무리
						FuncAniEngStartImg(imgAni1, 99);
					}
					mHandlerEngStart.sendEmptyMessageDelayed(0, 500);				
				} else {
					mHandlerEngStart.removeMessages(0);
				}		
			}
		};
		mHandlerEngStart.sendEmptyMessage(0);		
	}
	
	public void FuncAniEngStartImg(ImageView imgv1, int Cnt){
		if(Cnt == 1){imgv1.setImageResource(R.drawable.ani_start_01);}
		if(Cnt == 2){imgv1.setImageResource(R.drawable.ani_start_02);}
		if(Cnt == 3){imgv1.setImageResource(R.drawable.ani_start_03);}
		if(Cnt == 4){imgv1.setImageResource(R.drawable.ani_start_04);}
		if(Cnt == 5){imgv1.setImageResource(R.drawable.ani_start_05);}
		if(Cnt == 6){imgv1.setImageResource(R.drawable.ani_start_06);}
		if(Cnt == 99){imgv1.setImageResource(R.drawable.ani_idel_01);}
	}

	/**
	 * strActionOK is not reset here, so a "1" left over from an earlier action still counts once
	 * strAction becomes "1".
	 */
	public void FuncDoorOpen(){		
		imgMain_RightRotation = (ImageView) findViewById(R.id.imgMain_RightRotation);			
		FuncRightRotation(imgMain_RightRotation);
		NowCnt = 0;
		strAction = "0";		
		final ImageView imgAni = (ImageView) findViewById(R.id.imgAni);		
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				NowCnt += 1;						
				FuncAni(imgAni, NowCnt);										
				if (NowCnt < MaxCnt){
					if(NowCnt == (MaxCnt-1) ){								
						if(strAction.equals("1")){
							if(strActionOK.equals("1")) {
								//구성변경 되었음을 알리며
								FuncMainMsgNoClose("Configured your command.", "ok");		//꺼지지 않음								
								FuncAniDoorOpen();
								FuncSound("DoorUnlock");
							}
						} else {
							NowCnt = 0;
						}						
					}	
					mHandler.sendEmptyMessageDelayed(0, 33);				
				} else {
					mHandler.removeMessages(0);
				}		
			}
		};
				
		mHandler.sendEmptyMessage(0);

		Log.d("버튼 엑션 ","돌리기 종료");
	}
	
	/**
	 * Ticks every 90 ms. On tick 7 the thread pauses 2 s before the idle frame is shown.
	 */
	public void FuncAniDoorOpen(){	
		EngCnt = 0;		
		final ImageView imgAni1 = (ImageView) findViewById(R.id.imgAni);		
		mHandlerDoorOpen = new Handler() {
			public void handleMessage(Message msg) {
				EngCnt += 1;				
				Log.d("도어오픈..", String.valueOf(EngCnt));
				if(EngCnt <= 7){
					FuncAniDoorOpenImg(imgAni1, EngCnt);	
					if(EngCnt == 7){ //종료 마무리
						try{								
							Thread.sleep(2000);								
						}catch(Exception e){								
						}
						FuncAniDoorOpenImg(imgAni1, 99);
					}					
					mHandlerDoorOpen.sendEmptyMessageDelayed(0, 90);				
				} else {
					mHandlerDoorOpen.removeMessages(0);
				}		
			}
		};
		mHandlerDoorOpen.sendEmptyMessage(0);		
	}
	

}
