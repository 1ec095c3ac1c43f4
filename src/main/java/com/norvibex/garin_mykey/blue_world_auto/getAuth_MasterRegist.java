package com.norvibex.garin_mykey.blue_world_auto;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.ExecutionException;

/**
 * Registers the main user's phone for a car. Start sends one phone check, then ReloadCheck1 polls
 * AuthRequest, and on a go-ahead ReloadCheck2 polls AuthRequestRegistCheck. The outcome is left in
 * strReturnData for getReturnData.
 */
public class getAuth_MasterRegist extends Application {
	private String strPhone = "";
	
	public String postData = "";	// 서버로 보낼 데이터
	public String gd = "";
	
	
	public String strMasterCode = "";
	public String strSecondCode = "";
	public String strReturnData = "";
	
	
	public String CarNum = ""; 
	public String PhoneNum = "";
	public String PhoneNum2 = "";
	
	
	int intCheckCnt = 0;
	/**
	 * This counts handler ticks, not seconds. Ticks are 1000 ms apart and each also waits for its
	 * request, so 30 ticks take at least 30 seconds.
	 */
	int intCheckMax = 30;			// 단위 30초로 설정
	int intCheckCnt2 = 0;
	int intCheckMax2 = 30;		// 단위 30초로 설정	
 	
    Handler handler;
    Handler handler2;
    
    private configs conf;

	
	
	public void setCarNum(String strData)
	{
		this.CarNum = strData;
	}
	
	
	public void setPhoneNum(String strData)
	{
		this.PhoneNum = strData;
	}
	
	
	
	
	public void setPhoneNum2(String strData)
	{
		this.PhoneNum2 = strData;
	}
	
	
	 	
	
	public String getCode()
	{
		return this.strSecondCode;
	}
	
	

	/*****************************************************************************************
	 * 리턴값 : 
	 *  - 리턴된 값에 따라서 처리한다.
	 *****************************************************************************************/
	public String getReturnData()
	{
		return this.strReturnData; 
	}	
	
	

	
	public void Start()
	{

		
		if (ScreenViewFlip.FuncCheckNetworkState() == true) {
			conf = new configs();			
	         		
			try {
	    		this.postData = "mode=AuthRequestPhoneCheck&CarNum="+this.CarNum+"&PhoneNum="+this.PhoneNum+"&PhoneNum2="+this.PhoneNum2;
				Log.d("전송데어터 >> ", postData);
				
	    		// get() blocks this thread until the request finishes. On interruption or failure
	    		// gd keeps its previous value, which is "" on the first call.
	    		gd = new Http().execute(postData).get();	
	        } catch (InterruptedException e) {
	            e.printStackTrace();
	            Log.d("error:", e.toString());
	        } catch (ExecutionException e) {
	            e.printStackTrace();
	        	Log.d("error:", e.toString());
	        }			
			Log.d("결과값 데이터 >>", gd);
			
			
			/******************************************************************************
			 * - 전송된 번호로 이미 인증된 번호인지 확인하기
			 * - 리턴값이 checking_ok 경우 확인창 사용해서 처리하기  
			 *******************************************************************************/
			 if(gd.indexOf("checking_ok") > -1)
			 {  
					// Back and outside touches do not close this dialog, so the flow goes on only
					// through OK (start polling) or CANCEL.
					AlertDialog.Builder builder = new AlertDialog.Builder(ScreenViewFlip.thisActivity);
					builder.setTitle("확인").setMessage("입력된 주사용자의 번호가 이미 주사용자로 인증된 번호입니다.\r계속 진행 하시겠습니까?").setCancelable(false)
						.setPositiveButton("OK",new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int whichButton){
								/** 전송 시작 후  핸들러 사용해서 인터넷 인증 결과값을 받는다 
								 * ************************/
								ReloadCheck1();		// 인증 요청 처리 하기

							}
						})
						.setNegativeButton("CANCEL",new DialogInterface.OnClickListener(){
				  	    	public void onClick(DialogInterface dialog, int whichButton){
				  	    		// After CANCEL no polling starts, and this marker is the only
				  	    		// result.
				  	    		strReturnData = "_Auth_Cancel_";
				  	    		dialog.cancel();
								
				  	    	}
						});
					
					AlertDialog dialog = builder.create();
					dialog.show();					 
			 }
			 else
			 {
				 	/** 전송 시작 후  핸들러 사용해서 인터넷 인증 결과값을 받는다 
					 * ************************/
					ReloadCheck1();		// 인증 요청 처리 하기				 
			 }
			 
		}
		else
		{
			Log.d("인터넷연결1 ", "ERROR...");
			// strReturnData is not set on this path; the message only goes to the toast.
			FuncStatusResult("INTERNET CONNECT ERROR");			
		}		

	}
	

	/*******************************************************************************
	 * Method : ReloadCheck1
	 * 처리내용 :
	 * - 인증 요청 후 결과값 확인 체크
	 * - 1초 간격으로 intCheckMax 번까지 반복 체크하기
	 *******************************************************************************/
	private void ReloadCheck1()
	{
		// A Handler built without a Looper binds to the calling thread's Looper. Every tick,
		// including its blocking request, runs on that thread.
		handler = new Handler(){
			public void handleMessage(Message msg) {
				// 처리할 메시지
                intCheckCnt++;
				
				try {
		    		postData = "mode=AuthRequest&CarNum="+CarNum+"&PhoneNum1="+PhoneNum+"&PhoneNum2="+PhoneNum2;
		    		Log.d("전송데어터1 >> ", postData);
		    		 
		            gd = new Http().execute(postData).get();
		        } catch (InterruptedException e) {
		            e.printStackTrace();
		        } catch (ExecutionException e) {
		            e.printStackTrace();
		        }

				
				Log.d("카운터 진행1.", String.valueOf(intCheckCnt));
				Log.d("결과값 확인1..", gd);			
					
				// Branch order matters: a reply containing "error" anywhere wins over the other
				// markers.
				if(gd.indexOf("error") > -1){
					
					/********************************************
					 * RETURN DATA  = ERROR 
					 * *******************************************/
					
					// 리턴값 저장하기
					strReturnData = gd;

					
					// 처리 횟수를 초과처리 하기 
					intCheckCnt = 999;
					// 999 is past intCheckMax, so the check at the end stops rescheduling.
					// removeMessages drops any tick already queued.
					handler.removeMessages(0);
				}
				else if(gd.indexOf("check_no_connect") > -1){

					/********************************************
					 * RETURN DATA  = check_no_connect 
					 *******************************************/
            	
					// 리턴값 저장하기
					strReturnData = gd;
					
					// 처리 횟수를 초과처리 하기 
					intCheckCnt = 999;
					handler.removeMessages(0);
				 }
				else if(gd.indexOf("check_confirm1=") > -1){

					/********************************************
					 * RETURN DATA  = check_confirm1= 
					 * - 계속 진행 여부를 확인창으로 묻는다
					 *******************************************/
                    
            		AlertDialog.Builder builder = new AlertDialog.Builder(ScreenViewFlip.thisActivity);
					// Polling stops while the dialog asks; OK goes on with ReloadCheck2.
					builder.setTitle("확인").setMessage("입력된 주사용자의 번호가 이미 주사용자로 인증된 번호입니다.\r계속 진행 하시겠습니까?").setCancelable(false)
						.setPositiveButton("OK",new DialogInterface.OnClickListener(){
							public void onClick(DialogInterface dialog, int whichButton){
								/** 전송 시작 후  핸들러 사용해서 인터넷 인증 결과값을 받는다 
								 * ************************/
								ReloadCheck2();		// 인증 정상처리 여부 확인하기
					            
								// 처리 횟수를 초과처리 하기 
								intCheckCnt = 999;
								// This stops the poll so that only ReloadCheck2 keeps sending
								// requests.
								handler.removeMessages(0);

							}
						})
						.setNegativeButton("CANCEL",new DialogInterface.OnClickListener(){
				  	    	public void onClick(DialogInterface dialog, int whichButton){
				  	    		strReturnData = "_cancel_";
				  	    		
								// 처리 횟수를 초과처리 하기 
								intCheckCnt = 999;
								handler.removeMessages(0);
				  	    		
				  	    		dialog.cancel();
								
				  	    	}
						});
					
					AlertDialog dialog = builder.create();
					dialog.show();					                    
					intCheckCnt = 999;
                    
				 }				
				else if(gd.indexOf("AuthRequest") > -1){
					 						
					/** 전송 시작 후  핸들러 사용해서 인터넷 인증 결과값을 받는다 
					 * ************************/
		            ReloadCheck2();		   

		            // 처리 횟수를 초과처리 하기 
		            intCheckCnt = 999;
		            handler.removeMessages(0);
            	 }  
					
			
				
				/*******************************************
				 * 결과값이 없으면 1초 간격으로 반복하고
				 * 최대 횟수에 이르면 종료처리하기
				 *******************************************/
				if (intCheckCnt < intCheckMax) {
					// With no recognised reply the request repeats one second later. After the
					// last tick strReturnData is left as it was, so a timeout looks like no
					// result.
					handler.sendEmptyMessageDelayed(0, 1000);
				} else {
					handler.removeMessages(0);		// 실행중인 핸들러 강제 종료처리함
				}
			}
		};		
		// The first tick runs without delay. intCheckCnt is never reset, so a second call on the
		// same instance after a result starts at 999 and sends only one request.
		handler.sendEmptyMessage(0);
	}	
	
	

	/*******************************************************************************
	 * Method : ReloadCheck2
	 * 처리내용 : 
	 * - 인증 정상처리 여부 확인 
	 *******************************************************************************/
	private void ReloadCheck2()
	{
		handler2 = new Handler(){
			public void handleMessage(Message msg) {
				// 처리할 메시지
                intCheckCnt2++;
				
				try {
		    		postData = "mode=AuthRequestRegistCheck&CarNum="+CarNum+"&PhoneNum1="+PhoneNum+"&PhoneNum2="+PhoneNum2;
		    		 
		            gd = new Http().execute(postData).get();
		        } catch (InterruptedException e) {
		            e.printStackTrace();
		        } catch (ExecutionException e) {
		            e.printStackTrace();
		        }

				
				Log.d("카운터 진행 2.", String.valueOf(intCheckCnt2));
				Log.d("결과값 확인 2..", gd);			
					
				// "error3" is tested before "error" because "error" also matches it. "ok" is
				// tested last and matches any reply containing those two lowercase letters.
				if(gd.indexOf("error3") > -1){
					
					/********************************************
					 * RETURN DATA  = ERROR3
					 *******************************************/
					
					// 리턴값 저장하기
					strReturnData = gd;

					// 처리 횟수를 초과처리 하기 
					intCheckCnt2 = 999;
					handler2.removeMessages(0);
				}				
				else if(gd.indexOf("error") > -1){
					
					/********************************************
					 * RETURN DATA  = ERROR 
					 *******************************************/
					
					// 리턴값 저장하기
					strReturnData = gd;

					// 처리 횟수를 초과처리 하기 
					intCheckCnt2 = 999;
					handler2.removeMessages(0);
				}
				else if(gd.indexOf("check_no_connect") != -1){

					/********************************************
					 * RETURN DATA  = check_no_connect 
					 *******************************************/
            	
					// 리턴값 저장하기
					strReturnData = gd;
					
					// 처리 횟수를 초과처리 하기 
					intCheckCnt2 = 999;
					handler2.removeMessages(0);
				 }
				else if(gd.indexOf("ok") != -1){
				
					/********************************************
					 * RETURN DATA  = ok 
					 *******************************************/
					
					// 리턴값 저장하기
					strReturnData = gd;

					// 처리 횟수를 초과처리 하기 
					intCheckCnt2 = 999;
					handler2.removeMessages(0);

                }  
					
			
				
				/*******************************************
				 * 결과값이 없으면 1초 간격으로 반복하고
				 * 최대 횟수에 이르면 종료처리하기
				 *******************************************/
				if (intCheckCnt2 < intCheckMax2) {
					// On timeout only a log line is written, and strReturnData stays unchanged.
					handler2.sendEmptyMessageDelayed(0, 1000);
				} else {
					// 시간이 초과시에 처리한다 
					Log.d("인증 타임 아웃..",  "인증 시간 끝 입니다. ");
				}

			}
		};		
		// intCheckCnt2 is never reset, the same as intCheckCnt in ReloadCheck1.
		handler2.sendEmptyMessage(0);
	}	

	
	/*******************************************************************************
	 * Method = FuncStatusResult
	 *******************************************************************************/
	public void FuncStatusResult(String strReval) { 
		// Closes the loading bar and shows the message as a toast. It does not change
		// strReturnData.
		Log.d("최종 결과값 확인..", strReval);
		
		ScreenViewFlip.FuncLoadingBar2Close();
		ScreenViewFlip.getToast(strReval);		
		
	} 	
}
