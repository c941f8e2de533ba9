/*
 * Drives the login module through the game's own sdkcommand lines under Robolectric, following
 * each page the SDK starts by building an SdkActivity from the next started intent. Helpers walk
 * the view tree for shown views by type or exact text. settle() alternates real sleeps with
 * main-looper time so that both server replies and posted UI work land before assertions. Each
 * test begins from a freshly started account server, an emptied renderer message list and new
 * GameData, then builds MainActivity. Pages are told apart by the last segment of their "model"
 * extra.
 */
package com.elvano.sdk.platform.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvano.scanner.CameraScanner;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.config.SdkConfig;
import com.elvano.sdk.platform.module.notice.NoticeManager;
import com.elvano.server.AccountServer;
import com.supersdk.framework.GameData;
import com.veltatia.wzqj.FancyGLRenderer;
import com.veltatia.wzqj.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Stored accounts, auto-login, QR login, logout and the toolbar, driven from the game's commands. */
@RunWith(RobolectricTestRunner.class)
public class StoredAccountTest {
	/**
	 * Rebuilt before every test; its mSdk is where every command line is sent.
	 */
	private MainActivity game;

	@Before
	public void startGame() throws Exception {
		// The property is set before MainActivity is built, pointing account.base_url at the
		// server started for this test.
		System.setProperty("account.base_url", AccountServer.start());
		// mMessages is static and outlives a test, so it is emptied here to let assertions see
		// only this test's events.
		FancyGLRenderer.mMessages.clear();
		MainActivity.gameData = new GameData();
		game = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Returns the page the command opened, or null when it started no activity, for example after
	 * a logout.
	 */
	private SdkActivity command(String line) {
		game.mSdk.sdkcommand(line);
		return nextPage();
	}

	private static SdkActivity nextPage() {
		// getNextStartedActivity removes the intent it returns, so each started page is built once
		// and a second call yields the following one.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return next == null ? null : Robolectric.buildActivity(SdkActivity.class, next).setup().get();
	}

	/**
	 * Keeps only the text after the last dot, e.g. "x.y.ChangeModel" gives "ChangeModel"; the page
	 * must carry a "model" extra.
	 */
	private static String model(SdkActivity page) {
		return page.getIntent().getStringExtra("model").replaceAll(".*\\.", "");
	}

	/**
	 * Depth-first with the parent before its children, so results come in layout order. isShown
	 * also checks ancestors, so views inside a hidden group are never collected.
	 */
	private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view) && view.isShown()) {
			found.add(type.cast(view));
		}
		// The instanceof test sits in the loop condition, so leaf views run no iterations.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			find(((ViewGroup) view).getChildAt(i), type, found);
		}
		return found;
	}

	private static <T extends View> List<T> find(SdkActivity page, Class<T> type) {
		return find(page.getWindow().getDecorView(), type, new ArrayList<T>());
	}

	/**
	 * Collects every shown TextView subclass in layout order, so buttons and edit fields are
	 * included; a list row yields only the names it shows.
	 */
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		for (TextView text : find(view, TextView.class, new ArrayList<TextView>())) {
			texts.add(text.getText().toString());
		}
		return texts;
	}

	/**
	 * Forty rounds of 25 ms real sleep plus 25 ms of looper time, about one second each way. The
	 * sleep gives server threads time to reply, and idleFor runs the callbacks and delayed posts
	 * that fall due in each window.
	 */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 40; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
		}
	}

	/**
	 * Clicks every shown TextView whose text matches exactly, not just the first.
	 */
	private static void tap(SdkActivity page, String text) {
		for (TextView view : find(page, TextView.class)) {
			if (view.getText().toString().equals(text)) {
				view.performClick();
			}
		}
	}

	/**
	 * The position doubles as the item id. getChildAt counts from the first visible row, so it
	 * matches the adapter position only while the list is scrolled to the top.
	 */
	private static void click(AdapterView<?> list, int position) {
		list.performItemClick(list.getChildAt(position), position, position);
	}

	/** Signs in on the account login page (reached from the choice of ways) with the given pair. */
	private static void signIn(SdkActivity page, String name, String password) throws InterruptedException {
		// From the choice page this taps "账号登录" and follows to the page that opens.
		if (model(page).equals("SelectModel")) {
			tap(page, "账号登录");
			page = nextPage();
		}
		assertEquals("AccountModel", model(page));
		List<EditText> fields = find(page, EditText.class);
		// The first shown field takes the name and the second the password.
		fields.get(0).setText(name);
		fields.get(1).setText(password);
		// The editor action on the password field starts the sign-in here; settle then waits for
		// the server's reply.
		fields.get(1).onEditorAction(EditorInfo.IME_ACTION_NEXT);
		settle();
	}

	private static void waitASecond() throws InterruptedException {
		// Advances the looper a full second first, so work posted with a one-second delay is due
		// before settle runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle();
	}

	@Test
	public void switchPageListsStoredAccountsNewestFirstPicksAndDeletes() throws Exception {
		// Two sign-ins, each followed by a logout, leave two stored accounts; the second account
		// is reached through "使用其他账号登录" on the change page.
		signIn(command("super::cmd|login"), "player1", "secret1");
		command("super::cmd|logout");
		SdkActivity change = command("super::cmd|login");
		tap(change, "使用其他账号登录");
		signIn(nextPage(), "player2", "secret2");
		command("super::cmd|logout");

		change = command("super::cmd|login");
		assertEquals("ChangeModel", model(change));
		ListView list = find(change, ListView.class).get(0);
		// Newest first: player2 signed in last, so it heads the list.
		assertEquals("[player2, player1]", texts(list).toString());
		// Row 1 is player1. Picking it opens the verify page, which signs in after a second and
		// finishes itself.
		click(list, 1);
		SdkActivity verify = nextPage();
		assertEquals("VerifyModel", model(verify));
		waitASecond();
		assertEquals("player1", LoginManager.getInstance().getUsername());
		assertTrue(verify.isFinishing());

		command("super::cmd|logout");
		change = command("super::cmd|login");
		list = find(change, ListView.class).get(0);
		// The order has flipped because player1 was used most recently.
		assertEquals("[player1, player2]", texts(list).toString());
		((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
		// Child 1 of a row is its delete control; deleting the first row leaves only player2.
		settle();
		assertEquals("[player2]", texts(list).toString());
		((ViewGroup) list.getChildAt(0)).getChildAt(1).performClick();
		// Deleting the last account hides the list, opens the choice page and clears both the
		// stored and the last account.
		assertFalse(list.isShown());
		assertEquals("SelectModel", model(nextPage()));
		assertNull(LoginManager.getInstance().getStoredAccount(game));
		assertEquals("", LoginManager.getInstance().getLastAccount());
	}

	@Test
	public void storedAccountIsSignedInAfterASecondUnlessThePlayerSwitches() throws Exception {
		signIn(command("super::cmd|login"), "player1", "secret1");
		FancyGLRenderer.mMessages.clear();
		SdkActivity verify = command("super::cmd|login");
		assertEquals("VerifyModel", model(verify));
		assertTrue(texts(verify.getWindow().getDecorView()).contains("player1"));
		waitASecond();
		assertTrue(verify.isFinishing());
		// The first message after the automatic sign-in is the login event.
		assertTrue(FancyGLRenderer.mMessages.get(0).mStr.startsWith("return{event='login'"));

		FancyGLRenderer.mMessages.clear();
		verify = command("super::cmd|login");
		// Switching within the second cancels the pending sign-in, so nothing reaches the game
		// after the wait.
		tap(verify, "切换账号");
		assertEquals("ChangeModel", model(nextPage()));
		waitASecond();
		assertTrue(FancyGLRenderer.mMessages.isEmpty());
	}

	@Test
	public void aDeviceTheServerDoesNotKnowMustSignInWithThePassword() throws Exception {
		signIn(command("super::cmd|login"), "player1", "secret1");
		// With the server's device list emptied, the automatic sign-in is refused: a toast asks
		// for the password, the page stays open and the game gets no event.
		AccountServer.devices.clear();
		FancyGLRenderer.mMessages.clear();
		SdkActivity verify = command("super::cmd|login");
		waitASecond();
		assertEquals("Please sign in with your password.", ShadowToast.getTextOfLatestToast());
		assertFalse(verify.isFinishing());
		assertTrue(FancyGLRenderer.mMessages.isEmpty());
	}

	@Test
	public void afterLogoutTheSdkAsksAgain() throws Exception {
		signIn(command("super::cmd|login"), "player1", "secret1");
		FancyGLRenderer.mMessages.clear();
		command("super::cmd|logout");
		SdkActivity change = command("super::cmd|login");
		// After a logout the next login opens the change page instead of the verify page, and the
		// wait does not sign anyone in.
		assertEquals("ChangeModel", model(change));
		waitASecond();
		assertFalse(change.isFinishing());
		assertTrue(FancyGLRenderer.mMessages.isEmpty());
	}

	@Test
	public void scannedQrLoginIsConfirmedOrCancelled() throws Exception {
		signIn(command("super::cmd|login"), "player1", "secret1");
		CameraScanner.scan(game, "tv-2");
		SdkActivity page = nextPage();
		assertEquals("QRLoginModel", model(page));
		// The first button confirms the scan, and the server records the code with the signed-in
		// name as "tv-2 player1".
		find(page, Button.class).get(0).performClick();
		settle();
		assertTrue(page.isFinishing());
		assertTrue(AccountServer.scans.contains("tv-2 player1"));

		CameraScanner.scan(game, "tv-3");
		page = nextPage();
		// Choosing another account cancels instead, so no scan for tv-3 is recorded.
		tap(page, "使用其他账号登录");
		settle();
		assertTrue(page.isFinishing());
		assertFalse(AccountServer.scans.toString().contains("tv-3"));
	}

	@Test
	public void qrReportWithoutAReplyTellsThePlayer() throws Exception {
		command("super::cmd|login");
		// Calling the callback directly with a null reply shows the data-error toast.
		new ScanLoginReportCallback(LoginManager.getInstance(), game).handleResponse(null);
		assertEquals("服务器返回数据异常", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void floatWindowShowsTheToolbarWithTheNoticeBadge() throws Exception {
		signIn(command("super::cmd|login"), "player1", "secret1");
		settle();
		List<GridView> grids = find(game.getWindow().getDecorView(), GridView.class, new ArrayList<GridView>());
		// Item order is log out, protection, notices, with the trailing "new" text as the notice
		// badge.
		assertEquals("[注销, 账号保护, Notices, new]", texts(grids.get(0)).toString());

		ShadowToast.reset();
		// Item 2 shows the notice as a toast and clears the new-notice flag; item 0 logs out,
		// clears the stored account and opens the change page.
		click(grids.get(0), 2);
		settle();
		assertEquals("Server maintenance tonight at 2:00.", ShadowToast.getTextOfLatestToast());
		click(grids.get(0), 0);
		assertEquals("ChangeModel", model(nextPage()));
		assertNull(SdkConfig.getInstance().getAccounts());
		assertFalse(NoticeManager.getInstance().hasNewNotice());

		game.mSdk.sdkcommand("super::cmd|floatwin|show|false");
		assertTrue(find(game.getWindow().getDecorView(), GridView.class, new ArrayList<GridView>()).isEmpty());
		// Hiding removes the grid; showing it again at x 40, y 30 after logout lists "登录" first
		// and no badge.
		game.mSdk.sdkcommand("super::cmd|floatwin|show|true|x|40|y|30");
		settle();
		grids = find(game.getWindow().getDecorView(), GridView.class, new ArrayList<GridView>());
		assertEquals("[登录, 账号保护, Notices]", texts(grids.get(0)).toString());
	}
}
