/*
 * Checks DB directly through the Robolectric application context. Each test inserts rows with DB's
 * insert methods and reads them back through the selectors that the screens and the sync use. The
 * recipe and product helpers vary only the id, category, status and change stamp that a rule
 * depends on, and fill the other columns with fixed text. The tests count on the tables starting
 * empty, as the length and max-date checks show.
 */
package com.telnomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules in DB that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class DBTest {

	/**
	 * This is the value that every max-date selector returns when no row matches.
	 */
	private static final String NONE = "0000-00-00-00-00-00";
	private DB db;

	@Before
	public void setUp() {
		db = new DB(RuntimeEnvironment.getApplication());
	}

	private void recipe(String id, String catId, String status, String changed) {
		db.insertRecipe(id, catId, "recipe " + id, "", "1", status, "d", changed, "");
	}

	private void product(String id, String catId, String status) {
		// Each product gets its own change stamp because the id is appended to a fixed prefix.
		db.insertProduct(id, catId, "product " + id, status, "d", "2026-01-0" + id, "");
	}

	@Test
	public void listsHoldOnlyActiveRows() {
		db.insertRecipeType("1", "shown", "A", "d", "c", "");
		db.insertRecipeType("2", "hidden", "I", "d", "c", "");
		// Status "A" marks a row active, so the "I" row is left out and one row remains.
		assertEquals(1, db.selectAllRecipeType().length);
		assertEquals("shown", db.selectAllRecipeType()[0][1]);

		db.insertRecipeCategory("1", "1", "cat", "A", "d", "c", "");
		db.insertRecipeCategory("2", "1", "old", "I", "d", "c", "");
		db.insertRecipeCategory("3", "2", "other", "A", "d", "c", "");
		// Category 4 belongs to type 11, so its absence from type 1's list shows that the type id
		// is matched whole, not as a prefix.
		db.insertRecipeCategory("4", "11", "type 11", "A", "d", "c", "");
		assertEquals(1, db.selectAllRecipeCategory("1").length);
		assertEquals("cat", db.selectAllRecipeCategory("1")[0][2]);

		recipe("1", "1", "A", "c");
		recipe("2", "1", "I", "c");
		recipe("3", "2", "A", "c");
		assertEquals(1, db.selectAllRecipeByID("1").length);
		assertEquals("1", db.selectAllRecipeByID("1")[0][0]);

		db.insertTip("1", "tip", "", "1", "A", "d", "c", "");
		db.insertTip("2", "old tip", "", "1", "I", "d", "c", "");
		assertEquals(1, db.selectAllTip().length);

		product("1", "1", "A");
		product("2", "1", "I");
		assertEquals(1, db.selectAllProductByID("1").length);
		// An id with no active product gives null, not an empty array.
		assertNull(db.selectAllProductByID("9"));
	}

	@Test
	public void recipesOfAProductAreActiveAndListedOnce() {
		recipe("1", "1", "A", "c");
		recipe("2", "1", "I", "c");
		db.insertIngredient("1", "1", "salt", "1 tsp", "7");
		db.insertIngredient("2", "1", "more salt", "1 tsp", "7");
		db.insertIngredient("3", "2", "salt", "1 tsp", "7");
		// Ingredients 1 and 2 both link recipe 1 to product 7, and ingredient 3 links the inactive
		// recipe 2. One row here therefore means duplicates are merged and inactive recipes
		// dropped.
		String[][] recipes = db.selectAllRecipeByProductID("7");
		assertEquals(1, recipes.length);
		assertEquals("1", recipes[0][0]);
		// An empty product id gives null as well.
		assertNull(db.selectAllRecipeByProductID(""));
	}

	@Test
	public void categoryAndPositionLookUps() {
		product("1", "1", "A");
		product("2", "1", "I");
		product("3", "1", "A");
		product("4", "2", "A");
		assertEquals("1", db.selectProductCategoryByID("3"));
		assertNull(db.selectProductCategoryByID("9"));
		// Category 1's active products are 1 and 3, because 2 is inactive. Counting from 0,
		// product 3 sits at position 1.
		assertEquals("position among active products", 1, db.selectProductPositionByID("3", "1"));
		// Product 4 is in category 2, so asking for it within category 1 gives 0, the same answer
		// as the first position.
		assertEquals(0, db.selectProductPositionByID("4", "1"));

		db.insertRecipeCategory("5", "1", "Soups", "A", "d", "c", "");
		recipe("1", "5", "A", "c");
		// The name is reached through recipe 1's category id 5, not through the recipe's own
		// columns.
		assertEquals("Soups", db.selectRecipeCategoryName("1"));
		assertNull(db.selectRecipeCategoryName("9"));
	}

	@Test
	public void lengthsThatLoadingWalksAreRowCountPlusOne() {
		// Both lengths are one more than the row count and include inactive rows. Two recipe
		// categories, one of them inactive, give 3, and empty tables give 1.
		assertEquals(1, db.getRecipeCategoryLenght());
		assertEquals(1, db.getProductCategoryLenght());
		db.insertRecipeCategory("1", "1", "a", "A", "d", "c", "");
		db.insertRecipeCategory("2", "1", "b", "I", "d", "c", "");
		db.insertProductCategory("1", "a", "A", "d", "c", "");
		assertEquals(3, db.getRecipeCategoryLenght());
		assertEquals(2, db.getProductCategoryLenght());
	}

	@Test
	public void newestDatesDefaultOnEmptyTables() {
		assertEquals(NONE, db.selectMaxRecipeTypeDate());
		assertEquals(NONE, db.selectMaxRecipeCategoryDate());
		assertEquals(NONE, db.selectMaxTipDate());
		assertEquals(NONE, db.selectMaxProductCategoryDate());
		assertEquals(NONE, db.selectMaxRecipeDate("1"));
		assertEquals(NONE, db.selectMaxProductDate("1"));

		recipe("1", "1", "A", "2026-01-02 10:00:00");
		recipe("2", "1", "A", "2026-01-10 09:00:00");
		recipe("3", "2", "A", "2026-03-01 09:00:00");
		// Only category 1's rows count, so the later of its two stamps wins even though category
		// 2's recipe is newer. A category with no recipes gets the default.
		assertEquals("2026-01-10 09:00:00", db.selectMaxRecipeDate("1"));
		assertEquals(NONE, db.selectMaxRecipeDate("3"));
	}

	@Test
	public void favoriteFlagDecidesTheFavoriteList() {
		recipe("1", "1", "A", "c");
		recipe("2", "1", "A", "c");
		// New recipes are not favorites, and an empty favorite list comes back as null rather than
		// an empty array.
		assertNull(db.selectAllRecipeByFavorite());
		// The arguments are the recipe id and the flag: "1" adds the recipe and "0" removes it.
		db.updateFavorite("2", "1");
		assertEquals(1, db.selectAllRecipeByFavorite().length);
		assertEquals("2", db.selectAllRecipeByFavorite()[0][0]);
		db.updateFavorite("2", "0");
		assertNull(db.selectAllRecipeByFavorite());
	}
}
