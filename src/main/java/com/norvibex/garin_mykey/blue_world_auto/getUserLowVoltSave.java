/*
 * Saves a low-voltage alert value with a Config3Save request, then polls the server for the car's
 * end code. Start waits for the save reply. ReloadCheck then has a Handler re-send
 * PhoneToCar_Action_End about once a second until it gets END_OK, an _Error code or 30 polls, and
 * it writes the outcome to strResult. The Handler shares gd and postData with Start. With no
 * network, Start shows a message through FuncStatusResult and leaves strResult unchanged.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.ExecutionException;

public class getUserLowVoltSave extends Application{
    /*배터리 LowVolt*/

    private configs conf;
    private String strPhone = "";
    public String postData = "";
    public String gd = "";
    public String strLowVolt = "";
    public String strMasterCode = "";
    public String strSecondCode = "";
    public String strResult = "";

    int intCheckCnt = 0;
    int intCheckMax = 30;
    Handler handler;

    public void setPhone(String Phone){ strPhone = Phone; }
    public void setSecondCode(String secondCode){ strSecondCode = secondCode; }
    public void setLowVolt(String value){ strLowVolt = value; }
    /**
     * Returns "" while pending, then "ok", "no" or "timeError".
     */
    public String getResult(){ return strResult; }

    public void Start(){
        if(ScreenViewFlip.FuncCheckNetworkState()){
            conf = new configs();
            try {
                postData = "mode=Config3Save&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=&LowVoltAlert="+strLowVolt;

                // get() waits on this thread for the reply. On InterruptedException or
                // ExecutionException gd keeps its last value, and the "ok" test below sees that
                // value.
                gd = new Http().execute(postData).get();

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            // Only an exact "ok" reply starts polling. Otherwise the result is "no" at once.
            if(gd.equals("ok")) ReloadCheck();
            else strResult = "no";
        }else{
            Log.d("인터넷연결1 ","ERROR...");
            FuncStatusResult("INTERNET CONNECT ERROR");
        }
    }

    private void ReloadCheck() {
        // The Handler is created on the calling thread, so Start must run on a thread with a
        // Looper. Each poll's get() then blocks that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {    //카운트가 증가하면서 계속 To-Car 팩킷전송해봄.
                intCheckCnt++;          //카운트 증가

                try {
                    postData = "mode=PhoneToCar_Action_End&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=";

                    gd = new Http().execute(postData).get();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }

                Log.d("카운터 진행.",String.valueOf(intCheckCnt));
                Log.d("결과값 확인..",gd);

                // indexOf is a substring test, so END_OK anywhere in the reply counts.
                if(gd.indexOf("END_OK")>-1) {       //정상종료코드 이면,
                    strResult = "ok";
                    intCheckCnt = 999;
                    handler.removeMessages(0);
                }
                // This is tested after END_OK, so a reply holding both codes leaves "no".
                if(gd.indexOf("_Error")>-1) {       //오류코드 이면,
                    strResult = "no";
                    intCheckCnt = 999;
                    handler.removeMessages(0);
                }

                // After an end code intCheckCnt is 999, which also lands in the else branch and
                // removes any queued message.
                if(intCheckCnt < intCheckMax){                                 // 최대증가 카운트까지만 반복실행
                    handler.sendEmptyMessageDelayed(0, 1000);         //1초마다 핸들러가 호출되는소리유.
                }else{      //타임오버면.
                    Log.d("저전압카운터 ","타임오버,,,");
                    // Only a run with no end code is still "" here, so an earlier "ok" or "no"
                    // survives.
                    if(strResult.equals("")){                   //결과값이 넘어왔는데, 처리가안됬다? ok도 no도 아니면.
                        strResult = "timeError";                //타임엘orr출력.
                    }
                    handler.removeMessages(0);                     //종료시키고.
                }

            }
        };

        handler.sendEmptyMessage(0);    //카운터 시작화따.
    }

    public void FuncStatusResult(String strReval){
        Log.d("최종 결과값 확인..",strReval);
        ScreenViewFlip.FuncLoadingBar2Close();
        ScreenViewFlip.getToast(strReval);
    }
}
