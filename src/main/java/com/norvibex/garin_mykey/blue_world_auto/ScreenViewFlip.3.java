package com.norvibex.garin_mykey.blue_world_auto;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import java.util.concurrent.ExecutionException;

/*
 * Screen activity that flips between pages and handles touch navigation, password entry,
 * function settings and vehicle status popups.
 */
@TargetApi(23)
public class ScreenViewFlip extends Activity implements View.OnTouchListener {

	/**
	 * Number of pages in the flipper, indexed 0 to 4.
	 */
	public static int countIndexes = 5;
	private configs conf;
	Handler hd;

	private BluetoothService mService = null;
	private boolean mIsOpenBTEnableWindow = false;
	private boolean mBTTransRequest = false;
	private int mBTTransStatus = 0; //0=null, 1=요청성공, 2=요청실패
	private boolean mAppIsLocked  = false; //잠금상태 구분
	private int mBTHDPOPCheckTime = 0; //응답체크 카운터
	private int mBTHDPOPCheckTimeMax = 0; //응답종료 요청 카운터
	/**
	 * 999 means no Bluetooth command is in progress. It is restored after every reply or timeout.
	 */
	private int mCurrentcatType = 999;
	private int mCurrentdatType = 999;
	private String mCurrentdatValue = "";

	private Handler mBTPOPhd;

	private int m_nPreTouchPosX;

	private ViewFlipper m_viewFlipper;
	public int currentIndex;

	private final Handler mBtHandler;

	String[] strArrFunc;
	String[] strArrFuncData;
	String strGetAuthMasterCode;
	String strRemoteRemainTime = "";
	Boolean ThisAuthOk;

	String strSecondCode;
	public String saveData;

	String strEngineStatus;
	String strEngineStartOk;

	int intCheckTime;
	String strAppLockPwTmp;
	String strCarStatus;
	String strFunctionData;
	String strIsOK;
	int _intTouchTmp;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// A refusal only shows an information dialog. The activity keeps running.
			case 1: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Log.d("BT_ScreenViewFlip", "coarse location permission granted");
				} else {
					final AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("Functionality limited");
					builder.setMessage("Since location access has not been granted, this app will not be able to discover beacons when in the background.");
					builder.setPositiveButton(android.R.string.ok, null);
					builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
						}

					});
					builder.show();
				}
				return;
			}
		}
	}


	@TargetApi(17)
	public void FuncFunctionBtnReset() {
		ImageButton btnFuncMykey;
		ImageButton btnFuncAutoDoor;
		ImageButton btnFuncMute;
		ImageButton btnFuncLowVoltAlert;
		ImageButton btnFuncLowVoltTime;
		ImageButton btnFuncSunRoof;
		ImageButton btnFuncSlidingDoor;
		ImageButton button;
		btnFuncMykey = (ImageButton) findViewById(R.id.btnFuncMykey);
		btnFuncAutoDoor = (ImageButton) findViewById(R.id.btnFuncAutoDoor);
		btnFuncMute = (ImageButton) findViewById(R.id.btnFuncMute);
		btnFuncLowVoltAlert = (ImageButton) findViewById(R.id.btnFuncLowVoltAlert);
		btnFuncLowVoltTime = (ImageButton) findViewById(R.id.btnFuncLowVoltTime);
		btnFuncSunRoof = (ImageButton) findViewById(R.id.btnFuncSunRoof);
		btnFuncSlidingDoor = (ImageButton) findViewById(R.id.btnFuncSlidingDoor);
		button = (ImageButton) findViewById(R.id.btnFunctionSave);

		String[] strArrFunc = strFunctionData.split("\\|");
		Log.d("리셋 strFunctionData ", strFunctionData);

		// The fresh split goes to strArrFuncData. The field strArrFunc read below is not assigned
		// in this method.
		strArrFuncData = strArrFunc;

		// Both arrays need seven entries (0 to 6). A shorter array or a null lands in the catch,
		// and buttons already set keep their new background.
		try {

			Log.d("strArrFunc0", strArrFunc[0]);
			Log.d("strArrFunc1", strArrFunc[1]);
			Log.d("strArrFunc2", strArrFunc[2]);
			Log.d("strArrFunc3", strArrFunc[3]);
			Log.d("strArrFunc4", strArrFunc[4]);
			Log.d("strArrFunc5", strArrFunc[5]);
			Log.d("strArrFunc6", strArrFunc[6]);

			Log.d("strArrFunc0", this.strArrFunc[0]);
			Log.d("strArrFunc1", this.strArrFunc[1]);
			Log.d("strArrFunc2", this.strArrFunc[2]);
			Log.d("strArrFunc3", this.strArrFunc[3]);
			Log.d("strArrFunc4", this.strArrFunc[4]);
			Log.d("strArrFunc5", this.strArrFunc[5]);
			Log.d("strArrFunc6", this.strArrFunc[6]);

			// 버튼 배경은 필드 strArrFunc 값 기준
			if (this.strArrFunc[0].equals("1")) {
				// Only the exact string "1" counts as on. Anything else, including an empty field,
				// shows the off image.
				btnFuncMykey.setBackgroundResource(R.drawable.functionset_b1_1);
			} else {
				btnFuncMykey.setBackgroundResource(R.drawable.functionset_b1_0);
			}

			if (this.strArrFunc[1].equals("1")) {
				btnFuncAutoDoor.setBackgroundResource(R.drawable.functionset_b2_1);
			} else {
				btnFuncAutoDoor.setBackgroundResource(R.drawable.functionset_b2_0);
			}
			if (this.strArrFunc[2].equals("1")) {
				btnFuncMute.setBackgroundResource(R.drawable.functionset_b3_1);
			} else {
				btnFuncMute.setBackgroundResource(R.drawable.functionset_b3_0);
			}
			if (this.strArrFunc[3].equals("1")) {
				btnFuncLowVoltAlert.setBackgroundResource(R.drawable.functionset_b4_1);
			} else {
				btnFuncLowVoltAlert.setBackgroundResource(R.drawable.functionset_b4_0);
			}
			if (this.strArrFunc[4].equals("1")) {
				btnFuncLowVoltTime.setBackgroundResource(R.drawable.functionset_b5_1);
			} else {
				btnFuncLowVoltTime.setBackgroundResource(R.drawable.functionset_b5_0);
			}
			if (this.strArrFunc[5].equals("1")) {
				btnFuncSunRoof.setBackgroundResource(R.drawable.functionset_b6_1);
			} else {
				btnFuncSunRoof.setBackgroundResource(R.drawable.functionset_b6_0);
			}
			if (this.strArrFunc[6].equals("1")) {
				btnFuncSlidingDoor.setBackgroundResource(R.drawable.functionset_b7_1);
			} else {
				btnFuncSlidingDoor.setBackgroundResource(R.drawable.functionset_b7_0);
			}

			Log.d("사용자설정 Load...", "333>>" + strArrFunc[6]);

		} catch (Exception e) {
			Log.d("Func Load...", "error");
		}
	}

	public void FuncErrorStatusOpen(int intTime) {
		// 최소 3초 지연
		int delay = intTime < 1000 ? 3000 : intTime;
		// An intTime of 500 waits 3000 ms, while 1500 waits 1500 ms, so only values below 1000 are
		// raised.
		Handler hd = new Handler();
		hd.postDelayed(new Runnable() {
			@Override
			public void run() {
				Button btnStatusPopup = (Button) findViewById(R.id.btnStatusPopup);
				btnStatusPopup.performClick();
			}
		}, delay);
	}

	public void FuncXYReset() {
		
	}

	/*
	 * 설명 : 차량 상태 요청 후 타이머로 결과 확인
	 */

	public void FuncPopupStatus(String strStatus) {
		try {
			// The value returned here is only logged. The status used below comes from polling
			// getCarStatus.
			String result = (String) new Http()
					.execute("mode=" + "New_Car_Status_Get" + "&PhoneNum=" + conf.getPhone() + "&secondcode="
							+ strSecondCode + "&mastercode=")
					.get();
			
			Log.d("결과값 데이터 >>", result);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		FuncLoadingBar2View();
		final getCarStatus gcStatus;
		gcStatus = new getCarStatus();
		gcStatus.setPhone(conf.getPhone());
		gcStatus.setSecondCode(strSecondCode);
		gcStatus.Start();
		
		FuncProcBar2("view");
		intCheckTime = 0;
		strIsOK = "";
		hd = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				intCheckTime++;
				// Up to 30 ticks one second apart, so about 30 seconds before the network warning.
				if (intCheckTime < 30) {
					Log.d("인증 데이터 카운터 .>> ", String.valueOf(intCheckTime));

					// The "1|" prefix shifts every field by one, so index 7 after the split is
					// field 6 of getResult().
					strGetAuthMasterCode = "1|" + gcStatus.getResult();

					if (strGetAuthMasterCode.indexOf("RESULT_OK") > -1) {
						FuncMainLoading("");
						Intent popup_status = new Intent(ScreenViewFlip.this, popup_status.class);
						// 더 넘어갈 데이터는 끈에 붙여서 고고..
						popup_status.putExtra("strPhone", conf.getPhone());
						popup_status.putExtra("strStatus", strStatus);
						popup_status.putExtra("strSecondCode", strSecondCode);
						startActivity(popup_status);
						strIsOK = "ok";
						// Setting the count to 30 ends polling. The post below still runs once
						// more, and that last tick takes the else branch, where strIsOK "ok"
						// suppresses the network warning.
						intCheckTime = 30;
						FuncTopTime();
						String[] strArrStatus = strGetAuthMasterCode.split("\\|");

						try {
							if(strArrStatus[7].equals("2")) {
								FuncMainBtnBgChange("엔진시동", "");
								strEngineStatus = "start";
								strEngineStartOk = "OK";
							}
						}catch (Exception e){
							Log.d("Func Load...", "error");
						}

						Log.d("상태 데이터 확인.", strGetAuthMasterCode);
						hd.removeMessages(0);
					}

					hd.sendEmptyMessageDelayed(0, 1000);
				} else {
					FuncProcBar2("");
					if (!strIsOK.equals("ok")) {
						FuncMainMsgNoClose("Network status is instable.\r\nCheck the network status.", "ok");
					}
					hd.removeMessages(0);
				}
			}
		};
		hd.sendEmptyMessage(0);

	}

	/*
	 * 블루투스 상태 확인 후 상태조회 데이터 전송
	 * */

	public void FuncBTPopupStatus() {

		if(FuncgetBTState()) {

			// While a request is still pending, a second call sends nothing and opens the popup
			// with the last strCarStatus held.
			if(mBTTransRequest == false) {
				mBTTransRequest = true;
				mBTTransStatus = 0;
				mCurrentcatType = 2;
				mCurrentdatType = 0;
				mCurrentdatValue = "100000000"; //상태조회
				mBTHDPOPCheckTimeMax = 10;
				sendCommand(mCurrentcatType, mCurrentdatValue, false);
				mBTHDPOPCheckTime = 0;
				FuncProcBar2("view");

				mBTPOPhd = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						mBTHDPOPCheckTime++;

						if(mBTTransStatus == 1 ) {
							Log.d("팝업창 상태요청" , "성공");
							mBTTransRequest = false;
							mBTTransStatus = 0;
							// Setting the counter to 999 stops the re-post at the check below and
							// marks the reply as received, so the branch at the end opens the
							// status popup instead of the timeout message. A failure reply (status
							// 2) does the same, so it also opens the popup.
							mBTHDPOPCheckTime = 999;
							mCurrentcatType = 999;
							mCurrentdatType = 999;
							mCurrentdatValue = "";
							mBTPOPhd.removeMessages(0);
						}else {
							if(mBTTransStatus == 2 ) {
								Log.d("팝업창 상태요청" , "실패");
								mBTTransRequest = false;
								mBTTransStatus = 0;
								mBTHDPOPCheckTime = 999;
								mCurrentcatType = 999;
								mCurrentdatType = 999;
								mCurrentdatValue = "";
								mBTPOPhd.removeMessages(0);
							}
						}

						// With a maximum of 10 and one tick per second, a request with no reply
						// shows the timeout message after about ten seconds.
						if (mBTHDPOPCheckTime < mBTHDPOPCheckTimeMax) {
							mBTPOPhd.sendEmptyMessageDelayed(0,1000);
						}else {
							if(mBTHDPOPCheckTime != 999 ) {//타임아웃 상태
								FuncMainMsgNoClose("No response from the vehicle.\r\nCheck the vehicle status.", "ok");
								FuncProcBar2("");
								mBTTransRequest = false;
								mBTTransStatus = 0;
								mCurrentcatType = 999;
								mCurrentdatType = 999;
								mCurrentdatValue = "";
							}else{ //수신값 확인했을때
								FuncProcBar2("");
								Intent popup_status = new Intent(ScreenViewFlip.this,popup_status.class);
								// 더 넘어갈 데이터는 끈에 붙여서 고고..
								popup_status.putExtra("strCarStatus", strCarStatus);
								popup_status.putExtra("strRemoteRemainTime", strRemoteRemainTime);
								startActivity(popup_status);

								FuncTopTime();

								String[] strArrStatus = strCarStatus.split("\\|");

								// The engine flag is field 11 of strCarStatus, so the string needs
								// at least twelve pipe-separated fields.
								if (strArrStatus[11].equals("2")) {
									FuncMainBtnBgChange("엔진시동", "");
									strEngineStatus = "start";
									strEngineStartOk = "OK";
								}

							}
							mBTPOPhd.removeMessages(0);
						}

					}
				};
				mBTPOPhd.sendEmptyMessage(0);

			}else{
				Intent popup_status = new Intent(ScreenViewFlip.this,popup_status.class);
				// 더 넘어갈 데이터는 끈에 붙여서 고고..
				popup_status.putExtra("strCarStatus", strCarStatus);
				popup_status.putExtra("strRemoteRemainTime", strRemoteRemainTime);
				startActivity(popup_status);

				FuncTopTime();
			}

		}else{
			funcToast("BlueTooth is not connected.");
		}

	}

	/*
	 * 설명 : 입력된 비밀번호 자릿수만큼 별표 표시
	 */

	ImageView imgPw1, imgPw2, imgPw3, imgPw4;

	public void FuncPassWordSet(String password) {
		Log.d("입력된 비번확인,", String.valueOf(password.length()));

		imgPw1 = (ImageView) findViewById(R.id.imgPw1);
		imgPw2 = (ImageView) findViewById(R.id.imgPw2);
		imgPw3 = (ImageView) findViewById(R.id.imgPw3);
		imgPw4 = (ImageView) findViewById(R.id.imgPw4);

		imgPw1.setImageResource(R.drawable.bdot);
		imgPw2.setImageResource(R.drawable.bdot);
		imgPw3.setImageResource(R.drawable.bdot);
		imgPw4.setImageResource(R.drawable.bdot);

		// Each dot turns into a star once that many characters are entered. Input longer than four
		// still shows four stars.
		if (password.length() >= 1) {
			imgPw1.setImageResource(R.drawable.bstar);
		}
		if (password.length() >= 2) {
			imgPw2.setImageResource(R.drawable.bstar);
		}
		if (password.length() >= 3) {
			imgPw3.setImageResource(R.drawable.bstar);
		}
		if (password.length() >= 4) {
			imgPw4.setImageResource(R.drawable.bstar);
		}
	}
	public void FuncPwCheck() {
		// The stored password is compared only at exactly four characters. Shorter input waits for
		// more digits, and a mismatch clears the entry.
		if (strAppLockPwTmp.length() == 4) {

			Log.d("비번확인,", String.valueOf(strAppLockPwTmp.length()));
			if (FuncGetFileData(5).equals(strAppLockPwTmp)) {
				currentIndex = 1;
				m_viewFlipper.setDisplayedChild(currentIndex); // 메인 페이지로 이동.
				mAppIsLocked = false;
				ThisAuthOk = true;
				Log.i("비번 확인 ", "메인 페이지로 이동,......." + String.valueOf(currentIndex));
			} else {
				Toast.makeText(getApplicationContext(),// 현재 activity의 context
						"Passwords are not correct.", Toast.LENGTH_SHORT) // 토스트에 표시할 텍스트
						.show();
				FuncPWReset();
			}
		}
	}

	public void FuncPWReset() {
		FuncPassWordSet("");
		strAppLockPwTmp = "";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
			case 1:
				// This compares with 1, which is Activity.RESULT_FIRST_USER, not
				// Activity.RESULT_OK.
				if (resultCode == 1) {

					Log.d("RESULT_OK", data.getStringExtra("TextOut"));

					String[] strGD = data.getStringExtra("TextOut").split("\\|");
					String[] arrSD = saveData.split("\\|");

					// Only the first two returned fields are used, written to positions 4 and 5 of
					// saveData. For example, "a|b" turns "0|1|2|3|x|y" into "0|1|2|3|a|b".
					// saveData needs at least six fields.
					if (strGD.length > 1) {

						arrSD[4] = strGD[0];
						arrSD[5] = strGD[1];

						String strArr = arrayJoin("|", arrSD);

						Log.d("최종 데이터 >>", strArr);
						saveData = strArr;
						FuncSetData();
					}
				}

				break;

			case 8052: {
				Log.d("BT_ScreenViewFlip", "onActivityResult " + resultCode);
				// The flag is cleared whether or not Bluetooth was enabled. A refusal closes the
				// activity.
				mIsOpenBTEnableWindow =false;
				if (resultCode == Activity.RESULT_OK) {
					mService = new BluetoothService(this, mBtHandler);
				}else {
					Log.d("BT_ScreenViewFlip", "BT not enabled");
					Toast.makeText(this, R.string.bt_not_enabled_leaving, Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		}
	}

	/**
	 * Joins with glue between items only. An empty array gives "", one item gives it unchanged,
	 * and {"a","b"} with "|" gives "a|b".
	 */
	public static String arrayJoin(String glue, String[] array) {
		String result = "";
		for (int i = 0; i < array.length; i++) {
			result += array[i];
			if (i < array.length - 1)
				result += glue;
		}

		return result;
	}

	private void MoveNextView() {
		m_viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
		m_viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
		Log.d("터치 : currentIndex >> ", String.valueOf(currentIndex) + "=<=" + String.valueOf((countIndexes - 1)));
		// currentIndex stays within 0 to countIndexes - 1, that is 0 to 4. Entering page 2 also
		// reloads the function buttons.
		if (currentIndex < countIndexes - 1) {
			m_viewFlipper.showNext();
			currentIndex++;
			Log.d("currentIndex >> ", String.valueOf(currentIndex));
			if (currentIndex == 1) {
				FuncNowCarStatus();
			}

			if (currentIndex == 2) {
				FuncNowCarStatus();
				FuncFunctionBtnReset();
			}
		}
	}

	private void MovewPreviousView() {
		m_viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
		m_viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
		Log.d("터치 : currentIndex >> ", String.valueOf(currentIndex) + "=<=");
		// Going back stops at index 0.
		if (currentIndex != 5 && currentIndex > 0) {
			m_viewFlipper.showPrevious();
			currentIndex--;
			Log.d("currentIndex >> ", String.valueOf(currentIndex));
			if (currentIndex == 1) {
				FuncNowCarStatus();
			}
			if (currentIndex == 2) {
				FuncNowCarStatus();
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The x position at press is kept so the release can be measured against it.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			m_nPreTouchPosX = (int) event.getX();

		if (event.getAction() == MotionEvent.ACTION_UP) {

			// Before the password check passes, the release returns false and no page change
			// happens.
			if (!ThisAuthOk) { // 터치 인증
				Log.d("터치인증", "실패?");
				return false;
			}

			int nTouchPosX = (int) event.getX();
			// A swipe must move strictly more than _intTouchTmp pixels. Right-to-left goes to the
			// next page, left-to-right to the previous one, and equal positions do nothing.
			if (nTouchPosX < m_nPreTouchPosX) {

				// 현재 터치 포인트가 더 작으면 왼쪽이동.
				if ((m_nPreTouchPosX - nTouchPosX) > _intTouchTmp) {

					MoveNextView();

				}
			} else {

				if (nTouchPosX > m_nPreTouchPosX) {
					if ((nTouchPosX - m_nPreTouchPosX) > _intTouchTmp) {
						MovewPreviousView();
					}
				}

			}
			m_nPreTouchPosX = nTouchPosX;
		}
		// Returning true for the press is what lets the later release reach this listener.
		return true;

	}


}
