/*
 * Robolectric tests of the main page's car commands over the simulated Bluetooth link. Each
 * command button sends a nine-digit category-2 frame with one nonzero digit, and the app shows a
 * sending message and then the car's result. The app also plays a sound and swaps images. The
 * tests cover refusals, time-outs, toggles that start or stop by the car's state, the sunroof and
 * sliding-door menus, the status popup and the alarm dialog. host.connect starts the app linked to
 * the car. host.messages collects the messages the app shows, and host.car records the frames it
 * receives and exposes the module state that the asserts index into.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {
	/**
	 * The result message the app shows when the car accepts a command.
	 */
	private static final String DONE = "Configured your command.";
	private Host host;

	@Before
	public void setUp() throws Exception {
		host = new Host();
	}

	private View view(int id) {
		return host.app.findViewById(id);
	}

	/**
	 * Gives the resource id the image's drawable was created from, so asserts can compare it with
	 * R.drawable constants.
	 */
	private int image(int id) {
		return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
	}

	/**
	 * Gives the raw resource the app's MediaPlayer field was last created from, which tells which
	 * sound played.
	 */
	private int sound() {
		return shadowOf(host.app.mp).getSourceResId();
	}

	/** Presses the button and lets the car answer until the message shows. */
	private void press(int id, String sending, String frame, String result) {
		// Clearing first means none of the three waits below can match a message left from an
		// earlier command.
		host.messages.clear();
		view(id).performClick();
		host.waitForMessage(sending);
		Host.waitUntil(() -> host.car.received().contains(frame));
		host.waitForMessage(result);
	}

	@Test
	public void doorLockShowsSendingThenTheResult() {
		host.connect();
		// Door lock is a 1 in the second of the nine digits, and the car marks itself armed at
		// status index 12.
		press(R.id.btnDoorClose, "Sending DOOR LOCK command.", "*#2@010000000*", DONE);
		assertEquals(R.raw.car_lock, sound());
		assertEquals('1', host.car.module.status().charAt(12));
	}

	@Test
	public void doorUnlockShowsSendingThenTheResult() {
		host.connect();
		press(R.id.btnDoorUnLock, "Sending DOOR UNLOCK command.", "*#2@001000000*", DONE);
		assertEquals(R.raw.car_unlock, sound());
	}

	@Test
	public void trunkShowsSendingThenTheResult() {
		host.connect();
		press(R.id.btnTrunk, "Sending TRUNK UNLOCK command.", "*#2@000100000*", DONE);
		// The trunk frame has its 1 in the fourth digit, and the car's status index 9 turns to 1.
		assertEquals('1', host.car.module.status().charAt(9));
		// the last frame shows for 2 s, and the screen is not held meanwhile
		Host.waitUntil(() -> image(R.id.imgAni) == R.drawable.ani_trunk_open_13);
		Host.idle(2);
		assertEquals(R.drawable.ani_idel_01, image(R.id.imgAni));
	}

	@Test
	public void aRefusedCommandFails() {
		host.connect();
		// While refusing, the car answers every frame as failed, so the result is the failure text
		// and the loading view is hidden again.
		host.car.module.setRefusing(true);
		press(R.id.btnDoorClose, "Sending DOOR LOCK command.", "*#2@010000000*", "Failed Vehicle Data Transfering.");
		assertEquals(View.GONE, view(R.id.layLoadingView).getVisibility());
	}

	@Test
	public void anUnansweredCommandTimesOut() {
		host.connect();
		host.car.setAnswering(false);
		view(R.id.btnDoorClose).performClick();
		Host.waitUntil(() -> host.car.received().contains("*#2@010000000*"));
		// After 20 seconds of silence the time-out message has not shown yet, but by 30 seconds it
		// has. The app's limit therefore lies between the two.
		Host.idle(20);
		assertTrue(!host.messages.contains("No response from the vehicle.\r\nCheck the vehicle status."));
		Host.idle(10);
		assertTrue(host.messages.contains("No response from the vehicle.\r\nCheck the vehicle status."));
		assertEquals(View.GONE, view(R.id.layLoadingView).getVisibility());
	}

	@Test
	public void withoutTheLinkNothingIsSent() {
		// The app is started without the link, so the click toasts and goes no further.
		host.start();
		view(R.id.btnDoorClose).performClick();
		assertEquals("BlueTooth is not connected.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sirenStartsThenStopsByTheCarsStatus() {
		host.connect();
		press(R.id.btnPanicSound, "Sending SIREN/FLASH command.", "*#2@000000100*", DONE);
		// The second-to-last frame the car got is a status request, sent ahead of the siren
		// command.
		assertEquals("*#2@100000000*", host.car.received().get(host.car.received().size() - 2));
		assertEquals(R.raw.panic_on, sound());
		// Three seconds later the same button sends a 2 in the siren position, the stop value. The
		// car's siren digit at index 13 then returns to 0.
		Host.idle(3);
		press(R.id.btnPanicSound, "Sending STOP command.", "*#2@000000200*", DONE);
		assertEquals('0', host.car.module.status().charAt(13));
	}

	@Test
	public void emergencyLightStartsThenStopsByTheCarsStatus() {
		host.connect();
		// The emergency light uses the eighth digit and the car's status index 14.
		press(R.id.btnPanicRight, "Sending SIREN/LIGHT command.", "*#2@000000010*", DONE);
		assertEquals('1', host.car.module.status().charAt(14));
		Host.idle(3);
		press(R.id.btnPanicRight, "Sending STOP command.", "*#2@000000020*", DONE);
		assertEquals('0', host.car.module.status().charAt(14));
	}

	@Test
	public void remoteEngineStartsWithACountdownThenStops() {
		ScreenViewFlip app = host.connect();
		// Remote start is a 1 in the ninth digit, and a 2 there stops it. The main button's
		// background and the sound change on start.
		press(R.id.btnEngine, "Sending START command.", "*#2@000000001*", "REMOTE START is performed.");
		assertEquals(R.drawable.main_start2_0, image(R.id.imgMainBtnBg));
		assertEquals(R.raw.engine_start, sound());
		Host.waitUntil(() -> "start".equals(app.strEngineStatus) && !app.getBTTransRequest());
		// The countdown reads mm:ss, either 10:00 or within ten seconds under it, because some
		// looper seconds may pass before the text is read.
		assertTrue(((TextView) view(R.id.txtTime)).getText().toString().matches("(10:00|09:5\\d)"));
		press(R.id.btnEngine, "Sending STOP command.", "*#2@000000002*", "REMOTE START is ceased.");
		assertEquals("end", app.strEngineStatus);
	}

	@Test
	public void sunroofAndSlidingDoorMenusSendTheirValues() {
		host.car.module.setFlags("0000011");
		host.connect();
		// A forward swipe and a swipe back each ask the car for status. After them the main page
		// shows the sunroof button, since that flag is set.
		host.swipe(300, 100);
		Host.waitUntil(() -> !host.app.getBTTransRequest());
		host.swipe(100, 300);
		Host.waitUntil(() -> !host.app.getBTTransRequest());
		assertEquals(View.VISIBLE, view(R.id.SunRooflaysmall).getVisibility());
		view(R.id.SunRooflaysmall).performClick();
		assertEquals(View.VISIBLE, view(R.id.laySideMenuSunRoof).getVisibility());
		// Each pair is a button and the digit it puts in the fifth position. For example, tilt
		// gives 3 and the frame *#2@000030000*.
		int[][] sunroof = {{R.id.imgSUNROOFOpen, 1}, {R.id.imgSUNROOFClose, 2}, {R.id.imgTILTOpen, 3}};
		for (int[] button : sunroof) {
			view(button[0]).performClick();
			String frame = "*#2@0000" + button[1] + "0000*";
			Host.waitUntil(() -> host.car.received().contains(frame) && !host.app.getBTTransRequest());
		}
		view(R.id.SlidingDoorlaysall).performClick();
		// The sliding-door buttons send 1 to 4 in the sixth position in this order, so i = 2 sends
		// *#2@000003000*.
		int[] sliding = {R.id.imgSMSDLeftOpen, R.id.imgSMSDLeftClose, R.id.imgSMSDRightOpen, R.id.imgSMSDRightClose};
		for (int i = 0; i < 4; i++) {
			view(sliding[i]).performClick();
			String frame = "*#2@00000" + (i + 1) + "000*";
			Host.waitUntil(() -> host.car.received().contains(frame) && !host.app.getBTTransRequest());
		}
		// Once the last command is answered, the second loading bar is hidden.
		assertEquals(View.GONE, view(R.id.LayLoadingBarBg2).getVisibility());
	}

	@Test
	public void statusPopupShowsTheCarsState() {
		// Lock and siren frames go to the car before connecting, so the status the app reads at
		// connect already has both set.
		host.car.module.take("*#2@010000000*");
		host.car.module.take("*#2@000000100*");
		ScreenViewFlip app = host.connect();
		// With the remote start at 600 seconds, 19 idle seconds leave 581, which the popup shows
		// as 09:41.
		host.car.module.take("*#2@000000001*"); // a 10-minute remote start, 19 s ago
		Host.idle(19);
		view(R.id.btnStatusPopup).performClick();
		Host.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(popup_status.class.getName(), intent.getComponent().getClassName());
		popup_status popup = Robolectric.buildActivity(popup_status.class, intent).setup().get();
		// The car's three battery digits show with a decimal point, and the images mark the states
		// set above.
		assertEquals("12.5v", ((TextView) popup.findViewById(R.id.txtVolt)).getText().toString());
		assertEquals("09:41", ((TextView) popup.findViewById(R.id.txtTime)).getText().toString());
		assertEquals(R.drawable.state_b2_1, shadowOf(((ImageView) popup.findViewById(R.id.imageView5)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.state_b5_1, shadowOf(((ImageView) popup.findViewById(R.id.imageView7)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.state_b0_1, shadowOf(((ImageView) popup.findViewById(R.id.imageView3)).getDrawable()).getCreatedFromResId());
		popup.findViewById(R.id.btnClose).performClick();
		assertTrue(popup.isFinishing());
		// a short status shows no fields, and a time that is no number shows 00:00
		Robolectric.buildActivity(popup_status.class, new Intent().putExtra("strCarStatus", "0|1|2|5|0|0|0|0|0|0|")
				.putExtra("strRemoteRemainTime", "0600")).setup();
		// A copy of the first intent with an empty remaining time.
		popup = Robolectric.buildActivity(popup_status.class, new Intent(intent).putExtra("strRemoteRemainTime", "")).setup().get();
		assertEquals("00:00", ((TextView) popup.findViewById(R.id.txtTime)).getText().toString());
	}

	@Test
	public void aCarAlarmOpensTheSavedStatusDialog() {
		host.connect();
		// The car sends an unsolicited alarm with counts 2, 1 and 0. The dialog lists the first
		// two counts, each line ending in CR LF.
		host.car.sendAlarm(2, 1, 0);
		Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		String text = shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
		assertEquals("Shock detection count : 2\r\nLow voltage start-up count : 1\r\n", text);
	}
}
