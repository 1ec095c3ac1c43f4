/*
 * Saves a start time with a Config_StartTimeSave request (sent as the strStartTime field) and, if
 * the reply is exactly "ok", polls the server about once a second for the car's end code. Start
 * and ReloadCheck's Handler share postData and gd. The Handler stops on END_OK, an _Error code or
 * the 30th poll, and stores "ok", "no" or "timeError" in strResult for getResult.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.ExecutionException;

public class getUserStartTime extends Application{
    /*시동 시간*/

    private configs conf;
    private String strPhone = "";
    public String postData = "";
    public String gd = "";
    public String strStartTime = "";
    public String strMasterCode = "";
    public String strSecondCode = "";
    public String strResult = "";

    /**
     * Not reset between calls: after a run it holds 30 or 999, so the counter only starts at 0 on
     * a fresh instance.
     */
    int intCheckCnt = 0;
    int intCheckMax = 30;
    Handler handler;

    public void setPhone(String Phone){ strPhone = Phone; }
    public void setSecondCode(String secondCode){ strSecondCode = secondCode; }
    public void setStartTime(String value){ strStartTime = value; }
    public String getResult(){ return strResult; }

    public void Start(){
        if(ScreenViewFlip.FuncCheckNetworkState()){
            conf = new configs();
            try {
                postData = "mode=Config_StartTimeSave&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=&strStartTime="+strStartTime;

                // Waits on the calling thread for the Http reply. If get() throws, gd stays as it
                // was before this call.
                gd = new Http().execute(postData).get();

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            if(gd.equals("ok")) ReloadCheck();
        }else{
            Log.d("인터넷연결1 ","ERROR...");
            FuncStatusResult("INTERNET CONNECT ERROR");
        }
    }

    private void ReloadCheck() {
        // new Handler() needs a Looper on the thread running Start; messages then run on that same
        // thread.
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

                if(gd.indexOf("END_OK")>-1) {       //정상종료코드 이면,
                    strResult = "ok";
                    intCheckCnt = 999;
                    handler.removeMessages(0);
                }
                // Evaluated after END_OK, so when both codes appear the result is "no".
                if(gd.indexOf("_Error")>-1) {       //오류코드 이면,
                    strResult = "no";
                    intCheckCnt = 999;
                    handler.removeMessages(0);
                }

                if(intCheckCnt < intCheckMax){                                 // 최대증가 카운트까지만 반복실행
                    handler.sendEmptyMessageDelayed(0, 1000);         //1초마다 핸들러가 호출되는소리유.
                }else{      //타임오버면.
                    // Also reached right after an end code, since 999 fails the test above; the ""
                    // check keeps that result.
                    if(strResult.equals("")){                   //결과값이 넘어왔는데, 처리가안됬다? ok도 no도 아니면.
                        strResult = "timeError";                //타임엘orr출력.
                    }
                    handler.removeMessages(0);                     //종료시키고.
                }

            }
        };

        handler.sendEmptyMessage(0);    //카운터 시작화따.
    }

    /**
     * Called here only when the network check fails. It logs the text, then has ScreenViewFlip
     * close the loading bar and show the text as a toast.
     */
    public void FuncStatusResult(String strReval){
        Log.d("최종 결과값 확인..",strReval);
        ScreenViewFlip.FuncLoadingBar2Close();
        ScreenViewFlip.getToast(strReval);
    }
}
