/*
 * Shows a splash layout with a progress bar and closes itself after about a second. A Handler
 * posts message 0 to itself every 50 ms, counting each delivery until intStopCheckCnt reaches
 * intStopCheckMax.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

public class Splash extends Activity {
	
	ProgressBar progressBar;
	Handler handler;
	int intStopCheckCnt;
	int intStopCheckMax=20;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);

        progressBar = (ProgressBar) this.findViewById(R.id.progressBar1);

        intStopCheckCnt = 0;

        // Advances the progress bar every 50 ms and closes the splash once the count is reached
        handler = new Handler(){

			public void handleMessage(Message msg) {
				
				intStopCheckCnt++;
				
				if(intStopCheckCnt < intStopCheckMax){
				    progressBar.incrementProgressBy(1);
					handler.sendEmptyMessageDelayed(0, 50);
				}else{
			
					// With a max of 20, deliveries 1 to 19 each add 1 and repost, about 950 ms in
					// all. The 20th jumps the bar by 100, clears pending messages and finishes.
					progressBar.incrementProgressBy(100);
					handler.removeMessages(0);			
					finish();
				}
			}
		};
        
		handler.sendEmptyMessage(0);

    }




}
