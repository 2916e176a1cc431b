/*
 * Shared helpers the Robolectric tests are built on. startServer runs first in every test: it
 * waits out AsyncTasks left by earlier tests, drops their queued answers, starts one stub server
 * per JVM and resets DeveloperKey's static state. The rest work on the main looper: waitFor idles
 * it while polling a condition, idleFor advances its clock, launch and follow bring activities up,
 * and nextStarted reads the intents taps recorded. Because the network runs on AsyncTask threads,
 * tests alternate taps with waitFor instead of asserting at once.
 */
package com.tv.eiho.hoso;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Test support: the stub server, the main looper and the activities a tap starts. */
public class Phone {

	/**
	 * Static so it outlives single tests; started at most once here and never stopped.
	 */
	static StubServer server;

	/**
	 * Starts the stub server once and points the app at it, before DeveloperKey is read. Network
	 * tasks that an earlier test left running are let finish, and their answers dropped.
	 */
	public static void startServer() {
		// Waits at most fifteen seconds for the pool's active count to reach zero, then carries on
		// regardless.
		long end = System.currentTimeMillis() + 15000;
		while (((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0 && System.currentTimeMillis() < end) {
			pause(10);
		}
		((Handler) ReflectionHelpers.callStaticMethod(AsyncTask.class, "getMainHandler")).removeCallbacksAndMessages(null);
		if (server == null) {
			server = StubServer.start(0);
			// Port 0 lets the OS choose a free port; the property carries the address actually
			// bound.
			System.setProperty("hoso.server", "http://127.0.0.1:" + server.port());
		}
		// These static lists and flags outlive each test's activities, so they are set back to the
		// same values before every test.
		DeveloperKey.ArrDamgi_Uid.clear();
		DeveloperKey.ArrDamgi_img.clear();
		DeveloperKey.ArrDamgi_subject.clear();
		DeveloperKey.ArrDamgi_time.clear();
		DeveloperKey.ArrDamgi_cate.clear();
		DeveloperKey.ArrDamgi_playid.clear();
		DeveloperKey.MenuOpen = "N";
		DeveloperKey.MainNoticeView = "Y";
		DeveloperKey.notice_yn = "N";
	}

	/** A second stub server answering from the given data (the test's own rows). */
	public static StubServer serve(String data) {
		// Each call writes a new temp file and starts a new server on a free port; the caller owns
		// it and must stop it.
		try {
			Path file = Files.createTempFile("data", ".json");
			Files.write(file, data.getBytes(StandardCharsets.UTF_8));
			return StubServer.start(0, file.toString());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the main looper until the condition holds (the network runs on other threads). */
	public static void waitFor(BooleanSupplier condition) {
		// Each pass idles the main looper first, so results posted from network threads are
		// delivered before the condition is checked, then sleeps 20 ms; after fifteen seconds it
		// throws.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			pause(20);
		}
		throw new AssertionError("timed out");
	}

	/**
	 * Runs the steps while the network tasks wait in their queue, then lets every queued task run
	 * and delivers its answer on the main thread.
	 */
	public static void whileTasksWait(Runnable steps) {
		CountDownLatch hold = new CountDownLatch(1), done = new CountDownLatch(1);
		// AsyncTask.execute uses the serial executor, so this first task, blocked on hold, keeps
		// every task that steps queues waiting behind it.
		AsyncTask.execute(() -> await(hold));
		steps.run();
		hold.countDown();
		// Queued last on the serial executor, done is counted down only after every earlier task
		// has run; the final idle then delivers what they posted.
		AsyncTask.execute(done::countDown);
		await(done);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void await(CountDownLatch latch) {
		try {
			// Gives up after fifteen seconds without throwing, so a latch left open only delays
			// the caller.
			latch.await(15, TimeUnit.SECONDS);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	private static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	public static void idleFor(int millis) {
		// Advances the main looper's clock by millis and runs whatever falls due; zero runs only
		// what is already due.
		ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** Starts an activity as its caller's intent does: created, started, resumed and shown. */
	public static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		// setClass points the intent at cls, so an intent recorded for another screen can be used
		// as it stands; setup takes the activity through create, start, resume and visible.
		return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
	}

	/** The intent the last tap started, or null. */
	public static Intent nextStarted() {
		// Takes the intent off Robolectric's queue, so each started activity is returned once.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Follows the next started intent into its activity. */
	@SuppressWarnings("unchecked")
	public static Activity follow() {
		Intent intent = nextStarted();
		if (intent == null) {
			throw new AssertionError("no activity was started");
		}
		try {
			// The recorded class name is loaded by reflection and launched with the same intent,
			// keeping its extras.
			return launch((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The rows of the screen's list, its loading footer left out. */
	public static int rows(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.mListView);
		// The adapter count includes footers, so they are subtracted: 11 items with one footer
		// gives 10 rows.
		return list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/** Scrolls the screen's list to its last row, where it asks for more. */
	public static void scrollToEnd(Activity screen) {
		((ListView) screen.findViewById(R.id.mListView)).setSelection(rows(screen) - 1);
		idleFor(100);
	}

	/** The shown texts under a view, one per line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// Views not VISIBLE are skipped with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty TextViews add nothing, so they leave no blank line in the result.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
