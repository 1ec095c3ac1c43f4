/*
 * Robolectric tests of where the app opens, with Bluetooth enabled before each test. Without a
 * saved record the app opens on the registration page, page 0, and asks for location access. A
 * registered record opens page 1. MainActivity's content is a flipper.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ViewFlipper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void bluetoothOn() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
	}

	/**
	 * Starts the activity, checks that it launched the splash screen, and returns the flipper's
	 * displayed page index.
	 */
	private int startPage() {
		ScreenViewFlip app = Robolectric.buildActivity(ScreenViewFlip.class).setup().get();
		Intent splash = shadowOf(app).getNextStartedActivity();
		assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
		return ((ViewFlipper) app.findViewById(R.id.viewFlipper1)).getDisplayedChild();
	}

	@Test
	public void startsOnRegistrationWhenNothingIsSaved() {
		assertEquals(0, startPage());
		assertEquals("This app needs location access", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void startsOnMainPageWhenRegistered() throws Exception {
		// A record with a phone number in field 2 counts as registered, so the app opens on page
		// 1.
		Host.saved("0|1|2768625435|0|0|0|0|0|0|0|0");
		assertEquals(1, startPage());
	}

	@Test
	public void mainActivityShowsAFlipperAsItsWholeContent() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup content = main.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof ScreenViewFlipper);
	}
}
