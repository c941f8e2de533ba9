/*
 * Stand-in for the game engine (native code reached through JNI), which is a host and is not
 * rebuilt here. It keeps the members the Java side calls and plays the part of the game's
 * scripts: the foreground engine (one initialised with an Activity) reads lines on standard
 * input and hands one a frame to the Java side as the scripts do, and prints every message the
 * renderer hands back. A Java exception thrown back to it is printed and the run goes on; "quit"
 * or the end of input ends the run. Lines:
 *   label::NAME|text|T|color|RRGGBB|size|N|bgcolor|RRGGBB   an AndroidLabel, made on first use
 *   tilelist::NAME|push|T|size|N|clear|refresh|selected     an AndroidTileList, made on first use
 *   wspx::cmd|…                                            SDKWSPX.command
 *   notify::ID|SECONDS|TITLE|CONTENT                       a local notification due in SECONDS,
 *                                                           kept in the "localService" preferences
 *   CTL::key|value|…                                       AndroidSDK.sdkcommand (super, share,
 *                                                           statistics, yaya, traffic)
 *   quit
 * Any other line goes to the device (FancyJni.device), where the host has set one.
 */
package com.Drabeto.F3D;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.veltatia.wzqj.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class FancyJni {
	public static final int NETWORK_NONE = 0;
	public static final int NETWORK_WIFI = 1;
	public static final int NETWORK_MOBILE = 2;

	/** Set by "quit" or the end of standard input. */
	public static volatile boolean quit = false;
	/** The host's handler for lines the engine does not take (taps and the like). */
	public static Device device;

	public interface Device {
		void line(String line);
	}

	private static BlockingQueue<String> input;

	private Context mContext;
	public boolean mInited = false;
	public int mFrames = 0;
	private final Map<String, AndroidLabel> mLabels = new HashMap<String, AndroidLabel>();
	private final Map<String, AndroidTileList> mTileLists = new HashMap<String, AndroidTileList>();

	public FancyJni(AssetManager assets) {
	}

	public void FancyInit(Context context, String param, String param2, String path, int mode) {
		mContext = context;
		mInited = true;
		System.out.println("engine: init " + context.getClass().getSimpleName() + " " + path);
		if (context instanceof Activity) {
			readStandardInput();
		}
	}

	public void FancyRender(int elapsed) {
		if (!mInited) {
			return;
		}
		mFrames++;
		if (!(mContext instanceof Activity)) {
			return;
		}
		String line = input.poll();
		if (line != null) {
			try {
				run(line.trim());
			} catch (Throwable e) {
				System.out.println("engine: java exception: " + e);
				e.printStackTrace(System.out);
			}
		}
	}

	public void FancyDelete(Context context) {
		mInited = false;
		System.out.println("engine: deleted");
	}

	public int GetNetworkState() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NETWORK_NONE;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
	}

	/** A message the renderer hands over from its queue. */
	public void FancyMessage(int type, String str) {
		System.out.println("engine <- [" + type + "] " + str);
	}

	private static synchronized void readStandardInput() {
		if (input != null) {
			return;
		}
		input = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(new Runnable() {
			public void run() {
				BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
				try {
					String line;
					while ((line = in.readLine()) != null) {
						input.add(line);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				input.add("quit");
			}
		}, "engine-input");
		reader.setDaemon(true);
		reader.start();
	}

	private void run(String line) {
		if (line.isEmpty()) {
			return;
		}
		System.out.println("engine -> " + line);
		if (line.equals("quit")) {
			quit = true;
		} else if (line.startsWith("label::")) {
			label(line.substring(7).split("\\|"));
		} else if (line.startsWith("tilelist::")) {
			tileList(line.substring(10).split("\\|"));
		} else if (line.startsWith("notify::")) {
			notification(line.substring(8).split("\\|"));
		} else if (line.startsWith("wspx::")) {
			SDKWSPX.command(line.substring(6));
		} else if (line.contains("::")) {
			((MainActivity) mContext).mSdk.sdkcommand(line);
		} else if (device != null) {
			device.line(line);
		} else {
			System.out.println("engine: no script takes " + line);
		}
	}

	/** The engine keeps its pending local notifications where MessageReceiver reads them. */
	private void notification(String[] parts) {
		SharedPreferences pending = mContext.getSharedPreferences("localService", Context.MODE_PRIVATE);
		String head = pending.getString("head", "");
		pending.edit()
				.putString("head", head.isEmpty() ? parts[0] : head + "|" + parts[0])
				.putInt("id" + parts[0], Integer.parseInt(parts[0]))
				.putLong("date" + parts[0], System.currentTimeMillis() + Long.parseLong(parts[1]) * 1000)
				.putString("title" + parts[0], parts[2])
				.putString("content" + parts[0], parts[3])
				.putInt("type" + parts[0], 0)
				.commit();
	}

	private void label(String[] parts) {
		AndroidLabel label = mLabels.get(parts[0]);
		if (label == null) {
			label = new AndroidLabel();
			mLabels.put(parts[0], label);
		}
		for (int i = 1; i < parts.length - 1; i += 2) {
			String value = parts[i + 1];
			if (parts[i].equals("text")) {
				label.setText(value);
			} else if (parts[i].equals("color")) {
				label.setTextColor((int) Long.parseLong(value, 16));
			} else if (parts[i].equals("size")) {
				label.setTextSize(Integer.parseInt(value));
			} else if (parts[i].equals("bgcolor")) {
				label.setBgColor((int) Long.parseLong(value, 16));
			}
		}
	}

	private void tileList(String[] parts) {
		AndroidTileList list = mTileLists.get(parts[0]);
		if (list == null) {
			list = new AndroidTileList();
			mTileLists.put(parts[0], list);
		}
		for (int i = 1; i < parts.length; i++) {
			if (parts[i].equals("push")) {
				list.push(parts[++i]);
			} else if (parts[i].equals("size")) {
				list.setTextSize(Integer.parseInt(parts[++i]));
			} else if (parts[i].equals("clear")) {
				list.cleanUp();
			} else if (parts[i].equals("refresh")) {
				list.invalidateData();
			} else if (parts[i].equals("selected")) {
				System.out.println("engine: " + parts[0] + " selected " + list.getSelectedIndex());
			}
		}
	}
}
