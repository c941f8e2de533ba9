package com.veltatia.wzqj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.Drabeto.F3D.FancyJni;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The program's start (README): builds MainActivity under Robolectric, which stands in for the
 * device, and plays the GL thread, ticking the renderer about sixty times a second while the
 * engine stand-in reads the script lines on standard input. Activities the app starts are built
 * and shown in turn. Device lines the engine hands on: "tap TEXT" taps the view or row showing
 * TEXT on the top screen (a dialog, where one shows), "back" presses Back, "screen" prints the
 * texts the top screen shows.
 */
public class Start {
	public static void main(String[] args) {
		System.exit(JUnitCore.runClasses(Host.class).wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Host implements FancyJni.Device {
		private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<ActivityController<? extends Activity>>();

		@Test
		public void run() throws Exception {
			ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
			screens.push(main);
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
					continue;
				}
				try {
					Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
					screens.push(Robolectric.buildActivity(type, next).setup());
					System.out.println("host: screen " + type.getSimpleName());
				} catch (ClassNotFoundException e) {
					System.out.println("host: no activity " + next.getComponent());
				}
			}
			while (screens.size() > 1 && screens.peek().get().isFinishing()) {
				screens.pop().pause().stop().destroy();
				System.out.println("host: screen " + screens.peek().get().getClass().getSimpleName());
			}
		}

		public void line(String line) {
			Activity top = screens.peek().get();
			Dialog dialog = ShadowDialog.getLatestDialog();
			View root = (dialog != null && dialog.isShowing() ? dialog.getWindow() : top.getWindow()).getDecorView();
			if (line.startsWith("tap ")) {
				if (!tap(root, line.substring(4))) {
					System.out.println("host: nothing shows " + line.substring(4));
				}
			} else if (line.equals("back")) {
				top.onBackPressed();
			} else if (line.equals("screen")) {
				print(root);
			} else {
				System.out.println("host: unknown line " + line);
			}
		}

		private static boolean tap(View view, String text) {
			if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
				if (view.getParent() instanceof AdapterView) {
					AdapterView<?> list = (AdapterView<?>) view.getParent();
					int position = list.getPositionForView(view);
					return list.performItemClick(view, position, list.getItemIdAtPosition(position));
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

		private static void print(View view) {
			if (view instanceof TextView && view.isShown()) {
				System.out.println("host: shows " + view.getClass().getSimpleName() + " '" + ((TextView) view).getText() + "'");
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
