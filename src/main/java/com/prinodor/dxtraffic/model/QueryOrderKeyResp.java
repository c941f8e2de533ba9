/*
 * Holds the result of an order key lookup: order id, package, order key, proxy domain and port as
 * strings, result code, message, phone and key lifetime, plus accessToken, appId and appSecret.
 * Every field has a getter and setter except keyEffectiveDuration, which has only a setter. result
 * and keyEffectiveDuration are boxed Longs, so they stay null when the response leaves them out.
 */
package com.prinodor.dxtraffic.model;

public class QueryOrderKeyResp {
    /**
     * accessToken, appId and appSecret have accessors but are not part of toString.
     */
    private String orderId, appPackage, orderKey, domain, port, accessToken, appId, appSecret;

    @Override
    public String toString() {
        return "QueryOrderKeyResp{" +
                "orderId='" + orderId + '\'' +
                ", appPackage='" + appPackage + '\'' +
                ", orderKey='" + orderKey + '\'' +
                ", domain='" + domain + '\'' +
                ", port='" + port + '\'' +
                ", keyEffectiveDuration=" + keyEffectiveDuration +
                ", result=" + result +
                ", msg='" + msg + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns null when no result was set, unlike BaseResp, whose result is a primitive.
     */
    public Long getResult() {
        return result;
    }

    public void setResult(Long result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private String msg;
    private String phone;
    private Long result;

    /**
     * Has no getter; toString is its only reader.
     */
    public void setKeyEffectiveDuration(Long keyEffectiveDuration) {
        this.keyEffectiveDuration = keyEffectiveDuration;
    }

    private Long keyEffectiveDuration;

    public String getAppPackage() {
        return appPackage;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getOrderKey() {
        return orderKey;
    }

    public void setOrderKey(String orderKey) {
        this.orderKey = orderKey;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }
}
