/*
 * Exercises a guest's upgrade, the password change and moving the bound phone against the local
 * AccountServer. The test reads that server's public codes and accounts maps to type the SMS codes
 * and to check what was stored. The class is its own login callback, so signedIn holds the
 * AuthInfo of the latest successful login. Each test builds a bare Activity, signs in and opens
 * the protection page through protectionItem. It then moves page from screen to screen with the
 * next, find, fields and settle helpers shared from AccountLoginTest.
 */
package com.elvano.sdk.platform.module.upgrade;

import static com.elvano.sdk.platform.module.login.AccountLoginTest.fields;
import static com.elvano.sdk.platform.module.login.AccountLoginTest.find;
import static com.elvano.sdk.platform.module.login.AccountLoginTest.next;
import static com.elvano.sdk.platform.module.login.AccountLoginTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.elvano.android.framework.CryptUtils;
import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.config.SdkConfig;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.login.LoginManager;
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

/** A guest's upgrade, the password change and the account's protection, from the toolbar's protection item. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest implements AccountCallback {
	/**
	 * The page every helper acts on, so tests reassign it after each step that opens a new screen.
	 */
	private SdkActivity page;
	private Activity game;
	private AuthInfo signedIn;

	@Before
	public void startServer() throws Exception {
		System.setProperty("account.base_url", AccountServer.start());
	}

	public void onLoginSuccess(AuthInfo authInfo) {
		signedIn = authInfo;
	}

	/**
	 * A failed login clears signedIn, so a later read of it fails instead of seeing an older
	 * success.
	 */
	public void onLoginFailed(int code, String msg) {
		signedIn = null;
	}

	/**
	 * Taps the view found by its text on the current page, then settles so the server's reply and
	 * any toast have arrived.
	 */
	private void tap(String text) throws Exception {
		find(page.getWindow().getDecorView(), text).performClick();
		settle();
	}

	/**
	 * Fills the shown fields in order from the first; fields beyond the given texts are left
	 * untouched, and all shown fields are returned.
	 */
	private List<EditText> type(String... texts) {
		List<EditText> shown = fields(page.getWindow().getDecorView(), new ArrayList<EditText>());
		for (int i = 0; i < texts.length; i++) {
			shown.get(i).setText(texts[i]);
		}
		return shown;
	}

	/** Signs in as the device's guest (null) or the account, then taps the toolbar's protection item. */
	private void protectionItem(String username, String password) throws Exception {
		// A bare Activity is the game for these tests; login is started on it directly rather than
		// through a game command.
		game = Robolectric.buildActivity(Activity.class).setup().get();
		LoginManager.getInstance().login(game, this);
		page = next();
		if (username == null) {
			tap("游客登录");
		} else {
			tap("账号登录");
			page = next();
			type(username, password).get(1).onEditorAction(EditorInfo.IME_ACTION_NEXT);
			settle();
		}
		// Empties the queue of started intents, so the next() after start returns the protection
		// page and not a page the login opened.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// the pages the login opened after it (the real-name page) are not followed here
		}
		UpgradeManager.getInstance().start(game);
		settle();
		page = next();
	}

	/** On the code page: the code is asked for, then the code sent is confirmed. */
	private void confirmCode(String mobile) throws Exception {
		// The code is read from the server's codes map under the same number, which only holds it
		// once "获取验证码" has been tapped.
		page = next();
		tap("获取验证码");
		type(AccountServer.codes.get(mobile));
		tap("确定");
	}

	@Test
	public void guestBecomesAPhoneAccountThatTheNextLoginIs() throws Exception {
		protectionItem(null, null);
		tap("升级为手机账号");
		page = next();
		tap("下一步");
		// Tapping next with no number only shows a toast and keeps the page.
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
		type("13700137100");
		tap("下一步");
		confirmCode("13700137100");
		page = next();
		assertNotNull(find(page.getWindow().getDecorView(), "升级成功,您的账号:13700137100"));
		Accounts account = SdkConfig.getInstance().getAccounts();
		assertEquals("13700137100", account.getUsername());
		// The stored account is now the phone number and no longer a guest.
		assertFalse(account.isGuest());

		// Logging in again auto-signs the upgraded account after a second; its uuid matches the
		// server's record for that number.
		LoginManager.getInstance().login(game, this);
		next();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle();
		assertFalse(signedIn.isGuest());
		assertEquals(AccountServer.accounts.get("13700137100").get("uuid"), signedIn.getUuid());
	}

	@Test
	public void guestBecomesANamedAccountWhoseNameIsFree() throws Exception {
		protectionItem(null, null);
		tap("升级为正式账号");
		page = next();
		// back is the phone page, whose back (mode 1) is this page again
		page.onBackPressed();
		page = next();
		// "<" leads back to the named-account page.
		tap("<");
		page = next();
		tap("升级");
		// An empty name is refused first, then the existing name player3, before the free name
		// named100 goes through.
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		type("player3", "pass3x");
		tap("升级");
		assertEquals("该账号已存在", ShadowToast.getTextOfLatestToast());
		type("named100", "pass100");
		tap("升级");
		// The server stores the MD5 of the new password, and the local stored account takes the
		// new name.
		assertEquals(CryptUtils.getMD5("pass100"), AccountServer.accounts.get("named100").get("password_md5"));
		assertEquals("named100", SdkConfig.getInstance().getAccounts().getUsername());
	}

	@Test
	public void boundAccountChangesItsPasswordWithACodeToItsPhone() throws Exception {
		// player10 signs in with its password; the code goes to the number typed on the next page.
		protectionItem("player10", "secret10");
		tap("修改密码");
		page = next();
		type("13900139010");
		tap("下一步");
		confirmCode("13900139010");
		page = next();
		type("newpass10");
		tap("确定");
		// The server now holds the MD5 of newpass10.
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(CryptUtils.getMD5("newpass10"), AccountServer.accounts.get("player10").get("password_md5"));
	}

	@Test
	public void protectionMovesTheBoundPhoneToAFreeNumberOnly() throws Exception {
		protectionItem("player11", "secret11");
		String bound = AccountServer.accounts.get("player11").get("mobile");
		// The protection page names the phone the server already holds for player11.
		assertNotNull(find(page.getWindow().getDecorView(), "账号已绑定手机" + bound));
		tap("更换绑定手机");
		page = next();
		settle();
		// The help page states the support line, and "知道了" returns to the code page.
		tap("收不到短信\\?");
		page = next();
		assertNotNull(find(page.getWindow().getDecorView(), "收不到短信\\?请拨打客服电话400-600-7788"));
		tap("知道了");
		page = next();
		settle();
		// The code sent to the old phone proves ownership before a new number can be entered.
		type(AccountServer.codes.get(bound));
		tap("下一步");
		page = next();
		tap("确定");
		// Confirming with no number is refused with a toast.
		assertEquals("请验证手机号", ShadowToast.getTextOfLatestToast());
		type("13900139010");
		tap("获取验证码");
		// A number already bound to another account is refused when a code is asked for.
		assertEquals("该手机号已绑定其他账号", ShadowToast.getTextOfLatestToast());
		type("13600136100");
		tap("获取验证码");
		type("13600136100", "000000");
		tap("确定");
		// A wrong code is rejected; only the code the server sent to 13600136100 binds it to
		// player11.
		assertEquals("Wrong code.", ShadowToast.getTextOfLatestToast());
		type("13600136100", AccountServer.codes.get("13600136100"));
		tap("确定");
		assertEquals("已绑定新手机13600136100", ShadowToast.getTextOfLatestToast());
		assertEquals("13600136100", AccountServer.accounts.get("player11").get("mobile"));
	}
}
