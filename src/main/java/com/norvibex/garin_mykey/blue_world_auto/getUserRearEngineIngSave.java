/*
 * Saves the RearEngineIng value with a Config5Save request, then polls until the car's end code
 * arrives or 30 polls pass. Start and the Handler built in ReloadCheck share postData and gd. The
 * Handler writes strResult, so getResult returns "" while polling, then "ok", "no" or "timeError".
 * A missing network is shown through FuncStatusResult and leaves strResult as it was.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.ExecutionException;

public class getUserRearEngineIngSave extends Application{
    /*공회전 설정*/

    private configs conf;
    private String strPhone = "";
    public String postData = "";
    public String gd = "";
    public String strRearEngineIng = "";
    public String strMasterCode = "";
    public String strSecondCode = "";
    public String strResult = "";

    /**
     * Raised once per poll and set to 999 on an end code; 999 is past intCheckMax and stops the
     * loop.
     */
    int intCheckCnt = 0;
    int intCheckMax = 30;
    Handler handler;

    public void setPhone(String Phone){ strPhone = Phone; }
    public void setSecondCode(String secondCode){ strSecondCode = secondCode; }
    public void setRearEngineIng(String value){ strRearEngineIng = value; }
    public String getResult(){ return strResult; }

    public void Start(){
        if(ScreenViewFlip.FuncCheckNetworkState()){
            conf = new configs();
            try {
                postData = "mode=Config5Save&PhoneNum="+strPhone+"&secondcode="+strSecondCode+"&mastercode=&RearEngineIng="+strRearEngineIng;

                // get() holds the calling thread until the reply arrives. A thrown
                // InterruptedException or ExecutionException leaves gd at its last value.
                gd = new Http().execute(postData).get();

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            // Polling begins only when the save reply is exactly "ok". Otherwise strResult is "no"
            // at once.
            if(gd.equals("ok")) ReloadCheck();
            else strResult = "no";
        }else{
            Log.d("인터넷연결1 ","ERROR...");
            FuncStatusResult("INTERNET CONNECT ERROR");
        }
    }

    private void ReloadCheck() {
        // Bound to the calling thread's Looper; each handleMessage runs there and waits on its own
        // Http reply.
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
                    // Removes any queued poll. The branch below still runs once, since 999 is not
                    // below 30.
                    handler.removeMessages(0);
                }
                if(gd.indexOf("_Error")>-1) {       //오류코드 이면,
                    strResult = "no";
                    intCheckCnt = 999;
                    handler.removeMessages(0);
                }

                // Worked case: with no end code, poll 1 runs at once, polls 2 to 30 follow about 1
                // s apart, and the 30th ends the loop.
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
