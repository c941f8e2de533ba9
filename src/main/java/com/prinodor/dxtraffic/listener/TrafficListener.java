package com.prinodor.dxtraffic.listener;

import com.prinodor.dxtraffic.model.TrafficEvent;

/**
 * 流量服务状态监听
 */
public interface TrafficListener {

    /**
     * 状态改变
     *
     * @param status code
     * @param event  状态对象
     */
    void onStatusChanged(int status, TrafficEvent event);
}
