package com.elvano.sdk.platform.module.login;

import android.view.View;

/**
 * The QR login page's button: closes the page and confirms the scanned login to the server.
 */
class QRLoginConfirmHandler implements View.OnClickListener {

	final QRLoginModel model;

	QRLoginConfirmHandler(QRLoginModel model) {
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		model.activity.finish();
		LoginManager.getInstance().reportScanLogin(model.activity, model.qrResult);
	}
}
