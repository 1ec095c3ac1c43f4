package com.norvibex.garin_mykey.blue_world_auto;

import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
import java.util.ArrayList;

/**
 * TargetApi only silences lint for API 23 calls. It adds no runtime version check.
 */
@TargetApi(23)
public class ScreenViewFlip extends Activity implements View.OnTouchListener {

    private Handler mBTPOPhd;
    private int mBTHDPOPCheckTime = 0;
    private int mBTHDPOPCheckTimeMax = 0; 

    private Handler mBTFunchd;
    private Handler mBTSEhd;
    private Handler mBTSThd;
    
    static ProgressBar PB1;
    static ProgressBar PB2;
    private AsyncTask<String, String, String> mTask;
    
    //define msg type
    public static final String mBTMsgCATMsgRcv = "0";
    public static final String mBTMsgCATPhoneReg = "1";
    public static final String mBTMsgCATStatusReq = "2";
    public static final String mBTMsgCATFuncReq = "3";
    public static final String mBTMsgCATTimeSet = "4";
    public static final String mBTMsgCATVolSet = "5";
    public static final String mBTMsgCATPassSet = "6";
    
    /**
     * Single-character tokens that mark data, category and frame boundaries; frames end with CR
     * LF.
     */
    public static final String mBTMsgDATToken = "@";
    public static final String mBTMsgCATToken = "#";
    public static final String mBTMsgStartEnd = "*";
    public static final String mBTMsgEndSig = "\r\n";
        
    public static final int BT_CAT_MSG_RCV = 0;
    public static final int BT_CAT_PHONE_REG = 1;
    public static final int BT_CAT_STAT_REQ = 2;
    public static final int BT_CAT_FUNC_REQ = 3;
    public static final int BT_CAT_TIME_REMOTE_START = 4;
    public static final int BT_CAT_TIME_REARENG_TIME = 5;
    public static final int BT_CAT_TIME_WARMUP_TIME = 6;
    public static final int BT_CAT_TIME_START_TIME = 7;
    public static final int BT_CAT_LOW_VOL = 8;
    public static final int BT_CAT_EMERDOOR_PASS = 9;
    /**
     * 999 is the "no category" sentinel, outside the range of real codes 0 to 9, and is the
     * initial value of mCurrentcatType.
     */
    public static final int BT_CAT_NONE = 999;
    
    public static final int BT_DAT_STAT_REQ = 0;
    public static final int BT_DAT_DOORLOCK_REQ = 1;
    public static final int BT_DAT_DOORUNLOCK_REQ = 2;
    public static final int BT_DAT_TRUNK_REQ = 3;
    public static final int BT_DAT_SUNROOF_REQ = 4;
    public static final int BT_DAT_SLIDEDOOR_REQ = 5;
    public static final int BT_DAT_EMERSIREN_REQ = 6;
    public static final int BT_DAT_EMERLIGHT_REQ = 7;
    public static final int BT_DAT_REMOTESTART_REQ = 8;
    /**
     * 999 is the "no request" sentinel, outside 0 to 8, and is the initial value of
     * mCurrentdatType.
     */
    public static final int BT_DAT_NONE = 999;

	
	// Return Intent extra
	public static String EXTRA_DEVICE_ADDRESS = "device_address";

    // Intent request codes
    private static final int REQUEST_CONNECT_DEVICE = 8051;
    private static final int REQUEST_ENABLE_BT = 8052;

    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 1;

    private static final boolean NEED_ORIGINAL_SRC = false;
    
    /**
     * This handler is created with the activity, so handleMessage runs on the main thread and may
     * update views and finish().
     */
    private final Handler mBtHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MESSAGE_STATE_CHANGE:
            	{            	
            		Log.i(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
                    
            		// arg1 is the service connection state: 3 connected, 2 connecting, 1 and 0 not
            		// connected. Every branch clears mBTTransRequest, so a pending transaction
            		// never carries over a state change.
            		switch (msg.arg1) 
					{
		        		case 3: // connected
		        		{
		        			FuncSetBTState(true);
		        			
		        			mBTTransRequest = false;
		        			
		        			// A pending authorization is served once on the next connect by
		        			// registering the phone. Otherwise the first exchange after connecting
		        			// is a status request.
		        			if(mBTAuthRequest == true)
		        			{
		        				//send to car
		        				mBTAuthRequest = false;
		        				ThisAuthOk = true;
		        				
		        				sendCommand(BT_CAT_PHONE_REG, "1", true);
		        			}
		        			else
		        			{
		        				BTTransaction(BT_DAT_STAT_REQ, "1", false);
		        			}
		        			
		        			break;
		        		}
		        		case 2: // connecting
		        		{
		        			FuncSetBTState(false);
		        			
		        			mBTTransRequest = false;
		        		
		        			break;
		        		}
		        		case 1:
		        		case 0:
		        		{
		        			FuncSetBTState(false);
		        			
		        			mBTTransRequest = false;
		        			
		        			break;
		        		}
		        		default:
		        			break;
                    }//switch
            		
                	break;
                }
                case MESSAGE_WRITE:
                	{
	                	byte[] writeBuf = (byte[]) msg.obj;
	                	
	                	// construct a string from the buffer
	                	String writeMessage = new String(writeBuf);
                	}
                	break;

                case MESSAGE_READ:
                	{
	                	byte[] readBuf = (byte[]) msg.obj;
	                	// construct a string from the valid bytes in the buffer
	                	String readMessage = new String(readBuf, 0, msg.arg1);
	                	parseCommand(readMessage);
					}
	                break;
                case MESSAGE_DEVICE_NAME:
                {
                    // save the connected device's name
                    mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
                    mConnectedDeviceAddr = msg.getData().getString(DEVICE_ADDR);
                    
                    // The static copy outlives this activity instance and is shared by all
                    // instances.
                    mCarMACAddr = mConnectedDeviceAddr;
                   
                    // The address is persisted before FuncSetData refreshes from the saved data.
                    FuncDataSave(0, mConnectedDeviceAddr);
                    FuncSetData();
                    
                    FuncMainMsgNoClose("Connected to "+ mConnectedDeviceName, "ok");
                    
                    break;
                }
                case MESSAGE_TOAST:               
                	FuncMainMsgNoClose(msg.getData().getString(TOAST), "ok");
                	break;
                case MESSAGE_SERVICE_STOP:
                	{
                		Toast.makeText(getApplicationContext(), "MyKey is off due to deactivation of Bluetooth Service.",Toast.LENGTH_LONG).show();
                		
                		// Once the service has stopped there is no link left to drive, so the
                		// screen closes.
                		finish();
                		break;
                	}
            	default:
                break;
            }
        }
    };
    
    
    
    private static final boolean D = true;

    private static final int MSG_SHOW_TOAST = 1;

    // Shows the toast text passed in msg.obj, centered vertically
    private static Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SHOW_TOAST) {
                String message = (String) msg.obj;
                // thisActivity must be set before a MSG_SHOW_TOAST message is posted, because the
                // toast uses it as its context.
                Toast tMsg = Toast.makeText(thisActivity, message, Toast.LENGTH_SHORT);
                tMsg.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
                tMsg.show();
            }
        }
    };
    /**
     * Name of the connected device
     */
    private String mConnectedDeviceName = null;
    /**
     * Local Bluetooth adapter
     */
    private BluetoothAdapter mBluetoothAdapter = null;
    /**
     * Member object for the services
     */
    private BluetoothService mService = null;
    /**
     * Message types sent from the BluetoothService Handler
     */
    public static final int MESSAGE_STATE_CHANGE = 1;
    /**
     * These values must match the what codes the BluetoothService posts; 5 and 6 are out of order
     * but each must stay unique.
     */
    public static final int MESSAGE_READ = 2;
    public static final int MESSAGE_WRITE = 3;
    public static final int MESSAGE_DEVICE_NAME = 4;
    public static final int MESSAGE_TOAST = 6;
    public static final int MESSAGE_SERVICE_STOP = 5;
    /**
     * Key names received from the BluetoothService Handler
     */
    public static final String DEVICE_NAME = "device_name";
    public static final String DEVICE_ADDR = "device_addr";
    public static final String TOAST = "toast";
    
    private static final String TAG = "BT_ScreenViewFlip";
    
    private configs conf;
    
    //Member fields
    private boolean mIsOpenBTEnableWindow = false;
    private boolean mBTIsConnected = false;
    private String mSerialNumber = null;
    private String mSNCode = "";
    private boolean mBTTransRequest = false;
    private int mBTTransStatus = 0; //no transaction
    private boolean mAppIsLocked = false;
    private boolean mBTAuthRequest = false;
    
    public int isRemoteStart = 0;
    
    private Handler remoteTimer = null;
    
    /**
     * Static, so the last connected car address stays available to every instance while the
     * process lives.
     */
    private static String mCarMACAddr = null;
    
    private int mBTHDCheckTime = 0;
    private int mBTHDCheckTimeMax = 0;
    
    private int mBTHDSECheckTime = 0;
    private int mBTHDSECheckTimeMax = 0;
    
    private int mBTHDFCheckTime = 0;
    private int mBTHDFCheckTimeMax = 0;   
    
    /**
     * Seven '|'-separated fields, all starting at "0".
     */
    public String strCarSetValueData = "0|0|0|0|0|0|0";
    
   
    private int mCurrentcatType = BT_CAT_NONE;
    private int mCurrentdatType = BT_DAT_NONE;
    private String mCurrentdatValue = "";
    
    //BT receive status
    private boolean mBTStatRCVSucc = false;
    
    String strRemoteRemainTime = "";
    private int intSec = 0;
    int intStopCheckCnt2 = 0;
    final int intStopCheckMax = 5000;
    int protectCnt = 0;
	
		Handler mHandler,mHandlerEngStart;
    	Handler mHandlerDoorOpen,mHandlerDoorClose;
    	Handler mHandlerTrunkOpen;
    	Handler mHandlerSunRoofClose;
    	Handler mHandlerTiltOpen;
    	Handler mHandlerSlidingDoorLeftOpen;
    	Handler mHandlerSlidingDoorLeftClose;
    	Handler mHandlerSlidingDoorRightOpen;
    	Handler mHandlerSlidingDoorRightClose;
    	Handler hd, handlerTime;
    	
    	String strMyPhone = "";
    	String strMasterCode = "";
    	String strSecondCode = "GS201410220214381565";
    	boolean strCheckWifi = true;
    	public String fileData = "MyKeyProDB.txt";
    	
    	public String saveData = "";
    	
    	TextView txtMainMsg;
    	
    	private ImageView view;
    	private static AnimationDrawable frameAnimation; 
    	ImageView imgAni;
    	
    	ImageButton imgTILTOpen;
    	
    	ImageButton imgSUNROOFOpen,imgSUNROOFClose;
    	ImageButton imgSMSDLeftOpen,imgSMSDLeftClose;
    	ImageButton imgSMSDRightOpen,imgSMSDRightClose;
    	
    	String strEngineStatus = "end";
    	String strEngineActionOK = "";
    	
    	String strEngineStartOk = "";
    	
    	private String strEmerRightMode = "1";
    	private String strEmerSoundMode = "1";
    	
    	
    	String isOnLeft = "0";
    	String isOnRight = "0";
    	
    	TextView txtTime;
    	TextView txtRETime;
    	int intSlidingTime = 300;
    	int intCheckTime = 0;
    	
    	Boolean chkMasterDeleteOK = false;
    	
    	ArrayList<String> list;
    	ArrayAdapter<String> adapter;
    	
    	ListView listView;
    	
    	RelativeLayout LaySideBarBg1;
    	
    	String strGetAuthMasterResult = "";  
    	String strGetAuthsecoundResult = "";  
    	String strGetResult = "";
    	
    	EditText tbMaster; 
    	EditText tbSecond;
    	EditText tbLink;
    	String strAppLockPwTmp = "";
    	
    	private EditText mTbCode;
    	private EditText mTbSerial;
    	
    	ImageView imgPw1,imgPw2,imgPw3,imgPw4;
    	
    	int MaxCnt = 32;
    	int NowCnt = 0;
    	
    	String[] arrPS;
    	
    	String strGetAuthMasterCode;
    	
    	int EngCnt = 0;
		
		String strAction = "0"; //시동버튼 
		String strActionOK = "0"; //시동버튼 
		
		private ViewFlipper m_viewFlipper;
		int intLotateCnt = 0;
	
		Vibrator vibe;
	
		String strCarStatus = "";
		
		private int m_nPreTouchPosX = 0;
		
		ImageView imgMain_RightRotation;
		
		int MaxSlCnt = 0;
		int MaxSRCnt = 0;
		int NowSRCnt = 0;
		
		int intLeftX = 0;
		
		int intSet2X = 0;
		
		String strSideMenuLeft = "no";
		String strSideMenuRight = "no";
		
		static Activity thisActivity = null;
		
		int _W = 0;
		int _H = 0;
		
		String strActionResultMag = "";
		
    	//BT receive data type
		//receive
	    public static final int BT_RCV_CAT_REQ_RPLY = 0;
	    public static final int BT_RCV_CAT_CAR_STAT = 1;
	    public static final int BT_RCV_CAT_REMOTE_REMAIN = 2;
	    public static final int BT_RCV_CAT_FUNC_INFO = 3;
	    public static final int BT_RCV_CAT_FUNC_VALUE = 4;
	    public static final int BT_RCV_CAT_ALARM = 5;
	    
	    /**
	     * Values repeat across the receive groups (for example, 4 is both BT_RCV_DAT_DOOR and
	     * BT_RCV_DAT_SETTING_LOW_ALERT_VOL). The group that applies depends on the category of the
	     * received message.
	     */
	    public static final int BT_RCV_DAT_REMOTE_ENGINE = 11;
	    public static final int BT_RCV_DAT_ENGINE = 10;
	    public static final int BT_RCV_DAT_FRONTD_LEFT = 5;
	    public static final int BT_RCV_DAT_FRONTD_RIGHT = 6;
	    public static final int BT_RCV_DAT_SLIDE_LEFT = 7;
	    public static final int BT_RCV_DAT_SLIDE_RIGHT = 8;
	    public static final int BT_RCV_DAT_TRUNK = 9;
	    
	    public static final int BT_RCV_DAT_DOOR = 4;
	    public static final int BT_RCV_DAT_ALERT = 12;
	    public static final int BT_RCV_DAT_EMERSIREN = 13;
	    public static final int BT_RCV_DAT_EMERLIGHT = 14;
	    public static final int BT_RCV_DAT_SHOCK = 15;
	    public static final int BT_RCV_DAT_SETTING_REMOTE_ENG_TIME = 0;
	    public static final int BT_RCV_DAT_SETTING_REARENG_TIME = 1;
	    public static final int BT_RCV_DAT_SETTING_WARMUP_TIME = 2;
	    public static final int BT_RCV_DAT_SETTING_START_TIME = 3;
	    public static final int BT_RCV_DAT_SETTING_LOW_ALERT_VOL = 4;
	    
	    public static final int BT_RCV_DAT_VOL_TEN = 1;
	    public static final int BT_RCV_DAT_VOL_UNIT = 2;
	    public static final int BT_RCV_DAT_VOL_FRACTION = 3;
	    
	    public static final int BT_TRANSACTION_REQ_NONE = 0;
	    public static final int BT_TRANSACTION_REQ_SUCCESS = 1;
	    public static final int BT_TRANSACTION_REQ_FAIL = 2;
	    
	    /**
	     * 999 marks a check as finished and stays above every timeout value below, the largest
	     * being 120.
	     */
	    public static final int BT_CHECK_TIME_COMPLETE = 999;
	    
	    /**
	     * Check times are in seconds, as BT_CHECK_TIME_TWO_MIN = 120 shows (2 × 60).
	     */
	    public static final int BT_CHECK_TIME_FIVE_SEC = 5;
	    public static final int BT_CHECK_TIME_TEN_SEC = 10;
	    public static final int BT_CHECK_TIME_FIFTEEN_SEC = 15;
	    public static final int BT_CHECK_TIME_THIRTY_SEC = 30;
	    public static final int BT_CHECK_TIME_TWO_MIN = 120;
	    
	    public static final int BT_CHECK_TIME_FUNC = 10;
	    
	    public static final int BT_CHECK_TIME_DAT_STAT_REQ = 10;
	    public static final int BT_CHECK_TIME_DAT_DOORLOCK_REQ = 30;
	    public static final int BT_CHECK_TIME_DAT_DOORUNLOCK_REQ = 30;
	    public static final int BT_CHECK_TIME_DAT_TRUNK_REQ = 30;
	    public static final int BT_CHECK_TIME_DAT_SUNROOF_REQ = 30;
	    public static final int BT_CHECK_TIME_DAT_SLIDEDOOR_REQ = 30;
	    public static final int BT_CHECK_TIME_DAT_EMERSIREN_REQ = 30;
	    public static final int BT_CHECK_TIME_DAT_EMERLIGHT_REQ = 30;
	    /**
	     * Remote start gets two minutes (120 s); other requests get 30 s and status requests get
	     * 10 s.
	     */
	    public static final int BT_CHECK_TIME_DAT_REMOTESTART_REQ = 120;
	    public static final int BT_CHECK_TIME_DAT_REMOTESTOP_REQ = 30;
	    
	    public static final int BT_CHECK_TIME_DAT_REMOTENGINE_SET = 30;
	    public static final int BT_CHECK_TIME_DAT_REARENG_SET = 30;
	    public static final int BT_CHECK_TIME_DAT_WARMUP_SET = 30;
	    public static final int BT_CHECK_TIME_DAT_STARTTIME_SET = 30;
	    public static final int BT_CHECK_TIME_DAT_LOWVOL_SET = 30;
	    public static final int BT_CHECK_TIME_DAT_EMER_DOOR_SET = 30;
	    
	    String NowRealMode = "false";
	    
	    Boolean ThisAuthOk = false;
	    
	    public int WinWidth = 0;
		public int WinHeight = 0;
	    
		public static Context mContext;
		public int currentIndex = 0;  
		
		/**
		 * This shadows Activity.RESULT_OK. Inside this class RESULT_OK is 1, while the platform
		 * value returned by setResult and onActivityResult is -1.
		 */
		static final int RESULT_OK = 1;
		
		public static int countIndexes = 5;
    	
		String[] strArrFunc;
		String[] strArrFuncData;
		String[] strArrFuncDataOld;
		
		/**
		 * Ten '|'-separated fields. strFunctionDataOld starts with the same count so the two can
		 * be compared field by field.
		 */
		String strFunctionData = "0|0|0|0|0|0|0|0|0|0";
		String strFunctionDataOld = "0|0|0|0|0|0|0|0|0|0";
		
		String strFuncLowVoltAlert = "0";
		String strFuncLowVoltEngine = "0";
		
		String strIsOK = "";
		int _intTouchTmp = 100;
		int subcnt = 0;
		int intStopCheckCnt = 0;
		int intT = 0;
		String isTimerRun = "";
		String isMsgView = "";
		MediaPlayer mp = null;
		
		boolean tB = false;

	    // Address of the connected device
	    private String mConnectedDeviceAddr = null;
	    // Local Bluetooth adapter
	    private BluetoothAdapter mBtAdapter;
	   
	    // Member fields
	    private ArrayAdapter<String> mPairedDevicesArrayAdapter;
	    private ArrayAdapter<String> mNewDevicesArrayAdapter;

    // Connects to the device whose address ends the clicked list entry
    private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
            // 3 = already connected
            if (mService.getState() != 3) {
                // Discovery is stopped first because it competes with the new connection for the
                // radio.
                mBtAdapter.cancelDiscovery();
                String info = ((TextView) v).getText().toString();
                String address = info.substring(info.length() - 17);
                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
                mService.connect(device);
            }
        }
    };
        
private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
    	
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

        	// When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    mNewDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
            // When discovery is finished
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                setProgressBarIndeterminateVisibility(false);
                // The placeholder is added only when discovery found nothing, so the list is never
                // left empty.
                if (mNewDevicesArrayAdapter.getCount() == 0) {
                    String noDevices = getResources().getText(R.string.none_found).toString();
                    mNewDevicesArrayAdapter.add(noDevices);
                }
            }
            
        }
    }; 
	 }//ScreenViewFlip
