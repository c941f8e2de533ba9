/*
 * Shows the real-name verification page in one of three modes chosen by the "real_type" extra, and
 * records whether the user may skip it. Mode 1 shows a skip button. Mode 2 and every other value
 * hide the skip button and require verification, each with its own notice text. Both the confirm
 * button and the editor actions go to RealNameConfirmHandler.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.common.util.StatsUtils;
import com.elvano.sdk.platform.config.SdkConfig;
import com.elvano.sdk.platform.module.BaseAccountModel;
import com.elvano.sdk.platform.module.base.response.InitConfig;
import com.elvano.sdk.platform.module.login.view.RealNameInputListener;
import com.elvano.sdk.platform.module.login.view.RealNameLoginView;

/**
 * 实名认证页面
 *
 */
public class RealNameModel extends BaseAccountModel {

    RealNameLoginView realNameView;
    private RealNameInputListener realNameListener = new RealNameConfirmHandler(this);
    private View.OnClickListener realNameClickListener = new RealNameSkipClickListener(this);
    private int realType = 1;//实名认证类型，1为可跳过实名认证，2为强制实名认证，其他数值为充值前实名认证
    private boolean realNameRequired = true;

    public RealNameModel(SdkActivity activity, Intent intent) {
        this.activity = activity;
        // A missing extra gives 2, the mode without skipping, so the field's initial value of 1
        // never survives construction.
        realType = intent.getIntExtra("real_type", 2);
        StatsUtils.logEvent(activity, "身份认证", "identity");
        realNameView = new RealNameLoginView(activity);
        InitConfig initConfig = SdkConfig.getInstance().getInitConfig();
        if (1 == realType) {
            realNameView.setSkipVisible(true);
            realNameView.setSkipClickListener(realNameClickListener);
            // This is the only place realNameRequired becomes false: mode 1 with an init config
            // whose value is "2", which also disables name input. For example, real_type 1 with
            // value "2" makes isSkippable return true, while real_type 2 always returns false.
            if (initConfig != null && "2".equals(initConfig.getValue())) {
                realNameView.setNameInputEnabled(false);
                realNameRequired = false;
            } else {
                realNameView.setNameInputEnabled(true);
                realNameRequired = true;
            }
            realNameView.showNotice("按文化部《网络游戏管理暂行办法》要求，网络游戏用户需要进行实名认证，"
                    + "请先实名认证后再进入游戏。", 0);
        } else if (2 == realType) {
            realNameView.setNameInputEnabled(true);
            realNameView.setSkipVisible(false);
            realNameView.showNotice("按文化部《网络游戏管理暂行办法》要求，网络游戏用户需要进行实名认证。", 37);
            realNameRequired = true;
        } else {
            realNameView.setNameInputEnabled(true);
            realNameView.setSkipVisible(false);
            realNameView.showNotice("按文化部《网络游戏管理暂行办法》要求，网络游戏用户需要进行实名认证方可充值，请完成实名认证后再次尝试充值。", 10);
            realNameRequired = true;
        }

        this.activity.setContentView(realNameView);
        realNameView.setConfirmListener(realNameListener);
        // The same listener is bound to the editor actions, so input fields can trigger the
        // confirm path as well as the button.
        realNameView.bindEditorListeners(this.activity, realNameListener);

    }

    @Override
    public boolean isSkippable() {
        return !realNameRequired;
    }
}
