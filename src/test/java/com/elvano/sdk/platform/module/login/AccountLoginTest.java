/*
 * Runs the account-and-password login page end to end under Robolectric against AccountServer. The
 * test is its own AccountCallback: a success keeps the AuthInfo in signedIn, and a failure fails
 * the test. open() starts a login, skips the page it starts, opens AccountModel through UiManager
 * and builds that SdkActivity, returning its shown fields. enter() fills fields and presses the
 * action key, and settle() then lets replies and main-looper work finish. The static helpers next,
 * find, fields and settle are also used by the other login tests.
 */
package com.elvano.sdk.platform.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.common.view.CaptchaView;
import com.elvano.sdk.platform.module.UiManager;
import com.elvano.server.AccountServer;
import com.supersdk.openapi.SuperSdkOpenApi;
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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest implements AccountCallback {
	/**
	 * Stays null until a login succeeds, so assertNull(signedIn) proves no login happened.
	 */
	private AuthInfo signedIn;
	/**
	 * The SdkActivity the current step works on, replaced as pages change.
	 */
	private SdkActivity page;

	@Before
	public void startServer() throws Exception {
		System.setProperty("account.base_url", AccountServer.start());
	}

	public void onLoginSuccess(AuthInfo authInfo) {
		signedIn = authInfo;
	}

	public void onLoginFailed(int code, String msg) {
		throw new AssertionError(code + " " + msg);
	}

	/**
	 * The game's start, then the account login page (the first page once an account is stored is
	 * another, which leads there).
	 */
	private List<EditText> open() {
		LoginManager.getInstance().login(Robolectric.buildActivity(Activity.class).setup().get(), this);
		// Consumes the first page the login started, so the next getNextStartedActivity returns
		// the AccountModel page.
		shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		UiManager.getInstance().open(RuntimeEnvironment.getApplication(), AccountModel.class.getName());
		page = Robolectric.buildActivity(SdkActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
		return fields(page.getWindow().getDecorView(), new ArrayList<EditText>());
	}

	/** The SDK page the app started last. */
	public static SdkActivity next() {
		// Each call consumes one started intent, so successive calls walk through the pages in
		// start order.
		return Robolectric.buildActivity(SdkActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
	}

	/** The shown view whose text matches, or null. */
	public static TextView find(View view, String text) {
		// The search is depth-first and checks a view before its children, returning the first
		// match in child order. text is a regular expression matched against the whole text, so
		// patterns like "\\d+..." work.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().matches(text)) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static List<EditText> fields(View view, List<EditText> found) {
		// Collects shown EditTexts in layout order into found and returns that same list. Hidden
		// fields are left out, so indexes change when a field appears, as the captcha field does.
		if (view instanceof EditText && view.isShown()) {
			found.add((EditText) view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			fields(((ViewGroup) view).getChildAt(i), found);
		}
		return found;
	}

	/** Types into the shown fields in turn and presses the keyboard's action key in the last. */
	private void enter(String... texts) {
		// Needs at least one text and as many shown fields as texts; the last index used is
		// texts.length - 1.
		List<EditText> shown = fields(page.getWindow().getDecorView(), new ArrayList<EditText>());
		for (int i = 0; i < texts.length; i++) {
			shown.get(i).setText(texts[i]);
		}
		shown.get(texts.length - 1).onEditorAction(EditorInfo.IME_ACTION_NEXT);
	}

	/**
	 * Forty rounds of a 25 ms sleep followed by running whatever the main looper holds. That gives
	 * background replies about a second to post back and run.
	 */
	public static void settle() throws InterruptedException {
		for (int i = 0; i < 40; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void gameLoginCommandSignsInOnTheAccountPage() throws Exception {
		MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
		FancyGLRenderer.mMessages.clear();
		game.mSdk.sdkcommand("super::cmd|login");
		// On the first page, tapping the account-login text leads to the account page.
		find(next().getWindow().getDecorView(), "账号登录").performClick();
		page = next();
		enter("player1", "secret1");
		settle();
		assertTrue(page.isFinishing());
		String reply = FancyGLRenderer.mMessages.get(0).mStr;
		// The login reply must carry a 36-character ticket of hex digits and hyphens, and
		// channel_id '0'; the reply itself is the failure message.
		assertTrue(reply, reply.matches("return\\{event='login'.*osdk_ticket = '[0-9a-f-]{36}', channel_id = '0'.*"));
		List<String> kept = SuperSdkOpenApi.getInstance().kept;
		// The newest entry kept by the open API records the floating window opened at 0,0.
		assertEquals("openFloatWindow 0,0", kept.get(kept.size() - 1));
	}

	@Test
	public void rightPairLogsInAfterTheCaptchaTheServerAskedFor() throws Exception {
		open();
		enter("player1", "wrong-pw");
		settle();
		assertEquals("Wrong password.", ShadowToast.getTextOfLatestToast());
		// After one wrong password the page still shows two fields.
		assertEquals(2, fields(page.getWindow().getDecorView(), new ArrayList<EditText>()).size());

		enter("player1", "wrong-pw");
		settle();
		List<EditText> shown = fields(page.getWindow().getDecorView(), new ArrayList<EditText>());
		// A second wrong password brings a third field, the captcha answer.
		assertEquals(3, shown.size());
		// The CaptchaView is the third ancestor of the captcha field. Its child 0 is the ImageView
		// holding the picture.
		CaptchaView captcha = (CaptchaView) shown.get(2).getParent().getParent().getParent();
		assertNotNull(((ImageView) captcha.getChildAt(0)).getDrawable());
		String key = captcha.getCaptchaKey();

		captcha.getChildAt(0).performClick();
		settle();
		// Picks an answer that cannot be right: "1111" when the stored answer is "0000", otherwise
		// "0000".
		enter("player1", "secret1", "0000".equals(AccountServer.captchas.get(key)) ? "1111" : "0000");
		settle();
		assertEquals("Enter the characters in the picture.", ShadowToast.getTextOfLatestToast());
		assertNull(signedIn);

		enter("player1", "secret1", AccountServer.captchas.get(key));
		settle();
		assertEquals("10001", signedIn.getUuid());
		assertNotNull(signedIn.getToken());
		assertTrue(page.isFinishing());
		// Opening the page again fills the first field with the username that just logged in.
		assertEquals("player1", open().get(0).getText().toString());
	}

	@Test
	public void accountSignsInAsNoGuestAndBackReturnsToThePageBefore() throws Exception {
		open();
		page.onBackPressed();
		// With no login yet, back leads to SelectModel; after a successful login, it leads to
		// ChangeModel.
		assertEquals(SelectModel.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("model"));

		open();
		enter("player1", "secret1");
		settle();
		assertFalse(signedIn.isGuest());
		open();
		page.onBackPressed();
		assertEquals(ChangeModel.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("model"));
	}

	@Test
	public void flaggedAccountGetsTheAbnormalTipOnceADay() throws Exception {
		open();
		enter("player2", "secret2");
		settle();
		assertEquals("10002", signedIn.getUuid());
		// The flagged account gets the unusual-activity toast on its first login.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("This account shows unusual activity"));

		int toasts = ShadowToast.shownToastCount();
		open();
		enter("player2", "secret2");
		settle();
		// A second login the same day shows no new toast, so the count is unchanged.
		assertEquals(toasts, ShadowToast.shownToastCount());
	}

	@Test
	public void emptyOrShortFieldsAreRefusedByThePage() throws Exception {
		open();
		// These checks run on the page without waiting for the server. An empty account is refused
		// first.
		enter("", "secret1");
		assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
		// "pl1" has 3 characters, under the minimum of 5.
		enter("pl1", "secret1");
		assertEquals("账号长度不能小于5位", ShadowToast.getTextOfLatestToast());
		enter("player1", "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		settle();
		assertNull(signedIn);
		// Three refusals mean exactly three toasts, and no login even after settling.
		assertEquals(3, ShadowToast.shownToastCount());
	}
}
