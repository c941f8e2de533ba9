/*
 * Stand-in for the SuperSDK sign-in and billing SDK (outside code, not rebuilt): the keys of its
 * platform configuration.
 */
package com.supersdk.framework;

public class SuperSdkPublicVariables {
	public static final String EXT = "ext";
}
