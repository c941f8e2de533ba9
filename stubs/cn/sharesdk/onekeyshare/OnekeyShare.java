/*
 * Stand-in for the ShareSDK one-key share dialog (outside code): show() hands the title, text,
 * link and image link to Android's own share chooser, then tells the listener the share is done.
 * The settings a chooser has no use for (theme, site, venue, SSO) are taken and not used.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
	private String title;
	private String text;
	private String url;
	private String imageUrl;
	private PlatformActionListener callback;

	public void setSilent(boolean silent) {}
	public void setTheme(OnekeyShareTheme theme) {}
	public void setDialogMode() {}
	public void disableSSOWhenAuthorize() {}
	public void setTitleUrl(String titleUrl) {}
	public void setSite(String site) {}
	public void setSiteUrl(String siteUrl) {}
	public void setVenueName(String venueName) {}
	public void setVenueDescription(String venueDescription) {}
	public void setTitle(String title) { this.title = title; }
	public void setText(String text) { this.text = text; }
	public void setUrl(String url) { this.url = url; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public void setCallback(PlatformActionListener callback) { this.callback = callback; }

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, text + (url == null ? "" : " " + url) + (imageUrl == null ? "" : " " + imageUrl));
		context.startActivity(Intent.createChooser(send, title));
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("title", title);
		callback.onComplete(new Platform(), Platform.ACTION_SHARE, result);
	}
}
