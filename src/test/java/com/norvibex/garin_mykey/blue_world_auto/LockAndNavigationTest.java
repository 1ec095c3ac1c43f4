/*
 * Robolectric tests of the app-lock PIN screen, the lock page that guards the main page, paging by
 * swipes and the back key, the exit prompt before registration, and the web-link buttons. Each
 * test gets a new Host. Host starts the app either alone (start) or linked to a simulated car
 * (connect), and it reports the flipper's displayed page and the car's last frame. In these tests
 * Host.saved always runs before the activity starts, so the saved record decides the opening page.
 * Clicks go through tap, which idles the main looper once so the asserts see the toasts and page
 * flips that the clicks posted.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.ImageView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LockAndNavigationTest {
	private Host host;

	@Before
	public void setUp() throws Exception {
		host = new Host();
	}

	/**
	 * A back press is sent as a key-down followed by a key-up, as a hardware key delivers it.
	 */
	private void back() {
		host.app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		host.app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Clicks the buttons in the given order, then runs the main looper's due work once so the
	 * caller can see the toasts and page changes.
	 */
	private static void tap(android.app.Activity screen, int... ids) {
		for (int id : ids) screen.findViewById(id).performClick();
		Host.idle(0);
	}

	@Test
	public void appLockSettingIsStoredByTheMainScreen() {
		ScreenViewFlip app = host.connect();
		app.findViewById(R.id.btnUserAppLock).performClick();
		// The lock screen is started for a result with request code 1. The test builds the screen
		// from that same intent and later feeds its result back with receiveResult, which is how
		// the main screen learns the new PIN.
		ShadowActivity.IntentForResult request = shadowOf(app).getNextStartedActivityForResult();
		assertEquals(UserAppLock.class.getName(), request.intent.getComponent().getClassName());
		assertEquals(1, request.requestCode);
		UserAppLock lock = Robolectric.buildActivity(UserAppLock.class, request.intent).setup().get();
		// Save with three digits is refused. Later a fifth digit is refused as over four, so the
		// PIN stays 1234 and the next Save accepts it.
		tap(lock, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btnSave);
		assertEquals("Passwords are 4 of numbers.", ShadowToast.getTextOfLatestToast());
		tap(lock, R.id.btn4, R.id.btn5);
		assertEquals("Maximum 4 of numbers.", ShadowToast.getTextOfLatestToast());
		tap(lock, R.id.btnSave);
		assertEquals("Application Lock Password is set.", ShadowToast.getTextOfLatestToast());
		tap(lock, R.id.btnClose);
		shadowOf(app).receiveResult(request.intent, shadowOf(lock).getResultCode(), shadowOf(lock).getResultIntent());
		// Fields 4 and 5 of the saved record hold the lock flag and the PIN. The record in the
		// next test has 1 and 1234 at those same positions.
		assertEquals("1", app.FuncGetFileData(4));
		assertEquals("1234", app.FuncGetFileData(5));
		// The PIN must not appear in any log message.
		assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("1234")));
	}

	@Test
	public void appLockReleaseNeedsNoDigits() throws Exception {
		Host.saved("0|1|2768625435|0|1|1234|0|0|0|0|0");
		Intent intent = new Intent().putExtra("strPwUsed", "1").putExtra("strPw", "1234");
		UserAppLock lock = Robolectric.buildActivity(UserAppLock.class, intent).setup().get();
		// The box starts checked because strPwUsed is 1, and unchecking it then saving releases
		// the lock with no digits entered.
		tap(lock, R.id.btnChkBox, R.id.btnSave);
		assertEquals("Application Lock is released.", ShadowToast.getTextOfLatestToast());
		// switched on again, the lock still needs its 4 digits
		tap(lock, R.id.btnChkBox, R.id.btnSave);
		assertEquals("Passwords are 4 of numbers.", ShadowToast.getTextOfLatestToast());
		// The third toggle leaves the box unchecked, so Close returns the off flag and a PIN of
		// four zeros, joined by a bar.
		tap(lock, R.id.btnChkBox, R.id.btnClose);
		assertEquals("0|0000", shadowOf(lock).getResultIntent().getStringExtra("TextOut"));
	}

	@Test
	public void theLockPageOpensTheMainPageWithThePin() throws Exception {
		Host.saved("0|1|2768625435|0|1|1234|0|0|0|0|0");
		ScreenViewFlip app = host.start();
		// With the lock flag set in the saved record, the app opens on page 5.
		assertEquals(5, host.page());
		tap(app, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn5);
		assertEquals("Passwords are not correct.", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.bdot, shadowOf(((ImageView) app.findViewById(R.id.imgPw1)).getDrawable()).getCreatedFromResId());
		// Back removes the 9, so 1, 2, 3 make only three digits and the page stays at 5. The
		// fourth digit completes 1234 and page 1 shows.
		tap(app, R.id.btn1, R.id.btn2, R.id.btn9, R.id.btnBack, R.id.btn3);
		assertEquals(5, host.page());
		tap(app, R.id.btn4);
		assertEquals(1, host.page());
	}

	@Test
	public void swipesMoveBetweenPagesAndAskTheCar() {
		// The car reports its function flags with the last two set, and the function page shows
		// one of them on the sunroof button.
		host.car.module.setFlags("0000011");
		ScreenViewFlip app = host.connect();
		// A drag from 300 to 250 is too short to flip, so the page stays at 1. A drag from 300 to
		// 100 moves forward one page.
		host.swipe(300, 250);
		assertEquals(1, host.page());
		host.swipe(300, 100);
		assertEquals(2, host.page());
		// Reaching page 2 makes the app send a status request, a 1 in the first of nine digits.
		// Waiting for no pending transfer lets the reply set the buttons.
		Host.waitUntil(() -> "*#2@100000000*".equals(host.lastFrame()));
		Host.waitUntil(() -> !app.getBTTransRequest());
		assertEquals(R.drawable.functionset_b6_1, shadowOf(app.findViewById(R.id.btnFuncSunRoof).getBackground()).getCreatedFromResId());
		host.swipe(300, 100);
		host.swipe(300, 100);
		// Page 4 is the last, so a further forward swipe stays there, and Back steps one page
		// back.
		assertEquals(4, host.page());
		host.swipe(300, 100);
		assertEquals(4, host.page());
		back();
		assertEquals(3, host.page());
		// Backward drags from 100 to 300 go 3, 2, 1, 0. Page 0 is the first, and Back there goes
		// to page 1 instead of asking to exit.
		for (int i = 0; i < 3; i++) host.swipe(100, 300);
		assertEquals(0, host.page());
		host.swipe(100, 300);
		assertEquals(0, host.page());
		back();
		assertEquals(1, host.page());
	}

	@Test
	public void beforeRegistrationNoSwipeAndBackAsksToExit() {
		// With no saved record the app stays on page 0 whatever the swipe, Back asks to exit, and
		// the positive button finishes the activity.
		ScreenViewFlip app = host.start();
		host.swipe(300, 100);
		assertEquals(0, host.page());
		back();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit from Application?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle(0);
		assertTrue(app.isFinishing());
	}

	@Test
	public void webLinksOpenTheVendorsPage() {
		ScreenViewFlip app = host.start();
		// All three link buttons open the same page through ACTION_VIEW and leave the app running.
		for (int id : new int[] {R.id.btnWebLinkMHome, R.id.btnWebLinkSearch, R.id.btnWebLinkHelp}) {
			app.findViewById(id).performClick();
			Intent intent = shadowOf(app).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(Uri.parse("http://www.vendor.example/"), intent.getData());
		}
		assertFalse(app.isFinishing());
	}
}
