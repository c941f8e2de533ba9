/*
 * Tests each login way from the choice page that a fresh login opens, against AccountServer.
 * onLoginSuccess keeps the AuthInfo in signedIn, and onLoginFailed keeps the message in refused.
 * The helpers chain: start() opens the choice page, numberPage() picks a way and submits a number,
 * codePage() moves on to the code page, and accountLogin() submits account and password and lands
 * on whatever page follows. Codes come from AccountServer.codes, and stored accounts are read from
 * yzsdk.db.
 */
package com.elvano.sdk.platform.module.login;

import static com.elvano.sdk.platform.module.login.AccountLoginTest.fields;
import static com.elvano.sdk.platform.module.login.AccountLoginTest.find;
import static com.elvano.sdk.platform.module.login.AccountLoginTest.next;
import static com.elvano.sdk.platform.module.login.AccountLoginTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.common.util.DeviceUtil;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.base.User;
import com.elvano.server.AccountServer;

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

/** The ways to log in, each from the game's start and its first page, the choice of ways. */
@RunWith(RobolectricTestRunner.class)
public class LoginWaysTest implements AccountCallback {
	private AuthInfo signedIn;
	/**
	 * The message from the last failed login.
	 */
	private String refused;
	private SdkActivity page;

	@Before
	public void startServer() throws Exception {
		System.setProperty("account.base_url", AccountServer.start());
	}

	public void onLoginSuccess(AuthInfo authInfo) {
		signedIn = authInfo;
	}

	public void onLoginFailed(int code, String msg) {
		refused = msg;
	}

	/** The game's start, on a device with no account yet: the choice of ways. */
	private void start() {
		LoginManager.getInstance().login(Robolectric.buildActivity(Activity.class).setup().get(), this);
		page = next();
	}

	/**
	 * Unlike the forgot-password helper, this does not settle, so callers settle where a reply is
	 * needed.
	 */
	private void tap(String text) {
		find(page.getWindow().getDecorView(), text).performClick();
	}

	/** Types into the shown fields in turn. */
	private List<EditText> type(String... texts) {
		List<EditText> shown = fields(page.getWindow().getDecorView(), new ArrayList<EditText>());
		for (int i = 0; i < texts.length; i++) {
			shown.get(i).setText(texts[i]);
		}
		return shown;
	}

	/** From the choice of ways to the phone number page, where the number is given. */
	private void numberPage(String way, String mobile) throws Exception {
		start();
		tap(way);
		page = next();
		type(mobile);
		tap("下一步");
		settle();
	}

	/** On to the code page of the number: the code is sent. */
	private void codePage(String way, String mobile) throws Exception {
		numberPage(way, mobile);
		page = next();
		settle();
	}

	/** The account page's login, from the choice of ways; page is what comes next. */
	private void accountLogin(String username, String password) throws Exception {
		start();
		tap("账号登录");
		page = next();
		type(username, password).get(1).onEditorAction(EditorInfo.IME_ACTION_NEXT);
		settle();
		// page becomes what the server's reply opened, such as the CD key page or the bulletin.
		page = next();
	}

	/** The account stored in yzsdk.db under that name and type, or null. */
	private Accounts stored(String username, int type) throws Exception {
		// Opened with the current page as context.
		return DbUtils.create(page, "yzsdk.db").findFirst(Selector.from(Accounts.class).where("username", "=", username).and("type", "=", type));
	}

	@Test
	public void choicePageOpensEachWayAndOffersGuestOnlyWhereTheGameLetsGuestsIn() {
		// Each pair is a label and the model its page opens; both phone login and register open
		// RegistMobileModel.
		String[][] ways = {{"账号登录", "AccountModel"}, {"手机登录", "RegistMobileModel"}, {"注册", "RegistMobileModel"}};
		for (String[] way : ways) {
			start();
			tap(way[0]);
			// Choosing a way finishes the choice page and starts the way's page.
			assertTrue(page.isFinishing());
			Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertTrue(opened.getStringExtra("model").endsWith(way[1]));
		}
		assertNotNull(find(page.getWindow().getDecorView(), "游客登录"));

		// Sets the app's yzsdk_enable_guest metadata to false. The next choice page then hides
		// guest login but still shows another way.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
				.applicationInfo.metaData.putBoolean("yzsdk_enable_guest", false);
		start();
		assertNull(find(page.getWindow().getDecorView(), "游客登录"));
		assertNotNull(find(page.getWindow().getDecorView(), "QQ登录"));
	}

	@Test
	public void phoneCodeLogsInAfterAWrongCodeAndResendWaitsItsInterval() throws Exception {
		start();
		tap("手机登录");
		page = next();
		tap("下一步");
		// An empty number is refused on the page.
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

		codePage("手机登录", "13700137001");
		String code = AccountServer.codes.get("13700137001");
		assertNotNull(code);
		type("000000");
		tap("确定");
		settle();
		assertEquals("Wrong code.", ShadowToast.getTextOfLatestToast());
		assertNull(signedIn);

		// the page opened again within the interval sends no code and waits the rest
		codePage("手机登录", "13700137001");
		// The recorded code is unchanged, so opening the page again within the interval sent no
		// new one.
		assertEquals(code, AccountServer.codes.get("13700137001"));
		assertFalse(find(page.getWindow().getDecorView(), "\\d+秒后重新发送").isEnabled());
		// Advancing the clock 60 seconds ends the wait, and the label becomes the resend link.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		tap("重新发送");
		settle();
		// The old code is evaluated first, then code is assigned the new one. The assertion
		// compares old with new, and code holds the new value afterwards.
		assertNotEquals(code, code = AccountServer.codes.get("13700137001"));
		type(code);
		tap("确定");
		settle();
		// A code login stores the phone number as the username.
		assertEquals("13700137001", LoginManager.getInstance().getUsername());
		assertNotNull(signedIn.getToken());
		assertTrue(page.isFinishing());
	}

	@Test
	public void aNumberPastedPastTheFieldsLengthIsCutWithTheCursorAtItsEnd() throws Exception {
		start();
		tap("手机登录");
		page = next();
		EditText number = type("").get(0);
		number.getText().append("1380013800012345678");
		// 19 digits are appended but the result is 20 characters: spaces after the 3rd and 7th
		// digits, then 18 digits in all, so the last digit is dropped. The cursor ends at 20, the
		// end of the text.
		assertEquals("138 0013 80001234567", number.getText().toString());
		assertEquals(20, number.getSelectionStart());
	}

	@Test
	public void phonePasswordLogsInTheNumbersAccount() throws Exception {
		codePage("手机登录", "13800138000");
		tap("使用密码登录");
		page = next();
		// The password page has one field, and its action key submits.
		type("secret0").get(0).onEditorAction(EditorInfo.IME_ACTION_NEXT);
		settle();
		assertEquals("Wrong password.", ShadowToast.getTextOfLatestToast());
		assertNull(signedIn);

		type("secret5").get(0).onEditorAction(EditorInfo.IME_ACTION_NEXT);
		settle();
		assertEquals("10005", signedIn.getUuid());
	}

	@Test
	public void registeringSignsInANewNumberAndTellsAnExistingOne() throws Exception {
		numberPage("注册", "13800138000");
		assertEquals("手机号已被注册", ShadowToast.getTextOfLatestToast());
		// Registering a number that already has an account is refused on the number page, which
		// stays open.
		assertFalse(page.isFinishing());

		codePage("注册", "13900139002");
		type(AccountServer.codes.get("13900139002"));
		tap("确定");
		settle();
		assertNotNull(signedIn);
		// The new account is stored under the number with type 1.
		assertNotNull(stored("13900139002", 1));
	}

	@Test
	public void guestSignsInAsTheDevicesGuestAccount() throws Exception {
		start();
		tap("游客登录");
		settle();
		assertTrue(signedIn.isGuest());
		// The guest uuid is the one the server holds under this device's id.
		assertEquals(AccountServer.accounts.get(DeviceUtil.getDeviceId(page)).get("uuid"), signedIn.getUuid());
	}

	/** The next login opens the verifying page, which signs the account stored last in again. */
	private void signsInAgain(String uuid) throws Exception {
		// Cleared first so the check below cannot pass on the earlier login.
		signedIn = null;
		start();
		assertEquals(VerifyModel.class.getName(), page.getIntent().getStringExtra("model"));
		// The verifying page waits a second before signing in again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle();
		assertEquals(uuid, signedIn.getUuid());
	}

	@Test
	public void qqAndWeChatEachSignInAThirdPartyAccountThatSignsInAgain() throws Exception {
		start();
		tap("QQ登录");
		// The third-party login's started activity is answered with RESULT_OK and no data.
		shadowOf(page).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), Activity.RESULT_OK, null);
		settle();
		String qq = signedIn.getUuid();
		signsInAgain(qq);

		// The choice page is built directly, because start() now opens the verifying page.
		page = Robolectric.buildActivity(SdkActivity.class, new Intent().putExtra("model", SelectModel.class.getName())).setup().get();
		tap("微信登录");
		settle();
		assertNotEquals(qq, signedIn.getUuid());
		signsInAgain(signedIn.getUuid());
	}

	@Test
	public void cdKeyFinishesTheLoginTheServerHeldBack() throws Exception {
		accountLogin("player6", "secret6");
		type("ELV-0000");
		tap("激活");
		settle();
		assertEquals("Wrong CD key.", ShadowToast.getTextOfLatestToast());
		// A wrong key only toasts; the login stays unfinished.
		assertNull(signedIn);

		type("ELV-2046");
		tap("激活");
		settle();
		assertEquals("10006", signedIn.getUuid());
		assertTrue(page.isFinishing());
	}

	@Test
	public void bulletinShowsFirstThenTheLoginGoesOn() throws Exception {
		accountLogin("player7", "secret7");
		// The bulletin text comes from the server; entering the game after it finishes the page
		// and completes the login.
		assertNotNull(find(page.getWindow().getDecorView(), "Servers restart at 02:00 tonight."));
		tap("进入游戏");
		assertTrue(page.isFinishing());
		assertEquals("10007", signedIn.getUuid());
	}

	@Test
	public void codeAndAccountLoginsWithoutAReplyTellTheGame() {
		start();
		// A null reply reaches onLoginFailed from both callbacks, each with its own message.
		new VerifyCodeLoginCallback(LoginManager.getInstance(), page, null, page, "13700137009").handleResponse(null);
		assertEquals("empty reply", refused);
		new AccountLoginCallback(LoginManager.getInstance(), page, null, this, page, new User("player1")).handleResponse(null);
		assertEquals("服务器返回数据异常", refused);
	}
}
