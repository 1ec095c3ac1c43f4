package com.norvibex.garin_mykey.blue_world_auto;

/**
 * Settings of the vendor's server link. The app names no server: the address is a setting,
 * the system property mykey.server, which points at this machine for runs and tests.
 */
public class configs {

	public static String server = System.getProperty("mykey.server", "http://localhost:8080/");

	/**
	 * The number the server knows this phone by, picked from the saved data as the widget picks
	 * it: field 1, or field 2 when field 1 is shorter than 10 characters.
	 */
	public String getPhone() {
		ScreenViewFlip main = (ScreenViewFlip) ScreenViewFlip.mContext;
		String phone = main.FuncGetFileData(1);
		return phone.length() < 10 ? main.FuncGetFileData(2) : phone;
	}
}
