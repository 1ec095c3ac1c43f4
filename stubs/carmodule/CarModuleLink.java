package carmodule;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

/**
 * Stand-in attach code for Robolectric: plays the phone's Bluetooth stack around the car's module
 * (CarModule). It makes the car's BluetoothDevice, answers a discovery, and joins the module to
 * the RFCOMM socket that the app opens to the car: frames the app writes reach the module, and
 * its replies are fed back to the app. Each car has its own socket (DeviceShadow).
 */
public class CarModuleLink {
	// Each car's RFCOMM socket, by address.
	private static final Map<String, BluetoothSocket> SOCKETS = new ConcurrentHashMap<>();

	/**
	 * The stack's part, registered in robolectric.properties: the app's RFCOMM socket to a car in
	 * range is that car's own, where Robolectric's shadow hands every device one socket.
	 */
	@Implements(BluetoothDevice.class)
	public static class DeviceShadow extends ShadowBluetoothDevice {
		@RealObject private BluetoothDevice realDevice;

		@Implementation
		@Override
		protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
			BluetoothSocket socket = SOCKETS.get(realDevice.getAddress());
			return socket != null ? socket : super.createRfcommSocketToServiceRecord(uuid);
		}
	}

	public final CarModule module = new CarModule();
	public final BluetoothDevice device;
	private final List<String> received = new ArrayList<>();
	private final LinkedBlockingQueue<String> replies = new LinkedBlockingQueue<>();
	private final OutputStream toPhone;
	private volatile boolean answering = true;

	public CarModuleLink(String name, String address) throws IOException {
		device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		shadowOf(device).setName(name);
		// The socket that the app's connect gets for this device.
		BluetoothSocket rfcomm = Shadow.newInstanceOf(BluetoothSocket.class);
		SOCKETS.put(address, rfcomm);
		ShadowBluetoothSocket socket = shadowOf(rfcomm);
		toPhone = socket.getInputStreamFeeder();
		InputStream fromPhone = socket.getOutputStreamSink();
		// Reading the phone and feeding it run on two threads, as piped streams need.
		Thread reader = new Thread(() -> {
			StringBuilder line = new StringBuilder();
			try {
				for (int c; (c = fromPhone.read()) >= 0; ) {
					if (c == '\n') {
						String frame = line.toString().trim();
						line.setLength(0);
						String reply = module.take(frame);
						synchronized (received) {
							received.add(frame);
						}
						if (answering) replies.add(reply);
					} else {
						line.append((char) c);
					}
				}
			} catch (IOException e) {
				// the phone closed the link
			}
		});
		Thread feeder = new Thread(() -> {
			try {
				while (true) {
					String frame = replies.take();
					if (frame.isEmpty()) break;
					toPhone.write(frame.getBytes());
					toPhone.flush();
				}
				toPhone.close();
			} catch (InterruptedException | IOException e) {
				// the link is gone
			}
		});
		reader.setDaemon(true);
		feeder.setDaemon(true);
		reader.start();
		feeder.start();
	}

	/** The frames the phone has sent, CR LF stripped. */
	public List<String> received() {
		synchronized (received) {
			return new ArrayList<>(received);
		}
	}

	/** While off, the module takes frames but sends no reply. */
	public void setAnswering(boolean answering) {
		this.answering = answering;
	}

	/** Sends the module's unsolicited alarm frame. */
	public void sendAlarm(int shock, int lowVoltStart, int lowVolt) {
		replies.add(CarModule.alarm(shock, lowVoltStart, lowVolt));
	}

	/** The car goes out of range: the link ends. */
	public void disconnect() {
		replies.add("");
	}

	/** The stack's part of a discovery that the app started: the car is found, then it ends. */
	public void answerDiscovery(Context context) {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (!adapter.isDiscovering()) return;
		context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		adapter.cancelDiscovery();
		context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
	}
}
