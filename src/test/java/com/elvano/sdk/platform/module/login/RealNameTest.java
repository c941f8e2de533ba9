/*
 * Tests real-name verification, which the server asks for after some logins. The page's real_type
 * extra is 1 when it can be skipped, 2 when back cannot leave it, and 3 when it comes from a
 * payment. Before each test, the real-name fields are removed from player3 and player4 in
 * AccountServer.accounts, so both start unverified, and a MainActivity is built as the game.
 * views() collects shown views of a type in layout order; tap(), texts() and enter() build on it.
 * next() returns null when no page was started, so tests can assert none opened.
 */
package com.elvano.sdk.platform.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.callback.ExtRealNameCallback;
import com.elvano.sdk.platform.callback.RealNameCallback;
import com.elvano.sdk.platform.module.UiManager;
import com.elvano.sdk.platform.module.login.view.CertificateTypeSelector;
import com.elvano.server.AccountServer;
import com.veltatia.wzqj.FancyGLRenderer;
import com.veltatia.wzqj.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest implements AccountCallback, RealNameCallback, ExtRealNameCallback {
	/**
	 * Both onResult overloads append their arguments joined by single spaces. An empty name and
	 * card give "false  ", with two spaces.
	 */
	private final List<String> answers = new ArrayList<String>();
	private Activity game;

	@Before
	public void startServer() throws Exception {
		System.setProperty("account.base_url", AccountServer.start());
		for (String name : new String[] {"player3", "player4"}) {
			// Strips any real-name data a previous test left on these accounts.
			AccountServer.accounts.get(name).keySet().removeAll(Arrays.asList("real_name", "id_type", "card"));
		}
		game = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	public void onLoginSuccess(AuthInfo authInfo) {
	}

	public void onLoginFailed(int code, String msg) {
		throw new AssertionError(code + " " + msg);
	}

	public void onResult(boolean ok, String realName, String card) {
		answers.add(ok + " " + realName + " " + card);
	}

	public void onResult(boolean ok, String realName, String idCard, String message) {
		answers.add(ok + " " + realName + " " + idCard + " " + message);
	}

	/** The next page the SDK opened, or null. */
	private static SdkActivity next() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return intent == null ? null : Robolectric.buildActivity(SdkActivity.class, intent).setup().get();
	}

	/** Logs in on the account page; returns the page opened after it, if any. */
	private SdkActivity login(String account, String password) throws InterruptedException {
		// Consumes the first page the login starts, then opens the account page, so next() returns
		// that page.
		LoginManager.getInstance().login(game, this);
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		UiManager.getInstance().open(game, AccountModel.class.getName());
		enter(next(), account, password);
		settle();
		// Whatever the login opened next, or null.
		return next();
	}

	/** Types into the page's shown fields in turn and presses the keyboard's action key in the last. */
	private static void enter(Activity page, String... texts) {
		List<View> shown = views(page.getWindow().getDecorView(), EditText.class, new ArrayList<View>());
		for (int i = 0; i < texts.length; i++) {
			((EditText) shown.get(i)).setText(texts[i]);
		}
		((EditText) shown.get(texts.length - 1)).onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	private static List<View> views(View view, Class<?> type, List<View> found) {
		if (type.isInstance(view) && view.isShown()) {
			found.add(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			views(((ViewGroup) view).getChildAt(i), type, found);
		}
		return found;
	}

	/** Taps the page's shown link or button with that text ("": the blank skip link), where one shows. */
	private static boolean tap(Activity page, String text) {
		for (View view : views(page.getWindow().getDecorView(), TextView.class, new ArrayList<View>())) {
			// Views without a click listener are passed over even when their text matches. The
			// first matching clickable view in layout order is tapped.
			if (((TextView) view).getText().toString().equals(text) && view.hasOnClickListeners()) {
				return view.performClick();
			}
		}
		return false;
	}

	private static List<String> texts(Activity page) {
		List<String> texts = new ArrayList<String>();
		for (View view : views(page.getWindow().getDecorView(), TextView.class, new ArrayList<View>())) {
			texts.add(((TextView) view).getText().toString());
		}
		return texts;
	}

	private static void settle() throws InterruptedException {
		for (int i = 0; i < 40; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void loginOffersTheSkippablePageAndAVerifiedNameShowsItsResult() throws Exception {
		SdkActivity page = login("player3", "secret3");
		// A first login without a real name gets the skippable page; its blank skip link finishes
		// it.
		assertEquals(1, page.getIntent().getIntExtra("real_type", 0));
		assertTrue(tap(page, ""));
		assertTrue(page.isFinishing());

		page = login("player3", "secret3");
		enter(page, "Cy", "11010519900101123X");
		settle();
		assertTrue(page.isFinishing());
		assertEquals("恭喜您，实名认证成功！", ShadowToast.getTextOfLatestToast());
		SdkActivity result = next();
		// The result page shows the name, the id type's label and the number in one text, joined
		// by newlines.
		assertTrue(texts(result).contains("Cy\n身份证\n11010519900101123X"));
		assertTrue(tap(result, "确定"));
		assertTrue(result.isFinishing());
	}

	@Test
	public void boundAccountGetsThePageBackCannotLeaveAndOnceVerifiedItsResult() throws Exception {
		SdkActivity page = login("player4", "secret4");
		assertEquals(2, page.getIntent().getIntExtra("real_type", 0));
		// Type 2 has no skip link, and back leaves the page open.
		assertFalse(tap(page, ""));
		page.onBackPressed();
		assertFalse(page.isFinishing());

		enter(page, "Dee", "11010519900101123X");
		settle();
		// Consumes the result page. Logging in again shows the result for the stored name.
		next();
		SdkActivity result = login("player4", "secret4");
		assertTrue(texts(result).contains("Dee\n身份证\n11010519900101123X"));
	}

	@Test
	public void chosenRowIsTheIdTypeTheServerChecksAndTheResultNames() throws Exception {
		SdkActivity page = login("player4", "secret4");
		View selector = views(page.getWindow().getDecorView(), CertificateTypeSelector.class, new ArrayList<View>()).get(0);
		((CertificateTypeSelector) selector).onClick(selector);
		ListView rows = (ListView) views(page.getWindow().getDecorView(), ListView.class, new ArrayList<View>()).get(0);
		// Picks the row at position 3 of the id-type list. The 18-character number is then refused
		// for that type, while "E12345678" is accepted and the result names the chosen type.
		rows.performItemClick(null, 3, 3);
		enter(page, "Dee", "11010519900101123X");
		settle();
		assertEquals("The id number does not fit its type.", ShadowToast.getTextOfLatestToast());
		enter(page, "Dee", "E12345678");
		settle();
		assertTrue(texts(next()).contains("Dee\n护照\nE12345678"));
	}

	@Test
	public void payForAPlayerWithoutARealNameOpensTheRechargePageAndStaysUnpaid() throws Exception {
		((MainActivity) game).mSdk.sdkcommand("super::cmd|login");
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		UiManager.getInstance().open(game, AccountModel.class.getName());
		enter(next(), "player3", "secret3");
		settle();
		// Skips the real-name page so the game is logged in without a name.
		tap(next(), "");
		// Cleared so the pay reply is the first message.
		FancyGLRenderer.mMessages.clear();
		((MainActivity) game).mSdk.sdkcommand("super::cmd|pay|price|600|productid|p1|orderid|o1|channelid|1");
		settle();
		assertTrue(FancyGLRenderer.mMessages.get(0).mStr.contains("success='false', msg = 'unpaid'"));
		// The pay reply says unpaid, and the page opened for it has real_type 3.
		assertEquals(3, next().getIntent().getIntExtra("real_type", 0));
	}

	@Test
	public void gameQueryAndVerifyGetTheServersAnswers() throws Exception {
		tap(login("player3", "secret3"), "");
		LoginManager.getInstance().queryRealName(game, this);
		settle();
		LoginManager.getInstance().verifyRealName(game, "Cy", "1101051990", this);
		settle();
		LoginManager.getInstance().verifyRealName(game, "Cy", "11010519900101123X", this);
		settle();
		LoginManager.getInstance().queryRealName(game, this);
		settle();
		// In order: the first query has no name yet; the 10-character number is refused with nulls
		// and the server's message; the full number verifies; the last query returns the stored
		// name and number.
		assertEquals(Arrays.asList("false  ", "false null null The id number does not fit its type.",
				"true Cy 11010519900101123X 恭喜您，实名认证成功！", "true Cy 11010519900101123X"), answers);
		// None of these game calls started a page.
		assertNull(next());
	}

	@Test
	public void pageRefusesAnEmptyNameOrAnIdOfTheWrongFormWithTheServersMessage() throws Exception {
		SdkActivity page = login("player3", "secret3");
		enter(page, "", "11010519900101123X");
		settle();
		// An empty name is refused with the server's message.
		assertEquals("Enter your real name.", ShadowToast.getTextOfLatestToast());
		enter(page, "Cy", "E12345678");
		settle();
		assertEquals("The id number does not fit its type.", ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());
		// A number that does not fit the default type is refused too; the page stays open and
		// opens nothing.
		assertNull(next());
	}
}
