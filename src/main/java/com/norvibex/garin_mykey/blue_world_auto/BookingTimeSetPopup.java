package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

/**
 * Popup for picking an hour, a minute and weekdays. Save returns "HH:MM=" plus seven weekday flags
 * in the "TextOut" extra, e.g. "07:30=1000001".
 */
public class BookingTimeSetPopup extends Activity implements View.OnTouchListener
{
	String strHour;
	String strMin;
	String strTouchUp1;
	String strTouchDown1;
	String strTouchUp2;	
	/**
	 * Touch flags are "ok" while a button is held and "" after release. onTouch sets each flag
	 * before its counter first reads it.
	 */
	String strTouchDown2 = "";
	
	Handler mHCount;
	
	ImageButton btnUp1;
	ImageButton btnDown1;
	ImageButton btnUp2;	
	ImageButton btnDown2;
	ImageButton btn0;
	ImageButton btn1;
	ImageButton btn2;
	ImageButton btn3;
	ImageButton btn4;
	ImageButton btn5;
	ImageButton btn6;
	ImageButton btnUserSave;
	ImageButton btnClose;
	ImageView imgNum1;
	ImageView imgNum2;
	ImageView imgMin1;
	ImageView imgMin2;
	
	/**
	 * One flag per weekday button btn0..btn6, in that order: "0" is off and "1" is on.
	 */
	String[] strWeeks = {"0","0","0","0","0","0","0"};
	
	/**
	 * This field hides Activity.RESULT_OK (-1), so the caller receives 1 as the result code and
	 * must compare against 1.
	 */
	static int RESULT_OK = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_view_user_bookingtime_add);
		
		
		// 기본 시간 셋팅
		strHour = "00";
		strMin = "00";
		
		
		// 시간 추가 버튼 
		btnUp1 = (ImageButton)findViewById(R.id.btnUp1);
		// The click handlers for the four arrow buttons only log or do nothing. Counting is driven
		// by onTouch.
		btnUp1.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				Log.d("시간 추가 버튼  >>","업ㅈ업ㅇ버...");				
			} // end of methdo
		}); // end of button proc

		// 시간 빼기 버튼 
		btnDown1 = (ImageButton)findViewById(R.id.btnDown1);
		btnDown1.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				Log.d("시간 빼기 버튼 >>",strHour);				
			} // end of methdo
		}); // end of button proc
				
		
		// 분 추가 버튼 
		btnUp2 = (ImageButton)findViewById(R.id.btnUp2);		
		btnUp2.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				
				} // end of methdo
		}); // end of button proc

		
		// 분 빼기 버튼 
		btnDown2 = (ImageButton)findViewById(R.id.btnDown2);
		btnDown2.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				
			} // end of methdo
		}); // end of button proc
		
		
		
		// The same listener serves all four arrows and tells them apart by view id.
		btnUp1.setOnTouchListener(this);
		btnDown1.setOnTouchListener(this);
		btnUp2.setOnTouchListener(this);
		btnDown2.setOnTouchListener(this);
		
		
//----------------------------------------------------------------------------------------------
		
		// 요일 ON/OFF 버튼
		btn0 = (ImageButton)findViewById(R.id.btn0);
		btn1 = (ImageButton)findViewById(R.id.btn1);
		btn2 = (ImageButton)findViewById(R.id.btn2);
		btn3 = (ImageButton)findViewById(R.id.btn3);
		btn4 = (ImageButton)findViewById(R.id.btn4);
		btn5 = (ImageButton)findViewById(R.id.btn5);
		btn6 = (ImageButton)findViewById(R.id.btn6);
				
		// 버튼클릭리스너
		btn0.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) 
			{
				// Identity comparison works here because strWeeks only ever holds the literals "0"
				// and "1". Storing any other String instance would break the toggle.
				if(strWeeks[0] == "0")
				{
					strWeeks[0] = "1";					
					btn0.setImageResource(R.drawable.userset_sub_5_b1_1);
				} // end of func
				else
				{
					strWeeks[0] = "0";					
					btn0.setImageResource(R.drawable.userset_sub_5_b1_0);
				} // end of func
			} // end of methdo
		}); // end of button proc
		
		
		// 버튼클릭리스너
		btn1.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) 
			{
				if(strWeeks[1] == "0")
				{
					strWeeks[1] = "1";					
					btn1.setImageResource(R.drawable.userset_sub_5_b2_1);
				} // end of func
				else
				{
					strWeeks[1] = "0";					
					btn1.setImageResource(R.drawable.userset_sub_5_b2_0);
				} // end of func
			} // end of methdo
		}); // end of button proc
		
		// 버튼클릭리스너
		btn2.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) 
			{
				if(strWeeks[2] == "0")
				{
					strWeeks[2] = "1";					
					btn2.setImageResource(R.drawable.userset_sub_5_b3_1);
				} // end of func
				else
				{
					strWeeks[2] = "0";					
					btn2.setImageResource(R.drawable.userset_sub_5_b3_0);
				} // end of func
			} // end of methdo
		}); // end of button proc
		
		// 버튼클릭리스너
		btn3.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) 
			{
				if(strWeeks[3] == "0")
				{
					strWeeks[3] = "1";					
					btn3.setImageResource(R.drawable.userset_sub_5_b4_1);
				} // end of func
				else
				{
					strWeeks[3] = "0";					
					btn3.setImageResource(R.drawable.userset_sub_5_b4_0);
				} // end of func
			} // end of methdo
		}); // end of button proc	

		
		// 버튼클릭리스너
		btn4.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) 
			{
				if(strWeeks[4] == "0")
				{
					strWeeks[4] = "1";					
					btn4.setImageResource(R.drawable.userset_sub_5_b5_1);
				} // end of func
				else
				{
					strWeeks[4] = "0";					
					btn4.setImageResource(R.drawable.userset_sub_5_b5_0);
				} // end of func
			} // end of methdo
		}); // end of button proc
		
		// 버튼클릭리스너
		btn5.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) 
			{
				if(strWeeks[5] == "0")
				{
					strWeeks[5] = "1";					
					btn5.setImageResource(R.drawable.userset_sub_5_b6_1);
				} // end of func
				else
				{
					strWeeks[5] = "0";					
					btn5.setImageResource(R.drawable.userset_sub_5_b6_0);
				} // end of func
			} // end of methdo
		}); // end of button proc
		
		// 버튼클릭리스너
		btn6.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) 
			{
				if(strWeeks[6] == "0")
				{
					strWeeks[6] = "1";					
					btn6.setImageResource(R.drawable.userset_sub_5_b7_1);
				} // end of func
				else
				{
					strWeeks[6] = "0";					
					btn6.setImageResource(R.drawable.userset_sub_5_b7_0);
				} // end of func
			} // end of methdo
		}); // end of button proc
		
		
		// 저장버튼
		btnUserSave = (ImageButton)findViewById(R.id.btnUserSave);
		
		// 닫기버튼
		btnClose = (ImageButton)findViewById(R.id.btnClose);		
		

		
		// Save 버튼클릭리스너
		btnUserSave.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) 
			{
				// Data 정보 
				String strTime = strHour + ":" + strMin;
				String strWeek = FuncWeekStr();
				

				String strData = strTime + "=" + strWeek;
				Log.d("선택된 최종 데이터 :>> ", strData);	

				FuncToast("저장되었습니다.");
				// The result code sent is 1. The close button and the back key finish without a
				// result.
				RESULT_OK = 1;
				
				Intent intent = new Intent();
			    intent.putExtra("TextOut", strData);
			    setResult(RESULT_OK, intent);
			    finish();
				
			} // end of methdo
		}); // end of button proc

		
		
		// 닫기버튼 클릭리스너
		btnClose.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				finish();
				
			} // end of methdo
		}); // end of button proc


	} // end of oncreate()
	
//--------------------------------------------------------------------------------------------------
	// 버튼클릭 카운트 리스너
//========================================================================	
    public boolean onTouch(View v, MotionEvent event) 
    {
        // ACTION_DOWN sets the flag to "ok" and starts the repeat loop. ACTION_UP clears the flag
        // first, so the new handler's first message only removes pending messages and the time
        // does not change on release.
        int action = event.getAction();
        int id = v.getId();

        // ACTION_DOWN
        if (action == MotionEvent.ACTION_DOWN) 
        {
            if(id == R.id.btnDown1) 
            {
                Log.d("TAG","OnTouch : " + "ACTION_DOWN");         
                strTouchDown1 = "ok";
                
                FuncDownCount1();
            }
            if(id == R.id.btnUp1) 
            {
                Log.d("TAG","OnTouch : " + "ACTION_DOWN");         
                strTouchUp1 = "ok";
                
                FuncUpCount1();
            }
                        
            if(id == R.id.btnDown2) 
            {
                Log.d("TAG","OnTouch : " + "ACTION_DOWN");         
                strTouchDown2 = "ok";
                
                FuncDownCount2();
            }
            
            if(id == R.id.btnUp2) 
            {
                Log.d("TAG","OnTouch : " + "ACTION_DOWN");         
                strTouchUp2 = "ok";
                
                FuncUpCount2();
            }
        } // end of function
        
        // ACTION_UP
        else if (action == MotionEvent.ACTION_UP) 
        {
            if(id == R.id.btnDown1) 
            {
                Log.d("TAG","OnTouch : " + "ACTION_UP");
                strTouchDown1 = "";
                
                FuncDownCount1();
            }            
           
            if(id == R.id.btnUp1) 
            {
                Log.d("TAG","OnTouch : " + "ACTION_UP");         
                strTouchUp1 = "";
                
                FuncUpCount1();
            }            
            
            if(id == R.id.btnDown2) 
            {
                Log.d("TAG","OnTouch : " + "ACTION_UP");
                strTouchDown2 = "";
                
                FuncDownCount2();
            }            
           
            if(id == R.id.btnUp2) 
            {
                Log.d("TAG","OnTouch : " + "ACTION_UP");         
                strTouchUp2 = "";
                
                FuncUpCount2();
            }              
        } //end of function
        
    	
        // Returning false leaves the event unconsumed, so the button still shows its pressed state
        // and receives its click.
        return false;
    } // end of onTouch



//========================================================================		
    // 시간 ++
    public void FuncUpCount1() 
    {
    	// Counts up immediately on press, then every 300 ms while the flag stays "ok". From 22,
    	// holding gives 23 at 0 ms, 00 at 300 ms and 01 at 600 ms. All four counters share the one
    	// mHCount field; each call drops the step still queued on it, then replaces it.
    	if(mHCount != null) mHCount.removeMessages(0);
    	mHCount = new Handler() 
    	{
            public void handleMessage(Message msg) 
            {
    			if(strTouchUp1.equals("ok"))
    			{
    				// strHour is always a padded value from 00 to 23, so parsing "07" gives 7.
    				int iH = Integer.valueOf(strHour);
    				
    				if(iH>=23)
    				{
    					iH = 0;
    				}
    				else
    				{
    					iH++;
    				}
    				
    				strHour = FuncIntToStr(iH);
    				FuncHourImgSet(strHour);
    				
    	        	// The resend goes to whatever handler mHCount holds now, which is the one
    	        	// created by the latest touch.
    	        	mHCount.sendEmptyMessageDelayed(0, 300);    				
    			}
    			else
    			{    				
    				// This handler stops by simply not resending. removeMessages clears anything
    				// still queued on the current mHCount.
    				mHCount.removeMessages(0);
    			}
            }//end death of handleMessage
    	};
    	
    	mHCount.sendEmptyMessage(0);
    }//end of UP Count
    
//========================================================================		
    // 시간 --
    public void FuncDownCount1() 
    {
    	// Mirror of FuncUpCount1: it steps down every 300 ms while held, and 00 wraps to 23.
    	if(mHCount != null) mHCount.removeMessages(0);
    	mHCount = new Handler() 
    	{
            public void handleMessage(Message msg) 
            {
    			if(strTouchDown1.equals("ok"))
    			{
    				int iH = Integer.valueOf(strHour);
    				
    				if(iH<=0)
    				{
    					iH = 23;
    				}
    				else
    				{
    					iH--;
    				}
    				
    				strHour = FuncIntToStr(iH);
    				FuncHourImgSet(strHour);
    				
    	        	mHCount.sendEmptyMessageDelayed(0, 300);    				
    			}
    			else
    			{    				
    				mHCount.removeMessages(0);
    			}
            }//end death of handleMessage
    	};    	
    	mHCount.sendEmptyMessage(0);
    }//end of DOWN Count
     
  
    
//========================================================================		
    // 분 ++
    
    public void FuncUpCount2() 
    {
    	// Steps minutes up every 300 ms while held, and 59 wraps to 00.
    	if(mHCount != null) mHCount.removeMessages(0);
    	mHCount = new Handler() 
    	{
            public void handleMessage(Message msg) 
            {
    			if(strTouchUp2.equals("ok"))
    			{
    				int iM = Integer.valueOf(strMin);
    				if(iM>=59)
    				{
    					iM = 0;
    				}
    				else
    				{
    					iM++;
    				}
    				
    				strMin = FuncIntToStr(iM);    				
    				FuncMinImgSet(strMin);
    				
    	        	mHCount.sendEmptyMessageDelayed(0, 300);    				
    			}
    			else
    			{    				
    				mHCount.removeMessages(0);
    			}
            }//end death of handleMessage
    	};
    	
    	mHCount.sendEmptyMessage(0);
    }//end of UP Count


    //========================================================================		
    // 분 --
    public void FuncDownCount2() 
    {
    	// Steps minutes down every 300 ms while held, and 00 wraps to 59.
    	if(mHCount != null) mHCount.removeMessages(0);
    	mHCount = new Handler() 
    	{
            public void handleMessage(Message msg) 
            {
    			if(strTouchDown2.equals("ok"))
    			{
    				int iM = Integer.valueOf(strMin);
    				if(iM<=0)
    				{
    					iM = 59;
    				}
    				else
    				{
    					iM--;
    				}
    				
    				strMin = FuncIntToStr(iM);    				
    				FuncMinImgSet(strMin);
    				
    	        	mHCount.sendEmptyMessageDelayed(0, 300);
    			}
    			else
    			{
    				mHCount.removeMessages(0);
    			}
            }//end death of handleMessage
    	};    	
    	mHCount.sendEmptyMessage(0);
    }//end of DOWN Count
     

//--------------------------------------------------------------------------------------------------

    // 시간 이미지 셋팅 함수
    public void FuncHourImgSet(String strH)
    {
        // Views are looked up again on every call. The string must be at least two characters
        // long, or substring throws.
        imgNum1 = (ImageView)findViewById(R.id.imgNum1);
        imgNum2 = (ImageView)findViewById(R.id.imgNum2);
    	FuncImgSet(imgNum1, strH.substring(0,1) );
    	FuncImgSet(imgNum2, strH.substring(1,2) );
    }
    
    // 분 이미지 셋팅 함수
    public void FuncMinImgSet(String strH)
    {
        imgMin1 = (ImageView)findViewById(R.id.imgMin1);
        imgMin2 = (ImageView)findViewById(R.id.imgMin2);
    	// The first character goes to the tens image and the second to the ones image: "45" shows
    	// 4 then 5.
    	FuncImgSet(imgMin1, strH.substring(0,1) );
    	FuncImgSet(imgMin2, strH.substring(1,2) );
    }
    
    // 로컬 이미지 load
    public void FuncImgSet(ImageView iv, String value)
    {
		// Any value other than "0" to "9" leaves the image as it was.
		if(value.equals("0")) iv.setImageResource(R.drawable.i0);
		if(value.equals("1")) iv.setImageResource(R.drawable.i1);
		if(value.equals("2")) iv.setImageResource(R.drawable.i2);
		if(value.equals("3")) iv.setImageResource(R.drawable.i3);
		if(value.equals("4")) iv.setImageResource(R.drawable.i4);
		if(value.equals("5")) iv.setImageResource(R.drawable.i5);
		if(value.equals("6")) iv.setImageResource(R.drawable.i6);
		if(value.equals("7")) iv.setImageResource(R.drawable.i7);
		if(value.equals("8")) iv.setImageResource(R.drawable.i8);
		if(value.equals("9")) iv.setImageResource(R.drawable.i9);
    }
//--------------------------------------------------------------------------------------------------

    // 요일 데이터 스트링 함수
	public String FuncWeekStr()
	{
		String result = "";
		// Joins the seven flags in button order, e.g. only btn1 and btn6 on gives "0100001".
		for(int i=0 ; i<strWeeks.length ; i++)
		{
			result += strWeeks[i];
		}
		return result;
	} // end of func


//--------------------------------------------------------------------------------------------------
	 public boolean onKeyDown(int keyCode,KeyEvent event) 
	{
        switch(keyCode){
                case KeyEvent.KEYCODE_BACK:
                	
                	Log.d("종료키 눌럿냐..","okokok");
                	
                    break;
        }
        return false;
	}
//--------------------------------------------------------------------------------------------------
	
	// 숫자 스트링으로 처리
	public String FuncIntToStr(int i)
	{
		// Pads single digits: 7 becomes "07", and 12 stays "12". The callers only pass values from
		// 0 to 59.
		String strI = String.valueOf(i);		
		if(strI.length() < 2)
		{
			strI = "0" + strI;
		}
		
		
		return strI;
	}
//--------------------------------------------------------------------------------------------------
	// 토스트 메세지
	public void FuncToast(String Msg)
	{
		
    	// Duration 0 equals Toast.LENGTH_SHORT.
    	Toast  tMsg =  Toast.makeText(getApplicationContext(), Msg , 0);
    	tMsg.setGravity(Gravity.CENTER_VERTICAL, 0, 0);    
    	tMsg.show();	
		
	}
	
	
}
