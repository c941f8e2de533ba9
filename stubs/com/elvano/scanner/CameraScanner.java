/*
 * Stand-in for the device's camera QR scanner (a device; not rebuilt): the text it reads goes to
 * the account SDK's QR login page as the extra "qr_result", as a capture screen hands on the code
 * it decoded. The start's "scan TEXT" line plays a scan.
 */
package com.elvano.scanner;

import android.content.Context;
import android.content.Intent;

import com.elvano.sdk.platform.SdkActivity;
import com.elvano.sdk.platform.module.login.QRLoginModel;

public class CameraScanner {

	public static void scan(Context context, String text) {
		context.startActivity(new Intent(context, SdkActivity.class).putExtra("model", QRLoginModel.class.getName()).putExtra("qr_result", text));
	}
}
