/*
 * Decides where the SDK keeps its files, which server endpoints and log switch apply, and whether
 * the proxy may be used. All of this works through static state in Constants and the application
 * context held by TrafficManager. TrafficManager.init calls setEnvironment and then initPath, so
 * appContext must already be assigned when initPath runs.
 */
package com.prinodor.dxtraffic.core;

import android.os.Environment;
import android.text.TextUtils;

import com.prinodor.dxtraffic.constants.Constants;
import com.prinodor.dxtraffic.util.LogUtils;
import com.prinodor.dxtraffic.util.NetworkUtil;
import com.prinodor.dxtraffic.util.PreferenceUtils;

import java.io.File;

public class EnvironmentConfig {
    private static String rootPath;
    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * The first run picks external storage if it is mounted, otherwise the app's private files
     * dir, appends traffic and saves the result. Every later run reuses the saved path, even if
     * the mount state has since changed.
     */
    public static void initPath() {
        String savedRootPath = PreferenceUtils.getPref(TrafficManager.appContext,
                Constants.TRACFFIC_ROOT_PATH, "");
        if (TextUtils.isEmpty(savedRootPath)) {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                rootPath = Environment.getExternalStorageDirectory().toString()
                        + File.separator;
            } else {
                rootPath = TrafficManager.appContext.getFilesDir()
                        .getAbsolutePath() + File.separator;
            }

            // Example: with storage mounted at /storage/emulated/0, the saved path is
            // /storage/emulated/0/traffic, with no trailing separator.
            rootPath += "traffic";
            File file = new File(rootPath);
            LogUtils.logDebug("initPath-1-" + rootPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            PreferenceUtils.savePref(TrafficManager.appContext, Constants.TRACFFIC_ROOT_PATH, rootPath);
        } else {
            rootPath = PreferenceUtils.getPref(TrafficManager.appContext, Constants.TRACFFIC_ROOT_PATH, "");
        }
    }

    public static boolean isProxyAvailable() {
        // With CONNECT_MODLE_WIFI false, a mobile data connection is also required; an empty or
        // null proxy address makes the result false either way.
        return (Constants.CONNECT_MODLE_WIFI || NetworkUtil.isMobileConnected(TrafficManager.appContext)) && hasProxyAddress();
    }

    public static boolean hasProxyAddress() {
        return !TextUtils.isEmpty(Constants.PROXY_ADDRESS);
    }

    /**
     * true selects the test endpoints and turns logging on. Each branch sets the log switch, API
     * base, H5 base and app id together, so a new setting must go in both branches or one
     * environment keeps the earlier value. The system property traffic.base_url, where set, points
     * both at one server.
     */
    public static void setEnvironment(boolean isOpenlog) {

        if (isOpenlog) {
            Constants.IS_LOG_ON = isOpenlog;
            Constants.BASE_URL = System.getProperty("traffic.base_url", "http://203.0.113.25:8091/");
            // The property replaces the whole base, and index.html is appended without a
            // separator, so its value needs a trailing slash, as both defaults have.
            Constants.BASE_H5_URL = System.getProperty("traffic.base_url", "http://h5-test.example/liuliangsdk/") + "index.html#/index?appid=";
            Constants.DIANXIN_APP_ID = "<TEST_DIANXIN_APP_ID>";
        } else {
            Constants.IS_LOG_ON = isOpenlog;
            Constants.DIANXIN_APP_ID = "<DIANXIN_APP_ID>";
            Constants.BASE_URL = System.getProperty("traffic.base_url", "https://api.example/");
            Constants.BASE_H5_URL = System.getProperty("traffic.base_url", "https://h5.example/") + "index.html#/index?appid=";
        }
    }
}
