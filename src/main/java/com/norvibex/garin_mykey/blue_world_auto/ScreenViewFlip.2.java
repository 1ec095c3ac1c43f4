package com.norvibex.garin_mykey.blue_world_auto;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import java.util.zip.CRC32;

@TargetApi(Build.VERSION_CODES.M)
public class ScreenViewFlip extends Activity implements OnTouchListener {
    private BluetoothAdapter mBluetoothAdapter = null;//블루투스 앱수행 시 필요 기본 프로퍼티
    private static String mCarMACAddr = null;//블루투스 Car MAC Address값

    private String mSerialNumber = null;       //시리얼넘버
    private String mSNCode = "";               //인증번호
    static ProgressBar PB2;
    Vibrator vibe;

    static Activity thisActivity = null;//현재 View 인스턴스
    public static Context mContext;//Context 얻기 : 현재 View 정보

    private EditText mTbSerial;
    private EditText mTbCode;

    private boolean mBTTransRequest = false;
    private int mBTTransStatus = 0;
    private boolean mAppIsLocked = false;
    private boolean mBTAuthRequest = false;

    public int isRemoteStart=0;

    private int mBTHDFCheckTime = 0;
    private int mBTHDFCheckTimeMax = 0;
    private Handler mBTFunchd;

    private int mCurrentcatType = 999;
    private int mCurrentdatType = 999;
    private String mCurrentdatValue = "";

    Boolean ThisAuthOk;

    TextView txtMainMsg;
    TextView txtRETime;
    TextView txtTime;
    ImageView imgAni;
    int _W;
    int _H;

    String strCarStatus;
    String strFunctionData;
    String[] strArrFunc;
    String[] strArrFuncData;
    String strFuncLowVoltAlert;
    String strFuncLowVoltEngine;
    ImageButton imgSMSDLeftOpen;
    ImageButton imgSMSDLeftClose;
    ImageButton imgSMSDRightClose;
    ImageButton imgSMSDRightOpen;
    ImageButton imgSUNROOFOpen;
    ImageButton imgSUNROOFClose;
    ImageButton imgTILTOpen;
    String strAppLockPwTmp;

    public String saveData;

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_flipper);
        imgAni=(ImageView)findViewById(R.id.imgAni);

        PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // 장치가 블루투스를 지원하지 않으면 종료
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, "Bluetooth is disabled, shut down the application.", Toast.LENGTH_LONG).show();
            finish();
        } else {
            mContext = this;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("This app needs location access");
                    builder.setMessage("Please grant location access so this app can detect beacons.");
                    builder.setPositiveButton(android.R.string.ok, null);
                    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
                        }
                    });
                    builder.show();
                }
            }

            try{
                FuncGetData();
                Log.d("등록된 데이터 : saveData >>",saveData);
                if(saveData.length()>5){
                    String[] arrSaveData= saveData.split("\\|");
                    mCarMACAddr=arrSaveData[0];
                    Log.d("reloadMacAddr",mCarMACAddr);
                    mSerialNumber=arrSaveData[1];
                    mSNCode=arrSaveData[2];
                }
            }catch(Exception e) {
            }

            vibe = (Vibrator) getSystemService(VIBRATOR_SERVICE);//진동 서비스 가져오기
            //시작화면 보여주기
            startActivity(new Intent(this, Splash.class));

            thisActivity = this;

            //flipper 설정
            m_viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper1);
            m_viewFlipper.setOnTouchListener(this);

            int _W = getWinWidth();
            int _H = getWinHeight();
            Log.d("화면 가로/세로 사이즈 >>", String.valueOf(_W) + " /" + String.valueOf(_H));
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int DisplayDPI=metrics.densityDpi;

            Log.d("TAG", "densityDPI = " + metrics.densityDpi);

            String tmpMsg = "화면 가로/화면세로/DPI" + String.valueOf(_W) + " /" + String.valueOf(_H)+"/"+String.valueOf(DisplayDPI);
            //출력할 layout 생성
            LinearLayout sub1 ;
            LinearLayout sub2 ;
            LinearLayout sub3 ;
            LinearLayout sub4 ;
            LinearLayout sub5 ;
            LinearLayout sub6 ;
            sub3 = (LinearLayout) View.inflate(this, R.layout.sub_view3_1, null);
            if (_W < 500) { //500이하
                sub1 = (LinearLayout) View.inflate(this, R.layout.sub_view_bc_2, null);
                sub2 = (LinearLayout) View.inflate(this, R.layout.sub_view2_5_1, null);
                sub4 = (LinearLayout) View.inflate(this, R.layout.sub_view4_2, null);
                Log.d("화면출력 >> ", "500 이하");
            } else if (_W == 720) { // 720 사이즈
                if (_H == 1280) {
                    if (DisplayDPI>=210 &&  DisplayDPI<240) {

                        sub1 = (LinearLayout) View.inflate(this, R.layout.sub_view_bc_2, null);
                    } else {
                        sub1 = (LinearLayout) View.inflate(this, R.layout.sub_view_bc_2, null);
                    }
                } else {
                    sub1 = (LinearLayout) View.inflate(this, R.layout.sub_view_bc_2, null);
                }
                if (DisplayDPI>=210 &&  DisplayDPI<240) {
                    sub2 = (LinearLayout) View.inflate(this, R.layout.sub_view2_5_1, null);

                } else if (DisplayDPI==240) {
                    sub2 = (LinearLayout) View.inflate(this, R.layout.sub_view2_5_1, null);
                } else {
                    sub2 = (LinearLayout) View.inflate(this, R.layout.sub_view2_5_1, null);
                }

                sub4 = (LinearLayout) View.inflate(this, R.layout.sub_view4_2, null);
                Log.d("화면출력 >> ", "720 사이즈 ");
            } else if (_W == 1440) { // 1440 사이즈
                if (_H == 2392) {
                    sub1 = (LinearLayout) View.inflate(this, R.layout.sub_view_bc_2, null);
                }   else if (DisplayDPI==560) {

                        sub1 = (LinearLayout) View.inflate(this, R.layout.sub_view_bc_3, null);
                }  else {
                        sub1 = (LinearLayout) View.inflate(this, R.layout.sub_view_bc_2, null);
                }
                if (DisplayDPI==560) {
                    sub2 = (LinearLayout) View.inflate(this, R.layout.sub_view2_5_1, null);

                }  else  {
                    sub2 = (LinearLayout) View.inflate(this, R.layout.sub_view2_5_1, null);
                }
                if (DisplayDPI==560) {
                    sub4 = (LinearLayout) View.inflate(this, R.layout.sub_view4_700, null);
                }  else  {
                    sub4 = (LinearLayout) View.inflate(this, R.layout.sub_view4_700_1, null);
                }
                Log.d("화면출력 >> ", "1440 사이즈 ");
            }  else if (_W >=1079 && _W<=1080) { // 1080 사이즈
                if (_H == 1776) {
                    sub1 = (LinearLayout) View.inflate(this, R.layout.sub_view_bc_2, null);
                }  else {
                    sub1 = (LinearLayout) View.inflate(this, R.layout.sub_view_bc_2, null);
                }
                sub2 = (LinearLayout) View.inflate(this, R.layout.sub_view2_5_1, null);
                sub4 = (LinearLayout) View.inflate(this, R.layout.sub_view4_700, null);

                Log.d("화면출력 >> ", "1080 사이즈 ");
            } else {
                sub1 = (LinearLayout) View.inflate(this, R.layout.sub_view_bc_2, null);
                sub2 = (LinearLayout) View.inflate(this, R.layout.sub_view2_5_1, null);
                sub4 = (LinearLayout) View.inflate(this, R.layout.sub_view4_700, null);
                Log.d("화면출력 >> ", "500 이상");
            }
            sub5 = (LinearLayout) View.inflate(this, R.layout.sub_view5_1, null);
            sub6 = (LinearLayout) View.inflate(this, R.layout.sub_app_lock, null);

            //List child Layout
            m_viewFlipper.addView(sub1);
            m_viewFlipper.addView(sub2);
            m_viewFlipper.addView(sub3);//sub_view3_1
            m_viewFlipper.addView(sub4);
            m_viewFlipper.addView(sub5);//sub_view5_1
            m_viewFlipper.addView(sub6);//sub_app_lock
            ///////////////Main/////////////////////////////
            txtTime = (TextView) findViewById(R.id.txtTime);txtTime.setVisibility(View.GONE);

            PB2 = (ProgressBar) findViewById(R.id.progressBar2);

            Log.d("Load View", "View Flip");

            try {
                if(FuncgetBTState()){
                    Log.d("블루투스연결 ", "Connect...");
                }else{
                    Log.d("블루투스연결 ", "ERROR...");
                }
            }catch(NullPointerException e){}

            if (FuncGetFileData(4).equals("1")){
                mAppIsLocked=true;

                currentIndex=5;
                m_viewFlipper.setDisplayedChild(currentIndex);
                Log.d("비번입력 들어와?",  "들어오나?");
                if (mSNCode.length()>5) {
                    ThisAuthOk=true;
                }else{
                    ThisAuthOk=false;
                }
            }else {
                if (mSNCode.length()>5) {
                    ThisAuthOk=true;
                    m_viewFlipper.showNext();
                    currentIndex=1;
                    Log.d("인증OK? >>",  mSNCode);
                }else{
                    ThisAuthOk=false;
                    currentIndex=0;
                    Log.d("인증notOK? >>",  "Non");
                }
            }

            txtRETime = (TextView) findViewById(R.id.txtRETime);
            txtMainMsg = (TextView) findViewById(R.id.txtMainMsg);txtMainMsg.setVisibility(View.GONE);

            strCarStatus.indexOf("error");

            // 사용자 등록
            try{
                mTbSerial=(EditText)findViewById(R.id.tbSerial);
                mTbCode=(EditText)findViewById(R.id.tbCode);
                if(mSerialNumber.length()>5) mTbSerial.setText(mSerialNumber);
                if(mSNCode.length()>2) mTbCode.setText(mSNCode);
            }catch(Exception e){}

            ImageButton button = (ImageButton) findViewById(R.id.btnConnect);
            ImageButton btnBtSearch = (ImageButton) findViewById(R.id.btnSearch);

            btnBtSearch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSerialNumber = mTbSerial.getText().toString();
                    mSNCode = mTbCode.getText().toString();

                    boolean errorFlag = true;

                    if (mSerialNumber.getBytes().length > 0 && mSNCode.getBytes().length > 0) {

                        // 시리얼넘버와 인증코드 확인
                        CRC32 mCrc=new CRC32();
                        mCrc.reset();
                        mCrc.update(Integer.parseInt(mSerialNumber));
                        String ret=String.valueOf(mCrc.getValue());
                        if (ret.equals(mSNCode)) errorFlag = false;
                    }

                    if (errorFlag) {
                        // 시리얼번호 및 인증번호가 올바르지 않을 경우
                        funcToast("You've input invalid serial or code numbers");
                        return;
                    } else {
                        FuncDataSave(1, mSerialNumber);
                        FuncDataSave(2, mSNCode);
                        FuncSetData(); // 입력한 시리얼/인증번호 저장

                        mBTAuthRequest=true;
                        doDiscovery();

                    }
                }
            });


            ///원격 제어 버튼///
            Button btnDoorClose = (Button) findViewById(R.id.btnDoorClose);
            btnDoorClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BTTransaction(1, "1", false);
                }
            });
            Button btnDoorUnLock = (Button) findViewById(R.id.btnDoorUnLock);
            btnDoorUnLock.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BTTransaction(2,  "1", false);
                }
            });
            Button btnTrunk = (Button) findViewById(R.id.btnTrunk);
            btnTrunk.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BTTransaction(3,  "1", false);
                }
            });
            Button btnPanicSound = (Button) findViewById(R.id.btnPanicSound);
            btnPanicSound.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BTTransaction(6,  "1", false);
                }
            });
            Button btnPanicRight = (Button) findViewById(R.id.btnPanicRight);
            btnPanicRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BTTransaction(7,  "1", false);
                }
            });
            Button btnEngine = (Button) findViewById(R.id.btnEngine);
            btnEngine.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    isRemoteStart=1;
                    BTTransaction(8,  "1", false);
                }
            });
            Button btnLoadingBg = (Button) findViewById(R.id.btnLoadingBg);
            btnLoadingBg.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("잠금버튼 >>", "액션 막기.");
                }
            });



            Button btnSideMenuSunRoof = (Button) findViewById(R.id.btnSideMenuSunRoof);
            btnSideMenuSunRoof.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            Button btnLoadingBarBg2_1 = (Button) findViewById(R.id.btnLoadingBarBg2_1);
            btnLoadingBarBg2_1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            ///Sunroof & Slding////
            ImageButton imgSMSDLeftOpen=(ImageButton)findViewById(R.id.imgSMSDLeftOpen);
            imgSMSDLeftOpen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BTTransaction(5,  "1", false);
                }
            });
            ImageButton imgSMSDLeftClose=(ImageButton)findViewById(R.id.imgSMSDLeftClose);
            imgSMSDLeftClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BTTransaction(5,  "2", false);
                }
            });
            ImageButton imgSMSDRightOpen=(ImageButton)findViewById(R.id.imgSMSDRightOpen);
            imgSMSDRightOpen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BTTransaction(5,  "3", false);
                }
            });
            ImageButton imgSMSDRightClose=(ImageButton)findViewById(R.id.imgSMSDRightClose);
            imgSMSDRightClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BTTransaction(5,  "4", false);
                }
            });
            ImageButton imgSUNROOFOpen=(ImageButton)findViewById(R.id.imgSUNROOFOpen);
            imgSUNROOFOpen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BTTransaction(4,  "2", false);
                }
            });
            ImageButton imgSUNROOFClose=(ImageButton)findViewById(R.id.imgSUNROOFClose);
            imgSUNROOFClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BTTransaction(4,  "1", false);
                }
            });
            ImageButton imgTILTOpen=(ImageButton)findViewById(R.id.imgTILTOpen);
            imgTILTOpen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BTTransaction(4,  "3", false);
                }
            });

            ///Function Set////
            final ImageButton btnFuncMykey=(ImageButton)findViewById(R.id.btnFuncMykey);
            final ImageButton btnFuncAutoDoor=(ImageButton)findViewById(R.id.btnFuncAutoDoor);
            final ImageButton btnFuncMute=(ImageButton)findViewById(R.id.btnFuncMute);
            final ImageButton btnFuncLowVoltAlert=(ImageButton)findViewById(R.id.btnFuncLowVoltAlert);
            final ImageButton btnFuncLowVoltTime=(ImageButton)findViewById(R.id.btnFuncLowVoltTime);
            final ImageButton btnFuncSunRoof=(ImageButton)findViewById(R.id.btnFuncSunRoof);
            final ImageButton btnFuncSlidingDoor=(ImageButton)findViewById(R.id.btnFuncSlidingDoor);
            final ImageButton btnFunctionSave = (ImageButton) findViewById(R.id.btnFunctionSave);

            Log.d("strFunctionData",strFunctionData);
            strArrFunc =strFunctionData.split("\\|");
            strArrFuncData =strFunctionData.split("\\|");
            Log.d("strArrFuncData", String.valueOf(strArrFuncData.length));
            try {
                if(strArrFunc[0].equals("1")){btnFuncMykey.setBackgroundResource(R.drawable.functionset_b1_1);} else {btnFuncMykey.setBackgroundResource(R.drawable.functionset_b1_0);}
                if(strArrFunc[1].equals("1")){btnFuncAutoDoor.setBackgroundResource(R.drawable.functionset_b2_1);} else {btnFuncAutoDoor.setBackgroundResource(R.drawable.functionset_b2_0);}
                if(strArrFunc[2].equals("1")){btnFuncMute.setBackgroundResource(R.drawable.functionset_b3_1);} else {btnFuncMute.setBackgroundResource(R.drawable.functionset_b3_0);}
                if(strArrFunc[3].equals("1")){btnFuncLowVoltAlert.setBackgroundResource(R.drawable.functionset_b4_1);} else {btnFuncLowVoltAlert.setBackgroundResource(R.drawable.functionset_b4_0);}
                if(strArrFunc[4].equals("1")){btnFuncLowVoltTime.setBackgroundResource(R.drawable.functionset_b5_1);} else {btnFuncLowVoltTime.setBackgroundResource(R.drawable.functionset_b5_0);}

                Log.d("사용자설정 Load...", "1111>>"+saveData);

                saveData.split("\\|");
                if(strArrFunc[5].equals("1")){btnFuncSunRoof.setBackgroundResource(R.drawable.functionset_b6_1);} else {btnFuncSunRoof.setBackgroundResource(R.drawable.functionset_b6_0);}
                Log.d("사용자설정 Load...",  "222>>" +strArrFunc[5]);
                if(strArrFunc[6].equals("1")){btnFuncSlidingDoor.setBackgroundResource(R.drawable.functionset_b7_1);} else {btnFuncSlidingDoor.setBackgroundResource(R.drawable.functionset_b7_0);}
                Log.d("사용자설정 Load...",  "333>>"+strArrFunc[6]);
            } catch(Exception e) { Log.d("Func Load...",  "error");}

            btnFuncMykey.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(strArrFuncData[0].equals("1")){strArrFuncData[0]="0";btnFuncMykey.setBackgroundResource(R.drawable.functionset_b1_0);Log.d("btnFuncMykey","0");}
                    else { strArrFuncData[0]="1";btnFuncMykey.setBackgroundResource(R.drawable.functionset_b1_1);Log.d("btnFuncMykey","1");}
                }
            });
            btnFuncAutoDoor.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(strArrFuncData[1].equals("1")){strArrFuncData[1]="0";btnFuncAutoDoor.setBackgroundResource(R.drawable.functionset_b2_0);Log.d("btnFuncAutoDoor","0");}
                    else { strArrFuncData[1]="1";btnFuncAutoDoor.setBackgroundResource(R.drawable.functionset_b2_1);Log.d("btnFuncAutoDoor","1");}
                }
            });
            btnFuncMute.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(strArrFuncData[2].equals("1")){strArrFuncData[2]="0";btnFuncMute.setBackgroundResource(R.drawable.functionset_b3_0);Log.d("btnFuncMute","0");}
                    else { strArrFuncData[2]="1";btnFuncMute.setBackgroundResource(R.drawable.functionset_b3_1);Log.d("btnFuncMute","1");}
                }
            });
            btnFuncLowVoltAlert.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    strFuncLowVoltAlert = strArrFuncData[3];
                    strFuncLowVoltEngine = strArrFuncData[4];
                    if(strArrFuncData[3].equals("1")){strArrFuncData[3]="0";strFuncLowVoltAlert="0";btnFuncLowVoltAlert.setBackgroundResource(R.drawable.functionset_b4_0);}
                    else {
                        strArrFuncData[3]="1";strFuncLowVoltAlert="1";btnFuncLowVoltAlert.setBackgroundResource(R.drawable.functionset_b4_1);
                        if(strArrFuncData[4].equals("1")){strArrFuncData[4]="0";strFuncLowVoltEngine="0";btnFuncLowVoltTime.setBackgroundResource(R.drawable.functionset_b5_0);}
                    }
                }
            });
            btnFuncLowVoltTime.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    strFuncLowVoltAlert = strArrFuncData[3];
                    strFuncLowVoltEngine = strArrFuncData[4];
                    if(strArrFuncData[4].equals("1")){strArrFuncData[4]="0";btnFuncLowVoltTime.setBackgroundResource(R.drawable.functionset_b5_0);}
                    else {
                        strArrFuncData[4]="1";btnFuncLowVoltTime.setBackgroundResource(R.drawable.functionset_b5_1);
                        if(strArrFuncData[3].equals("1")){strArrFuncData[3]="0";btnFuncLowVoltAlert.setBackgroundResource(R.drawable.functionset_b4_0);}
                    }
                }
            });
            btnFuncSunRoof.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("버튼 5",strArrFuncData[5]);
                    if(strArrFuncData[5].equals("1")){strArrFuncData[5]="0";btnFuncSunRoof.setBackgroundResource(R.drawable.functionset_b6_0);Log.d("btnFuncSunRoof","0");}
                    else { strArrFuncData[5]="1";btnFuncSunRoof.setBackgroundResource(R.drawable.functionset_b6_1);Log.d("btnFuncSunRoof","1");}
                }
            });
            btnFuncSlidingDoor.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(strArrFuncData[6].equals("1")){strArrFuncData[6]="0";btnFuncSlidingDoor.setBackgroundResource(R.drawable.functionset_b7_0);Log.d("btnFuncSlidingDoor","0");}
                        else { strArrFuncData[6]="1";btnFuncSlidingDoor.setBackgroundResource(R.drawable.functionset_b7_1);Log.d("btnFuncSlidingDoor","1");}
                    } catch (Exception e) {Log.d("Error발생 >>", "btnFuncSlidingDoor.setOnClickListener");
                    }
                }
            });

            final RelativeLayout LayLoadingBarBg = (RelativeLayout) findViewById(R.id.LayLoadingBarBg);
            btnFunctionSave.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FuncgetBTState()) {
                        funcToast("BlueTooth is not connected.");
                        return;
                    }
                    // 사용자 설정 변경
                    if (mBTTransRequest) return;
                    mBTTransRequest = true;
                    mBTTransStatus = 0;
                    mCurrentcatType = 3;
                    mCurrentdatType = 999;
                    mCurrentdatValue = strArrFuncData[0] + strArrFuncData[1] +
                            strArrFuncData[2] + strArrFuncData[3] + strArrFuncData[4] + strArrFuncData[5] + strArrFuncData[6];
                    LayLoadingBarBg.setVisibility(View.VISIBLE);
                    mBTHDFCheckTimeMax = 10;
                    sendCommand(3, mCurrentdatValue, false);
                    mBTHDFCheckTime = 0;
                    // 1초 간격으로 차량 응답을 확인하고, 응답이 없으면 시간 초과 처리
                    mBTFunchd = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            mBTHDFCheckTime++;
                            if (mBTTransStatus == 1) {
                                mBTTransStatus = 0;
                                FuncDataSave(6, strArrFuncData[5]);
                                FuncDataSave(7, strArrFuncData[6]);
                                FuncSetData();
                                Log.d("기능성정", "완료");
                                funcToast("Configured Function settting..");
                                mBTTransRequest = false;
                                mBTHDFCheckTime = 999;
                                mCurrentcatType = 999;
                                mCurrentdatType = 999;
                                mCurrentdatValue = "";
                                LayLoadingBarBg.setVisibility(View.GONE);
                                mBTFunchd.removeMessages(0);
                            } else if (mBTTransStatus == 2) {
                                mBTTransStatus = 0;
                                Log.d("기능성정", "실패");
                                funcToast("Function setting is failed..");
                                mBTTransRequest = false;
                                mBTHDFCheckTime = 999;
                                mCurrentcatType = 999;
                                mCurrentdatType = 999;
                                mCurrentdatValue = "";
                                LayLoadingBarBg.setVisibility(View.GONE);
                                mBTFunchd.removeMessages(0);
                            }
                            if (mBTHDFCheckTime < mBTHDFCheckTimeMax) {
                                mBTFunchd.sendEmptyMessageDelayed(0, 1000);
                            } else {
                                if (mBTHDFCheckTime != 999) {
                                    FuncFunctionBtnReset();
                                    LayLoadingBarBg.setVisibility(View.GONE);
                                    mBTTransRequest = false;
                                    mBTTransStatus = 0;
                                    funcToast("No response from the vehicle.\r\nCheck the vehicle status.");
                                    mCurrentcatType = 999;
                                    mCurrentdatType = 999;
                                    mCurrentdatValue = "";
                                }
                                mBTFunchd.removeMessages(0);
                            }
                        }
                    };
                    mBTFunchd.sendEmptyMessage(0);
                }
            });
            ImageButton btnUserRemoteEngine = (ImageButton) findViewById(R.id.btnUserRemoteEngine);
            btnUserRemoteEngine.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ViewUserRemoteEngine = new Intent(ScreenViewFlip.this, UserRemoteEngine.class);
                    startActivity(ViewUserRemoteEngine);
                }
            });
            ImageButton btnUserLowVoltAlert = (ImageButton) findViewById(R.id.btnUserLowVoltAlert);
            btnUserLowVoltAlert.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ViewUserLowVoltAlert = new Intent(ScreenViewFlip.this, UserLowVoltAlert.class);
                    startActivity(ViewUserLowVoltAlert);
                }
            });
            ImageButton btnUserWarmupTime = (ImageButton) findViewById(R.id.btnUserWarmupTime);
            btnUserWarmupTime.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ViewUserWarmupTime = new Intent(ScreenViewFlip.this, UserWarmupTime.class);
                    startActivity(ViewUserWarmupTime);
                }
            });
            ImageButton btnUserRearEngineIng = (ImageButton) findViewById(R.id.btnUserRearEngineIng);
            btnUserRearEngineIng.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ViewUserRearEngineIng = new Intent(ScreenViewFlip.this, UserRearEngineIng.class);
                    startActivity(ViewUserRearEngineIng);
                }
            });
            ImageButton btnUserUserAppLock = (ImageButton) findViewById(R.id.btnUserAppLock);
            btnUserUserAppLock.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    FuncGetData();
                    Log.d(" 어플 자금 == 등록된 데이터 : saveData >>", saveData);

                    String[] arrSD = saveData.split("\\|");
                    Intent ViewUserrAppLock = new Intent(ScreenViewFlip.this, UserAppLock.class);
                    ViewUserrAppLock.putExtra("strPwUsed", arrSD[4]);
                    ViewUserrAppLock.putExtra("strPw", arrSD[5]);
                    startActivityForResult(ViewUserrAppLock, 1);
                }
            });
            ImageButton btnUserEmergencyDoor = (ImageButton) findViewById(R.id.btnUserEmergencyDoor);
            btnUserEmergencyDoor.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ViewUserEmergencyDoor = new Intent(ScreenViewFlip.this, UserEmergencyDoor.class);
                    startActivity(ViewUserEmergencyDoor);
                }
            });
            ImageButton btnUserStartTime = (ImageButton) findViewById(R.id.btnUserStartTime);
            btnUserStartTime.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ViewUserStartTime = new Intent(ScreenViewFlip.this, UserStartTime.class);
                    startActivity(ViewUserStartTime);
                }
            });
            // 앱서비스 페이지
            ImageButton btnWebLinkMHome = (ImageButton) findViewById(R.id.btnWebLinkMHome);
            btnWebLinkMHome.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/"));
                    startActivity(browserIntent);
                }
            });
            ImageButton btnWebLinkSearch = (ImageButton) findViewById(R.id.btnWebLinkSearch);
            btnWebLinkSearch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/"));
                    startActivity(browserIntent);
                }
            });
            ImageButton btnWebLinkHelp = (ImageButton) findViewById(R.id.btnWebLinkHelp);
            btnWebLinkHelp.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/"));
                    startActivity(browserIntent);
                }
            });
            // 앱잠금 비밀번호 입력
            final ImageButton btn0 = (ImageButton) findViewById(R.id.btn0);
            final ImageButton btn1 = (ImageButton) findViewById(R.id.btn1);
            final ImageButton btn2 = (ImageButton) findViewById(R.id.btn2);
            final ImageButton btn3 = (ImageButton) findViewById(R.id.btn3);
            final ImageButton btn4 = (ImageButton) findViewById(R.id.btn4);
            final ImageButton btn5 = (ImageButton) findViewById(R.id.btn5);
            final ImageButton btn6 = (ImageButton) findViewById(R.id.btn6);
            final ImageButton btn7 = (ImageButton) findViewById(R.id.btn7);
            final ImageButton btn8 = (ImageButton) findViewById(R.id.btn8);
            final ImageButton btn9 = (ImageButton) findViewById(R.id.btn9);
            final ImageButton btnBack = (ImageButton) findViewById(R.id.btnBack);

            btn0.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    strAppLockPwTmp = strAppLockPwTmp + "0";
                    FuncPassWordSet(strAppLockPwTmp);
                    FuncPwCheck();
                }
            });
            btn1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    strAppLockPwTmp = strAppLockPwTmp + "1";
                    FuncPassWordSet(strAppLockPwTmp);
                    FuncPwCheck();
                }
            });
            btn2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    strAppLockPwTmp = strAppLockPwTmp + "2";
                    FuncPassWordSet(strAppLockPwTmp);
                    FuncPwCheck();
                }
            });
            btn3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    strAppLockPwTmp = strAppLockPwTmp + "3";
                    FuncPassWordSet(strAppLockPwTmp);
                    FuncPwCheck();
                }
            });
            btn4.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    strAppLockPwTmp = strAppLockPwTmp + "4";
                    FuncPassWordSet(strAppLockPwTmp);
                    FuncPwCheck();
                }
            });
            btn5.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    strAppLockPwTmp = strAppLockPwTmp + "5";
                    FuncPassWordSet(strAppLockPwTmp);
                    FuncPwCheck();
                }
            });
            btn6.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    strAppLockPwTmp = strAppLockPwTmp + "6";
                    FuncPassWordSet(strAppLockPwTmp);
                    FuncPwCheck();
                }
            });
            btn7.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    strAppLockPwTmp = strAppLockPwTmp + "7";
                    FuncPassWordSet(strAppLockPwTmp);
                    FuncPwCheck();
                }
            });
            btn8.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    strAppLockPwTmp = strAppLockPwTmp + "8";
                    FuncPassWordSet(strAppLockPwTmp);
                    FuncPwCheck();
                }
            });
            btn9.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    strAppLockPwTmp = strAppLockPwTmp + "9";
                    FuncPassWordSet(strAppLockPwTmp);
                    FuncPwCheck();
                }
            });
            btnBack.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (strAppLockPwTmp.length() > 0) {
                        strAppLockPwTmp = strAppLockPwTmp.substring(0, strAppLockPwTmp.length() - 1);
                        FuncPassWordSet(strAppLockPwTmp);
                    }
                }
            });
            // 현재 상태 팝업
            Button btnStatusPopup = (Button) findViewById(R.id.btnStatusPopup);
            btnStatusPopup.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    FuncBTPopupStatus();
                }
            });

            FuncXYReset();
            FuncSideMenu();
        }
    }

    //flipper 설정
    private ViewFlipper m_viewFlipper;

    public int currentIndex;
}
