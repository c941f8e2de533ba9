/*
 * Stand-in for the QQ sign-in SDK's answer interface (outside code of the QQ app, a sign-in
 * service that is not rebuilt here): Tencent answers a login through it.
 */
package com.tencent.tauth;

public interface IUiListener {

    /** The player agreed: the answer is a JSONObject with "openid" and "access_token". */
    void onComplete(Object response);

    void onCancel();
}
