/*
 * Converts between the SDK's request and response bodies and JSON text using org.json. Builders
 * read APP_ID from Constants and the device id from UuidUtils, and return an empty string if
 * building fails. Parsers fill a fresh model object and return it even when parsing stops part
 * way. A caller therefore never gets null and can only spot bad input from unset fields.
 */
package com.prinodor.dxtraffic.util;

import android.content.Context;

import com.prinodor.dxtraffic.constants.Constants;
import com.prinodor.dxtraffic.model.BaseResp;
import com.prinodor.dxtraffic.model.QueryNotificationResp;
import com.prinodor.dxtraffic.model.QueryOrderKeyResp;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {

    /**
     * 解析订单信息
     */

    public static QueryOrderKeyResp parseOrderKey(String jsonStr) {
        // getString throws at the first missing key, so fields before it are kept and later ones
        // stay at their defaults, including result, which is read last. A numeric port is coerced to
        // text, e.g. 8080 becomes "8080". keyEffectiveDuration alone is optional, and if it is
        // absent or JSON null it is left unset.
        QueryOrderKeyResp orderKeyResp = new QueryOrderKeyResp();
        try {
            JSONObject object = new JSONObject(jsonStr);
            // These values go only into the returned model; nothing here writes Constants.
            orderKeyResp.setOrderId(object.getString(Constants.QUERYORDERKEYRESP_ORDERID));
            orderKeyResp.setAccessToken(object.getString(Constants.QUERYORDERKEYRESP_ACESSTOKEN));
            orderKeyResp.setAppPackage(object.getString(Constants.QUERYORDERKEYRESP_APPPACKAGE));
            orderKeyResp.setOrderKey(object.getString(Constants.QUERYORDERKEYRESP_ORDERKEY));
            orderKeyResp.setDomain(object.getString(Constants.QUERYORDERKEYRESP_DOMAIN));
            orderKeyResp.setPort(object.getString(Constants.QUERYORDERKEYRESP_PORT));
            orderKeyResp.setMsg(object.getString(Constants.RESP_MSG));
            orderKeyResp.setPhone(object.getString(Constants.QUERYORDERKEYRESP_PHONE));
            orderKeyResp.setAppSecret(object.getString(Constants.QUERYORDERKEYRESP_DAPPSECRET));
            orderKeyResp.setAppId(object.getString(Constants.QUERYORDERKEYRESP_DAPPID));
            orderKeyResp.setResult(object.getLong(Constants.RESP_RESULT));
            if (!object.isNull(Constants.QUERYORDERKEYRESP_KEYEFFECTIVEDURATION)) {
                orderKeyResp.setKeyEffectiveDuration(object.getLong(Constants.QUERYORDERKEYRESP_KEYEFFECTIVEDURATION));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return orderKeyResp;
    }

    /**
     * 构建uuid和appid的json串
     */
    public static String buildCheckJson(Context context) {
        // If APP_ID is still null, org.json's put removes the key, so the text then holds only
        // uuid.
        JSONObject json = new JSONObject();
        String creatCheckJson = "";
        try {
            json.put(Constants.QUERYORDERKEYREQ_APPID, Constants.APP_ID);
            // On first use getUuid creates and stores a new id, so this call can write to storage
            // and preferences.
            json.put(Constants.QUERYORDERKEYREQ_UUID, UuidUtils.getUuid(context));
            // Prints the id to standard output whatever IS_LOG_ON says; buildCheckJsonSilent
            // builds the same text without this line.
            System.out.println("UUID:" + UuidUtils.getUuid(context));
            creatCheckJson = json.toString();
            LogUtils.logDebug("creatCheckJson-1-" + creatCheckJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return creatCheckJson;
    }

    /**
     * 构建uuid和appid的json串
     */
    public static String buildCheckJsonSilent(Context context) {
        JSONObject json = new JSONObject();
        String creatCheckJson = "";
        try {
            json.put(Constants.QUERYORDERKEYREQ_APPID, Constants.APP_ID);
            json.put(Constants.QUERYORDERKEYREQ_UUID, UuidUtils.getUuid(context));
            creatCheckJson = json.toString();
            LogUtils.logDebug("creatCheckJson-1-" + creatCheckJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return creatCheckJson;
    }

    /**
     * 构建关闭服务所需的json串
     */
    public static String buildStopServiceJson(String orderId, int type, Context context) {
        // The output holds appId and uuid first, then type as a JSON number and orderId as text; a
        // null orderId drops that key.
        JSONObject json = new JSONObject();
        String stopServiceJson = "";
        try {
            json.put(Constants.QUERYORDERKEYREQ_APPID, Constants.APP_ID);
            json.put(Constants.QUERYORDERKEYREQ_UUID, UuidUtils.getUuid(context));
            json.put(Constants.STOPSERVICE_TYPE, type);
            json.put(Constants.STOPSERVICE_ORDERID, orderId);
            stopServiceJson = json.toString();
            LogUtils.logDebug("creatCheckJson-1-" + stopServiceJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stopServiceJson;
    }


    /**
     * 共有返回解析
     */
    public static BaseResp parseBaseResponse(String respstr) {


        BaseResp baseResp = new BaseResp();
        try {
            JSONObject json = new JSONObject(respstr);
            // result is read before msg, so a response with a numeric result but no msg still
            // yields the result; if result is missing, neither field is set.
            baseResp.setResult(json.getLong(Constants.RESP_RESULT));
            baseResp.setMsg(json.getString(Constants.RESP_MSG));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return baseResp;
    }

    /**
     * 构建初始化json
     */
    public static String buildInitReportJson(Context context) {
        // channelId, mac, model and idfa are always sent as empty strings and osType as the string
        // 1, so the server sees every key even when no value is known.
        JSONObject json = new JSONObject();
        String initReportJson = "";
        try {
            json.put(Constants.INITREQ_APPID, Constants.APP_ID);
            json.put(Constants.INITREQ_UUID, UuidUtils.getUuid(context));
            json.put(Constants.INITREQ_CHANNEL_ID, "");
            json.put(Constants.INITREQ_MAC, "");
            json.put(Constants.INITREQ_IMSI, NetworkUtil.getImsi(context));
            json.put(Constants.INITREQ_IMEI, NetworkUtil.getImei(context));
            json.put(Constants.INITREQ_OSTYPE, "1");
            json.put(Constants.INITREQ_APP_VERSION, Constants.SDK_VERSION);
            //json系统信息
            json.put(Constants.INITREQ_FACTORY, NetworkUtil.getManufacturer());
            json.put(Constants.INITREQ_MODEL, "");
            // Appending an empty string sends the network type as text, for example "3" rather
            // than 3.
            json.put(Constants.INITREQ_NETWORKTYPE, NetworkUtil.getNetworkType(context) + "");
            json.put(Constants.INITREQ_ANDROIDID, NetworkUtil.getAndroidId(context));
            json.put(Constants.INITREQ_IDFA, "");
            initReportJson = json.toString();
            LogUtils.logDebug("initReport-1-" + initReportJson);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return initReportJson;
    }


    /**
     * All three keys are required and are read in the order status, endTime, flowBalance, and a
     * missing key leaves the later fields at their defaults. getInt also accepts numeric text and
     * cuts a fractional value such as 12.7 to 12.
     */
    public static QueryNotificationResp parseFlowBalance(String jsonStr) {
        QueryNotificationResp notificationResp = new QueryNotificationResp();
        try {
            JSONObject object = new JSONObject(jsonStr);
            notificationResp.setStatus(object.getInt("status"));
            notificationResp.setEndTime(object.getString("endTime"));
            notificationResp.setFlowBalance(object.getInt("flowBalance"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return notificationResp;
    }
}
