/*
 * Runs the car-remote screen: it talks to the car over Bluetooth, shows the replies on six pages
 * held in a ViewFlipper, and keeps the user's settings in a private file. Outgoing commands are
 * text frames of the form "*#cat@data*\r\n" written through BluetoothService. Replies come back
 * through mBtHandler into parseCommand, which turns each digit section into a pipe-separated
 * string such as strCarStatus or strFunctionData. Each command follows one pattern: set the shared
 * transaction fields, send, then poll once a second on a Handler until parseCommand flips
 * mBTTransStatus or the time limit passes. Only one transaction can be pending, guarded by
 * mBTTransRequest; siren and light commands run a status request first and then a second phase.
 * Animations are Handler loops that share the counters NowCnt and EngCnt and wait on strAction and
 * strActionOK, which the poll handlers set.
 */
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
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.LinearLayout;
import java.util.zip.CRC32;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import java.util.concurrent.ExecutionException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.content.IntentFilter;

/**
 * Implements View.OnTouchListener so that swipes on the ViewFlipper, registered in onCreate, reach
 * onTouch and move between pages. All Handlers here are created on the main thread, so every
 * callback, counter and shared field is touched from that one thread.
 */
@TargetApi(23)
public class ScreenViewFlip extends Activity implements View.OnTouchListener {

    /**
     * Polling handler for the status popup started by FuncBTPopupStatus. It is replaced by a new
     * instance on every request that is not refused.
     */
    private Handler mBTPOPhd;
    /**
     * Counts one-second ticks of mBTPOPhd against mBTHDPOPCheckTimeMax. It is set to
     * BT_CHECK_TIME_COMPLETE once a reply has ended the request.
     */
    private int mBTHDPOPCheckTime = 0;
    private int mBTHDPOPCheckTimeMax = 0; 

    /**
     * Polling handler for the function-settings save. It is created fresh in the save button's
     * click listener and stops after BT_CHECK_TIME_FUNC ticks or a reply.
     */
    private Handler mBTFunchd;
    /**
     * Polling handler for the second phase of a siren or light command, created in
     * BTTransactionSecondPhase.
     */
    private Handler mBTSEhd;
    /**
     * Polling handler for the first phase of every BTTransaction. For siren and light it hands
     * over to mBTSEhd instead of finishing.
     */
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
     * These four tokens match the literal characters that sendCommand writes and parseCommand
     * expects: '*' opens and closes a frame, '#' starts a section, '@' separates a section's
     * category from its data, and CR LF ends the frame.
     */
    public static final String mBTMsgDATToken = "@";
    public static final String mBTMsgCATToken = "#";
    public static final String mBTMsgStartEnd = "*";
    public static final String mBTMsgEndSig = "\r\n";
        
    /**
     * Category numbers written after '#' in an outgoing frame. The code sends PHONE_REG (1) on
     * authentication, STAT_REQ (2) for every BTTransaction and status popup, and FUNC_REQ (3) for
     * the function-settings save.
     */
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
     * Value the transaction fields return to when no transaction is pending. It is only compared,
     * never written into a frame.
     */
    public static final int BT_CAT_NONE = 999;
    
    /**
     * Each command type is also a character position in the nine-character payload. BTTransaction
     * writes the command value at that index of "000000000", so DOORUNLOCK (2) with "1" gives
     * "001000000", and REMOTESTART (8) fills the last position.
     */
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
     * Marks no pending command. Because it is far above 8 it cannot be used as a payload position.
     */
    public static final int BT_DAT_NONE = 999;

	
	// Return Intent extra
	public static String EXTRA_DEVICE_ADDRESS = "device_address";

    // Intent request codes
    private static final int REQUEST_CONNECT_DEVICE = 8051;
    /**
     * Request code for the system dialog that asks to turn Bluetooth on; onActivityResult handles
     * it and onStart raises it.
     */
    private static final int REQUEST_ENABLE_BT = 8052;

    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 1;
    
    /**
     * Receives the events that BluetoothService posts, since this handler is passed to its
     * constructor in onStart and onActivityResult. Running on the main thread lets each case
     * change views and the shared transaction fields directly.
     */
    private final Handler mBtHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MESSAGE_STATE_CHANGE:
            	{            	
            		Log.i(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
                    
            		switch (msg.arg1) 
					{
		        		// State 3 is treated as connected. The pending-transaction flag is cleared
		        		// before anything is sent, because BTTransaction refuses to start while it
		        		// is true.
		        		case 3: // connected
		        		{
		        			FuncSetBTState(true);
		        			
		        			// A poll handler left running from before the reconnect keeps ticking
		        			// to its own limit, but it no longer blocks a new transaction.
		        			mBTTransRequest = false;
		        			
		        			// mBTAuthRequest is set only by the search button after a valid serial
		        			// and code, so only the connection that follows registration sends the
		        			// phone-registration frame. Every other connection asks for the car
		        			// status.
		        			if(mBTAuthRequest == true)
		        			{
		        				//send to car
		        				mBTAuthRequest = false;
		        				ThisAuthOk = true;
		        				
		        				// With rep set, sendCommand prefixes a "0@0" section, so this
		        				// sends "*#0@0#1@1*\r\n".
		        				sendCommand(BT_CAT_PHONE_REG, "1", true);
		        			}
		        			else
		        			{
		        				// This status request is what fills strCarStatus and
		        				// strFunctionData through parseCommand once the car replies.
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
		        		// States 1 and 0 are handled like connecting: the connect button shows the
		        		// disconnected image and, unless the app lock is showing, the first page
		        		// comes back.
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
	                	// arg1 carries the number of valid bytes, so only that part of the buffer
	                	// becomes text. Each read is parsed on its own; parseCommand treats text
	                	// that does not both start with "*#" and end with "*" as a broken frame.
	                	byte[] readBuf = (byte[]) msg.obj;
	                	// construct a string from the valid bytes in the buffer
	                	String readMessage = new String(readBuf, 0, msg.arg1);
	                	parseCommand(readMessage);
					}
	                break;
                // The address of the device that just connected becomes the car address. It is
                // stored in slot 0 and written to the file at once, so onCreate can reload it on
                // the next start.
                case MESSAGE_DEVICE_NAME:
                {
                    // save the connected device's name
                    mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
                    mConnectedDeviceAddr = msg.getData().getString(DEVICE_ADDR);
                    
                    mCarMACAddr = mConnectedDeviceAddr;
                   
                    // FuncDataSave only changes saveData in memory; FuncSetData is what writes it
                    // to the file.
                    FuncDataSave(0, mConnectedDeviceAddr);
                    FuncSetData();
                    
                    // "ok" makes the message hide itself after 2.5 s.
                    FuncMainMsgNoClose("Connected to "+ mConnectedDeviceName, "ok");
                    
                    break;
                }
                case MESSAGE_TOAST:               
                	FuncMainMsgNoClose(msg.getData().getString(TOAST), "ok");
                	break;
                // When the service reports it has stopped, the activity closes; onDestroy then
                // stops the service and clears mService.
                case MESSAGE_SERVICE_STOP:
                	{
                		Toast.makeText(getApplicationContext(), "MyKey is off due to deactivation of Bluetooth Service.",Toast.LENGTH_LONG).show();
                		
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
                // thisActivity is set in onCreate, so a toast message must not arrive before the
                // activity has been created.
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
     * These codes must match the what values BluetoothService posts to mBtHandler. They are not in
     * numeric order: SERVICE_STOP is 5 and TOAST is 6.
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
    /**
     * Bundle keys read from MESSAGE_DEVICE_NAME and MESSAGE_TOAST messages.
     */
    public static final String DEVICE_ADDR = "device_addr";
    public static final String TOAST = "toast";
    
    private static final String TAG = "BT_ScreenViewFlip";
    
    private configs conf;
    
    //Member fields
    private boolean mIsOpenBTEnableWindow = false;
    /**
     * Set only through FuncSetBTState, and read through FuncgetBTState by every command path
     * before it sends.
     */
    private boolean mBTIsConnected = false;
    private String mSerialNumber = null;
    private String mSNCode = "";
    /**
     * Guard for the one pending transaction. It is set when a request is sent and cleared only by
     * the handler that ends it, by timeout, or by a Bluetooth state change.
     */
    private boolean mBTTransRequest = false;
    /**
     * Written by parseCommand when a reply arrives and only while mBTTransRequest is true. The
     * active poll handler reads it each tick and resets it to NONE after acting on it.
     */
    private int mBTTransStatus = BT_TRANSACTION_REQ_NONE; //no transaction
    private boolean mAppIsLocked = false;
    /**
     * Consumed by the next connection in mBtHandler, which then sends the phone-registration frame
     * instead of a status request.
     */
    private boolean mBTAuthRequest = false;
    
    /**
     * Set to 1 by the engine button.
     */
    public int isRemoteStart = 0;
    
    /**
     * Countdown handler from showRemoteRemainTime. Confirming exit on the back key removes its
     * pending tick before finishing.
     */
    private Handler remoteTimer = null;
    
    /**
     * Static so that getCarMACAddr can return it without an instance. It is loaded from slot 0 of
     * the saved data in onCreate and replaced on each new connection.
     */
    private static String mCarMACAddr = null;
    
    private int mBTHDCheckTime = 0;
    private int mBTHDCheckTimeMax = 0;
    
    private int mBTHDSECheckTime = 0;
    private int mBTHDSECheckTimeMax = 0;
    
    private int mBTHDFCheckTime = 0;
    private int mBTHDFCheckTimeMax = 0;   
    
    /**
     * Seven default fields. A reply section starting with "5" replaces it with one field per
     * digit, such as "2|0|1|" for "201".
     */
    public String strCarSetValueData = "0|0|0|0|0|0|0";
    
   
    /**
     * The category, command type and value of the pending transaction. Every path that ends a
     * transaction resets them to BT_CAT_NONE, BT_DAT_NONE and "".
     */
    private int mCurrentcatType = BT_CAT_NONE;
    private int mCurrentdatType = BT_DAT_NONE;
    private String mCurrentdatValue = "";
    
    //BT receive status
    private boolean mBTStatRCVSucc = false;
    
    /**
     * Raw text of reply section 3. showRemoteRemainTime parses it with Integer.valueOf, so a
     * section that is not a number makes that method throw.
     */
    String strRemoteRemainTime = "";
    /**
     * Seconds left in the remote-start countdown. It is decremented by remoteTimer each second and
     * set in parseCommand's failure branch.
     */
    private int intSec = 0;
    int intStopCheckCnt2 = 0;
    /**
     * Tick limit for the FuncTopTime countdown. Setting intStopCheckCnt to 9999 goes past it and
     * ends the loop on the next check.
     */
    final int intStopCheckMax = 5000;
    /**
     * Zero while no remoteTimer countdown is running. showRemoteRemainTime starts a new one only
     * at zero.
     */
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
    	/**
    	 * Fixed value returned by getCarCode and sent as the second code in the server status
    	 * query of FuncPopupStatus.
    	 */
    	String strSecondCode = "GS201410220214381565";
    	boolean strCheckWifi = true;
    	/**
    	 * Name of the private app file that holds saveData.
    	 */
    	public String fileData = "MyKeyProDB.txt";
    	
    	/**
    	 * The saved settings as pipe-separated slots. This code uses slot 0 for the car address, 1
    	 * for the serial, 2 for the code, 4 for the lock flag ("1" means locked), 5 for the lock
    	 * password, and 6 and 7 for the sunroof and sliding-door flags.
    	 */
    	public String saveData = "";
    	
    	TextView txtMainMsg;
    	
    	private ImageView view;
    	private static AnimationDrawable frameAnimation; 
    	ImageView imgAni;
    	
    	ImageButton imgTILTOpen;
    	
    	ImageButton imgSUNROOFOpen,imgSUNROOFClose;
    	ImageButton imgSMSDLeftOpen,imgSMSDLeftClose;
    	ImageButton imgSMSDRightOpen,imgSMSDRightClose;
    	
    	/**
    	 * "end" or "start". BTTransaction uses it to choose whether the engine button sends start
    	 * (value 1) or stop (value 2).
    	 */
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
    	/**
    	 * Ticks of the FuncPopupStatus poll. The poll gives up at 30, about 30 seconds.
    	 */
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
    	
    	/**
    	 * Length of the waiting loop in ticks. At 33 ms a tick, frames 1 to 31 take about one
    	 * second before the loop checks whether the command has finished.
    	 */
    	int MaxCnt = 32;
    	/**
    	 * Tick count of whichever waiting loop runs on mHandler. Each start method resets it to 0,
    	 * so a new command restarts the count for the shared handler.
    	 */
    	int NowCnt = 0;
    	
    	String[] arrPS;
    	
    	String strGetAuthMasterCode;
    	
    	int EngCnt = 0;
		
		/**
		 * strAction becomes "1" when a poll handler ends a transaction, and strActionOK becomes
		 * "1" only on success. The waiting loops restart from frame 1 until strAction is "1", then
		 * play the result animation only if strActionOK is also "1".
		 */
		String strAction = "0"; //시동버튼 
		String strActionOK = "0"; //시동버튼 
		
		/**
		 * Page order is fixed by the addView calls in onCreate: 0 is sub1, 1 to 4 are sub2 to
		 * sub5, and 5 is the app-lock pad. currentIndex is kept in step with the displayed child
		 * by hand.
		 */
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
		
		/**
		 * Set in onCreate so that static helpers such as getToast and FuncCheckNetworkState have a
		 * Context.
		 */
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
	     * Indexes into the fields of strCarStatus. This code reads field 11 ("2" means the engine
	     * was started remotely, "0" means stopped) and fields 13 and 14 (siren and light, "1"
	     * meaning on).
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
	    
	    /**
	     * Values of mBTTransStatus: NONE while waiting, and SUCCESS or FAIL as set by parseCommand
	     * from a "1@0" or "1@1" reply section or a broken frame.
	     */
	    public static final int BT_TRANSACTION_REQ_NONE = 0;
	    public static final int BT_TRANSACTION_REQ_SUCCESS = 1;
	    public static final int BT_TRANSACTION_REQ_FAIL = 2;
	    
	    /**
	     * Marks a finished transaction in every check counter. Being above every limit, it also
	     * makes the next limit check stop the ticks without reporting a timeout.
	     */
	    public static final int BT_CHECK_TIME_COMPLETE = 999;
	    
	    /**
	     * Durations in seconds. Each poll handler ticks once a second, so a limit of N means about
	     * N seconds.
	     */
	    public static final int BT_CHECK_TIME_FIVE_SEC = 5;
	    public static final int BT_CHECK_TIME_TEN_SEC = 10;
	    public static final int BT_CHECK_TIME_FIFTEEN_SEC = 15;
	    public static final int BT_CHECK_TIME_THIRTY_SEC = 30;
	    public static final int BT_CHECK_TIME_TWO_MIN = 120;
	    
	    public static final int BT_CHECK_TIME_FUNC = 10;
	    
	    /**
	     * Per-command limits. A status request gets 10 seconds, most commands 30.
	     */
	    public static final int BT_CHECK_TIME_DAT_STAT_REQ = 10;
	    public static final int BT_CHECK_TIME_DAT_DOORLOCK_REQ = 30;
	    public static final int BT_CHECK_TIME_DAT_DOORUNLOCK_REQ = 30;
	    public static final int BT_CHECK_TIME_DAT_TRUNK_REQ = 30;
	    public static final int BT_CHECK_TIME_DAT_SUNROOF_REQ = 30;
	    public static final int BT_CHECK_TIME_DAT_SLIDEDOOR_REQ = 30;
	    public static final int BT_CHECK_TIME_DAT_EMERSIREN_REQ = 30;
	    public static final int BT_CHECK_TIME_DAT_EMERLIGHT_REQ = 30;
	    /**
	     * Starting the engine is allowed 120 seconds, while stopping it uses the 30-second
	     * REMOTESTOP limit.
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
	    
	    /**
	     * Gates swipes in onTouch and changes what the back key does. It is true once a code
	     * longer than five characters is saved or the lock password is entered.
	     */
	    Boolean ThisAuthOk = false;
	    
	    public int WinWidth = 0;
		public int WinHeight = 0;
	    
		public static Context mContext;
		public int currentIndex = 0;  
		
		/**
		 * Because this hides the inherited constant, a bare RESULT_OK in this class means 1. The
		 * Bluetooth-enable result is therefore compared with Activity.RESULT_OK written out in
		 * full.
		 */
		static final int RESULT_OK = 1;
		
		/**
		 * MoveNextView stops at index countIndexes - 1, which is 4, so swiping never reaches page
		 * 5.
		 */
		public static int countIndexes = 5;
    	
		String[] strArrFunc;
		String[] strArrFuncData;
		String[] strArrFuncDataOld;
		
		/**
		 * Ten default fields. A reply section starting with "4" replaces it with one field per
		 * digit; the function-settings page uses fields 0 to 6.
		 */
		String strFunctionData = "0|0|0|0|0|0|0|0|0|0";
		String strFunctionDataOld = "0|0|0|0|0|0|0|0|0|0";
		
		String strFuncLowVoltAlert = "0";
		String strFuncLowVoltEngine = "0";
		
		String strIsOK = "";
		/**
		 * Minimum horizontal travel in pixels for onTouch to count a swipe.
		 */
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
                // Discovery is cancelled before connecting, because the scan would otherwise still
                // be running during the connection attempt.
                mBtAdapter.cancelDiscovery();
                String info = ((TextView) v).getText().toString();
                // List entries are built as name, newline, address, and an address is 17
                // characters long, so the last 17 characters are the address.
                String address = info.substring(info.length() - 17);
                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
                mService.connect(device);
            }
        }
    };
        
/**
 * Fills the discovered-device list. onStart registers it for both actions and onStop unregisters
 * it.
 */
private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
    	
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

        	// When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    // Each found event adds a row, so a device reported twice is listed twice.
                    mNewDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
            // When discovery is finished
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                setProgressBarIndeterminateVisibility(false);
                // Once the scan ends with no rows, a placeholder text row is added.
                if (mNewDevicesArrayAdapter.getCount() == 0) {
                    String noDevices = getResources().getText(R.string.none_found).toString();
                    mNewDevicesArrayAdapter.add(noDevices);
                }
            }
            
        }
    }; 












    /**
     * Builds the whole screen. It loads saved data, picks layouts by screen size, adds the six
     * pages, wires every button, and chooses the first page from the lock flag and the saved code.
     * The Bluetooth service is not created here but in onStart or onActivityResult.
     */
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
            // Without an adapter the activity finishes and the rest of the setup is skipped.
            // onStart still runs afterwards and reads mBluetoothAdapter.
            Toast.makeText(this, "Bluetooth is disabled, shut down the application.", Toast.LENGTH_LONG).show();
            finish();
        } else {
            // On API 23 and up, the permission is requested only after the explanation dialog is
            // dismissed, through its dismiss listener.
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
                            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_COARSE_LOCATION);
                        }
                    });
                    builder.show();
                }
            }

            // More than five characters means slots 0 to 2 (address, serial, code) were saved. A
            // shorter saved value keeps the null and empty defaults, and any error from the split
            // is swallowed.
            try{
                FuncGetData();
                Log.d("등록된 데이터 : saveData >>",String.valueOf(saveData.length()));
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

            // Set before any static helper can run that needs the activity as a Context.
            thisActivity = this;

            //flipper 설정
            m_viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper1);
            // The flipper's touch events go to onTouch, which turns horizontal swipes into page
            // changes.
            m_viewFlipper.setOnTouchListener(this);

            // These locals hide the fields _W and _H, which stay 0. They hold the display size in
            // pixels, used only for the layout choice below.
            int _W = getWinWidth();
            int _H = getWinHeight();
            Log.d("화면 가로/세로 사이즈 >>", String.valueOf(_W) + " /" + String.valueOf(_H));
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int DisplayDPI=metrics.densityDpi;

            Log.d("TAG", "densityDPI = " + metrics.densityDpi);

            //출력할 layout 생성
            LinearLayout sub1 ;
            LinearLayout sub2 ;
            LinearLayout sub3 ;
            LinearLayout sub4 ;
            LinearLayout sub5 ;
            LinearLayout sub6 ;
            // Every screen uses sub_view3_1 for page 2. For the other pages, widths below 500 take
            // the small layouts, and widths of 720, 1440 and 1079-1080 have their own branches;
            // other widths take the default branch.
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
                // On a 1440-wide screen, a height of 2392 uses sub_view_bc_2. Otherwise a density
                // of 560 dpi uses sub_view_bc_3 and sub_view4_700, and any other density uses
                // sub_view_bc_2 and sub_view4_700_1.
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
                // Widths of 1079 and 1080 both reach here, and both height branches inflate the
                // same layout.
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
            // Adding sub1 to sub6 in this order fixes page indexes 0 to 5, which currentIndex and
            // every setDisplayedChild call rely on.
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

            // A lock flag of "1" in slot 4 opens the password pad on page 5. Swipes are still
            // allowed if a code is saved, but MovewPreviousView does not leave page 5.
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
                // Without the lock, a saved code longer than five characters counts as registered
                // and opens the main page. Otherwise the registration page stays and swipes are
                // refused.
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
                // The catch also covers a null mSerialNumber when nothing was saved; the fields
                // then stay empty.
                mTbSerial=(EditText)findViewById(R.id.tbSerial);
                mTbCode=(EditText)findViewById(R.id.tbCode);
                if(mSerialNumber.length()>5) mTbSerial.setText(mSerialNumber);
                if(mSNCode.length()>2) mTbCode.setText(mSNCode);
            }catch(Exception e){}

            ImageButton button = (ImageButton) findViewById(R.id.btnConnect);
            ImageButton btnBtSearch = (ImageButton) findViewById(R.id.btnSearch);

            // Checks the typed serial and code. Only if they match does it save both, mark the
            // next connection for phone registration, and start a device scan. Connecting happens
            // later, when a row in the device list is tapped.
            btnBtSearch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSerialNumber = mTbSerial.getText().toString();
                    mSNCode = mTbCode.getText().toString();

                    boolean errorFlag = true;

                    // Both fields must be non-empty. Otherwise errorFlag stays true and the check
                    // below shows the invalid-input toast.
                    if (mSerialNumber.getBytes().length > 0 && mSNCode.getBytes().length > 0) {

                        // 시리얼넘버와 인증코드 확인; a serial that is no number keeps errorFlag set
                        try {
                            CRC32 mCrc=new CRC32();
                            mCrc.reset();
                            // CRC32.update(int) adds only the low eight bits of its argument as a
                            // single byte. The expected code is therefore the decimal checksum of
                            // one byte: serials 1 and 257 expect the same code.
                            mCrc.update(Integer.parseInt(mSerialNumber));
                            String ret=String.valueOf(mCrc.getValue());
                            if (ret.equals(mSNCode)) errorFlag = false;
                        } catch (NumberFormatException e) {}
                    }

                    if (errorFlag) {
                        // 시리얼번호 및 인증번호가 올바르지 않을 경우
                        funcToast("You've input invalid serial or code numbers");
                        return;
                    } else {
                        // Slots 1 and 2 get the serial and code, and FuncSetData writes them out
                        // before the scan starts.
                        FuncDataSave(1, mSerialNumber);
                        FuncDataSave(2, mSNCode);
                        FuncSetData(); // 입력한 시리얼/인증번호 저장

                        // Read in mBtHandler when the state becomes connected, which sends the
                        // phone-registration frame and marks the user as authenticated.
                        mBTAuthRequest=true;
                        doDiscovery();

                    }
                }
            });


            ///원격 제어 버튼///
            Button btnDoorClose = (Button) findViewById(R.id.btnDoorClose);
            // Each remote button goes through BTTransaction. It does nothing but show a toast when
            // Bluetooth is off, and it is ignored while another transaction is pending.
            btnDoorClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BTTransaction(BT_DAT_DOORLOCK_REQ, "1", false);
                }
            });
            Button btnDoorUnLock = (Button) findViewById(R.id.btnDoorUnLock);
            btnDoorUnLock.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BTTransaction(BT_DAT_DOORUNLOCK_REQ,  "1", false);
                }
            });
            Button btnTrunk = (Button) findViewById(R.id.btnTrunk);
            btnTrunk.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BTTransaction(BT_DAT_TRUNK_REQ,  "1", false);
                }
            });
            Button btnPanicSound = (Button) findViewById(R.id.btnPanicSound);
            btnPanicSound.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BTTransaction(BT_DAT_EMERSIREN_REQ,  "1", false);
                }
            });
            Button btnPanicRight = (Button) findViewById(R.id.btnPanicRight);
            btnPanicRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BTTransaction(BT_DAT_EMERLIGHT_REQ,  "1", false);
                }
            });
            Button btnEngine = (Button) findViewById(R.id.btnEngine);
            btnEngine.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The engine command's start-or-stop choice comes from strEngineStatus inside
                    // BTTransaction, not from the value "1" passed here.
                    isRemoteStart=1;
                    BTTransaction(BT_DAT_REMOTESTART_REQ,  "1", false);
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
            // The four sliding-door buttons send values 1 to 4 (left open, left close, right open,
            // right close) at payload position 5; for example "3" gives "000003000". The value
            // also selects the animation in BTTransaction.
            imgSMSDLeftOpen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BTTransaction(BT_DAT_SLIDEDOOR_REQ,  "1", false);
                }
            });
            ImageButton imgSMSDLeftClose=(ImageButton)findViewById(R.id.imgSMSDLeftClose);
            imgSMSDLeftClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BTTransaction(BT_DAT_SLIDEDOOR_REQ,  "2", false);
                }
            });
            ImageButton imgSMSDRightOpen=(ImageButton)findViewById(R.id.imgSMSDRightOpen);
            imgSMSDRightOpen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BTTransaction(BT_DAT_SLIDEDOOR_REQ,  "3", false);
                }
            });
            ImageButton imgSMSDRightClose=(ImageButton)findViewById(R.id.imgSMSDRightClose);
            imgSMSDRightClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BTTransaction(BT_DAT_SLIDEDOOR_REQ,  "4", false);
                }
            });
            // The sunroof buttons send 1 for open, 2 for close and 3 for tilt at payload position
            // 4; for example close gives "000020000".
            ImageButton imgSUNROOFOpen=(ImageButton)findViewById(R.id.imgSUNROOFOpen);
            imgSUNROOFOpen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BTTransaction(BT_DAT_SUNROOF_REQ,  "1", false);
                }
            });
            ImageButton imgSUNROOFClose=(ImageButton)findViewById(R.id.imgSUNROOFClose);
            imgSUNROOFClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BTTransaction(BT_DAT_SUNROOF_REQ,  "2", false);
                }
            });
            ImageButton imgTILTOpen=(ImageButton)findViewById(R.id.imgTILTOpen);
            imgTILTOpen.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BTTransaction(BT_DAT_SUNROOF_REQ,  "3", false);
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
            // Two separate arrays from one string. strArrFunc keeps the loaded state for
            // FuncFunctionBtnReset, while strArrFuncData is the working copy the toggles below
            // change. They stay separate because each split makes a new array.
            strArrFunc =strFunctionData.split("\\|");
            strArrFuncData =strFunctionData.split("\\|");
            Log.d("strArrFuncData", String.valueOf(strArrFuncData.length));
            try {
                if(strArrFunc[0].equals("1")){btnFuncMykey.setBackgroundResource(R.drawable.functionset_b1_1);} else {btnFuncMykey.setBackgroundResource(R.drawable.functionset_b1_0);}
                if(strArrFunc[1].equals("1")){btnFuncAutoDoor.setBackgroundResource(R.drawable.functionset_b2_1);} else {btnFuncAutoDoor.setBackgroundResource(R.drawable.functionset_b2_0);}
                if(strArrFunc[2].equals("1")){btnFuncMute.setBackgroundResource(R.drawable.functionset_b3_1);} else {btnFuncMute.setBackgroundResource(R.drawable.functionset_b3_0);}
                if(strArrFunc[3].equals("1")){btnFuncLowVoltAlert.setBackgroundResource(R.drawable.functionset_b4_1);} else {btnFuncLowVoltAlert.setBackgroundResource(R.drawable.functionset_b4_0);}
                if(strArrFunc[4].equals("1")){btnFuncLowVoltTime.setBackgroundResource(R.drawable.functionset_b5_1);} else {btnFuncLowVoltTime.setBackgroundResource(R.drawable.functionset_b5_0);}

                Log.d("사용자설정 Load...", "1111>>"+saveData.length());

                saveData.split("\\|");
                if(strArrFunc[5].equals("1")){btnFuncSunRoof.setBackgroundResource(R.drawable.functionset_b6_1);} else {btnFuncSunRoof.setBackgroundResource(R.drawable.functionset_b6_0);}
                Log.d("사용자설정 Load...",  "222>>" +strArrFunc[5]);
                if(strArrFunc[6].equals("1")){btnFuncSlidingDoor.setBackgroundResource(R.drawable.functionset_b7_1);} else {btnFuncSlidingDoor.setBackgroundResource(R.drawable.functionset_b7_0);}
                Log.d("사용자설정 Load...",  "333>>"+strArrFunc[6]);
            } catch(Exception e) { Log.d("Func Load...",  "error");}

            // The toggle buttons change only strArrFuncData and the button images. Nothing reaches
            // the car until the save button sends all seven flags.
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
            // The low-voltage alert (3) and low-voltage time (4) flags exclude each other:
            // switching one on switches the other off. For example, with 0 at index 3 and 1 at
            // index 4, a tap here gives 1 and 0.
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
            // Sends the seven flags as one category-3 frame and polls for the reply. On success,
            // the sunroof and sliding-door flags are saved to slots 6 and 7; on timeout, the
            // buttons return to the last state read from the car.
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
                    mBTTransStatus = BT_TRANSACTION_REQ_NONE;
                    mCurrentcatType = BT_CAT_FUNC_REQ;
                    mCurrentdatType = BT_DAT_NONE;
                    // Seven single characters concatenated without separators. For example, flags
                    // 1,0,1,0,0,1,0 give "1010010" and the frame "*#3@1010010*\r\n".
                    mCurrentdatValue = strArrFuncData[0] + strArrFuncData[1] +
                            strArrFuncData[2] + strArrFuncData[3] + strArrFuncData[4] + strArrFuncData[5] + strArrFuncData[6];
                    LayLoadingBarBg.setVisibility(View.VISIBLE);
                    // Ten one-second ticks before the save is reported as unanswered.
                    mBTHDFCheckTimeMax = BT_CHECK_TIME_FUNC;
                    sendCommand(BT_CAT_FUNC_REQ, mCurrentdatValue, false);
                    // The counter starts after sending. The first tick runs at once through
                    // sendEmptyMessage, so the car has about nine seconds before the final check.
                    mBTHDFCheckTime = 0;
                    // 1초 간격으로 차량 응답을 확인하고, 응답이 없으면 시간 초과 처리
                    mBTFunchd = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            mBTHDFCheckTime++;
                            if (mBTTransStatus == BT_TRANSACTION_REQ_SUCCESS) {
                                mBTTransStatus = BT_TRANSACTION_REQ_NONE;
                                // Only indexes 5 and 6 (sunroof, sliding door) are persisted here.
                                // They decide which side-menu icons FuncSideMenu shows.
                                FuncDataSave(6, strArrFuncData[5]);
                                FuncDataSave(7, strArrFuncData[6]);
                                FuncSetData();
                                Log.d("기능성정", "완료");
                                funcToast("Configured Function settting..");
                                mBTTransRequest = false;
                                mBTHDFCheckTime = BT_CHECK_TIME_COMPLETE;
                                mCurrentcatType = BT_CAT_NONE;
                                mCurrentdatType = BT_DAT_NONE;
                                mCurrentdatValue = "";
                                LayLoadingBarBg.setVisibility(View.GONE);
                                mBTFunchd.removeMessages(0);
                            } else if (mBTTransStatus == BT_TRANSACTION_REQ_FAIL) {
                                mBTTransStatus = BT_TRANSACTION_REQ_NONE;
                                Log.d("기능성정", "실패");
                                funcToast("Function setting is failed..");
                                mBTTransRequest = false;
                                mBTHDFCheckTime = BT_CHECK_TIME_COMPLETE;
                                mCurrentcatType = BT_CAT_NONE;
                                mCurrentdatType = BT_DAT_NONE;
                                mCurrentdatValue = "";
                                LayLoadingBarBg.setVisibility(View.GONE);
                                mBTFunchd.removeMessages(0);
                            }
                            // Success or failure leaves the counter at BT_CHECK_TIME_COMPLETE,
                            // which is above the limit, so the ticks stop without the timeout
                            // branch.
                            if (mBTHDFCheckTime < mBTHDFCheckTimeMax) {
                                mBTFunchd.sendEmptyMessageDelayed(0, 1000);
                            } else {
                                if (mBTHDFCheckTime != BT_CHECK_TIME_COMPLETE) {
                                    // On timeout, the buttons are redrawn from strFunctionData,
                                    // the last state reported by the car, which throws away the
                                    // unsent toggles.
                                    FuncFunctionBtnReset();
                                    LayLoadingBarBg.setVisibility(View.GONE);
                                    mBTTransRequest = false;
                                    mBTTransStatus = BT_TRANSACTION_REQ_NONE;
                                    funcToast("No response from the vehicle.\r\nCheck the vehicle status.");
                                    mCurrentcatType = BT_CAT_NONE;
                                    mCurrentdatType = BT_DAT_NONE;
                                    mCurrentdatValue = "";
                                }
                                mBTFunchd.removeMessages(0);
                            }
                        }
                    };
                    // The first tick runs at once; each later tick is posted one second after the
                    // previous one.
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
                    // The file is reread so that slots 4 and 5 match what is stored, even if
                    // another screen changed it since onCreate.
                    FuncGetData();
                    Log.d(" 어플 자금 == 등록된 데이터 : saveData >>", String.valueOf(saveData.length()));

                    String[] arrSD = saveData.split("\\|");
                    Intent ViewUserrAppLock = new Intent(ScreenViewFlip.this, UserAppLock.class);
                    // The current lock flag and password go to the lock screen. Its answer comes
                    // back through onActivityResult with request code 1.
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
            ImageButton btnUserBookingTime = (ImageButton) findViewById(R.id.btnUserBookingTime);
            btnUserBookingTime.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent ViewUserBookingTime = new Intent(ScreenViewFlip.this, UserBookingTime2.class);
                    ViewUserBookingTime.putExtra("strPhone", new configs().getPhone());
                    ViewUserBookingTime.putExtra("strSecondCode", getCarCode());
                    startActivity(ViewUserBookingTime);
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

            // Each digit key appends to the typed password, redraws the four dots, and lets
            // FuncPwCheck compare once four digits are in.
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
            // Removes the last typed digit. Nothing happens when no digit has been typed.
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













	/**
	 * The denial branch only informs the user; the rest of the app keeps running either way.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case PERMISSION_REQUEST_COARSE_LOCATION: {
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


	/**
	 * Restores the function buttons to the last state reported by the car. strArrFuncData is
	 * replaced from strFunctionData, so any toggles not yet sent are lost. The images follow the
	 * field strArrFunc, which updateStatus sets from the same string.
	 */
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

		// This local hides the field of the same name and is split from the current
		// strFunctionData.
		String[] strArrFunc = strFunctionData.split("\\|");
		Log.d("리셋 strFunctionData ", strFunctionData);

		// After this, strArrFuncData is the same array as the local, so later toggles change the
		// freshly split values.
		strArrFuncData = strArrFunc;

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

	/**
	 * Opens the status popup after a delay by clicking its button, which runs FuncBTPopupStatus.
	 * For example, 999 ms becomes 3000 ms while 1000 ms stays 1000 ms.
	 */
	public void FuncErrorStatusOpen(int intTime) {
		// 최소 3초 지연
		int delay = intTime < 1000 ? 3000 : intTime;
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
		// Asks the server for the car status and then polls getCarStatus up to 30 times, once a
		// second, for a reply containing "RESULT_OK". The Http call blocks the calling thread
		// through get() until it finishes, and its result is only logged.
		try {
			String result = new Http()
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
		// gcStatus runs independently. The handler below only reads getResult each tick until the
		// text contains "RESULT_OK".
		gcStatus.Start();
		
		FuncProcBar2("view");
		intCheckTime = 0;
		strIsOK = "";
		hd = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				intCheckTime++;
				if (intCheckTime < 30) {
					Log.d("인증 데이터 카운터 .>> ", String.valueOf(intCheckTime));

					// The "1|" prefix shifts every field of the result up by one index, so index 7
					// below is field 6 of the server result.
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
						// Setting the counter to 30 makes the next tick, 31, take the else branch.
						// That branch hides the progress bar, and because strIsOK is "ok" it shows
						// no network message.
						intCheckTime = 30;
						FuncTopTime();
						String[] strArrStatus = strGetAuthMasterCode.split("\\|");

						try {
							// A value of "2" switches the main button to the engine-running image
							// and marks the engine as started.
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

					// This posts again even after a success, so that one more tick runs the
					// cleanup branch.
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

		// When connected and idle, sends a status request and opens the popup after the reply.
		// When a transaction is already pending, it opens the popup at once with the last status
		// received.
		if(FuncgetBTState()) {

			if(mBTTransRequest == false) {
				mBTTransRequest = true;
				mBTTransStatus = BT_TRANSACTION_REQ_NONE;
				mCurrentcatType = BT_CAT_STAT_REQ;
				mCurrentdatType = BT_DAT_STAT_REQ;
				// The fixed status-request payload that BTTransaction also uses.
				mCurrentdatValue = "100000000"; //상태조회
				mBTHDPOPCheckTimeMax = BT_CHECK_TIME_DAT_STAT_REQ;
				sendCommand(mCurrentcatType, mCurrentdatValue, false);
				mBTHDPOPCheckTime = 0;
				FuncProcBar2("view");

				mBTPOPhd = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						mBTHDPOPCheckTime++;

						if(mBTTransStatus == BT_TRANSACTION_REQ_SUCCESS ) {
							Log.d("팝업창 상태요청" , "성공");
							mBTTransRequest = false;
							mBTTransStatus = BT_TRANSACTION_REQ_NONE;
							// Setting the counter to BT_CHECK_TIME_COMPLETE stops the re-post at
							// the check below and marks the reply as received, so the branch at the
							// end opens the status popup instead of the timeout message. A failure
							// reply (status 2) does the same, so it also opens the popup.
							mBTHDPOPCheckTime = BT_CHECK_TIME_COMPLETE;
							mCurrentcatType = BT_CAT_NONE;
							mCurrentdatType = BT_DAT_NONE;
							mCurrentdatValue = "";
							mBTPOPhd.removeMessages(0);
						}else {
							if(mBTTransStatus == BT_TRANSACTION_REQ_FAIL ) {
								Log.d("팝업창 상태요청" , "실패");
								mBTTransRequest = false;
								mBTTransStatus = BT_TRANSACTION_REQ_NONE;
								mBTHDPOPCheckTime = BT_CHECK_TIME_COMPLETE;
								mCurrentcatType = BT_CAT_NONE;
								mCurrentdatType = BT_DAT_NONE;
								mCurrentdatValue = "";
								mBTPOPhd.removeMessages(0);
							}
						}

						// A limit of ten ticks, about ten seconds, before the vehicle counts as
						// not answering.
						if (mBTHDPOPCheckTime < mBTHDPOPCheckTimeMax) {
							mBTPOPhd.sendEmptyMessageDelayed(0,1000);
						}else {
							if(mBTHDPOPCheckTime != BT_CHECK_TIME_COMPLETE ) {//타임아웃 상태
								FuncMainMsgNoClose("No response from the vehicle.\r\nCheck the vehicle status.", "ok");
								FuncProcBar2("");
								mBTTransRequest = false;
								mBTTransStatus = BT_TRANSACTION_REQ_NONE;
								mCurrentcatType = BT_CAT_NONE;
								mCurrentdatType = BT_DAT_NONE;
								mCurrentdatValue = "";
							}else{ //수신값 확인했을때
								FuncProcBar2("");
								Intent popup_status = new Intent(ScreenViewFlip.this,popup_status.class);
								// 더 넘어갈 데이터는 끈에 붙여서 고고..
								popup_status.putExtra("strCarStatus", strCarStatus);
								popup_status.putExtra("strRemoteRemainTime", strRemoteRemainTime);
								startActivity(popup_status);

								FuncTopTime();

								// Field 11 of the new status shows whether the engine was started
								// remotely; "2" switches the UI to the engine-running state.
								String[] strArrStatus = strCarStatus.split("\\|");

								if (strArrStatus[BT_RCV_DAT_REMOTE_ENGINE].equals("2")) {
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
				// Opening the popup without a new request avoids a second transaction while
				// another is pending.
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


	public void FuncPassWordSet(String password) {
		// Shows one star per typed digit and dots for the rest. For example, length 2 gives two
		// stars and two dots; lengths above 4 still show four stars.
		Log.d("입력된 비번확인,", String.valueOf(password.length()));

		imgPw1 = (ImageView) findViewById(R.id.imgPw1);
		imgPw2 = (ImageView) findViewById(R.id.imgPw2);
		imgPw3 = (ImageView) findViewById(R.id.imgPw3);
		imgPw4 = (ImageView) findViewById(R.id.imgPw4);

		imgPw1.setImageResource(R.drawable.bdot);
		imgPw2.setImageResource(R.drawable.bdot);
		imgPw3.setImageResource(R.drawable.bdot);
		imgPw4.setImageResource(R.drawable.bdot);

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
	/**
	 * Compares only once exactly four digits are typed. The stored password is slot 5 of the saved
	 * data, and FuncGetFileData returns "0" if that slot is missing.
	 */
	public void FuncPwCheck() {
		if (strAppLockPwTmp.length() == 4) {

			Log.d("비번확인,", String.valueOf(strAppLockPwTmp.length()));
			// A match opens the main page, clears the lock for this session and allows swipes.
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
				// A mismatch clears both the typed digits and the stars, so the next attempt
				// starts from the first digit.
				FuncPWReset();
			}
		}
	}

	/**
	 * Clears the stars before the text. The order does not matter, because FuncPassWordSet works
	 * only from its argument.
	 */
	public void FuncPWReset() {
		FuncPassWordSet("");
		strAppLockPwTmp = "";
	}

	/**
	 * Request code 1 is the lock-settings screen, whose result replaces slots 4 and 5 of the saved
	 * data. REQUEST_ENABLE_BT either creates the Bluetooth service or ends the activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
			case 1:
				// RESULT_OK is this class's 1 (Activity.RESULT_FIRST_USER), the code UserAppLock
				// sets, not the platform's Activity.RESULT_OK.
				if (resultCode == RESULT_OK) {

					Log.d("RESULT_OK", String.valueOf(data.getStringExtra("TextOut").length()));

					// TextOut is read as "flag|password"; for example "1|1234" makes slot 4 "1"
					// and slot 5 "1234". A value without a '|' leaves the data unchanged.
					String[] strGD = data.getStringExtra("TextOut").split("\\|");
					String[] arrSD = saveData.split("\\|");

					if (strGD.length > 1) {

						arrSD[4] = strGD[0];
						arrSD[5] = strGD[1];

						// The slots are joined again and written to the file, so the lock takes
						// effect on the next start.
						String strArr = arrayJoin("|", arrSD);

						Log.d("최종 데이터 >>", String.valueOf(strArr.length()));
						saveData = strArr;
						FuncSetData();
					}
				}

				break;

			case REQUEST_ENABLE_BT: {
				Log.d("BT_ScreenViewFlip", "onActivityResult " + resultCode);
				// Cleared so that onStart may ask again if Bluetooth is still off later.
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
	 * Joins the items with the glue between them and none at the ends. For example, "|" with a, b,
	 * c gives "a|b|c"; an empty array gives "".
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

	/**
	 * Slides to the next page with left-push animations. It stops at index countIndexes - 1, and
	 * entering page 1 or 2 asks the car for its status.
	 */
	private void MoveNextView() {
		m_viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
		m_viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
		Log.d("터치 : currentIndex >> ", String.valueOf(currentIndex) + "=<=" + String.valueOf((countIndexes - 1)));
		// With countIndexes 5, the last reachable page is index 4, so this method never shows the
		// lock page.
		if (currentIndex < countIndexes - 1) {
			m_viewFlipper.showNext();
			currentIndex++;
			Log.d("currentIndex >> ", String.valueOf(currentIndex));
			// Each status request here goes through BTTransaction and is dropped if another
			// transaction is pending.
			if (currentIndex == 1) {
				FuncNowCarStatus();
			}

			if (currentIndex == 2) {
				FuncNowCarStatus();
				FuncFunctionBtnReset();
			}
		}
	}

	/**
	 * The lock page (5) and the first page (0) cannot go back. Otherwise the flipper moves back
	 * one page and currentIndex follows.
	 */
	private void MovewPreviousView() {
		m_viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
		m_viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
		Log.d("터치 : currentIndex >> ", String.valueOf(currentIndex) + "=<=");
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

	/**
	 * A swipe is measured from the down position to the up position. For example, down at x 400
	 * and up at x 250 moves 150 px left, which is above the 100 px threshold, so the next page
	 * opens.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The down position is kept in m_nPreTouchPosX until the matching up event.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			m_nPreTouchPosX = (int) event.getX();

		if (event.getAction() == MotionEvent.ACTION_UP) {

			// Before authentication the up event is not consumed and no page change happens.
			if (!ThisAuthOk) { // 터치 인증
				Log.d("터치인증", "실패?");
				return false;
			}

			int nTouchPosX = (int) event.getX();
			// Left movement goes to the next page and right movement to the previous one. Movement
			// of 100 px or less, or none, changes nothing.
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
		// Returning true for the down event is what keeps the rest of the gesture, including the
		// up event, coming to this listener.
		return true;

	}



		
	
	
	/**
	 * Shows the image matching the given key on the main button, then after five seconds shows
	 * main_b6 again. Keys it does not know change nothing, but the five-second reset still runs.
	 */
	public void FuncMainBtnBg(String img, String act){
		final ImageView imgMainBtnBg = (ImageView) findViewById(R.id.imgMainBtnBg);
		if (img.equals("도어열림")){
			imgMainBtnBg.setImageResource(R.drawable.main_b2);	
		}
		
		if (img.equals("도어닫힘")){	
			imgMainBtnBg.setImageResource(R.drawable.main_b5);	
		}
		
		if (img.equals("트렁크열림")){			
			imgMainBtnBg.setImageResource(R.drawable.main_b1);		
		}
		
		if (img.equals("비상등라이트")){	
			imgMainBtnBg.setImageResource(R.drawable.main_b3);	
		}
		
		if (img.equals("비상등싸이렌")){		
			imgMainBtnBg.setImageResource(R.drawable.main_b4);
		}
		
		if (img.equals("초기화")){		
			imgMainBtnBg.setImageResource(R.drawable.main_b6);			
		}
		
		if (img.equals("엔진클릭")){		
			imgMainBtnBg.setImageResource(R.drawable.main_start0_1);		
		}
		if (img.equals("엔진시도중")){		
			imgMainBtnBg.setImageResource(R.drawable.main_start1_1);		
		}
		if (img.equals("엔진시동")){		
			imgMainBtnBg.setImageResource(R.drawable.main_start2_1);		
		}
		// Each call posts its own reset, and none is cancelled, so a reset from an earlier call
		// can replace a newer image.
		Handler hd = new Handler();		
		hd.postDelayed(new Runnable() {		//5초 뒤에 기본 이미지로 복귀
				@Override
				public void run() {
					imgMainBtnBg.setImageResource(R.drawable.main_b6);
				}
		}, 5000);
	}
	

	/**
	 * Sets the main button image for a command key. Where one exists, the engine-running variant
	 * (the "e" images) is used while strEngineStatus is "start". The reset key "초기화" also requests
	 * status, restores the idle or running image after one second, and hides the loading view.
	 */
	public void FuncMainBtnBgChange(String img, String act){		
		final ImageView imgMainBtnBg = (ImageView) findViewById(R.id.imgMainBtnBg);
		
		if (img.equals("도어열림")){			
			
			// Each key is tested with its own if, so exactly one branch runs for a known key and
			// none for an unknown one.
			if(strEngineStatus.equals("start")){
				imgMainBtnBg.setImageResource(R.drawable.main_b2e);
			} else {
				imgMainBtnBg.setImageResource(R.drawable.main_b2);	
			}
		}
		
		if (img.equals("도어닫힘")){	
			
			if(strEngineStatus.equals("start")){
				imgMainBtnBg.setImageResource(R.drawable.main_b5e);
			} else {
				imgMainBtnBg.setImageResource(R.drawable.main_b5);	
			}
		}
		
		if (img.equals("트렁크열림")){			
			
			if(strEngineStatus.equals("start")){
				imgMainBtnBg.setImageResource(R.drawable.main_b1e);
			} else {
				imgMainBtnBg.setImageResource(R.drawable.main_b1);		
			}
		}
		
		if (img.equals("비상등라이트")){	
			
			if(strEngineStatus.equals("start")){
				imgMainBtnBg.setImageResource(R.drawable.main_b3e);
			} else {
				imgMainBtnBg.setImageResource(R.drawable.main_b3);	
			}
		}
		
		if (img.equals("비상등싸이렌")){		
			
			if(strEngineStatus.equals("start")){
				imgMainBtnBg.setImageResource(R.drawable.main_b4e);
			} else {
				imgMainBtnBg.setImageResource(R.drawable.main_b4);
			}
		}
		
		if (img.equals("엔진끄기")){		
			
			if(strEngineStatus.equals("start")){
				imgMainBtnBg.setImageResource(R.drawable.main_start2_1);
			} else {
				imgMainBtnBg.setImageResource(R.drawable.main_start2_0);		
			}
		}
		if (img.equals("엔진클릭")){		
			imgMainBtnBg.setImageResource(R.drawable.main_start0_1);				
		}
		if (img.equals("엔진시도중")){		
			imgMainBtnBg.setImageResource(R.drawable.main_start1_1);				
		}
		if (img.equals("엔진시동")){		
			imgMainBtnBg.setImageResource(R.drawable.main_start2_0);				
		}
		
		if(img.equals("초기화")){
			// This status request is sent through BTTransaction. It goes out only if the
			// transaction that called this reset has already cleared mBTTransRequest, as the poll
			// handlers do before or just after calling here.
			FuncNowCarEngStatus();
			Handler hdST = new Handler();		
			hdST.postDelayed(new Runnable() {		//1초 뒤에 실행
					@Override
					public void run() {						
						if(strEngineStatus.equals("start")){
							imgMainBtnBg.setImageResource(R.drawable.main_start2_0);
						} else {
							imgMainBtnBg.setImageResource(R.drawable.main_start0_0);
						}
					}
			}, 1000);			
		}
		
		// Hides the loading overlay for the reset key, after the one-second image change has been
		// scheduled.
		if(img.equals("초기화")){
			FuncMainLoading("");
		}
	}
	
	public static void FuncLoadingBar2View(){
	}
	public static void FuncLoadingBar2Close(){
	}
	
	public static void FuncActionStart(){
		if(frameAnimation == null) return;
		frameAnimation.start();		
	}
	/**
	 * Going back to frame 0 makes the next start begin from the first frame. Both do nothing
	 * while no frame animation is set.
	 */
	public static void FuncActionStop(){
		if(frameAnimation == null) return;
		frameAnimation.stop();
		frameAnimation.selectDrawable(0);
	}
	
	
	/**
	 * Shows a short toast centred vertically, using the application context so that it does not
	 * depend on this activity's window.
	 */
	public void funcToast(String Msg){
		Toast tMsg = Toast.makeText(getApplicationContext(), Msg, Toast.LENGTH_SHORT);
		tMsg.setGravity(Gravity.CENTER_VERTICAL, 0, 0); 
		tMsg.show();
		
	}
	
     
    /**
     * Static entry point that posts the text to messageHandler, so that code without a reference
     * to this activity can show a toast.
     */
    public static void getToast(String Msg) {
        Message msg = new Message();
        msg.what = MSG_SHOW_TOAST;
        msg.obj = Msg;
        messageHandler.sendMessage(msg);
    }
    //전역으로 사용하는 부분 끝
    
	public static boolean FuncCheckNetworkState(){ //네트워크 확인용
		// True when the mobile or Wi-Fi network reports connected. It needs thisActivity, so it
		// works only after onCreate.
		ConnectivityManager connManager = (ConnectivityManager) thisActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo state_3g = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	    NetworkInfo state_wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    return (state_3g != null && state_3g.isConnected()) || (state_wifi != null && state_wifi.isConnected());
	}	

	public static boolean FuncGetNetWork(){
		return FuncCheckNetworkState();
	}


	public static void FuncAuthSecoundRegiOk(String strCode){
		

	}
	
	/**
	 * Replaces slot xCnt of saveData in memory only. When saveData is shorter than five
	 * characters, it starts from eleven "0" slots: for example, "" with slot 1 and "1234" gives
	 * "0|1234|0|0|0|0|0|0|0|0|0". xCnt must be below the number of fields, or the array index
	 * throws.
	 */
	public void FuncDataSave(int xCnt, String xData){			
		int i = 0;
		String strData = "";
		// The length test treats the single space that FuncSetData writes for empty data as no
		// data.
		if(saveData.length() < 5) {
			String sd[] = "0|0|0|0|0|0|0|0|0|0|0".split("\\|");
			sd[xCnt] = xData;						
			
			for(i = 0; i < sd.length; i++){
				if(i > 0) { strData += "|";}
				strData += sd[i];
			}
			
			saveData = strData; 
			
		}else{
			// String.split drops trailing empty fields. For example, "a|b||" yields two items, so
			// empty slots at the end disappear and fewer slots are available for xCnt.
			String sd[] = saveData.split("\\|");
			sd[xCnt] = xData;						
			
			for(i = 0; i < sd.length; i++){
				if(i > 0) { strData += "|";}
				strData += sd[i];
			}
			
			saveData = strData; 			
		}
	}
	/**
	 * Overwrites the private file with saveData. Exceptions are swallowed, so a failed write
	 * leaves the old file and gives no sign of failure.
	 */
	public void FuncSetData(){
		 try {
			FileOutputStream os = this.openFileOutput(fileData, MODE_PRIVATE);
			// Text shorter than three characters is written as a single space. FuncGetData then
			// reads " " back, and FuncDataSave treats that as empty.
			if(saveData.length() < 3) { os.write(" " .getBytes()); }
			else { os.write(saveData.getBytes());}
			os.close();		
		} catch(Exception e){
					
		}	
	}
	/**
	 * Writes the given text to a second private file, with the same single-space rule for short
	 * text.
	 */
	public void FuncCopyData(String _data){
		try {
			FileOutputStream os = this.openFileOutput( "MyKeyProDB1.txt", MODE_PRIVATE);
			if(_data.length() < 3) { os.write(" " .getBytes()); }
			else { os.write(_data.getBytes());}
			os.close();								
			
		} catch(Exception e){
							
		}	
	}
	
	/**
	 * Loads the file into saveData. If the file is missing or empty, saveData keeps its current
	 * value, because only a non-empty read replaces it.
	 */
	private void FuncGetData(){			
		
		String Reval = "";
		
		try {
			FileInputStream is = openFileInput(fileData);
			
			// The buffer is sized by available() at open time, which for a small private file is
			// its length.
			byte[] buffer = new byte[is.available()];
			if(buffer.length > 0){
				while(is.read(buffer) > -1){
					is.read(buffer);
				}
				Reval = new String(buffer);
			} else {
				Reval = "";
			}
			is.close();			
		} catch(Exception e){
			
		}	
		
		// An empty read leaves saveData alone, so defaults set in memory survive a missing file.
		if(!Reval.equals("")) {saveData = Reval;}
	} 
		
	/**
	 * Shows the full-screen loading view for "view"; any other text hides it.
	 */
	public void FuncMainLoading(String str){		
		RelativeLayout layLoadingView = (RelativeLayout)findViewById(R.id.layLoadingView);
		if(str.equals("view")){
			layLoadingView.setVisibility(View.VISIBLE);
		} else{
			layLoadingView.setVisibility(View.GONE);
		}
	}
		
	/**
	 * Returns slot num of saveData, or "0" when the slot does not exist. For example, with "x|y",
	 * slot 4 gives "0".
	 */
	public String  FuncGetFileData(int num){		
		String strReval = "0";
		String ss[] = saveData.split("\\|");
		try{
			strReval = ss[num];			
		}catch(Exception e){			
			
		}
	
		
		return strReval;	
	}
		
	
	/**
	 * The menu key only closes the options menu. The back key steps between pages or, on the main
	 * page, the lock page, or before authentication, asks whether to leave.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_MENU) {
			super.closeOptionsMenu();
			return true;
		}else if(keyCode==KeyEvent.KEYCODE_BACK) {
			// pageChk true means the back key offers to exit instead of changing page.
			boolean pageChk = false;		
			
			if(currentIndex==1) {
			pageChk = true;
			}	
			
			if(!ThisAuthOk) {
				Log.d("키인증", "실패?");
				pageChk = true;
				
			}	
			
			if(currentIndex==5) {
				pageChk = true;
				}
			
			// From the registration page (0), back moves forward to the main page; from pages 2 to
			// 4 it moves one page back.
			if(!pageChk) {
				if(currentIndex==0) {
					MoveNextView();
				} else {
					MovewPreviousView();
				}
			} else{
								
				 new AlertDialog.Builder(this)
			        .setTitle("Alarm").setMessage("Exit from Application?")
			        .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) {
			            	// The remote countdown is stopped before finishing so that its pending
			            	// tick does not run after the activity is gone.
			            	if(remoteTimer!=null) {
							remoteTimer.removeMessages(0);
							}
			                finish();
			            }
			        })
			        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) {
			                
			            }
			        })
			        .show(); 
			}
						
			
			return false;
			
		}else {
			return false;
		}
	}
	
	
	/**
	 * Shows idle frame Cnt from 1 to 31. Any value above 31 shows frame 1, and values of 0 or
	 * below leave the image as it is.
	 */
	public void FuncAni(ImageView imgv, int Cnt){
		if(Cnt == 1){imgv.setImageResource(R.drawable.ani_idel_01);} 
		if(Cnt == 2){imgv.setImageResource(R.drawable.ani_idel_02);} 
		if(Cnt == 3){imgv.setImageResource(R.drawable.ani_idel_03);} 
		if(Cnt == 4){imgv.setImageResource(R.drawable.ani_idel_04);} 
		if(Cnt == 5){imgv.setImageResource(R.drawable.ani_idel_05);} 
		if(Cnt == 6){imgv.setImageResource(R.drawable.ani_idel_06);} 
		if(Cnt == 7){imgv.setImageResource(R.drawable.ani_idel_07);} 
		if(Cnt == 8){imgv.setImageResource(R.drawable.ani_idel_08);} 
		if(Cnt == 9){imgv.setImageResource(R.drawable.ani_idel_09);} 
		if(Cnt == 10){imgv.setImageResource(R.drawable.ani_idel_10);} 
		if(Cnt == 11){imgv.setImageResource(R.drawable.ani_idel_11);} 
		if(Cnt == 12){imgv.setImageResource(R.drawable.ani_idel_12);} 
		if(Cnt == 13){imgv.setImageResource(R.drawable.ani_idel_13);} 
		if(Cnt == 14){imgv.setImageResource(R.drawable.ani_idel_14);} 
		if(Cnt == 15){imgv.setImageResource(R.drawable.ani_idel_15);} 
		if(Cnt == 16){imgv.setImageResource(R.drawable.ani_idel_16);} 
		if(Cnt == 17){imgv.setImageResource(R.drawable.ani_idel_17);} 
		if(Cnt == 18){imgv.setImageResource(R.drawable.ani_idel_18);} 
		if(Cnt == 19){imgv.setImageResource(R.drawable.ani_idel_19);} 
		if(Cnt == 20){imgv.setImageResource(R.drawable.ani_idel_20);} 
		if(Cnt == 21){imgv.setImageResource(R.drawable.ani_idel_21);} 
		if(Cnt == 22){imgv.setImageResource(R.drawable.ani_idel_22);} 
		if(Cnt == 23){imgv.setImageResource(R.drawable.ani_idel_23);} 
		if(Cnt == 24){imgv.setImageResource(R.drawable.ani_idel_24);} 
		if(Cnt == 25){imgv.setImageResource(R.drawable.ani_idel_25);} 
		if(Cnt == 26){imgv.setImageResource(R.drawable.ani_idel_26);} 
		if(Cnt == 27){imgv.setImageResource(R.drawable.ani_idel_27);} 
		if(Cnt == 28){imgv.setImageResource(R.drawable.ani_idel_28);} 
		if(Cnt == 29){imgv.setImageResource(R.drawable.ani_idel_29);} 
		if(Cnt == 30){imgv.setImageResource(R.drawable.ani_idel_30);} 
		if(Cnt == 31){imgv.setImageResource(R.drawable.ani_idel_31);}
		// The loop counters here reach 32, and trunk and emergency loops later set 99 or more, so
		// all of those show the first frame.
		if(Cnt > 31){imgv.setImageResource(R.drawable.ani_idel_01);}
	}
	
	
	/**
	 * Spins the wait animation while the engine command is pending. It spins the rotation ring,
	 * then loops the idle frames every 33 ms. The start animation and engine sound play only if
	 * the transaction ends in success.
	 */
	public void FuncEngStart(){			
		Log.d("1111","11111");
		imgMain_RightRotation = (ImageView) findViewById(R.id.imgMain_RightRotation);			
		FuncRightRotation(imgMain_RightRotation);
		Log.d("1111","22222");
		NowCnt = 0;
		// Both flags are cleared so that the loop waits for the poll handler to set them. If they
		// were left at "1", the result would play at the end of the first loop, before the car
		// answers.
		strAction = ""; strActionOK = "";		
		final ImageView imgAni = (ImageView) findViewById(R.id.imgAni);		
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				NowCnt += 1;						
				FuncAni(imgAni, NowCnt);										
				// Frames 1 to 31 take about one second. At tick 31 the loop either restarts from 0
				// or continues to tick 32, which stops it.
				if (NowCnt < MaxCnt){
					if(NowCnt == (MaxCnt-1) ){								
						// When the transaction ended without success, strAction is "1" but
						// strActionOK is not. The count then is not reset, and the loop stops on
						// the next tick without playing the result.
						if(strAction.equals("1")){
							if(strActionOK.equals("1")) {
								FuncAniEngStart();		
								FuncSound("Engine");
							}
						} else {
							NowCnt = 0;
						}						
					}	
					mHandler.sendEmptyMessageDelayed(0, 33);				
				} else {
					mHandler.removeMessages(0);
				}		
			}
		};
				
		mHandler.sendEmptyMessage(0);

		Log.d("버튼 엑션 ","돌리기 종료");
	}
	/**
	 * Plays the engine-start frames every 500 ms. Tick 7 shows the idle frame and tick 8 stops the
	 * handler. EngCnt is shared with the other result animations, so starting another one restarts
	 * this count.
	 */
	public void FuncAniEngStart(){	
		EngCnt = 0;		
		final ImageView imgAni1 = (ImageView) findViewById(R.id.imgAni);		
		mHandlerEngStart = new Handler() {
			public void handleMessage(Message msg) {
				EngCnt += 1;				
				Log.d("엔진스타트..", String.valueOf(EngCnt));
				// Frame numbers 1 to 6 have images, and tick 7 is drawn as frame 99, the idle
				// image.
				if(EngCnt <= 7){
					FuncAniEngStartImg(imgAni1, EngCnt);	
					// Unlike the door and sunroof versions, the idle image comes at once rather
					// than two seconds later.
					if(EngCnt == 7){ //종료 마무리
						FuncAniEngStartImg(imgAni1, 99);
					}
					mHandlerEngStart.sendEmptyMessageDelayed(0, 500);				
				} else {
					mHandlerEngStart.removeMessages(0);
				}		
			}
		};
		mHandlerEngStart.sendEmptyMessage(0);		
	}
	
	public void FuncAniEngStartImg(ImageView imgv1, int Cnt){
		if(Cnt == 1){imgv1.setImageResource(R.drawable.ani_start_01);}
		if(Cnt == 2){imgv1.setImageResource(R.drawable.ani_start_02);}
		if(Cnt == 3){imgv1.setImageResource(R.drawable.ani_start_03);}
		if(Cnt == 4){imgv1.setImageResource(R.drawable.ani_start_04);}
		if(Cnt == 5){imgv1.setImageResource(R.drawable.ani_start_05);}
		if(Cnt == 6){imgv1.setImageResource(R.drawable.ani_start_06);}
		if(Cnt == 99){imgv1.setImageResource(R.drawable.ani_idel_01);}
	}

	/**
	 * Same waiting loop as the engine start. On success it shows the confirmation message, plays
	 * the door-open animation and the unlock sound.
	 */
	public void FuncDoorOpen(){		
		imgMain_RightRotation = (ImageView) findViewById(R.id.imgMain_RightRotation);			
		FuncRightRotation(imgMain_RightRotation);
		NowCnt = 0;
		// strAction is set to "0" and strActionOK is left as it is. BTTransaction has already set
		// strActionOK to "0" before this is called.
		strAction = "0";		
		final ImageView imgAni = (ImageView) findViewById(R.id.imgAni);		
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				NowCnt += 1;						
				FuncAni(imgAni, NowCnt);										
				if (NowCnt < MaxCnt){
					if(NowCnt == (MaxCnt-1) ){								
						if(strAction.equals("1")){
							if(strActionOK.equals("1")) {
								//구성변경 되었음을 알리며
								FuncMainMsgNoClose("Configured your command.", "ok");		//꺼지지 않음								
								FuncAniDoorOpen();
								FuncSound("DoorUnlock");
							}
						} else {
							NowCnt = 0;
						}						
					}	
					mHandler.sendEmptyMessageDelayed(0, 33);				
				} else {
					mHandler.removeMessages(0);
				}		
			}
		};
				
		mHandler.sendEmptyMessage(0);

		Log.d("버튼 엑션 ","돌리기 종료");
	}
	
	/**
	 * Ticks every 90 ms. On tick 7 the idle frame is posted to follow 2 s later.
	 */
	public void FuncAniDoorOpen(){	
		EngCnt = 0;		
		final ImageView imgAni1 = (ImageView) findViewById(R.id.imgAni);		
		mHandlerDoorOpen = new Handler() {
			public void handleMessage(Message msg) {
				EngCnt += 1;				
				Log.d("도어오픈..", String.valueOf(EngCnt));
				if(EngCnt <= 7){
					FuncAniDoorOpenImg(imgAni1, EngCnt);	
					if(EngCnt == 7){ //종료 마무리
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								FuncAniDoorOpenImg(imgAni1, 99);
							}
						}, 2000);
					}					
					mHandlerDoorOpen.sendEmptyMessageDelayed(0, 90);				
				} else {
					mHandlerDoorOpen.removeMessages(0);
				}		
			}
		};
		mHandlerDoorOpen.sendEmptyMessage(0);		
	}
	






    //---------------------------------------------------------------------
    //    문닫기  함수
    //---------------------------------------------------------------------

    public void FuncDoorClose() {

        // Waiting loop for door lock. Unlike the unlock loop, it skips drawing an idle frame on
        // tick 31, where it checks the result instead.
        imgMain_RightRotation = (ImageView) findViewById(R.id.imgMain_RightRotation);


        FuncRightRotation(imgMain_RightRotation);

        NowCnt = 0;
        strAction = "0";
        final ImageView imgAni = (ImageView) findViewById(R.id.imgAni);


        mHandler = new Handler() {
            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {
                NowCnt = NowCnt + 1;

                // On success at tick 31 the loop still posts once more and stops at tick 32. The
                // extra message that FuncAniDoorClose sends two seconds later then finds the count
                // at 32 or more and only removes messages, unless a newer command has reset NowCnt
                // on the shared mHandler.
                if (NowCnt < MaxCnt) {

                    if (NowCnt == (MaxCnt - 1)) {
                        if (strAction.equals("1")) {

                            if (strActionOK.equals("1")) {
                                FuncMainMsgNoClose("Configured your command.", "ok");
                                FuncAniDoorClose();
                                FuncSound("DoorLock");
                            }

                        } else {
                            NowCnt = 0;
                        }

                    } else {
                        FuncAni(imgAni, NowCnt);
                        Log.d("문닫기 엑션 ", "돌리기 .." + String.valueOf(NowCnt));
                    }


                    mHandler.sendEmptyMessageDelayed(0, 33);

                } else {
                    mHandler.removeMessages(0);
                }
            }
        };

        mHandler.sendEmptyMessage(0);

        Log.d("버튼 엑션 ", "돌리기 종료");

    }

    /**
     * Shows a single lock frame and returns to idle two seconds later. EngCnt is reset but not
     * used by this method.
     */
    public void FuncAniDoorClose() {
        EngCnt = 0;

        final ImageView imgAni = (ImageView) findViewById(R.id.imgAni);
        imgAni.setImageResource(R.drawable.ani_door_close_01);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imgAni.setImageResource(R.drawable.ani_idel_01);
                // This message goes to whatever mHandler is current. If a new command has started
                // meanwhile, it becomes one extra tick of that command's loop.
                mHandler.sendEmptyMessage(0);
            }
        }, 2000);

    }

    /**
     * There is no image for tick 1, so the door-open animation starts from the previous image and
     * changes on tick 2. Tick 7 leaves frame 6 up until frame 99 is shown.
     */
    public void FuncAniDoorOpenImg(ImageView imgv1, int Cnt) {

        if (Cnt == 2) {
            imgv1.setImageResource(R.drawable.ani_door_open_02);
        }

        if (Cnt == 3) {
            imgv1.setImageResource(R.drawable.ani_door_open_03);
        }

        if (Cnt == 4) {
            imgv1.setImageResource(R.drawable.ani_door_open_04);
        }

        if (Cnt == 5) {
            imgv1.setImageResource(R.drawable.ani_door_open_05);
        }

        if (Cnt == 6) {
            imgv1.setImageResource(R.drawable.ani_door_open_06);
        }

        if (Cnt == 99) {
            imgv1.setImageResource(R.drawable.ani_idel_01);

        }

    }

    //---------------------------------------------------------------------
    //    트렁크 오픈
    //---------------------------------------------------------------------

    public void FuncTrunkOpen() {

        // Waiting loop for the trunk. It ticks up to MaxCnt itself and checks the result at tick
        // 32 instead of 31.
        imgMain_RightRotation = (ImageView) findViewById(R.id.imgMain_RightRotation);

        FuncRightRotation(imgMain_RightRotation);

        NowCnt = 0;
        strAction = "0";
        final ImageView imgAni = (ImageView) findViewById(R.id.imgAni);


        mHandler = new Handler() {
            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {
                NowCnt = NowCnt + 1;

                // Ticks 1 to 31 draw idle frames, and tick 32 checks the result without drawing.
                if (NowCnt <= MaxCnt) {

                    if (NowCnt == MaxCnt) {

                        if (strAction.equals("1")) {

                            if (strActionOK.equals("1")) {
                                Log.d("트렁크 엑션 ", "여기서 그만... ..");
                                FuncMainMsgNoClose("Configured your command.", "ok");
                                FuncAniTrunkOpen();
                                FuncSound("DoorUnlock");
                                // Setting 99 makes the next tick (100) exceed MaxCnt and stop the
                                // loop, so the trunk frames are not overwritten by idle frames.
                                NowCnt = 99;
                            }

                        } else {
                            NowCnt = 0;
                        }

                    } else {
                        FuncAni(imgAni, NowCnt);
                        Log.d("트렁크 엑션 ", "돌리기 .." + String.valueOf(NowCnt));


                    }


                    mHandler.sendEmptyMessageDelayed(0, 33);

                } else {
                    mHandler.removeMessages(0);
                }
            }
        };

        mHandler.sendEmptyMessage(0);
    }

    /**
     * Plays 13 trunk frames every 50 ms, then shows the idle image two seconds after the last one.
     * It reuses mHandlerDoorOpen, so a door animation started meanwhile replaces this handler and
     * shares EngCnt.
     */
    public void FuncAniTrunkOpen() {

        EngCnt = 0;
        final ImageView imgAni1 = (ImageView) findViewById(R.id.imgAni);

        mHandlerDoorOpen = new Handler() {
            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {

                EngCnt = EngCnt + 1;
                Log.d("트렁크 오픈..", String.valueOf(EngCnt));
                if (EngCnt <= 13) {

                    FuncAniTrunkOpenImg(imgAni1, EngCnt);

                    if (EngCnt == 13) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FuncAniTrunkOpenImg(imgAni1, 99);
                            }
                        }, 2000);
                    }

                    // Tick 14 exceeds 13 and stops the loop. The idle frame is shown by its own
                    // delayed post, not by this handler.
                    mHandlerDoorOpen.sendEmptyMessageDelayed(0, 50);


                } else {
                    mHandlerDoorOpen.removeMessages(0);


                }
            }
        };

        mHandlerDoorOpen.sendEmptyMessage(0);


    }

    /**
     * One frame per tick from 1 to 13; 99 shows the idle image.
     */
    public void FuncAniTrunkOpenImg(ImageView imgv1, int Cnt) {

        if (Cnt == 1) {
            imgv1.setImageResource(R.drawable.ani_trunk_open_01);
        }

        if (Cnt == 2) {
            imgv1.setImageResource(R.drawable.ani_trunk_open_02);
        }

        if (Cnt == 3) {
            imgv1.setImageResource(R.drawable.ani_trunk_open_03);
        }

        if (Cnt == 4) {
            imgv1.setImageResource(R.drawable.ani_trunk_open_04);
        }

        if (Cnt == 5) {
            imgv1.setImageResource(R.drawable.ani_trunk_open_05);
        }

        if (Cnt == 6) {
            imgv1.setImageResource(R.drawable.ani_trunk_open_06);
        }

        if (Cnt == 7) {
            imgv1.setImageResource(R.drawable.ani_trunk_open_07);
        }

        if (Cnt == 8) {
            imgv1.setImageResource(R.drawable.ani_trunk_open_08);
        }

        if (Cnt == 9) {
            imgv1.setImageResource(R.drawable.ani_trunk_open_09);
        }

        if (Cnt == 10) {
            imgv1.setImageResource(R.drawable.ani_trunk_open_10);
        }

        if (Cnt == 11) {
            imgv1.setImageResource(R.drawable.ani_trunk_open_11);
        }

        if (Cnt == 12) {
            imgv1.setImageResource(R.drawable.ani_trunk_open_12);
        }

        if (Cnt == 13) {
            imgv1.setImageResource(R.drawable.ani_trunk_open_13);
        }


        if (Cnt == 99) {
            imgv1.setImageResource(R.drawable.ani_idel_01);

        }

    }

    //---------------------------------------------------------------------
    //    비상등, 싸이렌 함수, 라이트등
    //---------------------------------------------------------------------

    public void FuncEmerRight() {

        // 메인 회색 버튼 돌리기

        imgMain_RightRotation = (ImageView) findViewById(R.id.imgMain_RightRotation);

        // Same loop shape as the trunk, checking at tick 32 and ending with 99. On success it
        // plays the light animation with the panic sound.
        FuncRightRotation(imgMain_RightRotation);


        NowCnt = 0;
        strAction = "0";
        final ImageView imgAni = (ImageView) findViewById(R.id.imgAni);


        mHandler = new Handler() {
            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {
                NowCnt = NowCnt + 1;

                if (NowCnt <= MaxCnt) {

                    if (NowCnt == MaxCnt) {

                        if (strAction.equals("1")) {

                            if (strActionOK.equals("1")) {
                                Log.d("비상등 라이트 엑션 ", "여기서 그만... ..");
                                FuncMainMsgNoClose("Configured your command.", "ok");
                                FuncAniEmerRight();
                                FuncSound("PanicOn");
                                // Making the count exceed MaxCnt stops the loop, so
                                // FuncAniEmerRight's later message only removes messages.
                                NowCnt = 99;
                            }

                        } else {
                            NowCnt = 0;
                        }

                    } else {
                        FuncAni(imgAni, NowCnt);
                        Log.d("비상등 라이트 엑션 ", "돌리기 .." + String.valueOf(NowCnt));


                    }


                    mHandler.sendEmptyMessageDelayed(0, 33);

                } else {
                    mHandler.removeMessages(0);
                }
            }
        };

        mHandler.sendEmptyMessage(0);



    }

    /**
     * Shows one light frame, then two seconds later the idle image, and sends one more message to
     * mHandler.
     */
    public void FuncAniEmerRight() {

        EngCnt = 0;
        final ImageView imgAni = (ImageView) findViewById(R.id.imgAni);
        imgAni.setImageResource(R.drawable.ani_emer_right_01);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                imgAni.setImageResource(R.drawable.ani_idel_01);
                // While the light loop is stopped at 99 this extra message only removes messages.
                // If a new command has reset NowCnt, it adds one tick to that command's loop.
                mHandler.sendEmptyMessage(0);
            }
        }, 2000);

    }

    public void FuncEmerSound() {

        // 메인 회색 버튼 돌리기

        imgMain_RightRotation = (ImageView) findViewById(R.id.imgMain_RightRotation);

        // The siren loop is the same as the light loop without the per-tick logging. On success it
        // starts the siren animation and the panic sound.
        FuncRightRotation(imgMain_RightRotation);

        NowCnt = 0;
        strAction = "0";
        final ImageView imgAni = (ImageView) findViewById(R.id.imgAni);


        mHandler = new Handler() {
            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {
                NowCnt = NowCnt + 1;

                if (NowCnt <= MaxCnt) {

                    if (NowCnt == MaxCnt) {

                        if (strAction.equals("1")) {

                            if (strActionOK.equals("1")) {
                                Log.d("비상등 싸이렌 엑션 ", "여기서 그만... ..");
                                FuncMainMsgNoClose("Configured your command.", "ok");
                                FuncAniEmerSound();
                                FuncSound("PanicOn");
                                NowCnt = 99;
                            }

                        } else {
                            NowCnt = 0;
                        }

                    } else {
                        FuncAni(imgAni, NowCnt);
                    }

                    mHandler.sendEmptyMessageDelayed(0, 33);
                } else {
                    mHandler.removeMessages(0);
                }
            }
        };

        mHandler.sendEmptyMessage(0);


    }

    /**
     * Steps through six siren frames every 200 ms, then shows the idle image two seconds later.
     * subcnt is reset but not read here, and the handler field is shared with the door and trunk
     * animations.
     */
    public void FuncAniEmerSound() {

        subcnt = 0;
        EngCnt = 0;
        final ImageView imgAni1 = (ImageView) findViewById(R.id.imgAni);

        mHandlerDoorOpen = new Handler() {
            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {

                EngCnt = EngCnt + 1;
                Log.d("비상등 싸이렌 오픈..", String.valueOf(EngCnt));
                // Tick 7 exceeds 6 and stops the loop, so only frames 1 to 6 of the image method
                // are used.
                if (EngCnt <= 6) {

                    FuncAniEmerSoundImg(imgAni1, EngCnt);

                    if (EngCnt == 6) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FuncAniEmerSoundImg(imgAni1, 99);
                            }
                        }, 2000);
                    }

                    mHandlerDoorOpen.sendEmptyMessageDelayed(0, 200);


                } else {
                    mHandlerDoorOpen.removeMessages(0);


                }
            }
        };

        mHandlerDoorOpen.sendEmptyMessage(0);


    }

    /**
     * Frames 5 to 8 repeat images 1 to 4, so a six-tick run shows images 1, 2, 3, 4, 1, 2.
     */
    public void FuncAniEmerSoundImg(ImageView imgv1, int Cnt) {

        if (Cnt == 1) {
            imgv1.setImageResource(R.drawable.ani_emer_sound_01);
        }

        if (Cnt == 2) {
            imgv1.setImageResource(R.drawable.ani_emer_sound_02);
        }

        if (Cnt == 3) {
            imgv1.setImageResource(R.drawable.ani_emer_sound_03);
        }

        if (Cnt == 4) {
            imgv1.setImageResource(R.drawable.ani_emer_sound_04);
        }

        if (Cnt == 5) {
            imgv1.setImageResource(R.drawable.ani_emer_sound_01);
        }

        if (Cnt == 6) {
            imgv1.setImageResource(R.drawable.ani_emer_sound_02);
        }

        if (Cnt == 7) {
            imgv1.setImageResource(R.drawable.ani_emer_sound_03);
        }

        if (Cnt == 8) {
            imgv1.setImageResource(R.drawable.ani_emer_sound_04);
        }


        if (Cnt == 99) {
            imgv1.setImageResource(R.drawable.ani_idel_01);

        }

    }

    //---------------------------------------------------------------------
    //    썬루프 오픈,클로즈
    //---------------------------------------------------------------------

    public void FuncSunRoofOpen() {

        // Sunroof open uses the same 31-tick waiting loop as door unlock. The result is checked at
        // tick 31 and the loop stops at tick 32.
        imgMain_RightRotation = (ImageView) findViewById(R.id.imgMain_RightRotation);

        FuncRightRotation(imgMain_RightRotation);

        NowCnt = 0;
        strAction = "0";
        final ImageView imgAni = (ImageView) findViewById(R.id.imgAni);


        mHandler = new Handler() {
            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {
                NowCnt = NowCnt + 1;
                FuncAni(imgAni, NowCnt);
                if (NowCnt < MaxCnt) {

                    if (NowCnt == (MaxCnt - 1)) {
                        if (strAction.equals("1")) {

                            if (strActionOK.equals("1")) {
                                FuncMainMsgNoClose("Configured your command.", "ok");
                                FuncAniSunRoofOpen();
                                FuncSound("DoorUnlock");
                            }

                        } else {
                            NowCnt = 0;
                        }
                    }
                    mHandler.sendEmptyMessageDelayed(0, 33);
                } else {
                    mHandler.removeMessages(0);
                }
            }
        };

        mHandler.sendEmptyMessage(0);

        Log.d("버튼 엑션 ", "돌리기 종료");

    }

    /**
     * Seven ticks every 90 ms. Frames 1 to 6 have images; tick 7 keeps frame 6 and posts the idle
     * image for two seconds later.
     */
    public void FuncAniSunRoofOpen() {

        EngCnt = 0;
        final ImageView imgAni1 = (ImageView) findViewById(R.id.imgAni);

        mHandlerDoorOpen = new Handler() {
            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {

                EngCnt = EngCnt + 1;
                Log.d("도어오픈..", String.valueOf(EngCnt));
                if (EngCnt <= 7) {

                    FuncAniSunRoofOpenImg(imgAni1, EngCnt);

                    if (EngCnt == 7) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FuncAniSunRoofOpenImg(imgAni1, 99);
                            }
                        }, 2000);
                    }

                    mHandlerDoorOpen.sendEmptyMessageDelayed(0, 90);


                } else {
                    mHandlerDoorOpen.removeMessages(0);


                }
            }
        };

        mHandlerDoorOpen.sendEmptyMessage(0);


    }

    /**
     * Frames 1 to 6 map to the six sunroof-open images; 99 shows the idle image.
     */
    public void FuncAniSunRoofOpenImg(ImageView imgv1, int Cnt) {

        if (Cnt == 1) {
            imgv1.setImageResource(R.drawable.ani_sunroof_open_01);
        }

        if (Cnt == 2) {
            imgv1.setImageResource(R.drawable.ani_sunroof_open_02);
        }

        if (Cnt == 3) {
            imgv1.setImageResource(R.drawable.ani_sunroof_open_03);
        }

        if (Cnt == 4) {
            imgv1.setImageResource(R.drawable.ani_sunroof_open_04);
        }

        if (Cnt == 5) {
            imgv1.setImageResource(R.drawable.ani_sunroof_open_05);
        }

        if (Cnt == 6) {
            imgv1.setImageResource(R.drawable.ani_sunroof_open_06);
        }

        if (Cnt == 99) {
            imgv1.setImageResource(R.drawable.ani_idel_01);

        }

    }

    public void FuncSunRoofClose() {

        // Sunroof close uses the same loop as sunroof open, with the lock sound on success.
        imgMain_RightRotation = (ImageView) findViewById(R.id.imgMain_RightRotation);

        FuncRightRotation(imgMain_RightRotation);

        NowCnt = 0;
        strAction = "0";
        final ImageView imgAni = (ImageView) findViewById(R.id.imgAni);


        mHandler = new Handler() {
            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {
                NowCnt = NowCnt + 1;
                FuncAni(imgAni, NowCnt);
                if (NowCnt < MaxCnt) {

                    if (NowCnt == (MaxCnt - 1)) {
                        if (strAction.equals("1")) {

                            if (strActionOK.equals("1")) {
                                FuncMainMsgNoClose("Configured your command.", "ok");

                                FuncAniSunRoofClose();

                                FuncSound("DoorLock");
                                // The send just after this posts a tick again, so the loop still
                                // runs to tick 32 and stops there.
                                mHandler.removeMessages(0);
                            }

                        } else {
                            NowCnt = 0;
                        }
                    }
                    mHandler.sendEmptyMessageDelayed(0, 33);
                } else {
                    mHandler.removeMessages(0);
                }
            }
        };

        mHandler.sendEmptyMessage(0);

        Log.d("버튼 엑션 ", "돌리기 종료");

    }

    /**
     * Runs the sunroof-close frames on its own handler, so a door or trunk animation started
     * meanwhile does not replace it.
     */
    public void FuncAniSunRoofClose() {

        EngCnt = 0;
        final ImageView imgAni1 = (ImageView) findViewById(R.id.imgAni);

        mHandlerSunRoofClose = new Handler() {
            @SuppressLint("HandlerLeak")
            public void handleMessage(Message msg) {

                EngCnt = EngCnt + 1;
                Log.d("도어오픈..", String.valueOf(EngCnt));
                if (EngCnt <= 7) {

                    FuncAniSunRoofCloseImg(imgAni1, EngCnt);

                    // As with sunroof open: the idle image follows 2 s later, and tick 8 ends the
                    // loop.
                    if (EngCnt == 7) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FuncAniSunRoofCloseImg(imgAni1, 99);
                            }
                        }, 2000);
                    }

                    mHandlerSunRoofClose.sendEmptyMessageDelayed(0, 90);


                } else {
                    mHandlerSunRoofClose.removeMessages(0);


                }
            }
        };

        mHandlerSunRoofClose.sendEmptyMessage(0);


    }




    /**
     * Ticks 1 to 6 all show the same close image. The visible change is only the switch to idle
     * two seconds after tick 7.
     */
    public void FuncAniSunRoofCloseImg(ImageView imgv, int Cnt)
    {
        if (Cnt == 1){ imgv.setImageResource(R.drawable.ani_sunroof_close_01); }
        if (Cnt == 2){ imgv.setImageResource(R.drawable.ani_sunroof_close_01); }
        if (Cnt == 3){ imgv.setImageResource(R.drawable.ani_sunroof_close_01); }
        if (Cnt == 4){ imgv.setImageResource(R.drawable.ani_sunroof_close_01); }
        if (Cnt == 5){ imgv.setImageResource(R.drawable.ani_sunroof_close_01); }
        if (Cnt == 6){ imgv.setImageResource(R.drawable.ani_sunroof_close_01); }
        if (Cnt == 99){ imgv.setImageResource(R.drawable.ani_idel_01); }
    }


    public void FuncTiltOpen()
    {
        // Tilt uses the same waiting loop and unlock sound as sunroof open, with the tilt
        // animation as its result.
        imgMain_RightRotation = (ImageView)findViewById( R.id.imgMain_RightRotation);
        FuncRightRotation(imgMain_RightRotation);

        NowCnt =0;
        strAction="0";
        final ImageView imgAni = (ImageView)findViewById( R.id.imgAni);
        mHandler = new Handler( ) {
            @Override
            public void handleMessage (Message msg ) {
                NowCnt++;
                FuncAni (imgAni, NowCnt);
                if (NowCnt < MaxCnt) {
                    if(NowCnt==MaxCnt-1){
                        Log.d("썬루프 틸트 오픈 액션..", "strAction="+strAction+", strActionOK="+strActionOK);
                        if(strAction.equals("1")){
                            if(strActionOK.equals("1")){
                                FuncMainMsgNoClose("Configured your command.","ok");
                                ////    Action
                                Log.d("썬루프 틸트 오픈..","실행하기.....");
                                FuncAniTiltOpen();////      틸트 오픈 애니
                                FuncSound("DoorUnlock");
                                /////    Action
                            }
                        }else{
                            NowCnt = 0;
                        }
                    }
                    mHandler.sendEmptyMessageDelayed (0, 33);
                }
                else {
                    mHandler.removeMessages (0);
                }
            }
        };
        mHandler.sendEmptyMessage (0);

        Log.d("버튼 엑션 ", "돌리기 종료");
    }

    /**
     * Its own handler field keeps the tilt animation separate from the door and sunroof handlers.
     * EngCnt is still shared.
     */
    public void FuncAniTiltOpen()
    {
        EngCnt =0;
        final ImageView imgAni1 = (ImageView)findViewById( R.id.imgAni);
        mHandlerTiltOpen = new Handler( ) {
            @Override
            public void handleMessage (Message msg ) {
                EngCnt++;
                Log.d("썬루프 틸트 오픈..", String.valueOf(EngCnt));
                if (EngCnt <= 7) {
                    FuncAniTiltOpenImg (imgAni1, EngCnt);
                    // Tick 7 has no image of its own in FuncAniTiltOpenImg, so frame 6 stays up.
                    // It is then held for 2000 ms before the idle image, posted so that the thread
                    // is not blocked.
                    if(EngCnt==7){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FuncAniTiltOpenImg (imgAni1, 99);
                            }
                        }, 2000);
                    }
                    mHandlerTiltOpen.sendEmptyMessageDelayed (0, 90);
                }
                else {
                    mHandlerTiltOpen.removeMessages (0);
                }
            }
        };
        mHandlerTiltOpen.sendEmptyMessage (0);
    }


    /**
     * Six tilt images for ticks 1 to 6; 99 returns to the idle image.
     */
    public void FuncAniTiltOpenImg(ImageView imgv, int Cnt)
    {
        if (Cnt == 1){ imgv.setImageResource(R.drawable.ani_sunroof_tilt_open_01); }
        if (Cnt == 2){ imgv.setImageResource(R.drawable.ani_sunroof_tilt_open_02); }
        if (Cnt == 3){ imgv.setImageResource(R.drawable.ani_sunroof_tilt_open_03); }
        if (Cnt == 4){ imgv.setImageResource(R.drawable.ani_sunroof_tilt_open_04); }
        if (Cnt == 5){ imgv.setImageResource(R.drawable.ani_sunroof_tilt_open_05); }
        if (Cnt == 6){ imgv.setImageResource(R.drawable.ani_sunroof_tilt_open_06); }
        if (Cnt == 99){ imgv.setImageResource(R.drawable.ani_idel_01); }
    }



    //// 슬라이딩 도어 좌측 열기
    public void FuncSlidingDoorLeftOpen()
    {
        // Waiting loop for the left sliding door opening, the same as sunroof open, with the
        // left-open animation and unlock sound on success.
        imgMain_RightRotation = (ImageView)findViewById( R.id.imgMain_RightRotation);
        FuncRightRotation(imgMain_RightRotation);
        NowCnt =0;
        strAction="0";
        final ImageView imgAni = (ImageView)findViewById( R.id.imgAni);
        mHandler = new Handler( ) {
            @Override
            public void handleMessage (Message msg ) {
                NowCnt++;
                FuncAni (imgAni, NowCnt);
                if (NowCnt < MaxCnt) {
                    if(NowCnt==MaxCnt-1){
                        Log.d("썬루프 틸트 오픈 액션..", "strAction="+strAction+", strActionOK="+strActionOK);
                        if(strAction.equals("1")){
                            if(strActionOK.equals("1")){
                                FuncMainMsgNoClose("Configured your command.","ok");
                                ////    Action
                                Log.d("썬루프 틸트 오픈..","실행하기.....");
                                FuncAniSlidingDoorLeftOpen();
                                FuncSound("DoorUnlock");
                                /////    Action
                            }
                        }else{
                            NowCnt = 0;
                        }
                    }
                    mHandler.sendEmptyMessageDelayed (0, 33);
                }
                else {
                    mHandler.removeMessages (0);
                }
            }
        };
        mHandler.sendEmptyMessage (0);

        Log.d("버튼 엑션 ", "돌리기 종료");
    }


    /**
     * Seven 90 ms ticks on a dedicated handler. Frames 1 to 6 show, and the idle image follows two
     * seconds after tick 7.
     */
    public void FuncAniSlidingDoorLeftOpen()
    {
        EngCnt =0;
        final ImageView imgAni1 = (ImageView)findViewById( R.id.imgAni);
        mHandlerSlidingDoorLeftOpen = new Handler( ) {
            @Override
            public void handleMessage (Message msg ) {
                EngCnt++;
                Log.d("썬루프 틸트 오픈..", String.valueOf(EngCnt));
                if (EngCnt <= 7) {
                    FuncAniSlidingDoorLeftOpenImg (imgAni1, EngCnt);
                    if(EngCnt==7){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FuncAniSlidingDoorLeftOpenImg (imgAni1, 99);
                            }
                        }, 2000);
                    }
                    mHandlerSlidingDoorLeftOpen.sendEmptyMessageDelayed (0, 90);
                }
                else {
                    mHandlerSlidingDoorLeftOpen.removeMessages (0);
                }
            }
        };
        mHandlerSlidingDoorLeftOpen.sendEmptyMessage (0);
    }

    /**
     * Six left-open images for ticks 1 to 6; 99 returns to idle.
     */
    public void FuncAniSlidingDoorLeftOpenImg(ImageView imgv, int Cnt)
    {
        if (Cnt == 1){ imgv.setImageResource(R.drawable.ani_sliding_left_open_01); }
        if (Cnt == 2){ imgv.setImageResource(R.drawable.ani_sliding_left_open_02); }
        if (Cnt == 3){ imgv.setImageResource(R.drawable.ani_sliding_left_open_03); }
        if (Cnt == 4){ imgv.setImageResource(R.drawable.ani_sliding_left_open_04); }
        if (Cnt == 5){ imgv.setImageResource(R.drawable.ani_sliding_left_open_05); }
        if (Cnt == 6){ imgv.setImageResource(R.drawable.ani_sliding_left_open_06); }
        if (Cnt == 99){ imgv.setImageResource(R.drawable.ani_idel_01); }
    }

    //// 슬라이딩 도어 좌측 닫기
    public void FuncSlidingDoorLeftClose()
    {
        // Waiting loop for the left sliding door closing, with the left-close animation and lock
        // sound on success.
        imgMain_RightRotation = (ImageView)findViewById( R.id.imgMain_RightRotation);
        FuncRightRotation(imgMain_RightRotation);
        NowCnt =0;
        strAction="0";
        final ImageView imgAni = (ImageView)findViewById( R.id.imgAni);
        mHandler = new Handler( ) {
            @Override
            public void handleMessage (Message msg ) {
                NowCnt++;
                FuncAni (imgAni, NowCnt);
                if (NowCnt < MaxCnt) {
                    if(NowCnt==MaxCnt-1){
                        Log.d("썬루프 틸트 오픈 액션..", "strAction="+strAction+", strActionOK="+strActionOK);
                        if(strAction.equals("1")){
                            if(strActionOK.equals("1")){
                                FuncMainMsgNoClose("Configured your command.","ok");
                                ////    Action
                                Log.d("썬루프 틸트 오픈..","실행하기.....");
                                FuncAniSlidingDoorLeftClose();
                                FuncSound("DoorLock");
                                /////    Action
                            }
                        }else{
                            NowCnt = 0;
                        }
                    }
                    mHandler.sendEmptyMessageDelayed (0, 33);
                }
                else {
                    mHandler.removeMessages (0);
                }
            }
        };
        mHandler.sendEmptyMessage (0);
        Log.d("버튼 엑션 ", "돌리기 종료");
    }


    /**
     * Same timing as the left-open animation, on its own handler.
     */
    public void FuncAniSlidingDoorLeftClose()
    {
        EngCnt =0;
        final ImageView imgAni1 = (ImageView)findViewById( R.id.imgAni);
        mHandlerSlidingDoorLeftClose = new Handler( ) {
            @Override
            public void handleMessage (Message msg ) {
                EngCnt++;
                Log.d("슬라이딩 도어 닫기..",String.valueOf(EngCnt));
                if (EngCnt <= 7) {
                    FuncAniSlidingDoorLeftCloseImg (imgAni1, EngCnt);
                    if(EngCnt==7){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FuncAniSlidingDoorLeftCloseImg (imgAni1, 99);
                            }
                        }, 2000);
                    }
                    mHandlerSlidingDoorLeftClose.sendEmptyMessageDelayed (0, 90);
                }
                else {
                    mHandlerSlidingDoorLeftClose.removeMessages (0);
                }
            }
        };
        mHandlerSlidingDoorLeftClose.sendEmptyMessage (0);
    }
    /**
     * Every tick shows the one close image, so the visible change is the switch to idle two
     * seconds after tick 7.
     */
    public void FuncAniSlidingDoorLeftCloseImg(ImageView imgv, int Cnt)
    {
        if (Cnt == 1){ imgv.setImageResource(R.drawable.ani_sliding_left_close_01); }
        if (Cnt == 2){ imgv.setImageResource(R.drawable.ani_sliding_left_close_01); }
        if (Cnt == 3){ imgv.setImageResource(R.drawable.ani_sliding_left_close_01); }
        if (Cnt == 4){ imgv.setImageResource(R.drawable.ani_sliding_left_close_01); }
        if (Cnt == 5){ imgv.setImageResource(R.drawable.ani_sliding_left_close_01); }
        if (Cnt == 6){ imgv.setImageResource(R.drawable.ani_sliding_left_close_01); }
        if (Cnt == 99){ imgv.setImageResource(R.drawable.ani_idel_01); }
    }


    //// 슬라이딩 도어 우측 열기
    public void FuncSlidingDoorRightOpen()
    {
        // Waiting loop for the right sliding door opening, with the right-open animation and
        // unlock sound on success.
        imgMain_RightRotation = (ImageView)findViewById( R.id.imgMain_RightRotation);
        FuncRightRotation(imgMain_RightRotation);
        NowCnt =0;
        strAction="0";
        final ImageView imgAni = (ImageView)findViewById( R.id.imgAni);
        mHandler = new Handler( ) {
            @Override
            public void handleMessage (Message msg ) {
                NowCnt++;
                FuncAni (imgAni, NowCnt);
                if (NowCnt < MaxCnt) {
                    if(NowCnt==MaxCnt-1){
                        Log.d("슬라이딩도어 우측 오픈 액션..", "strAction="+strAction+", strActionOK="+strActionOK);
                        if(strAction.equals("1")){
                            if(strActionOK.equals("1")){
                                FuncMainMsgNoClose("Configured your command.","ok");
                                ////    Action
                                Log.d("썬루프 틸트 오픈..","실행하기.....");
                                FuncAniSlidingDoorRightOpen();
                                FuncSound("DoorUnlock");
                                /////    Action
                            }
                        }else{
                            NowCnt = 0;
                        }
                    }
                    mHandler.sendEmptyMessageDelayed (0, 33);
                }
                else {
                    mHandler.removeMessages (0);
                }
            }
        };
        mHandler.sendEmptyMessage (0);
        Log.d("버튼 엑션 ", "돌리기 종료");
    }
    /**
     * Plays the longer right-open sequence: 14 ticks every 90 ms.
     */
    public void FuncAniSlidingDoorRightOpen()
    {
        EngCnt =0;
        final ImageView imgAni1 = (ImageView)findViewById( R.id.imgAni);
        mHandlerSlidingDoorRightOpen = new Handler( ) {
            @Override
            public void handleMessage (Message msg ) {
                EngCnt++;
                Log.d("썬루프 틸트 오픈..", String.valueOf(EngCnt));
                // Tick 14 has no image and keeps frame 13, and tick 15 stops the loop. The idle
                // image follows two seconds after tick 14.
                if (EngCnt <= 14) {
                    FuncAniSlidingDoorRightOpenImg (imgAni1, EngCnt);
                    if(EngCnt==14){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FuncAniSlidingDoorRightOpenImg (imgAni1, 99);
                            }
                        }, 2000);
                    }
                    mHandlerSlidingDoorRightOpen.sendEmptyMessageDelayed (0, 90);
                }
                else {
                    mHandlerSlidingDoorRightOpen.removeMessages (0);
                }
            }
        };
        mHandlerSlidingDoorRightOpen.sendEmptyMessage (0);
    }

    /**
     * Thirteen right-open images for ticks 1 to 13; 99 returns to idle.
     */
    public void FuncAniSlidingDoorRightOpenImg(ImageView imgv, int Cnt)
    {
        if (Cnt == 1){ imgv.setImageResource(R.drawable.ani_sliding_right_open_01); }
        if (Cnt == 2){ imgv.setImageResource(R.drawable.ani_sliding_right_open_02); }
        if (Cnt == 3){ imgv.setImageResource(R.drawable.ani_sliding_right_open_03); }
        if (Cnt == 4){ imgv.setImageResource(R.drawable.ani_sliding_right_open_04); }
        if (Cnt == 5){ imgv.setImageResource(R.drawable.ani_sliding_right_open_05); }
        if (Cnt == 6){ imgv.setImageResource(R.drawable.ani_sliding_right_open_06); }
        if (Cnt == 7){ imgv.setImageResource(R.drawable.ani_sliding_right_open_07); }
        if (Cnt == 8){ imgv.setImageResource(R.drawable.ani_sliding_right_open_08); }
        if (Cnt == 9){ imgv.setImageResource(R.drawable.ani_sliding_right_open_09); }
        if (Cnt == 10){ imgv.setImageResource(R.drawable.ani_sliding_right_open_10); }
        if (Cnt == 11){ imgv.setImageResource(R.drawable.ani_sliding_right_open_11); }
        if (Cnt == 12){ imgv.setImageResource(R.drawable.ani_sliding_right_open_12); }
        if (Cnt == 13){ imgv.setImageResource(R.drawable.ani_sliding_right_open_13); }
        if (Cnt == 99){ imgv.setImageResource(R.drawable.ani_idel_01); }
    }

   
   public void FuncSlidingDoorRightClose(){                             //왼쪽 
      // Waiting loop for the right sliding door closing, with the right-close animation and lock
      // sound on success.
      imgMain_RightRotation = (ImageView)findViewById(R.id.imgMain_RightRotation);
      FuncRightRotation(imgMain_RightRotation);
      NowCnt = 0; strAction = "0";
      final ImageView imgAni = (ImageView)findViewById(R.id.imgAni);       
       mHandler = new Handler(){
          public void handleMessage(Message msg){ 
             NowCnt++;             
             FuncAni(imgAni,NowCnt);
             if(NowCnt < MaxCnt){       
                if(NowCnt == (MaxCnt-1)){
                  Log.d("슬라이딩도어 우측 닫기 액션..", "strAction="+strAction+", strActionOK="+strActionOK);
                   if(strAction.equals("1")){
                      if(strActionOK.equals("1")){
                         FuncMainMsgNoClose("Configured your command.","ok");                           
                          Log.d("슬라이딩도어 우측 닫기..", "실행하기.....");   
                          FuncAniSlidingDoorRightClose();  
                          FuncSound("DoorLock");
                          }
                      }else{NowCnt = 0;}
                  }
                mHandler.sendEmptyMessageDelayed(0 ,33);                 
             }else{
                mHandler.removeMessages(0);
             }
          } 
       };
       mHandler.sendEmptyMessage(0);       
       Log.d("버튼 엑션 ", "돌리기 종료");
   }
   /**
    * Thirteen ticks every 90 ms on a dedicated handler.
    */
   public void FuncAniSlidingDoorRightClose() {
      EngCnt = 0;   
      final ImageView imgAni1 = (ImageView)findViewById(R.id.imgAni);
      mHandlerSlidingDoorRightClose = new Handler() {
         public void handleMessage(Message msg) {
            EngCnt++;                          
            Log.d("슬라이딩 도어 우측 닫기..", String.valueOf(EngCnt));               
            if(EngCnt<=13){
               FuncAniSlidingDoorRightCloseImg(imgAni1,EngCnt);  
               if(EngCnt==13){
                  // The idle frame is posted to follow 2 seconds later.
                  new Handler().postDelayed(new Runnable() {
                      @Override
                      public void run() {
                          FuncAniSlidingDoorRightCloseImg(imgAni1,99);
                      }
                  }, 2000);
                  }
               mHandlerSlidingDoorRightClose.sendEmptyMessageDelayed(0, 90);
            }else{         
               mHandlerSlidingDoorRightClose.removeMessages(0);                      
            }
         }
      };   
      mHandlerSlidingDoorRightClose.sendEmptyMessage(0);                    
   }
   /**
    * Ticks 1 to 7 replay the right-open images and ticks 8 to 12 hold the close image. Tick 13 has
    * no image of its own, so the close image stays until idle.
    */
   public void FuncAniSlidingDoorRightCloseImg(ImageView imgv1,int Cnt){
      if(Cnt==1){ imgv1.setImageResource(R.drawable.ani_sliding_right_open_01);} 
      if(Cnt==2){ imgv1.setImageResource(R.drawable.ani_sliding_right_open_02);} 
      if(Cnt==3){ imgv1.setImageResource(R.drawable.ani_sliding_right_open_03);} 
      if(Cnt==4){ imgv1.setImageResource(R.drawable.ani_sliding_right_open_04);} 
      if(Cnt==5){ imgv1.setImageResource(R.drawable.ani_sliding_right_open_05);} 
      if(Cnt==6){ imgv1.setImageResource(R.drawable.ani_sliding_right_open_06);} 
      if(Cnt==7){ imgv1.setImageResource(R.drawable.ani_sliding_right_open_07);}    
      if(Cnt==8){ imgv1.setImageResource(R.drawable.ani_sliding_right_close_01);}
      if(Cnt==9){ imgv1.setImageResource(R.drawable.ani_sliding_right_close_01);}      
      if(Cnt==10){ imgv1.setImageResource(R.drawable.ani_sliding_right_close_01);}   
      if(Cnt==11){ imgv1.setImageResource(R.drawable.ani_sliding_right_close_01);}
      if(Cnt==12){ imgv1.setImageResource(R.drawable.ani_sliding_right_close_01);} 
      if(Cnt==99){ imgv1.setImageResource(R.drawable.ani_idel_01); } 
   } 
   /**
    * Fades in and spins the ring image, then hides it. The parameter is not used; the ring is
    * looked up by id.
    */
   public void FuncRightRotation(ImageView ImgRotation){         
      final int vTime=4000+200;
      ImageView imgMRR = (ImageView)findViewById(R.id.imgMain_RightRotation);     
      imgMRR.setAlpha((float) 1);            
      AnimationSet set = new AnimationSet(true);
      set.setInterpolator(new AccelerateInterpolator());
      Animation ani01 = new AlphaAnimation(0.0f, 1.0f);
      ani01.setDuration(2000);
      // The pivot is half the view's current size. Before layout, both are 0 and the rotation
      // turns around the top-left corner.
      int _x = imgMRR.getWidth() / 2;
      int _y = imgMRR.getHeight() / 2;
      Animation ani02 = new RotateAnimation(0, 360, _x, _y); 
      // One reverse repeat makes the 2000 ms spin go forward and back, 4000 ms in all, while the
      // fade-in runs over the first 2000 ms.
      ani02.setRepeatCount(1);
      ani02.setRepeatMode(Animation.REVERSE);
      ani02.setFillAfter(true);                                                                             
      ani02.setDuration(2000);
      set.addAnimation(ani01);
      set.addAnimation(ani02);
      imgMRR.startAnimation(set);                 
      // The image is hidden 200 ms after the 4000 ms spin ends. Each call posts its own hide, so
      // an earlier hide can end a newer spin early.
      Handler hd1 = new Handler(); 
      hd1.postDelayed(new Runnable() { 
      public void run() {
          FuncLotImgGone();
      }  }, vTime); 
}
    /**
     * Hides the ring by setting its alpha to 0. The view stays in the layout and FuncRightRotation
     * sets the alpha back to 1.
     */
    public void FuncLotImgGone(){
       ImageView imgRight = (ImageView)findViewById(R.id.imgMain_RightRotation);
       imgRight.setAlpha((float) 0);  
       Log.i("돌리기 이미지 ","죽인다~~~~~~~~~");
    }
    /**
     * Spins the given view without the fade-in. It changes the alpha of the view's drawable and
     * sets it to 0 after 4100 ms.
     */
    public void FuncRightRotation1(ImageView ImgRotation){ 
       
       int rTime=2000;
       final int vTime=4000+100;
       final Drawable alpha=ImgRotation.getDrawable();           
       // Drawable alpha runs from 0 to 255, so 100 is partly transparent.
       int startAlpha=100;
       if(Build.VERSION.SDK_INT >= 11){        
            alpha.setAlpha(startAlpha);
          Log.d("어디 알파인고..?? ", "1111 |"+Build.VERSION.SDK_INT+"11");
         }else{
            alpha.setAlpha(1);
            Log.d("어디 알파인고..?? ", "222 |"+Build.VERSION.SDK_INT+"11");
         }  
         
         int _x = ImgRotation.getWidth() / 2;
         int _y = ImgRotation.getHeight() / 2;
         Animation an = new RotateAnimation(0, 360, _x, _y);         
         an.setDuration(rTime);  
         an.setRepeatCount(1);
         an.setRepeatMode(Animation.REVERSE);
         an.setFillAfter(true);
         ImgRotation.setAnimation(an);
         Handler hd = new Handler(); 
         hd.postDelayed(new Runnable() { 
         public void run() {
               alpha.setAlpha(0);
         }  }, vTime); 
}
/**
 * Sends a status request, then counts down once a second from field 14 of the current status and
 * shows the time as mm:ss in txtRETime. When it reaches zero, the engine state returns to "end"
 * and the main button is reset.
 */
public void FuncTopTime(){
   txtRETime = (TextView)findViewById(R.id.txtRETime);
   intStopCheckCnt = 0;         
   FuncNowCarStatus();  
        
        // parseCommand stores one character per field, so this value is a single digit. For
        // example, "7" shows 00:06 after the first tick, because the value is decremented before
        // it is displayed.
        String _t = strCarStatus.split("\\|")[14];
        Log.d("타이머 1 >",_t);      
        intT = Integer.valueOf(_t);
        // Only one countdown runs at a time. While isTimerRun is "ok", a new call only updates
        // intT for the running handler.
        if(!isTimerRun.equals("ok")){               
           handlerTime = new Handler(){
                   public void handleMessage(Message msg){ 
                      intStopCheckCnt++;  
                      // At zero the count jumps to 9999, above the 5000-tick limit, so the check
                      // below stops the loop on this same tick.
                      if(intT <= 0){        
                         txtRETime.setVisibility(View.GONE);                   
                         strEngineStatus = "end";
                         FuncMainBtnBgChange("초기화","");
                         intStopCheckCnt = 9999;
                         isTimerRun = "";
                         handlerTime.removeMessages(0);   
                      }
                      // Ticks continue only while the count is below 5000 and the time has not run
                      // out.
                      if(intStopCheckCnt < intStopCheckMax){                                   
                         if(intT > 0){            
                            intT--;             
                            if(intT <= 0){                              
                               isTimerRun = "";               
                               txtRETime.setVisibility(View.GONE);
                               strEngineStatus = "end";                        
                               FuncMainBtnBgChange("초기화","");
                               handlerTime.removeMessages(0);                       
                            }
                         
                         // Splits the seconds into minutes and seconds. For example, 125 gives 2
                         // and 5, shown as "02:05".
                         int intSec = intT;
                         int intM = intSec / 60; 
                         intSec = intSec - (intM*60);  
                         String _t1=FuncAddZero(String.valueOf(intM));
                         String _t2=FuncAddZero(String.valueOf(intSec));
                         String _time = _t1 + ":" + _t2;
                         txtRETime.setText(_time);         
                         isTimerRun="ok";                           
                         txtRETime.setVisibility(View.VISIBLE);         
                         }else{
                            isTimerRun="";
                            txtRETime.setVisibility(View.GONE);
                            strEngineStatus = "end";                                   
                            FuncMainBtnBgChange("초기화","");
                             }
                      handlerTime.sendEmptyMessageDelayed(0,1000);          
                     }else{
                        handlerTime.removeMessages(0);         
                     }
                  }
               };
               handlerTime.sendEmptyMessage(0);    
             } 
        }
  /**
   * Pads to two digits: "5" gives "05", "" gives "00", and text of two or more characters is
   * returned unchanged.
   */
  public String FuncAddZero(String str){
   String reval = "";
   if(str.length() < 1){reval = "00";}
   if(str.length() == 1){reval = "0"+str;}
   if(str.length() >= 2){reval = str;}
   return reval;
  }
/**
 * Asks for status and re-applies the side-menu icons. The icons use the flags already stored, not
 * the reply, which arrives later.
 */
public void FuncNowCarStatus(){
   BTTransaction(BT_DAT_STAT_REQ, "1",false);
   FuncSideMenu();
   }
   /**
    * Requests status only. The reply updates the engine state through updateStatus.
    */
   public void FuncNowCarEngStatus(){
      BTTransaction(BT_DAT_STAT_REQ, "1",false);
      }
/**
 * Wires the collapse and expand clicks of the sunroof and sliding-door side panels. It then shows
 * each small icon only when its flag is not "0": index 6 for the sliding door and index 5 for the
 * sunroof. Calling it again replaces the listeners.
 */
public void FuncSideMenu(){ 
   final RelativeLayout laySideMenuSlidingDoor = (RelativeLayout)findViewById(R.id.laySideMenuSlidingDoor);
   final RelativeLayout laySideMenuSunRoof = (RelativeLayout)findViewById(R.id.laySideMenuSunRoof);
   final ImageView SlidingDoorlaysmall = (ImageView)findViewById(R.id.SlidingDoorlaysall);
   final ImageView SunRooflaysmall = (ImageView)findViewById(R.id.SunRooflaysmall); 
   
   SlidingDoorlaysmall.setOnClickListener(new View.OnClickListener(){   
      public void onClick(View v) { 
         laySideMenuSlidingDoor.setVisibility(View.VISIBLE);
         SlidingDoorlaysmall.setVisibility(View.GONE);
         }
      });  
   
   SunRooflaysmall.setOnClickListener(new View.OnClickListener(){   
      public void onClick(View v) { 
         laySideMenuSunRoof.setVisibility(View.VISIBLE);
         SunRooflaysmall.setVisibility(View.GONE);
         }
      });  
   laySideMenuSlidingDoor.setOnClickListener(new View.OnClickListener(){   
      public void onClick(View v) { 
         laySideMenuSlidingDoor.setVisibility(View.GONE);
         SlidingDoorlaysmall.setVisibility(View.VISIBLE);
         }
    });   
   laySideMenuSunRoof.setOnClickListener(new View.OnClickListener(){   
      public void onClick(View v) { 
         laySideMenuSunRoof.setVisibility(View.GONE);
         SunRooflaysmall.setVisibility(View.VISIBLE);
         }
     });   
   ImageButton btnFuncSunRoof = (ImageButton)findViewById(R.id.btnFuncSunRoof);
   ImageButton btnFuncSlidingDoor = (ImageButton)findViewById(R.id.btnFuncSlidingDoor);
   // If strArrFuncData is missing or shorter than seven items, the log line throws. The method
   // then returns before changing any visibility.
   try { 
           String[] strArrTmp = saveData.split("\\|");
           Log.d("사이드 메뉴 출력.","왼쪽: "+strArrFuncData[6]+" , 오른쪽 : "+strArrFuncData[5]);
    }catch (Exception e){
       Log.d("저장 데이터 없기 ?문..", "오류 출력됨.");
       return;
    }                        
 try {
    // Each panel is handled in its own try, so a missing sunroof flag does not stop the
    // sliding-door icon from updating.
    if(strArrFuncData[6].equals("0")){                          
       SlidingDoorlaysmall.setVisibility(View.GONE);   
       btnFuncSlidingDoor.setBackgroundResource(R.drawable.functionset_b7_0);                                    
    }else{                           
       SlidingDoorlaysmall.setVisibility(View.VISIBLE); 
       btnFuncSlidingDoor.setBackgroundResource(R.drawable.functionset_b7_1);                   
       }
 }catch  (Exception e) { }
try {
    if(strArrFuncData[5].equals("0")){                        
       SunRooflaysmall.setVisibility(View.GONE); 
       btnFuncSunRoof.setBackgroundResource(R.drawable.functionset_b6_0);
    }else{
       SunRooflaysmall.setVisibility(View.VISIBLE);
       btnFuncSunRoof.setBackgroundResource(R.drawable.functionset_b6_1);                    
       }                           
 }catch  (Exception e) { }
 
}

/**
 * Shows a short (45 px) or tall (80 px) message box depending on whether the text has fewer than
 * 20 characters, and hides it after two seconds.
 */
public void FuncMainMsg(String strMsg){         //메시지 출력
   txtMainMsg = (TextView)findViewById(R.id.txtMainMsg);
   // The length only chooses the box height and background; the text is never shortened.
   if(strMsg.length() < 20){
      ViewGroup.LayoutParams params = txtMainMsg.getLayoutParams();
      params.height = 45;  
      txtMainMsg.setLayoutParams(params);      
      txtMainMsg.setBackgroundResource(R.drawable.main_w2);
   }else{
      ViewGroup.LayoutParams params = txtMainMsg.getLayoutParams();
      params.height = 80;   
      txtMainMsg.setLayoutParams(params);                  
      txtMainMsg.setBackgroundResource(R.drawable.main_w2_2);
      }
   txtMainMsg.setVisibility(View.VISIBLE);
   txtMainMsg.setText(strMsg);
   Handler hd1 = new Handler(){
      public void handleMessage(Message msg) {             
         txtMainMsg.setVisibility(View.GONE);
         txtMainMsg.setText("");
         isMsgView="";
      } 
   };
   hd1.sendEmptyMessageDelayed(0, 2000);
   }
/**
 * Sizes the message box by screen width and text length, shows it, and hides it 2.5 seconds later
 * only when xClose is "ok". Without "ok" the message stays until another call replaces it or a
 * hide scheduled earlier removes it.
 */
public void FuncMainMsgNoClose(String strMsg,String xClose){         //메시지 출력 / xClose가 "ok"가 아니면 안사라짐.
   txtMainMsg = (TextView)findViewById(R.id.txtMainMsg);
   if(strMsg.length() < 20){
      ViewGroup.LayoutParams params = txtMainMsg.getLayoutParams();   
        
      if(getWinWidth()==1440){    
         // The heights go through pxToDp, so the box shrinks on denser screens. For example, with
         // an xdpi of 320 the factor is 2, and 380 becomes 190.
         params.height = pxToDp(this, 380);  
         }else{
      if(getWinWidth()==1080){ 
         params.height = pxToDp(this, 250);           
      }else{                                 //720
      if(getWinWidth()==720){
         params.height = pxToDp(this, 120);            
      }else{
         params.height = pxToDp(this,65);   
         }}}
            
      txtMainMsg.setLayoutParams(params);      
      txtMainMsg.setBackgroundResource(R.drawable.main_w2);
   }else{
      ViewGroup.LayoutParams params = txtMainMsg.getLayoutParams();      
      if(getWinWidth()==1440){    
         params.height = pxToDp(this, 550);  
         }else{
      if(getWinWidth()==1080){  
         params.height = pxToDp(this, 400);           
      }else{                                 //720
      if(getWinWidth()==720){   
         params.height = pxToDp(this, 200);            
      }else{
         params.height = pxToDp(this,90);    
         }}}   
      txtMainMsg.setLayoutParams(params);                  
      txtMainMsg.setBackgroundResource(R.drawable.main_w2_2);
      }
   txtMainMsg.setVisibility(View.VISIBLE);
   txtMainMsg.setText(strMsg);
   // Each "ok" call posts its own hide on a new Handler, and nothing cancels these hides.
   if(xClose.equals("ok")){
   Handler hd1 = new Handler(){
      public void handleMessage(Message msg) {             
         txtMainMsg.setVisibility(View.GONE);
         txtMainMsg.setText("");
        
      } 
   };
   hd1.sendEmptyMessageDelayed(0, 2500);
   }
   }
//dp 를 픽셀값(px)으로 변환하는 함수 
public static int dpToPx(Context context, int dp) { 
   // Scales by horizontal dpi over 160. For example, an xdpi of 480 turns 10 into 30.
   DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics(); 
   int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)); 
   return px; 
} 
//픽셀값(px)을 대응하는 dp 값으로 변환하는 함수 
public static int pxToDp(Context context, int px) { 
   // The inverse of dpToPx, rounded. For example, an xdpi of 320 turns 250 into 125.
   DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics(); 
   int dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT)); 
   return dp; 
} 
/**
 * Shows the first loading bar for "view" and hides it for any other text.
 */
public void FuncProcBar1(String strMode){
   RelativeLayout LayLoadingBarBg1 = (RelativeLayout)findViewById(R.id.LayLoadingBarBg1);
   if(strMode.equals("view")){   
      LayLoadingBarBg1.setVisibility(View.VISIBLE);
      }else{   
      LayLoadingBarBg1.setVisibility(View.GONE);
      }
   }
/**
 * The same show-or-hide rule for the second loading bar, which the sunroof, sliding-door and
 * status requests use.
 */
public void FuncProcBar2(String strMode){
   RelativeLayout LayLoadingBarBg2 = (RelativeLayout)findViewById(R.id.LayLoadingBarBg2);
   if(strMode.equals("view")){   
      LayLoadingBarBg2.setVisibility(View.VISIBLE);
      }else{   
      LayLoadingBarBg2.setVisibility(View.GONE);
      }
   }
/**
 * The side-bar background is shown when either isOnLeft or isOnRight is not "0".
 */
public void FuncSidemenuBgs(){   
   LaySideBarBg1 = (RelativeLayout)findViewById(R.id.LaySideBarBg1); 
   Log.d("사이드 메뉴 배경>", isOnLeft+"|"+isOnRight);
   if(isOnLeft.equals("0") && isOnRight.equals("0")){
       LaySideBarBg1.setVisibility(View.GONE);
   }else{
       LaySideBarBg1.setVisibility(View.VISIBLE);
   }
}
/**
 * Display width in pixels; FuncMainMsgNoClose and the layout choice in onCreate compare it with
 * exact values such as 720 and 1440.
 */
public int getWinWidth(){
    return ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
}
public int getWinHeight(){
    return ((WindowManager)getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getHeight();
}
/**
 * Creates a new MediaPlayer for the named sound and starts it, keeping only the latest one in mp.
 * A name with no branch plays nothing.
 */
public void FuncSound(String str){
   Log.d("pass", "FuncSound Start...");
   if(str.equals("Engine")){
      mp = MediaPlayer.create(this, R.raw.engine_start);
      mp.start();
      Log.d("사운드 출력 >", "engine_start Start...");
    }else{
       if(str.equals("DoorLock")){                                         //문잠그기
          mp = MediaPlayer.create(this, R.raw.car_lock);
          mp.start();
          Log.d("사운드 출력 >", "car_lock Start...");
        }else{
           if(str.equals("DoorUnlock")){                                   //문열기
              mp = MediaPlayer.create(this, R.raw.car_unlock);
              mp.start();
              Log.d("사운드 출력 >", "car_unlock Start...");
            }else{
               if(str.equals("Alert")){                                   //차량경미알림
                  mp = MediaPlayer.create(this, R.raw.alert);
                  mp.start();
                  Log.d("사운드 출력 >", "engine_start alert...");
                }else{
                   if(str.equals("PanicOn")){                                   //패닉
                      mp = MediaPlayer.create(this, R.raw.panic_on);
                      mp.start();
                      Log.d("사운드 출력 >", "engine_start panic_on...");
                    }else{
                       if(str.equals("Trunk")){                                   //트렁크
                          mp = MediaPlayer.create(this, R.raw.trunk);
                          mp.start();
                          Log.d("사운드 출력 >", "trunk Start...");
                        }
                    }
                }
            }
        }   
    }
 }












    /**
     * Returns the phone value from the configs object held in conf.
     */
    public String getCarNum() {
        return conf.getPhone();
    }

    /**
     * Returns the fixed second code, which is also passed to the booking screen.
     */
    public String getCarCode() {
        return strSecondCode;
    }


	/**
	 * A service in state 0 is started again on resume. When no service exists yet, onStart or the
	 * Bluetooth-enable result creates it.
	 */
	@Override
    protected void onResume() {
        super.onResume();
        Log.e("BT_ScreenViewFlip", "+ ON RESUME +");
        if (mService != null) {

            if (mService.getState() == 0) {
                mService.start();
                Log.d("블루투스 서비스 시작?", "0");
            }
        }
    }

    /**
     * Makes sure Bluetooth is on and a service exists, then prepares the device list and registers
     * the discovery receiver. onStop unregisters it, so each start registers it again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Log.e("BT_ScreenViewFlip", "++ ON START ++");
        // mIsOpenBTEnableWindow stops a second request while the first system dialog is still
        // open; onActivityResult clears it.
        if (!mBluetoothAdapter.isEnabled()) {
            if(!mIsOpenBTEnableWindow) {
                mIsOpenBTEnableWindow = true;
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
            }
        } else if (mService == null) {
        	mService = new BluetoothService(this, mBtHandler);
        	Log.d("온스타트 확인", "두번째");
        }
		// Initialize the array adapter for newly discovered devices
        mNewDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.device_name);
        // A new adapter is created on every start, so the device list is emptied each time the
        // activity comes back.
        ListView newDevicesListView = (ListView) findViewById(R.id.new_devices);
        newDevicesListView.setAdapter(mNewDevicesArrayAdapter);
        newDevicesListView.setOnItemClickListener(mDeviceClickListener);

        // Register for broadcasts when a device is discovered
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        // Both discovery actions reach the same receiver, which tells them apart by the intent
        // action.
        this.registerReceiver(mReceiver, filter);

        // Register for broadcasts when discovery has finished
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        this.registerReceiver(mReceiver, filter);

        // Get the local Bluetooth adapter
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        
    }    
    
    /**
     * Restarts the scan. Results arrive through mReceiver, and tapping a result connects through
     * mDeviceClickListener. mBtAdapter is set in onStart, so this must run after onStart.
     */
    private void doDiscovery() {
        Log.d("BT_ScreenViewFlip", "doDiscovery()");

        // If we're already discovering, stop it
        if (mBtAdapter.isDiscovering()) {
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
        // Unregistering here pairs with the registration in onStart.
        super.onStop();
        // onStart registers the discovery receiver again.
        unregisterReceiver(mReceiver);
        Log.e("BT_ScreenViewFlip", "-- ON STOP --");
    }

    /**
     * Stops the Bluetooth service so that its connection ends with the activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mService != null) {
        	mService.stop();
        	mService = null;
        }
        Log.e("BT_ScreenViewFlip", "--- ON DESTROY ---");
        finish();
    }
    
    /**
     * Sends one frame when the service is in state 3, treated as connected, and returns whether it
     * sent. For example, category 2 with "100000000" and rep false gives "*#2@100000000*\r\n". In
     * any other state nothing is sent and false is returned; callers here do not check it and rely
     * on their poll timeouts.
     */
    public boolean sendCommand(int catType, String data, boolean rep) { // 차량
                                                                            // 컨트롤
                                                                            // 명령
                                                                            // 전송
        boolean tmpRet = false;
        if (mService != null && mService.getState() == 3) { // BT 연결 됬을 때
            if (mService.getState() == 3) { // 타겟 연결됬을때 명령 전송
                String sendMSG;
                // rep adds a leading "0@0" section before the real one, as in the
                // phone-registration frame.
                if (rep) {
                    sendMSG = "*#" + String.valueOf(0) + "@" + String.valueOf(0) + "#" + String.valueOf(catType) + "@" + data + "*" + "\r"
                            + "\n"; // 명령전송
                } else {
                    sendMSG = "*#" + String.valueOf(catType) + "@" + data + "*" + "\r" + "\n"; // 명령전송
                }
                // getBytes uses the platform default charset; the frame contains only ASCII
                // characters.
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
        // Splits a received frame into '#' sections and updates the status strings from the
        // sections it knows. A first section starting with "1" and ending in "0" or "1" also
        // decides success or failure of the pending transaction. Other frames only refresh data.
        String tmpData = "";
        String tmpActData = "";
        if (rcvMsg.startsWith("*#") && rcvMsg.endsWith("*")) {
            Log.d("블루투스 수신", rcvMsg);
            rcvMsg = rcvMsg.substring(1, rcvMsg.length() - 1);
            // After the first and last characters are dropped, a frame such as "*#1@0#2@0101*"
            // becomes "#1@0#2@0101". Splitting that on '#' gives "", "1@0", "2@0101", so element 0
            // is always empty and sections start at index 1; the -1 keeps element 1 even when it
            // is empty. Text that is not such a whole frame is taken as broken below.
            String[] aCatRet = rcvMsg.split("\\#", -1);
            for (int i = 0; i < aCatRet.length; i++) {
                Log.d("메시지 파싱 분리" + i, aCatRet[i]);
            }
            // A reply header such as "1@0" marks success for the pending transaction, and "1@1"
            // marks failure. The remaining sections are parsed the same way in both cases.
            if (aCatRet[1].startsWith("1") && aCatRet[1].endsWith("0")) {
                Log.d("요청 데이터 성공!! 메시지 파싱 개수", "" + aCatRet.length);
                // The status is set only while a transaction is pending. A late reply after a
                // timeout still updates the data but decides nothing.
                if (mBTTransRequest == true)
                    mBTTransStatus = BT_TRANSACTION_REQ_SUCCESS;
                for (int i = 1; i < aCatRet.length; i++) {
                    // Section 2 is the car status: its digits become pipe-joined fields. For
                    // example "0101" becomes "0|1|0|1|". Later splits ignore the trailing '|',
                    // because split drops trailing empty items.
                    if (aCatRet[i].startsWith("2")) {
                        tmpData = aCatRet[i].substring(aCatRet[i].indexOf("@") + 1);
                        tmpActData = "";
                        // One field per character, so every field here is a single character.
                        for (int j = 0; j < tmpData.length(); j++) {
                            tmpActData = tmpActData + tmpData.substring(j, j + 1) + "|";
                        }
                        strCarStatus = tmpActData;
                    }
                    // Section 3 is kept as raw text, the remaining remote-start time that
                    // showRemoteRemainTime parses.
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
                    // Section 6 must hold at least three digits: shock count, low-voltage start
                    // count and low-voltage count. The dialog appears only when at least one is
                    // above zero.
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
                // The shown state is refreshed after all sections are read, so the engine image
                // and function flags match this reply.
                updateStatus();

            }

            else if (aCatRet[1].startsWith("1") && aCatRet[1].endsWith("1")) {
                // A failure reply still carries data sections. They are stored as on success, so
                // the screen reflects the car's current state.
                Log.d("요청 데이터 실패!! 메시지 파싱 개수", "" + aCatRet.length);
                if (mBTTransRequest == true)
                    mBTTransStatus = BT_TRANSACTION_REQ_FAIL;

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
                        // Only this branch also copies section 3 into intSec; showRemoteRemainTime
                        // parses strRemoteRemainTime again in any case.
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
                // Frames without a reply header, such as ones the car sends on its own, update
                // data only. Section 3 is not read here.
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
            // Text that is not a whole frame counts as a failed reply while a transaction is
            // pending.
            Log.d("메시지 깨짐!", "FAIL");
            if (mBTTransRequest == true)
                mBTTransStatus = BT_TRANSACTION_REQ_FAIL;
        }
    }    
    
    /**
     * Returns the flag that FuncSetBTState keeps; it is not a live query of the service.
     */
    public boolean FuncgetBTState() {
    	return mBTIsConnected;
    }
          
    /**
     * Shows the connection state on the connect button and, unless the lock page is showing,
     * switches to the main page (connected) or the registration page (not connected).
     */
    public void FuncSetBTState(boolean BTState) {
        if(BTState) {
        	// 연결됨
            final ImageButton btnBTConnect = (ImageButton)findViewById(R.id.btnConnect);
            btnBTConnect.setBackgroundResource(R.drawable.bc_b1_1);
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
        // The flag is written after the page switch, so code run during the switch still sees the
        // old state.
        mBTIsConnected = BTState;
    }
          
    /**
     * Sends the real siren or light command once the first-phase status reply has arrived, and
     * polls up to 30 seconds for its result. mBTTransRequest stays true from the first phase, so
     * this phase owns the same transaction. Returns false only when Bluetooth is not connected.
     */
    public boolean BTTransactionSecondPhase(boolean repeater){
        boolean rtn = true;
        
    	if (!FuncgetBTState()) {
            funcToast("BlueTooth is not connected.");
            rtn = false;
        } else {
        	Log.d("세컨 phase", "명령 시작");
            // Nine zeros, one position per command type, as in BTTransaction.
            String tmpData = "000000000";
            // parseCommand must already have filled strCarStatus with at least fifteen fields,
            // since indexes 13 and 14 are read below; the car's reply to the status request that
            // leads here carries that section. Before any status section arrives it is empty.
            String[] cState = strCarStatus.split("\\|");

            strActionOK = "0";

            // Clearing the status here means that the first-phase reply, already acted on, is not
            // taken as the reply to this command.
            mBTTransStatus = BT_TRANSACTION_REQ_NONE;

            // For a siren or light currently on ("1"), the stop value 2 is sent, otherwise the on
            // value 1. For example, the light (7) already on gives "000000020".
            switch (mCurrentdatType){
            case BT_DAT_EMERSIREN_REQ: // 비상등싸이렌
            	Log.d("세컨 수신 핸들러", "싸이렌 명령 시작");
                mBTHDSECheckTimeMax = BT_CHECK_TIME_DAT_EMERSIREN_REQ;
                FuncMainBtnBgChange("비상등싸이렌", "");
                // Field 13 of the status that triggered this phase tells whether the siren is
                // already on.
                if (cState[BT_RCV_DAT_EMERSIREN].equals("1")){
                	FuncMainMsgNoClose("Sending STOP command.", "");
                    mCurrentdatValue = "2";
                }else {
                	FuncMainMsgNoClose("Sending SIREN/FLASH command.", "");
                    mCurrentdatValue = "1";
                }
                FuncMainLoading("view");
                FuncEmerSound();
                break;
            case BT_DAT_EMERLIGHT_REQ: // 비상등라이트
                Log.d("세컨 수신 핸들러", "라이트 명령 시작");
                mBTHDSECheckTimeMax = BT_CHECK_TIME_DAT_EMERLIGHT_REQ;
                FuncMainBtnBgChange("비상등라이트", "");
                if (cState[BT_RCV_DAT_EMERLIGHT].equals("1")){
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
            // command type, so that type must be 0 to 8. With BT_DAT_NONE, substring
            // throws. For example, type 6 with value "1" gives "000000100".
            tmpData = tmpData.substring(0, mCurrentdatType) + mCurrentdatValue + tmpData.substring(mCurrentdatType + 1);
            mBTHDSECheckTime = 0;
            // The category is still BT_CAT_STAT_REQ (2), set in BTTransaction, so the command goes
            // out in the same category as the status request.
            sendCommand(mCurrentcatType, tmpData, repeater);
            Log.d("세컨 수신 핸들러", "명령 전송 " + tmpData);

            mBTSEhd = new Handler() {
                //Message handler for loading.
                @Override
                public void handleMessage(Message msg){
                    // Counts one tick per second. BT_CHECK_TIME_COMPLETE means the transaction has
                    // ended. It is at or above the maximum, so the branch below stops the ticks
                    // without showing the no-response message.
                    mBTHDSECheckTime++;
                    // On success both the siren and the light end the same way: the wait animation
                    // gets its success flags, and the transaction fields reset.
                    if (mBTTransStatus == BT_TRANSACTION_REQ_SUCCESS){
                        switch (mCurrentdatType)
                        {
                        case BT_DAT_EMERSIREN_REQ: // 비상등싸이렌
                        case BT_DAT_EMERLIGHT_REQ: // 비상등라이트
                            Log.d("2 phase 상태 수신 핸들러", "비상 사이렌 라이트 성공 type : "+mCurrentdatType);
                            FuncMainLoading("");
                            strAction = "1";
                            strActionOK = "1";
                            FuncMainBtnBgChange("초기화", "");
                            mBTTransRequest = false;
                            mBTTransStatus = BT_TRANSACTION_REQ_NONE;
                            mBTHDSECheckTime = BT_CHECK_TIME_COMPLETE;
                            mCurrentcatType = BT_CAT_NONE;
                            mCurrentdatType = BT_DAT_NONE;
                            mCurrentdatValue = "";
                            mBTSEhd.removeMessages(0);
                            break;
                        }
                    }
                    else if (mBTTransStatus == BT_TRANSACTION_REQ_FAIL){
                        // On failure, both types show the same message, and strActionOK stays "0"
                        // so the wait animation stops without its result.
                        Log.d("2 phase 상태 수신 핸들러", "비상 사이렌 라이트 실패 type : "+mCurrentdatType);
                        switch (mCurrentdatType)
                        {
                        case BT_DAT_EMERSIREN_REQ: // 비상등싸이렌
                            FuncMainMsgNoClose("Failed Vehicle Data Transfering.", "ok");
                            break;
                        case BT_DAT_EMERLIGHT_REQ: // 비상등라이트
                            FuncMainMsgNoClose("Failed Vehicle Data Transfering.", "ok");
                            break;
                        }
                        FuncMainLoading("");
                        strAction = "1";
                        FuncMainBtnBgChange("초기화", "");
                        mBTTransRequest = false;
                        mBTTransStatus = BT_TRANSACTION_REQ_NONE;
                        mBTHDSECheckTime = BT_CHECK_TIME_COMPLETE;
                        mCurrentcatType = BT_CAT_NONE;
                        mCurrentdatType = BT_DAT_NONE;
                        mCurrentdatValue = "";
                        mBTSEhd.removeMessages(0);
                    }

                    // Ticks continue once a second until the count reaches the limit. The sentinel
                    // reaches it at once after a success or failure.
                    if (mBTHDSECheckTime < mBTHDSECheckTimeMax)
                    	mBTSEhd.sendEmptyMessageDelayed(0, 1000);
                    else{
                        // Reached only when the count ran out with no reply, not after a success
                        // or failure has already set it to BT_CHECK_TIME_COMPLETE.
                        if (mBTHDSECheckTime != BT_CHECK_TIME_COMPLETE){
                            FuncMainMsgNoClose("No response from the vehicle.\r\nCheck the vehicle status.", "ok");
                            strAction = "1";
                            FuncMainBtnBgChange("초기화", "");
                            mBTTransRequest = false;
                            mBTTransStatus = BT_TRANSACTION_REQ_NONE;
                            mBTHDSECheckTime = BT_CHECK_TIME_COMPLETE;
                            mCurrentcatType = BT_CAT_NONE;
                            mCurrentdatType = BT_DAT_NONE;
                            mCurrentdatValue = "";
                        }
                        mBTSEhd.removeMessages(0);
                    }
                }
            };
            mBTSEhd.sendEmptyMessage(0);
            rtn = true;
        }
        return rtn;
    }




	

	
	/**
	 * 명령전송 트랜잭션 
	 * 반환값 true : 트랜잭션성공
	 * 반환값 false : 트랜잭션실패(블루투스 미연결 또는 트랜잭션 발생중인데 다시 발생한경우)
	 */
	public boolean BTTransaction(int datType, String data, boolean rep){
		// The category is always BT_CAT_STAT_REQ here. The command type picks the limit, the UI
		// and the waiting animation, and the value lands at the payload position of that type.
		boolean result		= false;

        // Nothing is sent while disconnected or while another transaction is pending. The caller
        // learns which from the result, and only the disconnected case shows a toast.
        if (!FuncgetBTState()) {
        	funcToast("BlueTooth is not connected.");
        }else if (!mBTTransRequest) {
        	mBTTransRequest	= true;
    		mBTTransStatus	= BT_TRANSACTION_REQ_NONE;
        	// Every command, status request or not, goes out in category 2; only the payload
        	// differs.
        	mCurrentcatType	= BT_CAT_STAT_REQ;
        	mCurrentdatType	= datType;
        	mCurrentdatValue	= data;
        	
			// Status requests set only their limit. Door, trunk, sunroof, sliding-door and engine
			// commands also start their waiting animation, which later plays the result once a
			// poll handler sets strAction.
			switch(mCurrentdatType)
			{
				case BT_DAT_STAT_REQ: //차량상태 요청
					Log.d("명령전송", "차량상태요청");
					mBTHDCheckTimeMax = BT_CHECK_TIME_DAT_STAT_REQ;
					break;
				case BT_DAT_DOORLOCK_REQ: //도어락
					Log.d("명령전송", "도어락 명령 시작");
					strActionOK	= "0";
					mBTHDCheckTimeMax = BT_CHECK_TIME_DAT_DOORLOCK_REQ;
					FuncMainBtnBgChange("도어닫힘", "");
					FuncMainMsgNoClose("Sending DOOR LOCK command.", "");
					FuncMainLoading("view");
                    FuncDoorClose();
					break;
				case BT_DAT_DOORUNLOCK_REQ: //도어언락
					Log.d("명령전송", "도어언락 명령 시작");
					strActionOK	= "0";
					mBTHDCheckTimeMax = BT_CHECK_TIME_DAT_DOORUNLOCK_REQ;
					FuncMainBtnBgChange("도어열림", "");
					FuncMainMsgNoClose("Sending DOOR UNLOCK command.", "");
					FuncMainLoading("view");
                    FuncDoorOpen();
					break;
				case BT_DAT_TRUNK_REQ: //트렁크 열림
					Log.d("명령전송", "트렁크 명령 시작");
					strActionOK	= "0";
					mBTHDCheckTimeMax = BT_CHECK_TIME_DAT_TRUNK_REQ;
					FuncMainBtnBgChange("트렁크열림", "");
					FuncMainMsgNoClose("Sending TRUNK UNLOCK command.", "");
					FuncMainLoading("view");
                    FuncTrunkOpen();
					break;
				case BT_DAT_SUNROOF_REQ: //썬루프
					Log.d("명령전송", "썬루프");
					strActionOK	= "0";
					mBTHDCheckTimeMax = BT_CHECK_TIME_DAT_SUNROOF_REQ;
					// Unlike doors and trunk, sunroof and sliding-door commands use the second
					// progress bar instead of the loading view and main-button image.
					FuncProcBar2("view");
					if(mCurrentdatValue.equals("1")) FuncSunRoofOpen();
					else if(mCurrentdatValue.equals("2")) FuncSunRoofClose();
					else if(mCurrentdatValue.equals("3")) FuncTiltOpen();
					break;
				case BT_DAT_SLIDEDOOR_REQ: //슬라이딩도어진행
					Log.d("명령전송", "슬라이드 도어");
					strActionOK	= "0";
					mBTHDCheckTimeMax = BT_CHECK_TIME_DAT_SLIDEDOOR_REQ;
					FuncProcBar2("view");
					if(mCurrentdatValue.equals("1")) FuncSlidingDoorLeftOpen();
					else if(mCurrentdatValue.equals("2")) FuncSlidingDoorLeftClose();
					else if(mCurrentdatValue.equals("3")) FuncSlidingDoorRightOpen();
					else if(mCurrentdatValue.equals("4")) FuncSlidingDoorRightClose();
					break;
				case BT_DAT_EMERSIREN_REQ: //응급 사이렌 차량상태요청
					Log.d("명령전송", "응급 사이렌 차량상태요청");
					strActionOK	= "0";
					mBTHDCheckTimeMax = BT_CHECK_TIME_DAT_STAT_REQ;
					break;
				case BT_DAT_EMERLIGHT_REQ: //응급 라이트 차량상태요청
					Log.d("명령전송", "응급 라이트 차량상태요청");
					strActionOK	= "0";
					mBTHDCheckTimeMax = BT_CHECK_TIME_DAT_STAT_REQ;
					break;
				case BT_DAT_REMOTESTART_REQ: //원격시동
					Log.d("명령전송", "원격시동 명령 시작");
					strActionOK	= "0";
					// The engine animation starts before the start-or-stop choice. A
					// strEngineStatus other than "end" or "start" leaves the limit unchanged and
					// the value "1" as passed.
					FuncMainLoading("view");
					FuncEngStart();
					// A stopped engine is sent value 1 with a 120-second limit, and a running
					// engine value 2 with a 30-second limit.
					if(strEngineStatus.equals("end"))
					{
						mBTHDCheckTimeMax = BT_CHECK_TIME_DAT_REMOTESTART_REQ;
						FuncMainBtnBgChange("엔진클릭", "");
						FuncMainMsgNoClose("Sending START command.", "");
						mCurrentdatValue = "1";
					}
					else if(strEngineStatus.equals("start"))
					{
						mBTHDCheckTimeMax = BT_CHECK_TIME_DAT_REMOTESTOP_REQ;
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
			if(mCurrentdatType == BT_DAT_STAT_REQ || mCurrentdatType == BT_DAT_EMERSIREN_REQ || mCurrentdatType == BT_DAT_EMERLIGHT_REQ)
			{
				// Status, siren and light requests all send the fixed status payload. Siren and
				// light send their real command later, in BTTransactionSecondPhase, based on this
				// reply.
				strSendCommand	= "100000000";
			}
			else
			{
				// Remote start is position 8, the last one, so no suffix follows the value. For
				// example, a stop gives "00000000" + "2" = "000000002".
				if(mCurrentdatType == BT_DAT_REMOTESTART_REQ)	//원격시동 값수정
				{
					// The other commands use positions 1 to 5, so a suffix of zeros follows. For
					// example, trunk (3) gives "000100000".
					strSendCommand	= strDefaultSend.substring(0, mCurrentdatType) + mCurrentdatValue;
				}
				else
				{
					strSendCommand	= strDefaultSend.substring(0, mCurrentdatType) + mCurrentdatValue + strDefaultSend.substring(mCurrentdatType + 1);
				}
			}
			// The counter is reset after the send. The first tick runs at once, so a reply has
			// about the limit minus one seconds to arrive.
			mBTHDCheckTime = 0;	//타임초기화
			sendCommand(mCurrentcatType, strSendCommand, rep);
			Log.d("명령전송", "명령  " + strSendCommand + " timeout " + mBTHDCheckTimeMax );
			
            // Polls once a second. A success or failure ends the transaction, and reaching the
            // limit without either reports no response.
            mBTSThd = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					mBTHDCheckTime++;
					String[] nCarStatus;
					if(mBTTransStatus == BT_TRANSACTION_REQ_SUCCESS){
						Log.d("수신 핸들러",  "상태요청 성공 현재 cat : " + mCurrentcatType + " dat" + mCurrentdatType);
						mBTTransStatus = BT_TRANSACTION_REQ_NONE;

                        // For siren and light, the status reply only opens the second phase. This
                        // handler stops and the transaction stays pending until
                        // BTTransactionSecondPhase ends it.
                        if(mCurrentdatType == BT_DAT_EMERSIREN_REQ || mCurrentdatType == BT_DAT_EMERLIGHT_REQ)
						{
							mBTHDCheckTime	= BT_CHECK_TIME_COMPLETE;
							mBTSThd.removeMessages(0);
							Log.d("수신 핸들러", "세컨 페이즈 들어가기 전! 타입 : " + mCurrentdatType);
							BTTransactionSecondPhase(false);
						}
						else
						{
							// Status fields from the reply, used only by the remote-start case
							// below.
							nCarStatus = strCarStatus.split("\\|");
							switch(mCurrentdatType)
							{
								case BT_DAT_STAT_REQ: //차량상태 요청
									Log.d("1 phase 상태 수신 핸들러", "상태요청 성공");
									mBTTransRequest	= false;
				    	       		mBTHDCheckTime	= BT_CHECK_TIME_COMPLETE;
				   					mCurrentcatType	= BT_CAT_NONE;
				   					mCurrentdatType	= BT_DAT_NONE;
				   					mCurrentdatValue	= "";
				    				mBTSThd.removeMessages(0);
									break;
								case BT_DAT_DOORLOCK_REQ: //도어락
								case BT_DAT_DOORUNLOCK_REQ: //도어언락
								case BT_DAT_TRUNK_REQ: //트렁크 열림
									Log.d("1 phase 상태 수신 핸들러", "도어및 트렁크 성공 type : " + mCurrentdatType);
									FuncMainLoading("");
									strAction = "1";
									strActionOK = "1";
									FuncMainBtnBgChange("초기화", "");
									
				    	       		mBTTransRequest	= false;
				    	       		mBTHDCheckTime	= BT_CHECK_TIME_COMPLETE;
				   					mCurrentcatType	= BT_CAT_NONE;
				   					mCurrentdatType	= BT_DAT_NONE;
				   					mCurrentdatValue	= "";
				    				mBTSThd.removeMessages(0);
									break;
								case BT_DAT_SUNROOF_REQ: //썬루프
								case BT_DAT_SLIDEDOOR_REQ: //슬라이딩도어진행
									Log.d("1 phase 상태 수신 핸들러", "썬루프/슬라이딩 도어 성공 type : " + mCurrentdatType);								
									FuncMainLoading("");
									FuncProcBar2("");
									strAction = "1";
									strActionOK = "1";
									FuncMainBtnBgChange("초기화", "");

				    	       		mBTTransRequest	= false;
				    	       		mBTHDCheckTime	= BT_CHECK_TIME_COMPLETE;
				   					mCurrentcatType	= BT_CAT_NONE;
				   					mCurrentdatType	= BT_DAT_NONE;
				   					mCurrentdatValue	= "";
				    				mBTSThd.removeMessages(0);
									break;
								// Remote start needs both a success reply and field 11 showing the
								// expected state ("2" after start, "0" after stop). Otherwise the
								// status is already reset to NONE, and the ticks go on until
								// another success reply or the time limit.
								case BT_DAT_REMOTESTART_REQ: //원격시동
									if(mCurrentdatValue.equals("1"))
									{
										// FuncTopTime here starts the on-screen countdown from the
										// status that was just received.
										if(nCarStatus[BT_RCV_DAT_REMOTE_ENGINE].equals("2"))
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
					    	       			mBTHDCheckTime	= BT_CHECK_TIME_COMPLETE;
					   						mCurrentcatType	= BT_CAT_NONE;
					   						mCurrentdatType	= BT_DAT_NONE;
					   						mCurrentdatValue	= "";
											mBTSThd.removeMessages(0);
										}
									}
									else if(mCurrentdatValue.equals("2"))
									{
										// "0" in field 11 confirms the stop; the engine state goes
										// back to "end" so that the next press sends start.
										if(nCarStatus[BT_RCV_DAT_REMOTE_ENGINE].equals("0"))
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
					    	       			mBTHDCheckTime	= BT_CHECK_TIME_COMPLETE;
					   						mCurrentcatType	= BT_CAT_NONE;
					   						mCurrentdatType	= BT_DAT_NONE;
					   						mCurrentdatValue	= "";
											mBTSThd.removeMessages(0);
										}
									}
									break;
								default:
									break;
							}
						}
					}else if(mBTTransStatus == BT_TRANSACTION_REQ_FAIL){
						// Failure stops the matching UI. strActionOK stays "0", so each waiting
						// animation stops without playing its result.
						Log.d("수신 핸들러",  "상태요청 실패 현재 cat : " + mCurrentcatType + " dat" + mCurrentdatType);
						FuncMainMsgNoClose("Failed Vehicle Data Transfering.", "ok");
						// Status requests have no case here. They only get the failure message and
						// the transaction reset below.
						switch(mCurrentdatType)
						{
							case BT_DAT_DOORLOCK_REQ: //도어락
							case BT_DAT_DOORUNLOCK_REQ: //도어언락
							case BT_DAT_TRUNK_REQ: //트렁크 열림
							case BT_DAT_REMOTESTART_REQ: //원격시동
								FuncMainLoading("");
								strAction = "1";
								FuncMainBtnBgChange("초기화", "");
								break;
							case BT_DAT_SUNROOF_REQ: //썬루프
							case BT_DAT_SLIDEDOOR_REQ: //슬라이딩도어진행
								FuncMainLoading("");
								FuncProcBar2("");
								strAction = "1";
								break;
						}
						
						mBTTransRequest	= false;
						mBTTransStatus	= BT_TRANSACTION_REQ_NONE;
						mBTHDCheckTime	= BT_CHECK_TIME_COMPLETE;
	   					mCurrentcatType	= BT_CAT_NONE;
	   					mCurrentdatType = BT_DAT_NONE;
	   					mCurrentdatValue = "";
	    				mBTSThd.removeMessages(0);
					}
					
					// Limits come from the switch above. A success or failure sets the counter to
					// 999, which ends the loop here without the timeout branch.
					if(mBTHDCheckTime < mBTHDCheckTimeMax){
						Log.d("수신 핸들러",  "1초뒤 명령보내기!");
		                mBTSThd.sendEmptyMessageDelayed(0, 1000);
					}else{
						Log.d("수신 핸들러",  "완료 또는 타임아웃!");
						// Any count other than BT_CHECK_TIME_COMPLETE here means no success or
						// failure arrived before the limit, so this is a real timeout.
						if(mBTHDCheckTime != BT_CHECK_TIME_COMPLETE)
						{
		    				FuncMainMsgNoClose("No response from the vehicle.\r\nCheck the vehicle status.", "ok");
							switch(mCurrentdatType)
							{
								case BT_DAT_DOORLOCK_REQ: //도어락
								case BT_DAT_DOORUNLOCK_REQ: //도어언락
								case BT_DAT_TRUNK_REQ: //트렁크 열림
								case BT_DAT_REMOTESTART_REQ: //원격시동
									strAction = "1";
									FuncMainBtnBgChange("초기화", "");
									break;
								case BT_DAT_SUNROOF_REQ: //썬루프
								case BT_DAT_SLIDEDOOR_REQ: //슬라이딩도어진행
									FuncMainLoading("");
									FuncProcBar2("");
									strAction = "1";
									break;
							}
							
						    
		    	       		mBTTransRequest	= false;
		    	       		mBTTransStatus	= BT_TRANSACTION_REQ_NONE;
		    	       		mBTHDCheckTime	= BT_CHECK_TIME_COMPLETE;
		   					mCurrentcatType	= BT_CAT_NONE;
		   					mCurrentdatType = BT_DAT_NONE;
		   					mCurrentdatValue = "";
						}
	    				mBTSThd.removeMessages(0);
					}
				}
			};
			mBTSThd.sendEmptyMessage(0);
			
			result = true;
        }
		
		return result;
	}

	/**
	 * Applies a parsed reply to the screen. A running engine (field 11 "2") shows the engine image
	 * and the remote countdown. New function flags replace both arrays, which throws away unsaved
	 * toggles. Any exception, such as a status string too short for field 14 or remaining-time
	 * text that is not a number, is swallowed.
	 */
	private void updateStatus()
	{
		Log.d("////////////  upgrade >> ", "how many");
		
		String[] nCarStatus;
		try {
			// An empty strCarStatus skips the engine check, so no status section means no change
			// to the engine state.
			if(strCarStatus.length()>0)
			{
				nCarStatus = strCarStatus.split("\\|");
	    	    if(nCarStatus[BT_RCV_DAT_REMOTE_ENGINE].equals("2")){
	    	    	FuncMainBtnBgChange("엔진시동", "");
	    	    	showRemoteRemainTime(strRemoteRemainTime);
    	    		strEngineStatus = "start";
    	    		strEngineStartOk = "OK";
	    	    }
	    	        	    		    	    	    	    	
	    	    nCarStatus[BT_RCV_DAT_EMERSIREN].equals("1");
	    	    nCarStatus[BT_RCV_DAT_EMERLIGHT].equals("1");
			}	    	
	    	// Both arrays are refreshed from the car's flags whenever any function data exists,
	    	// including the defaults.
	    	if(strFunctionData.length()>0)
    		{
    	    	strArrFunc = strFunctionData.split("\\|");
	    	    strArrFuncData = strFunctionData.split("\\|");
    		}
		}catch(Exception ex){
			
		}
	}
	
	
	/**
	 * Static access to the car address saved in onCreate or on the last connection. It is null
	 * before either has happened.
	 */
	public static String getCarMACAddr() {
		return mCarMACAddr;
	}


	public String getCarSetValueData() {
		return strCarSetValueData;
	}

	/**
	 * Exposes the pending-transaction guard. Changing it from outside while a poll handler runs
	 * affects whether parseCommand sets the status.
	 */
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

	/**
	 * Builds one line for each counter above zero. For example, shock 2 with the others 0 gives
	 * "Shock detection count : 2\r\n". It shows them in a dialog that cannot be cancelled and
	 * closes only through its button.
	 */
	public void viewWatchStatus(int shock, int lowstart, int lowvol){
		String lowMsg = "";
		
		if(shock > 0){
			lowMsg += "Shock detection count : " + shock + "\r\n";
		}
		
		if(lowstart > 0){
			lowMsg += "Low voltage start-up count : " + lowstart + "\r\n";
		}
		
		if(lowvol > 0){
			lowMsg += "Low voltage detection count : " + lowvol + "\r\n";
		}
		
		// The dialog comes from this activity's builder, so it is shown in this activity's window
		// and needs the activity to be running.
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



    // Shows the remaining remote time as mm:ss, counting down once per second,
    // and hides the text view when the time has run out.
    public void showRemoteRemainTime(String stTime) {
        // Starts or stops the mm:ss countdown in txtTime from strRemoteRemainTime. The stTime
        // argument is not read; the value always comes from the field.
        Log.d("* showRemoteRemainTime", "enter");
        Log.d("* showRemoteRemainTime >> ","["+String.valueOf(protectCnt)+"]");

        Log.d("* showRemoteRemainTime >> ","intSec = ["+String.valueOf(intSec)+"]");
        // The tick limit is 5000, about 83 minutes at one tick per second.
        intStopCheckCnt2 = 0;
        int intStopCheckMax2 = 5000;
        // Integer.valueOf throws on text that is not a number. That exception is thrown outside
        // the try below and reaches the caller; updateStatus catches it.
        intSec = Integer.valueOf( strRemoteRemainTime );
        // Zero or less hides the time and stops any running countdown. protectCnt is not reset
        // here, so a running countdown stopped this way blocks new ones until its own handler
        // resets it.
        if( intSec <= 0 ){
            Log.d("IF", "intSec<=0 clean");
            txtTime.setText(" ");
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
                    // Raised before the handler is created and reset to 0 by the handler itself
                    // when it stops, which lets the next call start a new countdown.
                    protectCnt++;

                    remoteTimer = new Handler(){
                        @Override
                        public void handleMessage(Message msg)
                        {
                            // Counts ticks for the 5000 limit, and also serves as the stop signal
                            // when set to 9999.
                            intStopCheckCnt2++;

                            Log.d("메인 타이머 >> ","["+String.valueOf(protectCnt)+"]"+String.valueOf(intStopCheckCnt2)+" < "+String.valueOf(intStopCheckMax2)+"   intSec = "+String.valueOf(intSec));

                            // Stop the countdown once the remaining time reaches zero.
                            if(Integer.valueOf(strRemoteRemainTime) <= 0 ){
                                Log.d("메인 타이머 >> ","intSec < =0 ");
                                txtTime.setVisibility(View.GONE);
                                intStopCheckCnt2 = 9999;
                                intSec = 0;
                                remoteTimer.removeMessages(0);
                                protectCnt=0;

                            }
                            if( intStopCheckCnt2 < intStopCheckMax2 ){
                                String string ="00", string1="00";
                                String _time = "";
                                int intMin=0,intVal2=0;

                                // Minutes and seconds come from intSec; for example, 75 shows
                                // "01:15". At 0 or below the text shows "00:00".
                                if( intSec > 0 ){
                                    intMin = intSec / 60;
                                    intVal2 = intSec - ( intMin * 60);
                                    string = FuncAddZero( String.valueOf( intMin ) );
                                    string1 = FuncAddZero( String.valueOf( intVal2 ) );
                                }

                                _time = string + ":" + string1;
                                txtTime.setVisibility(View.VISIBLE);
                                txtTime.setText(_time);

                                // Decrementing alone does not stop the loop. Only a new
                                // remaining-time text of 0 or less, or the tick limit, does; until
                                // then the text stays at "00:00".
                                intSec--;
                                remoteTimer.sendEmptyMessageDelayed(0, 1000);
                            }else{

                                // The limit branch shows "00:00", hides the text and resets
                                // protectCnt so that a later call can start over.
                                Log.d("메인 타이머 >> ","intStopCheckCnt2 > intStopCheckMax ");
                                txtTime.setText("00:00");
                                txtTime.setVisibility(View.GONE);
                                remoteTimer.removeMessages(0);
                                protectCnt=0;
                            }
                        }
                    };
                    remoteTimer.sendEmptyMessage(0);
                }
            }catch(Exception err){
                Log.d("mainPageRemoteTime", "Err");
            }
        }

    }



	 }//ScreenViewFlip
