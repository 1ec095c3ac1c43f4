/*
 * Draws the app's first screen to an image file. With the Bluetooth adapter enabled it starts
 * ScreenViewFlip and runs two seconds of looper time so the splash's delayed work happens. It then
 * draws the window's decor view into an ARGB bitmap and writes it as PNG to target/start.png.
 * Native graphics mode makes the drawing produce real pixels.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: does the host's part (Bluetooth on), starts ScreenViewFlip, lets the splash finish
 * and writes the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		ScreenViewFlip app = Robolectric.buildActivity(ScreenViewFlip.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		View screen = app.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// The file is overwritten on each run, and opening it fails if the target directory does
		// not exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
