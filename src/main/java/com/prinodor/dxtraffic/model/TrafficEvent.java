/*
 * Record of an order's traffic state in public fields: a status byte, balances, the flow used
 * today, a description and reserved slots. toString prints the first five fields and omits the
 * reserved ones.
 */
package com.prinodor.dxtraffic.model;

public class TrafficEvent {
    public byte orderStatus;
    public int orderBalance;
    public int todayUsedFlow;
    public long activityFlowBalance;
    public String description;
    public String reservedText;
    public int reservedInt1 = 0;
    public int reservedInt2;

    @Override
    public String toString() {
        return "TrafficEvent{" +
                "orderStatus=" + orderStatus +
                ", orderBalance=" + orderBalance +
                ", todayUserdFlow=" + todayUsedFlow +
                ", activityFlowBalance=" + activityFlowBalance +
                ", des='" + description + '\'' +
                '}';
    }
}
