/*
 * Bridges a pipe-separated text command interface to the VPN proxy manager and reports results
 * back as "return{...}" strings. The command method parses key and value pairs and requires a
 * successful "init" before any other command works. Init registers a local broadcast receiver,
 * initializes VpnProxyManager with UIGlobal.active, and may start a cached order request. Later
 * commands call the manager directly, while the receiver turns the manager's broadcasts into
 * replies. Every reply goes through sendMessage onto FancyGLRenderer.mMessages. OrderRequestTask
 * fetches order data in the background and begins the agent when the fetch succeeds.
 */
package com.Drabeto.F3D;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.veltatia.wzqj.FancyGLRenderer;
import com.veltatia.wzqj.FancyMessage;
import com.veltatia.wzqj.UIGlobal;
import com.prinodor.dxtraffic.constants.Constants;
import com.fenberix.vpnsdk.core.VpnProxyException;
import com.fenberix.vpnsdk.core.VpnProxyManager;

import java.util.Hashtable;

public class SDKTraffic {
    /**
     * Stays false until an init command completes, and gates every other command.
     */
    private static boolean mInited = false;
    public static  BroadcastReceiver mVpnReceiver;
    /**
     * Holds the most recently started order request; each new request replaces this reference.
     */
    public static OrderRequestTask mOrderTask;
    private static TextView mExceptionTv;
    public TextView mStatusTv;
    public static BroadcastReceiver managerVpnReceiver;
    /**
     * Input alternates keys and values; for example "cmd|init|appid|A|vpnname|K|delay|5" yields
     * cmd=init, appid=A, vpnname=K, delay=5. A "cmd" key must be present. Returns 0 on success and
     * 1 when not initialized, when init is repeated, or when an order request throws.
     */
    public static int command(String cmdstr) {

        boolean ret = true;
        String[] cmds = cmdstr.split("\\|");
        String cmd = "";
        Hashtable<String, String> ht = new Hashtable<String, String>();
        // Reads tokens in pairs and stops one short of the end, so an odd trailing token is
        // dropped: "cmd|init|x" has three tokens, only i=0 runs, and "x" is ignored. A repeated
        // key keeps its last value.
        for (int i = 0; i < cmds.length - 1; i += 2) {
            ht.put(cmds[i], cmds[i + 1]);
        }
        cmd = ht.get("cmd");
        if(cmd.equals("init"))
        {
            // A second init returns 1 without registering another receiver or reinitializing the
            // manager.
            if(mInited)
                return 1;
            String appid = ht.get("appid");
            String key = ht.get("vpnname");
            // A missing or non-numeric delay throws NumberFormatException here, before any init
            // step runs.
            int settime = Integer.parseInt(ht.get("delay"));
            if (ht.get("iswifimode") == "true") {
            }
            if (ht.get("test") == "true") {
            }
            initTrafficOrderBroadcast();
            VpnProxyManager.getInstance().init(UIGlobal.active, appid, key, settime);
            trafficToCache();
            // This is set only after all three steps, so a throw above leaves init open to retry.
            mInited = true;
        }
        // A successful init falls through to this point, matches none of the command names below,
        // and returns 0.
        if (!mInited)
            return 1;
        if (cmd.equals("requestordersdata")) {
            Log.d("TrafficSdk", "requestordersdata");
            // If the token or orderid key is absent, these values are null and are passed on as
            // null.
            String token = ht.get("token");
            String orderid = ht.get("orderid");
            try {
                 // On VpnProxyException the reply's code is the SDK's exception code, in place of
                 // the order, and the caller gets 1.
                 String code = VpnProxyManager.getInstance().requestOrdersData(token, orderid);
                sendMessage("return{event='requestordersdata',sdk='traffic',code='" + code + "'}");
            } catch (VpnProxyException e) {
                e.printStackTrace();
                sendMessage("return{event='requestordersdata',sdk='traffic',code='" + e.getExceptionCode() + "'}");
                ret = false;
            }

        }
        else if (cmd.equals("startproxyweb")) {
            VpnProxyManager.getInstance().startProxyWeb(UIGlobal.active);
        }
        else if (cmd.equals("beginagent")) {
            // Begins the agent only when the SDK reports it is initialized and no agent is
            // running; otherwise it just logs, and the call still returns 0.
            if (Constants.IS_INIT && !VpnProxyManager.IS_AGENT)
                VpnProxyManager.getInstance().beginAgent();
            else
                System.out.println("not init or agent is not allow begin");

        }
        else if (cmd.equals("stopagent")) {
            if (Constants.IS_INIT && VpnProxyManager.IS_AGENT)
                VpnProxyManager.getInstance().stopAgent();
            else
                System.out.println("not init or agent is not allow stop");
        }
        else if (cmd.equals("querynotification")) {
            VpnProxyManager.getInstance().queryNotification(UIGlobal.active);
        }
        else if (cmd.equals("destory")) {
            VpnProxyManager.getInstance().destroy();
        }
        else if (cmd.equals("checkopenfun")) {
            // Echoes the extend value back, so the caller can test whether this SDK is present; a
            // missing key appears as the text null, because string concatenation renders a null
            // value that way.
            String extend = ht.get("extend");
            sendMessage("return{event='checkopenfun',sdk='traffic',exist='true',extend='" + extend + "'}");
        }


        // ret changes only on a failed order request, so unknown command names also return 0.
        return ret ? 0 : 1;
    }

        /**
         * Builds a receiver that maps each VPN SDK action to a reply or an action, then registers
         * it with LocalBroadcastManager, so only broadcasts sent through that in-process manager
         * reach it. Each call creates and registers a new receiver, and only the init guard
         * prevents duplicates.
         */
        private static void initTrafficOrderBroadcast() {

        mVpnReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                Bundle data = intent.getExtras();
                // A switch on a String throws NullPointerException for a null action. Actions
                // without a case, including the connectivity change added to the filter, pass
                // through with no effect.
                switch (action) {
                    case "com.fenberix.vpnsdk.ORDER":
                        String orderId = data.getString("vpn.order.id");
                        String appPackage = data.getString("vpn.order.app.package");
                        String appName = data.getString("vpn.order.app.name");
                        // Missing status defaults to 0; missing string extras are concatenated
                        // into the reply as null.
                        int orderStatus = data.getInt("vpn.order.status", 0);
                        String desc = data.getString("vpn.order.exception");
                        sendMessage("return{event='querynotification',sdk='traffic',orderid='" + orderId
                                + "',orderstatus=" + orderStatus + ",code='" + desc + "',apppackage='" + appPackage
                                + "',appname='" + appName + "'}");
                        break;
                    case "com.fenberix.vpnsdk.FLOW":
                        break;
                    case "com.fenberix.vpnsdk.GEt.ORDER":
                        String token = data.getString("vpn.get.order.token");
                        String order_id = data.getString("vpn.get.order.id");
                        // A new background order request starts only for a non-empty token while
                        // the SDK is initialized, but the reply below is sent in every case.
                        if (!TextUtils.isEmpty(token)
                                && Constants.IS_INIT) {
                            mOrderTask = new OrderRequestTask();
                            mOrderTask.execute(token, order_id);
                        }

                        sendMessage("return{event='querynotification',sdk='traffic',token='" + token
                                + "',orderid='" + order_id + "'}");
                        break;

                    case "com.fenberix.vpnsdk.AUTHORIZE":
                        Intent prepare = data.getParcelable("vpn.authorize");
                        // Launches the VPN authorization intent with request code 1, but only when
                        // MainActivity appears to be in front; otherwise the request is dropped.
                        if (prepare != null && isTopActivity()) {
                            UIGlobal.active.startActivityForResult(prepare, 1);
                        }
                        break;

                    case "com.fenberix.vpnsdk.EXCEPTION":
                        sendMessage("return{event='querynotification',sdk='traffic',code='" + data.getString("vpn.exception") + "'}");
                        break;
                    case "vpn.flow.action":
                        // Missing flow data or status read as 0.
                        int flowBalance = data.getInt("vpn.flow.data");
                        String endTime = data.getString("vpn.flow.date");
                        int status = data.getInt("vpn.flow.status");

                        sendMessage("return{event='querynotification',sdk='traffic',flowbalance=" + flowBalance
                                + ",endtime='" + endTime + "',status=" + status + "}");
                        break;
                    case "com.fenberix.vpnsdk.STAGE":
                        int stage = data.getInt("vpn.stage_data", 0);
                        // On the open stage the exception view is hidden. On any other stage, if a
                        // cached token and order id exist and changeWifiStatus returns true, the
                        // proxy is reopened and the order requested again. The stage is reported
                        // whatever branch runs.
                        if (stage == VpnProxyManager.VPN_STAGE_OPEN) {
                            showException(null);
                        } else if (!TextUtils.isEmpty(Constants.ACCESS_TOKEN)
                                && !TextUtils.isEmpty(Constants.PROXY_ORDER_ID)) {
                            if (VpnProxyManager.getInstance().changeWifiStatus()) {
                                VpnProxyManager.getInstance().openProxy();
                                mOrderTask = new OrderRequestTask();
                                mOrderTask.execute(Constants.ACCESS_TOKEN, Constants.PROXY_ORDER_ID);
                            }

                        }
                        sendMessage("return{event='querynotification',sdk='traffic',stage=" + stage + "}");
                        break;
                }
            }

        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.fenberix.vpnsdk.ORDER");
        filter.addAction("com.fenberix.vpnsdk.EXCEPTION");
        filter.addAction("com.fenberix.vpnsdk.FLOW");
        filter.addAction("com.fenberix.vpnsdk.AUTHORIZE");
        filter.addAction("com.fenberix.vpnsdk.STAGE");
        filter.addAction("com.fenberix.vpnsdk.GEt.ORDER");
        filter.addAction("vpn.flow.action");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        LocalBroadcastManager.getInstance(UIGlobal.active).registerReceiver(mVpnReceiver, filter);
    }

    /**
     * Uses the token and order id cached in Constants to start an order request at init, but only
     * when both are non-empty and no agent is running. On success, onPostExecute then begins the
     * agent.
     */
    private static void trafficToCache() {
        if (!TextUtils.isEmpty(Constants.ACCESS_TOKEN)
                && !TextUtils.isEmpty(Constants.PROXY_ORDER_ID)) {
            if (!VpnProxyManager.IS_AGENT) {
                mOrderTask = new OrderRequestTask();
                mOrderTask.execute(Constants.ACCESS_TOKEN, Constants.PROXY_ORDER_ID);
            }
        }

    }

    /**
     * Reads the top activity of the first task that getRunningTasks(1) returns, so that list must
     * have an entry. The test is a substring match, so any class name that contains "MainActivity"
     * counts as top.
     */
    public static boolean isTopActivity() {
        boolean isTop = false;
        ActivityManager am = (ActivityManager) UIGlobal.active.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        if (cn.getClassName().contains("MainActivity")) {
            isTop = true;
        }
        return isTop;
    }


    private static void showException(String description) {
        // The exception view is never assigned here, so guard against it being absent
        if (mExceptionTv == null) {
            return;
        }
        // Non-empty text is shown; null or empty text hides the view.
        if (!TextUtils.isEmpty(description)) {
            mExceptionTv.setText(description);
            mExceptionTv.setVisibility(View.VISIBLE);
        } else {
            mExceptionTv.setVisibility(View.GONE);
        }

    }

    /**
     * Takes the arguments (token, orderId) and returns either order data or error text, with
     * mFailed telling the two apart. An AsyncTask instance runs only once, which is why every
     * caller creates a new one.
     */
    public static class OrderRequestTask extends AsyncTask<String, Void, String> {
        private String mOpenId = null;
        private boolean mFailed = false;

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {
                // Reads two parameters; every execute call here passes exactly two.
                String token = params[0];
                String orderId = params[1];
                String orderJsonString = null;
                // With no token, requests orders without one, records the open id, and prepares
                // the proxy. If preparation fails, the result is cleared to null so that
                // onPostExecute does not begin the agent.
                if (TextUtils.isEmpty(token)) {
                    orderJsonString = VpnProxyManager.getInstance().requestOrdersData(null);
                    mOpenId = VpnProxyManager.getInstance().getOpenId();
                    boolean isSuccess = VpnProxyManager.getInstance().setProxyPrepare(true, orderJsonString, orderId);
                    if (!isSuccess) {
                        orderJsonString = null;
                    }
                } else {
                    orderJsonString = VpnProxyManager.getInstance().requestOrdersData(token, orderId);
                }
                result = orderJsonString;

            } catch (VpnProxyException pe) {
                // Each known exception code maps to a fixed text and any other code to a default.
                // The text is the result, and mFailed marks it as a failure.
                mFailed = true;
                if (TextUtils.equals(pe.getExceptionCode(), VpnProxyManager.EXCEPTION_OPEN_FAILED)) {
                    result = "\u7f03\u621d\u53e7\u9359\u6827\u5f7f\u5bee\u509a\u7236";
                } else if (TextUtils.equals(pe.getExceptionCode(), VpnProxyManager.EXCEPTION_OPEN_UNKNOWN)) {
                    result = "\u7f03\u621d\u53e7\u9359\u6827\u5f7f\u6fb6\u8fab\u89e6";
                } else if (TextUtils.equals(pe.getExceptionCode(), VpnProxyManager.EXCEPTION_FAIL)) {
                    result = "\u7481\u5757\u68f6\u5a34\u4f80\u567a\u93ba\u0443\u94a9\u9359\u677f\u7d13\u752f\ufffd";
                } else if (TextUtils.equals(pe.getExceptionCode(), VpnProxyManager.EXCEPTION_IDENTITY)) {
                    result = "\u9422\u3126\u57db\u97ec\ue0a1\u5524\u93cd\u56ea\u7611\u6d93\u8679\u2516\u951b\u5c83\ue1ec\u59ab\ufffd\u93cc\u30e6\u69f8\u935a\ufe3d\u6e41openId\u93b4\u673cccessToken";
                } else {
                    result = "\u9359\u509b\u669f\u95bf\u6b12\ue1e4";
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Only a non-empty result of a request that did not fail starts the agent.
            if (!mFailed && !TextUtils.isEmpty(result)) {
                VpnProxyManager.getInstance().beginAgent();
            }

        }
    }

        /**
         * Writes "desc," followed by the text for a known stage into mStatusTv, which must be set
         * first. For example, desc "x" with an unrecognised stage shows "x,", and a null desc with
         * an unrecognised stage shows an empty string.
         */
        public void showActionStatus(String desc, int manager_stage) {
            String status = "";
            if (desc == null) {
                status = "";
            } else {
                status = desc + ",";
            }
            if (manager_stage == VpnProxyManager.VPN_STAGE_OPEN) {
                status += "\u7039\u6c2c\u609c\u5a34\u4f80\u567a\u9473\u85c9\u59cf\u5bee\ufffd\u935a\ufffd";
            } else if (manager_stage == VpnProxyManager.VPN_STAGE_NO_ORDER) {
                status += "\u5a0c\u2103\u6e41\u93c8\u590b\u6665\u7481\u3220\u5d1f";
            } else if (manager_stage == VpnProxyManager.VPN_STAGE_CLOSE) {
                status += "\u7039\u6c2c\u609c\u5a34\u4f80\u567a\u9473\u85c9\u59cf\u934f\u62bd\u68f4";
            } else if (manager_stage == VpnProxyManager.VPN_STAGE_WIFI) {
                status += "\u8930\u64b3\u58a0\u93c4\u75bbiFi\u7f03\u6220\u7cb6";
            }
            mStatusTv.setText(status);
        }


    /**
     * Queues a type-26 message holding the reply text. It adds to mMessages only while holding the
     * FancyGLRenderer.render lock, so this add does not interleave with other code that holds the
     * same lock.
     */
    static void sendMessage(String msg) {
        synchronized (FancyGLRenderer.render) {
            FancyMessage message = new FancyMessage();
            message.mType = 26;
            message.mStr = msg;
            FancyGLRenderer.mMessages.add(message);
        }
    }
}
