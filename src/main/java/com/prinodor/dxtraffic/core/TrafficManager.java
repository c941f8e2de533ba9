/*
 * Acts as the SDK's entry point. init records the app id and context, selects the environment,
 * sends the init report, prepares the storage path and starts the order check, in that order. The
 * proxy switch is a static flag, and changes to it are reported to registered listeners through
 * dispatchStatus, which posts delivery to the main thread.
 */
package com.prinodor.dxtraffic.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.prinodor.dxtraffic.constants.Constants;
import com.prinodor.dxtraffic.http.HttpClient;
import com.prinodor.dxtraffic.listener.TrafficListener;
import com.prinodor.dxtraffic.model.TrafficEvent;
import com.prinodor.dxtraffic.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TrafficManager {
    public static String tag;
    private static TrafficManager instance;
    /**
     * Created only in getInstance; addListener relies on that having happened.
     */
    private static List<TrafficListener> listeners;
    public static Context appContext;
    public static boolean proxyOn = false;
    /**
     * Built at class load from the main looper, so listeners run on the UI thread whichever thread
     * dispatches.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized TrafficManager getInstance() {
        if (instance == null) {
            instance = new TrafficManager();
            listeners = new ArrayList<TrafficListener>();
        }
        return instance;
    }

    /**
     * The listener gets each status dispatched from now on, on the main thread.
     */
    public void addListener(TrafficListener listener) {
        listeners.add(listener);
    }

    public void init(Context context, String appId, boolean isTestEnvironment) {
        if (context == null) {
            LogUtils.logDebug("context为null");
            return;
        }

        if (TextUtils.isEmpty(appId)) {
            LogUtils.logDebug("appid为null");
            return;
        }

        // APP_ID and appContext are set before anything else because the JSON builders read APP_ID
        // and initPath reads appContext.
        Constants.APP_ID = appId;

        this.appContext = context;

        EnvironmentConfig.setEnvironment(isTestEnvironment);

        HttpClient.initReport(context);

        EnvironmentConfig.initPath();

        HttpClient.startCheckOrderAsync(true, context);

    }

    /**
     * 代理开关打开
     */
    public void enableProxy() {
        // Status 9 is sent only on the change from off to on; repeated calls send nothing.
        if (!proxyOn) {
            TrafficEvent event = new TrafficEvent();
            event.description = "代理开关打开";
            getInstance().dispatchStatus(9, event);
        }
        proxyOn = true;
    }

    /**
     * 关闭代理开关
     */
    public void disableProxy() {
        // Status 10 is sent only when the flag was on, but the system proxy properties are cleared
        // on every call.
        if (proxyOn) {
            TrafficEvent event = new TrafficEvent();
            event.description = "代理关闭";
            getInstance().dispatchStatus(10, event);
        }
        proxyOn = false;
        getInstance().clearSystemProxy();

    }


    /**
     * 清除系统代理属性
     */
    public void clearSystemProxy() {
        try {
            // Resets the four JVM-wide properties that WebViewProxy's KitKat routine sets, using
            // an empty host and port 0.
            System.setProperty("http.proxyHost", "");
            System.setProperty("http.proxyPort", "0");
            System.setProperty("https.proxyHost", "");
            System.setProperty("https.proxyPort", "0");
            LogUtils.logDebug("注销代理系统属性");
        } catch (Exception e) {
            LogUtils.logError("清理系统代理属性异常-" + e.getMessage());
        }
    }

    /**
     * 当前流量状态回调
     */
    public void dispatchStatus(final int status, final TrafficEvent event) {

        LogUtils.logDebug("流量情况-" + status + "-" + (event == null ? "" : event.toString()));

        if (mainHandler != null) {
            // status and event are captured as final values and read later on the main thread, so
            // a caller that changes the event object afterwards changes what listeners see.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listeners != null && listeners.size() >= 0) {
                        for (TrafficListener listener : listeners) {
                            if (null != listener) {
                                listener.onStatusChanged(status, event);
                            }
                        }
                    }
                }
            });
        }
    }
}
