/*
 * Activity screen that shows one of three fixed three-digit options as digit images, lets the user
 * step through them, and reads or writes the chosen option index over Bluetooth through the shared
 * ScreenViewFlip instance. onCreate picks a layout from the screen size, shows the cached value at
 * once and then asks for a fresh one with getSavedData. getSavedData and sendData share the same
 * pattern. Each takes the request flag on ScreenViewFlip as a busy lock, sends a command, then
 * polls the shared status once per second through the handler field until success, failure or the
 * tick limit. Either method then clears the lock.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class UserRearEngineIng extends Activity {
	
    ImageButton btnUp,btnDown;
   
    /**
     * Re-fetched by findViewById on every digit update, so they always point at views of the
     * layout set in onCreate.
     */
    ImageView imgNum1,imgNum2,imgNum3; 
    TextView txtMin;
	/**
	 * Replaced by each getSavedData or sendData call; the polling code reposts through this field,
	 * not through its own reference.
	 */
	Handler handler;
		
	/**
	 * Ticks counted since the last request was sent; set to BT_CHECK_TIME_COMPLETE once the
	 * exchange ends.
	 */
	private int mBTCheckTime = 0;
	/**
	 * Tick limit chosen per request: a status constant for reading and a separate one for setting.
	 */
	private int mBTCheckTimeMax = 0;
	
	String strMyPhone = "";
	/**
	 * The selectable values; the index into this list, not its digits, is what is stored and sent,
	 * and each entry needs at least three characters because FuncSetNumText reads positions 0 to
	 * 2.
	 */
	String strSetString = "130|300|500";
	
	/**
	 * Index into the split option list; the up and down buttons keep it between 0 and length-1,
	 * which is 0 to 2 here.
	 */
	int intNowSet = 0;
	String strSecondCode = "";
		
	int intCheckCnt = 0;
	int intCheckMax = 30;
			
    @Override
    public void onCreate(Bundle savedInstanceState) {
          	  
    	/**---------------- 변수 선언 ----------------**/
        
    	final String[] arrSetString;        
          
        // split takes a regular expression, so the bar is escaped; an unescaped "|" would match
        // the empty string and split "130" into single characters.
        arrSetString = strSetString.split("\\|");
        
        intNowSet = 0;
        int _W = getWinWidth(); //디바이스 가로사이즈       
        
    	super.onCreate(savedInstanceState);
    	
    	/** ------- 값 구하기 -------- **/
    		    	
    	DisplayMetrics metrics = new DisplayMetrics();
    	getWindowManager().getDefaultDisplay().getMetrics(metrics);
    	// densityDpi is the dots-per-inch bucket, used only in the exact layout match below.
    	int DisplayDPI =  metrics.densityDpi;   // 인치당 도트 수
	    Log.d("TAG", "densityDPI = " + DisplayDPI); 

    	Display display = getWindowManager().getDefaultDisplay();
	    	           
    	int _H = display.getHeight();
    	Log.d("화면 가로/세로 사이즈 >>", String.valueOf(_W) +" /"+ String.valueOf(_H));
	        
    	/** ------- 전환해서 보년 될 뷰 정리 -------- **/
    	if(DisplayDPI == 560 && _W == 1440 && _H == 2560 ){
    		// The 560-dpi layout needs an exact match of density, width and height; otherwise a
    		// width under 500 pixels picks the small layout and anything else picks the 700
    		// layout, so a 1080-pixel-wide screen at 480 dpi gets the 700 one.
    		setContentView(R.layout.sub_view_user_rearengineeng1_dpi560);
    	}else if(_W < 500){
	    	setContentView(R.layout.sub_view_user_rearengineeng1);
	    }else{    		
	    	setContentView(R.layout.sub_view_user_rearengineeng1_700 );     	
	    }
        
    	// Must run after setContentView because FuncSetNumText uses findViewById; a non-numeric
    	// field throws NumberFormatException and an index above 2 throws
    	// ArrayIndexOutOfBoundsException at the lookup below.
    	intNowSet = Integer.valueOf( ((ScreenViewFlip)ScreenViewFlip.mContext).getCarSetValueData().split("\\|")[ScreenViewFlip.BT_RCV_DAT_SETTING_REARENG_TIME] );
    	String[] tString = strSetString.split("\\|");
    	// The cached value is shown first; getSavedData replaces it only if a reply arrives.
    	FuncSetNumText(tString[intNowSet]);
    	
    	// The return value is ignored, so when not connected or busy the cached value simply stays
    	// on screen.
    	getSavedData();//실제 값 가져옴 (블투)
    		
        // Button 연결    
    	ImageButton btnUp = (ImageButton) findViewById(R.id.btnUp);
        btnUp.setOnClickListener(new View.OnClickListener() {
        @Override
            public void onClick(View v) {
        	// With three options, intNowSet 2 fails 2 > 2, so pressing up at the top does nothing.
        	if(arrSetString.length-1 > intNowSet){
        		intNowSet++;	
        		String str = arrSetString[intNowSet];  	    			
        		FuncSetNumText(str);
        	}    	            	
            }
            
        });
    
        ImageButton btnDown = (ImageButton) findViewById(R.id.btnDown);
        btnDown.setOnClickListener(new View.OnClickListener() {
        @Override
            public void onClick(View v) {
        	// Stops at index 0, the mirror of the up button's bound.
        	if(intNowSet > 0){
        		intNowSet--;	
        		String str = arrSetString[intNowSet];  
        		FuncSetNumText(str);
        	}    	  
            }
            
        });
        
        //저장 누를때
        ImageButton btnUserSave = (ImageButton) findViewById(R.id.btnUserSave);        
        btnUserSave.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	// Sends only the current index; if another exchange holds the request flag,
            	// nothing happens and no message is shown.
            	sendData();
            }
        });
        
      //닫기
        ImageButton btnClose = (ImageButton) findViewById(R.id.btnClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
            	finish();
            }
        });
           
    }//oncreate
    
	/**
     * 시간 셋팅값
     */    
    public void FuncSetNumText(String str){
    	
    	// Each of the first three characters maps to drawables i0 to i9, so "130" shows i1, i3,
    	// i0. A character outside 0 to 9 leaves that image unchanged, and a string shorter than
    	// three characters throws StringIndexOutOfBoundsException.
    	imgNum1 = (ImageView) findViewById(R.id.imgNum1);   
    	imgNum2 = (ImageView) findViewById(R.id.imgNum2); 
    	imgNum3 = (ImageView) findViewById(R.id.imgNum3); 

    	if ( str.substring(0, 1).equals("0") ){ imgNum1.setImageResource(R.drawable.i0); }		
		if ( str.substring(0, 1).equals("1") ){ imgNum1.setImageResource(R.drawable.i1); }		
		if ( str.substring(0, 1).equals("2") ){ imgNum1.setImageResource(R.drawable.i2); }		
		if ( str.substring(0, 1).equals("3") ){ imgNum1.setImageResource(R.drawable.i3); }		
		if ( str.substring(0, 1).equals("4") ){ imgNum1.setImageResource(R.drawable.i4); }		
		if ( str.substring(0, 1).equals("5") ){ imgNum1.setImageResource(R.drawable.i5); }		
		if ( str.substring(0, 1).equals("6") ){ imgNum1.setImageResource(R.drawable.i6); }		
		if ( str.substring(0, 1).equals("7") ){ imgNum1.setImageResource(R.drawable.i7); }		
		if ( str.substring(0, 1).equals("8") ){ imgNum1.setImageResource(R.drawable.i8); }		
		if ( str.substring(0, 1).equals("9") ){ imgNum1.setImageResource(R.drawable.i9); }
		
		if ( str.substring(1, 2).equals("0") ){ imgNum2.setImageResource(R.drawable.i0); }		
		if ( str.substring(1, 2).equals("1") ){ imgNum2.setImageResource(R.drawable.i1); }		
		if ( str.substring(1, 2).equals("2") ){ imgNum2.setImageResource(R.drawable.i2); }		
		if ( str.substring(1, 2).equals("3") ){ imgNum2.setImageResource(R.drawable.i3); }		
		if ( str.substring(1, 2).equals("4") ){ imgNum2.setImageResource(R.drawable.i4); }		
		if ( str.substring(1, 2).equals("5") ){ imgNum2.setImageResource(R.drawable.i5); }		
		if ( str.substring(1, 2).equals("6") ){ imgNum2.setImageResource(R.drawable.i6); }		
		if ( str.substring(1, 2).equals("7") ){ imgNum2.setImageResource(R.drawable.i7); }		
		if ( str.substring(1, 2).equals("8") ){ imgNum2.setImageResource(R.drawable.i8); }		
		if ( str.substring(1, 2).equals("9") ){ imgNum2.setImageResource(R.drawable.i9); }
		
		if ( str.substring(2, 3).equals("0") ){ imgNum3.setImageResource(R.drawable.i0); }		
		if ( str.substring(2, 3).equals("1") ){ imgNum3.setImageResource(R.drawable.i1); }		
		if ( str.substring(2, 3).equals("2") ){ imgNum3.setImageResource(R.drawable.i2); }		
		if ( str.substring(2, 3).equals("3") ){ imgNum3.setImageResource(R.drawable.i3); }		
		if ( str.substring(2, 3).equals("4") ){ imgNum3.setImageResource(R.drawable.i4); }		
		if ( str.substring(2, 3).equals("5") ){ imgNum3.setImageResource(R.drawable.i5); }		
		if ( str.substring(2, 3).equals("6") ){ imgNum3.setImageResource(R.drawable.i6); }		
		if ( str.substring(2, 3).equals("7") ){ imgNum3.setImageResource(R.drawable.i7); }		
		if ( str.substring(2, 3).equals("8") ){ imgNum3.setImageResource(R.drawable.i8); }		
		if ( str.substring(2, 3).equals("9") ){ imgNum3.setImageResource(R.drawable.i9); }  
    }
    
    /**
     * Updates only the first digit image; the second and third are looked up but keep whatever
     * they showed.
     */
    public void FuncSetNumText1(String str){
    	
    	imgNum1 = (ImageView) findViewById(R.id.imgNum1);   
    	imgNum2 = (ImageView) findViewById(R.id.imgNum2); 
    	imgNum3 = (ImageView) findViewById(R.id.imgNum3); 

    	if ( str.substring(0, 1).equals("0") ){ imgNum1.setImageResource(R.drawable.i0); }		
		if ( str.substring(0, 1).equals("1") ){ imgNum1.setImageResource(R.drawable.i1); }		
		if ( str.substring(0, 1).equals("2") ){ imgNum1.setImageResource(R.drawable.i2); }		
		if ( str.substring(0, 1).equals("3") ){ imgNum1.setImageResource(R.drawable.i3); }		
		if ( str.substring(0, 1).equals("4") ){ imgNum1.setImageResource(R.drawable.i4); }		
		if ( str.substring(0, 1).equals("5") ){ imgNum1.setImageResource(R.drawable.i5); }		
		if ( str.substring(0, 1).equals("6") ){ imgNum1.setImageResource(R.drawable.i6); }		
		if ( str.substring(0, 1).equals("7") ){ imgNum1.setImageResource(R.drawable.i7); }		
		if ( str.substring(0, 1).equals("8") ){ imgNum1.setImageResource(R.drawable.i8); }		
		if ( str.substring(0, 1).equals("9") ){ imgNum1.setImageResource(R.drawable.i9); }
    }
    
/**
 * Forces the second and third images visible and sets the first two digits; the third keeps its
 * previous image, and the string needs at least two characters.
 */
public void FuncSetNumText2(String str){
    	
    	imgNum1 = (ImageView) findViewById(R.id.imgNum1);   
    	imgNum2 = (ImageView) findViewById(R.id.imgNum2); 
    	imgNum3 = (ImageView) findViewById(R.id.imgNum3); 
    	
    	imgNum2.setVisibility(View.VISIBLE);
    	imgNum3.setVisibility(View.VISIBLE);

    	if ( str.substring(0, 1).equals("0") ){ imgNum1.setImageResource(R.drawable.i0); }		
		if ( str.substring(0, 1).equals("1") ){ imgNum1.setImageResource(R.drawable.i1); }		
		if ( str.substring(0, 1).equals("2") ){ imgNum1.setImageResource(R.drawable.i2); }		
		if ( str.substring(0, 1).equals("3") ){ imgNum1.setImageResource(R.drawable.i3); }		
		if ( str.substring(0, 1).equals("4") ){ imgNum1.setImageResource(R.drawable.i4); }		
		if ( str.substring(0, 1).equals("5") ){ imgNum1.setImageResource(R.drawable.i5); }		
		if ( str.substring(0, 1).equals("6") ){ imgNum1.setImageResource(R.drawable.i6); }		
		if ( str.substring(0, 1).equals("7") ){ imgNum1.setImageResource(R.drawable.i7); }		
		if ( str.substring(0, 1).equals("8") ){ imgNum1.setImageResource(R.drawable.i8); }		
		if ( str.substring(0, 1).equals("9") ){ imgNum1.setImageResource(R.drawable.i9); }
		
		if ( str.substring(1, 2).equals("0") ){ imgNum2.setImageResource(R.drawable.i0); }		
		if ( str.substring(1, 2).equals("1") ){ imgNum2.setImageResource(R.drawable.i1); }		
		if ( str.substring(1, 2).equals("2") ){ imgNum2.setImageResource(R.drawable.i2); }		
		if ( str.substring(1, 2).equals("3") ){ imgNum2.setImageResource(R.drawable.i3); }		
		if ( str.substring(1, 2).equals("4") ){ imgNum2.setImageResource(R.drawable.i4); }		
		if ( str.substring(1, 2).equals("5") ){ imgNum2.setImageResource(R.drawable.i5); }		
		if ( str.substring(1, 2).equals("6") ){ imgNum2.setImageResource(R.drawable.i6); }		
		if ( str.substring(1, 2).equals("7") ){ imgNum2.setImageResource(R.drawable.i7); }		
		if ( str.substring(1, 2).equals("8") ){ imgNum2.setImageResource(R.drawable.i8); }		
		if ( str.substring(1, 2).equals("9") ){ imgNum2.setImageResource(R.drawable.i9); }
    }
    
    /** 가로 사이즈 */
    public int getWinWidth() {
    	// Width in pixels of the default display, read through the window service so it works
    	// before setContentView.
    	return ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    /** 세로 사이즈 */
    public int getWinHeight() {
    	return ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }
    
    /**
     * 프로그레스바 띄우기
     * strMode = view: 보이기      
     */
    public void FuncProcBar(String strMode){  
        
    	// Only the exact string "view" shows the overlay; any other value, including "", hides it
    	// with GONE, and null throws NullPointerException.
    	RelativeLayout LayLoadingBarBg = (RelativeLayout) findViewById(R.id.LayLoadingBarBg);
        
        if(strMode.equals("view")){
        	LayLoadingBarBg.setVisibility(View.VISIBLE);
        }else{
        	LayLoadingBarBg.setVisibility(View.GONE);
        }
               
    }
    
    /***** *****
	 * 블루투스를 통한 인포 가져오기
	 * 
	 * @return 요청 전송 여부. 블투 미연결 또는 통신 중이면 false 반환
	 */
	private boolean getSavedData(){
		boolean  bRet = false;
		// Not connected: a toast is shown, no command goes out and false is returned.
		if(! ((ScreenViewFlip)ScreenViewFlip.mContext).FuncgetBTState()){//블투 연결 안되면 
    		((ScreenViewFlip)ScreenViewFlip.mContext).funcToast("BlueTooth is not connected.");
    	}else{
    		// Another exchange holds the flag, so the method returns false without a message.
    		if( ((ScreenViewFlip)ScreenViewFlip.mContext).getBTTransRequest()){ //현재 통신 신청상태 확인

    		}else{
    			((ScreenViewFlip)ScreenViewFlip.mContext).setBTTransRequest(true); //통신 신청상태 설정
	    		((ScreenViewFlip)ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE); //기본은 없음으로 세팅

	    		//후열 셋팅 값 가져오기
	    		String strSendData = "100000000";

	    		
	    		// The counter must be reset here because the same field also drives the sendData
	    		// poll.
	    		mBTCheckTime = 0; 		//카운트값 초기화
	    		mBTCheckTimeMax = ScreenViewFlip.BT_CHECK_TIME_DAT_STAT_REQ;	//타임 카운트 10초동안 응답받으면 됨
	    		
	    		((ScreenViewFlip)ScreenViewFlip.mContext).sendCommand(ScreenViewFlip.BT_CAT_STAT_REQ, strSendData, false);//명령전송 (2:후열상태체크)
	    		
	    		Log.d("후열 세팅 상태 확인 명령전송", "timeout " + mBTCheckTimeMax);
	    		
	    		// Each message is one tick: it reads the shared status set outside this class and
	    		// either finishes or reposts itself one second later.
	    		handler = new Handler() {
					public void handleMessage(Message msg) {
						// The count rises before the check, so with a limit of 10 the ticks run at
						// 0, 1, … 9 seconds and the tenth ends the poll about 9 seconds after
						// sending.
						mBTCheckTime++;
						
						if(((ScreenViewFlip)ScreenViewFlip.mContext).getBTTransStatus() == ScreenViewFlip.BT_TRANSACTION_REQ_SUCCESS){
							((ScreenViewFlip)ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
							((ScreenViewFlip)ScreenViewFlip.mContext).setBTTransRequest(false);
							// BT_CHECK_TIME_COMPLETE marks the exchange as finished. Since it is at
							// least either maximum, the check below stops polling on this same
							// tick.
							mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;
							
							// The same shared string onCreate read, read again now that the status
							// reports success.
							String rcvStrData = ((ScreenViewFlip)ScreenViewFlip.mContext).getCarSetValueData();
							
							String[] rcvSetString; 
							rcvSetString = rcvStrData.split("\\|");
							
							/** 여기서 부터 파싱분리해서 넣기**/
							intNowSet = Integer.valueOf(rcvSetString[ScreenViewFlip.BT_RCV_DAT_SETTING_REARENG_TIME]);
							
							// Logs every field of the reply, not only the one used.
							for(int i=0; i<rcvSetString.length; i++){
								Log.d("후열 메시지 파싱 분리"+i, rcvSetString[i]);
							}
							Log.d("후열 메시지 파싱 분리", "intNowSet : " + intNowSet);
							 							   		      		
				        	// A fresh split of the same option list, since the onCreate local is
				        	// not visible here.
				        	String[] arrSetString = strSetString.split("\\|");
				    									
							// The same range rule as onCreate applies: an index outside 0 to 2
							// throws here inside the handler.
							FuncSetNumText(arrSetString[intNowSet]);

				    				    					
				        }else if(((ScreenViewFlip)ScreenViewFlip.mContext).getBTTransStatus() == ScreenViewFlip.BT_TRANSACTION_REQ_FAIL){
				        	((ScreenViewFlip)ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
				        	((ScreenViewFlip)ScreenViewFlip.mContext).setBTTransRequest(false);
				        	// On failure the flags are cleared and the display keeps the value
				        	// shown before.
				        	mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;
				        	
				        }
						
						// Neither finished nor timed out, so the next tick is scheduled.
						if (mBTCheckTime < mBTCheckTimeMax)      { //응답받거나 타임아웃 아닌때 
							handler.sendEmptyMessageDelayed(0, 1000);
			            }     
						else                                                                            { //완료 또는 타임아웃
							Log.d("후열 수신 핸들러", "완료 또는 타임아웃!");
							 
							// The count is not BT_CHECK_TIME_COMPLETE only on a timeout. Clearing
							// the shared request flag here is what lets later getSavedData or
							// sendData calls go through.
							if(mBTCheckTime != ScreenViewFlip.BT_CHECK_TIME_COMPLETE){
								((ScreenViewFlip)ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
					    		((ScreenViewFlip)ScreenViewFlip.mContext).setBTTransRequest(false);
					    		mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;
							}
							// Drops any still-queued tick so the loop cannot run once more.
							handler.removeMessages(0);
						
						}
			            
			        }
				};
	
				// The first tick runs without delay.
				handler.sendEmptyMessage(0);						
				
				// True means the command was sent, not that a reply arrived.
				bRet = true;
    		}
    	}//세팅값 가져오기 끝
		return bRet;
	}//블루투스를 통한 가져오기 종료
	
	
	
	/***** *****
	 * 블루투스를 통한 인포 전송 함수
	 * 
	 * @return 요청 전송 여부. 블투 미연결 또는 통신 중이면 false 반환
	 */
	private boolean sendData(){
		// Same lock-send-poll pattern as getSavedData, but the command carries intNowSet as a
		// decimal string, so index 2 is sent as "2".
		boolean  bRet = false;
		if(! ((ScreenViewFlip)ScreenViewFlip.mContext).FuncgetBTState()){//블투 연결 안되면 종료
    		
    		((ScreenViewFlip)ScreenViewFlip.mContext).funcToast("BlueTooth is not connected.");
    	}else{
    		if( ((ScreenViewFlip)ScreenViewFlip.mContext).getBTTransRequest()){ //현재 통신 신청상태 확인

    		}else{
    			((ScreenViewFlip)ScreenViewFlip.mContext).setBTTransRequest(true); //통신 신청상태 설정
	    		((ScreenViewFlip)ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE); //기본은 없음으로 세팅
	
	    		mBTCheckTime = 0; 		//카운트값 초기화
	    		// The counter is shared with getSavedData, so it is reset before this poll starts.
	    		mBTCheckTimeMax = ScreenViewFlip.BT_CHECK_TIME_DAT_REARENG_SET;	//타임 카운트 30초동안 응답받으면 됨

	    		// The overlay is shown before sending and hidden only when the poll ends.
	    		FuncProcBar("view");   					
	    			    		
	    		((ScreenViewFlip)ScreenViewFlip.mContext).sendCommand(ScreenViewFlip.BT_CAT_TIME_REARENG_TIME, String.valueOf(intNowSet), false);//명령전송 (5:후열시간 세팅)
	    		
	    		Log.d("후열시간 세팅 명령전송", "timeout " + mBTCheckTimeMax);
	    		
	    		handler = new Handler() {
					public void handleMessage(Message msg) {
						// Counted before the status check, as in getSavedData.
						mBTCheckTime++;
						
						if(((ScreenViewFlip)ScreenViewFlip.mContext).getBTTransStatus() == ScreenViewFlip.BT_TRANSACTION_REQ_SUCCESS){
							((ScreenViewFlip)ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
							((ScreenViewFlip)ScreenViewFlip.mContext).setBTTransRequest(false);
							// Marks the exchange finished so the check below ends the poll on this
							// tick.
							mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;
							
							((ScreenViewFlip)ScreenViewFlip.mContext).funcToast("Turbo Timer set is revised.");
							
				        }else if(((ScreenViewFlip)ScreenViewFlip.mContext).getBTTransStatus() == ScreenViewFlip.BT_TRANSACTION_REQ_FAIL){
				        	((ScreenViewFlip)ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
				        	((ScreenViewFlip)ScreenViewFlip.mContext).setBTTransRequest(false);
				        	// Failure is reported to the user here, unlike getSavedData, which
				        	// fails silently.
				        	mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;
				        	
				        	((ScreenViewFlip)ScreenViewFlip.mContext).funcToast("Function setting is failed..\r\nCheck the vehicle status.");
				        }
						
						if (mBTCheckTime < mBTCheckTimeMax)      { //응답받거나 타임아웃 아닌때 
							handler.sendEmptyMessageDelayed(0, 1000);
			            }     
						else                                                                            { //완료 또는 타임아웃
							// Reached on success, failure or timeout alike.
							Log.d("후열 수신 핸들러", "완료 또는 타임아웃!");
							 
							// The count is not BT_CHECK_TIME_COMPLETE only on a timeout. Flags are
							// cleared so the next request is not refused as busy.
							if(mBTCheckTime != ScreenViewFlip.BT_CHECK_TIME_COMPLETE){
								((ScreenViewFlip)ScreenViewFlip.mContext).setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
					    		((ScreenViewFlip)ScreenViewFlip.mContext).setBTTransRequest(false);
					    		// Timeout path: the flags are cleared so the next save is not
					    		// refused as busy.
					    		mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;
							
								((ScreenViewFlip)ScreenViewFlip.mContext).funcToast("No response from the vehicle.\r\nCheck the vehicle status.");
							}
							
							// Runs on every end path, so the overlay never stays up after success,
							// failure or timeout.
							FuncProcBar("");
							handler.removeMessages(0);
						
						}
			            
			        }
				};
	
				// Starts polling at once; the status is first checked before any delay.
				handler.sendEmptyMessage(0);						
				
				// Only reports that the command went out; the outcome is shown later by toast.
				bRet = true;
    		}
    	}//세팅값 전송 끝
		return bRet;
	}//블루투스를 통한 전송 종료
}
