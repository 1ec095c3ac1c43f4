package com.norvibex.garin_mykey.blue_world_auto;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ViewFlipper;
import carmodule.CarModuleLink;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The host's part in the tests: Bluetooth on, media known, the car's module in range. */
class Host {
	static final String SERIAL = "1";
	static final String CODE = "2768625435";
	static final String CAR_ADDRESS = "00:11:22:33:44:55";

	final CarModuleLink car;
	ScreenViewFlip app;

	Host() throws Exception {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		car = new CarModuleLink("MyCar", CAR_ADDRESS);
	}

	/** Every text that the main message line has shown. */
	final List<String> messages = new ArrayList<>();

	ScreenViewFlip start() {
		app = Robolectric.buildActivity(ScreenViewFlip.class).setup().get();
		shadowOf(app).getNextStartedActivity(); // the splash
		((TextView) app.findViewById(R.id.txtMainMsg)).addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) messages.add(s.toString());
			}
		});
		return app;
	}

	/** The frame that the car received last. */
	String lastFrame() {
		List<String> frames = car.received();
		return frames.get(frames.size() - 1);
	}

	/** Lets the app and the car exchange frames until the main message line shows the text. */
	void waitForMessage(String text) {
		waitUntil(() -> messages.contains(text));
	}

	void register(String serial, String code) {
		((EditText) app.findViewById(R.id.tbSerial)).setText(serial);
		((EditText) app.findViewById(R.id.tbCode)).setText(code);
		app.findViewById(R.id.btnSearch).performClick();
	}

	/** Taps the n-th entry of the discovered cars. */
	void tapFound(int n) {
		ListView list = app.findViewById(R.id.new_devices);
		list.performItemClick(list.getAdapter().getView(n, null, list), n, n);
	}

	/** Starts the app, registers it, finds the car and connects to it. */
	ScreenViewFlip connect() {
		start();
		register(SERIAL, CODE);
		car.answerDiscovery(app);
		idle(0);
		tapFound(0);
		// connected, and the car's answer to the registration frame taken
		waitUntil(() -> app.FuncgetBTState() && !app.strCarStatus.isEmpty());
		return app;
	}

	/** The page that the flipper shows. */
	int page() {
		return ((ViewFlipper) app.findViewById(R.id.viewFlipper1)).getDisplayedChild();
	}

	/** A swipe on the flipper from one x to another. */
	void swipe(int fromX, int toX) {
		View flipper = app.findViewById(R.id.viewFlipper1);
		app.onTouch(flipper, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		app.onTouch(flipper, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	/** Writes the app's saved data, MyKeyProDB.txt. */
	static void saved(String data) throws Exception {
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("MyKeyProDB.txt", Context.MODE_PRIVATE)) {
			out.write(data.getBytes());
		}
	}

	/** Runs the main looper's tasks due within the given seconds. */
	static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Lets the app's Bluetooth threads and the main looper run until the condition holds. */
	static void waitUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
