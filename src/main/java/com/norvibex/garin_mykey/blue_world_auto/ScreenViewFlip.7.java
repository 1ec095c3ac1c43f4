package com.norvibex.garin_mykey.blue_world_auto;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * This annotation only affects lint checks for API 23 calls and adds no runtime version check.
 */
@TargetApi(23)

public class ScreenViewFlip extends Activity implements View.OnTouchListener {
   RelativeLayout LaySideBarBg1;
   ImageView imgMain_RightRotation,imgAni;
   TextView txtRETime,txtMainMsg;
   Handler mHandlerSlidingDoorRightClose;
   public String saveData;
   String[] strArrFuncData;
   String strEngineStatus;
   String strCarStatus;
   String isOnLeft,isOnRight;
   String isTimerRun;
   Handler handlerTime;
   int intStopCheckCnt,intT;
   private int intSec=0; 
   String strAction,strActionOK;
   String isMsgView;
   int NowCnt,EngCnt,MaxCnt;
   
   Handler mHandler;
   public void FuncSlidingDoorRightClose(){                             //왼쪽 
      imgMain_RightRotation = (ImageView)findViewById(R.id.imgMain_RightRotation);
      FuncRightRotation(imgMain_RightRotation);
      // strAction is reset here so each run keeps spinning until strAction is set to "1" again.
      NowCnt = 0; strAction = "0";
      final ImageView imgAni = (ImageView)findViewById(R.id.imgAni);       
       mHandler = new Handler(){
          public void handleMessage(Message msg){ 
             NowCnt++;             
             FuncAni(imgAni,NowCnt);
             // If MaxCnt is 1 or less, this test fails on the first tick, so the loop stops at
             // once and the command branch never runs.
             if(NowCnt < MaxCnt){       
                // On the second-to-last frame the loop rewinds to 0 while strAction is still "0",
                // so the spin repeats until strAction becomes "1". If strAction is "1" but
                // strActionOK is not, the loop plays out to MaxCnt and stops with no command.
                if(NowCnt == (MaxCnt-1)){
                  Log.d("슬라이딩도어 우측 닫기 액션..", "strAction="+strAction+", strActionOK="+strActionOK);
                   if(strAction.equals("1")){
                      if(strActionOK.equals("1")){
                         FuncMainMsgNoClose("Configured your command.","ok");                           
                          Log.d("슬라이딩도어 우측 닫기..", "실행하기.....");   
                          FuncAniSlidingDoorRightClose();  
                          FuncSound("DoorLock");
                          }
                      }else{NowCnt = 0;}
                  }
                // This gives about 30 ticks per second. NowCnt and MaxCnt are fields, so a second
                // call restarts the count shared with a running loop.
                mHandler.sendEmptyMessageDelayed(0 ,33);                 
             }else{
                mHandler.removeMessages(0);
             }
          } 
       };
       mHandler.sendEmptyMessage(0);       
       Log.d("버튼 엑션 ", "돌리기 종료");
   }
   public void FuncAniSlidingDoorRightClose() {
      EngCnt = 0;   
      final ImageView imgAni1 = (ImageView)findViewById(R.id.imgAni);
      mHandlerSlidingDoorRightClose = new Handler() {
         public void handleMessage(Message msg) {
            EngCnt++;                          
            Log.d("슬라이딩 도어 우측 닫기..", String.valueOf(EngCnt));               
            // There are 13 steps at 90 ms each. Step 13 matches no frame in the image method, so
            // it only triggers the pause and the idle image. The tick where EngCnt reaches 14 ends
            // the loop.
            if(EngCnt<=13){
               FuncAniSlidingDoorRightCloseImg(imgAni1,EngCnt);  
               if(EngCnt==13){
                  // This sleep runs on the thread whose looper the handler uses (the calling
                  // thread), so that thread is held for 2 seconds before the idle frame.
                  try {Thread.sleep(2000);  } catch (Exception e) { }
                  FuncAniSlidingDoorRightCloseImg(imgAni1,99);
                  }
               mHandlerSlidingDoorRightClose.sendEmptyMessageDelayed(0, 90);
            }else{         
               mHandlerSlidingDoorRightClose.removeMessages(0);                      
            }
         }
      };   
      mHandlerSlidingDoorRightClose.sendEmptyMessage(0);                    
   }
   /**
    * Values 1 to 7 show the open frames and 8 to 12 hold the first close frame. 99 shows the idle
    * image, and any other value leaves the image unchanged.
    */
   public void FuncAniSlidingDoorRightCloseImg(ImageView imgv1,int Cnt){
      if(Cnt==1){ imgv1.setImageResource(R.drawable.ani_sliding_right_open_01);} 
      if(Cnt==2){ imgv1.setImageResource(R.drawable.ani_sliding_right_open_02);} 
      if(Cnt==3){ imgv1.setImageResource(R.drawable.ani_sliding_right_open_03);} 
      if(Cnt==4){ imgv1.setImageResource(R.drawable.ani_sliding_right_open_04);} 
      if(Cnt==5){ imgv1.setImageResource(R.drawable.ani_sliding_right_open_05);} 
      if(Cnt==6){ imgv1.setImageResource(R.drawable.ani_sliding_right_open_06);} 
      if(Cnt==7){ imgv1.setImageResource(R.drawable.ani_sliding_right_open_07);}    
      if(Cnt==8){ imgv1.setImageResource(R.drawable.ani_sliding_right_close_01);}
      if(Cnt==9){ imgv1.setImageResource(R.drawable.ani_sliding_right_close_01);}      
      if(Cnt==10){ imgv1.setImageResource(R.drawable.ani_sliding_right_close_01);}   
      if(Cnt==11){ imgv1.setImageResource(R.drawable.ani_sliding_right_close_01);}
      if(Cnt==12){ imgv1.setImageResource(R.drawable.ani_sliding_right_close_01);} 
      if(Cnt==99){ imgv1.setImageResource(R.drawable.ani_idel_01); } 
   } 
   public void FuncRightRotation(ImageView ImgRotation){         
      // The rotation runs 2000 ms, then repeats once in reverse, for 4000 ms in total. The extra
      // 200 ms lets it finish before the image is hidden.
      final int vTime=4000+200;
      ImageView imgMRR = (ImageView)findViewById(R.id.imgMain_RightRotation);     
      // Alpha is reset to 1 because FuncLotImgGone leaves it at 0 after the previous run.
      imgMRR.setAlpha((float) 1);            
      AnimationSet set = new AnimationSet(true);
      set.setInterpolator(new AccelerateInterpolator());
      Animation ani01 = new AlphaAnimation(0.0f, 1.0f);
      ani01.setDuration(2000);
      // getWidth and getHeight are 0 before layout, so a call made that early pivots around the
      // top-left corner.
      int _x = imgMRR.getWidth() / 2;
      int _y = imgMRR.getHeight() / 2;
      // The pivot values are absolute pixels inside the view, not fractions.
      Animation ani02 = new RotateAnimation(0, 360, _x, _y); 
      ani02.setRepeatCount(1);
      ani02.setRepeatMode(Animation.REVERSE);
      ani02.setFillAfter(true);                                                                             
      ani02.setDuration(2000);
      set.addAnimation(ani01);
      set.addAnimation(ani02);
      imgMRR.startAnimation(set);                 
      Handler hd1 = new Handler(); 
      hd1.postDelayed(new Runnable() { 
      public void run() {
          FuncLotImgGone();
      }  }, vTime); 
}
    public void FuncLotImgGone(){
       ImageView imgRight = (ImageView)findViewById(R.id.imgMain_RightRotation);
       imgRight.setAlpha((float) 0);  
       Log.i("돌리기 이미지 ","죽인다~~~~~~~~~");
    }
    public void FuncRightRotation1(ImageView ImgRotation){ 
       
       int rTime=2000;
       // The rotation runs 2000 ms, then 2000 ms reversed; the drawable is made transparent 100 ms
       // after that.
       final int vTime=4000+100;
       final Drawable alpha=ImgRotation.getDrawable();           
       // Drawable alpha runs from 0 to 255, so 100 is partly transparent.
       int startAlpha=100;
       if(Build.VERSION.SDK_INT >= 11){        
            alpha.setAlpha(startAlpha);
          Log.d("어디 알파인고..?? ", "1111 |"+Build.VERSION.SDK_INT+"11");
         }else{
            alpha.setAlpha(1);
            Log.d("어디 알파인고..?? ", "222 |"+Build.VERSION.SDK_INT+"11");
         }  
         
         int _x = ImgRotation.getWidth() / 2;
         int _y = ImgRotation.getHeight() / 2;
         Animation an = new RotateAnimation(0, 360, _x, _y);         
         an.setDuration(rTime);  
         an.setRepeatCount(1);
         an.setRepeatMode(Animation.REVERSE);
         an.setFillAfter(true);
         ImgRotation.setAnimation(an);
         Handler hd = new Handler(); 
         hd.postDelayed(new Runnable() { 
         public void run() {
               alpha.setAlpha(0);
         }  }, vTime); 
}
public void FuncTopTime(){
   txtRETime = (TextView)findViewById(R.id.txtRETime);
   intStopCheckCnt = 0;         
   FuncNowCarStatus();  
        
        // Field 14 of the pipe-separated status holds the seconds left. Fewer than 15 fields
        // throws ArrayIndexOutOfBoundsException, and a non-numeric field throws
        // NumberFormatException.
        String _t = strCarStatus.split("\\|")[14];
        Log.d("타이머 1 >",_t);      
        intT = Integer.valueOf(_t);
        // Only one countdown handler is started. A null isTimerRun throws here.
        if(!isTimerRun.equals("ok")){               
           handlerTime = new Handler(){
                   public void handleMessage(Message msg){ 
                      intStopCheckCnt++;  
                      if(intT <= 0){        
                         txtRETime.setVisibility(View.GONE);                   
                         strEngineStatus = "end";
                         FuncMainBtnBgChange("초기화","");
                         // 9999 pushes the count past the 5000 limit, so this tick ends the loop
                         // instead of rescheduling.
                         intStopCheckCnt = 9999;
                         isTimerRun = "";
                         handlerTime.removeMessages(0);   
                      }
                      // This caps the countdown at 5000 ticks of one second each.
                      if(intStopCheckCnt < 5000){                                   
                         if(intT > 0){            
                            intT--;             
                            if(intT <= 0){                              
                               isTimerRun = "";               
                               txtRETime.setVisibility(View.GONE);
                               strEngineStatus = "end";                        
                               FuncMainBtnBgChange("초기화","");
                               handlerTime.removeMessages(0);                       
                            }
                         
                         // This local shadows the intSec field, which stays untouched. For
                         // example, 125 seconds becomes 124 after the decrement and shows as
                         // "02:04".
                         int intSec = intT;
                         int intM = (int) intSec / 60; 
                         intSec = intSec - (intM*60);  
                         String _t1=FuncAddZero(String.valueOf(intM));
                         String _t2=FuncAddZero(String.valueOf(intSec));
                         String _time = _t1 + ":" + _t2;
                         txtRETime.setText(_time);         
                         isTimerRun="ok";                           
                         txtRETime.setVisibility(View.VISIBLE);         
                         }else{
                            isTimerRun="";
                            txtRETime.setVisibility(View.GONE);
                            strEngineStatus = "end";                                   
                            FuncMainBtnBgChange("초기화","");
                             }
                      handlerTime.sendEmptyMessageDelayed(0,1000);          
                     }else{
                        handlerTime.removeMessages(0);         
                     }
                  }
               };
               handlerTime.sendEmptyMessage(0);    
             } 
        }
  public String FuncAddZero(String str){
   String reval = "";
   // The result is padded to two digits: "" gives "00" and "5" gives "05". Longer strings are
   // returned as they are, so 100 minutes shows "100".
   if(str.length() < 1){reval = "00";}
   if(str.length() == 1){reval = "0"+str;}
   if(str.length() >= 2){reval = str;}
   return reval;
  }
public void FuncNowCarStatus(){
   BTTransaction(0, "1",false);
   FuncSideMenu();
   }
   public void FuncNowCarEngStatus(){
      BTTransaction(0, "1",false);
      }
public void FuncSideMenu(){ 
   final RelativeLayout laySideMenuSlidingDoor = (RelativeLayout)findViewById(R.id.laySideMenuSlidingDoor);
   final RelativeLayout laySideMenuSunRoof = (RelativeLayout)findViewById(R.id.laySideMenuSunRoof);
   final ImageView SlidingDoorlaysmall = (ImageView)findViewById(R.id.SlidingDoorlaysall);
   final ImageView SunRooflaysmall = (ImageView)findViewById(R.id.SunRooflaysmall); 
   
   SlidingDoorlaysmall.setOnClickListener(new View.OnClickListener(){   
      public void onClick(View v) { 
         laySideMenuSlidingDoor.setVisibility(View.VISIBLE);
         SlidingDoorlaysmall.setVisibility(View.GONE);
         }
      });  
   
   SunRooflaysmall.setOnClickListener(new View.OnClickListener(){   
      public void onClick(View v) { 
         laySideMenuSunRoof.setVisibility(View.VISIBLE);
         SunRooflaysmall.setVisibility(View.GONE);
         }
      });  
   laySideMenuSlidingDoor.setOnClickListener(new View.OnClickListener(){   
      public void onClick(View v) { 
         laySideMenuSlidingDoor.setVisibility(View.GONE);
         SlidingDoorlaysmall.setVisibility(View.VISIBLE);
         }
    });   
   laySideMenuSunRoof.setOnClickListener(new View.OnClickListener(){   
      public void onClick(View v) { 
         laySideMenuSunRoof.setVisibility(View.GONE);
         SunRooflaysmall.setVisibility(View.VISIBLE);
         }
     });   
   ImageButton btnFuncSunRoof = (ImageButton)findViewById(R.id.btnFuncSunRoof);
   ImageButton btnFuncSlidingDoor = (ImageButton)findViewById(R.id.btnFuncSlidingDoor);
   // This block only checks that saveData and strArrFuncData can be read. A null value or a short
   // array returns before any button state is set.
   try { 
           String _t = saveData;
           String[] strArrTmp = _t.split("\\|");
           Log.d("사이드 메뉴 출력.","왼쪽: "+strArrFuncData[6]+" , 오른쪽 : "+strArrFuncData[5]);
    }catch (Exception e){
       Log.d("저장 데이터 없기 ?문..", "오류 출력됨.");
       return;
    }                        
 try {
    // Index 6 controls the sliding door and index 5 the sun roof. "0" hides the small icon and
    // uses the _0 background; any other value shows it.
    if(strArrFuncData[6].equals("0")){                          
       SlidingDoorlaysmall.setVisibility(View.GONE);   
       btnFuncSlidingDoor.setBackgroundResource(R.drawable.functionset_b7_0);                                    
    }else{                           
       SlidingDoorlaysmall.setVisibility(View.VISIBLE); 
       btnFuncSlidingDoor.setBackgroundResource(R.drawable.functionset_b7_1);                   
       }
 }catch  (Exception e) { }
try {
    if(strArrFuncData[5].equals("0")){                        
       SunRooflaysmall.setVisibility(View.GONE); 
       btnFuncSunRoof.setBackgroundResource(R.drawable.functionset_b6_0);
    }else{
       SunRooflaysmall.setVisibility(View.VISIBLE);
       btnFuncSunRoof.setBackgroundResource(R.drawable.functionset_b6_1);                    
       }                           
 }catch  (Exception e) { }
 
}

public void FuncMainMsg(String strMsg){         //메시지 출력
   txtMainMsg = (TextView)findViewById(R.id.txtMainMsg);
   // Messages under 20 characters get the short box, and all others get the tall one.
   if(strMsg.length() < 20){
      ViewGroup.LayoutParams params = txtMainMsg.getLayoutParams();
      params.height = 45;  
      txtMainMsg.setLayoutParams(params);      
      txtMainMsg.setBackgroundResource(R.drawable.main_w2);
   }else{
      ViewGroup.LayoutParams params = txtMainMsg.getLayoutParams();
      params.height = 80;   
      txtMainMsg.setLayoutParams(params);                  
      txtMainMsg.setBackgroundResource(R.drawable.main_w2_2);
      }
   txtMainMsg.setVisibility(View.VISIBLE);
   txtMainMsg.setText(strMsg);
   // Each call schedules its own hide and does not cancel an earlier one, so a pending hide can
   // clear a message shown later.
   Handler hd1 = new Handler(){
      public void handleMessage(Message msg) {             
         txtMainMsg.setVisibility(View.GONE);
         txtMainMsg.setText("");
         isMsgView="";
      } 
   };
   hd1.sendEmptyMessageDelayed(0, 2000);
   }
public void FuncMainMsgNoClose(String strMsg,String xClose){         //메시지 출력 / xClose가 "ok"가 아니면 안사라짐.
   txtMainMsg = (TextView)findViewById(R.id.txtMainMsg);
   if(strMsg.length() < 20){
      ViewGroup.LayoutParams params = txtMainMsg.getLayoutParams();   
        
      // Only exact widths of 1440, 1080 and 720 pixels are matched. Any other width, including
      // landscape values, falls to the smallest size.
      if(getWinWidth()==1440){    
         // The constant is divided by xdpi/160. For example, with an xdpi of 320, 380 becomes 190.
         params.height = pxToDp(this, 380);  
         }else{
      if(getWinWidth()==1080){ 
         params.height = pxToDp(this, 250);           
      }else{                                 //720
      if(getWinWidth()==720){
         params.height = pxToDp(this, 120);            
      }else{
         params.height = pxToDp(this,65);   
         }}}
            
      txtMainMsg.setLayoutParams(params);      
      txtMainMsg.setBackgroundResource(R.drawable.main_w2);
   }else{
      ViewGroup.LayoutParams params = txtMainMsg.getLayoutParams();      
      if(getWinWidth()==1440){    
         params.height = pxToDp(this, 550);  
         }else{
      if(getWinWidth()==1080){  
         params.height = pxToDp(this, 400);           
      }else{                                 //720
      if(getWinWidth()==720){   
         params.height = pxToDp(this, 200);            
      }else{
         params.height = pxToDp(this,90);    
         }}}   
      txtMainMsg.setLayoutParams(params);                  
      txtMainMsg.setBackgroundResource(R.drawable.main_w2_2);
      }
   txtMainMsg.setVisibility(View.VISIBLE);
   txtMainMsg.setText(strMsg);
   // Any value other than "ok" leaves the message on screen until something else hides it.
   if(xClose.equals("ok")){
   Handler hd1 = new Handler(){
      public void handleMessage(Message msg) {             
         txtMainMsg.setVisibility(View.GONE);
         txtMainMsg.setText("");
        
      } 
   };
   hd1.sendEmptyMessageDelayed(0, 2500);
   }
   }
//dp 를 픽셀값(px)으로 변환하는 함수 
public static int dpToPx(Context context, int dp) { 
   DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics(); 
   // This uses the horizontal physical dpi, not the density bucket. For example, with an xdpi of
   // 480, 100 becomes 300. xdpi is a float, so the division is not truncated.
   int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)); 
   return px; 
} 
//픽셀값(px)을 대응하는 dp 값으로 변환하는 함수 
public static int pxToDp(Context context, int px) { 
   DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics(); 
   // Math.round rounds to the nearest whole value. For example, with an xdpi of 240, 65 / 1.5 =
   // 43.3, which gives 43.
   int dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)); 
   return dp; 
} 
public void FuncProcBar1(String strMode){
   RelativeLayout LayLoadingBarBg1 = (RelativeLayout)findViewById(R.id.LayLoadingBarBg1);
   // Any mode other than "view" hides the bar.
   if(strMode.equals("view")){   
      LayLoadingBarBg1.setVisibility(View.VISIBLE);
      }else{   
      LayLoadingBarBg1.setVisibility(View.GONE);
      }
   }
public void FuncProcBar2(String strMode){
   RelativeLayout LayLoadingBarBg2 = (RelativeLayout)findViewById(R.id.LayLoadingBarBg2);
   if(strMode.equals("view")){   
      LayLoadingBarBg2.setVisibility(View.VISIBLE);
      }else{   
      LayLoadingBarBg2.setVisibility(View.GONE);
      }
   }
public void FuncSidemenuBgs(){   
   LaySideBarBg1 = (RelativeLayout)findViewById(R.id.LaySideBarBg1); 
   Log.d("사이드 메뉴 배경>", isOnLeft+"|"+isOnRight);
   // The background is hidden only when both sides are "0". A null isOnLeft or isOnRight throws
   // here.
   if(isOnLeft.equals("0") && isOnRight.equals("0")){
       LaySideBarBg1.setVisibility(View.GONE);
   }else{
       LaySideBarBg1.setVisibility(View.VISIBLE);
   }
}
public int getWinWidth(){
    // This is the current width in pixels, so it changes with orientation.
    return ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
}
public int getWinHeight(){
    return ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight();
}
MediaPlayer mp;
/**
 * A name that matches no branch plays nothing. MediaPlayer.create returns null when it cannot
 * prepare the resource, and start would then throw.
 */
public void FuncSound(String str){
   Log.d("pass", "FuncSound Start...");
   if(str.equals("Engine")){
      // Each call replaces mp with a new player without touching the previous one.
      mp = MediaPlayer.create(this, R.raw.engine_start);
      mp.start();
      Log.d("사운드 출력 >", "engine_start Start...");
    }else{
       if(str.equals("DoorLock")){                                         //문잠그기
          mp = MediaPlayer.create(this, R.raw.car_lock);
          mp.start();
          Log.d("사운드 출력 >", "car_lock Start...");
        }else{
           if(str.equals("DoorUnlock")){                                   //문열기
              mp = MediaPlayer.create(this, R.raw.car_unlock);
              mp.start();
              Log.d("사운드 출력 >", "car_unlock Start...");
            }else{
               if(str.equals("Alert")){                                   //차량경미알림
                  mp = MediaPlayer.create(this, R.raw.alert);
                  mp.start();
                  Log.d("사운드 출력 >", "engine_start alert...");
                }else{
                   if(str.equals("PanicOn")){                                   //패닉
                      mp = MediaPlayer.create(this, R.raw.panic_on);
                      mp.start();
                      Log.d("사운드 출력 >", "engine_start panic_on...");
                    }else{
                       if(str.equals("Trunk")){                                   //트렁크
                          mp = MediaPlayer.create(this, R.raw.trunk);
                          mp.start();
                          Log.d("사운드 출력 >", "trunk Start...");
                        }
                    }
                }
            }
        }   
    }
 }
}
