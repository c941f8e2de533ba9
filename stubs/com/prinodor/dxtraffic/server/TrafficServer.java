/*
 * Stand-in for the traffic server behind BASE_URL and BASE_H5_URL, which cannot be had here: a
 * small HTTP server on 127.0.0.1 that keeps one traffic order per appId and uuid in memory,
 * opened on the device's first request, and answers the SDK's POST JSON routes from the request:
 *   app/init           the device's report: {result, msg}
 *   getOrderKey        the order, its proxy address and the VPN engine's identity for the app;
 *                      the access token only while the order is active; result -1 without appId
 *   stopService        type 1 activates the order, 0 pauses it: {result, msg}, result 1 for an
 *                      order id that is not the device's
 *   queryNotification  {status (1 active, 0 paused, -1 no order), endTime, flowBalance (MB)}
 * It serves the H5 page (any path ending in index.html), whose buttons call the app's
 * window.JavaScriptEvent, and prints each request. start() returns the base URL, which the
 * system property traffic.base_url takes.
 */
package com.prinodor.dxtraffic.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class TrafficServer implements HttpHandler {
	private static final String PAGE = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>Traffic</title></head><body>\n"
			+ "<button onclick=\"window.JavaScriptEvent.onstartProxy(true)\">start</button>\n"
			+ "<button onclick=\"window.JavaScriptEvent.onstartProxy(false)\">stop</button>\n"
			+ "<button onclick=\"window.JavaScriptEvent.onAutoActive()\">auto</button>\n"
			+ "<button onclick=\"window.JavaScriptEvent.onFinishCurrent()\">close</button>\n"
			+ "</body></html>\n";
	private static String baseUrl;
	private final Map<String, Order> orders = new HashMap<String, Order>();
	private int port;

	private static class Order {
		final String id;
		final String key = UUID.randomUUID().toString().replace("-", "");
		final String token = UUID.randomUUID().toString().replace("-", "");
		final String endTime = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
		final int flowBalance = 1024;
		boolean active;

		Order(String id) {
			this.id = id;
		}
	}

	/** Starts the server once; returns its base URL. */
	public static synchronized String start() throws IOException {
		if (baseUrl == null) {
			TrafficServer handler = new TrafficServer();
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.createContext("/", handler);
			server.start();
			handler.port = server.getAddress().getPort();
			baseUrl = "http://127.0.0.1:" + handler.port + "/";
		}
		return baseUrl;
	}

	public void handle(HttpExchange exchange) throws IOException {
		String route = exchange.getRequestURI().getPath().substring(1);
		String body = read(exchange.getRequestBody());
		System.out.println("traffic server <- " + exchange.getRequestMethod() + " " + route + " " + body);
		int status = 200;
		String type = "application/json; charset=utf-8";
		String reply;
		if (route.endsWith("index.html")) {
			type = "text/html; charset=utf-8";
			reply = PAGE;
		} else {
			try {
				JSONObject answer = answer(route, new JSONObject(body));
				reply = answer == null ? "{}" : answer.toString();
				status = answer == null ? 404 : 200;
			} catch (JSONException e) {
				status = 400;
				reply = "{}";
			}
		}
		byte[] bytes = reply.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private synchronized JSONObject answer(String route, JSONObject request) throws JSONException {
		String appId = request.optString("appId");
		String device = appId + "|" + request.optString("uuid");
		Order order = orders.get(device);
		if (order == null && appId.length() > 0) {
			order = new Order("DX" + (orders.size() + 1));
			orders.put(device, order);
		}
		JSONObject reply = new JSONObject();
		if (route.equals("app/init")) {
			return reply.put("result", order == null ? -1 : 0).put("msg", order == null ? "no appId" : "ok");
		} else if (route.equals("getOrderKey")) {
			boolean known = order != null;
			return reply.put("orderId", known ? order.id : "")
					.put("accessToken", known && order.active ? order.token : "")
					.put("appPackage", "")
					.put("orderKey", known ? order.key : "")
					.put("domain", known ? "127.0.0.1" : "")
					.put("port", known ? String.valueOf(port) : "")
					.put("msg", !known ? "no appId" : order.active ? "active" : "paused")
					.put("phone", "")
					.put("appSecret", known ? Integer.toHexString(("secret:" + appId).hashCode()) : "")
					.put("appId", known ? "cg-" + appId : "")
					.put("result", known ? 0 : -1)
					.put("keyEffectiveDuration", 86400);
		} else if (route.equals("stopService")) {
			boolean ours = order != null && order.id.equals(request.optString("orderId"));
			if (ours) {
				order.active = request.optInt("type") == 1;
			}
			return reply.put("result", ours ? 0 : 1).put("msg", ours ? "ok" : "no such order");
		} else if (route.equals("queryNotification")) {
			return reply.put("status", order == null ? -1 : order.active ? 1 : 0)
					.put("endTime", order == null ? "" : order.endTime)
					.put("flowBalance", order == null ? 0 : order.flowBalance);
		}
		return null;
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0; ) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toString("UTF-8");
	}
}
