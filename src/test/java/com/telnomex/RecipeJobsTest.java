/*
 * Follows the recipe side of the app from the launcher: recipe types, their categories, the
 * recipes in a category, and RecipeZoom with its ingredients, procedure, video button and product
 * links. openList, openTab and openGreenCurry are the shared walks built on Screens, and
 * ProductJobsTest, FavoriteJobsTest and TipAboutTabbarTest call them too. Every walk begins with a
 * full launch and sync against the export server.
 */
package com.telnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telnomex.act.Recipe;
import com.telnomex.act.RecipeCategory;
import com.telnomex.act.RecipeZoom;
import com.telnomex.youtube.YouTubeViewer;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Browsing the recipes, a recipe's detail, its video and its products. */
@RunWith(RobolectricTestRunner.class)
public class RecipeJobsTest {

	@Rule
	public final Screens.Service service = new Screens.Service();

	/** Opens the list screen that the activity started last, once its rows are loaded. */
	static ListView openList(Activity from) {
		// follow returns a started screen, but its rows arrive from a background load, so the
		// method waits until the adapter is set.
		Activity screen = Screens.follow(from);
		ListView list = (ListView) screen.findViewById(R.id.listView1);
		Screens.waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/** From the launcher, through a tab button on the recipe types, to that tab's list. */
	static ListView openTab(int button) {
		// The tab buttons sit on the recipe-types screen that the launcher opens.
		Activity types = Screens.follow(Screens.launch());
		types.findViewById(button).performClick();
		return openList(types);
	}

	/** From the launcher: the first type, its first category, its first recipe. */
	static RecipeZoom openGreenCurry() {
		ListView types = openList(Screens.launch());
		Screens.click(types, 0);
		ListView categories = openList((Activity) types.getContext());
		Screens.click(categories, 0);
		ListView recipes = openList((Activity) categories.getContext());
		// The path is type row 0 (Main Dishes), then category row 0 (Curries), then recipe row 1
		// (Green Curry). Green Curry is recipe 1 in DB, as FavoriteJobsTest reads back.
		Screens.click(recipes, 1);
		return Screens.follow((Activity) recipes.getContext());
	}

	@Test
	public void typeOpensItsCategoriesAndCategoryItsRecipes() {
		ListView types = openList(Screens.launch());
		// Desserts is opened first and Main Dishes second from the same types screen, which shows
		// each categories list holds only the clicked type's rows.
		Screens.click(types, 1);
		ListView categories = openList((Activity) types.getContext());
		assertTrue(categories.getContext() instanceof RecipeCategory);
		assertEquals(Arrays.asList("Sweets"), Screens.rows(categories));

		Screens.click(types, 0);
		categories = openList((Activity) types.getContext());
		assertEquals(Arrays.asList("Curries", "Soups"), Screens.rows(categories));
		Screens.click(categories, 1);
		ListView recipes = openList((Activity) categories.getContext());
		assertTrue(recipes.getContext() instanceof Recipe);
		assertEquals(Arrays.asList("Tom Yum", "Tom Kha"), Screens.rows(recipes));
		// The recipe row also shows its category's name.
		TextView subHeader = (TextView) recipes.getAdapter().getView(0, null, recipes)
				.findViewById(R.id.txtSubHeader);
		assertEquals("Soups", subHeader.getText().toString());
	}

	private static int background(View row) {
		// Row templates are told apart by their background colour.
		return ((ColorDrawable) row.getBackground()).getColor();
	}

	@Test
	public void reusedRowsShowTheirOwnPhotoAndTemplate() {
		ListView types = openList(Screens.launch());
		Screens.assertPhotoGoesWithItsFile(types, 0, "recipe_type_1.jpg");
		Screens.click(types, 0);
		ListView categories = openList((Activity) types.getContext());
		Screens.assertPhotoGoesWithItsFile(categories, 0, "recipe_category_1.jpg");
		Screens.click(categories, 0);
		ListView recipes = openList((Activity) categories.getContext());
		Adapter rows = recipes.getAdapter();
		// Row 2 is built once from scratch and once over row 1's recycled view, and both must
		// share a background. This means the adapter must not keep template 1's layout for a
		// template 2 row.
		assertEquals("template 2's layout, not template 1's", background(rows.getView(2, null, recipes)),
				background(rows.getView(2, rows.getView(1, null, recipes), recipes)));
		Screens.assertPhotoGoesWithItsFile(recipes, 1, "recipe_1.jpg");
	}

	@Test
	public void recipeZoomShowsHeaderIngredientsAndProcedure() {
		RecipeZoom zoom = openGreenCurry();
		assertEquals("Curries", ((TextView) zoom.findViewById(R.id.txtSubHeader)).getText().toString());
		assertEquals(Arrays.asList("Green Curry"),
				Screens.rows((ListView) zoom.findViewById(R.id.listViewContent)));

		ListView ingredients = (ListView) zoom.findViewById(R.id.listView1);
		// Of the three ingredients, rows 0 and 2 link to products and row 1 does not.
		assertEquals(3, ingredients.getAdapter().getCount());
		TextView linked = (TextView) ingredients.getAdapter().getView(0, null, ingredients)
				.findViewById(R.id.txtIngredient);
		TextView plain = (TextView) ingredients.getAdapter().getView(1, null, ingredients)
				.findViewById(R.id.txtIngredient);
		TextView qty = (TextView) ingredients.getAdapter().getView(1, null, ingredients)
				.findViewById(R.id.txtQty);
		assertEquals("Green curry paste", linked.getText().toString());
		// An underline marks an ingredient linked to a product.
		assertTrue((linked.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
		assertEquals("Chicken", plain.getText().toString());
		assertEquals(0, plain.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG);
		assertEquals("300 g", qty.getText().toString());

		assertEquals(Arrays.asList("Fry the paste in coconut cream.",
				"Add the chicken and simmer for 10 minutes."),
				Screens.rows((ListView) zoom.findViewById(R.id.listView2)));
	}

	@Test
	public void playOpensTheVideoCutFromTheLink() {
		RecipeZoom zoom = openGreenCurry();
		zoom.findViewById(R.id.btnPlay).performClick();
		Intent play = Screens.next(zoom);
		assertEquals(YouTubeViewer.class.getName(), play.getComponent().getClassName());
		// The video id is cut from the recipe's link and passed in the youtubeID extra.
		assertEquals("greenCurry1", play.getStringExtra("youtubeID"));
		YouTubeViewer viewer = Screens.start(play);
		// youtube_view is read as a TextView here, and its text is the id the viewer received.
		assertEquals("greenCurry1",
				((TextView) viewer.findViewById(R.id.youtube_view)).getText().toString());
	}

	@Test
	public void linkedIngredientOpensItsProductAndUnlinkedNothing() {
		RecipeZoom zoom = openGreenCurry();
		ListView ingredients = (ListView) zoom.findViewById(R.id.listView1);
		Screens.click(ingredients, 1);
		// An unlinked row starts nothing.
		assertNull(shadowOf(zoom).getNextStartedActivity());

		Screens.click(ingredients, 2);
		Activity pager = Screens.follow(zoom);
		ViewPager viewPager = (ViewPager) pager.findViewById(R.id.pager);
		assertEquals(2, viewPager.getAdapter().getCount());
		// Oyster Sauce is the second of Sauces' two products, so the pager holds the whole
		// category and opens on item 1.
		assertEquals(1, viewPager.getCurrentItem());
		assertEquals("Oyster Sauce", ProductJobsTest.pageName(viewPager));
	}
}
