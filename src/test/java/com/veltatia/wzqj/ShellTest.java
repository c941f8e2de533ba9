/*
 * Checks the game shell's parts under Robolectric: text lines that drive a label, the tile list,
 * the monitor receiver and service, and notifications scheduled in shared preferences. start()
 * puts script lines on standard input, builds MainActivity and ticks the renderer by hand. Each
 * frame is followed by 16 ms of main-looper time, until FancyJni.quit is set or 500 frames have
 * passed. The service test uses real sleeps because its work advances with wall-clock time; the
 * notification test instead moves looper time past the scheduled moment.
 */
package com.veltatia.wzqj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.Drabeto.F3D.AndroidTileList;
import com.Drabeto.F3D.FancyJni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
	private final Context app = RuntimeEnvironment.getApplication();

	private MainActivity start(String lines) {
		// Standard input is replaced before the activity is built, so the lines are there when the
		// renderer starts.
		System.setIn(new ByteArrayInputStream(lines.getBytes()));
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		main.get().mRenderer.onSurfaceCreated(null, null);
		// At most 500 frames, about 8 s of looper time; the assertion below fails if the script's
		// "quit" line was never reached.
		for (int frame = 0; frame < 500 && !FancyJni.quit; frame++) {
			main.get().mRenderer.onDrawFrame(null);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
		assertTrue(FancyJni.quit);
		return main.get();
	}

	@Test
	public void typedLinesSetTheLabelTheEngineDrives() {
		// The line gives colour 80ff0000, yet the label reads back fully opaque 0xffff0000;
		// bgcolor 00ff00 reads back as 0xff00ff00.
		MainActivity activity = start("label::title|text|Hello|color|80ff0000|size|24|bgcolor|00ff00\nquit\n");
		// The label is child 1 of the GL layout.
		TextView label = (TextView) UIGlobal.glLayout.getChildAt(1);
		assertEquals("Hello", label.getText().toString());
		assertEquals(0xffff0000, label.getCurrentTextColor());
		assertEquals(24f, label.getTextSize(), 0.01f);
		assertEquals(0xff00ff00, ((ColorDrawable) label.getBackground()).getColor());
	}

	@Test
	public void tileListShowsPushedRowsAndThePickedOne() {
		Robolectric.buildActivity(MainActivity.class).setup();
		AndroidTileList list = new AndroidTileList();
		list.push("first");
		list.push("second");
		list.setTextSize(18);
		// The adapter is read only after the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		ListView view = (ListView) list.mView;
		assertEquals(Arrays.asList("first", "second"), Arrays.asList(view.getAdapter().getItem(0), view.getAdapter().getItem(1)));
		TextView row = (TextView) view.getAdapter().getView(1, null, view);
		assertEquals(18f, row.getTextSize(), 0.01f);
		// Nothing is picked until a row is clicked; clicking row 1 sets the index to 1.
		assertEquals(-1, list.getSelectedIndex());
		view.performItemClick(row, 1, 1);
		assertEquals(1, list.getSelectedIndex());
		// After cleanUp and another idle, the adapter is empty.
		list.cleanUp();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, view.getAdapter().getCount());
	}

	@Test
	public void monitorReceiverStartsTheServiceOnlyWhenItIsNotRunning() {
		new MonitorReceiver().onReceive(app, new Intent());
		// With no running services listed, the receiver starts MonitorService.
		assertEquals(MonitorService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

		ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
		running.service = new ComponentName(app, MonitorService.class);
		// Once the activity manager lists MonitorService as running, the receiver starts nothing.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Arrays.asList(running));
		new MonitorReceiver().onReceive(app, new Intent());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
	}

	@Test
	public void monitorServiceTicksOnWifiAndPausesOffIt() throws Exception {
		setNetwork(ConnectivityManager.TYPE_WIFI);
		// mJni is private, so it is read by reflection after two start commands.
		MonitorService service = Robolectric.buildService(MonitorService.class).create().startCommand(0, 1).startCommand(0, 2).get();
		Field field = MonitorService.class.getDeclaredField("mJni");
		field.setAccessible(true);
		FancyJni engine = (FancyJni) field.get(service);
		// Real time is needed here: after 2.3 s on Wi-Fi at least one frame has run.
		Thread.sleep(2300);
		assertTrue(engine.mFrames >= 1);
		setNetwork(ConnectivityManager.TYPE_MOBILE);
		Thread.sleep(1300);
		// Within 1.3 s on mobile data the engine is no longer initialised; back on Wi-Fi it is
		// initialised again and its frame count grows.
		assertFalse(engine.mInited);
		int frames = engine.mFrames;
		setNetwork(ConnectivityManager.TYPE_WIFI);
		Thread.sleep(2300);
		assertTrue(engine.mInited);
		assertTrue(engine.mFrames > frames);
	}

	private void setNetwork(int type) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Reports a connected active network of the given type.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void pendingNotificationsShowAtTheirTime() throws Exception {
		// One minute ahead, so the two-minute idle below passes it.
		long at = System.currentTimeMillis() + 60000;
		app.getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		new MessageReceiver().onReceive(app, new Intent("android.intent.action.BOOT_COMPLETED"));
		// With no pending entries stored, the boot broadcast starts no service.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		SharedPreferences.Editor prefs = app.getSharedPreferences("localService", Context.MODE_PRIVATE).edit();
		// "head" lists the ids joined by "|", and each id keeps its id, date, title and content
		// under keys ending in that id.
		prefs.putString("head", "1|2");
		for (int id = 1; id <= 2; id++) {
			prefs.putInt("id" + id, id).putLong("date" + id, at).putString("title" + id, "title" + id).putString("content" + id, "content" + id);
		}
		prefs.commit();
		new MessageReceiver().onReceive(app, new Intent("android.intent.action.BOOT_COMPLETED"));

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (int id = 1; id <= 2; id++) {
			Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			// Each started service carries the time as yyyy-MM-dd-HH-mm-ss in "notifydate".
			assertEquals(new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(at), start.getStringExtra("notifydate"));
			Robolectric.buildService(NotificationService.class, start).create().startCommand(0, id);
		}
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		// Nothing shows before the time; after two minutes of looper time both show, each under
		// its own id.
		assertEquals(0, shadowOf(nm).size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		assertEquals(2, shown.size());
		assertEquals("content2", shadowOf(nm).getNotification(2).extras.getString(Notification.EXTRA_TEXT));
		assertEquals("title1", shadowOf(nm).getNotification(1).extras.getString(Notification.EXTRA_TITLE));
	}
}
