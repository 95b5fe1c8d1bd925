/*
 * Support shared by all the app tests. start brings up the in-process Backend once per JVM. await
 * polls a condition while running queued main-looper work, so replies from the app's background
 * threads get delivered. open builds activities from the intents the app started and records them,
 * and closeScreens destroys the recorded ones. get and smsCode read the backend over plain HTTP,
 * and locate asks the app's location client for a first position. The screens list is static state
 * shared across tests and is emptied only by closeScreens.
 */
package com.zalrenex.ecenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zalrenex.ecenter.act.BaseActivity;
import com.zalrenex.ecenter.application.YkjdApplication;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * Shared test support: the backend stand-in (stubs/backend), started once per JVM, a wait that
 * runs the main looper while the app's background threads talk to it, screens opened from intents and
 * the device's location fix.
 */
public final class TestBackend {

	/**
	 * Every controller that open built since the last closeScreens, in opening order.
	 */
	private static final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	private TestBackend() {
	}

	/** Starts the stand-in unless it already runs in this JVM; returns it (its records, for checks). */
	public static Backend start() {
		try {
			return Backend.start();
		} catch (Exception e) {
			// Checked exceptions from starting the backend are rethrown unchecked, so @Before
			// methods need no throws clause.
			throw new RuntimeException(e);
		}
	}

	/** Idles the main looper until cond holds or 10 s pass; returns cond's last value. */
	public static boolean await(BooleanSupplier cond) {
		// The deadline uses wall-clock time, because the backend and the app's background threads
		// run in real time while the looper is only idled here.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// The looper is idled before every check, so even an already true condition first lets
			// posted work run. await(() -> true) relies on this to flush the main looper once.
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return true;
			}
			// The deadline is tested after cond, so a condition that turns true just at the limit
			// still wins. With a 20 ms sleep, about 500 checks fit into the 10 s.
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as a failure instead of looping on.
				return false;
			}
		}
	}

	/** Idles the main looper until the latest toast reads text or 10 s pass. */
	public static boolean awaitToast(String text) {
		return await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** act set up (created, started, resumed) from intent as its caller sent it; an intent naming no screen goes to act. */
	public static <T extends Activity> T open(Class<T> act, Intent intent) {
		// Intents built in tests name no component, so they are pointed at act; this changes the
		// caller's intent. Intents captured from the app already name their target, and that
		// target must be act or the assertion fails.
		if (intent.getComponent() == null) {
			intent.setClass(RuntimeEnvironment.getApplication(), act);
		}
		assertEquals(act.getName(), intent.getComponent().getClassName());
		ActivityController<T> screen = Robolectric.buildActivity(act, intent).setup();
		// Recorded so that closeScreens can destroy it; the caller only gets the activity.
		screens.add(screen);
		return screen.get();
	}

	/**
	 * Ends the screens the test opened, as leaving them would: their countdowns and timers stop
	 * (onDestroy), so nothing of theirs reaches the main looper while the next test starts.
	 */
	public static void closeScreens() {
		for (ActivityController<?> screen : screens) {
			screen.destroy();
		}
		screens.clear();
	}

	/** act from a plain intent for it. */
	public static <T extends Activity> T open(Class<T> act) {
		return open(act, new Intent());
	}

	/** The device's first location fix, asked for as the launcher's BaseActivity.InitLocation does: sets BaseActivity.lat/lng/city/address. */
	public static void locate() {
		LocationClient client = ((YkjdApplication) RuntimeEnvironment.getApplication()).mLocationClient;
		LocationClientOption option = new LocationClientOption();
		option.setIsNeedAddress(true);
		client.setLocOption(option);
		// The option is set before start so that the first location result carries the address
		// fields.
		client.start();
		assertTrue(await(() -> BaseActivity.lat != 0));
	}

	/** The body of a plain HTTP GET (the stand-in's HTTP side). */
	public static String get(String url) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			// The whole body is decoded as UTF-8. An error status makes HttpURLConnection throw
			// from getInputStream, and that surfaces as a RuntimeException.
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The last code the stand-in's SMS gateway texted to phone, or null. */
	public static String smsCode(String phone) {
		// Matches runs of exactly six digits with no digit on either side. In "ref 1234567 code
		// 482913", only 482913 matches.
		Matcher m = Pattern.compile("(?<!\\d)(\\d{6})(?!\\d)").matcher(get("http://www.service.example/sms/outbox?phone=" + phone));
		String code = null;
		// Each match overwrites the last one, so the latest code in the outbox wins: a body
		// holding 111111 and then 222222 gives 222222.
		while (m.find()) {
			code = m.group(1);
		}
		return code;
	}
}
