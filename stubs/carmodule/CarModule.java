package carmodule;

import android.os.SystemClock;

/**
 * Stand-in for the Bluetooth module in the car (a device, not rebuilt): it plays the module's side
 * of the frame protocol that ScreenViewFlip speaks. It takes the phone's frames
 * (*#cat@data*, CR LF already stripped), changes the car's state as each command means, and
 * answers *#1@0#2@status#3@seconds#4@flags#5@settings* on success, *#1@1* for a frame it cannot
 * take.
 */
public class CarModule {
	// status digits: 1-3 battery volts, 4 door, 5-6 front doors, 7-8 sliding doors, 9 trunk,
	// 10 engine, 11 remote engine (2 = running by remote start), 12 armed, 13 siren, 14 light, 15 shock
	private final char[] status = "0125000000001000".toCharArray();
	// function flags: MyKey, AutoDoor, Mute, LowVoltAlert, LowVoltStart, sunroof, sliding door
	private String flags = "0000000";
	// settings: remote-start, rear-engine, warm-up, crank indexes, low-voltage threshold (3 digits)
	private final char[] settings = "0000115".toCharArray();
	private String pin = "0000";
	// the remote start's length in seconds and when it began, by the looper's clock
	private int startSeconds = 0;
	private long startedAt = 0;
	private boolean phoneRegistered = false;
	private boolean refusing = false;

	/** Minutes of remote start for each remote-start index, as the remote-start screen lists them. */
	private static final int[] REMOTE_START_MINUTES = {10, 20, 30};

	public synchronized String take(String frame) {
		if (refusing || frame.length() < 3 || !frame.startsWith("*#") || !frame.endsWith("*")) return fail();
		String[] sections = frame.substring(2, frame.length() - 1).split("#");
		for (String section : sections) {
			int at = section.indexOf('@');
			if (at != 1 || !section.substring(at + 1).matches("[0-9]+")) return fail();
			if (!apply(section.charAt(0) - '0', section.substring(at + 1))) return fail();
		}
		return reply();
	}

	private boolean apply(int cat, String data) {
		switch (cat) {
			case 0: // the "message received" prefix
				return true;
			case 1: // phone registration
				phoneRegistered = data.equals("1");
				return phoneRegistered;
			case 2:
				return command(data);
			case 3:
				if (!data.matches("[01]{7}")) return false;
				flags = data;
				return true;
			case 4: case 5: case 6: case 7:
				if (data.length() != 1) return false;
				if (cat == 4 && data.charAt(0) - '0' >= REMOTE_START_MINUTES.length) return false;
				settings[cat - 4] = data.charAt(0);
				return true;
			case 8:
				if (data.length() != 3) return false;
				data.getChars(0, 3, settings, 4);
				return true;
			case 9:
				if (data.length() != 4) return false;
				pin = data;
				return true;
			default:
				return false;
		}
	}

	// A 9-digit request: the position says what, its digit how; all zeros but one.
	private boolean command(String data) {
		if (data.length() != 9) return false;
		int position = -1;
		for (int i = 0; i < 9; i++) {
			if (data.charAt(i) != '0') {
				if (position >= 0) return false;
				position = i;
			}
		}
		int value = position < 0 ? 0 : data.charAt(position) - '0';
		switch (position) {
			case 0: // status request
				return value == 1;
			case 1: // door lock arms the car
				status[12] = '1';
				return value == 1;
			case 2: // door unlock
				status[12] = '0';
				return value == 1;
			case 3: // trunk open
				status[9] = '1';
				return value == 1;
			case 4: // sunroof open, close, tilt
				return value >= 1 && value <= 3;
			case 5: // sliding doors: 1 left open, 2 left close, 3 right open, 4 right close
				if (value < 1 || value > 4) return false;
				status[value <= 2 ? 7 : 8] = value % 2 == 1 ? '1' : '0';
				return true;
			case 6: // siren 1 start, 2 stop
				if (value > 2) return false;
				status[13] = value == 1 ? '1' : '0';
				return true;
			case 7: // emergency light 1 start, 2 stop
				if (value > 2) return false;
				status[14] = value == 1 ? '1' : '0';
				return true;
			case 8: // remote engine 1 start, 2 stop
				if (value > 2) return false;
				boolean start = value == 1;
				status[10] = start ? '1' : '0';
				status[11] = start ? '2' : '0';
				startSeconds = start ? REMOTE_START_MINUTES[settings[0] - '0'] * 60 : 0;
				startedAt = SystemClock.uptimeMillis();
				return true;
			default:
				return false;
		}
	}

	/** The seconds still left of a remote start, counted down; at 0 the remote start ends. */
	private int secondsLeft() {
		int left = startSeconds - (int) ((SystemClock.uptimeMillis() - startedAt) / 1000);
		if (startSeconds > 0 && left <= 0) {
			startSeconds = 0;
			status[10] = '0';
			status[11] = '0';
		}
		return Math.max(left, 0);
	}

	private String reply() {
		int left = secondsLeft();
		return "*#1@0#2@" + new String(status) + "#3@" + String.format("%04d", left) + "#4@" + flags
				+ "#5@" + new String(settings) + "*";
	}

	private static String fail() {
		return "*#1@1*";
	}

	/** The unsolicited alarm frame: shock, low-voltage start and low-voltage counts. */
	public static String alarm(int shock, int lowVoltStart, int lowVolt) {
		return "*#6@" + shock + lowVoltStart + lowVolt + "*";
	}

	public synchronized String status() {
		secondsLeft();
		return new String(status);
	}

	public synchronized String flags() {
		return flags;
	}

	public synchronized String settings() {
		return new String(settings);
	}

	public synchronized String pin() {
		return pin;
	}

	public synchronized boolean phoneRegistered() {
		return phoneRegistered;
	}

	/** While set, the car cannot carry out any command and every frame is refused. */
	public synchronized void setRefusing(boolean refusing) {
		this.refusing = refusing;
	}

	/** Sets the car's function flags, as the car's own set-up would. */
	public synchronized void setFlags(String flags) {
		this.flags = flags;
	}
}
