/*
 * Turns command strings from the game script into SuperSDK, share and SDKstatistics, SDKyaya and
 * SDKTraffic calls, and reports results back by queuing 'return{event=...}' Lua table text for the
 * renderer. sdkcommand splits each command into a controller name and a key/value table, then
 * branches on the controller and, for super, on the cmd key. Every reply is a FancyMessage of type
 * 26 appended to FancyGLRenderer.mMessages while holding the FancyGLRenderer.render lock, with
 * most string values passed through luaEscape. Role and server details stored by the gamedata
 * command stay on MainActivity.gameData and go to later SDK calls, so gamedata is expected before
 * gameenter, pay and similar commands. Init is announced only once both the SDK side and the
 * script side have flagged themselves ready.
 */
package com.Drabeto.F3D;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.veltatia.wzqj.FancyGLRenderer;
import com.veltatia.wzqj.FancyMessage;
import com.veltatia.wzqj.MainActivity;
import com.veltatia.wzqj.UIGlobal;
import com.supersdk.framework.ErrorCode;
import com.supersdk.framework.SuperSdkPublicVariables;
import com.supersdk.framework.callbacklistener.IExitCallBack;
import com.supersdk.framework.callbacklistener.ILoginCallBack;
import com.supersdk.framework.callbacklistener.IPayCallBack;
import com.supersdk.openapi.SuperSDK;
import com.supersdk.openapi.SuperSdkOpenApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

public class AndroidSDK {
    private boolean looperinited = false;
    /**
     * Title of the exit confirmation dialog; while it is still the initial empty string, a fixed
     * built-in title is shown instead.
     */
    public static String appName = "";
    /**
     * Set to "true" when the script sends super cmd=init; initSdkCallBack needs this and
     * MainActivity.initsdkok to both equal "true" before it announces readiness.
     */
    public static String initLuaok = "";

    /**
     * Expects 'controller::k1|v1|k2|v2...', e.g. 'super::cmd|pay|price|6' gives ctl 'super' and
     * the table {cmd=pay, price=6}. It always returns 0; results that come later reach the script
     * as queued messages instead.
     */
    public int sdkcommand(String cmdstr) {
            if (!looperinited) {
                this.looperinited = true;
            }
            System.out.println(cmdstr);
            Log.e("superSdk:test", "sdkcommand: " + cmdstr);
            // Text after a second '::' is ignored, and a string with no '::' does nothing at all.
            String[] cmds = cmdstr.split("::");
            if (cmds.length > 1) {
                String  ctl = cmds[0];
                // Pipes split the parameters, so a value cannot hold '|' itself; the pay branch
                // sends '$' in a productid and turns it back into '|'.
                String[] params = cmds[1].split("\\|");

                Hashtable<String, String> ht = new Hashtable<String, String>();

                // Pairs are read two at a time, so an odd trailing key is dropped ('cmd|x|tail'
                // stores only cmd=x), and a repeated key keeps its last value.
                for (int i = 0; i < params.length - 1; i += 2) {
                    ht.put( params[i],  params[i + 1]);
                }
                if (ctl.equals("super"))
                {
                    // Every super branch is chosen by the cmd value; a cmd that matches no branch
                    // does nothing.
                    String act = ht.get("cmd");
                    // Marks the script side ready, then announces init only if the SDK side has
                    // already set its own flag.
                    if (act.equals("init")) {
                        initLuaok = "true";
                        initSdkCallBack();
                    } else if (act.equals("gamecheckbegin")) {
                        SuperSdkOpenApi.getInstance().onGameCheckVersionBegin();
                    } else if (act.equals("gamecheckend")) {
                        SuperSdkOpenApi.getInstance().onGameCheckVersionEnd(true);
                    } else if (act.equals("gamelogin")) {
                        SuperSdkOpenApi.getInstance().onEnterLoginView();
                    } else if (act.equals("login")) {
                        // The callback runs later; on success it stores the account, queues a
                        // 'login' event carrying the device id, ticket and channel, and opens the
                        // float window at 0,0 if the SDK offers one.
                        SuperSdkOpenApi.getInstance().loginMode2(new ILoginCallBack() {
                            @Override
                            public void onFinished(final String msg, int code) {
                                if (code == ErrorCode.SUCCESS) {
                                    String token = null;
                                    String uid = null;
                                    String loginData = null;
                                    // The channel id is read before parsing, so it is sent even
                                    // when the login JSON is malformed.
                                    String channel_id = AndroidSDK.getChannelId(UIGlobal.active);
                                    // A parse failure leaves the unparsed fields null; the event
                                    // is still queued, and luaEscape renders each null as the text
                                    // null.
                                    try {
                                        JSONObject jsonObj = new JSONObject(msg);
                                        uid = jsonObj.getJSONObject("userinfo").getString("user_id");
                                        // The value is discarded; if login_sdk_name is missing,
                                        // getString throws, uid is already set, but token stays
                                        // null and loginData is never assigned.
                                        jsonObj.getJSONObject("userinfo").getString("login_sdk_name");
                                        token = jsonObj.getString("osdk_ticket");
                                        // A missing data object is not an error: loginData becomes
                                        // an empty string rather than null.
                                        try {
                                            loginData = jsonObj.getJSONObject("data").toString();
                                        } catch (Exception eed) {
                                            loginData = "";
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    Log.e("superSdk:test", String.valueOf(loginData));

                                    // gameData now carries the account id for every later SDK call
                                    // that receives it.
                                    MainActivity.gameData.setAccountId(uid);
                                    MainActivity.gameData.setLoginData(loginData);
                                    // Every enqueue in this class holds the FancyGLRenderer.render
                                    // lock, so writes to mMessages are serialised with one another
                                    // and with any other code that locks the same object.
                                    synchronized (FancyGLRenderer.render) {
                                        FancyMessage message = new FancyMessage();
                                        message.mType = 26;
                                        // The parsed login data goes only onto gameData; this
                                        // event's logindata field is sent empty.
                                        message.mStr = "return{event='login', sdk = 'super', deviceid='"
                                                + luaEscape(SuperSdkOpenApi.getInstance().getDeviceUUID())
                                                + "', osdk_ticket = '" + luaEscape(token) + "', channel_id = '" + luaEscape(channel_id) + "', logindata = ''}";
                                        // 不把登录票据写进日志
                                        Log.e("superSdk:test", "login event queued, channel_id = " + channel_id);
                                        FancyGLRenderer.mMessages.add(message);
                                    }
                                    // Opened at the screen origin right after login; the floatwin
                                    // command can later reopen it elsewhere or close it.
                                    if (SuperSdkOpenApi.getInstance().hasFloatWindow()) {
                                        SuperSdkOpenApi.getInstance().openFloatWindow(0, 0, MainActivity.gameData);
                                    }
                                } else {
                                    // Failure is only logged; no event is queued, so the script
                                    // receives no login reply.
                                    Log.e("superSdk:test", "sdk登录成功，游族平台服务器验证失败！ " + "code=" + code + " ,\t" + "msg=" + msg);
                                }
                            }
                        });
                    } else if (act.equals("gamedata")) {
                        // Copies role fields into the shared gameData that later SDK calls
                        // receive; keys the script did not send are passed to the setters as null.
                        MainActivity.gameData.setServerId(ht.get("serverid"));
                        MainActivity.gameData.setServerName(ht.get("servername"));
                        MainActivity.gameData.setRoleId(ht.get("roleid"));
                        MainActivity.gameData.setRoleName(ht.get("rolename"));
                        MainActivity.gameData.setRoleLevel(ht.get("rolelevel"));
                        MainActivity.gameData.setData("professionid", ht.get("jobid"));
                        MainActivity.gameData.setData("profession", ht.get("jobname"));
                        MainActivity.gameData.setData("gender", ht.get("xingbie"));
                        MainActivity.gameData.setData("power", ht.get("power"));
                        MainActivity.gameData.setData("vip", ht.get("vip"));

                        String clubid = ht.get("clubid");
                        // Club fields are written only when clubid is present, so a command
                        // without it leaves any earlier party values in place.
                        if (clubid != null) {
                            MainActivity.gameData.setData("partyid", ht.get("clubid"));
                            MainActivity.gameData.setData("partyname", ht.get("clubname"));
                            MainActivity.gameData.setData("partyroleid",  ht.get("club_mid"));
                            MainActivity.gameData.setData("partyrolename", ht.get("club_mname"));
                        }

                        String friendlist = ht.get("friendlist");
                        if (friendlist!=null) {
                            MainActivity.gameData.setData("friendlist", ht.get("friendlist"));
                        }

                    } else if (act.equals("gameenter")) {
                        Log.e("superSdk:test", "onEnterGame " + MainActivity.gameData.toString());
                        // Overwrites any roleCreateTime that gamecreaterole stored earlier with
                        // the value from this command.
                        MainActivity.gameData.setData("roleCreateTime", ht.get("rolecreatetime"));
                        SuperSdkOpenApi.getInstance().onEnterGame(MainActivity.gameData);
                    } else if (act.equals("gamemainpage")) {
                        SuperSdkOpenApi.getInstance().onOpenMainPage(MainActivity.gameData);
                    } else if (act.equals("gamecreaterole")) {
                        MainActivity.gameData.setData("roleCreateTime", ht.get("rolecreatetime"));
                        SuperSdkOpenApi.getInstance().onCreatRole(MainActivity.gameData);
                    } else if (act.equals("gamelevelup")) {
                        // The level from this command replaces the one set by gamedata, and the
                        // updated gameData is what onLevelUp receives.
                        MainActivity.gameData.setRoleLevel(ht.get("level"));
                        MainActivity.gameData.setData("roleLevelMTime", ht.get("rolelevelmtime"));
                        SuperSdkOpenApi.getInstance().onLevelUp(MainActivity.gameData);
                    } else if (act.equals("openforum")) {
                        if (SuperSdkOpenApi.getInstance().hasForum()) {
                            SuperSdkOpenApi.getInstance().openForum(MainActivity.gameData);
                        }
                    } else if (act.equals("openusercenter")) {
                        if (SuperSdkOpenApi.getInstance().hasPlatformCenter()) {
                            SuperSdkOpenApi.getInstance().enterPlatformCenter(MainActivity.gameData);
                        }
                    } else if (act.equals("opencustomerservice")) {
                        if (SuperSdkOpenApi.getInstance().hasCustomerService()) {
                            SuperSdkOpenApi.getInstance().enterCustomerService(MainActivity.gameData);
                        }
                    } else if (act.equals("getCollectionData")) {
                        // The nine fields are read in order; if one is missing, it and every later
                        // field stay null and reach the script as the text null.
                        String data = SuperSdkOpenApi.getInstance().getCollectingData();
                        String device_name = null, bundle_id = null;
                        String idfv = null, os_version = null;
                        String operator = null, language = null;
                        String device_type = null, network = null;
                        String idfa = null;
                        try {
                            JSONObject jsonObj = new JSONObject(data);
                            device_name = jsonObj.getString("device_name");
                            bundle_id = jsonObj.getString("bundle_id");
                            idfv = jsonObj.getString("idfv");
                            os_version = jsonObj.getString("os_version");
                            operator = jsonObj.getString("operator");
                            language = jsonObj.getString("language");
                            device_type = jsonObj.getString("device_type");
                            network = jsonObj.getString("network");
                            idfa = jsonObj.getString("idfa");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        synchronized (FancyGLRenderer.render)
                        {
                            FancyMessage message = new FancyMessage();
                            message.mType = 26;
                            message.mStr = String.format("return{event='getCollectionData',sdk='super', device_name='%s',bundle_id='%s',idfv='%s',os_version='%s',operator='%s',language='%s',device_type='%s',network='%s',idfa='%s'}",
                                                     luaEscape(device_name), luaEscape(bundle_id), luaEscape(idfv), luaEscape(os_version),
                                                     luaEscape(operator), luaEscape(language), luaEscape(device_type), luaEscape(network), luaEscape(idfa));
                            Log.e("superSdk:test", message.mStr);
                            FancyGLRenderer.mMessages.add(message);
                        }

                    } else if (act.equals("getextend")) {
                        // An empty string is the default passed to getPlatformConfig, and the
                        // result is escaped before being placed inside quotes.
                        String extend = SuperSdkOpenApi.getInstance().getPlatformConfig(SuperSdkPublicVariables.EXT, "");
                        synchronized (FancyGLRenderer.render)
                        {
                            FancyMessage message = new FancyMessage();
                            message.mType = 26;
                            message.mStr = "return{event='getextend', sdk = 'super', extend = '" + luaEscape(extend) + "'}";
                            Log.e("superSdk:test", message.mStr);
                            FancyGLRenderer.mMessages.add(message);
                        }
                    } else if (act.equals("checkopenfun")) {
                        // Each flag is its own name when the feature exists and empty otherwise,
                        // e.g. only a forum gives yonghu='', kefu='', bbs='bbs'; these fixed words
                        // need no escaping.
                        String yonghu = "";
                        if (SuperSdkOpenApi.getInstance().hasPlatformCenter()) {
                            yonghu = "yonghu";
                        }
                        String kefu = "";
                        if (SuperSdkOpenApi.getInstance().hasCustomerService()) {
                            kefu = "kefu";
                        }
                        String bbs = "";
                        if (SuperSdkOpenApi.getInstance().hasForum()) {
                            bbs = "bbs";
                        }
                        synchronized (FancyGLRenderer.render)
                        {
                            FancyMessage message = new FancyMessage();
                            message.mType = 26;
                            message.mStr = "return{event='checkopenfun', sdk = 'super', yonghu = '" + yonghu + "', kefu = '" + kefu + "', bbs = '" + bbs +"'}";
                            Log.e("superSdk:test", message.mStr);
                            FancyGLRenderer.mMessages.add(message);
                        }
                    } else if (act.equals("pay")) {
                        // price and channelid must be present decimal integers; parseInt throws
                        // NumberFormatException otherwise, before any SDK call is made.
                        final int price = Integer.parseInt(ht.get("price"));
                        String productid = ht.get("productid");
                        // '|' cannot travel inside a parameter because it separates pairs, so '$'
                        // is sent and mapped back: 'gem$60' becomes 'gem|60'.
                        if (productid.indexOf("$") != -1) {
                            productid = productid.replace("$", "|");
                        }
                        final String productname =  ht.get("productname");
                        final String productdesc =  ht.get("productdesc");
                        final String pointrate = ht.get("pointrate");
                        final String pointname = ht.get("pointname");
                        final String ordertitle = ht.get("ordertitle");
                        final String orderid = ht.get("orderid");
                        final int channelid = Integer.parseInt(ht.get("channelid"));
                        Log.e("superSdk:test", "pay--->"
                                + price + " " + productid + " " + productname + " "
                                + productdesc + " " + pointrate + " " + pointname + " "
                                + ordertitle + " " + orderid + " " + channelid);
                        SuperSdkOpenApi.getInstance().pay(price,productid,productname, productdesc,
                                                          pointrate, pointname, ordertitle, orderid,
                                                          channelid, new IPayCallBack() {
                            // Reports the final result with success 'true' only for
                            // ErrorCode.SUCCESS; the numeric code is sent as a quoted string.
                            @Override
                            public void OnFinished(int code, final String msg) {
                                String ret = "false";
                                if (code == ErrorCode.SUCCESS)
                                {
                                    ret = "true";
                                }
                                synchronized (FancyGLRenderer.render)
                                {
                                    FancyMessage message = new FancyMessage();
                                    message.mType = 26;
                                    message.mStr = "return{event='pay', sdk = 'super', success='" + ret + "', msg = '" + luaEscape(msg) + "', code = '" + code +"'}";
                                    Log.e("superSdk:test", message.mStr);
                                    FancyGLRenderer.mMessages.add(message);
                                }
                                if (code == ErrorCode.SUCCESS) {
                                    Log.e("superSdk:test", "充值成功 " + "msg=" + msg
                                            + " ,code=" + code);
                                } else {
                                    Log.e("superSdk:test", "充值失败 " + "msg=" + msg
                                            + " ,code=" + code);
                                }
                            }

                            @Override
                            public void OnGetOrderIdSuccess(int code, final String msg, final String orderId) {
                                Log.e("superSdk:test", "订单号请求成功 msg=" + msg
                                        + " ,code=" + code + ", orderId=" + orderId);
                                synchronized (FancyGLRenderer.render)
                                {
                                    FancyMessage message = new FancyMessage();
                                    message.mType = 26;
                                    message.mStr = "return{event='pay_orderid_success', sdk = 'super', success='true', msg = '" + luaEscape(msg) + "', code = '" + code + "', orderId = '" + luaEscape(orderId) +"'}";
                                    Log.e("superSdk:test", message.mStr);
                                    FancyGLRenderer.mMessages.add(message);
                                }
                            }
                        }, MainActivity.gameData);
                    } else if (act.equals("floatwin")) {
                        // show must be present; any value other than "true" closes the window, and
                        // x and y are parsed only when it opens.
                        if (ht.get("show").equals("true")) {
                            int x = Integer.parseInt(ht.get("x"));
                            int y = Integer.parseInt(ht.get("y"));
                            Log.e("superSdk:test", "sdkcommand: floatwin true"
                                    + ht.get("show") + ht.get("x") + ht.get("y"));
                            SuperSdkOpenApi.getInstance().openFloatWindow(x, y,
                                    MainActivity.gameData);
                        } else {
                            Log.e("superSdk:test", "sdkcommand: floatwin false"
                                    + ht.get("show"));
                            SuperSdkOpenApi.getInstance().closeFloatWindow();
                        }
                    } else if (act.equals("exit")) {
                        // Code 103 exits at once, EXIT_ASK_GAME asks the player first, and any
                        // other code leaves the game running.
                        SuperSdkOpenApi.getInstance().exit(new IExitCallBack() {
                            @Override
                            public void onFinished(String msg, int code) {
                                if (code == 103) {
                                    // The SDK is told about the exit before the activity finishes,
                                    // because System.exit ends the process and nothing after it
                                    // runs.
                                    SuperSdkOpenApi.getInstance().onExitGame(MainActivity.gameData);
                                    UIGlobal.active.finish();
                                    System.exit(0);
                                } else if (code == ErrorCode.EXIT_ASK_GAME) {
                                    AlertDialog alert = new AlertDialog.Builder(UIGlobal.active)
                                    .setTitle((appName == "") ? "狂暴之翼" : appName)
                                    .setMessage("确定要退出么") // 提示消息
                                    .setPositiveButton("确定", // 确定按钮事件监听
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    SuperSdkOpenApi.getInstance().onExitGame(MainActivity.gameData);
                                                    UIGlobal.active.finish();
                                                    System.exit(0);
                                                }
                                            }).setNegativeButton("取消", // 取消按钮事件监听
                                                                 new DialogInterface.OnClickListener() {
                                                                     @Override
                                                                     public void onClick(DialogInterface dialog, int which) {}
                                                                 }).create();
                                    alert.show();
                                }
                            }
                        }, MainActivity.gameData);
                    } else if (act.equals("logout")) {
                        SuperSdkOpenApi.getInstance().logout(MainActivity.gameData);
                    }
                    else  if (act.equals("smrh")) {
                        // Prefixing "" turns a missing value into the text "null" rather than
                        // null; isPositiver "1" selects a gain, anything else a spend.
                        String isPositiver = "" + ht.get("isPositiver");
                        String count = "" + ht.get("count");
                        String balance = "" + ht.get("balance");
                        String clubname =  ht.get("clubname");
                        // Unlike the fields above, a missing clubname becomes an empty string, not
                        // the text "null".
                        if (clubname == null) clubname = "";
                        Map<String,Object> map = new HashMap<String, Object>();
                        map.put("balancechange", count);
                        map.put("balance", balance);
                        // Role and server values come from gameData as set by earlier gamedata and
                        // gamelevelup commands; vip falls back to "0" if never stored.
                        map.put("role_id",MainActivity.gameData.getRoleId());
                        map.put("role_name", MainActivity.gameData.getRoleName());
                        map.put("role_level",MainActivity.gameData.getRoleLevel());
                        map.put("server_id",MainActivity.gameData.getServerId());
                        map.put("server_name", MainActivity.gameData.getServerName());
                        map.put("vip_grade", MainActivity.gameData.getData("vip","0"));
                        map.put("partyname", clubname);
                        map.put("time", System.currentTimeMillis() / 1000); // 单位为秒
                        String methodString;
                        if (isPositiver.equals("1")) {
                            methodString = "gainGameCoin";
                        } else {
                            methodString = "consumeGameCoin";
                        }
                        Log.e("superSdk:test", map.toString());
                        // The method is picked by name and dispatched through the generic
                        // SuperSDK.invoke on the "platform" module.
                        SuperSDK.invoke("platform", methodString, map);
                    } else if (act.equals("changeName")) {
                        Map<String,Object> map = new HashMap<String, Object>();
                        map.put("name", ht.get("name"));
                        // A missing name is stored in the map as null.
                        SuperSDK.invoke("platform","changeUserName", map);
                    }

                } else if (ctl.equals("statistics")) {
                    // These handlers receive the raw text after '::', not the parsed table.
                    SDKstatistics.command(cmds[1]);
                } else if (ctl.equals("share")) {
                    Log.e("superSdk:test", "share call ok");
                    // Only cmd=share opens the share dialog; the same table also carries the share
                    // content keys.
                    if (ht.get("cmd").equals("share")) {
                        showShare(UIGlobal.active, ht);
                    }
                } else if (ctl.equals("yaya")) {
                    SDKyaya.command(cmds[1]);
                } else if (cmds[0].equals("traffic")) {
                    SDKTraffic.command(cmds[1]);
                }
            }
            return 0;

        }
        /**
         * Escapes text for a single-quoted Lua string: backslash and both quote marks get a
         * backslash, newline and carriage return become \n and \r, and other control characters
         * become three-digit decimal escapes, e.g. tab (9) becomes \009. A null argument becomes
         * the text null.
         */
        private static String luaEscape(String s) {
            String str = String.valueOf(s);
            StringBuilder sb = new StringBuilder(str.length() + 16);
            for (int i = 0; i < str.length(); i++) {
                char c = str.charAt(i);
                switch (c) {
                    case '\\': sb.append("\\\\"); break;
                    case '\'': sb.append("\\'"); break;
                    case '"': sb.append("\\\""); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    default:
                        if (c < 32 || c == 127) {
                            sb.append(String.format("\\%03d", (int) c));
                        } else {
                            sb.append(c);
                        }
                }
            }
            return sb.toString();
        }

        /**
         * Returns "0" when the asset is missing or its first line is empty; a first line of 1001
         * gives "1001".
         */
        public static String getChannelId(Activity activity) {
            String channelId = "0";

            // 获取assets目录下的yz_cps文件
            try (BufferedReader br = new BufferedReader(new InputStreamReader(activity.getAssets().open("yz_cps")))) {
                // Only the first line counts and it is not trimmed; on IOException channelId keeps
                // its initial "0".
                String cpsId = br.readLine();
                if (!TextUtils.isEmpty(cpsId)) {
                    channelId = cpsId;
                } else {
                    channelId = "0";
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            Log.e("test", " channelId = " + channelId);
            return channelId;
        }

        /**
         * Does nothing until both flags equal "true"; each call after that tells the SDK init has
         * ended and queues another initsdkok event, so a repeated init command repeats the notice.
         */
        public static void initSdkCallBack() {
            // sdk和lua两边都初始化完成后才通知
            if (MainActivity.initsdkok.equals("true") && AndroidSDK.initLuaok.equals("true")) {
                // The SDK is told init has ended before the script is notified.
                SuperSdkOpenApi.getInstance().onGameInitEnd();
                synchronized (FancyGLRenderer.render)
                {
                    FancyMessage message = new FancyMessage();
                    message.mType = 26;
                    message.mStr = "return{event='initsdkok',sdk = 'super'}";
                    FancyGLRenderer.mMessages.add(message);
                }
            }
        }

        /**
         * Builds a silent, dialog-mode OnekeyShare from the share table; absent keys are passed as
         * null, and titleurl serves as both the title link and the page URL.
         */
        public static void showShare(Context context,Hashtable<String, String> paramsht) {
            final OnekeyShare oks = new OnekeyShare();
            oks.setSilent(true);
            oks.setTheme(OnekeyShareTheme.CLASSIC);
            oks.setDialogMode();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            Log.e("superSdk:test","title -->"+paramsht.get("title"));
            oks.setTitle(paramsht.get("title"));
            Log.e("superSdk:test","titleurl -->"+paramsht.get("titleurl"));
            oks.setTitleUrl(paramsht.get("titleurl"));
            Log.e("superSdk:test","text -->"+paramsht.get("text"));
            oks.setText(paramsht.get("text"));
            Log.e("superSdk:test","imageurl -->"+paramsht.get("imageurl"));
            oks.setImageUrl(paramsht.get("imageurl"));
            Log.e("superSdk:test","titleurl -->"+paramsht.get("titleurl"));
            oks.setUrl(paramsht.get("titleurl"));
            Log.e("superSdk:test","site -->"+paramsht.get("site"));
            oks.setSite(paramsht.get("site"));
            Log.e("superSdk:test","siteurl -->"+paramsht.get("siteurl"));
            oks.setSiteUrl(paramsht.get("siteurl"));
            Log.e("superSdk:test","venuename -->"+paramsht.get("venuename"));
            oks.setVenueName(paramsht.get("venuename"));
            Log.e("superSdk:test","venuedescription -->"+paramsht.get("venuedescription"));
            oks.setVenueDescription(paramsht.get("venuedescription"));

            // The reply code is action, written as a bare number. error holds the name of the
            // callback, and it is onComplete on success.
            oks.setCallback(new PlatformActionListener() {

                // Each outcome queues a share event under the renderer lock; the platform, the
                // Throwable and the result map are not forwarded.
                @Override
                public void onError(Platform platform, int action, Throwable error) {
                    synchronized (FancyGLRenderer.render)
                    {
                        FancyMessage message = new FancyMessage();
                        message.mType = 26;
                        message.mStr = "return{event='share',sdk='share',code=" + action +", error='onError'}";
                        FancyGLRenderer.mMessages.add(message);
                    }
                }

                @Override
                public void onComplete(Platform platform, int action,
                        HashMap<String, Object> result) {
                    synchronized (FancyGLRenderer.render)
                    {
                        FancyMessage message = new FancyMessage();
                        message.mType = 26;
                        message.mStr = "return{event='share',sdk='share',code=" + action +", error='onComplete'}";
                        FancyGLRenderer.mMessages.add(message);
                    }
                }

                @Override
                public void onCancel(Platform platform, int action) {
                    synchronized (FancyGLRenderer.render)
                    {
                        FancyMessage message = new FancyMessage();
                        message.mType = 26;
                        // Lua accepts the trailing comma before the closing brace.
                        message.mStr = "return{event='share',sdk='share',code=" + action +", error='onCancel', }";
                        FancyGLRenderer.mMessages.add(message);
                    }
                }
            });

            Log.e("superSdk:test","showShare is call -->" + context);
            // show is called last, after every field and the callback are set.
            oks.show(context);
        }
}
