package com.elvano.sdk.platform.module.base.response;

/**
 * The account server's reply: whether the call succeeded, its status and its message.
 */
public class BaseResponse {

    private boolean success;
    private int status;
    private String desc;

    public boolean isSuccess() {
        return success;
    }

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }
}
