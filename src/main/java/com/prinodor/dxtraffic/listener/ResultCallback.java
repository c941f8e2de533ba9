package com.prinodor.dxtraffic.listener;

/**
 * 流量服务回调监听
 */
public interface ResultCallback {

    /**
     * 成功
     */
    void onSuccess();

    /**
     * 失败
     */
    void onFailure();
}
