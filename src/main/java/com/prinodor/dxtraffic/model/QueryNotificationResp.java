/*
 * Holds the result of a notification query: a status, an end time kept as a string and a flow
 * balance, each with a getter and setter, plus a toString that lists all three.
 */
package com.prinodor.dxtraffic.model;

public class QueryNotificationResp {

    /**
     * Stays 0 when the response never sets it.
     */
    private int status = 0;
    private String endTime;
    private int flowBalance;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getFlowBalance() {
        return flowBalance;
    }

    public void setFlowBalance(int flowBalance) {
        this.flowBalance = flowBalance;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("QueryNotificationResp{");
        sb.append("status=").append(status);
        sb.append(", endTime='").append(endTime).append('\'');
        sb.append(", flowBalance=").append(flowBalance);
        sb.append('}');
        return sb.toString();
    }
}
