package com.norvibex.garin_mykey.blue_world_auto;

import android.content.Context;
import android.widget.ViewFlipper;

/**
 * The flipper that MainActivity shows as its whole content.
 */
public class ScreenViewFlipper extends ViewFlipper {

	public ScreenViewFlipper(Context context) {
		super(context);
	}
}
