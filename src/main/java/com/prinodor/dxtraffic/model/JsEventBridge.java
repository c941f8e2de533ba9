/*
 * Exposes three JavaScript-callable methods that forward to a ProxyCallback listener and do
 * nothing while none is set. WebActivity sets itself as the listener and adds the bridge to its
 * WebView.
 */
package com.prinodor.dxtraffic.model;

import android.webkit.JavascriptInterface;

public class JsEventBridge {
    private ProxyCallback listener;
    @JavascriptInterface
    public void onFinishCurrent(){
        if(listener!=null){
            listener.onFinish();
        }
    }

    @JavascriptInterface
    public void onstartProxy(boolean active){
        if(listener!=null){
            listener.onstartProxy(active);
        }
    }
    @JavascriptInterface
    public void onAutoActive() {
        if(listener != null)
            listener.onAutoActive();
    }

    public void setListener(ProxyCallback listener) {
        this.listener = listener;
    }

    public static interface ProxyCallback{
        void onstartProxy(boolean active);

        void onFinish();

        void onAutoActive() ;
    }
}
