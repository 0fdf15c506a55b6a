package com.selteza.sports;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.selteza.sports.common.ConfigurationManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Starts the app as a user does, under Robolectric, against the stand-in server: the server on
 * port 80 (stubs/hosts points the code's hosts at it), the configuration seeded as the code's own
 * fall-back file (the https configuration host is not served), and the process-wide singletons
 * of an earlier test dropped.
 */
public final class AppRun {

	private AppRun() {
	}

	public static StubServer server() throws Exception {
		StubServer server = StubServer.start(80);
		Context context = RuntimeEnvironment.getApplication();
		// Replaces the file left by an earlier test, so every run starts from the same
		// configuration.
		Files.copy(new File("stubs/www/feed/mobile").toPath(),
				new File(context.getFilesDir(), "bootstrap.json").toPath(), StandardCopyOption.REPLACE_EXISTING);
		// setAccessible lets the test write the field whatever its declared access.
		Field instance = ConfigurationManager.class.getDeclaredField("mConfigurationManager");
		instance.setAccessible(true);
		// Made here, so that work left running by an earlier test can't make it with that test's context.
		instance.set(null, new ConfigurationManager(context));
		return server;
	}

	/** Drops a process-wide singleton kept in a static field, e.g. a database helper of an earlier test. */
	public static void drop(Class<?> type, String field) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		// The target is null because the field is static. A name not declared on the class itself
		// throws NoSuchFieldException.
		f.set(null, null);
	}

	/** Idles the main looper until the condition holds, letting background work run. */
	public static void waitFor(BooleanSupplier condition) {
		waitFor(condition, Duration.ZERO);
	}

	/** The same, letting the main looper's clock run by the given step each round. */
	public static void waitFor(BooleanSupplier condition, Duration step) {
		// A limit of 20 s of wall-clock time, however far the looper's clock is moved.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Runs due main-thread tasks before each check; with Duration.ZERO only what is due
			// now runs.
			shadowOf(Looper.getMainLooper()).idleFor(step);
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				// The pause gives background threads time to progress between checks.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Builds the activity that the given one started last, as Android would. */
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		// Fails if nothing, or some other activity, was started. The intent is taken off the queue
		// either way.
		if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("started " + next);
		}
		ActivityController<T> controller = Robolectric.buildActivity(type, next);
		// setup takes the activity through create, start, resume and visible.
		return controller.setup().get();
	}
}
