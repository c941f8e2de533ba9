/*
 * Holds a response message and a long result code, both package-private; msg has only a setter,
 * and toString prints both.
 */
package com.prinodor.dxtraffic.model;

public class BaseResp {
    String msg;

    @Override
    public String toString() {
        return "BaseResp{" +
                "msg='" + msg + '\'' +
                ", reslut=" + result +
                '}';
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getResult() {
        return result;
    }

    public void setResult(long result) {
        this.result = result;
    }

    long result;
}
