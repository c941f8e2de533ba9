/*
 * Static helpers to check the debuggable flag, look up application info, test network
 * connectivity, format timestamps and make blocking HTTP GET or POST requests. Failures go to
 * Logger. Logger itself calls isDebuggable during init, and its file writer uses the two date
 * formatters here.
 */
package com.cn21.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NetUtil {

	/**
	 * 检测是否当前应用是否debug版本
	 * 
	 * @return true如果当前应用是debug版本，否则false（检测失败时为true）
	 */
	public static boolean isDebuggable(Context mContext) {
		boolean debuggable = true;
		try {
			ApplicationInfo info = mContext.getApplicationInfo();
			// The flag is a bit in the flags mask, so a zero result after the AND means the build
			// is not debuggable.
			if ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
				debuggable = false;
			}
		} catch (Exception e) {
			// While Logger is off this call writes nothing, which holds during its own init
			// because debugEnabled is still false.
			Logger.logWithException("检测是否当前应用是否debug失败", e);
		}
		return debuggable;

	}

	/**
	 * 获取应用信息
	 */
	public static ApplicationInfo getAppInfo(Context ctx, String packageName) {
		// Stays null when the package is not installed or the lookup throws.
		ApplicationInfo applicationInfo = null;
		try {
			applicationInfo = ctx.getPackageManager().getApplicationInfo(
					packageName, 0);
		} catch (Exception e) {
			Logger.logError("获取应用信息失败：" + e.toString());
		}
		return applicationInfo;
	}

	/**
	 * 当前网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean networkAvailable = false;
		try {
			NetworkInfo info = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			// With no active network, the result stays false.
			if (info != null) {
				networkAvailable = info.isConnected();
			}
		} catch (Exception e) {
			Logger.logError("判断当前网络情况失败：" + e.getMessage());
		}
		return networkAvailable;
	}

	/**
	 * 当前是否wifi网络
	 */
	public static boolean isWifiConnected(Context context) {
		try {
			NetworkInfo info = ((ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE))
					.getActiveNetworkInfo();
			// Only the active network's type is checked, so Wi-Fi that is connected but not active
			// counts as false.
			if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
				return true;
			}
		} catch (Exception e) {
			Logger.logError("当前当前是否wifi网络失败：" + e.getMessage());
		}
		return false;
	}

	public static String getCurrentTime() {
		// A new formatter each call, since SimpleDateFormat is not thread-safe and the logger
		// calls this from its own thread. The fixed locale keeps the digit and field layout
		// stable.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}

	public static String getToday() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}
	/**
	 * 基于HttpURLConnection的http数据请求
	 * 
	 * @param urlString
	 *            请求的URL地址
	 * @param postData
	 *            post的内容，可以为null
	 * @param timeOut
	 *            请求（connect和read）的超时时间
	 * @return 响应内容
	 * @throws Exception
	 */
	public static String httpRequest(String urlString, String postData,
			int timeOut) throws Exception {

		DataOutputStream out = null;
		BufferedReader reader = null;
		HttpURLConnection connection = null;
		try {
			// Blocking network I/O, which Android rejects on the main thread.
			URL url = new URL(urlString);
			connection = (HttpURLConnection) url.openConnection();
			// The timeout is in milliseconds and applies to the connection and to each read
			// separately.
			connection.setConnectTimeout(timeOut);
			connection.setReadTimeout(timeOut);
			connection.setUseCaches(false);
			connection.setRequestProperty("Charset", "UTF-8");
			// A null or empty body sends a GET request, and any other body sends a POST.
			if (TextUtils.isEmpty(postData)) {
				connection.setRequestMethod("GET");
			} else {
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				out = new DataOutputStream(connection.getOutputStream()); // 获得连接输出流
				out.write(postData.getBytes("UTF-8")); // 提交post内容
				out.flush();
				out.close();
			}
			// Any status other than 200, including other 2xx codes, is thrown as an exception.
			if (connection.getResponseCode() != 200) {
				throw new Exception("访问平台状态码:"
						+ connection.getResponseCode());
			} else {
				StringBuilder responseSB = new StringBuilder();
				reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"), 8192);
				String line;
				// readLine drops line breaks, so a multi-line body comes back joined into one
				// line.
				while ((line = reader.readLine()) != null) {
					responseSB.append(line);
				}
				return responseSB.toString();
			}

		} catch (Exception ex) {
			Logger.logError("访问平台获取json数据失败：" + ex.toString());
			// Logged and then rethrown, so the caller still gets the failure.
			throw ex;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (reader != null) {
					reader.close();
				}
				if (connection != null) {
					connection.disconnect();
				}
			} catch (IOException e1) {
				// A failure while closing is only logged, so it never replaces the response or the
				// original exception.
				Logger.logException(e1);
			}
		}
	}
}
