/*
 * Drives the booking list screen from end to end against a local VendorServer. setUp points
 * configs.server at that server, gives it one stored booking, writes saved data that holds the
 * phone number and starts the main screen through Host. The single test opens the list from the
 * main screen and checks the first row. It then adds bookings through the time popup with timed
 * arrow presses, compares the server's list after each change and hits the four-booking cap.
 * Finally it deletes a row and checks that the reloaded list and its delete poll end with the
 * screen.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import vendorserver.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {
	private static final String PHONE = "2768625435";
	private VendorServer server;
	private ScreenViewFlip app;

	@Before
	public void setUp() throws Exception {
		server = new VendorServer();
		configs.server = server.address();
		// Gives the server the 07:30 booking that the first row of the list is checked against.
		server.answer("mode=BookingTime_Save1&PhoneNum=" + PHONE + "&time=07:30=1000001");
		// Field 1 is "1", which is shorter than 10 characters, so configs.getPhone falls back to
		// field 2, PHONE.
		Host.saved("0|1|" + PHONE + "|0|0|0|0|0|0|0|0");
		app = new Host().start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private ActivityController<UserBookingTime2> openList(Intent intent) {
		return Robolectric.buildActivity(UserBookingTime2.class, intent).setup();
	}

	private static View row(Activity list, int n) {
		ListView rows = list.findViewById(R.id.lv);
		// With a null convertView the adapter builds a fresh row; later the test passes an old row
		// to check that recycled rows are refilled.
		return rows.getAdapter().getView(n, null, rows);
	}

	private static int image(View parent, int id) {
		// Reads which drawable resource the ImageView was set from, which tells the on and off day
		// images apart.
		return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** Holds an arrow of the popup for the given times, with the given pauses between, then lets it go. */
	private static void hold(BookingTimeSetPopup popup, int id, int... heldThenReleasedMillis) {
		View arrow = popup.findViewById(id);
		// Even entries are holds (press, wait, release) and odd entries are pauses with the arrow
		// let go: 100, 100, 150 means held for 100 ms, free for 100 ms, held for 150 ms.
		for (int i = 0; i < heldThenReleasedMillis.length; i++) {
			if (i % 2 == 0) popup.onTouch(arrow, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
			ShadowLooper.idleMainLooper(heldThenReleasedMillis[i], java.util.concurrent.TimeUnit.MILLISECONDS);
			if (i % 2 == 0) popup.onTouch(arrow, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		}
		Host.idle(1);
	}

	/** Adds a booking through the popup and returns what the popup handed back. */
	private String add(UserBookingTime2 list, int hourDownMillis, int minuteUpMillis, int... days) {
		// The popup is started for a result, so it is built from the captured intent; an arrow
		// time of 0 leaves that field at 00.
		list.findViewById(R.id.btnAddWin).performClick();
		ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
		BookingTimeSetPopup popup = Robolectric.buildActivity(BookingTimeSetPopup.class, request.intent).setup().get();
		if (hourDownMillis > 0) hold(popup, R.id.btnDown1, hourDownMillis);
		if (minuteUpMillis > 0) hold(popup, R.id.btnUp2, minuteUpMillis);
		for (int day : days) popup.findViewById(day).performClick();
		popup.findViewById(R.id.btnUserSave).performClick();
		Intent result = shadowOf(popup).getResultIntent();
		// Hands the popup's result to the list, as the system would when the popup closes, so the
		// list takes up the new booking.
		shadowOf(list).receiveResult(request.intent, shadowOf(popup).getResultCode(), result);
		return result.getStringExtra("TextOut");
	}

	@Test
	public void bookingsAreListedAddedAndDeleted() {
		app.findViewById(R.id.btnUserBookingTime).performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(UserBookingTime2.class.getName(), intent.getComponent().getClassName());
		UserBookingTime2 list = openList(intent).get();
		View first = row(list, 0);
		assertEquals("07:30", ((TextView) first.findViewById(R.id.tvTime)).getText().toString());
		assertEquals(R.drawable.userset_sub_5_b1_1, image(first, R.id.btn0));
		assertEquals(R.drawable.userset_sub_5_b2_0, image(first, R.id.btn1));

		// a press again within 300 ms of a release counts once, as the first one did
		list.findViewById(R.id.btnAddWin).performClick();
		BookingTimeSetPopup popup = Robolectric.buildActivity(BookingTimeSetPopup.class,
				shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
		hold(popup, R.id.btnUp2, 100, 100, 150);
		popup.findViewById(R.id.btnUserSave).performClick();
		assertEquals("00:02=0000000", shadowOf(popup).getResultIntent().getStringExtra("TextOut"));

		// a press counts at once and every 300 ms: down from 00 wraps to 23; up counts 01, 02, 03
		assertEquals("23:03=0100010", add(list, 100, 700, R.id.btn1, R.id.btn5));
		// The server now holds both bookings, in the order they were added.
		assertEquals(Arrays.asList("07:30=1000001", "23:03=0100010"), server.bookings(PHONE));
		// a recycled row shows its own booking
		ListView rows = list.findViewById(R.id.lv);
		View recycled = rows.getAdapter().getView(1, first, rows);
		assertEquals("23:03", ((TextView) recycled.findViewById(R.id.tvTime)).getText().toString());
		assertEquals(R.drawable.userset_sub_5_b1_0, image(recycled, R.id.btn0));
		assertEquals(R.drawable.userset_sub_5_b2_1, image(recycled, R.id.btn1));
		// Two bookings with no arrow presses, one with no days and one with btn6, bring the list
		// to four rows.
		add(list, 0, 0);
		add(list, 0, 0, R.id.btn6);
		assertEquals(4, ((ListView) list.findViewById(R.id.lv)).getCount());
		list.findViewById(R.id.btnAddWin).performClick();
		// A fifth add is refused with a toast, and no popup is opened.
		assertEquals("Able to set 4 of Alarms maximum.", ShadowToast.getTextOfLatestToast());

		row(list, 0).findViewById(R.id.btnDelete).performClick();
		// Gives the delete request a second on the main looper before the server's list is read.
		Host.idle(1);
		assertEquals(Arrays.asList("23:03=0100010", "00:00=0000000", "00:00=0000001"), server.bookings(PHONE));
		// After the delete, the list restarts itself to reload, and the reopened screen shows the
		// three bookings that are left.
		Intent reload = shadowOf(list).getNextStartedActivity();
		ActivityController<UserBookingTime2> screen = openList(reload);
		UserBookingTime2 again = screen.get();
		assertEquals(3, ((ListView) again.findViewById(R.id.lv)).getCount());
		again.findViewById(R.id.btnClose).performClick();
		assertEquals(true, again.isFinishing());
		// its delete poll ends with the screen
		screen.pause().stop().destroy();
		// handlerDel belongs to the list; with no queued message 0 left, no delete tick can run
		// after destroy.
		assertEquals(false, again.handlerDel.hasMessages(0));
	}
}
