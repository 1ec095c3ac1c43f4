/*
 * Tests the main screen's Bluetooth side against CarModuleLink, a simulated car module that the
 * app can discover and connect to and that records each frame it receives. Each test gets a fresh
 * Host, and most start the app through it. The tests cover registration and discovery, refused
 * input, a discovery that finds nothing, a lost link, Bluetooth switched off or not enabled, frame
 * building by sendCommand and frame parsing by parseCommand. connectLight reads the resource that
 * the connect button's background came from, and mainMessage reads the main message line.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;
import carmodule.CarModuleLink;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CarLinkTest {
	private Host host;

	@Before
	public void setUp() throws Exception {
		host = new Host();
	}

	private int connectLight() {
		return shadowOf(host.app.findViewById(R.id.btnConnect).getBackground()).getCreatedFromResId();
	}

	private String mainMessage() {
		return ((TextView) host.app.findViewById(R.id.txtMainMsg)).getText().toString();
	}

	@Test
	public void registrationSavesTheSerialFindsTheCarsAndConnectsToTheTappedOne() throws Exception {
		ScreenViewFlip app = host.start();
		host.register(Host.SERIAL, Host.CODE);
		// The serial lands in field 1 and the code in field 2 of the saved data.
		assertEquals("0|1|2768625435|0|0|0|0|0|0|0|0", app.saveData);
		CarModuleLink other = new CarModuleLink("OtherCar", "00:11:22:33:44:66");
		// A second car is announced before MyCar, so MyCar is entry 1 of the list, shown as its
		// name and address on two lines.
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, other.device));
		host.car.answerDiscovery(app);
		Host.idle(0);
		ListView found = app.findViewById(R.id.new_devices);
		assertEquals("MyCar\n" + Host.CAR_ADDRESS, found.getAdapter().getItem(1));

		host.tapFound(1);
		// The link is made on BluetoothService threads, not on the main looper, so the test polls
		// rather than idles.
		Host.waitUntil(() -> app.FuncgetBTState() && !host.car.received().isEmpty());
		Host.idle(0);
		// The first frame after connecting is the registration frame, a "#0@0" section followed by
		// "#1@1" between the asterisks.
		assertEquals("*#0@0#1@1*", host.car.received().get(0));
		assertTrue(host.car.module.phoneRegistered());
		// Field 0 of the saved data now holds the connected car's address.
		assertEquals(Host.CAR_ADDRESS, app.FuncGetFileData(0));
		assertEquals("Connected to MyCar", mainMessage());
		assertEquals(R.drawable.bc_b1_1, connectLight());
		assertEquals(1, host.page());
		// Only the tapped car got a frame; the other car found stays untouched.
		assertTrue(other.received().isEmpty());
	}

	@Test
	public void aWrongOrEmptySerialOrCodeIsRefused() {
		ScreenViewFlip app = host.start();
		// A code one digit off, then an empty serial, then a non-numeric serial: each is refused,
		// no discovery starts and nothing is saved.
		host.register(Host.SERIAL, "2768625436");
		assertEquals("You've input invalid serial or code numbers", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		host.register("", Host.CODE);
		assertEquals("You've input invalid serial or code numbers", ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		host.register("12a", Host.CODE);
		assertEquals("You've input invalid serial or code numbers", ShadowToast.getTextOfLatestToast());
		assertFalse(BluetoothAdapter.getDefaultAdapter().isDiscovering());
		assertEquals("", app.saveData);
	}

	@Test
	public void aDiscoveryThatFindsNothingSaysSo() {
		// The screen is built here rather than through host.start so it can be stopped and
		// restarted, which is why host.app is set by hand below.
		ActivityController<ScreenViewFlip> screen = Robolectric.buildActivity(ScreenViewFlip.class).setup();
		// the discovery receiver is let go while the screen is stopped, and taken again at its start
		screen.pause().stop();
		// The screen's receivers are found by their enclosing class.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
				.noneMatch(r -> r.broadcastReceiver.getClass().getEnclosingClass() == ScreenViewFlip.class));
		ScreenViewFlip app = screen.start().resume().get();
		host.app = app;
		host.register(Host.SERIAL, Host.CODE);
		// A discovery that ends with no ACTION_FOUND leaves none_found as the only entry.
		app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		Host.idle(0);
		ListView found = app.findViewById(R.id.new_devices);
		assertEquals(app.getString(R.string.none_found), found.getAdapter().getItem(0));
	}

	@Test
	public void aLostLinkGoesBackToRegistrationWithTheLightOff() {
		ScreenViewFlip app = host.connect();
		// When the car drops the link, BluetoothService posts "Device connection was lost" and
		// listens again; the screen goes back to page 0 with the light off.
		host.car.disconnect();
		Host.waitUntil(() -> !app.FuncgetBTState());
		assertEquals(0, host.page());
		assertEquals(R.drawable.bc_b1_0, connectLight());
		assertEquals("Device connection was lost", mainMessage());
	}

	@Test
	public void bluetoothSwitchedOffClosesTheApp() {
		ScreenViewFlip app = host.connect();
		// The adapter is disabled first and STATE_OFF is then broadcast, so BluetoothService's
		// receiver stops the service and posts MESSAGE_SERVICE_STOP, after which the screen toasts
		// and finishes.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
				.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
		Host.idle(0);
		assertEquals("MyKey is off due to deactivation of Bluetooth Service.", ShadowToast.getTextOfLatestToast());
		assertTrue(app.isFinishing());
	}

	@Test
	public void refusingToSwitchBluetoothOnLeaves() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		ScreenViewFlip app = host.start();
		// With Bluetooth off, starting the screen asks the user to enable it; a cancelled answer
		// makes the app leave.
		Intent request = shadowOf(app).getNextStartedActivityForResult().intent;
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
		shadowOf(app).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertEquals(app.getString(R.string.bt_not_enabled_leaving), ShadowToast.getTextOfLatestToast());
		assertTrue(app.isFinishing());
	}

	@Test
	public void switchingBluetoothOnWhenAskedStartsTheLink() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		ScreenViewFlip app = host.start();
		Intent request = shadowOf(app).getNextStartedActivityForResult().intent;
		// Bluetooth is enabled before RESULT_OK arrives, so the link can start once it does.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		shadowOf(app).receiveResult(request, Activity.RESULT_OK, null);
		host.register(Host.SERIAL, Host.CODE);
		host.car.answerDiscovery(app);
		Host.idle(0);
		host.tapFound(0);
		Host.waitUntil(app::FuncgetBTState);
	}

	@Test
	public void sendCommandFramesACategoryAndItsData() {
		ScreenViewFlip app = host.start();
		// False while no car is connected; host.connect then starts a new screen, which is why the
		// following calls use host.app.
		assertFalse(app.sendCommand(3, "1000010", false));
		host.connect();
		assertTrue(host.app.sendCommand(3, "1000010", false));
		assertTrue(host.app.sendCommand(9, "1234", true));
		// Three frames in all: the registration frame and the two sent here.
		Host.waitUntil(() -> host.car.received().size() == 3);
		assertEquals("*#3@1000010*", host.car.received().get(1));
		// With the last argument true, a "#0@0" section comes before the category's own section.
		assertEquals("*#0@0#9@1234*", host.car.received().get(2));
	}

	@Test
	public void parseCommandTellsSuccessFailureAndUpdates() {
		ScreenViewFlip app = host.start();
		app.setBTTransRequest(true);
		// Each character of the #2 data becomes one field of strCarStatus, so "0125…" gives
		// "0|1|2|5|…"; the #3 data becomes the remaining time, and the #5 digits "2010125" become
		// the setting fields.
		app.parseCommand("*#1@0#2@0125000000001000#3@0600#4@0000011#5@2010125*");
		assertEquals(1, app.getBTTransStatus());
		assertEquals("0|1|2|5|0|0|0|0|0|0|0|0|1|0|0|0|", app.strCarStatus);
		assertEquals("0600", app.strRemoteRemainTime);
		assertEquals("2|0|1|0|1|2|5|", app.getCarSetValueData());
		app.setBTTransStatus(0);
		// "#1@1" leaves status 2, where "#1@0" above left 1.
		app.parseCommand("*#1@1*");
		assertEquals(2, app.getBTTransStatus());
		app.setBTTransStatus(0);
		// A frame without a #1 section leaves the status at 0 but still updates the car status:
		// its 14th digit, 1, becomes field 13.
		app.parseCommand("*#2@0125000000001100*");
		assertEquals(0, app.getBTTransStatus());
		assertEquals("1", app.strCarStatus.split("\\|")[13]);
		// Text that is not a frame sets status 2 even though the status was not reset first.
		app.parseCommand("broken");
		assertEquals(2, app.getBTTransStatus());
		// a frame cut short, or text with no section, is broken too
		app.setBTTransStatus(0);
		app.parseCommand("*#1@0#2@0125000000001000");
		assertEquals(2, app.getBTTransStatus());
		app.setBTTransStatus(0);
		app.parseCommand("25*");
		assertEquals(2, app.getBTTransStatus());
	}
}
