/*
 * Drives AndroidSDK.sdkcommand with "prefix::cmd|key|value|..." lines on a Robolectric-built
 * MainActivity. It checks two things: the replies the SDK queues on FancyGLRenderer.mMessages, and
 * the entries in SuperSdkOpenApi's kept list, read here as an ordered log of the calls the SDK
 * received. All of this state is static, so each test starts by resetting it.
 */
package com.Drabeto.F3D;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.supersdk.framework.ErrorCode;
import com.supersdk.framework.GameData;
import com.supersdk.openapi.SuperSdkOpenApi;
import com.veltatia.wzqj.FancyGLRenderer;
import com.veltatia.wzqj.FancyMessage;
import com.veltatia.wzqj.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidSDKTest {
	private AndroidSDK sdk;
	/**
	 * One instance is shared by the whole test run, so a test that changes its pay answer sets it
	 * back before it ends.
	 */
	private final SuperSdkOpenApi superSdk = SuperSdkOpenApi.getInstance();

	@Before
	public void startGame() {
		FancyGLRenderer.mMessages.clear();
		AndroidSDK.initLuaok = "";
		MainActivity.initsdkok = "false";
		MainActivity.gameData = new GameData();
		// The setup runs onCreate, which publishes UIGlobal and starts SDK init, before the
		// handler under test is taken.
		sdk = Robolectric.buildActivity(MainActivity.class).setup().get().mSdk;
	}

	/**
	 * Drains the queue, so each call returns only the replies queued since the previous call.
	 */
	private List<String> replies() {
		List<String> replies = new ArrayList<String>();
		for (FancyMessage message : FancyGLRenderer.mMessages) {
			// Every reply to the scripts must be a type-26 message.
			assertEquals(26, message.mType);
			replies.add(message.mStr);
		}
		FancyGLRenderer.mMessages.clear();
		return replies;
	}

	private String lastKept() {
		return superSdk.kept.get(superSdk.kept.size() - 1);
	}

	@Test
	public void initHandshakeCompletesWhicheverSideIsFirst() {
		// The scripts ask first while SDK init has not finished, so no reply may come yet.
		MainActivity.initsdkok = "false";
		sdk.sdkcommand("super::cmd|init");
		assertTrue(replies().isEmpty());
		// A second activity's onCreate runs the init callback, which now sends the pending reply.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("[return{event='initsdkok',sdk = 'super'}]", replies().toString());

		// Clearing initLuaok and asking again while initsdkok is already "true" gets the reply at
		// once: the handshake completes from either side.
		AndroidSDK.initLuaok = "";
		sdk.sdkcommand("super::cmd|init");
		assertEquals("[return{event='initsdkok',sdk = 'super'}]", replies().toString());
	}

	@Test
	public void gameDataAndGameEventsReachTheSdk() {
		// gamedata stores each key/value pair in MainActivity.gameData, and gameenter reports all
		// of them.
		sdk.sdkcommand("super::cmd|gamedata|serverid|s1|servername|One|roleid|r1|rolename|Ann|rolelevel|3|jobid|7|xingbie|f|clubid|c9|clubname|Club");
		sdk.sdkcommand("super::cmd|gameenter|rolecreatetime|100");
		assertTrue(lastKept(), lastKept().startsWith("onEnterGame {serverId=s1, serverName=One, roleId=r1, roleName=Ann, roleLevel=3, professionid=7"));
		assertTrue(lastKept().contains("gender=f") && lastKept().contains("partyid=c9, partyname=Club") && lastKept().endsWith("roleCreateTime=100}"));
		// Only the given keys change: the server becomes s2, while the club c9 from the earlier
		// call is still reported below.
		sdk.sdkcommand("super::cmd|gamedata|serverid|s2|rolelevel|3");
		sdk.sdkcommand("super::cmd|gamelevelup|level|4|rolelevelmtime|200");
		assertTrue(lastKept(), lastKept().startsWith("onLevelUp {serverId=s2") && lastKept().contains("roleLevel=4")
				&& lastKept().contains("partyid=c9") && lastKept().endsWith("roleLevelMTime=200}"));
		sdk.sdkcommand("super::cmd|gamecreaterole|rolecreatetime|300");
		assertTrue(lastKept().startsWith("onCreatRole") && lastKept().contains("roleCreateTime=300"));
		sdk.sdkcommand("super::cmd|gamemainpage");
		sdk.sdkcommand("super::cmd|gamecheckbegin");
		sdk.sdkcommand("super::cmd|gamecheckend");
		sdk.sdkcommand("super::cmd|gamelogin");
		// The last four calls, one per command sent above.
		List<String> last = superSdk.kept.subList(superSdk.kept.size() - 4, superSdk.kept.size());
		assertTrue(last.get(0).startsWith("onOpenMainPage {"));
		assertEquals("[onGameCheckVersionBegin , onGameCheckVersionEnd true, onEnterLoginView ]", last.subList(1, 4).toString());
	}

	@Test
	public void queriesAnswerWithTheSdkValuesEscaped() {
		sdk.sdkcommand("super::cmd|checkopenfun");
		sdk.sdkcommand("super::cmd|getextend");
		sdk.sdkcommand("super::cmd|getCollectionData");
		List<String> replies = replies();
		// An SDK value that is empty comes back as '' rather than being left out.
		assertEquals("return{event='checkopenfun', sdk = 'super', yonghu = 'yonghu', kefu = '', bbs = 'bbs'}", replies.get(0));
		// The quote in the SDK's value reaches the script as \' so the returned text still parses.
		assertEquals("return{event='getextend', sdk = 'super', extend = 'channel\\'s ext'}", replies.get(1));
		assertTrue(replies.get(2), replies.get(2).matches("return\\{event='getCollectionData',sdk='super', device_name='[^']+',bundle_id='com.veltatia.wzqj',idfv='"
				+ superSdk.getDeviceUUID() + "',os_version='15',.*network='mobile',idfa=''}"));
	}

	@Test
	public void pagesOpenOnlyWhereOffered() {
		int before = superSdk.kept.size();
		sdk.sdkcommand("super::cmd|openforum");
		sdk.sdkcommand("super::cmd|openusercenter");
		sdk.sdkcommand("super::cmd|opencustomerservice");
		List<String> kept = superSdk.kept.subList(before, superSdk.kept.size());
		// Three commands lead to only two calls: opencustomerservice records none.
		assertEquals(2, kept.size());
		assertTrue(kept.get(0).startsWith("openForum") && kept.get(1).startsWith("enterPlatformCenter"));
	}

	@Test
	public void payAnswersUnpaidUnlessTheTestSetsTheAnswer() {
		// "$" in a value becomes "|" in the SDK call, so "a$b" arrives as "a|b", because "|"
		// itself separates the command's fields.
		sdk.sdkcommand("super::cmd|pay|price|600|productid|a$b|orderid|o1|channelid|1");
		assertEquals("pay 600 a|b o1 1", lastKept());
		// With no answer set, the SDK answers FAILED, which becomes success='false' with msg
		// 'unpaid'.
		assertEquals("[return{event='pay', sdk = 'super', success='false', msg = 'unpaid', code = '" + ErrorCode.FAILED + "'}]", replies().toString());

		superSdk.setPayAnswer(ErrorCode.SUCCESS, "order-7");
		sdk.sdkcommand("super::cmd|pay|price|600|productid|p|orderid|o2|channelid|1");
		// Set back straight away so later tests see the default answer; the replies for o2 are
		// already queued.
		superSdk.setPayAnswer(ErrorCode.FAILED, null);
		List<String> replies = replies();
		// A successful payment gives two replies: first the order-id event carrying the SDK's
		// order, then a plain success.
		assertTrue(replies.get(0).startsWith("return{event='pay_orderid_success', sdk = 'super', success='true'") && replies.get(0).endsWith("orderId = 'order-7'}"));
		assertTrue(replies.get(1).contains("success='true'"));
	}

	@Test
	public void floatWindowExitLogoutAndCoinCalls() {
		sdk.sdkcommand("super::cmd|floatwin|show|true|x|10|y|20");
		assertEquals("openFloatWindow 10,20", lastKept());
		// Only the exact text "true" opens the window; "1" closes it.
		sdk.sdkcommand("super::cmd|floatwin|show|1|x|10|y|20");
		assertEquals("closeFloatWindow ", lastKept());
		sdk.sdkcommand("super::cmd|logout");
		assertTrue(lastKept().startsWith("logout "));

		sdk.sdkcommand("super::cmd|gamedata|serverid|s1|servername|One|roleid|r1|rolename|Ann|rolelevel|3");
		// isPositiver 1 reports a gain and 0 a consumption. The count 5 becomes balancechange, and
		// vip_grade is 0 because gamedata set none.
		sdk.sdkcommand("super::cmd|smrh|isPositiver|1|count|5|balance|10");
		assertTrue(lastKept(), lastKept().startsWith("invoke platform.gainGameCoin {") && lastKept().contains("role_id=r1")
				&& lastKept().contains("server_id=s1") && lastKept().contains("balancechange=5") && lastKept().contains("vip_grade=0"));
		sdk.sdkcommand("super::cmd|smrh|isPositiver|0|count|5|balance|5");
		assertTrue(lastKept().startsWith("invoke platform.consumeGameCoin {"));
		sdk.sdkcommand("super::cmd|changeName|name|x");
		assertEquals("invoke platform.changeUserName {name=x}", lastKept());

		// exit asks for confirmation in a dialog instead of closing at once.
		sdk.sdkcommand("super::cmd|exit");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("确定要退出么", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void shareOpensTheChooserThenReportsComplete() {
		// The title becomes the subject, and the text and titleurl are joined with one space.
		sdk.sdkcommand("share::cmd|share|title|T|text|hello|titleurl|http://t.example/");
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("T", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("hello http://t.example/", send.getStringExtra(Intent.EXTRA_TEXT));
		// Completion is reported as soon as the chooser is started.
		assertEquals("[return{event='share',sdk='share',code=1, error='onComplete'}]", replies().toString());
	}

	@Test
	public void loginReplyBecomesTheLoginEventAndOpensTheFloatWindow() {
		sdk.sdkcommand("super::cmd|login");
		// A successful login reply is parsed as JSON. The user id and the data object go into
		// gameData, the ticket goes to the scripts, and the float window opens at 0,0.
		superSdk.loginCallBack.onFinished("{userinfo:{user_id:'u1',login_sdk_name:'yz'},osdk_ticket:'tk',data:{a:1}}", ErrorCode.SUCCESS);
		assertEquals("[return{event='login', sdk = 'super', deviceid='" + superSdk.getDeviceUUID()
				+ "', osdk_ticket = 'tk', channel_id = '0', logindata = ''}]", replies().toString());
		assertEquals("openFloatWindow 0,0", lastKept());
		assertTrue(MainActivity.gameData.toString().contains("accountId=u1, loginData={\"a\":1}"));

		// A failed login sends nothing to the scripts.
		superSdk.loginCallBack.onFinished("refused", ErrorCode.FAILED);
		assertTrue(replies().isEmpty());
	}

	@Test
	public void statisticsAndYayaGetTheirRawText() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Captures standard output; the finally block restores it even if a command throws.
		System.setOut(new PrintStream(printed, true));
		try {
			sdk.sdkcommand("statistics::cmd|event|id|1");
			sdk.sdkcommand("yaya::cmd|login");
		} finally {
			System.setOut(out);
		}
		// Each of the two commands prints its whole line and then the part after "::", and neither
		// replies.
		assertEquals("statistics::cmd|event|id|1\ncmd|event|id|1\nyaya::cmd|login\ncmd|login\n", printed.toString());
		assertFalse(printed.toString().contains("return{"));
	}
}
