/*
 * Shows the result of a completed real-name check. It displays the name, the card number and a
 * label for the ID type, all taken from the intent extras. Clicks go to
 * RealNameSuccessClickListener.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;
import android.view.View;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseAccountModel;
import com.elvano.sdk.platform.module.login.view.RealNameSuccessView;

/**
 * 实名认证成功页面
 *
 */
public class RealNameSuccessModel extends BaseAccountModel {

    public RealNameSuccessModel(SdkActivity activity, Intent intent) {
        this.activity = activity;
        String realName = intent.getStringExtra("real_name");
        String realCard = intent.getStringExtra("real_card");
        // A missing id_type gives 1, which selects the first label.
        int idType = intent.getIntExtra("id_type", 1);
        RealNameSuccessView realNameSuccessView = new RealNameSuccessView(this.activity);
        String idTypeName = getIdTypeName(idType);
        realNameSuccessView.showResult(realName, idTypeName, realCard);
        // successClickListener is declared below the constructor, but field initializers run
        // before the constructor body, so it is already set here.
        realNameSuccessView.setClickListener(successClickListener);
        this.activity.setContentView(realNameSuccessView);
    }

    private View.OnClickListener successClickListener = new RealNameSuccessClickListener(this);

    /**
     * Maps ID type codes 1 to 5 to their labels. Any other code, such as 0 or 6, falls back to the
     * same label as 1, so the result is never empty.
     */
    private String getIdTypeName(int idType) {
        String idTypeName = "";
        switch (idType) {
            case 1:
                idTypeName = "身份证";
                break;
            case 2:
                idTypeName = "港澳台居民往来内地通行证";
                break;
            case 3:
                idTypeName = "港澳台身份证";
                break;
            case 4:
                idTypeName = "护照";
                break;
            case 5:
                idTypeName = "军人/警察身份证";
                break;
            default:
                idTypeName = "身份证";
                break;

        }
        return idTypeName;
    }

}
