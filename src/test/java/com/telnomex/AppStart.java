/*
 * Launches the app from its launcher entry with the export server running, opens the screen the
 * launcher starts, and waits for that screen's list to load. It then prints the header and every
 * row to standard output and makes no checks of its own beyond those inside Screens.
 */
package com.telnomex;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android does, against the stand-in web service, and prints the first screen:
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Rule
	public final Screens.Service service = new Screens.Service();

	@Test
	public void start() {
		Activity first = Screens.follow(Screens.launch());
		final ListView list = (ListView) first.findViewById(R.id.listView1);
		// The adapter stays null until the background load has posted its rows, and waitFor runs
		// that posted work on the main looper.
		Screens.waitFor(() -> list.getAdapter() != null);
		System.out.println(((TextView) first.findViewById(R.id.txtHeader)).getText());
		for (String row : Screens.rows(list)) {
			System.out.println("  " + row);
		}
	}
}
