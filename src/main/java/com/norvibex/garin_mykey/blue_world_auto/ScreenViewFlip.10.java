package com.norvibex.garin_mykey.blue_world_auto;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

@TargetApi(23)
public class ScreenViewFlip extends Activity implements View.OnTouchListener{

    TextView txtTime;
    private Handler remoteTimer = null;
    String strRemoteRemainTime = "";
    private int intSec = 0;
    int intStopCheckCnt2 = 0;
    int protectCnt;

    // Shows the remaining remote time as mm:ss, counting down once per second,
    // and hides the text view when the time has run out.
    public void showRemoteRemainTime(String stTime) {
        Log.d("* showRemoteRemainTime", "enter");
        Log.d("* showRemoteRemainTime >> ","["+String.valueOf(protectCnt)+"]");

        Log.d("* showRemoteRemainTime >> ","intSec = ["+String.valueOf(intSec)+"]");
        // Each call resets the tick count, so a running countdown gets a fresh 5000-tick
        // allowance.
        intStopCheckCnt2 = 0;
        // Caps the handler at 5000 ticks, about 5000 seconds at one tick per second.
        int intStopCheckMax2 = 5000;
        // The count is parsed from the strRemoteRemainTime field, not the stTime argument, and
        // this parse sits outside the try block below.
        intSec = Integer.valueOf( strRemoteRemainTime );
        if( intSec <= 0 ){
            Log.d("IF", "intSec<=0 clean");
            txtTime.setText(" ");
            // 9999 is above the 5000 cap, so any pending tick takes the stop branch.
            intStopCheckCnt2 = 9999;
            intSec = 0;
            txtTime.setVisibility(View.GONE);
            if (remoteTimer != null) {
                remoteTimer.removeMessages(0);
            }
            Log.d("mainPageRemoteTime", "here??");

        }else {

            try{
                // Only one countdown handler may run at a time.
                if(protectCnt == 0) {
                    protectCnt++;

                    remoteTimer = new Handler(){
                        @Override
                        public void handleMessage(Message msg)
                        {
                            intStopCheckCnt2++;

                            Log.d("메인 타이머 >> ","["+String.valueOf(protectCnt)+"]"+String.valueOf(intStopCheckCnt2)+" < "+String.valueOf(intStopCheckMax2)+"   intSec = "+String.valueOf(intSec));

                            // Stop the countdown once the remaining time reaches zero.
                            if(Integer.valueOf(strRemoteRemainTime) <= 0 ){
                                Log.d("메인 타이머 >> ","intSec < =0 ");
                                txtTime.setVisibility(View.GONE);
                                // Forces the cap branch below in this same tick, which shows 00:00
                                // and hides the view.
                                intStopCheckCnt2 = 9999;
                                intSec = 0;
                                remoteTimer.removeMessages(0);
                                protectCnt=0;

                            }
                            if( intStopCheckCnt2 < intStopCheckMax2 ){
                                String string ="00", string1="00";
                                String _time = "";
                                int intMin=0,intVal2=0;

                                // At zero or below, both parts keep "00", so the text stays 00:00
                                // while ticking goes on.
                                if( intSec > 0 ){
                                    // For example, 125 seconds gives 2 minutes and 5 seconds.
                                    intMin = intSec / 60;
                                    intVal2 = intSec - ( intMin * 60);
                                    string = FuncAddZero( String.valueOf( intMin ) );
                                    string1 = FuncAddZero( String.valueOf( intVal2 ) );
                                }

                                _time = string + ":" + string1;
                                txtTime.setVisibility(View.VISIBLE);
                                txtTime.setText(_time);

                                intSec--;
                                remoteTimer.sendEmptyMessageDelayed(0, 1000);
                            }else{

                                Log.d("메인 타이머 >> ","intStopCheckCnt2 > intStopCheckMax ");
                                txtTime.setText("00:00");
                                txtTime.setVisibility(View.GONE);
                                remoteTimer.removeMessages(0);
                                protectCnt=0;
                            }
                        }
                    };
                    // The first tick runs at once; later ticks follow 1000 ms apart.
                    remoteTimer.sendEmptyMessage(0);
                }
            }catch(Exception err){
                Log.d("mainPageRemoteTime", "Err");
            }
        }

    }



}
