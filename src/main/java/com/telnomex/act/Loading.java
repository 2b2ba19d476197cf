/*
 * Shows a splash layout, then on a worker thread pulls product categories, products, recipe types,
 * recipe categories, tips and recipes from one HTTP export endpoint and writes each row into the
 * local DB, replacing rows already stored. Every loader builds a form POST with a method name and
 * a JSON message carrying the newest stored date, sends it through getJSONUrl and walks the
 * returned result array. All loaders share the two counters: each adds the size of its result
 * array and counts the rows it stores. At the end, startLoading compares the counters to decide
 * whether to open RecipeType and close this screen. Nested ingredient and procedure arrays of
 * recipes and tips go to helper methods that insert each entry under its parent id.
 */
package com.telnomex.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.Window;

import com.telnomex.DB;
import com.telnomex.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen that cannot be left with back and closes itself on any pause, so it never resumes;
 * all loaders run on the single thread started in startLoading.
 */
public class Loading extends Activity {

	/**
	 * Rows announced by result arrays so far: each loader adds result.length() before its loop,
	 * and a JSONException lowers it to totalFinishDownloaded.
	 */
	private int totalDownloading = 0;
	/**
	 * Rows fully stored, incremented once per row after its DB writes (for recipes and tips, after
	 * their nested arrays too). Example: 3 product categories then 5 types, all valid, leave both
	 * counters at 8.
	 */
	private int totalFinishDownloaded = 0;
	View view;
	LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, so this call has to stay ahead
		// of the layout being set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		inflater = (LayoutInflater) getApplicationContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.activity_main, null);
		setContentView(view);

		// Starts the worker thread that does all network and DB work, so onCreate returns and the
		// layout can draw.
		startLoading();

		// A thread policy applies to the thread that sets it, here the UI thread, not the worker
		// already started above.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();

		StrictMode.setThreadPolicy(policy);
	}

	private void startLoading() {
		Thread t = new Thread() {

			public void run() {
				try {
					// Waits two seconds before any DB or network work, so the splash layout stays
					// up at least that long.
					sleep(2000);

					DB mydb = new DB(getApplicationContext());
					mydb.getWritableDatabase();

					// Data already cached: open the recipe types right away
					String[] arrData = mydb.selectRecipeType("1");

					// If recipe type "1" is already stored, RecipeType opens at once, and the
					// refresh below still runs on this thread behind it.
					if (arrData != null) {
						Intent intent = new Intent(Loading.this,
								RecipeType.class);
						startActivity(intent);
					}
					// Product categories are loaded first because the count read next comes from
					// the same table and must include the rows just stored.
					loadProductCategory();

					int plenght = mydb.getProductCategoryLenght();

					// Requests products for category ids 1 up to plenght - 1 as strings; for
					// example, plenght 4 calls loadProduct with "1", "2" and "3", and plenght 0 or
					// 1 calls nothing.
					for (int i = 1; i < plenght; i++) {
						loadProduct(i + "");
					}

					// Types, recipe categories and tips are each fetched once, with no per-id
					// loop.
					loadType();

					loadCategory();

					loadTip();

					// Read after loadCategory so the recipe category count reflects what was just
					// stored; the loop below uses the same 1 to lenght - 1 range as products.
					int lenght = mydb.getRecipeCategoryLenght();

					for (int i = 1; i < lenght; i++) {

						loadRecipe(i + "");
					}

					// Equal counters mean every announced row was stored or the remainder was
					// written off by a JSONException. Any other exception jumps to the empty catch
					// below, so the screen then neither navigates nor finishes.
					if (totalDownloading == totalFinishDownloaded) {
						// Opens RecipeType only if it was not already started above, so it is
						// never launched twice from this thread.
						if (arrData == null) {
							Intent intent = new Intent(Loading.this,
									RecipeType.class);
							startActivity(intent);
						}
						finish();
					}

				} catch (Exception e) {

				}
			}
		};
		t.start();
	}

	/**
	 * Fetches product categories and upserts each by pk_product_category_id. Must run before
	 * getProductCategoryLenght, which sizes the product loop.
	 */
	private void loadProductCategory() {
		DB mydb = new DB(this);
		JSONArray result;
		// The newest date already stored goes into updateTimestamp, so the request carries the
		// local change level.
		String maxDate = mydb.selectMaxProductCategoryDate();
		String method = "pdProductCategory";
		// The message is plain string concatenation: maxDate is inserted unescaped, and a null
		// maxDate becomes the literal text null.
		String message = "{\"appCode\":\"1\",\"appVersion\":\"1.0\",\"updateTimestamp\":\""
				+ maxDate + "\"}";

		String url = "http://recipes.example/backend/webService/export";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", method));
		params.add(new BasicNameValuePair("message", message));
		// messageLength is sent as the constant "100" for every request.
		params.add(new BasicNameValuePair("messageLength", "100"));

		try {
			// getJSONUrl returns an empty string on a non-200 reply, and new JSONObject("") throws
			// JSONException. That lands in the catch below, so no rows are counted from this call.
			JSONObject json = new JSONObject(getJSONUrl(url, params));
			result = json.getJSONArray("result");

			ArrayList<HashMap<String, String>> MyArrList = new ArrayList<HashMap<String, String>>();
			// Counts the whole batch up front; each stored row then adds one to
			// totalFinishDownloaded, so a full pass leaves both counters raised by the same
			// amount.
			totalDownloading += result.length();
			for (int i = 0; i < result.length(); i++) {
				JSONObject c = result.getJSONObject(i);

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("pk_product_category_id",
						c.getString("pk_product_category_id"));
				map.put("category_name", c.getString("category_name"));
				map.put("record_status", c.getString("record_status"));
				map.put("record_created_date",
						c.getString("record_created_date"));
				map.put("record_changed_date",
						c.getString("record_changed_date"));
				map.put("cover_image_url", c.getString("cover_image_url"));
				MyArrList.add(map);

				// start insert product category
				String[] arrData = mydb.selectProductCategory(c
						.getString("pk_product_category_id"));
				// A null lookup means the id is new and is inserted. Otherwise the old row is
				// deleted first, then inserted again, so the stored row is fully replaced by the
				// server's fields.
				if (arrData == null) {
					mydb.insertProductCategory(
							c.getString("pk_product_category_id"),
							c.getString("category_name"),
							c.getString("record_status"),
							c.getString("record_created_date"),
							c.getString("record_changed_date"),
							c.getString("cover_image_url"));
				} else {
					mydb.deleteProductCategory(c
							.getString("pk_product_category_id"));
					mydb.insertProductCategory(
							c.getString("pk_product_category_id"),
							c.getString("category_name"),
							c.getString("record_status"),
							c.getString("record_created_date"),
							c.getString("record_changed_date"),
							c.getString("cover_image_url"));
				}
				// end insert product category
				totalFinishDownloaded++;

			}
		} catch (JSONException e) {
			// Example: 4 rows announced and the third is missing a field. Two rows are counted,
			// and totalDownloading is set to the finished count, so startLoading still sees equal
			// counters.
			e.printStackTrace();
			// The rows after a broken one are not loaded, so they are no longer waited for.
			totalDownloading = totalFinishDownloaded;
		}
	}

	/**
	 * Fetches recipe types and upserts each by pk_recipe_type_id, with the same counting and
	 * failure handling as loadProductCategory.
	 */
	private void loadType() {
		DB mydb = new DB(this);
		JSONArray result;
		String maxDate = mydb.selectMaxRecipeTypeDate();
		String method = "tsRecipeType";
		String message = "{\"appCode\":\"1\",\"appVersion\":\"1.0\",\"updateTimestamp\":\""
				+ maxDate + "\"}";

		String url = "http://recipes.example/backend/webService/export";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", method));
		params.add(new BasicNameValuePair("message", message));
		params.add(new BasicNameValuePair("messageLength", "100"));

		try {
			JSONObject json = new JSONObject(getJSONUrl(url, params));
			result = json.getJSONArray("result");

			ArrayList<HashMap<String, String>> MyArrList = new ArrayList<HashMap<String, String>>();
			// Adds the number of types to the shared expected total before any of them is stored.
			totalDownloading += result.length();
			for (int i = 0; i < result.length(); i++) {
				JSONObject c = result.getJSONObject(i);

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("pk_recipe_type_id", c.getString("pk_recipe_type_id"));
				map.put("type_name", c.getString("type_name"));
				map.put("record_status", c.getString("record_status"));
				map.put("record_created_date",
						c.getString("record_created_date"));
				map.put("record_changed_date",
						c.getString("record_changed_date"));
				map.put("cover_image_url", c.getString("cover_image_url"));
				MyArrList.add(map);

				// start insert recipe type
				String[] arrData = mydb.selectRecipeType(c
						.getString("pk_recipe_type_id"));
				// New ids are inserted; existing ids are deleted and re-inserted with the
				// downloaded values.
				if (arrData == null) {
					mydb.insertRecipeType(c.getString("pk_recipe_type_id"),
							c.getString("type_name"),
							c.getString("record_status"),
							c.getString("record_created_date"),
							c.getString("record_changed_date"),
							c.getString("cover_image_url"));
				} else {
					mydb.deleteRecipeType(c.getString("pk_recipe_type_id"));
					mydb.insertRecipeType(c.getString("pk_recipe_type_id"),
							c.getString("type_name"),
							c.getString("record_status"),
							c.getString("record_created_date"),
							c.getString("record_changed_date"),
							c.getString("cover_image_url"));
				}
				// end insert recipe type
				totalFinishDownloaded++;

			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Drops the expected count to what was actually stored, so a bad type row does not
			// block finishing.
			totalDownloading = totalFinishDownloaded;
		}
	}

	/**
	 * Fetches tips and upserts each by pk_tip_id, then stores each tip's ingredients and
	 * procedures under that id.
	 */
	private void loadTip() {
		DB mydb = new DB(this);
		JSONArray resultR;
		String maxDate = mydb.selectMaxTipDate();

		String methodR = "tsTip";
		String messageR = "{\"appCode\":\"1\",\"appVersion\":\"1.0\",\"updateTimestamp\":\""
				+ maxDate + "\"}";

		String urlR = "http://recipes.example/backend/webService/export";
		List<NameValuePair> paramsR = new ArrayList<NameValuePair>();
		paramsR.add(new BasicNameValuePair("method", methodR));
		paramsR.add(new BasicNameValuePair("message", messageR));

		paramsR.add(new BasicNameValuePair("messageLength", "100"));

		try {

			JSONObject json = new JSONObject(getJSONUrl(urlR, paramsR));
			resultR = json.getJSONArray("result");

			ArrayList<HashMap<String, String>> MyArrList = new ArrayList<HashMap<String, String>>();
			// Adds one expected unit per tip; nested ingredients and procedures are not counted
			// separately.
			totalDownloading += resultR.length();
			for (int i = 0; i < resultR.length(); i++) {

				JSONObject cR = resultR.getJSONObject(i);

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("pk_tip_id", cR.getString("pk_tip_id"));
				map.put("tip_name", cR.getString("tip_name"));
				map.put("youtube_link_url", cR.getString("youtube_link_url"));
				map.put("display_template_id",
						cR.getString("display_template_id"));
				map.put("record_status", cR.getString("record_status"));
				map.put("record_created_date",
						cR.getString("record_created_date"));
				map.put("record_changed_date",
						cR.getString("record_changed_date"));
				map.put("cover_image_url", cR.getString("cover_image_url"));
				MyArrList.add(map);

				// start insert tip
				String[] arrDataR = mydb.selectTip(cR.getString("pk_tip_id"));
				// Same replace-on-existing rule as the other loaders: delete then insert when
				// selectTip finds the id.
				if (arrDataR == null) {
					mydb.insertTip(cR.getString("pk_tip_id"),
							cR.getString("tip_name"),
							cR.getString("youtube_link_url"),
							cR.getString("display_template_id"),
							cR.getString("record_status"),
							cR.getString("record_created_date"),
							cR.getString("record_changed_date"),
							cR.getString("cover_image_url"));
				} else {
					mydb.deleteTip(cR.getString("pk_tip_id"));
					mydb.insertTip(cR.getString("pk_tip_id"),
							cR.getString("tip_name"),
							cR.getString("youtube_link_url"),
							cR.getString("display_template_id"),
							cR.getString("record_status"),
							cR.getString("record_created_date"),
							cR.getString("record_changed_date"),
							cR.getString("cover_image_url"));
				}
				// end insert tip
				// start insert tip ingredient and procedure

				JSONArray ingredient = cR.getJSONArray("ingredients");
				// A missing ingredients or procedures key throws JSONException here and ends the
				// whole tip loop. Errors inside the helpers are caught there and only cut that one
				// nested array short.
				loadTipIngredient(ingredient, cR.getString("pk_tip_id"));

				JSONArray procedure = cR.getJSONArray("procedures");
				loadTipProcedure(procedure, cR.getString("pk_tip_id"));

				// Counted only after the tip row and both nested arrays were handed to the DB.
				totalFinishDownloaded++;

			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Writes off the tips not yet stored so the final counter comparison still matches.
			totalDownloading = totalFinishDownloaded;
		}
	}

	/**
	 * Fetches recipe categories and upserts each by pk_recipe_category_id, keeping
	 * fk_recipe_type_id from the response.
	 */
	public void loadCategory() {
		DB mydb = new DB(this);
		JSONArray result;
		String maxDate = mydb.selectMaxRecipeCategoryDate();
		String method = "tsRecipeCategory";
		// Unlike the other whole-table requests, this message also sends recipeCategoryId fixed at
		// "1".
		String message = "{\"appCode\":\"1\",\"appVersion\":\"1.0\",\"recipeCategoryId\":\"1\",\"updateTimestamp\":\""
				+ maxDate + "\"}";

		String url = "http://recipes.example/backend/webService/export";
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("method", method));
		params.add(new BasicNameValuePair("message", message));
		params.add(new BasicNameValuePair("messageLength", "100"));

		try {
			JSONObject json = new JSONObject(getJSONUrl(url, params));
			result = json.getJSONArray("result");

			ArrayList<HashMap<String, String>> MyArrList = new ArrayList<HashMap<String, String>>();
			// Adds the category count to the expected total before storing them.
			totalDownloading += result.length();
			for (int i = 0; i < result.length(); i++) {
				JSONObject c = result.getJSONObject(i);

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("pk_recipe_category_id",
						c.getString("pk_recipe_category_id"));
				map.put("fk_recipe_type_id", c.getString("fk_recipe_type_id"));
				map.put("category_name", c.getString("category_name"));
				map.put("record_status", c.getString("record_status"));
				map.put("record_created_date",
						c.getString("record_created_date"));
				map.put("record_changed_date",
						c.getString("record_changed_date"));
				map.put("cover_image_url", c.getString("cover_image_url"));
				MyArrList.add(map);

				// start insert recipe category
				String[] arrData = mydb.selectRecipeCategory(c
						.getString("pk_recipe_category_id"));
				// New ids are inserted; existing ones are deleted and re-inserted with the
				// downloaded fields.
				if (arrData == null) {
					mydb.insertRecipeCategory(
							c.getString("pk_recipe_category_id"),
							c.getString("fk_recipe_type_id"),
							c.getString("category_name"),
							c.getString("record_status"),
							c.getString("record_created_date"),
							c.getString("record_changed_date"),
							c.getString("cover_image_url"));
				} else {
					mydb.deleteRecipeCategory(c
							.getString("pk_recipe_category_id"));
					mydb.insertRecipeCategory(
							c.getString("pk_recipe_category_id"),
							c.getString("fk_recipe_type_id"),
							c.getString("category_name"),
							c.getString("record_status"),
							c.getString("record_created_date"),
							c.getString("record_changed_date"),
							c.getString("cover_image_url"));
				}
				// end insert recipe category
				totalFinishDownloaded++;

			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Lowers the expected total to the stored total after a JSON failure.
			totalDownloading = totalFinishDownloaded;
		}
	}

	/**
	 * Fetches the recipes of one category id and upserts them. CatId, not a JSON field, is stored
	 * as each recipe's category.
	 */
	public void loadRecipe(String CatId) {
		DB mydb = new DB(this);
		JSONArray resultR;
		// The max date is looked up per category, so each category request carries its own
		// updateTimestamp.
		String maxDate = mydb.selectMaxRecipeDate(CatId);
		String methodR = "tsRecipeByCategoryId";
		String messageR = "{\"appCode\":\"1\",\"appVersion\":\"1.0\",\"recipeCategoryId\":\""
				+ CatId + "\",\"updateTimestamp\":\"" + maxDate + "\"}";

		String urlR = "http://recipes.example/backend/webService/export";
		List<NameValuePair> paramsR = new ArrayList<NameValuePair>();
		paramsR.add(new BasicNameValuePair("method", methodR));
		paramsR.add(new BasicNameValuePair("message", messageR));
		paramsR.add(new BasicNameValuePair("messageLength", "100"));

		try {

			JSONObject dataR = new JSONObject(getJSONUrl(urlR, paramsR));
			resultR = dataR.getJSONArray("result");

			ArrayList<HashMap<String, String>> MyArrList = new ArrayList<HashMap<String, String>>();
			// Each recipe adds one expected unit, matched by the increment after its nested
			// arrays.
			totalDownloading += resultR.length();
			for (int i = 0; i < resultR.length(); i++) {

				JSONObject cR = resultR.getJSONObject(i);

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("pk_recipe_id", cR.getString("pk_recipe_id"));
				map.put("recipe_name", cR.getString("recipe_name"));
				map.put("youtube_link_url", cR.getString("youtube_link_url"));
				map.put("display_template_id",
						cR.getString("display_template_id"));
				map.put("record_status", cR.getString("record_status"));
				map.put("record_created_date",
						cR.getString("record_created_date"));
				map.put("record_changed_date",
						cR.getString("record_changed_date"));
				map.put("cover_image_url", cR.getString("cover_image_url"));
				MyArrList.add(map);

				// start insert recipe
				if (mydb.selectRecipe(cR.getString("pk_recipe_id")) == null) {
					mydb.insertRecipe(cR.getString("pk_recipe_id"), CatId,
							cR.getString("recipe_name"),
							cR.getString("youtube_link_url"),
							cR.getString("display_template_id"),
							cR.getString("record_status"),
							cR.getString("record_created_date"),
							cR.getString("record_changed_date"),
							cR.getString("cover_image_url"));
				} else {
					mydb.deleteRecipe(cR.getString("pk_recipe_id"));
					mydb.insertRecipe(cR.getString("pk_recipe_id"), CatId,
							cR.getString("recipe_name"),
							cR.getString("youtube_link_url"),
							cR.getString("display_template_id"),
							cR.getString("record_status"),
							cR.getString("record_created_date"),
							cR.getString("record_changed_date"),
							cR.getString("cover_image_url"));
				}
				// end insert recipe

				// start insert ingredient and procedure

				JSONArray ingredient = cR.getJSONArray("ingredients");
				// Ingredients and procedures are stored after the recipe row under pk_recipe_id.
				// Their helpers insert each entry without deleting earlier ones here.
				loadIngredient(ingredient, cR.getString("pk_recipe_id"));

				JSONArray procedure = cR.getJSONArray("procedures");
				loadProcedure(procedure, cR.getString("pk_recipe_id"));

				// Counted only once the recipe and both nested arrays have been processed.
				totalFinishDownloaded++;

			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSON failure writes off this category's remaining recipes, keeping the counters
			// equal.
			totalDownloading = totalFinishDownloaded;
		}
	}

	/**
	 * Fetches the products of one product category id and upserts them, storing ProductCatId as
	 * each product's category.
	 */
	public void loadProduct(String ProductCatId) {
		DB mydb = new DB(this);
		JSONArray resultR;
		// Uses the newest stored date within this product category as updateTimestamp.
		String maxDate = mydb.selectMaxProductDate(ProductCatId);
		String methodR = "pdProductByCategoryId";
		String messageR = "{\"appCode\":\"1\",\"appVersion\":\"1.0\",\"productCategoryId\":\""
				+ ProductCatId + "\",\"updateTimestamp\":\"" + maxDate + "\"}";

		String urlR = "http://recipes.example/backend/webService/export";
		List<NameValuePair> paramsR = new ArrayList<NameValuePair>();
		paramsR.add(new BasicNameValuePair("method", methodR));
		paramsR.add(new BasicNameValuePair("message", messageR));
		paramsR.add(new BasicNameValuePair("messageLength", "100"));

		try {

			JSONObject dataR = new JSONObject(getJSONUrl(urlR, paramsR));
			resultR = dataR.getJSONArray("result");

			ArrayList<HashMap<String, String>> MyArrList = new ArrayList<HashMap<String, String>>();
			// Adds this category's product count to the shared expected total.
			totalDownloading += resultR.length();
			for (int i = 0; i < resultR.length(); i++) {

				JSONObject cR = resultR.getJSONObject(i);

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("pk_product_id", cR.getString("pk_product_id"));
				map.put("product_name", cR.getString("product_name"));
				map.put("record_status", cR.getString("record_status"));
				map.put("record_created_date",
						cR.getString("record_created_date"));
				map.put("record_changed_date",
						cR.getString("record_changed_date"));
				map.put("cover_image_url", cR.getString("cover_image_url"));
				MyArrList.add(map);

				// start insert Product
				String[] arrDataR = mydb
						.selectProduct(cR.getString("pk_product_id"));
				// Products found by selectProduct are deleted and inserted again; others are
				// inserted once.
				if (arrDataR == null) {
					mydb.insertProduct(cR.getString("pk_product_id"),
							ProductCatId, cR.getString("product_name"),
							cR.getString("record_status"),
							cR.getString("record_created_date"),
							cR.getString("record_changed_date"),
							cR.getString("cover_image_url"));
				} else {
					mydb.deleteProduct(cR.getString("pk_product_id"));
					mydb.insertProduct(cR.getString("pk_product_id"),
							ProductCatId, cR.getString("product_name"),
							cR.getString("record_status"),
							cR.getString("record_created_date"),
							cR.getString("record_changed_date"),
							cR.getString("cover_image_url"));
				}
				// end insert product
				totalFinishDownloaded++;

			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Sets the expected total to the stored total so a broken product row does not block
			// finishing.
			totalDownloading = totalFinishDownloaded;
		}
	}

	/**
	 * Inserts each procedure entry under recipe_id. Any exception stops the remaining entries, but
	 * is caught here, so the caller's loop and counters carry on.
	 */
	private void loadProcedure(JSONArray procedure, String recipe_id) {
		DB mydb = new DB(this);
		try {

			ArrayList<HashMap<String, String>> MyArrList = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < procedure.length(); i++) {
				JSONObject cP = procedure.getJSONObject(i);

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("pk_procedure_id", cP.getString("pk_procedure_id"));
				map.put("procedure_title", cP.getString("procedure_title"));
				map.put("procedure_content", cP.getString("procedure_content"));
				MyArrList.add(map);

				// Each entry is keyed by its own pk_procedure_id together with the parent recipe
				// id.
				mydb.insertProcedure(cP.getString("pk_procedure_id"),
						recipe_id, cP.getString("procedure_title"),
						cP.getString("procedure_content"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as loadProcedure but writes to the tip procedure table under tip_id; failures are
	 * caught here and never reach loadTip.
	 */
	private void loadTipProcedure(JSONArray procedure, String tip_id) {
		DB mydb = new DB(this);
		try {

			ArrayList<HashMap<String, String>> MyArrList = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < procedure.length(); i++) {
				JSONObject cP = procedure.getJSONObject(i);

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("pk_procedure_id", cP.getString("pk_procedure_id"));
				map.put("procedure_title", cP.getString("procedure_title"));
				map.put("procedure_content", cP.getString("procedure_content"));
				MyArrList.add(map);

				mydb.insertTipProcedure(cP.getString("pk_procedure_id"),
						tip_id, cP.getString("procedure_title"),
						cP.getString("procedure_content"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inserts each ingredient of one recipe, including link_to_product_id. It stops at the first
	 * failing entry and swallows the exception.
	 */
	private void loadIngredient(JSONArray ingredient, String recipe_id) {
		DB mydb = new DB(this);
		try {

			ArrayList<HashMap<String, String>> MyArrList = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < ingredient.length(); i++) {
				JSONObject cI = ingredient.getJSONObject(i);

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("pk_ingredient_id", cI.getString("pk_ingredient_id"));
				map.put("ingredient_column",
						cI.getString("ingredient_column"));
				map.put("ingredient_value", cI.getString("ingredient_value"));
				map.put("link_to_product_id",
						cI.getString("link_to_product_id"));
				MyArrList.add(map);

				// Every field is read with getString, so an entry missing any of the four keys
				// throws, and it and all later entries are skipped.
				mydb.insertIngredient(cI.getString("pk_ingredient_id"),
						recipe_id, cI.getString("ingredient_column"),
						cI.getString("ingredient_value"),
						cI.getString("link_to_product_id"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Tip counterpart of loadIngredient, writing under tip_id with the same stop-on-first-error
	 * handling.
	 */
	private void loadTipIngredient(JSONArray ingredient, String tip_id) {
		DB mydb = new DB(this);
		try {

			ArrayList<HashMap<String, String>> MyArrList = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < ingredient.length(); i++) {
				JSONObject cI = ingredient.getJSONObject(i);

				HashMap<String, String> map = new HashMap<String, String>();
				map.put("pk_ingredient_id", cI.getString("pk_ingredient_id"));
				map.put("ingredient_column",
						cI.getString("ingredient_column"));
				map.put("ingredient_value", cI.getString("ingredient_value"));
				map.put("link_to_product_id",
						cI.getString("link_to_product_id"));
				MyArrList.add(map);

				mydb.insertTipIngredient(cI.getString("pk_ingredient_id"),
						tip_id, cI.getString("ingredient_column"),
						cI.getString("ingredient_value"),
						cI.getString("link_to_product_id"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * POSTs the form-encoded params and returns the response body as one string. It returns an
	 * empty string for any non-200 status, and on an IOException it returns whatever was read
	 * before the failure. Callers parse the result directly, so an empty return surfaces as their
	 * JSONException.
	 */
	public String getJSONUrl(String url, List<NameValuePair> params) {
		StringBuilder str = new StringBuilder();
		HttpClient client = new DefaultHttpClient();

		HttpPost httpPost = new HttpPost(url);

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params));
			HttpResponse response = client.execute(httpPost);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			if (statusCode == 200) { // Download OK
				HttpEntity entity = response.getEntity();
				InputStream content = entity.getContent();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(content));
				String line;
				// readLine strips line terminators and none are appended, so a body spread over
				// several lines is joined into one; JSON still parses because the breaks fall
				// between tokens.
				while ((line = reader.readLine()) != null) {
					str.append(line);
				}
				reader.close();
			} else {
				// Only a log line is written; the empty builder is returned below.
				Log.e("Log", "Failed to download file..");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Reached after both success and caught exceptions, so the client's connections are
		// released before returning.
		client.getConnectionManager().shutdown();
		return str.toString();
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while loading
	}

	/**
	 * Returns true without adding any items.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Finishing on pause means leaving this screen, including by the RecipeType launch,
		// removes it from the back stack; the worker thread is not stopped here.
		finish();
	}
}
