/*
 * Covers the Tip tab, TipZoom and its product links, the About screen's outside links, and the tab
 * bar the screens share. For the tab bar it checks which button is disabled and shown selected,
 * and which tab changes finish the current screen. Screens reached from the launcher use
 * RecipeJobsTest's walks and the export server. About is built on its own, and its outside intents
 * are only read, never started.
 */
package com.telnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.telnomex.act.About;
import com.telnomex.act.Favorite;
import com.telnomex.act.Tip;
import com.telnomex.act.TipZoom;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The tips, the About screen and the tab bar. */
@RunWith(RobolectricTestRunner.class)
public class TipAboutTabbarTest {

	@Rule
	public final Screens.Service service = new Screens.Service();

	@Test
	public void tipListOpensTipZoomAndBackReturns() {
		ListView tips = RecipeJobsTest.openTab(R.id.btnTip);
		assertTrue(tips.getContext() instanceof Tip);
		assertEquals(Arrays.asList("Cooking Rice", "Making Curry Paste"), Screens.rows(tips));

		Screens.click(tips, 0);
		TipZoom zoom = Screens.follow((Activity) tips.getContext());
		assertEquals(Arrays.asList("Cooking Rice"),
				Screens.rows((ListView) zoom.findViewById(R.id.listViewContent)));
		ListView ingredients = (ListView) zoom.findViewById(R.id.listView1);
		// Row 1 of the tip's ingredients, Fish sauce, links to product 1.
		assertEquals("Fish sauce", ((TextView) ingredients.getAdapter().getView(1, null, ingredients)
				.findViewById(R.id.txtIngredient)).getText().toString());
		assertEquals(Arrays.asList("Rinse the rice until the water runs clear.",
				"Cook with 2.5 cups of water for 15 minutes."),
				Screens.rows((ListView) zoom.findViewById(R.id.listView2)));

		Screens.click(ingredients, 1);
		// The product is passed by id in the sProductID extra.
		assertEquals("1", Screens.next(zoom).getStringExtra("sProductID"));
		zoom.findViewById(R.id.btnBack).performClick();
		assertTrue(zoom.isFinishing());
		// Back finishes TipZoom and starts Tip again.
		assertEquals(Tip.class.getName(), Screens.next(zoom).getComponent().getClassName());
	}

	@Test
	public void aboutButtonsOpenMailWebAndChannel() {
		// About is built directly, with no launch or sync, because its buttons need no data.
		About about = Robolectric.buildActivity(About.class).setup().get();
		about.findViewById(R.id.btnEmail).performClick();
		Intent chooser = Screens.next(about);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// Mail goes through a chooser, and the actual send intent is carried as its EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getScheme());
		// The address is the scheme-specific part of the mailto URI.
		assertEquals("info@recipes.example", mail.getData().getSchemeSpecificPart());

		about.findViewById(R.id.btnWeb).performClick();
		Intent web = Screens.next(about);
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// The site and the channel both open as plain view intents on their URLs.
		assertEquals("http://www.recipes.example/", web.getDataString());

		about.findViewById(R.id.btnYoutube).performClick();
		assertEquals("http://m.youtube.com/user/examplechannel", Screens.next(about).getDataString());
	}

	private static int image(Activity screen, int button) {
		// Reads the drawable resource the tab button shows, which tells the selected image from
		// the plain one.
		return shadowOf(((ImageButton) screen.findViewById(button)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void currentTabIsDisabledAndOthersOpenTheirScreens() {
		Activity types = Screens.follow(Screens.launch());
		// The current tab's button is disabled and shows its selected image, so it cannot reopen
		// its own screen.
		assertFalse(types.findViewById(R.id.btnRecipe).isEnabled());
		assertEquals(R.drawable.nav_recipe_s, image(types, R.id.btnRecipe));
		assertTrue(types.findViewById(R.id.btnFavorite).isEnabled());
		assertEquals(R.drawable.nav_favorite, image(types, R.id.btnFavorite));

		types.findViewById(R.id.btnFavorite).performClick();
		assertFalse("the recipes stay under the other tabs", types.isFinishing());
		Favorite favorite = Screens.follow(types);
		assertFalse(favorite.findViewById(R.id.btnFavorite).isEnabled());
		assertEquals(R.drawable.nav_favorite_s, image(favorite, R.id.btnFavorite));
		assertEquals(R.drawable.nav_recipe, image(favorite, R.id.btnRecipe));

		favorite.findViewById(R.id.btnAbout).performClick();
		// Moving from Favorite to About finishes Favorite, unlike the move out of the recipe
		// types.
		assertTrue(favorite.isFinishing());
		About about = Screens.follow(favorite);
		assertEquals(R.drawable.nav_about_s, image(about, R.id.btnAbout));
		about.findViewById(R.id.btnRecipe).performClick();
		assertTrue("Recipe goes back to the recipes", about.isFinishing());
	}
}
