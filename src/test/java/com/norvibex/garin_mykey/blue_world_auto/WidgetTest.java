/*
 * Robolectric tests of the home-screen widget, whose four buttons command the car through a local
 * vendor server instead of Bluetooth. setUp starts the server, points configs.server at it and
 * sends the widget an update for id 1, which registers the button intents. tap sends one of those
 * intents and steps the looper a second at a time until a toast shows, because the widget's
 * polling runs on the main looper. The engine and main-action pollers are also driven directly,
 * where three looper seconds finish a poll sequence.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import vendorserver.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	private VendorServer server;
	private Context context;

	@Before
	public void setUp() throws Exception {
		server = new VendorServer();
		// Sends every request from the widget and the pollers to this server.
		configs.server = server.address();
		context = RuntimeEnvironment.getApplication();
		// the host adds the widget: the system sends it APPWIDGET_UPDATE
		context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
				.setComponent(new ComponentName(context, AppWidget.class))
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {1}));
		// Runs onUpdate, which creates the button PendingIntents that tap looks up later.
		Host.idle(0);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Taps a widget button: the host sends the broadcast that onUpdate handed it; the widget's polls run until it toasts. */
	private String tap(String action) throws Exception {
		ShadowToast.reset();
		// FLAG_NO_CREATE returns only a PendingIntent that already exists, so this finds the one
		// the widget registered. If none exists it returns null and send fails.
		PendingIntent button = PendingIntent.getBroadcast(context, 0, new Intent(action), PendingIntent.FLAG_NO_CREATE);
		button.send();
		// Up to 130 one-second looper steps, stopping at the first toast.
		for (int s = 0; s < 130 && ShadowToast.shownToastCount() == 0; s++) {
			ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
		}
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void theFourButtonsCommandTheCarThroughTheServer() throws Exception {
		Host.saved("00:11:22:33:44:55|1|2768625435|0|0|0|0|0|0|0|0");
		// a second tap while the command runs sends nothing more
		PendingIntent.getBroadcast(context, 0, new Intent(AppWidget.ACTION_ENGINESTART), PendingIntent.FLAG_NO_CREATE).send();
		assertEquals("REMOTE START is performed.", tap(AppWidget.ACTION_ENGINESTART));
		// Start requests are counted by their mode prefix, and a count of 1 means the extra send
		// added none.
		assertEquals(1, server.requests().stream().filter(r -> r.startsWith("mode=Car_Engine_Start_new&")).count());
		assertTrue(server.engineRunning("2768625435"));
		assertEquals("REMOTE START is ceased.", tap(AppWidget.ACTION_ENGINESTOP));
		assertEquals("Configured your command.", tap(AppWidget.ACTION_DOORLOCK));
		assertEquals("Configured your command.", tap(AppWidget.ACTION_DOORUNLOCK));
		// The door-unlock request is second to last, so one more request followed it. PhoneNum is
		// the number from the saved record, and mastercode is empty.
		assertEquals("mode=Car_Door_UnLock&PhoneNum=2768625435&secondcode=0&mastercode=&actmodeCar_Door_UnLock",
				server.requests().get(server.requests().size() - 2));
	}

	@Test
	public void anEngineStopThatDoesNotReachTheCarFails() throws Exception {
		Host.saved("00:11:22:33:44:55|1|2768625435|0|0|0|0|0|0|0|0");
		tap(AppWidget.ACTION_ENGINESTART);
		// The engine was started while the car was reachable. Now the stop cannot reach it, so the
		// server still has the engine running.
		server.setCarReachable(false);
		assertEquals("No response from the vehicle.\r\nCheck the vehicle status.", tap(AppWidget.ACTION_ENGINESTOP));
		assertTrue(server.engineRunning("2768625435"));
	}

	@Test
	public void withoutCredentialsNothingIsSent() throws Exception {
		// No record was saved, so the widget toasts and the server gets no request.
		assertEquals("State certification is untested.", tap(AppWidget.ACTION_DOORLOCK));
		assertTrue(server.requests().isEmpty());
	}

	private static void poll(int seconds) {
		ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
	}

	@Test
	public void engineStartPollsTwoStages() {
		// The poller is driven directly. Three looper seconds give EngineEnd after three requests,
		// the second being the process poll, and an unreachable car gives error_1.
		getCarEngine1 engine = new getCarEngine1();
		engine.setPhone("2768625435");
		engine.setSecondCode("0");
		engine.setAction("start");
		engine.Start();
		poll(3);
		assertEquals("EngineEnd", engine.getResult());
		assertEquals(3, server.requests().size());
		assertTrue(server.requests().get(1).startsWith("mode=Car_Engine_Start_Process_new&"));
		server.setCarReachable(false);
		engine = new getCarEngine1();
		engine.setPhone("2768625435");
		engine.setSecondCode("0");
		engine.setAction("start");
		engine.Start();
		poll(3);
		assertEquals("error_1", engine.getResult());
	}

	@Test
	public void anErrorAtTheEndPollFailsTheAction() throws Exception {
		Host.saved("00:11:22:33:44:55|1|2768625435|0|0|0|0|0|0|0|0");
		server.setCarReachable(false);
		assertEquals("Failed Vehicle Data Transfering.\r\nCheck the vehicle status.", tap(AppWidget.ACTION_DOORUNLOCK));
		getCarMainAction1 action = new getCarMainAction1();
		action.setPhone("2768625435");
		action.setSecondCode("0");
		action.setMode("Car_Trunk");
		action.Start();
		poll(3);
		// With the car unreachable, the trunk action ends with an empty result, and its last
		// request is the trunk mode.
		assertEquals("", action.getResult());
		assertTrue(server.requests().get(server.requests().size() - 1).startsWith("mode=Car_Trunk&"));
	}
}
