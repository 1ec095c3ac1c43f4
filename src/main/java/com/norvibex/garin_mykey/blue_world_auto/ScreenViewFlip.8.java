package com.norvibex.garin_mykey.blue_world_auto;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ViewFlipper;

@TargetApi(23)
public class ScreenViewFlip extends Activity implements View.OnTouchListener    {

    private configs conf;
    private String mConnectedDeviceAddr = null;
    private BluetoothAdapter mBluetoothAdapter = null;
    private BluetoothService mService = null;

    private boolean mIsOpenBTEnableWindow = false;
    private boolean mBTIsConnected = false;
    private boolean mBTTransRequest = false;
    private int     mBTTransStatus = 0;
    private boolean mAppIsLocked = false;
    private int     mBTHDSECheckTime = 0;
    private int     mBTHDSECheckTimeMax = 0;
    private Handler mBTSEhd;

    /**
     * Local Bluetooth adapter
     */
    private BluetoothAdapter mBtAdapter;

    private ArrayAdapter<String> mNewDevicesArrayAdapter;

    private ViewFlipper m_viewFlipper;
    public int currentIndex;

    String strSecondCode;
    /**
     * Default in the same pipe-separated form that parseCommand produces: seven fields of "0".
     */
    public String strCarSetValueData = "0|0|0|0|0|0|0";

    /**
     * 999 marks that no command is pending. Each transaction restores it when it ends.
     */
    private int mCurrentcatType = 999;
    private int mCurrentdatType = 999;
    private String mCurrentdatValue = "";


    String strCarStatus, strFunctionData, strAction, strActionOK;
    String strRemoteRemainTime = "";
    private int intSec = 0;

    private AdapterView.OnItemClickListener mDeviceClickListener;
    private final BroadcastReceiver mReceiver;
    private final Handler mBtHandler;


    public String getCarNum() {
        return conf.getPhone();
    }

    public String getCarCode() {
        return strSecondCode;
    }


	@Override
    protected void onResume() {
        super.onResume();
        Log.e("BT_ScreenViewFlip", "+ ON RESUME +");
        if (mService != null) {

            // Starts the service only in state 0 and leaves other states alone.
            if (mService.getState() == 0) {
                mService.start();
                Log.d("블루투스 서비스 시작?", "0");
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("BT_ScreenViewFlip", "++ ON START ++");
        // mBluetoothAdapter must be set before onStart runs. The flag makes the enable request
        // open only once, not on every later start.
        if (!mBluetoothAdapter.isEnabled()) {
            if(!mIsOpenBTEnableWindow) {
                mIsOpenBTEnableWindow = true;
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, 8052);
            }
        } else if (mService == null) {
        	// The service is created only when Bluetooth is already on, and only once until
        	// onDestroy clears it.
        	mService = new BluetoothService(this, mBtHandler);
        	Log.d("온스타트 확인", "두번째");
        }
		// Initialize the array adapter for newly discovered devices
        mNewDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.device_name);
        ListView newDevicesListView = (ListView) findViewById(R.id.new_devices);
        newDevicesListView.setAdapter(mNewDevicesArrayAdapter);
        newDevicesListView.setOnItemClickListener(mDeviceClickListener);

        // Register for broadcasts when a device is discovered
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // The same receiver handles both discovery broadcasts.
        this.registerReceiver(mReceiver, filter);

        // Register for broadcasts when discovery has finished
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        this.registerReceiver(mReceiver, filter);

        // Get the local Bluetooth adapter
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        
    }    
    
    /**
     * Uses mBtAdapter, which onStart sets, so this must not run before onStart. Results come back
     * through the receiver registered there.
     */
    private void doDiscovery() {
        Log.d("BT_ScreenViewFlip", "doDiscovery()");

        // If we're already discovering, stop it
        if (mBtAdapter.isDiscovering()) {
            // Cancelling first makes the request restart the scan rather than continue the one in
            // progress.
            mBtAdapter.cancelDiscovery();
        }

        // Request discover from BluetoothAdapter
        mBtAdapter.startDiscovery();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
        Log.e("BT_ScreenViewFlip", "- ON PAUSE -");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.e("BT_ScreenViewFlip", "-- ON STOP --");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mService != null) {
        	mService.stop();
        	// Cleared so the next onStart creates a new service.
        	mService = null;
        }
        Log.e("BT_ScreenViewFlip", "--- ON DESTROY ---");
        finish();
    }
    
    public boolean sendCommand(int catType, String data, boolean rep) { // 차량
                                                                            // 컨트롤
                                                                            // 명령
                                                                            // 전송
        boolean tmpRet = false;

        String address = mConnectedDeviceAddr;
        long starttime = System.currentTimeMillis(); // 시작 시간 체크
        long endtime = starttime + 5 * 1000;
        // Nothing is sent unless the service exists and reports state 3; in that case the method
        // returns false.
        if (mService != null && mService.getState() == 3) { // BT 연결 됬을 때
            if (mService.getState() == 3) { // 타겟 연결됬을때 명령 전송
                String sendMSG;
                // With rep set, an extra "0@0" section goes before the command. For type 2 and
                // data "01" it sends "*#0@0#2@01*\r\n" instead of "*#2@01*\r\n".
                if (rep) {
                    sendMSG = "*#" + String.valueOf(0) + "@" + String.valueOf(0) + "#" + String.valueOf(catType) + "@" + data + "*" + "\r"
                            + "\n"; // 명령전송
                } else {
                    sendMSG = "*#" + String.valueOf(catType) + "@" + data + "*" + "\r" + "\n"; // 명령전송
                }
                // Uses the platform default charset, which is UTF-8 on Android.
                byte[] send = sendMSG.getBytes(); // String 타입을 byte로 변환
                Log.d("메시지 송신", sendMSG);
                mService.write(send);
                tmpRet = true;
            } else {
                // 타임아웃 처리
                Toast.makeText(getApplicationContext(), "Timeout, no connection to target", Toast.LENGTH_SHORT).show();
            }
        }

        return tmpRet;
    }
    
    
    // Parses a message received over Bluetooth
    public void parseCommand(String rcvMsg) {
        String tmpData = "";
        String tmpActData = "";
        if (rcvMsg.startsWith("*") || rcvMsg.endsWith("*")) {
            Log.d("블루투스 수신", rcvMsg);
            rcvMsg = rcvMsg.substring(1, rcvMsg.length() - 1);
            // After the first and last characters are dropped, a frame such as "*#1@0#2@0101*"
            // becomes "#1@0#2@0101". Splitting that on '#' gives "", "1@0", "2@0101", so element 0
            // is always empty and sections start at index 1. A frame with no '#' has no element 1,
            // and the check below throws.
            String[] aCatRet = rcvMsg.split("\\#");
            for (int i = 0; i < aCatRet.length; i++) {
                Log.d("메시지 파싱 분리" + i, aCatRet[i]);
            }
            // Section 1 carries the reply status. "1…0" marks success and "1…1" marks failure, and
            // mBTTransStatus becomes 1 or 2 only while mBTTransRequest is true. Anything else is a
            // plain update handled by the last branch, which ignores section 3.
            if (aCatRet[1].startsWith("1") && aCatRet[1].endsWith("0")) {
                Log.d("요청 데이터 성공!! 메시지 파싱 개수", "" + aCatRet.length);
                if (mBTTransRequest == true)
                    mBTTransStatus = 1;
                for (int i = 1; i < aCatRet.length; i++) {
                    if (aCatRet[i].startsWith("2")) {
                        tmpData = aCatRet[i].substring(aCatRet[i].indexOf("@") + 1);
                        tmpActData = "";
                        // Puts each character into its own pipe-terminated field, so "1011"
                        // becomes "1|0|1|1|". Readers later split this on '|'.
                        for (int j = 0; j < tmpData.length(); j++) {
                            tmpActData = tmpActData + tmpData.substring(j, j + 1) + "|";
                        }
                        strCarStatus = tmpActData;
                    }
                    if (aCatRet[i].startsWith("3")) {
                    	tmpData = aCatRet[i].substring(aCatRet[i].indexOf("@") + 1);
                        strRemoteRemainTime = tmpData;
                        Log.d("====== strRemoteRemainTime 파싱", strRemoteRemainTime);
                    }
                    if (aCatRet[i].startsWith("4")) {
                        tmpData = aCatRet[i].substring(aCatRet[i].indexOf("@") + 1);
                        tmpActData = "";
                        for (int j = 0; j < tmpData.length(); j++) {
                            tmpActData = tmpActData + tmpData.substring(j, j + 1) + "|";
                        }
                        strFunctionData = tmpActData;
                    }
                    if (aCatRet[i].startsWith("5")) {
                        tmpData = aCatRet[i].substring(aCatRet[i].indexOf("@") + 1);
                        tmpActData = "";
                        for (int j = 0; j < tmpData.length(); j++) {
                            tmpActData = tmpActData + tmpData.substring(j, j + 1) + "|";
                        }
                        strCarSetValueData = tmpActData;
                    }
                    if (aCatRet[i].startsWith("6")) {
                    	String strWatchValue = aCatRet[i].substring(aCatRet[i].indexOf("@") + 1);
                        // The section must begin with at least three digits. Fewer characters make
                        // substring throw, and a non-digit makes parseInt throw. The status view
                        // is shown only if one of the three is non-zero.
                        int numShock = Integer.parseInt(strWatchValue.substring(0, 1));
                        int numLowvolStart = Integer.parseInt(strWatchValue.substring(1, 2));
                        int numLowvol = Integer.parseInt(strWatchValue.substring(2, 3));
                        if(numShock>0 || numLowvolStart>0 || numLowvol>0) {
                        	viewWatchStatus(numShock, numLowvolStart, numLowvol);
                        }
                    }
                }
                updateStatus();

            }

            else if (aCatRet[1].startsWith("1") && aCatRet[1].endsWith("1")) {
                Log.d("요청 데이터 실패!! 메시지 파싱 개수", "" + aCatRet.length);
                if (mBTTransRequest == true)
                    mBTTransStatus = 2;

                for (int i = 1; i < aCatRet.length; i++) {
                    if (aCatRet[i].startsWith("2")) {
                        tmpData = aCatRet[i].substring(aCatRet[i].indexOf("@") + 1);
                        tmpActData = "";
                        for (int j = 0; j < tmpData.length(); j++) {
                            tmpActData = tmpActData + tmpData.substring(j, j + 1) + "|";
                        }
                        strCarStatus = tmpActData;
                    }
                    if (aCatRet[i].startsWith("3")) {
                    	tmpData = aCatRet[i].substring(aCatRet[i].indexOf("@") + 1);
                        strRemoteRemainTime = tmpData;
                        // Only the failure branch converts the remaining time to a number. Text
                        // that is not an integer throws NumberFormatException here.
                        intSec = Integer.valueOf(strRemoteRemainTime);
                        Log.d("strRemoteRemainTime 파싱", strRemoteRemainTime);
                    }
                    if (aCatRet[i].startsWith("4")) {
                        tmpData = aCatRet[i].substring(aCatRet[i].indexOf("@") + 1);
                        tmpActData = "";
                        for (int j = 0; j < tmpData.length(); j++) {
                            tmpActData = tmpActData + tmpData.substring(j, j + 1) + "|";
                        }
                        strFunctionData = tmpActData;
                    }
                    if (aCatRet[i].startsWith("5")) {
                        tmpData = aCatRet[i].substring(aCatRet[i].indexOf("@") + 1);
                        tmpActData = "";
                        for (int j = 0; j < tmpData.length(); j++) {
                            tmpActData = tmpActData + tmpData.substring(j, j + 1) + "|";
                        }
                        strCarSetValueData = tmpActData;
                    }
                    if (aCatRet[i].startsWith("6")) {
                    	String strWatchValue = aCatRet[i].substring(aCatRet[i].indexOf("@") + 1);
                        int numShock = Integer.parseInt(strWatchValue.substring(0, 1));
                        int numLowvolStart = Integer.parseInt(strWatchValue.substring(1, 2));
                        int numLowvol = Integer.parseInt(strWatchValue.substring(2, 3));
                        if(numShock>0 || numLowvolStart>0 || numLowvol>0) {
                        	viewWatchStatus(numShock, numLowvolStart, numLowvol);
                        }
                    }
                }
                updateStatus();

            }
            else {
                Log.d("일반 데이터 수신", "카테고리별 업데이트");
                for (int i = 1; i < aCatRet.length; i++) {
                    if (aCatRet[i].startsWith("2")) {
                        tmpData = aCatRet[i].substring(aCatRet[i].indexOf("@") + 1);
                        tmpActData = "";
                        for (int j = 0; j < tmpData.length(); j++) {
                            tmpActData = tmpActData + tmpData.substring(j, j + 1) + "|";
                        }
                        strCarStatus = tmpActData;
                    }
                    if (aCatRet[i].startsWith("4")) {
                        tmpData = aCatRet[i].substring(aCatRet[i].indexOf("@") + 1);
                        tmpActData = "";
                        for (int j = 0; j < tmpData.length(); j++) {
                            tmpActData = tmpActData + tmpData.substring(j, j + 1) + "|";
                        }
                        strFunctionData = tmpActData;
                    }
                    if (aCatRet[i].startsWith("5")) {
                        tmpData = aCatRet[i].substring(aCatRet[i].indexOf("@") + 1);
                        tmpActData = "";
                        for (int j = 0; j < tmpData.length(); j++) {
                            tmpActData = tmpActData + tmpData.substring(j, j + 1) + "|";
                        }
                        strCarSetValueData = tmpActData;
                    }
                    if (aCatRet[i].startsWith("6")) {
                    	String strWatchValue = aCatRet[i].substring(aCatRet[i].indexOf("@") + 1);
                        int numShock = Integer.parseInt(strWatchValue.substring(0, 1));
                        int numLowvolStart = Integer.parseInt(strWatchValue.substring(1, 2));
                        int numLowvol = Integer.parseInt(strWatchValue.substring(2, 3));
                        if(numShock>0 || numLowvolStart>0 || numLowvol>0) {
                        	viewWatchStatus(numShock, numLowvolStart, numLowvol);
                        }
                    }

                }
                updateStatus();
            }
        }

        else {
            Log.d("메시지 깨짐!", "FAIL");
            if (mBTTransRequest == true)
                mBTTransStatus = 2;
        }
    }    
    
    public boolean FuncgetBTState() {
    	return mBTIsConnected;
    }
          
    public void FuncSetBTState(boolean BTState) {
        if(BTState) {
        	// 연결됨
            final ImageButton btnBTConnect = (ImageButton)findViewById(R.id.btnConnect);
            btnBTConnect.setBackgroundResource(R.drawable.bc_b1_1);
            // While locked, only the button image and the stored state change; the displayed child
            // stays as it is.
            if(!mAppIsLocked) {
                currentIndex = 1;
                m_viewFlipper.setDisplayedChild(currentIndex);
            }
        }
        else {
        	// 끊김
        	final ImageButton btnBTConnect = (ImageButton)findViewById(R.id.btnConnect);
        	btnBTConnect.setBackgroundResource(R.drawable.bc_b1_0);
            if(!mAppIsLocked) {
                currentIndex = 0;
                m_viewFlipper.setDisplayedChild(currentIndex);
            }
        }
        // Stored after the view update, whatever the lock state.
        mBTIsConnected = BTState;
    }
          
    public boolean BTTransactionSecondPhase(boolean repeater){
        boolean rtn = true;
        
    	if (!FuncgetBTState()) {
            funcToast("BlueTooth is not connected.");
            rtn = false;
        } else {
        	Log.d("세컨 phase", "명령 시작");
            String tmpData = "000000000";
            // parseCommand must already have filled strCarStatus with at least fifteen fields,
            // since indexes 13 and 14 are read below. Before any status section arrives it is
            // null.
            String[] cState = strCarStatus.split("\\|");

            strActionOK = "0";

            // Cleared before sending so that a status left from an earlier reply is not taken as
            // the answer to this command.
            mBTTransStatus = 0;

            // Only types 6 and 7 set a value here. Any other type reuses whatever mCurrentdatValue
            // already holds.
            switch (mCurrentdatType){
            case 6: // 비상등싸이렌
            	Log.d("세컨 수신 핸들러", "싸이렌 명령 시작");
                // The handler below ticks every 1000 ms, so 30 ticks give about 30 seconds for a
                // reply.
                mBTHDSECheckTimeMax = 30;
                FuncMainBtnBgChange("비상등싸이렌", "");
                // A "1" in this status field selects value "2" (stop); anything else selects "1"
                // (start).
                if (cState[13].equals("1")){
                	FuncMainMsgNoClose("Sending STOP command.", "");
                    mCurrentdatValue = "2";
                }else {
                	FuncMainMsgNoClose("Sending SIREN/FLASH command.", "");
                    mCurrentdatValue = "1";
                }
                FuncMainLoading("view");
                FuncEmerSound();
                break;
            case 7: // 비상등라이트
                Log.d("세컨 수신 핸들러", "라이트 명령 시작");
                mBTHDSECheckTimeMax = 30;
                FuncMainBtnBgChange("비상등라이트", "");
                if (cState[14].equals("1")){
                    FuncMainMsgNoClose("Sending STOP command.", "");
                    mCurrentdatValue = "2";
                }else {
                    FuncMainMsgNoClose("Sending SIREN/LIGHT command.", "");
                    mCurrentdatValue = "1";
                }
                FuncMainLoading("view");
                FuncEmerRight();
                break;
            }
            // Writes the value into the nine-character payload at the position given by the
            // command type, so that type must be 0 to 8. With the 999 "none" value, substring
            // throws. For example, type 6 with value "1" gives "000000100".
            tmpData = tmpData.substring(0, mCurrentdatType) + mCurrentdatValue + tmpData.substring(mCurrentdatType + 1);
            mBTHDSECheckTime = 0;
            sendCommand(mCurrentcatType, tmpData, repeater);
            Log.d("세컨 수신 핸들러", "명령 전송 " + tmpData);

            // Handler() with no Looper binds to the calling thread's looper, so this method must
            // run on a thread that has one, normally the UI thread.
            mBTSEhd = new Handler() {
                //Message handler for loading.
                @Override
                public void handleMessage(Message msg){
                    // Counts one tick per second. 999 is a sentinel meaning the transaction has
                    // ended. It is at or above the maximum, so the branch below stops the ticks
                    // without showing the no-response message.
                    mBTHDSECheckTime++;
                    if (mBTTransStatus == 1){
                        switch (mCurrentdatType)
                        {
                        case 6: // 비상등싸이렌
                        case 7: // 비상등라이트
                            Log.d("2 phase 상태 수신 핸들러", "비상 사이렌 라이트 성공 type : "+mCurrentdatType);
                            FuncMainLoading("");
                            strAction = "1";
                            strActionOK = "1";
                            FuncMainBtnBgChange("초기화", "");
                            mBTTransRequest = false;
                            mBTTransStatus = 0;
                            mBTHDSECheckTime = 999;
                            mCurrentcatType = 999;
                            mCurrentdatType = 999;
                            mCurrentdatValue = "";
                            mBTSEhd.removeMessages(0);
                            break;
                        }
                    }
                    else if (mBTTransStatus == 2){
                        Log.d("2 phase 상태 수신 핸들러", "비상 사이렌 라이트 실패 type : "+mCurrentdatType);
                        switch (mCurrentdatType)
                        {
                        case 6: // 비상등싸이렌
                            FuncMainMsgNoClose("Failed Vehicle Data Transfering.", "ok");
                            break;
                        case 7: // 비상등라이트
                            FuncMainMsgNoClose("Failed Vehicle Data Transfering.", "ok");
                            break;
                        }
                        FuncMainLoading("");
                        strAction = "1";
                        FuncMainBtnBgChange("초기화", "");
                        mBTTransRequest = false;
                        mBTTransStatus = 0;
                        mBTHDSECheckTime = 999;
                        mCurrentcatType = 999;
                        mCurrentdatType = 999;
                        mCurrentdatValue = "";
                        mBTSEhd.removeMessages(0);
                    }

                    if (mBTHDSECheckTime < mBTHDSECheckTimeMax)
                    	mBTSEhd.sendEmptyMessageDelayed(0, 1000);
                    else{
                        // Reached only when the count ran out with no reply, not after a success
                        // or failure has already set it to 999.
                        if (mBTHDSECheckTime != 999){
                            FuncMainMsgNoClose("No response from the vehicle.\r\nCheck the vehicle status.", "ok");
                            strAction = "1";
                            FuncMainBtnBgChange("초기화", "");
                            mBTTransRequest = false;
                            mBTTransStatus = 0;
                            mBTHDSECheckTime = 999;
                            mCurrentcatType = 999;
                            mCurrentdatType = 999;
                            mCurrentdatValue = "";
                        }
                        mBTSEhd.removeMessages(0);
                    }
                }
            };
            mBTSEhd.sendEmptyMessage(0);
            rtn = true;
        }
        // Returns false only when not connected. It still returns true if sendCommand sent
        // nothing.
        return rtn;
    }

}
