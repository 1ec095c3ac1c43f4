package vendorserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the vendor's server, which relays the app's commands to the car (a server that
 * commands other machines: not rebuilt). A small HTTP server on this machine that reads the POSTed
 * form (split on '&', then on the first '='; values are not encoded) and answers each mode that
 * the app's reachable code sends, from state that it keeps per PhoneNum. A mode that it does not
 * know gets a reply with "_Error".
 */
public class VendorServer {
	private final HttpServer server;
	private final Map<String, Phone> phones = new HashMap<>();
	private final List<String> requests = new ArrayList<>();
	private boolean carReachable = true;

	/** What the server keeps for one phone. */
	private static class Phone {
		boolean actionPending;
		boolean engineRunning;
		int startPolls;
		final List<String> bookings = new ArrayList<>();
	}

	public VendorServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The address to give the app. */
	public String address() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** The forms received, in order. */
	public synchronized List<String> requests() {
		return new ArrayList<>(requests);
	}

	/** While the car cannot be reached, what was sent to it ends with an "_Error" report. */
	public synchronized void setCarReachable(boolean reachable) {
		carReachable = reachable;
	}

	public synchronized boolean engineRunning(String phoneNum) {
		return phone(phoneNum).engineRunning;
	}

	public synchronized List<String> bookings(String phoneNum) {
		return new ArrayList<>(phone(phoneNum).bookings);
	}

	private Phone phone(String phoneNum) {
		return phones.computeIfAbsent(phoneNum, k -> new Phone());
	}

	private void handle(HttpExchange exchange) throws IOException {
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		byte[] reply = answer(form).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, reply.length == 0 ? -1 : reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	/** Answers one POSTed form. */
	public synchronized String answer(String form) {
		requests.add(form);
		Map<String, String> fields = new HashMap<>();
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) fields.put(pair.substring(0, eq), pair.substring(eq + 1));
		}
		String mode = fields.getOrDefault("mode", "");
		Phone phone = phone(fields.getOrDefault("PhoneNum", ""));
		switch (mode) {
			case "Car_Door_Lock":
			case "Car_Door_UnLock":
				phone.actionPending = true;
				return "ok";
			case "PhoneToCar_Action_End":
				if (!phone.actionPending) return "No_Action_Error";
				phone.actionPending = false;
				if (!carReachable) return "Car_Unreachable_Error";
				return "END_OK";
			case "Car_Engine_Start_new":
				phone.startPolls = 0;
				return mode;
			case "Car_Engine_Start_Process_new":
				// the car reports it is starting, then that it runs
				if (!carReachable) return "Car_Unreachable_Error";
				if (++phone.startPolls == 1) return "ING1";
				phone.engineRunning = true;
				return "ok";
			case "Car_Engine_Stop":
				// a stop that does not reach the car leaves its engine running
				if (carReachable) phone.engineRunning = false;
				return "";
			case "Car_Engine_Stop_Check":
				return phone.engineRunning ? "Engine_Running_Error" : "ok";
			case "BookingTime_List":
				return "listok|" + String.join("|", phone.bookings);
			case "BookingTime_Save1":
				phone.bookings.add(fields.getOrDefault("time", ""));
				return "save_ok";
			case "BookingTime_Delete1":
				return phone.bookings.remove(fields.getOrDefault("time", "")) ? "delete_ok" : "delete_no";
			default:
				return "Unknown_Mode_Error";
		}
	}
}
