/*
 * Reads device and connection facts: whether the active network is mobile, its generation as a
 * Constants.NETWORK_* value, the subscriber and device IDs, the maker, and the Android ID. Each
 * method asks the system service anew through the two private helpers, so nothing is cached and
 * each call reflects the current state.
 */
package com.prinodor.dxtraffic.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.prinodor.dxtraffic.constants.Constants;

/**
 * Device and network facts for the traffic server's reports. Identifiers the app may not read
 * (no READ_PHONE_STATE) come back as "".
 */
public class NetworkUtil {

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A null active network, a network that is not connected, and Wi-Fi all give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static String getImsi(Context context) {
        // Only a SecurityException is caught; a null from getSubscriberId is returned as it is.
        try {
            return telephony(context).getSubscriberId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getImei(Context context) {
        try {
            return telephony(context).getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * One of Constants.NETWORK_*: Wi-Fi, the generation of the mobile network, or unknown.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // No active network, or one that is not connected, is reported as unknown before the
        // subtype is read.
        if (info == null || !info.isConnected()) {
            return Constants.NETWORK_CONNECTTION_UNKOWN;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return Constants.NETWORK_WIFI;
        }
        // Any subtype not listed, such as UMTS or HSPA, falls to default and counts as 3G; UNKNOWN
        // itself maps back to unknown.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return Constants.NETWORK_CELL_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // NR is grouped with LTE, so a 5G link is reported as 4G.
            case TelephonyManager.NETWORK_TYPE_NR:
                return Constants.NETWORK_CELL_4G;
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return Constants.NETWORK_CONNECTTION_UNKOWN;
            default:
                return Constants.NETWORK_CELL_3G;
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private static NetworkInfo activeNetwork(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
