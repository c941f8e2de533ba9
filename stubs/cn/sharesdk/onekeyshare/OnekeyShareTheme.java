/* Stand-in for the ShareSDK share library (outside code): its dialog themes. */
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
	CLASSIC
}
