/*
 * Drives SDKWSPX through its string commands and checks two things: the replies it queues on
 * FancyGLRenderer.mMessages, and the views it puts on UIGlobal.glLayout. Each test starts a
 * MainActivity, resets the static SDKWSPX.mInited and empties the message queue. This way every
 * test begins uninitialised and with no leftover replies. replies() drains the queue, so each
 * assertion sees only what arrived since the previous drain. loaded() reads the URL last loaded
 * into the shared SDKWSPX.mWebview. Commands other than the first two tests' checks are sent after
 * "cmd|init", because before it they return 1 and queue nothing.
 */
package com.Drabeto.F3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.tm.sdk.webview.TMWebView;
import com.veltatia.wzqj.FancyGLRenderer;
import com.veltatia.wzqj.FancyMessage;
import com.veltatia.wzqj.MainActivity;
import com.veltatia.wzqj.UIGlobal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKWSPXTest {
	@Before
	public void startGame() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// The static state outlives each test. mInited goes back to false, and messages that
		// activity setup may have queued are cleared.
		SDKWSPX.mInited = false;
		FancyGLRenderer.mMessages.clear();
	}

	/**
	 * Returns each queued message's mStr in queue order, then clears the queue, so calls return
	 * disjoint batches: after three replying commands it gives three strings, and an immediate
	 * second call gives an empty list.
	 */
	private List<String> replies() {
		List<String> replies = new ArrayList<String>();
		for (FancyMessage message : FancyGLRenderer.mMessages) {
			replies.add(message.mStr);
		}
		FancyGLRenderer.mMessages.clear();
		return replies;
	}

	/**
	 * Reads the URL through Robolectric's WebView shadow. It is only meaningful after init has
	 * created mWebview.
	 */
	private String loaded() {
		return shadowOf(SDKWSPX.mWebview).getLastLoadedUrl();
	}

	@Test
	public void commandsBeforeInitReturnOne() {
		// Without init, a query and a page command both answer 1 and queue no reply.
		assertEquals(1, SDKWSPX.command("cmd|isavailable"));
		assertEquals(1, SDKWSPX.command("cmd|loadurl"));
		assertTrue(replies().isEmpty());
	}

	@Test
	public void loadUrlShowsTheOrderPageWithACloseButtonThatRemovesBoth() {
		SDKWSPX.command("cmd|init");
		assertEquals(0, SDKWSPX.command("cmd|loadurl"));
		// The order page is served from the loopback address on any port, at the path /order. The
		// URL is also the assertion message, so a mismatch shows it.
		assertTrue(loaded(), loaded().matches("http://127\\.0\\.0\\.1:\\d+/order"));
		assertEquals(UIGlobal.glLayout, SDKWSPX.mWebview.getParent());
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, SDKWSPX.mWebview.getLayoutParams().width);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, SDKWSPX.mWebview.getLayoutParams().height);
		// The close button is 80 by 80, pinned to the top right: x is the layout width minus 80
		// and y is 0, so a 480-wide layout puts it at x = 400.
		AbsoluteLayout.LayoutParams button = (AbsoluteLayout.LayoutParams) SDKWSPX.mButton.getLayoutParams();
		assertEquals(UIGlobal.glLayout.getWidth() - 80, button.x);
		assertEquals(0, button.y);
		assertEquals(80, button.width);
		assertEquals(80, button.height);
		// One click detaches both the page and the button from the layout.
		SDKWSPX.mButton.performClick();
		assertNull(SDKWSPX.mWebview.getParent());
		assertNull(SDKWSPX.mButton.getParent());
	}

	@Test
	public void loadActionShowsThePageForItsCodeAndClosePageLetsItLoadAgain() {
		SDKWSPX.command("cmd|init");
		SDKWSPX.command("cmd|loadaction|pagecode|1002");
		assertTrue(loaded().endsWith("/action/1002"));
		// A second loadaction while the page is shown just loads the new code's URL.
		SDKWSPX.command("cmd|loadaction|pagecode|1003");
		assertTrue(loaded().endsWith("/action/1003"));
		SDKWSPX.command("cmd|closepage");
		assertNull(SDKWSPX.mWebview.getParent());
		assertNull(SDKWSPX.mButton.getParent());
		// After closepage a loadaction still works, and it attaches the button to glLayout again.
		SDKWSPX.command("cmd|loadaction|pagecode|1005");
		assertTrue(loaded().endsWith("/action/1005"));
		assertEquals(UIGlobal.glLayout, SDKWSPX.mButton.getParent());
	}

	@Test
	public void queriesAndCallbacksReachTheGame() {
		SDKWSPX.command("cmd|init");
		SDKWSPX.command("cmd|loadurl");
		SDKWSPX.command("cmd|clearorderstatus");
		SDKWSPX.command("cmd|isavailable");
		SDKWSPX.command("cmd|istrafficenable");
		SDKWSPX.command("cmd|getwspxtatus");
		// Only three of the six commands queue a reply; loadurl and clearorderstatus queue nothing
		// here. Before any order, traffic reads false and the status code reads 0.
		assertEquals("[return{event='isavailable',sdk='wspx',available='true'}, return{event='istrafficenable',sdk='wspx',enable='false'}, "
				+ "return{event='getwspxtatus',sdk='wspx',code='0'}]", replies().toString());

		// This is the JavaScript interface registered under the name "wspx". Calling its methods
		// runs what the page's buttons would call.
		TMWebView.Buttons page = (TMWebView.Buttons) shadowOf(SDKWSPX.mWebview).getJavascriptInterface("wspx");
		page.order();
		// An order queues exactly these four events, in this order.
		assertEquals("[return{event='ordercheck',sdk='wspx',id='1'}, return{event='servicestatuschanged',sdk='wspx',paused='false'}, "
				+ "return{event='proxydetected',sdk='wspx',health='false'}, return{event='wspxevent',sdk='wspx',content='ordered'}]", replies().toString());
		page.check();
		List<String> checked = replies();
		assertEquals("return{event='checkprivilege',sdk='wspx',content='privileged'}", checked.get(0));
		// The second reply is not checked, and the third's content varies, so only its prefix is
		// compared.
		assertTrue(checked.get(2).startsWith("return{event='queryrealtimetraffic',sdk='wspx',content='"));

		SDKWSPX.command("cmd|istrafficenable");
		SDKWSPX.command("cmd|isproxyhealth");
		SDKWSPX.command("cmd|getservicestatus");
		SDKWSPX.command("cmd|clearorderstatus");
		SDKWSPX.command("cmd|istrafficenable");
		SDKWSPX.command("cmd|checkopenfun|extend|x");
		// After the order, traffic and proxy health read true and the service status is 1. A
		// clearorderstatus then turns traffic back to false, and checkopenfun echoes its extend
		// value as other.
		assertEquals("[return{event='istrafficenable',sdk='wspx',enable='true'}, return{event='isproxyhealth',sdk='wspx',health='true'}, "
				+ "return{event='getservicestatus',sdk='wspx',code='1'}, return{event='istrafficenable',sdk='wspx',enable='false'}, "
				+ "return{event='checkopenfun',sdk='wspx',exist='true', other='x'}]", replies().toString());
	}
}
