package com.norvibex.garin_mykey.blue_world_auto;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

@TargetApi(23)
public class ScreenViewFlip extends Activity implements View.OnTouchListener
{
	//BT
	private boolean mBTTransRequest	= false;	//트랙잭션 발생여부
	private int mBTTransStatus		= 0;		// 0 요청중, 1 성공, 2 실패

	private int mBTHDCheckTime		= 0;		//1초마다 카운트 증가함.
	private int mBTHDCheckTimeMax	= 0;		//제어별 최대타임

    String strRemoteRemainTime = "";	//남은시간

    // 1초 간격으로 응답 상태를 확인하는 핸들러
    private Handler mBTSThd;
	
	public String strCarSetValueData	= "0|0|0|0|0|0|0";
    private int mCurrentcatType			= 999;
    private int mCurrentdatType			= 999;
	private String mCurrentdatValue		= "";

	String strEngineStatus;
	String strEngineActionOK;
	String strEngineStartOk;
	String strAction;
	String strActionOK;
	
	/**
	 * 명령전송 트랜잭션 
	 * 반환값 true : 트랜잭션성공
	 * 반환값 false : 트랜잭션실패(블루투스 미연결 또는 트랜잭션 발생중인데 다시 발생한경우)
	 */
	public boolean BTTransaction(int datType, String data, boolean rep){
		boolean result		= false;

        if (!FuncgetBTState()) {
        	funcToast("BlueTooth is not connected.");
        }else if (!mBTTransRequest) {
        	mBTTransRequest	= true;
    		mBTTransStatus	= 0;
        	mCurrentcatType	= 2;
        	mCurrentdatType	= datType;
        	mCurrentdatValue	= data;
        	
			switch(mCurrentdatType)
			{
				case 0: //차량상태 요청
					Log.d("명령전송", "차량상태요청");
					mBTHDCheckTimeMax = 10;
					break;
				case 1: //도어락
					Log.d("명령전송", "도어락 명령 시작");
					strActionOK	= "0";
					mBTHDCheckTimeMax = 30;
					FuncMainBtnBgChange("도어닫힘", "");
					FuncMainMsgNoClose("Sending DOOR LOCK command.", "");
					FuncMainLoading("view");
                    FuncDoorClose();
					break;
				case 2: //도어언락
					Log.d("명령전송", "도어언락 명령 시작");
					strActionOK	= "0";
					mBTHDCheckTimeMax = 30;
					FuncMainBtnBgChange("도어열림", "");
					FuncMainMsgNoClose("Sending DOOR UNLOCK command.", "");
					FuncMainLoading("view");
                    FuncDoorOpen();
					break;
				case 3: //트렁크 열림
					Log.d("명령전송", "트렁크 명령 시작");
					strActionOK	= "0";
					mBTHDCheckTimeMax = 30;
					FuncMainBtnBgChange("트렁크열림", "");
					FuncMainMsgNoClose("Sending TRUNK UNLOCK command.", "");
					FuncMainLoading("view");
                    FuncTrunkOpen();
					break;
				case 4: //썬루프
					Log.d("명령전송", "썬루프");
					strActionOK	= "0";
					mBTHDCheckTimeMax = 30;
					FuncProcBar2("view");
					// Only "1", "2" and "3" trigger a screen action. Any other value is still sent
					// as the command digit.
					if(mCurrentdatValue.equals("1")) FuncSunRoofOpen();
					else if(mCurrentdatValue.equals("2")) FuncSunRoofClose();
					else if(mCurrentdatValue.equals("3")) FuncTiltOpen();
					break;
				case 5: //슬라이딩도어진행
					Log.d("명령전송", "슬라이드 도어");
					strActionOK	= "0";
					mBTHDCheckTimeMax = 30;
					FuncProcBar2("view");
					if(mCurrentdatValue.equals("1")) FuncSlidingDoorLeftOpen();
					else if(mCurrentdatValue.equals("2")) FuncSlidingDoorLeftClose();
					else if(mCurrentdatValue.equals("3")) FuncSlidingDoorRightOpen();
					else if(mCurrentdatValue.equals("4")) FuncSlidingDoorRightClose();
					break;
				case 6: //응급 사이렌 차량상태요청
					Log.d("명령전송", "응급 사이렌 차량상태요청");
					strActionOK	= "0";
					mBTHDCheckTimeMax = 10;
					break;
				case 7: //응급 라이트 차량상태요청
					Log.d("명령전송", "응급 라이트 차량상태요청");
					strActionOK	= "0";
					mBTHDCheckTimeMax = 10;
					break;
				case 8: //원격시동
					Log.d("명령전송", "원격시동 명령 시작");
					strActionOK	= "0";
					FuncMainLoading("view");
					FuncEngStart();
					// strEngineStatus must be non-null. It picks start or stop, and the value
					// passed in is replaced by "1" or "2" for the command.
					if(strEngineStatus.equals("end"))
					{
						mBTHDCheckTimeMax = 120;
						FuncMainBtnBgChange("엔진클릭", "");
						FuncMainMsgNoClose("Sending START command.", "");
						mCurrentdatValue = "1";
					}
					else if(strEngineStatus.equals("start"))
					{
						mBTHDCheckTimeMax = 30;
						FuncMainBtnBgChange("엔진끄기", "");
						FuncMainMsgNoClose("Sending STOP command.", "");
						mCurrentdatValue = "2";
					}
					break;
				default:
					break;
			}

			String strSendCommand = "";
			String strDefaultSend = "000000000";
			
			// 차량상태요청 or 응급사이렌/라이트 상태 요청시에는 고정 명령 전송
			if(mCurrentdatType == 0 || mCurrentdatType == 6 || mCurrentdatType == 7)
			{
				strSendCommand	= "100000000";
			}
			else
			{
				if(mCurrentdatType == 8)	//원격시동 값수정
				{
					// Here the value is appended after eight zeros with nothing after it. "1"
					// (start) gives "000000001" and "2" (stop) gives "000000002".
					strSendCommand	= strDefaultSend.substring(0, mCurrentdatType) + mCurrentdatValue;
				}
				else
				{
					// The value replaces the digit at index datType in the nine-digit default.
					// datType 2 with "1" gives "00" + "1" + "000000" = "001000000". The length
					// stays nine only when the value is one character.
					strSendCommand	= strDefaultSend.substring(0, mCurrentdatType) + mCurrentdatValue + strDefaultSend.substring(mCurrentdatType + 1);
				}
			}
			mBTHDCheckTime = 0;	//타임초기화
			sendCommand(mCurrentcatType, strSendCommand, rep);
			Log.d("명령전송", "명령  " + strSendCommand + " timeout " + mBTHDCheckTimeMax );
			
            // Each transaction makes a new Handler on the calling thread's looper. All ticks use
            // message code 0.
            mBTSThd = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					mBTHDCheckTime++;
					String[] nCarStatus;
					// Status is set from outside through setBTTransStatus. It is reset to 0 here
					// so later ticks don't handle the same success twice.
					if(mBTTransStatus == 1){
						Log.d("수신 핸들러",  "상태요청 성공 현재 cat : " + mCurrentcatType + " dat" + mCurrentdatType);
						mBTTransStatus = 0;

                        if(mCurrentdatType == 6 || mCurrentdatType == 7)
						{
							mBTHDCheckTime	= 999;
							mBTSThd.removeMessages(0);
							Log.d("수신 핸들러", "세컨 페이즈 들어가기 전! 타입 : " + mCurrentdatType);
							// Types 6 and 7 end their first phase here and continue in a second
							// phase instead of clearing the transaction.
							BTTransactionSecondPhase(false);
						}
						else
						{
							nCarStatus = strCarStatus.split("\\|");
							switch(mCurrentdatType)
							{
								case 0: //차량상태 요청
									Log.d("1 phase 상태 수신 핸들러", "상태요청 성공");
									mBTTransRequest	= false;
				    	       		mBTHDCheckTime	= 999;
				   					mCurrentcatType	= 999;
				   					mCurrentdatType	= 999;
				   					mCurrentdatValue	= "";
				    				mBTSThd.removeMessages(0);
									break;
								case 1: //도어락
								case 2: //도어언락
								case 3: //트렁크 열림
									Log.d("1 phase 상태 수신 핸들러", "도어및 트렁크 성공 type : " + mCurrentdatType);
									FuncMainLoading("");
									strAction = "1";
									strActionOK = "1";
									FuncMainBtnBgChange("초기화", "");
									
				    	       		mBTTransRequest	= false;
				    	       		mBTHDCheckTime	= 999;
				   					mCurrentcatType	= 999;
				   					mCurrentdatType	= 999;
				   					mCurrentdatValue	= "";
				    				mBTSThd.removeMessages(0);
									break;
								case 4: //썬루프
								case 5: //슬라이딩도어진행
									Log.d("1 phase 상태 수신 핸들러", "썬루프/슬라이딩 도어 성공 type : " + mCurrentdatType);								
									FuncMainLoading("");
									FuncProcBar2("");
									strAction = "1";
									strActionOK = "1";
									FuncMainBtnBgChange("초기화", "");

				    	       		mBTTransRequest	= false;
				    	       		mBTHDCheckTime	= 999;
				   					mCurrentcatType	= 999;
				   					mCurrentdatType	= 999;
				   					mCurrentdatValue	= "";
				    				mBTSThd.removeMessages(0);
									break;
								case 8: //원격시동
									if(mCurrentdatValue.equals("1"))
									{
										// Start completes only when field 11 reads "2". Field 11
										// needs at least twelve '|'-separated fields. Until then
										// the transaction stays open and polling continues to the
										// timeout.
										if(nCarStatus[11].equals("2"))
										{
											FuncMainBtnBgChange("엔진시동", "");
											FuncMainMsgNoClose("REMOTE START is performed.", "ok");
											strEngineActionOK = "ok";
											strEngineStatus = "start";
											FuncTopTime();
											FuncMainLoading("");
											strAction = "1";
											strActionOK = "1";
											FuncMainBtnBgChange("초기화", "");
										    
					    	       			mBTTransRequest	= false;
					    	       			mBTHDCheckTime	= 999;
					   						mCurrentcatType	= 999;
					   						mCurrentdatType	= 999;
					   						mCurrentdatValue	= "";
											mBTSThd.removeMessages(0);
										}
									}
									else if(mCurrentdatValue.equals("2"))
									{
										// Stop completes only when field 11 reads "0". Otherwise
										// it keeps waiting like the start case.
										if(nCarStatus[11].equals("0"))
										{
											FuncMainMsgNoClose("REMOTE START is ceased.", "ok");
											strEngineActionOK = "ok";
											strEngineStatus = "end";
											FuncTopTime();
											FuncMainLoading("");
											strAction = "1";
											strActionOK = "1";
											FuncMainBtnBgChange("초기화", "");
				    	       
					    	       			mBTTransRequest	= false;
					    	       			mBTHDCheckTime	= 999;
					   						mCurrentcatType	= 999;
					   						mCurrentdatType	= 999;
					   						mCurrentdatValue	= "";
											mBTSThd.removeMessages(0);
										}
									}
									break;
								default:
									break;
							}
						}
					}else if(mBTTransStatus == 2){
						Log.d("수신 핸들러",  "상태요청 실패 현재 cat : " + mCurrentcatType + " dat" + mCurrentdatType);
						FuncMainMsgNoClose("Failed Vehicle Data Transfering.", "ok");
						switch(mCurrentdatType)
						{
							case 1: //도어락
							case 2: //도어언락
							case 3: //트렁크 열림
							case 8: //원격시동
								FuncMainLoading("");
								strAction = "1";
								FuncMainBtnBgChange("초기화", "");
								break;
							case 4: //썬루프
							case 5: //슬라이딩도어진행
								FuncMainLoading("");
								FuncProcBar2("");
								strAction = "1";
								break;
						}
						
						mBTTransRequest	= false;
						// Reset on failure so the next transaction starts in the pending state.
						mBTTransStatus	= 0;
						mBTHDCheckTime	= 999;
	   					mCurrentcatType	= 999;
	   					mCurrentdatType = 999;
	   					mCurrentdatValue = "";
	    				mBTSThd.removeMessages(0);
					}
					
					// The handler re-posts itself once per second until the tick count reaches the
					// limit. A limit of 30 means about 30 seconds of waiting.
					if(mBTHDCheckTime < mBTHDCheckTimeMax){
						Log.d("수신 핸들러",  "1초뒤 명령보내기!");
		                mBTSThd.sendEmptyMessageDelayed(0, 1000);
					}else{
						Log.d("수신 핸들러",  "완료 또는 타임아웃!");
						// Any count other than 999 here means no success or failure arrived before
						// the limit, so this is a real timeout.
						if(mBTHDCheckTime != 999)
						{
		    				FuncMainMsgNoClose("No response from the vehicle.\r\nCheck the vehicle status.", "ok");
							switch(mCurrentdatType)
							{
								case 1: //도어락
								case 2: //도어언락
								case 3: //트렁크 열림
								case 8: //원격시동
									strAction = "1";
									FuncMainBtnBgChange("초기화", "");
									break;
								case 4: //썬루프
								case 5: //슬라이딩도어진행
									FuncMainLoading("");
									FuncProcBar2("");
									strAction = "1";
									break;
							}
							
						    
		    	       		mBTTransRequest	= false;
		    	       		mBTTransStatus	= 0;
		    	       		mBTHDCheckTime	= 999;
		   					mCurrentcatType	= 999;
		   					mCurrentdatType = 999;
		   					mCurrentdatValue = "";
						}
	    				mBTSThd.removeMessages(0);
					}
				}
			};
			// The first tick runs at once; later ticks come every 1000 ms.
			mBTSThd.sendEmptyMessage(0);
			
			result = true;
        }
		
		return result;
	}

//마지막 상태 조회 받은 데이터 저장
	String strCarStatus;
	String strFunctionData;
	String[] strArrFunc;
	String[] strArrFuncData;
	private void updateStatus()
	{
		Log.d("////////////  upgrade >> ", "how many");
		
		String[] nCarStatus;
		try {
			// Any exception here is swallowed, including a null strCarStatus or fewer than twelve
			// fields. In that case the screen is left unchanged.
			if(strCarStatus.length()>0)
			{
				nCarStatus = strCarStatus.split("\\|");
	    	    // The code treats field 11 = "2" as a running engine and marks it started.
	    	    if(nCarStatus[11].equals("2")){
	    	    	FuncMainBtnBgChange("엔진시동", "");
	    	    	showRemoteRemainTime(strRemoteRemainTime);
    	    		strEngineStatus = "start";
    	    		strEngineStartOk = "OK";
	    	    }
	    	        	    		    	    	    	    	
	    	    nCarStatus[13].equals("1");
	    	    nCarStatus[14].equals("1");
			}	    	
	    	if(strFunctionData.length()>0)
    		{
    	    	// Both arrays are filled from the same split of strFunctionData.
    	    	strArrFunc = strFunctionData.split("\\|");
	    	    strArrFuncData = strFunctionData.split("\\|");
    		}
		}catch(Exception ex){
			
		}
	}
	
	
	/**
	 * This is static, so every instance of this screen shares it.
	 */
	private static String mCarMACAddr = null;
	public static String getCarMACAddr() {
		return mCarMACAddr;
	}


	public String getCarSetValueData() {
		return strCarSetValueData;
	}

	public boolean getBTTransRequest() {
		return mBTTransRequest;
	}

	public void setBTTransRequest(boolean mBTTransRequest) {
		this.mBTTransRequest = mBTTransRequest;
	}

	public int getBTTransStatus() {
		return mBTTransStatus;
	}

	public void setBTTransStatus(int mBTTransStatus) {
		this.mBTTransStatus = mBTTransStatus;
	}

	public void viewWatchStatus(int shock, int lowstart, int lowvol){
		String lowMsg = "";
		
		// Only nonzero counts are listed. If all three are zero, the dialog shows an empty
		// message.
		if(shock > 0){
			lowMsg += "Shock detection count : " + shock + "\r\n";
		}
		
		if(lowstart > 0){
			lowMsg += "Low voltage start-up count : " + lowstart + "\r\n";
		}
		
		if(lowvol > 0){
			lowMsg += "Low voltage detection count : " + lowvol + "\r\n";
		}
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle("저장된 차량 상태 정보")
	    .setMessage(lowMsg)
	    .setCancelable(false)
	    .setPositiveButton("확인",
	            new DialogInterface.OnClickListener() {
	                @Override
	                public void onClick(DialogInterface dialog, int whichButton) {
	                }
	    });
	    final AlertDialog alert = builder.create();
	    
	    alert.show();
	}

}
