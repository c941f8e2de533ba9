package com.veltatia.wzqj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.Drabeto.F3D.FancyJni;
import com.prinodor.dxtraffic.server.TrafficServer;
import com.elvano.scanner.CameraScanner;
import com.elvano.sdk.platform.callback.ExtRealNameCallback;
import com.elvano.sdk.platform.callback.RealNameCallback;
import com.elvano.sdk.platform.module.login.LoginManager;
import com.elvano.server.AccountServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.locks.LockSupport;

/**
 * The program's start (README): builds MainActivity under Robolectric, which stands in for the
 * device, and plays the GL thread, ticking the renderer about sixty times a second while the
 * engine stand-in reads the script lines on standard input. Activities and services the app
 * starts are built and run in turn. Device lines the engine hands on: "tap TEXT" taps the view or
 * list row showing TEXT on the top screen (a dialog, where one shows; "tap \"\"" the first blank
 * one that takes a tap), "tap X,Y" the clickable view there, "type N|TEXT" types TEXT into its
 * Nth shown text field, "enter N" presses the keyboard's action key there, "back" presses Back,
 * "screen" prints what the top screen shows (a web page's text as its server serves it),
 * "js NAME.METHOD [ARG]" presses a page button by calling the shown page's JavaScript interface,
 * as its onclick does, "allow" gives the consent the app last asked an outside page for (the
 * VPN's, the QQ app's sign-in; the device starts without it), "scan TEXT" has the camera scanner
 * read TEXT, "broadcast ACTION" sends that system broadcast, "wifi on" / "wifi off" switches the
 * device between Wi-Fi and mobile data, "notifications" prints the notifications shown, and
 * "wait" lets a second pass, for servers to answer and for the app's timers. "realname" and
 * "realname NAME|ID" make the game's real-name calls (the query, and the verification of NAME
 * with the id card number ID) and print their answers. The traffic server stand-in runs on
 * loopback, and traffic.base_url points the app at it; so does the account server's, with
 * account.base_url. The newest toast is printed.
 */
public class Start {
	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(Host.class).wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Host implements FancyJni.Device {
		private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<ActivityController<? extends Activity>>();
		private Intent asked;

		private int toasts;
		private final List<ActivityManager.RunningServiceInfo> services = new ArrayList<ActivityManager.RunningServiceInfo>();
		private int serviceStarts;

		@Test
		public void run() throws Exception {
			System.setProperty("traffic.base_url", TrafficServer.start());
			System.setProperty("account.base_url", AccountServer.start());
			ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
			screens.push(main);
			showTop();
			FancyJni.device = this;
			main.get().mRenderer.onSurfaceCreated(null, null);
			while (!FancyJni.quit) {
				main.get().mRenderer.onDrawFrame(null);
				try {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
					followScreens();
				} catch (Throwable e) {
					System.out.println("host: exception on the UI thread: " + e);
					e.printStackTrace(System.out);
				}
				Thread.sleep(16);
			}
		}

		/** Builds each activity the app started and drops the finished ones. */
		private void followScreens() {
			Intent next;
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				if (next.getComponent() == null) {
					System.out.println("host: started " + next + " " + next.getExtras());
					asked = next;
					continue;
				}
				try {
					Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
					screens.push(Robolectric.buildActivity(type, next).setup());
					System.out.println("host: screen " + type.getSimpleName());
					showTop();
				} catch (ClassNotFoundException e) {
					System.out.println("host: no activity " + next.getComponent());
				}
			}
			Intent service;
			while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
				startService(service);
			}
			if (toasts < ShadowToast.shownToastCount()) {
				toasts = ShadowToast.shownToastCount();
				System.out.println("host: toast '" + ShadowToast.getTextOfLatestToast() + "'");
			}
			while (screens.size() > 1 && screens.peek().get().isFinishing()) {
				screens.pop().pause().stop().destroy();
				System.out.println("host: screen " + screens.peek().get().getClass().getSimpleName());
				showTop();
			}
		}

		/** Runs a service the app started; the device's service list names it from then on. */
		private void startService(Intent intent) {
			try {
				Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create()
						.startCommand(0, ++serviceStarts);
			} catch (ClassNotFoundException e) {
				throw new IllegalStateException(e);
			}
			ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
			running.service = intent.getComponent();
			services.add(running);
			shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setServices(services);
			System.out.println("host: service " + intent.getComponent().getShortClassName() + " started " + intent.getExtras());
		}

		/** The device's task list names the top screen. */
		private void showTop() {
			ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
			task.topActivity = screens.peek().get().getComponentName();
			shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
		}

		public void line(String line) {
			Activity top = screens.peek().get();
			Dialog dialog = ShadowDialog.getLatestDialog();
			View root = (dialog != null && dialog.isShowing() ? dialog.getWindow() : top.getWindow()).getDecorView();
			if (line.matches("tap \\d+,\\d+")) {
				String[] at = line.substring(4).split(",");
				if (!tapAt(root, Integer.parseInt(at[0]), Integer.parseInt(at[1]))) {
					System.out.println("host: nothing to tap at " + line.substring(4));
				}
			} else if (line.startsWith("tap ")) {
				if (!tap(root, line.substring(4).replaceAll("^\"(.*)\"$", "$1"))) {
					System.out.println("host: nothing shows " + line.substring(4));
				}
			} else if (line.startsWith("type ") || line.startsWith("enter ")) {
				String[] args = line.substring(line.indexOf(' ') + 1).split("\\|", 2);
				List<EditText> fields = new ArrayList<EditText>();
				fields(root, fields);
				EditText field = fields.get(Integer.parseInt(args[0]) - 1);
				if (line.startsWith("type ")) {
					field.requestFocus();
					field.setText(args[1]);
				} else {
					field.onEditorAction(field.getImeOptions() & EditorInfo.IME_MASK_ACTION);
				}
			} else if (line.equals("realname")) {
				LoginManager.getInstance().queryRealName(screens.getLast().get(), new RealNameCallback() {
					public void onResult(boolean ok, String realName, String card) {
						System.out.println("host: real name " + ok + " '" + realName + "' '" + card + "'");
					}
				});
			} else if (line.startsWith("realname ")) {
				String[] args = line.substring(9).split("\\|", -1);
				LoginManager.getInstance().verifyRealName(screens.getLast().get(), args[0], args[1], new ExtRealNameCallback() {
					public void onResult(boolean ok, String realName, String idCard, String message) {
						System.out.println("host: real name " + ok + " '" + realName + "' '" + idCard + "': " + message);
					}
				});
			} else if (line.startsWith("scan ")) {
				CameraScanner.scan(top, line.substring(5));
			} else if (line.startsWith("broadcast ")) {
				RuntimeEnvironment.getApplication().sendBroadcast(new Intent(line.substring(10)));
			} else if (line.startsWith("wifi ")) {
				shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
						.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
								line.equals("wifi on") ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
			} else if (line.equals("notifications")) {
				for (Notification shown : shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
					System.out.println("host: notification '" + shown.extras.getString(Notification.EXTRA_TITLE) + "' '"
							+ shown.extras.getString(Notification.EXTRA_TEXT) + "'");
				}
			} else if (line.equals("back")) {
				top.onBackPressed();
			} else if (line.equals("screen")) {
				print(root);
			} else if (line.startsWith("js ")) {
				press(root, line.substring(3).split("[. ]"));
			} else if (line.equals("wait")) {
				LockSupport.parkNanos(1000000000L);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			} else if (line.equals("allow") && asked != null) {
				ShadowVpnService.setPrepareResult(null);
				shadowOf(top).receiveResult(asked, Activity.RESULT_OK, null);
			} else {
				System.out.println("host: unknown line " + line);
			}
		}

		private static boolean tap(View view, String text) {
			if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
				View row = view;
				while (!row.hasOnClickListeners() && row.getParent() instanceof ViewGroup && !(row.getParent() instanceof AdapterView)) {
					row = (View) row.getParent();
				}
				if (row.getParent() instanceof AdapterView) {
					AdapterView<?> list = (AdapterView<?>) row.getParent();
					int position = list.getPositionForView(row);
					return list.performItemClick(row, position, list.getItemIdAtPosition(position));
				}
				return view.performClick();
			}
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				for (int i = 0; i < group.getChildCount(); i++) {
					if (tap(group.getChildAt(i), text)) {
						return true;
					}
				}
			}
			return false;
		}

		/** Taps the topmost clickable view at x,y on the screen. */
		private static boolean tapAt(View view, int x, int y) {
			if (!view.isShown()) {
				return false;
			}
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				for (int i = group.getChildCount() - 1; i >= 0; i--) {
					if (tapAt(group.getChildAt(i), x, y)) {
						return true;
					}
				}
			}
			Rect bounds = new Rect();
			return view.isClickable() && view.getGlobalVisibleRect(bounds) && bounds.contains(x, y) && view.performClick();
		}

		/** Presses a page button: "js NAME.METHOD [ARG]" calls the shown page's JavaScript interface. */
		private static boolean press(View view, String[] call) {
			if (view instanceof WebView && view.isShown()) {
				Object bridge = shadowOf((WebView) view).getJavascriptInterface(call[0]);
				if (bridge != null) {
					for (Method method : bridge.getClass().getMethods()) {
						if (method.getName().equals(call[1]) && method.getParameterTypes().length == call.length - 2) {
							try {
								if (call.length == 2) {
									method.invoke(bridge);
								} else {
									Class<?> type = method.getParameterTypes()[0];
									method.invoke(bridge, type == boolean.class ? Boolean.valueOf(call[2]) : call[2]);
								}
							} catch (Exception e) {
								throw new IllegalStateException(e);
							}
							return true;
						}
					}
				}
			}
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				for (int i = group.getChildCount() - 1; i >= 0; i--) {
					if (press(group.getChildAt(i), call)) {
						return true;
					}
				}
			}
			return false;
		}

		private static void fields(View view, List<EditText> fields) {
			if (view instanceof EditText && view.isShown()) {
				fields.add((EditText) view);
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					fields(((ViewGroup) view).getChildAt(i), fields);
				}
			}
		}

		private static void print(View view) {
			Rect bounds = new Rect();
			view.getGlobalVisibleRect(bounds);
			String at = " at " + bounds.left + "," + bounds.top + " " + bounds.width() + "x" + bounds.height();
			if (view instanceof WebView && view.isShown()) {
				String url = ((WebView) view).getUrl();
				String page = "";
				try {
					page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().replaceAll("<[^>]*>", " ");
				} catch (Exception e) {
					page = e.toString();
				}
				ViewGroup.LayoutParams size = view.getLayoutParams();
				System.out.println("host: shows web page " + url + " sized " + size.width + "x" + size.height + " (-1: its parent's)"
						+ ": " + page.trim().replaceAll("\\s+", " "));
			}
			if (view instanceof TextView && view.isShown()) {
				System.out.println("host: shows " + view.getClass().getSimpleName() + " '" + ((TextView) view).getText() + "'" + at);
			}
			if (view instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) view;
				for (int i = 0; i < group.getChildCount(); i++) {
					print(group.getChildAt(i));
				}
			}
		}
	}
}
