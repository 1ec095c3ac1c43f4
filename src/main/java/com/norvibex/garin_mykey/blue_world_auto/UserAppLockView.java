/*
 * A lock screen that asks for the 4-digit app PIN and closes once the entered digits match. The
 * caller passes the stored PIN, its flag, and the phone and second code as extras. Keypad digits
 * build strPwTmp, kept apart from the stored strPw. At the fourth digit FuncPwCheck compares the
 * two and either finishes the activity or shows a toast and clears the entry. The save button
 * hands the stored PIN, flag, phone and second code to a getUserAppLock and calls Start.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

public class UserAppLockView  extends Activity implements View.OnClickListener{
    static final int RESULT_OK = 1;
    
    String strSecondCode;

    String strMyPhone="";
    
    ImageView imgPw1;
    ImageView imgPw2;
    ImageView imgPw3;
    ImageView imgPw4;
    String strPw = "";
    int     strPwMaxLength = 4;
    String strPwUsed = "0";
    String strPwTmp = "";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sub_app_lock);
                
        Intent intent = getIntent();
        // The PIN extras must be present; a missing one makes the calls below throw. The phone
        // and second code that the server knows this phone by come as the booking screens get them.
        strPw     = intent.getExtras().getString("strPw");
        strPwUsed = intent.getExtras().getString("strPwUsed");
        strMyPhone = intent.getExtras().getString("strPhone");
        strSecondCode = intent.getExtras().getString("strSecondCode");
       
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
	            	// Backspace works on the typed entry only, never on the stored PIN.
	            	if(strPwTmp.length() > 0){
		                strPwTmp = strPwTmp.substring(0, strPwTmp.length()-1);
		                FuncPassWordSet(strPwTmp);
	            	}
            }
		});
        
        ImageButton btnUserSave = (ImageButton)this.findViewById(R.id.btnSave);
		btnUserSave.setOnClickListener(new View.OnClickListener(){
        		public void onClick(View v) {
	            	// Save sends the stored PIN passed in by the caller, not the typed digits.
	            	// When the flag is "1" but that PIN isn't 4 characters, save only shows a
	            	// toast.
	            	if(strPwUsed.equals("1")) {
		            	if(strPw.length() != 4)  {
		            		ScreenViewFlip.getToast("비밀번호는 4자리 입니다.");
		            	}else{
		            		
		            		getUserAppLock UserAppLock = new getUserAppLock();
		            		UserAppLock.setPhone(strMyPhone);
		            		UserAppLock.setSecondCode(strSecondCode);
		            		UserAppLock.setPw(strPw);
		            		UserAppLock.setUsed(strPwUsed);
		            		UserAppLock.Start();
		            	}
	            	} else{
	            		// With the flag off, the stored PIN field itself is overwritten with
	            		// "0000" before it is sent.
	            		strPw = "0000";
	            		getUserAppLock UserAppLock = new getUserAppLock();
	            		UserAppLock.setPhone(strMyPhone);
	            		UserAppLock.setSecondCode(strSecondCode);
	            		UserAppLock.setPw(strPw);
	            		UserAppLock.setUsed(strPwUsed);
	            		UserAppLock.Start();
	            	}
		        	
		        }
		});
		     
    }

	@Override
    public void onDestroy() {
        super.onDestroy();
    }   
    @Override
    public void onClick(View v) {
    	// Refuses further digits once four are typed; a full entry is normally checked and cleared
    	// right away below.
    	if(strPwTmp.length() >= strPwMaxLength){
    		 ScreenViewFlip.getToast("Maximum 4 of numbers.");
    	}else{ 
	        switch (v.getId()) {
	            case R.id.btn0: strPwTmp+="0"; break;
	            case R.id.btn1: strPwTmp+="1"; break;
	            case R.id.btn2: strPwTmp+="2"; break;
	            case R.id.btn3: strPwTmp+="3"; break;
	            case R.id.btn4: strPwTmp+="4"; break;
	            case R.id.btn5: strPwTmp+="5"; break;
	            case R.id.btn6: strPwTmp+="6"; break;
	            case R.id.btn7: strPwTmp+="7"; break;
	            case R.id.btn8: strPwTmp+="8"; break;
	            case R.id.btn9: strPwTmp+="9"; break;
	        }
	        Log.d("번호출력 >> " , String.valueOf(strPwTmp.length()));
	        
	        FuncPassWordSet(strPwTmp);
	        
	        // Checks as soon as the fourth digit lands, with no confirm key. Stored "1234" with
	        // typed 1,2,3,4 finishes the activity; typed 1,2,3,5 shows a toast and clears the
	        // entry for a retry.
	        if(strPwTmp.length() == strPwMaxLength){
	        	Log.d("입력 비번값 4자리 다 참..??", "OKOKOKOKO");
	        	FuncPwCheck();
	        }
    	} 
    	
    }

    /**
     * Compares whole strings, so a stored PIN that isn't exactly the four typed characters never
     * matches.
     */
    public void FuncPwCheck(){
        if(strPw.equals(strPwTmp)){
        	finish();
        }else{
    		Toast.makeText(getApplicationContext(), "Passwords are not correct.", Toast.LENGTH_SHORT).show();
        	FuncPWReset();
        }
    }
    
    /**
     * Clears the typed entry and the dots; the stored strPw is untouched.
     */
    public void FuncPWReset(){
    	FuncPassWordSet("");
    	strPwTmp = "";
    }
    
    public void FuncPWSet(){
    	
    }
    
    /**
     * Redraws the four dot views from the length alone: all reset to dots, then the first
     * password.length() become stars.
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
	        // Back shows a Confirm/Cancel dialog instead of finishing. Both listeners are empty,
	        // so either button just dismisses it and the lock screen stays open.
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
		       	new AlertDialog.Builder(this)
		              .setTitle("Confirm")
		              .setMessage("Exit from Application?")
		              .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
		                  public void onClick(DialogInterface dialog, int which) {
		                  }
		              })
		              .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		                  public void onClick(DialogInterface dialog, int which) {
                                }
		              })
		              .show();
	        }
	        return false;
	   }
}
