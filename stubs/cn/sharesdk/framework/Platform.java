/*
 * Stand-in for the ShareSDK share library (outside code): the platform a share went to, here
 * Android's own share chooser.
 */
package cn.sharesdk.framework;

public class Platform {
	public static final int ACTION_SHARE = 1;
}
