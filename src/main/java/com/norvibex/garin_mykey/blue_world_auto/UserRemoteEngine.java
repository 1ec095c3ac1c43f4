/*
 * Shows the car's remote-start time as one of a fixed list of minute values and lets the user pick
 * and save another. onCreate picks a layout and draws the value the car last reported. The arrow
 * buttons then move intNowSet within the list without touching the car, and Save sends the chosen
 * index. Every exchange with the car goes through transfer, which claims the request flag held by
 * ScreenViewFlip, sends one frame, polls for the reply on a Handler and frees the flag at the end.
 * Only one request can be in flight at a time, so a Save pressed while the opening status request
 * is still pending is ignored without a message.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Remote-start time picker, made like UserWarmupTime. intNowSet is an index into strSetString
 * (minutes); the car keeps it as setting field 0, and Save sends it as category 4.
 */
public class UserRemoteEngine extends Activity {

	/**
	 * Indexed by a character minus '0', so only the characters '0' to '9' can reach it; any other
	 * character throws ArrayIndexOutOfBoundsException.
	 */
	private static final int[] DIGITS = {R.drawable.i0, R.drawable.i1, R.drawable.i2, R.drawable.i3,
			R.drawable.i4, R.drawable.i5, R.drawable.i6, R.drawable.i7, R.drawable.i8, R.drawable.i9};

	/**
	 * Created anew by each transfer call that gets past the request flag, so it always belongs to
	 * the latest poll.
	 */
	Handler handler;

	/**
	 * Counts poll ticks and is set to BT_CHECK_TIME_COMPLETE once the request is settled;
	 * mBTCheckTimeMax is that call's tick limit.
	 */
	private int mBTCheckTime = 0;
	private int mBTCheckTimeMax = 0;

	/**
	 * Each entry must be one or two decimal digits, because FuncSetNumText draws only the first
	 * and the last character.
	 */
	String strSetString = "10|20|30";
	int intNowSet = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// split takes a regex, so the bar is escaped; "10|20|30" gives {"10", "20", "30"}.
		final String[] arrSetString = strSetString.split("\\|");
		super.onCreate(savedInstanceState);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Display display = getWindowManager().getDefaultDisplay();
		// Only this exact density and pixel size gets the dedicated layout; every other screen
		// uses the default one.
		if (dm.densityDpi == 560 && display.getWidth() == 1440 && display.getHeight() == 2560) {
			setContentView(R.layout.sub_view_user_remote_engine1_dpi560);
		} else {
			setContentView(R.layout.sub_view_user_remote_engine1);
		}

		FuncShowSaved();
		// Asks the car for its current setting; the display is refreshed when the reply arrives.
		transfer(ScreenViewFlip.BT_CAT_STAT_REQ, "100000000", ScreenViewFlip.BT_CHECK_TIME_DAT_STAT_REQ);

		findViewById(R.id.btnUp).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// With three entries the index stops at 2, and pressing up at the top does nothing
				// rather than wrap around.
				if ((arrSetString.length - 1) > intNowSet) {
					intNowSet++;
					FuncSetNumText(arrSetString[intNowSet]);
				}
			}
		});
		findViewById(R.id.btnDown).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (intNowSet > 0) {
					intNowSet--;
					FuncSetNumText(arrSetString[intNowSet]);
				}
			}
		});
		findViewById(R.id.btnUserSave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Sends the index, not the minutes: choosing 20 sends "1".
				transfer(ScreenViewFlip.BT_CAT_TIME_REMOTE_START, String.valueOf(intNowSet),
						ScreenViewFlip.BT_CHECK_TIME_DAT_REMOTENGINE_SET);
			}
		});
		findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	// Shows the index the car reported in setting field 0.
	void FuncShowSaved() {
		// A non-numeric field throws NumberFormatException, and an index past the list throws on
		// the next line; for example, a field of "1" shows "20".
		intNowSet = Integer.valueOf(((ScreenViewFlip) ScreenViewFlip.mContext).getCarSetValueData()
				.split("\\|")[ScreenViewFlip.BT_RCV_DAT_SETTING_REMOTE_ENG_TIME]);
		FuncSetNumText(strSetString.split("\\|")[intNowSet]);
	}

	// One digit hides imgNum1; two digits fill both images.
	public void FuncSetNumText(String strNum) {
		ImageView imgNum1 = (ImageView) findViewById(R.id.imgNum1);
		ImageView imgNum2 = (ImageView) findViewById(R.id.imgNum2);
		// For "10", imgNum1 shows 1 and imgNum2 shows 0; for "5", imgNum1 is hidden and imgNum2
		// shows 5, since the first and the last character are the same.
		imgNum1.setVisibility(strNum.length() == 1 ? View.GONE : View.VISIBLE);
		imgNum1.setImageResource(DIGITS[strNum.charAt(0) - '0']);
		imgNum2.setImageResource(DIGITS[strNum.charAt(strNum.length() - 1) - '0']);
	}

	public void FuncProcBar(String strMode) {
		RelativeLayout LayLoadingBarBg = (RelativeLayout) findViewById(R.id.LayLoadingBarBg);
		// "view" shows the loading bar and any other string hides it; transfer hides it by passing
		// "".
		LayLoadingBarBg.setVisibility(strMode.equals("view") ? View.VISIBLE : View.GONE);
	}

	/**
	 * Sends one frame and polls the shared transfer status once a second until the car replies
	 * or checkMax ticks pass. A status request refreshes the display; a save toasts its result.
	 */
	private boolean transfer(final int cat, String data, int checkMax) {
		final ScreenViewFlip main = (ScreenViewFlip) ScreenViewFlip.mContext;
		final boolean save = cat != ScreenViewFlip.BT_CAT_STAT_REQ;
		if (!main.FuncgetBTState()) {
			main.funcToast("BlueTooth is not connected.");
			return false;
		}
		if (main.getBTTransRequest()) {
			return false;
		}
		main.setBTTransRequest(true);
		// The status is cleared before the frame goes out, so a status left over from an earlier
		// request is not taken as this one's reply.
		main.setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
		mBTCheckTime = 0;
		mBTCheckTimeMax = checkMax;
		if (save) FuncProcBar("view");
		main.sendCommand(cat, data, false);

		// Built on the calling thread, which is the UI thread here, so the polling ticks and the
		// toasts run on the main looper.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				mBTCheckTime++;
				int status = main.getBTTransStatus();
				if (status != ScreenViewFlip.BT_TRANSACTION_REQ_NONE) {
					main.setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
					main.setBTTransRequest(false);
					// Marks the request as settled, so the end branch below does not report it as
					// a timeout.
					mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;
					if (!save) {
						// A status request redraws only on success; if it fails, the old value
						// stays on screen with no message.
						if (status == ScreenViewFlip.BT_TRANSACTION_REQ_SUCCESS) FuncShowSaved();
					} else if (status == ScreenViewFlip.BT_TRANSACTION_REQ_SUCCESS) {
						main.funcToast("Remote Start Time set is revised.");
					} else {
						main.funcToast("Function setting is failed..\r\nCheck the vehicle status.");
					}
				}

				if (mBTCheckTime < mBTCheckTimeMax) {
					// The first tick runs at once, so with checkMax 3 the ticks at 0 s and 1 s are
					// rescheduled and the one at 2 s ends the poll, about two seconds after the
					// frame was sent.
					handler.sendEmptyMessageDelayed(0, 1000);
				} else {
					if (mBTCheckTime != ScreenViewFlip.BT_CHECK_TIME_COMPLETE) {
						main.setBTTransStatus(ScreenViewFlip.BT_TRANSACTION_REQ_NONE);
						main.setBTTransRequest(false);
						mBTCheckTime = ScreenViewFlip.BT_CHECK_TIME_COMPLETE;
						if (save) main.funcToast("No response from the vehicle.\r\nCheck the vehicle status.");
					}
					// For a save, the bar is hidden whether the poll ended with a reply or with a
					// timeout.
					if (save) FuncProcBar("");
					handler.removeMessages(0);
				}
			}
		};
		handler.sendEmptyMessage(0);
		// True means the frame was sent and polling has begun; the outcome arrives later through
		// the handler.
		return true;
	}
}
