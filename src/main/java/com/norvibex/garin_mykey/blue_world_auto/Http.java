package com.norvibex.garin_mykey.blue_world_auto;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * POSTs the form string it is given, as it is, to the vendor's server and returns the reply's
 * body; "" when the request fails, never null.
 */
public class Http extends AsyncTask<String, Void, String> {

	@Override
	protected String doInBackground(String... params) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(configs.server).openConnection();
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setConnectTimeout(10000);
			con.setReadTimeout(30000);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = con.getOutputStream()) {
				out.write(params[0].getBytes("UTF-8"));
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			try (InputStream in = con.getInputStream()) {
				byte[] buf = new byte[1024];
				for (int n; (n = in.read(buf)) > 0; ) {
					body.write(buf, 0, n);
				}
			}
			return body.toString("UTF-8");
		} catch (Exception e) {
			Log.e("Http", "request failed", e);
			return "";
		}
	}
}
