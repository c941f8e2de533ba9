/*
 * Sends POST requests through HttpSender to AccountServer and checks which callback each reply
 * reaches. send() fires the request, then idles the main looper between 10 ms sleeps until a
 * callback has added to answers, for at most 200 rounds (about 2 seconds). The test removes each
 * answer right after its send, so the list is empty again and the next wait works.
 */
package com.elvano.sdk.platform.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.module.base.response.SessionResponse;
import com.elvano.server.AccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HttpSenderTest {
	/**
	 * Filled only by the callback: a SessionResponse on success, or the failure message String.
	 */
	private final List<Object> answers = new ArrayList<Object>();

	private void send(String route, RequestParams params, RequestCallBack callback) throws Exception {
		new HttpSender().send(HttpRequest.HttpMethod.POST, "https://sdk.example/V4s/" + route, params, callback);
		for (int i = 0; i < 200 && answers.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void replyBecomesTheTypeHandleResponseTakesAndBadRepliesFail() throws Exception {
		System.setProperty("account.base_url", AccountServer.start());
		RequestCallBack sessions = new RequestCallBack() {
			// onSuccess casts its result to SessionResponse, so a login reply must arrive already
			// converted to that type.
			public void handleResponse(SessionResponse response) {
				answers.add(response);
			}

			@Override
			public void onSuccess(Object result) {
				handleResponse((SessionResponse) result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				answers.add(msg);
			}
		};
		RequestParams params = new RequestParams();
		params.addBodyParameter("username", "player1");
		// The password is sent as the MD5 digest of the plain text.
		params.addBodyParameter("password", CryptUtils.getMD5("secret1"));
		send("login", params, sessions);
		SessionResponse reply = (SessionResponse) answers.remove(0);
		assertTrue(reply.isSuccess());
		assertEquals("10001", reply.getSession().getUuid());
		// 36 characters is the length of a hyphenated UUID string.
		assertEquals(36, reply.getSession().getSessionId().length());

		send("nosuchroute", params, sessions);
		// An unknown route fails with the message "HTTP 404".
		assertEquals("HTTP 404", answers.remove(0));
		send("showCaptcha", params, sessions);
		// Only onFailure adds a String, so this shows the showCaptcha reply did not come back as a
		// success.
		assertTrue(answers.remove(0) instanceof String);
	}
}
