/*
 * Saves the RemoteStartKeep value with a Config1Save request and, on an exact "ok" reply, polls
 * the server for the car's end code. ReloadCheck's Handler repeats PhoneToCar_Action_End about
 * once a second on the Looper of the thread that called Start, reusing the postData and gd fields.
 * It records "ok", "no" or "timeError" in strResult for getResult. Any other save reply leaves
 * strResult empty.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.ExecutionException;

public class getUserRemoteEngineSave extends Application{
    /*시동상태 유지*/

    private configs conf;
    private String strPhone = "";
    public String postData = "";
    public String gd = "";
    public String strRemoteStartKeep = "";
    public String strMasterCode = "";
    public String strSecondCode = "";
    /**
     * Read by callers through getResult; "" means polling is still running or never started.
     */
    public String strResult = "";

    int intCheckCnt = 0;
    int intCheckMax = 30;
    Handler handler;
    String strEnd = "";

    public void setPhone(String Phone){ strPhone = Phone; }
    public void setSecondCode(String secondCode){ strSecondCode = secondCode; }
    public void setRemoteStartKeep(String value){ strRemoteStartKeep = value; }
    public String getResult(){ return strResult; }

    public void Start(){
        if(ScreenViewFlip.FuncCheckNetworkState()){
            conf = new configs();
            try {
                postData = "mode=Config1Save&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=&RemoteStartKeep="+strRemoteStartKeep;

                // Blocks until the Http task finishes. On an exception gd keeps its earlier value,
                // and the test below sees that value.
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


                // A substring match, so a reply that merely contains END_OK still counts. The
                // later _Error check can overwrite the result with "no".
                if(gd.indexOf("END_OK")>-1) {       //정상종료코드 이면,
                    strResult = "ok";
                    intCheckCnt = 999;
                    handler.removeMessages(0);
                }
                if(gd.indexOf("_Error")>-1) {       //오류코드 이면,
                    strResult = "no";
                    intCheckCnt = 999;
                    handler.removeMessages(0);
                }

                // With no end code, the 30th poll, about 29 s after the first, ends the loop.
                // After an end code, the 999 count ends it at once.
                if(intCheckCnt < intCheckMax){                                 // 최대증가 카운트까지만 반복실행
                    handler.sendEmptyMessageDelayed(0, 1000);         //1초마다 핸들러가 호출되는소리유.
                }else{
                    // Leaves an "ok" or "no" set above in place.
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
     * Used only for the no-network case in this class. It logs the text, then calls ScreenViewFlip
     * to close the loading bar and show a toast.
     */
    public void FuncStatusResult(String strReval){
        Log.d("최종 결과값 확인..",strReval);
        ScreenViewFlip.FuncLoadingBar2Close();
        ScreenViewFlip.getToast(strReval);
    }
}
