/*
 * Shows the toolbar as a GridView added straight onto the activity's decor view at margins x,y,
 * then fills it from the initConfig request. Only one grid is tracked: show first removes any
 * earlier one through hide. A tap is routed by the tapped InitConfig's kind to ChangeModel,
 * NoticeManager or UpgradeManager. Until a successful reply arrives, the grid has zero width and
 * no items.
 */
package com.elvano.sdk.platform.module.toolbar;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.sdk.platform.common.util.DensityUtil;
import com.elvano.sdk.platform.common.util.DeviceUtil;
import com.elvano.sdk.platform.common.util.HttpSender;
import com.elvano.sdk.platform.module.UiManager;
import com.elvano.sdk.platform.module.base.response.InitConfig;
import com.elvano.sdk.platform.module.base.response.InitResponse;
import com.elvano.sdk.platform.module.context.ContextHolder;
import com.elvano.sdk.platform.module.login.ChangeModel;
import com.elvano.sdk.platform.module.notice.NoticeManager;
import com.elvano.sdk.platform.module.upgrade.UpgradeManager;

/**
 * The platform's float window: the toolbar, one row of the account server's init-config items,
 * over the game's screen at x,y. Its login item signs out to the switch page (or in, there), its
 * notice item shows the player's notice, its protection item a guest's upgrade or the account's
 * protection.
 */
public class ToolbarWindow {

	private static final ToolbarWindow instance = new ToolbarWindow();

	private GridView grid;

	public static ToolbarWindow getInstance() {
		return instance;
	}

	public void show(final Activity activity, int x, int y) {
		hide();
		ContextHolder.getInstance().setContext(activity.getApplicationContext());
		// One cell is 120/625 of the screen size. For 1080 that is 207 px, so four items make the
		// grid 828 px wide.
		final int cell = DensityUtil.getScreenSize(activity) * 120 / 625;
		final GridView shown = new GridView(activity);
		shown.setColumnWidth(cell);
		shown.setBackgroundColor(0xCC333333);
		shown.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The checks run in order: login, notice, protection. The first match wins, and an
				// item that is none of these does nothing.
				InitConfig item = (InitConfig) parent.getItemAtPosition(position);
				if (item.isLoginItem()) {
					UiManager.getInstance().open(activity, ChangeModel.class.getName());
				} else if (item.isNoticeItem()) {
					NoticeManager.getInstance().showNotice(activity);
				} else if (item.isAccountProtect()) {
					UpgradeManager.getInstance().start(activity);
				}
			}
		});
		// The width starts at 0 and is set once the config reply says how many items there are.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = x;
		params.topMargin = y;
		((ViewGroup) activity.getWindow().getDecorView()).addView(shown, params);
		grid = shown;

		RequestParams request = new RequestParams();
		DeviceUtil.addCommonParams(request);
		// The reply configures the local shown grid, even if hide or a newer show has since
		// replaced it.
		new HttpSender().send(HttpRequest.HttpMethod.POST, "https://sdk.example/V4s/initConfig", request, new RequestCallBack() {
			public void handleResponse(InitResponse response) {
				if (response.isSuccess()) {
					// One column per config item, so all items sit in a single row.
					shown.setNumColumns(response.getConfigs().size());
					shown.getLayoutParams().width = cell * response.getConfigs().size();
					shown.setAdapter(new ToolbarAdapter(activity, response.getConfigs()));
				}
			}

			@Override
			public void onSuccess(Object result) {
				handleResponse((InitResponse) result);
			}
		});
	}

	public void hide() {
		// Does nothing when no grid is shown, so show can call it every time.
		if (grid != null) {
			((ViewGroup) grid.getParent()).removeView(grid);
			grid = null;
		}
	}
}
