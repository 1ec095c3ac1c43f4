/*
 * Sends a RearEngineIngSave request with a warm-up time and reports the outcome to the user
 * through FuncStatusResult rather than a stored result. Start waits for the save reply, and an
 * exact "ok" passes control to ReloadCheck. ReloadCheck's Handler re-sends PhoneToCar_Action_End
 * on the calling thread's Looper and shares postData and gd with Start. Outcomes are shown as
 * messages: timer revised, transfer failed, no response from the vehicle, or no internet.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.ExecutionException;

public class getUserRearEngineIng extends Application{
    private configs conf;
    private String strPhone = "";
    public String postData = "";
    public String gd = "";
    public String strWarmupTime = "";
    public String strMasterCode = "";
    public String strSecondCode = "";
    /**
     * intCheckCnt doubles as a flag: 999 means an end code already produced its message.
     */
    int intCheckCnt = 0;
    int intCheckMax = 30;
    Handler handler;

    public void setPhone(String Phone){ this.strPhone = Phone; }

    public void setSecondCode(String secondCode){ this.strSecondCode = secondCode; }

    public void setWarmupTime(String value){ this.strWarmupTime = value; }

    public void Start(){
        if(ScreenViewFlip.FuncCheckNetworkState()){
            conf = new configs();
            try {
                postData = "mode=RearEngineIngSave&PhoneNum="+this.strPhone+"&secondcode="+this.strSecondCode+"&mastercode=&WarmupTime="+this.strWarmupTime;

                // get() blocks until the reply arrives. If it throws, gd keeps its earlier value
                // ("" on a first call), which is then reported as a failure.
                gd = new Http().execute(postData).get();

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            // Polling starts only on an exact "ok" reply. Any other reply ends the call with the
            // failure message.
            if(gd.equals("ok")) ReloadCheck();
            else FuncStatusResult("Failed Vehicle Data Transfering.");
        }else{
            Log.d("인터넷연결1 ","ERROR...");
            FuncStatusResult("INTERNET CONNECT ERROR");
        }
    }

    private void ReloadCheck() {
        // The no-argument Handler uses the Looper of the thread that called Start, and each poll's
        // get() blocks that thread.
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
                    FuncStatusResult("Starter Timer set is revised.");
                    intCheckCnt = 999;
                    handler.removeMessages(0);
                }
                // A reply holding both END_OK and _Error triggers both messages, this one second.
                if(gd.indexOf("_Error")>-1) {       //오류코드 이면,
                    FuncStatusResult("Failed Vehicle Data Transfering.");
                    intCheckCnt = 999;
                    handler.removeMessages(0);
                }

                // Without an end code, this runs 30 polls about 1 second apart, then tells that
                // the car did not answer.
                if(intCheckCnt < intCheckMax){                                 // 최대증가 카운트까지만 반복실행
                    handler.sendEmptyMessageDelayed(0, 1000);         //1초마다 핸들러가 호출되는소리유.
                }else{      //타임오버면.
                    // Example: END_OK on poll 4 sets the count to 999, which is not below 30. This
                    // branch runs, but the 999 test skips the timeout message.
                    if(intCheckCnt != 999) FuncStatusResult("No response from the vehicle.\r\nCheck the vehicle status.");
                    handler.removeMessages(0);                     //종료시키고.
                }

            }
        };

        handler.sendEmptyMessage(0);    //카운터 시작화따.
    }

    /**
     * Logs the text, closes the loading bar through ScreenViewFlip and shows the text with
     * ScreenViewFlip.getToast.
     */
    public void FuncStatusResult(String strReval){
        Log.d("최종 결과값 확인..", strReval);
        ScreenViewFlip.FuncLoadingBar2Close();
        ScreenViewFlip.getToast(strReval);
    }
}
