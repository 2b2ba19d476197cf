/*
 * Checks the sync that the launcher runs against the export server. A first launch fills every
 * table and downloads images, and a later launch asks only for rows newer than each table's newest
 * stamp. A record missing a field does not stop the sync, and a stopped server leaves the tables
 * empty and shows a no-internet picture. Results are read both on screen and straight from DB, and
 * some tests replace the server's data file before launching.
 */
package com.telnomex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;

import com.telnomex.act.RecipeType;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher's sync from the export web service. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

	@Rule
	public final Screens.Service service = new Screens.Service();
	private DB db;

	@Before
	public void setUp() {
		db = new DB(RuntimeEnvironment.getApplication());
	}

	private static RecipeType openTypes(Activity loading) {
		// The launcher must have started RecipeType, and reading the intent with next consumes it.
		Intent next = Screens.next(loading);
		assertEquals(RecipeType.class.getName(), next.getComponent().getClassName());
		return Screens.start(next);
	}

	@Test
	public void firstLaunchFillsEveryTableAndOpensTheRecipeTypes() {
		Activity loading = Screens.launch();
		RecipeType types = openTypes(loading);
		// next has already taken one intent, so a second RecipeType start would still be queued
		// here.
		assertNull("RecipeType is opened once", shadowOf(loading).getNextStartedActivity());
		ListView list = (ListView) types.findViewById(R.id.listView1);
		Screens.waitFor(() -> list.getAdapter() != null);
		assertEquals(Arrays.asList("Main Dishes", "Desserts"), Screens.rows(list));

		// Index 2 of a category row holds its name, as it does for recipe and product rows.
		assertEquals("Sweets", db.selectRecipeCategory("3")[2]);
		assertEquals(2, db.selectAllRecipeByID("1").length);
		assertEquals("Mango Sticky Rice", db.selectRecipe("6")[2]);
		assertEquals(3, db.getDataSize("1"));
		// Index 1 is the second step of recipe 4, and column 3 holds the step's text.
		assertEquals("Add the shrimp and season.", db.selectProcedure("4")[1][3]);
		assertEquals(2, db.selectAllTip().length);
		assertEquals(1, db.getTipDataSize("2"));
		assertEquals("Spices", db.selectProductCategory("2")[1]);
		assertEquals("Dried Chili", db.selectProduct("5")[2]);

		// Images are saved in this folder under external storage, named by table and id.
		File folder = new File(Environment.getExternalStorageDirectory(), "ExoticfoodThailand");
		assertTrue(new File(folder, "recipe_type_1.jpg").length() > 0);
		assertTrue(new File(folder, "recipe_6.jpg").length() > 0);
		assertTrue(new File(folder, "tip_1.jpg").length() > 0);
		assertTrue(new File(folder, "product_category_1.jpg").length() > 0);
		assertFalse("no image for an empty URL", new File(folder, "product_5.jpg").exists());
	}

	@Test
	public void laterLaunchAsksOnlyForRowsChangedSinceTheNewestDate() throws Exception {
		// The first launch syncs everything; next then clears that launch's intent so the second
		// launch's start can be told apart.
		Screens.next(Screens.launch());
		String data = Files.readString(Paths.get("stubs/server/data.json"));
		// Main Dishes gets a new name but keeps its old stamp, while Desserts gets a new name and
		// a later stamp. Only the Desserts record should be asked for.
		data = data.replace("\"Main Dishes\"", "\"Unchanged Date\"")
				.replace("\"Desserts\", \"record_status\": \"A\", \"record_created_date\": \"2026-01-01 09:00:00\", \"record_changed_date\": \"2026-01-04 10:00:00\"",
						"\"Sweet Things\", \"record_status\": \"A\", \"record_created_date\": \"2026-01-01 09:00:00\", \"record_changed_date\": \"2026-02-01 10:00:00\"");
		Path changed = Files.createTempFile("data", ".json");
		Files.writeString(changed, data);
		// Later requests are answered from the edited copy.
		service.server.setData(changed);

		Activity loading = Screens.launch();
		openTypes(loading);
		assertNull("RecipeType is opened once", shadowOf(loading).getNextStartedActivity());
		assertEquals("Sweet Things", db.selectRecipeType("2")[1]);
		assertEquals("2026-02-01 10:00:00", db.selectMaxRecipeTypeDate());
		// Main Dishes keeps its first name because its unchanged stamp left it out of the request.
		assertEquals("Main Dishes", db.selectRecipeType("1")[1]);
		assertEquals("the other tables are kept", 2, db.selectAllRecipeByID("1").length);
	}

	@Test
	public void aRecordMissingAFieldStillOpensTheRecipeTypes() throws Exception {
		Path broken = Files.createTempFile("data", ".json");
		Files.writeString(broken, Files.readString(Paths.get("stubs/server/data.json"))
				.replace("\"category_name\": \"Sweets\", ", ""));
		service.server.setData(broken);
		openTypes(Screens.launch());
		// The other category records are still stored.
		assertEquals("Soups", db.selectRecipeCategory("2")[2]);
	}

	@Test
	public void serviceDownShowsNoInternet() {
		// With the server stopped before launch, every request fails.
		service.server.stop();
		RecipeType types = openTypes(Screens.launch());
		ImageView noInternet = (ImageView) types.findViewById(R.id.imgNoInternet);
		// The picture is set after the failed load, so the check waits for it.
		Screens.waitFor(() -> noInternet.getDrawable() != null);
		assertEquals(R.drawable.no_internet, shadowOf(noInternet.getDrawable()).getCreatedFromResId());
		// No recipe type was stored, so the selector returns null.
		assertArrayEquals(null, db.selectAllRecipeType());
	}
}
