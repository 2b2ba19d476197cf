/*
 * Collects the steps the screen tests repeat. Service runs an ExportServer around each test.
 * launch starts the manifest's launcher activity and waits until it finishes. next and follow read
 * and start whatever an activity launched, and rows and click read and tap lists through their
 * adapters. Work posted to the main looper runs only through waitFor, which idles the looper
 * between its checks.
 */
package com.telnomex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import webservice.ExportServer;

/** Test helper: starts screens as Android does and reads what they show. */
public final class Screens {

	private Screens() {
	}

	/** Runs the stand-in web service around each test. */
	public static final class Service extends ExternalResource {
		/**
		 * The field is public so that tests can stop the server or swap its data.
		 */
		public ExportServer server;

		@Override
		protected void before() throws IOException {
			// A new server is built for each test, so a setData or stop call in one test does not
			// carry over into the next.
			server = new ExportServer();
		}

		@Override
		protected void after() {
			server.stop();
		}
	}

	/** Lets background threads work and runs what they post to the main thread, until done. */
	public static void waitFor(BooleanSupplier done) {
		// The 30-second limit turns a hang into a "timed out" failure.
		long end = System.currentTimeMillis() + 30000;
		// The looper is idled once before the first check, so even a condition that is already
		// true runs the pending main-thread work; ProductJobsTest relies on this.
		shadowOf(Looper.getMainLooper()).idle();
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				// The 50 ms sleep gives background threads time to progress before the looper is
				// idled again.
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Starts the activity that the intent names, through its whole start-up. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) {
		try {
			// The class comes from the intent's component, so the intent must name an activity
			// explicitly; an unknown class fails as an AssertionError.
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup runs create, start, resume and the rest of start-up, as a real launch does.
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Starts the launcher activity from the manifest and waits until its sync has finished it. */
	public static Activity launch() {
		// The app's package name is fixed here, so this finds the activity the manifest marks for
		// the launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.telnomex");
		assertNotNull("no launcher activity", launch);
		final Activity loading = start(launch);
		// The launcher finishes itself once its sync is done, so its finishing is the signal to go
		// on, and next can then read the screen it started.
		waitFor(() -> loading.isFinishing());
		return loading;
	}

	/** The intent that the activity started last, which must exist. */
	public static Intent next(Activity activity) {
		// getNextStartedActivity removes the intent it returns. Each call therefore sees the
		// following start, and a call with nothing left gives null.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		return intent;
	}

	/** Opens the screen that the activity started last. */
	public static <T extends Activity> T follow(Activity activity) {
		return start(next(activity));
	}

	/** The text of each list row's ColName view (or of the row itself), as the adapter builds it. */
	public static List<String> rows(AdapterView<?> list) {
		List<String> names = new ArrayList<String>();
		Adapter adapter = list.getAdapter();
		// A list with no adapter yields an empty result.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			View name = row.findViewById(R.id.ColName);
			// Rows that have no ColName view and are not TextViews themselves are skipped, so the
			// result can be shorter than the adapter's count.
			if (name != null || row instanceof TextView) {
				names.add(((TextView) (name != null ? name : row)).getText().toString());
			}
		}
		return names;
	}

	/** Taps a list row as a user would. */
	public static void click(AdapterView<?> list, int position) {
		// The clicked row is built fresh, so a handler that reads the view sees that position's
		// content.
		list.performItemClick(list.getAdapter().getView(position, null, list), position,
				list.getAdapter().getItemId(position));
	}

	/** Draws the row, then again in the same view, as a list reuses rows, once its image is gone. */
	public static void assertPhotoGoesWithItsFile(AdapterView<?> list, int position, String file) {
		View row = list.getAdapter().getView(position, null, list);
		ImageView photo = (ImageView) row.findViewById(R.id.ColPhoto);
		assertNotNull(photo.getDrawable());
		// This is the same folder under external storage where SyncTest finds the synced images.
		File folder = new File(Environment.getExternalStorageDirectory(), "ExoticfoodThailand");
		// The delete must succeed, so the file has to exist when the check starts.
		assertTrue(new File(folder, file).delete());
		// The adapter must rebind the view it is handed, so the photo state comes from rebinding
		// and not from a new row.
		assertSame(row, list.getAdapter().getView(position, row, list));
		assertNull("no photo of the file that is gone", photo.getDrawable());
	}
}
