/*
 * Shows a QR login confirmation page for the scan result in the "qr_result" extra. Confirm and
 * cancel go to handlers that hold this model and can read qrResult.
 */
package com.elvano.sdk.platform.module.login;

import android.content.Intent;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.BaseAccountModel;
import com.elvano.sdk.platform.module.login.view.QRLoginLayout;

public class QRLoginModel extends BaseAccountModel {

	private QRLoginLayout qrLoginLayout;

	String qrResult;

	public QRLoginModel(SdkActivity activity, Intent intent) {
		this.activity = activity;
		qrLoginLayout = new QRLoginLayout(this.activity);
		this.activity.setContentView(qrLoginLayout);

		// This is null when the intent has no such extra.
		qrResult = intent.getStringExtra("qr_result");

		qrLoginLayout.setLoginListener(new QRLoginConfirmHandler(this));
		qrLoginLayout.setCancelListener(new QRLoginCancelHandler(this));
	}

}
