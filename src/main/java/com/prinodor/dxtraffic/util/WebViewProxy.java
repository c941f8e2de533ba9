/*
 * Points a WebView's HTTP traffic at a given host and port by reaching into Android's hidden
 * WebView and network classes through reflection. setWebViewProxy picks one of four routines by
 * API level, since each release keeps the proxy hook in a different internal place. Each routine
 * reports success as a boolean rather than throwing. The ICS and Jelly Bean routines push a
 * ProxyProperties object into the shared JWebCoreJavaBridge. The KitKat-and-later routine sets
 * JVM-wide proxy properties and replays a proxy-change broadcast to receivers already registered
 * in the app.
 */
package com.prinodor.dxtraffic.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.webkit.WebView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class WebViewProxy {
    public static boolean setWebViewProxy(WebView webview, String host,
                                          int port) {
        boolean result;

        // API levels 13 and below, 14 to 15, and 16 to 18 each get their own routine; 19 and above
        // use the KitKat one.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            result = setProxyLegacy(webview, host, port);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            result = setProxyIcs(webview, host, port);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            result = setProxyJellyBean(webview, host, port);
        } else {
            LogUtils.logDebug("current version is:" + Build.VERSION.SDK_INT);
            // Passes the application context because setProxyKitKat reads mLoadedApk, which is
            // declared on android.app.Application and so needs an Application instance.
            result = setProxyKitKat(webview.getContext().getApplicationContext(), host, port);
        }
        return result;
    }

    private static boolean setProxyLegacy(WebView webview, String host,
                                          int port) {
        return true;
    }

    private static boolean setProxyIcs(WebView webview, String host,
                                       int port) {
        try {
            LogUtils.logInfo("Setting proxy for ICS.");

            Class<?> jwcjbClass = Class
                    .forName("android.webkit.JWebCoreJavaBridge");
            // Looking up updateProxy first means a release without it fails before any WebView
            // field is touched.
            Method updateProxyInstanceMethod = jwcjbClass.getDeclaredMethod(
                    "updateProxy", Class.forName("android.net.ProxyProperties"));


            Class<?> wvcClass = Class.forName("android.webkit.WebView");
            // On these releases WebView itself holds mWebViewCore, so the field is read straight
            // from the given view.
            Field webViewCoreField = wvcClass.getDeclaredField("mWebViewCore");
            Object webViewCoreObject = getFieldValue(webViewCoreField, webview);

            Class<?> wvccClass = Class.forName("android.webkit.WebViewCore");
            Field browserFrameField = wvccClass
                    .getDeclaredField("mBrowserFrame");
            Object browserFrameObject = getFieldValue(browserFrameField,
                    webViewCoreObject);

            Class<?> bfClass = Class.forName("android.webkit.BrowserFrame");
            // sJavaBridge is static, so Field.get ignores the frame object passed to
            // getFieldValue.
            Field javaBridgeField = bfClass.getDeclaredField("sJavaBridge");
            Object javaBridgeObject = getFieldValue(javaBridgeField,
                    browserFrameObject);


            Class<?> ppClass = Class.forName("android.net.ProxyProperties");
            Constructor<?> ppConstructor = ppClass.getConstructor(String.class,
                    int.class, String.class);


            Object ppObject = ppConstructor.newInstance(host, port, null);


            // Because the bridge is a static, the update is not tied to the given view alone.
            updateProxyInstanceMethod.invoke(javaBridgeObject, ppObject);

            LogUtils.logInfo("Setting proxy for ICS succeeded");

            return true;
        } catch (Exception e) {
            LogUtils.logError("failed to set HTTP proxy: " + e);
            return false;
        }
    }

    private static boolean setProxyJellyBean(WebView webview, String host,
                                             int port) {
        LogUtils.logInfo("Setting proxy for JB");
        try {
            // Get the WebViewClassic instance used by the webview.
            Class<?> wvClassclassicClass = Class.forName("android.webkit.WebViewClassic");
            // From API 16 the view's internals live in WebViewClassic, so fromWebView converts the
            // view before the same core, frame and bridge chain as in the ICS routine is walked.
            Method fromWebViewMethod = wvClassclassicClass.getDeclaredMethod("fromWebView", Class.forName("android.webkit.WebView"));

            Object webViewClassic = fromWebViewMethod.invoke(null, webview);


            // Get the WebViewCore of the WebViewClassic.
            Class<?> wvcClass = Class.forName("android.webkit.WebViewClassic");
            Field webViewCoreField = wvcClass.getDeclaredField("mWebViewCore");
            Object webViewCoreObject = getFieldValue(webViewCoreField, webViewClassic);


            // Get the BrowserFrame for the previously obtained webviewcore.
            Class<?> wvccClass = Class.forName("android.webkit.WebViewCore");
            Field browserFrameField = wvccClass
                    .getDeclaredField("mBrowserFrame");
            Object browserFrameObject = getFieldValue(browserFrameField,
                    webViewCoreObject);

            // Get the JavaBridge.
            Class<?> bfClass = Class.forName("android.webkit.BrowserFrame");
            Field javaBridgeField = bfClass.getDeclaredField("sJavaBridge");
            Object javaBridgeObject = getFieldValue(javaBridgeField,
                    browserFrameObject);

            // Get the ProxyProperties and it's constructor
            Class<?> ppClass = Class.forName("android.net.ProxyProperties");
            Constructor<?> ppConstructor = ppClass.getConstructor(String.class, int.class, String.class);

            // Get the updateProxy method for JavaBridge and invoke the method
            Class<?> jwcjbClass = Class.forName("android.webkit.JWebCoreJavaBridge");
            Method updateProxyInstanceMethod = jwcjbClass.getDeclaredMethod("updateProxy", Class.forName("android.net.ProxyProperties"));
            updateProxyInstanceMethod.invoke(javaBridgeObject, ppConstructor.newInstance(host, port, null));
        } catch (Exception e) {
            LogUtils.logError("Setting proxy for JB failed with error: "
                    + e.getMessage());
            return false;
        }

        LogUtils.logInfo("Setting proxy for JB succeeded");
        return true;
    }

    /**
     * Sets the four JVM-wide http and https proxy properties first. They stay set even when the
     * reflection below fails and false is returned, and TrafficManager.clearSystemProxy resets
     * them.
     */
    private static boolean setProxyKitKat(Context ctx, String host, int port) {
        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", "" + port);
        System.setProperty("https.proxyHost", host);
        System.setProperty("https.proxyPort", "" + port);
        try {
            Class applicationClass = Class.forName("android.app.Application");
            Field mLoadedApkField = applicationClass.getDeclaredField("mLoadedApk");
            mLoadedApkField.setAccessible(true);
            // The casts below treat mReceivers as a map of maps whose inner keys are receiver
            // objects; every such receiver is checked.
            Object mloadedApk = mLoadedApkField.get(ctx);
            Class loadedApkClass = Class.forName("android.app.LoadedApk");
            Field mReceiversField = loadedApkClass.getDeclaredField("mReceivers");
            mReceiversField.setAccessible(true);
            Map receivers = (Map) mReceiversField.get(mloadedApk);
            for (Object receiverMap : receivers.values()) {
                for (Object rec : ((Map) receiverMap).keySet()) {
                    Class clazz = rec.getClass();
                    // Only receivers whose class name contains ProxyChangeListener get the call;
                    // if none is registered, nothing is sent and the method still returns true.
                    if (clazz.getName().contains("ProxyChangeListener")) {
                        Method onReceiveMethod = clazz.getDeclaredMethod("onReceive", Context.class, Intent.class);
                        // onReceive is invoked directly rather than broadcast, so only the matched
                        // receiver sees this intent, and it runs on the calling thread.
                        Intent intent = new Intent("android.intent.action.PROXY_CHANGE");

                        String cName = "android.net.ProxyInfo";
                        // This routine runs only above API 18, so the check picks ProxyProperties
                        // on API 19 and ProxyInfo from 20 on.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                            cName = "android.net.ProxyProperties";
                        }
                        Class cls = Class.forName(cName);
                        Constructor constructor = cls.getConstructor(new Class[] {String.class, Integer.TYPE, String.class});
                        constructor.setAccessible(true);
                        Object proxyProperties = constructor.newInstance(host, port, null);
                        // The cast selects the Parcelable overload of putExtra, under the key
                        // proxy.
                        intent.putExtra("proxy", (Parcelable)proxyProperties);
                        onReceiveMethod.invoke(rec, ctx, intent);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.logError("Setting proxy for KitKat failed with error: "
                    + e.getMessage());
            return false;
        }
        LogUtils.logInfo("Setting proxy for KitKat succeeded");
        return true;
    }

    /**
     * Restores the field's earlier accessible flag after reading, so the Field object is left as
     * it was found.
     */
    private static Object getFieldValue(Field f, Object instance)
            throws IllegalArgumentException, IllegalAccessException {
        boolean isAccessible = f.isAccessible();
        f.setAccessible(true);
        Object retObj = f.get(instance);
        f.setAccessible(isAccessible);
        return retObj;
    }
}
