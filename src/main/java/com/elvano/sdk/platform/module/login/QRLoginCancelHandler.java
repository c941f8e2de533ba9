package com.elvano.sdk.platform.module.login;

import android.view.View;

/**
 * The QR login page's other link: returns without confirming.
 */
class QRLoginCancelHandler implements View.OnClickListener {

	final QRLoginModel model;

	QRLoginCancelHandler(QRLoginModel model) {
		this.model = model;
	}

	@Override
	public void onClick(View v) {
		model.activity.finish();
	}
}
