/*
 * Lets the user turn a 4-digit app-lock PIN on or off and edit it on a keypad, then returns the
 * choice to the calling activity. The caller passes the current PIN and its "1"/"0" flag as
 * extras. strPw holds the digits being edited and strPwUsed the live flag, while retStrPw and
 * retStrPwUsed hold what will be returned; those are copied only at start and by the save button.
 * Digit keys append to strPw, and FuncPassWordSet redraws the four dots as stars up to its length.
 * The close button and the Back key both return "flag|pin" under TextOut.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class UserAppLock  extends Activity implements View.OnClickListener{
    /**
     * Declares its own value 1, hiding Activity.RESULT_OK (-1), so setResult below reports 1 to
     * the caller.
     */
    static final int RESULT_OK = 1;
    
    String strSecondCode;
    TextView tbPw;

    String strMyPhone="";
    
    ImageView imgPw1;
    ImageView imgPw2;
    ImageView imgPw3;
    ImageView imgPw4;
    String strPw = "";
    int     strPwMaxLength = 4;
    String strPwUsed = "0";
    
    String retStrPw = "0000";
    String retStrPwUsed = "0";
    
    int winWidth = 0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	
    	winWidth = getWinWidth();
        super.onCreate(savedInstanceState);
        

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int DisplayDPI = metrics.densityDpi;
		Log.d("TAG","densityDPI = "+DisplayDPI);
		
		Display display = getWindowManager().getDefaultDisplay(); 
		int winHeight = display.getHeight();		

    	Log.d("화면 가로/세로 사이즈 >>", String.valueOf(winWidth)+" /"+String.valueOf(winHeight));
		// Only an exact 560 dpi, 1440x2560 screen gets the dedicated layout. Otherwise a width
		// under 500 px picks the small layout, and anything wider picks the _700 one: a 480-wide
		// screen gets the plain layout, a 1080-wide screen the _700 one.
		if(DisplayDPI == 560 && winWidth == 1440 && winHeight == 2560){
			setContentView(R.layout.sub_view_user_applock1_dpi560);
		}else {
			if(winWidth<500) setContentView(R.layout.sub_view_user_applock1);
			else setContentView(R.layout.sub_view_user_applock1_700);
		}
        
        
        Intent intent = getIntent();
        // Both extras must be present; a missing bundle or strPw fails here or at the length check
        // below.
        strPw     = intent.getExtras().getString("strPw");
        strPwUsed = intent.getExtras().getString("strPwUsed");
        
        // The return values start as the caller's own, so closing without saving hands them back
        // unchanged.
        retStrPw = strPw ;
        retStrPwUsed = strPwUsed;
        
        // A stored PIN that isn't 4 characters, or is "0000" (what save stores when the lock is
        // off), starts the entry empty.
        if(strPw.length() != 4)   strPw ="";

        if(strPw.equals("0000"))   strPw ="";

        
        ImageButton btnChkBox0 = (ImageButton)this.findViewById(R.id.btnChkBox);
        // When the lock is on, the box is shown checked and the dots show the stored PIN's length.
        // When it is off, the entry is cleared.
        if(strPwUsed.equals("1")) {
        	btnChkBox0.setImageResource(R.drawable.userset_sub_6_check_1);
        	FuncPWSet();
        }else{
        	strPw="";
        }
        
                
        ImageButton btn0 = (ImageButton)this.findViewById(R.id.btn0);
        btn0.setOnClickListener(this);
        ImageButton btn1 = (ImageButton)this.findViewById(R.id.btn1);
        btn1.setOnClickListener(this);
        ImageButton btn2 = (ImageButton)this.findViewById(R.id.btn2);
        btn2.setOnClickListener(this);
        ImageButton btn3 = (ImageButton)this.findViewById(R.id.btn3);
        btn3.setOnClickListener(this);
        ImageButton btn4 = (ImageButton)this.findViewById(R.id.btn4);
        btn4.setOnClickListener(this);
        ImageButton btn5 = (ImageButton)this.findViewById(R.id.btn5);
        btn5.setOnClickListener(this);
        ImageButton btn6 = (ImageButton)this.findViewById(R.id.btn6);
        btn6.setOnClickListener(this);
        ImageButton btn7 = (ImageButton)this.findViewById(R.id.btn7);
        btn7.setOnClickListener(this);
        ImageButton btn8 = (ImageButton)this.findViewById(R.id.btn8);
        btn8.setOnClickListener(this);
        ImageButton btn9 = (ImageButton)this.findViewById(R.id.btn9);
        btn9.setOnClickListener(this);

        ImageButton btnBack = (ImageButton)this.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
	            	// Removes the last digit and redraws the dots; it does nothing on an empty
	            	// entry.
	            	if(strPw.length() > 0){
		                strPw = strPw.substring(0, strPw.length()-1);
		                FuncPassWordSet(strPw);
	            	}
            }
		});
        
        ImageButton btnUserSave = (ImageButton)this.findViewById(R.id.btnSave);
		btnUserSave.setOnClickListener(new View.OnClickListener(){
        		public void onClick(View v) {
	            	// With the lock on, only a full 4-digit entry is committed. With it off,
	            	// "0000" and the off flag are committed; the entry itself stays empty.
	            	if(strPwUsed.equals("1")) {
		            	if(strPw.length() != 4)  {
		            		ScreenViewFlip.getToast("Passwords are 4 of numbers.");
		            	}else{
		            		
		            		retStrPw = strPw;
			                retStrPwUsed = strPwUsed;
			                
			                ScreenViewFlip.getToast("Application Lock Password is set.");
		            		
		            	}
	            	} else{
						ScreenViewFlip.getToast("Application Lock is released.");
						retStrPw = "0000";
						retStrPwUsed = strPwUsed;
	            	}
		        }
		});
        
		ImageButton btnChkBox = (ImageButton)this.findViewById(R.id.btnChkBox);
		btnChkBox.setOnClickListener(new View.OnClickListener(){
		        public void onClick(View v) {
		            	// Toggles only the live flag and the entry, never the return values.
		            	// Unchecking also clears the entry, while checking keeps whatever was
		            	// typed.
		            	if(strPwUsed.equals("1")) {
		            		btnChkBox.setImageResource(R.drawable.userset_sub_6_check_0);
		            		strPwUsed = "0";
		            		FuncPWReset();
		            	}else{
		            		btnChkBox.setImageResource(R.drawable.userset_sub_6_check_1);
		            		strPwUsed = "1";
		            	}
		        }
		});
		
        ImageButton btnClose = (ImageButton)this.findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener(){
        		public void onClick(View v) {
		        	Log.d("종료키 눌러쩌..", "okokok");
        			Log.d("데이터는 ???..", strPwUsed);
        			if(strPwUsed.equals("0")) strPw="0000";
		        	Intent intent = new Intent();
					// The result comes from the committed values only, e.g. "1|1234" after a saved
					// PIN of 1234, or "0|0000" after saving with the lock off.
					intent.putExtra("TextOut" , retStrPwUsed+"|"+retStrPw);
					setResult(RESULT_OK, intent);
					finish();
		        }
		});
		
    }

    @Override
    public void onClick(View v) {
    	// A fifth digit is refused with a toast, so strPw never grows past four characters here.
    	if(strPw.length() >= strPwMaxLength){
    		 ScreenViewFlip.getToast("Maximum 4 of numbers.");
    	}else{
	    	// Typing a digit while the lock is off turns it on and checks the box, but the change
	    	// is not committed until save.
	    	if(strPwUsed.equals("0")){
	        	ImageButton btnChkBox = (ImageButton)this.findViewById(R.id.btnChkBox);
	    		btnChkBox.setImageResource(R.drawable.userset_sub_6_check_1);
	    		strPwUsed = "1";
	    	}
	        switch (v.getId()) {
	            case R.id.btn0: strPw+="0"; break;
	            case R.id.btn1: strPw+="1"; break;
	            case R.id.btn2: strPw+="2"; break;
	            case R.id.btn3: strPw+="3"; break;
	            case R.id.btn4: strPw+="4"; break;
	            case R.id.btn5: strPw+="5"; break;
	            case R.id.btn6: strPw+="6"; break;
	            case R.id.btn7: strPw+="7"; break;
	            case R.id.btn8: strPw+="8"; break;
	            case R.id.btn9: strPw+="9"; break;
	        }
	        Log.d("번호출력 >> " , String.valueOf(strPw.length()));
	        
	        FuncPassWordSet(strPw);
    	} 
    	
    }

    /**
     * Clears both the dots and the entry; called when the checkbox is unchecked.
     */
    public void FuncPWReset(){
    	FuncPassWordSet("");
    	strPw = "";
    }
    
    public void FuncPWSet(){
    	FuncPassWordSet(strPw);
    }
    
    
    /**
     * Looks the four dot views up on every call, resets all of them to dots, then stars the first
     * password.length() of them. A length of 2 stars dots 1 and 2, and any length of 4 or more
     * stars all four.
     */
    public void FuncPassWordSet(String password){
    	
         imgPw1 = (ImageView)this.findViewById(R.id.imgPw1);
         imgPw2 = (ImageView)this.findViewById(R.id.imgPw2);
         imgPw3 = (ImageView)this.findViewById(R.id.imgPw3);
         imgPw4 = (ImageView)this.findViewById(R.id.imgPw4);
      	
        	imgPw1.setImageResource(R.drawable.bdot);
        	imgPw2.setImageResource(R.drawable.bdot);
        	imgPw3.setImageResource(R.drawable.bdot);
        	imgPw4.setImageResource(R.drawable.bdot);
        	if(password.length() >= 1) imgPw1.setImageResource(R.drawable.bstar);
        	if(password.length() >= 2) imgPw2.setImageResource(R.drawable.bstar);
        	if(password.length() >= 3) imgPw3.setImageResource(R.drawable.bstar);
        	if(password.length() >= 4) imgPw4.setImageResource(R.drawable.bstar);
    }
    
    
   
	   @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Back returns the committed values exactly like the close button does.
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	        	Log.d("종료키 눌러쩌..", "okokok");
    			Log.d("데이터는 ???..", strPwUsed);
    			if(strPwUsed.equals("0")) strPw="0000";
	        	Intent intent = new Intent();
				intent.putExtra("TextOut" , retStrPwUsed+"|"+retStrPw);
				setResult(RESULT_OK, intent);
				finish();
	       }
	        return false;
	   }
	   
	   /**
	    * Returns the default display's width in pixels; onCreate uses it to choose the layout.
	    */
	   public int getWinWidth(){
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			return windowManager.getDefaultDisplay().getWidth();
		} 
	   
	   public int getWinHeight(){
			WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			return windowManager.getDefaultDisplay().getHeight();
		}
}
