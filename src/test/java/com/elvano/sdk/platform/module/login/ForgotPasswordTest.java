/*
 * Walks the forgot-password flow from the choice page through the account page's forgot link,
 * against AccountServer. The test types the verification codes the server recorded in
 * AccountServer.codes. forgot() reaches the forgot-account page and presses next;
 * newPasswordPage() continues through the code page to the new-password page. tap() settles after
 * each click, so replies and started pages are in place before next() reads them. Login failures
 * are ignored, so refusals are checked through toasts.
 */
package com.elvano.sdk.platform.module.login;

import static com.elvano.sdk.platform.module.login.AccountLoginTest.fields;
import static com.elvano.sdk.platform.module.login.AccountLoginTest.find;
import static com.elvano.sdk.platform.module.login.AccountLoginTest.next;
import static com.elvano.sdk.platform.module.login.AccountLoginTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.callback.AccountCallback;
import com.elvano.sdk.platform.callback.AuthInfo;
import com.elvano.sdk.platform.config.SdkConfig;
import com.elvano.server.AccountServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Finding a password, from the account page's forgot link. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest implements AccountCallback {
	/**
	 * Set only when a login succeeds.
	 */
	private AuthInfo signedIn;
	private SdkActivity page;

	@Before
	public void startServer() throws Exception {
		System.setProperty("account.base_url", AccountServer.start());
	}

	public void onLoginSuccess(AuthInfo authInfo) {
		signedIn = authInfo;
	}

	/**
	 * Empty, so a refused login does not fail the test and can be checked by its toast.
	 */
	public void onLoginFailed(int code, String msg) {
	}

	private void tap(String text) throws Exception {
		// find returns null when no shown text matches, so a missing label throws here.
		find(page.getWindow().getDecorView(), text).performClick();
		settle();
	}

	/**
	 * Fills the first texts.length shown fields and returns every shown field. Called with no
	 * texts, it just lists them.
	 */
	private List<EditText> type(String... texts) {
		List<EditText> shown = fields(page.getWindow().getDecorView(), new ArrayList<EditText>());
		for (int i = 0; i < texts.length; i++) {
			shown.get(i).setText(texts[i]);
		}
		return shown;
	}

	/** The account page from the game's start, then its forgot link with the account typed. */
	private void forgot(String account) throws Exception {
		LoginManager.getInstance().login(Robolectric.buildActivity(Activity.class).setup().get(), this);
		page = next();
		tap("账号登录");
		page = next();
		// The account typed on the login page carries over to the forgot-account page.
		type(account);
		tap("找回密码");
		page = next();
		tap("下一步");
	}

	/** On to the new-password page of an account bound to a phone. */
	private void newPasswordPage(String account) throws Exception {
		forgot(account);
		page = next();
		settle();
		// The code the server recorded for this account.
		type(AccountServer.codes.get(account));
		tap("确定");
		page = next();
	}

	private void login(String username, String password) throws Exception {
		// The action key on the password field submits the login.
		type(username, password).get(1).onEditorAction(EditorInfo.IME_ACTION_NEXT);
		settle();
	}

	@Test
	public void boundAccountSetsANewPasswordByCodeAndLogsInWithIt() throws Exception {
		newPasswordPage("player8");
		type("newpass8");
		tap("确定");
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		page = next();
		// After the change the flow returns to the account login page.
		assertTrue(page.getIntent().getStringExtra("model").endsWith("AccountModel"));
		login("player8", "secret8");
		// The old password no longer works.
		assertEquals("Wrong password.", ShadowToast.getTextOfLatestToast());
		login("player8", "newpass8");
		assertNotNull(signedIn);
	}

	@Test
	public void accountWithoutPhoneShowsTheServicePhoneAndDialsIt() throws Exception {
		// no login yet in this run: no init config, the page's own service phone
		SdkConfig.getInstance().setInitConfig(null);
		forgot("player9");
		page = next();
		// The shown number and the dial intent below must agree: the intent is ACTION_DIAL with a
		// tel: URI of the same digits.
		assertNotNull(find(page.getWindow().getDecorView(), "客服电话：4001234567"));
		tap("拨打客服电话");
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4001234567", dial.getDataString());
	}

	@Test
	public void unknownAccountWrongCodeAndBadPasswordsAreRefused() throws Exception {
		forgot("nobody");
		assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
		// An unknown account only toasts and opens no page.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

		forgot("player8");
		page = next();
		settle();
		// A code other than the recorded one is refused.
		type("000000");
		tap("确定");
		assertEquals("Wrong code.", ShadowToast.getTextOfLatestToast());
		type(AccountServer.codes.get("player8"));
		tap("确定");
		page = next();
		// An empty new password is refused, then "abc" for being under six characters; the page
		// stays open.
		tap("确定");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		type("abc");
		tap("确定");
		assertEquals("密码长度不能小于6位", ShadowToast.getTextOfLatestToast());
		assertFalse(page.isFinishing());
	}

	@Test
	public void backFromEachPageReturnsToThePageBefore() throws Exception {
		newPasswordPage("player8");
		// From the new-password page, back steps through the code page and the forgot-account page
		// to the account login page.
		String[] before = {"ForgotCaptchaModel", "ForgotAccountModel", "AccountModel"};
		for (String model : before) {
			page.onBackPressed();
			assertTrue(page.isFinishing());
			page = next();
			assertTrue(page.getIntent().getStringExtra("model").endsWith(model));
		}

		forgot("player9");
		page = next();
		// For an account with no phone, back from the service-phone page returns to the
		// forgot-account page with the account still filled in.
		page.onBackPressed();
		page = next();
		assertTrue(page.getIntent().getStringExtra("model").endsWith("ForgotAccountModel"));
		assertEquals("player9", type().get(0).getText().toString());
	}
}
