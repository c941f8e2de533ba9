/*
 * Feeds a list of InitConfig entries to an Android list or grid widget and builds one
 * ToolbarItemView per row. The adapter keeps its own copy of the entries, so later changes to the
 * caller's list are not seen until setItems replaces the copy and calls notifyDataSetChanged. Each
 * getView call loads the row icon from its URL. It then takes the title and badge from the
 * signed-in account and from NoticeManager at that moment, so rows show login state as of when
 * they are drawn.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvano.android.framework.BitmapUtils;
import com.elvano.android.framework.bitmap.BitmapDisplayConfig;
import com.elvano.sdk.platform.common.util.DrawableLoader;
import com.elvano.sdk.platform.config.SdkConfig;
import com.elvano.sdk.platform.module.base.Accounts;
import com.elvano.sdk.platform.module.base.response.InitConfig;
import com.elvano.sdk.platform.module.notice.NoticeManager;

import java.util.ArrayList;
import java.util.List;

public class ToolbarAdapter extends BaseAdapter {
	
	/**
	 * Owned copy filled by the constructor and by setItems; getItems returns this same list, so
	 * edits through it change the rows without notifying the widget.
	 */
	private List<InitConfig> items = new ArrayList<InitConfig>();
	private Context context;

	public ToolbarAdapter(Context context,List<InitConfig> items) {
		if (items != null) {
			this.items.addAll(items);
		}
		this.context = context;
	}
	
	/**
	 * Throws IndexOutOfBoundsException for a position outside 0 to getCount()-1.
	 */
	public InitConfig getInitConfig(int position) {
		return this.items.get(position);
	}
	
	public List<InitConfig> getItems(){
		return items;
	}
	
	public void setItems(List<InitConfig> items) {
		this.items.clear();
		if (items != null) {
			this.items.addAll(items);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getInitConfig(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ToolbarItemView view = null;
		// A recycled convertView is cast directly, so the widget must only hand back views this
		// adapter created.
		if (convertView == null) {
			view = new ToolbarItemView(context);
		} else {
			view = (ToolbarItemView) convertView;
		}
		final InitConfig item = getInitConfig(position);
		// The same default toolbar icon serves as the placeholder while the URL loads and as the
		// fallback if loading fails.
		BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
		displayConfig.setLoadFailedDrawable(DrawableLoader.getDrawable(context, "yzsdk_icon/toolbar_item_default"));
		displayConfig.setLoadingDrawable(DrawableLoader.getDrawable(context, "yzsdk_icon/toolbar_item_default"));
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.display(view.getIconView(), item.getIconUrl(), displayConfig);
		view.setTitle(item.getName());
		// Cleared first because a recycled view may still show the badge of an earlier row.
		view.setBadgeVisible(false);
		Accounts account = SdkConfig.getInstance().getAccounts();
		// Login entries get one title while an account is signed in and another when none is.
		if (item.isLoginItem()) {
			view.setTitle(account != null ? "注销" : "登录");
		}
		// Guest accounts get the upgrade title; no account and every non-guest account type get
		// the protection title.
		if (item.isAccountProtect()) {			
			if (account == null) {
				view.setTitle("账号保护");
			} else {
				if (account.isGuest()) {
					view.setTitle("账号升级");
				} else {
					int type = account.getType();
					if (type == 2 || type == 11) {
						view.setTitle("账号保护");
					} else {
						view.setTitle("账号保护");
					}
				}
			}
		}
		
		if (item.isNoticeItem() && NoticeManager.getInstance().hasNewNotice()) {
			view.setBadgeVisible(true);
		}
		
		return view;
	}

}
