/*
 * Robolectric tests of the function flags on the main screen and of the user-setting screens that
 * read and write single settings on the car. Before connecting, setUp feeds the car frames that
 * give it known setting values, so each screen opens on the car's values. open clicks a
 * main-screen button, checks which screen was launched, builds it from that intent and waits until
 * its read from the car is done. save clicks a Save button and waits until both the car's last
 * frame and the latest toast match, so a test fails by the wait timing out. Digits on screen are
 * checked by the drawable each number image was created from.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private Host host;
	private ScreenViewFlip app;

	@Before
	public void setUp() throws Exception {
		host = new Host();
		// Each frame sets one of the car's stored settings, giving the screens below their opening
		// values.
		host.car.module.take("*#5@1*");
		host.car.module.take("*#6@2*");
		host.car.module.take("*#7@3*");
		host.car.module.take("*#8@125*");
		app = host.connect();
	}

	/** Taps the user-settings button and opens its screen, which reads the car's setting. */
	private <T extends Activity> T open(int button, Class<T> screen) {
		app.findViewById(button).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Each screen asks the car for its setting when it opens. Waiting until no transfer is
		// pending makes the digits show the reply, not the default.
		Host.waitUntil(() -> !app.getBTTransRequest());
		return activity;
	}

	private static int digit(Activity screen, int id) {
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Presses Save and lets the car answer until the screen toasts. */
	private void save(Activity screen, int button, String frame, String toast) {
		// Reset first so an earlier toast cannot satisfy the wait.
		ShadowToast.reset();
		screen.findViewById(button).performClick();
		Host.waitUntil(() -> frame.equals(host.lastFrame()) && toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	private void click(Activity screen, int id, int times) {
		for (int i = 0; i < times; i++) screen.findViewById(id).performClick();
	}

	@Test
	public void functionSettingsSaveTheSevenFlags() {
		// After the three clicks the low-voltage alert button shows off and the time button on, so
		// the flags saved are 0000110, with 1s only at index 4 and 5.
		app.findViewById(R.id.btnFuncSunRoof).performClick();
		app.findViewById(R.id.btnFuncLowVoltAlert).performClick();
		app.findViewById(R.id.btnFuncLowVoltTime).performClick();
		assertEquals(R.drawable.functionset_b4_0, shadowOf(app.findViewById(R.id.btnFuncLowVoltAlert).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.functionset_b5_1, shadowOf(app.findViewById(R.id.btnFuncLowVoltTime).getBackground()).getCreatedFromResId());
		save(app, R.id.btnFunctionSave, "*#3@0000110*", "Configured Function settting..");
		assertEquals("0000110", host.car.module.flags());
		// Fields 6 and 7 of the saved record keep two of the flags, read back as 1 and 0.
		assertEquals("1", app.FuncGetFileData(6));
		assertEquals("0", app.FuncGetFileData(7));
	}

	@Test
	public void functionSettingsTellAFailure() {
		// Nothing was toggled, so the car receives all seven flags as 0 and refuses them. The app
		// toasts the failure and hides its loading bar.
		host.car.module.setRefusing(true);
		save(app, R.id.btnFunctionSave, "*#3@0000000*", "Function setting is failed..");
		assertEquals(View.GONE, app.findViewById(R.id.LayLoadingBarBg).getVisibility());
	}

	@Test
	public void remoteStartTimeStepsAndSaves() {
		UserRemoteEngine screen = open(R.id.btnUserRemoteEngine, UserRemoteEngine.class);
		// Five Up steps wrap round the three choices, 0, 1, 2, 0, 1, 2, and end on index 2. That
		// index shows a 3 in the first digit and is sent as *#4@2*.
		assertEquals(R.drawable.i0, digit(screen, R.id.imgNum2));
		click(screen, R.id.btnUp, 5);
		assertEquals(R.drawable.i3, digit(screen, R.id.imgNum1));
		save(screen, R.id.btnUserSave, "*#4@2*", "Remote Start Time set is revised.");
		// The car stores the index as the first character of its settings.
		assertEquals('2', host.car.module.settings().charAt(0));
		screen.findViewById(R.id.btnClose).performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void warmUpTimeShowsTheCarsSettingAndSaves() {
		UserWarmupTime screen = open(R.id.btnUserWarmupTime, UserWarmupTime.class);
		// The warm-up screen opens on 10, and five Down steps end on a 5 that is sent as index 0.
		assertEquals(R.drawable.i1, digit(screen, R.id.imgNum1));
		assertEquals(R.drawable.i0, digit(screen, R.id.imgNum2));
		click(screen, R.id.btnDown, 5);
		assertEquals(R.drawable.i5, digit(screen, R.id.imgNum2));
		save(screen, R.id.btnUserSave, "*#6@0*", "Starter Timer set is revised.");
	}

	@Test
	public void rearEngineTimeShowsTheCarsSettingAndSaves() {
		UserRearEngineIng screen = open(R.id.btnUserRearEngineIng, UserRearEngineIng.class);
		// Three Up steps take the shown 3 to 5, which is sent as index 2.
		assertEquals(R.drawable.i3, digit(screen, R.id.imgNum1));
		click(screen, R.id.btnUp, 3);
		assertEquals(R.drawable.i5, digit(screen, R.id.imgNum1));
		save(screen, R.id.btnUserSave, "*#5@2*", "Turbo Timer set is revised.");
	}

	@Test
	public void crankTimeShowsTheCarsSettingAndSaves() {
		UserStartTime screen = open(R.id.btnUserStartTime, UserStartTime.class);
		assertEquals(R.drawable.i4, digit(screen, R.id.imgNum1));
		// One Up and four Down steps end on a shown 1, sent as index 0.
		click(screen, R.id.btnUp, 1);
		click(screen, R.id.btnDown, 4);
		assertEquals(R.drawable.i1, digit(screen, R.id.imgNum1));
		save(screen, R.id.btnUserSave, "*#7@0*", "Crank Time set is revised.");
	}

	@Test
	public void lowVoltageThresholdWrapsAndSaves() {
		UserLowVoltAlert screen = open(R.id.btnUserLowVoltAlert, UserLowVoltAlert.class);
		assertEquals(R.drawable.i2, digit(screen, R.id.imgNum2));
		assertEquals(R.drawable.i5, digit(screen, R.id.imgNum3));
		// Opens on 12.5. Two Up1 steps and six Down2 steps end on 119, sent as three digits. The
		// second save sends the same value to a refusing car and gets the failure toast.
		click(screen, R.id.btnUp1, 2);
		click(screen, R.id.btnDown2, 6);
		save(screen, R.id.btnUserSave, "*#8@119*", "Low Battery voltage set is revised..");
		host.car.module.setRefusing(true);
		save(screen, R.id.btnUserSave, "*#8@119*", "Function setting is failed..\r\nCheck the vehicle status.");
	}

	@Test
	public void emergencyDoorPinNeedsFourDigits() {
		UserEmergencyDoor screen = open(R.id.btnUserEmergencyDoor, UserEmergencyDoor.class);
		// Save with three digits toasts the digit rule, and the fourth digit lets the PIN go to
		// the car.
		click(screen, R.id.btn1, 1);
		click(screen, R.id.btn2, 1);
		click(screen, R.id.btn3, 1);
		screen.findViewById(R.id.btnSave).performClick();
		Host.idle(0);
		assertEquals("Maximum 4 of numbers.", ShadowToast.getTextOfLatestToast());
		click(screen, R.id.btn4, 1);
		save(screen, R.id.btnSave, "*#9@1234*", "Pin Code unlock password is revised.");
		assertEquals("1234", host.car.module.pin());
	}

	@Test
	public void anUnansweredSaveTimesOut() {
		UserWarmupTime screen = open(R.id.btnUserWarmupTime, UserWarmupTime.class);
		// With the car silent, the loading bar shows at once. After 30 seconds the time-out toast
		// appears and the bar is hidden.
		host.car.setAnswering(false);
		screen.findViewById(R.id.btnUserSave).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.LayLoadingBarBg).getVisibility());
		Host.idle(30);
		assertEquals("No response from the vehicle.\r\nCheck the vehicle status.", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, screen.findViewById(R.id.LayLoadingBarBg).getVisibility());
	}
}
