/*
 * Sends a settings save request (mode Config4Save1) with phone number, second code and password,
 * then polls the server until the car reports an end code. Start waits for the save reply, and
 * only an exact "ok" hands control to ReloadCheck. ReloadCheck's Handler re-sends
 * PhoneToCar_Action_End about once a second and shares the postData and gd fields with Start.
 * Callers read the outcome from strResult through getResult.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.ExecutionException;

public class getUserEmergencyDoor extends Application{
    /*응급시 도어*/

    private configs conf;
    private String strPhone = "";
    public String postData = "";
    public String gd = "";
    public String strPw = "";
    public String strMasterCode = "";
    /**
     * Sent as-is if setSecondCode is not called before Start.
     */
    public String strSecondCode = "SECOND_CODE_PLACEHOLDER";
    /**
     * Stays "" until polling ends with "ok", "no" or "timeError". A save reply other than "ok"
     * leaves it "" for good.
     */
    public String strResult = "";

    int intCheckCnt = 0;
    int intCheckMax = 30;
    Handler handler;

    public void setPhone(String Phone){ strPhone = Phone; }
    public void setSecondCode(String secondCode){ strSecondCode = secondCode; }
    public void setPw(String value){ strPw = value; }
    public String getResult(){ return strResult; }

    public void Start(){
        if(ScreenViewFlip.FuncCheckNetworkState()){
            conf = new configs();
            try {
                postData = "mode=Config4Save1&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=&PassWd="+strPw;

                // get() blocks this thread until the reply arrives. If it throws, gd keeps its
                // previous value, which is "" on a first call, so no polling starts.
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
        // The no-argument Handler binds to the Looper of the thread that calls Start, so that
        // thread must have one.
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
                    // 999 is above intCheckMax, so the check below stops the loop and the result
                    // set here is kept.
                    intCheckCnt = 999;
                    handler.removeMessages(0);
                }
                if(gd.indexOf("_Error")>-1) {       //오류코드 이면,
                    strResult = "no";
                    intCheckCnt = 999;
                    handler.removeMessages(0);
                }

                // The first poll runs at once and each later one about 1 s after. With no end
                // code, the loop stops after the 30th poll, about 29 s in, because 30 is not below
                // 30.
                if(intCheckCnt < intCheckMax){                                 // 최대증가 카운트까지만 반복실행
                    handler.sendEmptyMessageDelayed(0, 1000);         //1초마다 핸들러가 호출되는소리유.
                }else{      //타임오버면.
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
