/*
 * Opens the app on a ScreenViewFlipper set as the sole content view and filling the whole window,
 * so all visible content comes from that view rather than a layout resource.
 */
package com.norvibex.garin_mykey.blue_world_auto;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

public class MainActivity extends Activity {
	ScreenViewFlipper flipper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		flipper = new ScreenViewFlipper(this);

		setContentView(flipper, params);

		Log.d("Load View", "View Main");
	}


} // end of activity
