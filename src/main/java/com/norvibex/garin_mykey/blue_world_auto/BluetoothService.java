package com.norvibex.garin_mykey.blue_world_auto;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * The app's link to the car's Bluetooth serial module over an RFCOMM (SPP) socket. It listens for
 * the car, connects to it, sends frames and hands each whole frame it receives to ScreenViewFlip's
 * handler. State: 0 none, 1 listening, 2 connecting, 3 connected.
 */
public class BluetoothService {
	private static final String TAG = "BluetoothService";
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private final BluetoothAdapter mAdapter;
	private final Handler mHandler;
	private final Context mContext;
	private AcceptThread mAcceptThread;
	private ConnectThread mConnectThread;
	private ConnectedThread mConnectedThread;
	private int mState = 0;

	// Bluetooth switched off: the service can no longer run.
	private final BroadcastReceiver mAdapterReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
			if (state == BluetoothAdapter.STATE_TURNING_OFF || state == BluetoothAdapter.STATE_OFF) {
				stop();
				mHandler.obtainMessage(ScreenViewFlip.MESSAGE_SERVICE_STOP).sendToTarget();
			}
		}
	};

	public BluetoothService(Context context, Handler handler) {
		mAdapter = BluetoothAdapter.getDefaultAdapter();
		mHandler = handler;
		mContext = context.getApplicationContext();
		mContext.registerReceiver(mAdapterReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
	}

	// The state is set before the change is posted, so the handler reads the new state.
	private synchronized void setState(int state) {
		mState = state;
		mHandler.obtainMessage(ScreenViewFlip.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
	}

	public synchronized int getState() {
		return mState;
	}

	/** Listens for the car to connect. */
	public synchronized void start() {
		cancelLinks();
		if (mAcceptThread == null) {
			try {
				mAcceptThread = new AcceptThread(mAdapter.listenUsingRfcommWithServiceRecord(TAG, SPP_UUID));
			} catch (IOException e) {
				Log.e(TAG, "listen failed", e);
				mState = 0;
				mHandler.obtainMessage(ScreenViewFlip.MESSAGE_SERVICE_STOP).sendToTarget();
				return;
			}
			mAcceptThread.start();
		}
		// From none the screen already shows no link; a link that ends is posted.
		if (mState == 0) {
			mState = 1;
		} else {
			setState(1);
		}
	}

	/** Connects to the car. */
	public synchronized void connect(BluetoothDevice device) {
		cancelLinks();
		mConnectThread = new ConnectThread(device);
		mConnectThread.start();
		setState(2);
	}

	private synchronized void connected(BluetoothSocket socket, BluetoothDevice device) {
		cancelLinks();
		if (mAcceptThread != null) {
			mAcceptThread.cancel();
			mAcceptThread = null;
		}
		mConnectedThread = new ConnectedThread(socket);
		mConnectedThread.start();

		Message msg = mHandler.obtainMessage(ScreenViewFlip.MESSAGE_DEVICE_NAME);
		Bundle bundle = new Bundle();
		bundle.putString(ScreenViewFlip.DEVICE_NAME, device.getName());
		bundle.putString(ScreenViewFlip.DEVICE_ADDR, device.getAddress());
		msg.setData(bundle);
		mHandler.sendMessage(msg);
		setState(3);
	}

	/** Closes every socket. */
	public synchronized void stop() {
		cancelLinks();
		if (mAcceptThread != null) {
			mAcceptThread.cancel();
			mAcceptThread = null;
		}
		try {
			mContext.unregisterReceiver(mAdapterReceiver);
		} catch (IllegalArgumentException e) {
			// already unregistered
		}
		setState(0);
	}

	/** Sends bytes to the car, when connected. */
	public void write(byte[] out) {
		ConnectedThread r;
		synchronized (this) {
			if (mState != 3) return;
			r = mConnectedThread;
		}
		r.write(out);
	}

	private void cancelLinks() {
		if (mConnectThread != null) {
			mConnectThread.cancel();
			mConnectThread = null;
		}
		if (mConnectedThread != null) {
			mConnectedThread.cancel();
			mConnectedThread = null;
		}
	}

	// A failed connect or a lost link is told to the user, and the service listens again.
	private void linkFailed(String text) {
		Message msg = mHandler.obtainMessage(ScreenViewFlip.MESSAGE_TOAST);
		Bundle bundle = new Bundle();
		bundle.putString(ScreenViewFlip.TOAST, text);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
		start();
	}

	private class AcceptThread extends Thread {
		private final BluetoothServerSocket mServerSocket;

		AcceptThread(BluetoothServerSocket serverSocket) {
			mServerSocket = serverSocket;
		}

		public void run() {
			while (true) {
				BluetoothSocket socket;
				try {
					socket = mServerSocket.accept();
				} catch (IOException e) {
					return;
				}
				synchronized (BluetoothService.this) {
					if (mAcceptThread != this) return;
					if (mState == 3) {
						close(socket);
					} else {
						connected(socket, socket.getRemoteDevice());
						return;
					}
				}
			}
		}

		void cancel() {
			try {
				mServerSocket.close();
			} catch (IOException e) {
				Log.e(TAG, "close of server socket failed", e);
			}
		}
	}

	private class ConnectThread extends Thread {
		private final BluetoothDevice mDevice;
		private BluetoothSocket mSocket;

		ConnectThread(BluetoothDevice device) {
			mDevice = device;
		}

		public void run() {
			mAdapter.cancelDiscovery();
			try {
				mSocket = mDevice.createRfcommSocketToServiceRecord(SPP_UUID);
				mSocket.connect();
			} catch (IOException e) {
				close(mSocket);
				synchronized (BluetoothService.this) {
					if (mConnectThread == this) linkFailed("Unable to connect device");
				}
				return;
			}
			synchronized (BluetoothService.this) {
				if (mConnectThread != this) return;
				mConnectThread = null;
				connected(mSocket, mDevice);
			}
		}

		void cancel() {
			close(mSocket);
		}
	}

	private class ConnectedThread extends Thread {
		private final BluetoothSocket mSocket;
		private InputStream mIn;
		private OutputStream mOut;

		ConnectedThread(BluetoothSocket socket) {
			mSocket = socket;
			try {
				mIn = socket.getInputStream();
				mOut = socket.getOutputStream();
			} catch (IOException e) {
				Log.e(TAG, "socket streams not available", e);
			}
		}

		// Each message carries one whole *...* frame without its CR LF; a line that is no frame
		// is handed on as it is, and parseCommand takes it as broken.
		public void run() {
			StringBuilder frame = new StringBuilder();
			try {
				for (int c; (c = mIn.read()) >= 0; ) {
					if (c == '\r' || c == '\n') {
						if (frame.length() > 0) post(frame);
						continue;
					}
					frame.append((char) c);
					if (c == '*' && frame.length() > 1 && frame.charAt(0) == '*') post(frame);
				}
			} catch (IOException e) {
				// the link is gone
			}
			synchronized (BluetoothService.this) {
				if (mConnectedThread == this) linkFailed("Device connection was lost");
			}
		}

		private void post(StringBuilder frame) {
			byte[] buf = frame.toString().getBytes();
			frame.setLength(0);
			mHandler.obtainMessage(ScreenViewFlip.MESSAGE_READ, buf.length, -1, buf).sendToTarget();
		}

		void write(byte[] buffer) {
			try {
				mOut.write(buffer);
				mOut.flush();
				mHandler.obtainMessage(ScreenViewFlip.MESSAGE_WRITE, -1, -1, buffer).sendToTarget();
			} catch (IOException e) {
				Log.e(TAG, "write failed", e);
			}
		}

		void cancel() {
			close(mSocket);
		}
	}

	private static void close(BluetoothSocket socket) {
		try {
			if (socket != null) socket.close();
		} catch (IOException e) {
			Log.e(TAG, "close of socket failed", e);
		}
	}
}
