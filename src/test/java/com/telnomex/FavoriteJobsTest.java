/*
 * Drives the favorite star through real activity lifecycles. A RecipeZoom built from Green Curry's
 * intent is toggled and paused, and the stored flag is read back from DB. The Favorite list and
 * FavoriteZoom reached from it are then checked. The intent comes from RecipeJobsTest's walk from
 * the launcher, which needs the synced data that the export server rule supplies.
 */
package com.telnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.telnomex.act.Favorite;
import com.telnomex.act.FavoriteZoom;
import com.telnomex.act.RecipeZoom;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The favorite star, the Favorite list and FavoriteZoom. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteJobsTest {

	@Rule
	public final Screens.Service service = new Screens.Service();

	/**
	 * Reads which drawable resource the star was last given, which tells the plain star from the
	 * selected one.
	 */
	private static int star(Activity zoom) {
		return shadowOf(((ImageButton) zoom.findViewById(R.id.btnFav)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void starIsSavedOnLeavingAndListedByFavorite() {
		// The recipe's own intent, opened under a controller that can leave the screen.
		Intent recipe = RecipeJobsTest.openGreenCurry().getIntent();
		ActivityController<RecipeZoom> zoom = Robolectric.buildActivity(RecipeZoom.class, recipe).setup();
		assertEquals(R.drawable.btn_favorite, star(zoom.get()));
		zoom.get().findViewById(R.id.btnFav).performClick();
		assertEquals(R.drawable.btn_favorite_s, star(zoom.get()));
		// The star is expected to be saved on leaving the screen, so DB is read only after pause.
		// Index 9 of selectRecipe's row holds the flag, "1" when set, and Green Curry is recipe 1.
		zoom.pause();
		assertEquals("1", new DB(RuntimeEnvironment.getApplication()).selectRecipe("1")[9]);

		zoom.get().findViewById(R.id.btnFavorite).performClick();
		Favorite favorite = Screens.follow(zoom.get());
		// imgNull is hidden once at least one recipe is a favorite.
		assertEquals(View.GONE, favorite.findViewById(R.id.imgNull).getVisibility());
		ListView list = (ListView) favorite.findViewById(R.id.listView1);
		assertEquals(Arrays.asList("Green Curry"), Screens.rows(list));

		Screens.click(list, 0);
		// Tapping a favorite replaces Favorite with FavoriteZoom instead of stacking on top of it.
		assertTrue(favorite.isFinishing());
		FavoriteZoom favoriteZoom = Screens.follow(favorite);
		assertEquals(R.drawable.btn_favorite_s, star(favoriteZoom));
		favoriteZoom.onBackPressed();
		// Because Favorite already finished, Back starts a new Favorite rather than returning to
		// the old one.
		assertEquals(Favorite.class.getName(), Screens.next(favoriteZoom).getComponent().getClassName());
	}

	@Test
	public void starToggledTwiceIsNoFavoriteAndEmptyListShowsImgNull() {
		Intent recipe = RecipeJobsTest.openGreenCurry().getIntent();
		ActivityController<RecipeZoom> again = Robolectric.buildActivity(RecipeZoom.class, recipe).setup();
		again.get().findViewById(R.id.btnFav).performClick();
		// Two clicks bring the star back to unset, so pausing stores "0".
		again.get().findViewById(R.id.btnFav).performClick();
		again.pause();
		assertEquals("0", new DB(RuntimeEnvironment.getApplication()).selectRecipe("1")[9]);

		// Favorite is built on its own with no recipe flagged, so it shows imgNull and never sets
		// an adapter.
		Favorite favorite = Robolectric.buildActivity(Favorite.class).setup().get();
		assertEquals(View.VISIBLE, favorite.findViewById(R.id.imgNull).getVisibility());
		assertNull(((ListView) favorite.findViewById(R.id.listView1)).getAdapter());
	}
}
