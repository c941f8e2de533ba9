/*
 * Stand-in for the SuperSDK sign-in and billing SDK (outside code, not rebuilt): its generic
 * invoke channel, which keeps what it is handed.
 */
package com.supersdk.openapi;

import java.util.Map;

public class SuperSDK {
	public static void invoke(String module, String method, Map<String, Object> params) {
		SuperSdkOpenApi.getInstance().keep("invoke " + module + "." + method, String.valueOf(params));
	}
}
