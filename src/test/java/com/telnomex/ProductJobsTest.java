/*
 * Walks from the launcher through the Product tab to the product categories, then into one
 * category's pager of products and into the ProductLink dialog that lists the recipes using a
 * product. The page and pageName helpers read the fragment the pager is showing, and
 * RecipeJobsTest also uses pageName for the pager that an ingredient opens. All data comes from
 * the export server that the rule starts.
 */
package com.telnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.telnomex.act.Product;
import com.telnomex.act.ProductLink;
import com.telnomex.act.RecipeZoom;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The products, their pages and the recipes that use them. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest {

	@Rule
	public final Screens.Service service = new Screens.Service();

	/** The page fragment on show in the pager. */
	static Fragment page(ViewPager pager) {
		// For the current position, the adapter hands back the fragment it already made, so this
		// reads the page on show instead of building a new one.
		return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
	}

	static String pageName(ViewPager pager) {
		// getView is null until the fragment's view exists, so call this only after the pager has
		// laid the page out.
		return ((TextView) page(pager).getView().findViewById(R.id.txtName)).getText().toString();
	}

	/** From the launcher, through the Product tab, to the first category's pager. */
	private static ViewPager openSauces() {
		ListView categories = RecipeJobsTest.openTab(R.id.btnProduct);
		assertTrue(categories.getContext() instanceof Product);
		assertEquals(Arrays.asList("Sauces", "Spices"), Screens.rows(categories));
		// Row 0 is Sauces, the category whose pager the tests use.
		Screens.click(categories, 0);
		Activity pager = Screens.follow((Activity) categories.getContext());
		return (ViewPager) pager.findViewById(R.id.pager);
	}

	@Test
	public void categoryOpensOnePagePerActiveProductAndBackReturns() {
		ViewPager pager = openSauces();
		// Sauces has two active products, so the pager has two pages.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("Fish Sauce", pageName(pager));
		pager.setCurrentItem(1);
		// Because the condition is already true, waitFor only idles the main looper once, which
		// lets the new page's fragment create its view.
		Screens.waitFor(() -> true);
		assertEquals("Oyster Sauce", pageName(pager));

		Activity screen = (Activity) pager.getContext();
		screen.findViewById(R.id.btnBack).performClick();
		assertTrue(screen.isFinishing());
		// Back finishes the pager and starts Product again.
		assertEquals(Product.class.getName(), Screens.next(screen).getComponent().getClassName());
	}

	@Test
	public void categoryRowDropsThePhotoOfAFileThatIsGone() {
		// Row 0 of the Product tab is Sauces; its photo file is deleted to check that the row
		// drops the image.
		Screens.assertPhotoGoesWithItsFile(RecipeJobsTest.openTab(R.id.btnProduct), 0,
				"product_category_1.jpg");
	}

	@Test
	public void linkButtonListsTheRecipesUsingTheProduct() {
		ViewPager pager = openSauces();
		Activity screen = (Activity) pager.getContext();
		// The button lives in the page fragment's view, but the intent is started from the hosting
		// activity, which is why next reads the screen.
		page(pager).getView().findViewById(R.id.btnLink).performClick();
		Intent link = Screens.next(screen);
		assertEquals(ProductLink.class.getName(), link.getComponent().getClassName());

		ProductLink dialog = Screens.start(link);
		ListView recipes = (ListView) dialog.findViewById(R.id.listView1);
		assertEquals(Arrays.asList("Tom Yum"), Screens.rows(recipes));
		Screens.click(recipes, 0);
		Intent zoom = Screens.next(dialog);
		assertEquals(RecipeZoom.class.getName(), zoom.getComponent().getClassName());
		// The recipe is passed by id in the sRecipeID extra, and Tom Yum is recipe 4.
		assertEquals("4", zoom.getStringExtra("sRecipeID"));
		RecipeZoom recipe = Screens.start(zoom);
		// RecipeZoom looks up the recipe's category name, Soups, from the id alone.
		assertEquals("Soups", ((TextView) recipe.findViewById(R.id.txtSubHeader)).getText().toString());

		// A fresh dialog started from the same intent checks that Close finishes it.
		dialog = Screens.start(link);
		dialog.findViewById(R.id.btnClose).performClick();
		assertTrue(dialog.isFinishing());
	}
}
