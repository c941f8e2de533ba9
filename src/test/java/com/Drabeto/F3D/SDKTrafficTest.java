/*
 * Each test starts a local TrafficServer and points the SDK at it through the traffic.base_url
 * property. It clears the SDK's static state by reflection and direct field writes, builds
 * MainActivity, and then sends traffic lines through mSdk. The SDK answers from background threads
 * and the main looper, so the tests poll FancyGLRenderer.mMessages, running the looper and
 * sleeping between scans.
 */
package com.Drabeto.F3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cn21.common.util.NetUtil;
import com.cn21.flowcon.vpn.ICGVpnProxyManager;
import com.fenberix.vpnsdk.core.VpnProxyException;
import com.fenberix.vpnsdk.core.VpnProxyManager;
import com.prinodor.dxtraffic.activity.WebActivity;
import com.prinodor.dxtraffic.constants.Constants;
import com.prinodor.dxtraffic.core.TrafficManager;
import com.prinodor.dxtraffic.http.HttpClient;
import com.prinodor.dxtraffic.listener.TrafficListener;
import com.prinodor.dxtraffic.model.JsEventBridge;
import com.prinodor.dxtraffic.model.TrafficEvent;
import com.prinodor.dxtraffic.server.TrafficServer;
import com.prinodor.dxtraffic.util.UuidUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.veltatia.wzqj.FancyGLRenderer;
import com.veltatia.wzqj.FancyMessage;
import com.veltatia.wzqj.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The traffic SDK as the game drives it: traffic commands in, type-26 replies out. */
@RunWith(RobolectricTestRunner.class)
public class SDKTrafficTest {
	/**
	 * Counts across the tests run in one sandbox, so each test inits under an appid no earlier
	 * test used.
	 */
	private static int devices = 0;
	private MainActivity main;
	private String appId;

	@Before
	public void start() throws Exception {
		// Started before init, which copies this URL into Constants.BASE_URL.
		System.setProperty("traffic.base_url", TrafficServer.start());
		// The SDK's state is static and outlives a test: start each one from a fresh process.
		setStatic(SDKTraffic.class, "mInited", false);
		// A null instance makes the next getInstance build a new manager, so receivers registered
		// by an earlier test no longer get broadcasts.
		setStatic(LocalBroadcastManager.class, "mInstance", null);
		Constants.IS_INIT = false;
		VpnProxyManager.IS_AGENT = false;
		VpnProxyManager.CHECK_WIFI_CHANGE = 1;
		TrafficManager.proxyOn = false;
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Cleared after setup, so only replies caused by the test itself are searched.
		FancyGLRenderer.mMessages.clear();
		// Pre-increment, so the first test uses game1.
		appId = "game" + ++devices;
	}

	/**
	 * A null target works because every field set here is static; setAccessible opens private
	 * fields.
	 */
	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** A traffic line from the game, as its scripts hand it to AndroidSDK. */
	private void traffic(String command) {
		main.mSdk.sdkcommand("traffic::cmd|" + command);
	}

	/** Inits the SDK and waits for the order check, which relays the server's order. */
	private void init() throws Exception {
		// The delay is 30 and test mode is on.
		traffic("init|appid|" + appId + "|vpnname|key|delay|30|test|true");
		reply("orderid='DX");
	}

	/**
	 * Runs the tasks already queued on the paused main looper, then sleeps 20 ms so background
	 * threads can move on.
	 */
	private static void pause() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(20);
	}

	/** The first reply to the game that holds part, waiting up to 5 s for it. */
	private static String reply(String part) throws InterruptedException {
		// 250 rounds of at least 20 ms each wait about 5 s.
		for (int i = 0; i < 250; i++) {
			pause();
			// Scans while holding FancyGLRenderer.render, so the scan does not overlap any other
			// code that holds that lock.
			synchronized (FancyGLRenderer.render) {
				for (FancyMessage message : FancyGLRenderer.mMessages) {
					// Nothing is removed, so a reply seen by an earlier call can match again.
					if (message.mStr.contains(part)) {
						return message.mStr;
					}
				}
			}
		}
		throw new AssertionError("no reply with " + part);
	}

	@Test
	public void initStartsTheSdkOnceAgainstTheServer() throws Exception {
		try {
			// "x" is not a number, so init throws before it marks the SDK as started.
			SDKTraffic.command("cmd|init|appid|" + appId + "|delay|x");
			fail();
		} catch (NumberFormatException e) {
			assertFalse(Constants.IS_INIT);
		}
		init();
		assertTrue(Constants.IS_INIT);
		assertEquals(System.getProperty("traffic.base_url"), Constants.BASE_URL);
		assertTrue(Constants.PROXY_ORDER_ID.startsWith("DX"));
		// A second init, even with another appid, returns 1, and the first appid's order stays in
		// place.
		assertEquals(1, SDKTraffic.command("cmd|init|appid|other|delay|30"));
	}

	@Test
	public void requestOrdersDataAnswersWithTheEnginesOrder() throws Exception {
		init();
		traffic("requestordersdata|token|tok|orderid|DX7");
		// The engine id is "cg-" followed by the appid the SDK was inited with.
		assertEquals("return{event='requestordersdata',sdk='traffic',code='{\"orderId\":\"DX7\",\"openId\":\"tok\",\"engineId\":\"cg-" + appId + "\"}'}",
				reply("event='requestordersdata'"));
	}

	@Test
	public void beginAndStopAgentReportToTheServerAndRelayTheStage() throws Exception {
		ShadowVpnService.setPrepareResult(null); // the device lets the app run a VPN
		init();
		traffic("requestordersdata|token|tok|orderid|" + Constants.PROXY_ORDER_ID);
		// The agent reports stage 5 once running and stage 6 once stopped. While it runs,
		// querynotification gives status 1.
		traffic("beginagent");
		reply("stage=5}");
		assertTrue(VpnProxyManager.IS_AGENT && TrafficManager.proxyOn);
		traffic("querynotification");
		reply("status=1}");
		traffic("stopagent");
		reply("stage=6}");
		assertFalse(VpnProxyManager.IS_AGENT || TrafficManager.proxyOn);
	}

	@Test
	public void queryNotificationRelaysTheServersFlow() throws Exception {
		init();
		// init can already have queued a querynotification reply, so the queue is cleared to make
		// sure the match comes from this request.
		FancyGLRenderer.mMessages.clear();
		traffic("querynotification");
		String flow = reply("flowbalance=");
		// Without an agent the server's flow comes back as balance 1024, a yyyy-MM-dd end date and
		// status 0.
		assertTrue(flow, flow.matches("return\\{event='querynotification',sdk='traffic',flowbalance=1024,endtime='\\d{4}-\\d\\d-\\d\\d',status=0}"));
	}

	@Test
	public void proxyWebShowsThePageWhoseButtonsDriveTheProxy() throws Exception {
		init();
		traffic("startproxyweb");
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		WebActivity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
		// The page is the second child of the content view's first child, placed after the bar
		// checked in a later test.
		ShadowWebView page = shadowOf((WebView) ((ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1));
		assertEquals(Constants.BASE_URL + "index.html#/index?appid=" + appId + "&uuid=" + UuidUtils.getUuid(web), page.getLastLoadedUrl());
		JsEventBridge bridge = (JsEventBridge) page.getJavascriptInterface("JavaScriptEvent");
		// The page's button calls come through this bridge. Starting the proxy sets
		// TrafficManager.tag to its address text, and stopping it sets the paused text.
		bridge.onstartProxy(true);
		// String.valueOf lets the loop poll while tag is still null.
		for (int i = 0; i < 250 && !String.valueOf(TrafficManager.tag).startsWith("代理地址"); i++) {
			pause();
		}
		assertEquals("代理地址:127.0.0.1/" + Constants.PROXY_PORT + "   本机号码:", TrafficManager.tag);
		bridge.onstartProxy(false);
		for (int i = 0; i < 250 && !TrafficManager.tag.equals("代理状态：暂停"); i++) {
			pause();
		}
		assertEquals("代理状态：暂停", TrafficManager.tag);
		// The page's close button finishes the activity.
		bridge.onFinishCurrent();
		assertTrue(web.isFinishing());
	}

	@Test
	public void checkOpenFunEchoesAndDestroyStopsTheRelay() throws Exception {
		init();
		traffic("checkopenfun|extend|x");
		assertEquals("return{event='checkopenfun',sdk='traffic',exist='true',extend='x'}", reply("checkopenfun"));
		// After this command a request still gets its own reply, but no order-status broadcast
		// reaches the scripts any more.
		traffic("destory");
		traffic("requestordersdata|token|tok|orderid|DX1");
		// Waiting for the direct reply also gives a broadcast time to arrive before the queue is
		// checked.
		reply("event='requestordersdata'");
		for (FancyMessage message : FancyGLRenderer.mMessages) {
			assertFalse(message.mStr, message.mStr.contains("orderstatus="));
		}
	}

	@Test
	public void engineBroadcastsReachTheGame() throws Exception {
		init();
		// A request without a token comes back as code 10014 under the querynotification event.
		traffic("requestordersdata|orderid|DX1");
		assertEquals("return{event='querynotification',sdk='traffic',code='10014'}", reply("code='10014'"));
		// With the token, the engine broadcasts the order's status, which also reaches the scripts
		// as querynotification.
		traffic("requestordersdata|token|tok|orderid|" + Constants.PROXY_ORDER_ID);
		assertEquals("return{event='querynotification',sdk='traffic',orderid='" + Constants.PROXY_ORDER_ID
				+ "',orderstatus=1,code='null',apppackage='com.veltatia.wzqj',appname='Security'}", reply("orderstatus="));

		// The device has not yet let the app run a VPN: the engine asks, MainActivity shows the consent.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = main.getComponentName();
		// With main as the top task, the engine can find the activity from which to ask for
		// consent.
		shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
		traffic("beginagent");
		// Waits up to about 5 s for the consent request to be started.
		for (int i = 0; i < 250 && shadowOf(main).peekNextStartedActivityForResult() == null; i++) {
			pause();
		}
		ShadowActivity.IntentForResult consent = shadowOf(main).getNextStartedActivityForResult();
		// Request code 1 is the one MainActivity.onActivityResult acts on.
		assertEquals(1, consent.requestCode);
		// Consent is granted before the result arrives, so the agent MainActivity starts can open
		// its VPN.
		ShadowVpnService.setPrepareResult(null);
		shadowOf(main).receiveResult(consent.intent, Activity.RESULT_OK, null);
		reply("stage=5}");
	}

	@Test
	public void engineFailuresMapToTheSdkCodes() throws Exception {
		init();
		try {
			// Engine errors surface as VpnProxyException codes: this prepare call fails with
			// EXCEPTION_OPEN_FAILED, and an empty token gives EXCEPTION_IDENTITY.
			VpnProxyManager.getInstance().setProxyPrepare(true, "p", "n");
			fail();
		} catch (VpnProxyException e) {
			assertEquals(VpnProxyManager.EXCEPTION_OPEN_FAILED, e.getExceptionCode());
		}
		try {
			VpnProxyManager.getInstance().requestOrdersData("", "DX1");
			fail();
		} catch (VpnProxyException e) {
			assertEquals(VpnProxyManager.EXCEPTION_IDENTITY, e.getExceptionCode());
		}
	}

	@Test
	public void orderCheckTakesTheOrderAndClearsItOnAFailedResult() throws Exception {
		init();
		String order = Constants.PROXY_ORDER_ID;
		// Cleared so the check must fill it again from the server.
		Constants.PROXY_ORDER_ID = "";
		assertTrue(HttpClient.startCheckOrder(main));
		assertEquals(order, Constants.PROXY_ORDER_ID);
		// Without an app id the check fails, which empties both the order id and the proxy
		// address.
		Constants.APP_ID = null;
		assertFalse(HttpClient.startCheckOrder(main));
		assertEquals("", Constants.PROXY_ORDER_ID);
		assertEquals("", Constants.PROXY_ADDRESS);
	}

	/** The checks a server that fails every order check has seen, once they have stopped coming. */
	private static int checksSeen(AtomicInteger checks, int expected) throws InterruptedException {
		// Waits up to about 5 s for the expected count, then 500 ms more, so an extra late request
		// is counted and fails the assert.
		for (int i = 0; i < 250 && checks.get() < expected; i++) {
			pause();
		}
		Thread.sleep(500);
		return checks.get();
	}

	// Its own sandbox (another instrumentation setting) loads the SDK afresh, as a new process does.
	@Test
	@Config(instrumentedPackages = "com.prinodor.dxtraffic.http")
	public void theFirstFailedAsyncOrderCheckIsRetriedOnce() throws Exception {
		final AtomicInteger checks = new AtomicInteger();
		// Port 0 lets the system choose a free loopback port.
		HttpServer down = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		down.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				checks.incrementAndGet();
				// Every request gets 503 with no body, so every order check fails.
				exchange.sendResponseHeaders(503, -1);
				exchange.close();
			}
		});
		down.start();
		Constants.BASE_URL = "http://127.0.0.1:" + down.getAddress().getPort() + "/";
		HttpClient.startCheckOrderAsync(false, main);
		// The first failure is retried once, which makes two requests.
		assertEquals(2, checksSeen(checks, 2));
		HttpClient.startCheckOrderAsync(false, main);
		// The second failure is not retried, so only one more request arrives.
		assertEquals(3, checksSeen(checks, 3));
		down.stop(0);
	}

	@Test
	public void theProxyPageIsLaidOutBelowItsProgressBar() throws Exception {
		WebActivity web = Robolectric.buildActivity(WebActivity.class).setup().get();
		View content = web.findViewById(android.R.id.content);
		WebView page = (WebView) ((ViewGroup) ((ViewGroup) content).getChildAt(0)).getChildAt(1);
		// Lets layout run before the sizes are read.
		pause();
		// The page takes the screen's width, below the bar's two pixels.
		assertEquals(content.getWidth(), page.getMeasuredWidth());
		assertEquals(content.getHeight() - 2, page.getMeasuredHeight());
	}

	@Test
	public void aFailedOrderRequestIsAnsweredAndStartsNoAgent() throws Exception {
		init();
		traffic("startproxyweb");
		Robolectric.buildActivity(WebActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		// The engine has lost its identity, so each order request fails (its 10011, the SDK's 1002).
		ICGVpnProxyManager.getInstance().init(main, "", "", "key", 30, false);
		// The call returns 1 at once, and the failure reaches the scripts as its own reply.
		assertEquals(1, SDKTraffic.command("cmd|requestordersdata|token|tok|orderid|" + Constants.PROXY_ORDER_ID));
		assertEquals("return{event='requestordersdata',sdk='traffic',code='1002'}", reply("event='requestordersdata'"));

		// An order broadcast has the SDK and its page each request the order in the background.
		LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(VpnProxyManager.VPN_GET_ORDER_ACTION)
				.putExtra(VpnProxyManager.VPN_GET_ORDER_ID_DATA, Constants.PROXY_ORDER_ID)
				.putExtra(VpnProxyManager.VPN_GET_ORDER_TOKEN_DATA, "tok"));
		// Half a second for both to end, and for an agent either started to report to the server.
		for (int i = 0; i < 25; i++) {
			pause();
		}
		FancyGLRenderer.mMessages.clear();
		traffic("querynotification");
		String flow = reply("flowbalance=");
		// status 0 shows that neither background request started an agent.
		assertTrue(flow, flow.endsWith("status=0}"));
	}

	@Test
	public void aPostBodyReachesTheServerAsUtf8() throws Exception {
		final ByteArrayOutputStream received = new ByteArrayOutputStream();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				InputStream in = exchange.getRequestBody();
				// Reads the whole request body, one byte at a time, until end of stream.
				for (int b; (b = in.read()) >= 0; ) {
					received.write(b);
				}
				// 2 is the byte length of "ok".
				exchange.sendResponseHeaders(200, 2);
				exchange.getResponseBody().write("ok".getBytes("UTF-8"));
				exchange.close();
			}
		});
		server.start();
		assertEquals("ok", NetUtil.httpRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/", "{\"name\":\"流量\"}", 5000));
		server.stop(0);
		// Decoding the received bytes as UTF-8 gives back the same text, so the non-ASCII
		// characters were encoded as UTF-8.
		assertEquals("{\"name\":\"流量\"}", received.toString("UTF-8"));
	}

	@Test
	public void statusChangesReachARegisteredListener() throws Exception {
		final List<String> seen = new ArrayList<String>();
		// Registered before init, so it sees every status the SDK reports from the start.
		TrafficManager.getInstance().addListener(new TrafficListener() {
			public void onStatusChanged(int status, TrafficEvent event) {
				seen.add(status + " " + (event == null ? null : event.description));
			}
		});
		init();
		for (int i = 0; i < 250 && !seen.contains("12 null"); i++) {
			pause();
		}
		// Init reports exactly two statuses in this order: 9, with a description, and then 12,
		// with no event.
		assertEquals(Arrays.asList("9 代理开关打开", "12 null"), seen);
	}
}
