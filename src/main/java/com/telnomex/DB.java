/*
 * Keeps a local SQLite copy of recipe, tip and product data in ten tables: recipe types, recipe
 * categories, recipes with their ingredients and steps, tips with their ingredients and steps,
 * product categories and products. It also stores each record's cover picture as a file in a
 * folder on external storage. The insert methods bind every value as a string, download the
 * picture under a name built from the record's id, and then write the row. The select methods copy
 * cursor columns into String arrays by position, so callers depend on the column order fixed in
 * onCreate. Most methods swallow failures and return -1, null, 0 or a default instead of throwing.
 */
package com.telnomex;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;
import android.annotation.SuppressLint;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Each public method gets the database from the helper itself, so callers need nothing beyond the
 * constructor. On a fresh install, the first get...Database call runs onCreate, which builds the
 * tables and makes the picture folder.
 */
public class DB extends SQLiteOpenHelper {

	/**
	 * Name under which the helper opens or creates the database file.
	 */
	private static final String DATABASE_NAME = "exotictest";
	/**
	 * Handed to the helper. Raising it makes the helper call onUpgrade on existing installs, and
	 * onUpgrade is empty, so a higher version alone leaves existing tables as they are.
	 */
	private static final int DATABASE_VERSION = 1;

	/**
	 * The insert, update and delete statements write these table names out literally rather than
	 * using the constants, so renaming a constant here changes only the CREATE and SELECT
	 * statements.
	 */
	private static final String TABLE_RECIPE_TYPE = "Recipe_type";
	private static final String TABLE_RECIPE_CATEGORY = "Recipe_category";
	private static final String TABLE_RECIPE = "Recipe";
	private static final String TABLE_RECIPE_INGREDIENT = "Recipe_ingredient";
	private static final String TABLE_RECIPE_PROCEDURE = "Recipe_procedure";
	private static final String TABLE_TIP = "Tip";
	private static final String TABLE_TIP_INGREDIENT = "Tip_ingredient";
	private static final String TABLE_TIP_PROCEDURE = "Tip_procedure";
	private static final String TABLE_PRODUCT_CATEGORY = "Product_category";
	private static final String TABLE_PRODUCT = "Product";

	public DB(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	/**
	 * Runs once, when the helper finds no database file. The tables declare no foreign-key
	 * constraints, so the fk_ columns are plain integers matched by value in queries. Each pk_
	 * column is INTEGER PRIMARY KEY, an alias of SQLite's rowid, so the id string an insert method
	 * binds is stored as that integer. SQLite does not enforce the TEXT(n) lengths.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// Column order 0 to 5 is id, type_name, record_status, created date, changed date,
		// cover_image_url; selectRecipeType and selectAllRecipeType copy all six by these indexes.
		String CREATE_TABLE_RECIPE_TYPE = "CREATE TABLE " + TABLE_RECIPE_TYPE
				+ "(pk_recipe_type_id INTEGER PRIMARY KEY, "
				+ "type_name TEXT(50), " + "record_status TEXT(1), "
				+ "record_created_date TEXT(25), "
				+ "record_changed_date TEXT(25), "
				+ "cover_image_url TEXT(100));";

		db.execSQL(CREATE_TABLE_RECIPE_TYPE);

		// Index 1 is fk_recipe_type_id, which selectAllRecipeCategory filters on, and index 2 is
		// category_name, which selectRecipeCategoryName returns.
		String CREATE_TABLE_RECIPE_CATEGORY = "CREATE TABLE "
				+ TABLE_RECIPE_CATEGORY
				+ "(pk_recipe_category_id INTEGER PRIMARY KEY, "
				+ "fk_recipe_type_id INTEGER, " + "category_name TEXT(50), "
				+ "record_status TEXT(1), " + "record_created_date TEXT(25), "
				+ "record_changed_date TEXT(25), "
				+ "cover_image_url TEXT(100));";

		db.execSQL(CREATE_TABLE_RECIPE_CATEGORY);

		// Ten columns. Index 8 holds the local picture name and index 9 the favorite flag, which
		// insertRecipe sets to "0" and updateFavorite changes.
		String CREATE_TABLE_RECIPE = "CREATE TABLE " + TABLE_RECIPE
				+ "(pk_recipe_id INTEGER PRIMARY KEY, "
				+ "fk_recipe_category_id INTEGER, " + "recipe_name TEXT(50), "
				+ "youtube_link_url TEXT(200), "
				+ "display_template_id TEXT(10), " + "record_status TEXT(1), "
				+ "record_created_date TEXT(25), "
				+ "record_changed_date TEXT(25), "
				+ "cover_image_url TEXT(100), " + "favorite TEXT(1));";

		db.execSQL(CREATE_TABLE_RECIPE);

		// link_to_product_id is declared TEXT, so it holds product ids as text;
		// selectAllRecipeByProductID compares it with a product id bound as a string.
		String CREATE_TABLE_RECIPE_INGREDIENT = "CREATE TABLE "
				+ TABLE_RECIPE_INGREDIENT
				+ "(pk_ingredient_id INTEGER PRIMARY KEY, "
				+ "fk_recipe_id INTEGER, " + "ingredient_column TEXT(50), "
				+ "ingredient_value TEXT(50), "
				+ "link_to_product_id TEXT(10));";

		db.execSQL(CREATE_TABLE_RECIPE_INGREDIENT);

		// procedure_content, at index 3, is the only column that selectProcedure copies out.
		String CREATE_TABLE_RECIPE_PROCEDURE = "CREATE TABLE "
				+ TABLE_RECIPE_PROCEDURE
				+ "(pk_procedure_id INTEGER PRIMARY KEY, "
				+ "fk_recipe_id INTEGER, " + "procedure_title TEXT(50), "
				+ "procedure_content TEXT(256));";

		db.execSQL(CREATE_TABLE_RECIPE_PROCEDURE);

		// Unlike Recipe, Tip has no category column, so selectAllTip lists every active tip in one
		// set.
		String CREATE_TABLE_TIP = "CREATE TABLE " + TABLE_TIP
				+ "(pk_tip_id INTEGER PRIMARY KEY, " + "tip_name TEXT(50), "
				+ "youtube_link_url TEXT(200), "
				+ "display_template_id TEXT(10), " + "record_status TEXT(1), "
				+ "record_created_date TEXT(25), "
				+ "record_changed_date TEXT(25), "
				+ "cover_image_url TEXT(100));";

		db.execSQL(CREATE_TABLE_TIP);

		// Same layout as Recipe_ingredient, keyed to a tip through fk_tip_id instead of a recipe.
		String CREATE_TABLE_TIP_INGREDIENT = "CREATE TABLE "
				+ TABLE_TIP_INGREDIENT
				+ "(pk_ingredient_id INTEGER PRIMARY KEY, "
				+ "fk_tip_id INTEGER, " + "ingredient_column TEXT(50), "
				+ "ingredient_value TEXT(50), "
				+ "link_to_product_id TEXT(10));";

		db.execSQL(CREATE_TABLE_TIP_INGREDIENT);

		// Same layout as Recipe_procedure, keyed through fk_tip_id; selectTipProcedure likewise
		// reads only index 3.
		String CREATE_TABLE_TIP_PROCEDURE = "CREATE TABLE "
				+ TABLE_TIP_PROCEDURE + "(pk_procedure_id INTEGER PRIMARY KEY, "
				+ "fk_tip_id INTEGER, " + "procedure_title TEXT(50), "
				+ "procedure_content TEXT(256));";

		db.execSQL(CREATE_TABLE_TIP_PROCEDURE);

		// Six columns in the same order as Recipe_type, with category_name at index 1.
		String CREATE_TABLE_PRODUCT_CATEGORY = "CREATE TABLE "
				+ TABLE_PRODUCT_CATEGORY
				+ "(pk_product_category_id INTEGER PRIMARY KEY, "
				+ "category_name TEXT(50), " + "record_status TEXT(1), "
				+ "record_created_date TEXT(25), "
				+ "record_changed_date TEXT(25), "
				+ "cover_image_url TEXT(100));";

		db.execSQL(CREATE_TABLE_PRODUCT_CATEGORY);

		// Index 1, fk_product_category_id, is what selectProductCategoryByID returns and what the
		// product list and position queries filter on.
		String CREATE_TABLE_PRODUCT = "CREATE TABLE " + TABLE_PRODUCT
				+ "(pk_product_id INTEGER PRIMARY KEY, "
				+ "fk_product_category_id INTEGER, "
				+ "product_name TEXT(50), " + "record_status TEXT(1), "
				+ "record_created_date TEXT(25), "
				+ "record_changed_date TEXT(25), "
				+ "cover_image_url TEXT(100));";

		db.execSQL(CREATE_TABLE_PRODUCT);
		
		// createFolder is called only here, so the folder is made only when the database is first
		// created. It swallows every exception, so a failure there does not stop database
		// creation, but later picture writes then have no folder to go into.
		createFolder();
	}

	// Creates the image folder on external storage, hidden from the media scanner
	private void createFolder(){
		// mkdirs does nothing when the folder already exists, and createNewFile leaves an existing
		// .nomedia in place. Opening and closing the stream without writing leaves that file zero
		// bytes long. All exceptions are dropped, so a failure leaves no trace.
		try {
			File direct =  new File(Environment.getExternalStorageDirectory() + File.separator + "ExoticfoodThailand"); 
			direct.mkdirs();
			
			File root = Environment.getExternalStorageDirectory().getAbsoluteFile();
	        File file = new File( root, "ExoticfoodThailand" + "/" + ".nomedia");
	        file.createNewFile();
	        FileOutputStream fileOutput = new FileOutputStream(file);
	        fileOutput.close();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Returns the new row id, which equals the bound type id because pk_recipe_type_id aliases the
	 * rowid. Returns -1 when anything throws: a null argument (bindString rejects null), an id
	 * already present (primary-key conflict), or an unchecked exception from the download.
	 * Example: id "3" stores cover name "recipe_type_3.jpg" and returns 3.
	 */
	public long insertRecipeType(String strTypeID, String strTypeName,
			String strRecStatus, String strRecDate, String strRecChangeDate,
			String strImg) {
		long rowId = -1;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			
			// cover_image_url keeps this local file name, not the remote address passed in strImg,
			// so readers find the picture in the app folder. The same id always maps to the same
			// file name.
			String strImgNew = "recipe_type_" + strTypeID + ".jpg";

			String strSQL = "INSERT INTO Recipe_type"
					+ "(pk_recipe_type_id , type_name , record_status , record_created_date , record_changed_date , cover_image_url ) VALUES (?,?,?,?,?,?)";
			SQLiteStatement insertCmd = db.compileStatement(strSQL);

			insertCmd.bindString(1, strTypeID);
			insertCmd.bindString(2, strTypeName);
			insertCmd.bindString(3, strRecStatus);
			insertCmd.bindString(4, strRecDate);
			insertCmd.bindString(5, strRecChangeDate);
			insertCmd.bindString(6, strImgNew);
			
			// The picture is fetched on the calling thread before the row is written, so the
			// insert waits for the download. saveImage handles its own IO errors, so a failed
			// download still lets the row be inserted, and the stored name may then point to a
			// missing or incomplete file. An unchecked exception from saveImage skips
			// executeInsert, and -1 is returned.
			saveImage(strImgNew, strImg);

			rowId = insertCmd.executeInsert();

		} catch (Exception e) {
		}
		return rowId;
	}

	/**
	 * Same flow as insertRecipeType, with fk_recipe_type_id bound second. The type id is not
	 * checked against Recipe_type, so a category can refer to a type that is not stored. The
	 * picture is named recipe_category_<id>.jpg.
	 */
	public long insertRecipeCategory(String strCatID, String strCatTypeID, String strCatName,
			String strRecStatus, String strRecDate, String strRecChangeDate,
			String strImg) {
		long rowId = -1;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			
			String strImgNew = "recipe_category_" + strCatID + ".jpg";

			String strSQL = "INSERT INTO Recipe_category"
					+ "(pk_recipe_category_id , fk_recipe_type_id, category_name , record_status , record_created_date , record_changed_date , cover_image_url ) VALUES (?,?,?,?,?,?,?)";
			SQLiteStatement insertCmd = db.compileStatement(strSQL);

			insertCmd.bindString(1, strCatID);
			insertCmd.bindString(2, strCatTypeID);
			insertCmd.bindString(3, strCatName);
			insertCmd.bindString(4, strRecStatus);
			insertCmd.bindString(5, strRecDate);
			insertCmd.bindString(6, strRecChangeDate);
			insertCmd.bindString(7, strImgNew);
			
			saveImage(strImgNew, strImg);

			rowId = insertCmd.executeInsert();

		} catch (Exception e) {
		}
		return rowId;
	}

	/**
	 * Same flow as the other picture-bearing inserts. The ten bound values follow the Recipe
	 * column order exactly, so adding a column means changing this statement and every select that
	 * copies by index.
	 */
	public long insertRecipe(String strRecipeID, String strCatID, String strRecipeName,
			String strYoutube, String strTemplate, String strRecStatus,
			String strRecDate, String strRecChangeDate, String strImg) {
		long rowId = -1;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			
			// Every new recipe starts unmarked. Inserting an id that already exists fails on the
			// primary key and returns -1, so a repeat insert cannot reset an existing favorite
			// mark.
			String strFavorite = "0";
			
			String strImgNew = "recipe_" + strRecipeID + ".jpg";

			String strSQL = "INSERT INTO Recipe"
					+ "(pk_recipe_id , fk_recipe_category_id, recipe_name , youtube_link_url , display_template_id , record_status , record_created_date , record_changed_date , cover_image_url , favorite ) VALUES (?,?,?,?,?,?,?,?,?,?)";
			SQLiteStatement insertCmd = db.compileStatement(strSQL);

			insertCmd.bindString(1, strRecipeID);
			insertCmd.bindString(2, strCatID);
			insertCmd.bindString(3, strRecipeName);
			insertCmd.bindString(4, strYoutube);
			insertCmd.bindString(5, strTemplate);
			insertCmd.bindString(6, strRecStatus);
			insertCmd.bindString(7, strRecDate);
			insertCmd.bindString(8, strRecChangeDate);
			insertCmd.bindString(9, strImgNew);
			insertCmd.bindString(10, strFavorite);
			
			saveImage(strImgNew, strImg);

			rowId = insertCmd.executeInsert();

		} catch (Exception e) {
		}

		return rowId;
	}

	// Downloads the image at sImageUrl into the app folder as sImageName
	@SuppressLint("SdCardPath")
	private void saveImage(String sImageName, String sImageUrl) {
		// A null or empty address means there is no picture: nothing is downloaded and no file is
		// touched, but the caller still stores the generated name.
		if (sImageUrl == null || "".equals(sImageUrl)) {
			return;
		}
		
		try {

			// Only MalformedURLException and IOException are caught and printed here. Any other
			// exception travels up to the calling insert method, whose catch then skips
			// executeInsert and returns -1.
			URL url = new URL(sImageUrl);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			
			urlConnection.setRequestMethod("GET");
			// Without an output body, the connection sends a plain GET request.
			urlConnection.setDoOutput(false);
			urlConnection.connect();

			// The path is the external storage root plus the folder that createFolder makes. If
			// that folder is missing, createNewFile throws an IOException, which is caught below,
			// and no file is written.
			File root = Environment.getExternalStorageDirectory().getAbsoluteFile();
			String filename = "ExoticfoodThailand" + "/" + sImageName;
	        File file = new File( root, filename	);
	        // An existing file of the same name is removed first, so the new download fully
	        // replaces the old picture.
	        if(file.exists())
	        {
	        	file.delete();
	        }
	        file.createNewFile();
	        FileOutputStream fileOutput = new FileOutputStream(file);
			InputStream inputStream = urlConnection.getInputStream();
			// Copies the response body 1024 bytes at a time. read returns -1 at end of stream,
			// which fails the > 0 test and ends the loop.
			byte[] buffer = new byte[1024];
			int bufferLength = 0;
			while ((bufferLength = inputStream.read(buffer)) > 0) {
				fileOutput.write(buffer, 0, bufferLength);
			}
			fileOutput.close();
			inputStream.close();
			urlConnection.disconnect();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Plain insert with no picture. The ingredient id becomes the row id and is returned; -1 is
	 * returned for a null argument or an id already present. strLinkProduct is bound like the
	 * rest, so it must be non-null too.
	 */
	public long insertIngredient(String strIngID, String strRecipeID, String strIngColumn,
			String strIngValue, String strLinkProduct) {
		long rowId = -1;
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			String strSQL = "INSERT INTO Recipe_ingredient"
					+ "(pk_ingredient_id , fk_recipe_id, ingredient_column , ingredient_value , link_to_product_id ) VALUES (?,?,?,?,?)";
			SQLiteStatement insertCmd = db.compileStatement(strSQL);

			insertCmd.bindString(1, strIngID);
			insertCmd.bindString(2, strRecipeID);
			insertCmd.bindString(3, strIngColumn);
			insertCmd.bindString(4, strIngValue);
			insertCmd.bindString(5, strLinkProduct);

			rowId = insertCmd.executeInsert();

		} catch (Exception e) {

		}
		return rowId;
	}

	/**
	 * Stores one step of a recipe, tied to it by fk_recipe_id. selectProcedure gives no ORDER BY
	 * when reading the steps back. Returns the step id as row id, or -1 on failure.
	 */
	public long insertProcedure(String strProID, String strRecipeID, String strProTitle,
			String strProContent) {
		long rowId = -1;
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			String strSQL = "INSERT INTO Recipe_procedure"
					+ "(pk_procedure_id , fk_recipe_id, procedure_title , procedure_content ) VALUES (?,?,?,?)";
			SQLiteStatement insertCmd = db.compileStatement(strSQL);

			insertCmd.bindString(1, strProID);
			insertCmd.bindString(2, strRecipeID);
			insertCmd.bindString(3, strProTitle);
			insertCmd.bindString(4, strProContent);

			rowId = insertCmd.executeInsert();

		} catch (Exception e) {

		}
		return rowId;
	}

	/**
	 * Mirrors insertRecipe without the category and favorite columns. The picture is saved as
	 * tip_<id>.jpg; for example, id "7" gives tip_7.jpg and a return value of 7.
	 */
	public long insertTip(String strTipID, String strTipName, String strYoutube,
			String strTemplate, String strRecStatus, String strRecDate,
			String strRecChangeDate, String strImg) {
		long rowId = -1;
		try {
			SQLiteDatabase db = this.getWritableDatabase();
			
			String strImgNew = "tip_" + strTipID + ".jpg";

			String strSQL = "INSERT INTO Tip"
					+ "(pk_tip_id , tip_name, youtube_link_url , display_template_id , record_status , record_created_date , record_changed_date , cover_image_url ) VALUES (?,?,?,?,?,?,?,?)";
			SQLiteStatement insertCmd = db.compileStatement(strSQL);

			insertCmd.bindString(1, strTipID);
			insertCmd.bindString(2, strTipName);
			insertCmd.bindString(3, strYoutube);
			insertCmd.bindString(4, strTemplate);
			insertCmd.bindString(5, strRecStatus);
			insertCmd.bindString(6, strRecDate);
			insertCmd.bindString(7, strRecChangeDate);
			insertCmd.bindString(8, strImgNew);
			
			saveImage(strImgNew, strImg);

			rowId = insertCmd.executeInsert();

		} catch (Exception e) {
		}
		return rowId;
	}

	/**
	 * Same as insertIngredient but keyed to a tip through fk_tip_id; null arguments and duplicate
	 * ids both return -1.
	 */
	public long insertTipIngredient(String strIngID, String strTipID, String strIngColumn,
			String strIngValue, String strLinkProduct) {
		long rowId = -1;
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			String strSQL = "INSERT INTO Tip_ingredient"
					+ "(pk_ingredient_id , fk_tip_id, ingredient_column , ingredient_value , link_to_product_id ) VALUES (?,?,?,?,?)";
			SQLiteStatement insertCmd = db.compileStatement(strSQL);

			insertCmd.bindString(1, strIngID);
			insertCmd.bindString(2, strTipID);
			insertCmd.bindString(3, strIngColumn);
			insertCmd.bindString(4, strIngValue);
			insertCmd.bindString(5, strLinkProduct);

			rowId = insertCmd.executeInsert();

		} catch (Exception e) {

		}
		return rowId;
	}

	/**
	 * Same as insertProcedure but for a tip's steps, read back by selectTipProcedure.
	 */
	public long insertTipProcedure(String strProID, String strTipID, String strProTitle,
			String strProContent) {
		long rowId = -1;
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			String strSQL = "INSERT INTO Tip_procedure"
					+ "(pk_procedure_id , fk_tip_id, procedure_title , procedure_content ) VALUES (?,?,?,?)";
			SQLiteStatement insertCmd = db.compileStatement(strSQL);

			insertCmd.bindString(1, strProID);
			insertCmd.bindString(2, strTipID);
			insertCmd.bindString(3, strProTitle);
			insertCmd.bindString(4, strProContent);

			rowId = insertCmd.executeInsert();

		} catch (Exception e) {

		}
		return rowId;
	}

	/**
	 * Same flow as insertRecipeType. The picture is named product_category_<id>.jpg and downloaded
	 * before the row is written.
	 */
	public long insertProductCategory(String strProductCatID, String strProductCatName,
			String strRecStatus, String strRecDate, String strRecChangeDate,
			String strImg) {
		long rowId = -1;

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			
			String strImgNew = "product_category_" + strProductCatID + ".jpg";
			
			String strSQL = "INSERT INTO Product_category"
					+ "(pk_product_category_id , category_name , record_status , record_created_date , record_changed_date , cover_image_url ) VALUES (?,?,?,?,?,?)";
			SQLiteStatement insertCmd = db.compileStatement(strSQL);

			insertCmd.bindString(1, strProductCatID);
			insertCmd.bindString(2, strProductCatName);
			insertCmd.bindString(3, strRecStatus);
			insertCmd.bindString(4, strRecDate);
			insertCmd.bindString(5, strRecChangeDate);
			insertCmd.bindString(6, strImgNew);
			
			saveImage(strImgNew, strImg);

			rowId = insertCmd.executeInsert();

		} catch (Exception e) {

		}

		return rowId;
	}

	/**
	 * Same flow, with fk_product_category_id bound second. The picture is named product_<id>.jpg;
	 * for example, id "15" gives product_15.jpg and a return value of 15.
	 */
	public long insertProduct(String strProductID, String strProductCatID, String strProductName,
			String strRecStatus, String strRecDate, String strRecChangeDate,
			String strImg) {
		long rowId = -1;

		try {
			SQLiteDatabase db = this.getWritableDatabase();
			
			String strImgNew = "product_" + strProductID + ".jpg";

			String strSQL = "INSERT INTO Product"
					+ "(pk_product_id , fk_product_category_id, product_name , record_status , record_created_date , record_changed_date , cover_image_url) VALUES (?,?,?,?,?,?,?)";
			SQLiteStatement insertCmd = db.compileStatement(strSQL);

			insertCmd.bindString(1, strProductID);
			insertCmd.bindString(2, strProductCatID);
			insertCmd.bindString(3, strProductName);
			insertCmd.bindString(4, strRecStatus);
			insertCmd.bindString(5, strRecDate);
			insertCmd.bindString(6, strRecChangeDate);
			insertCmd.bindString(7, strImgNew);
			
			saveImage(strImgNew, strImg);

			rowId = insertCmd.executeInsert();

		} catch (Exception e) {

		}

		return rowId;
	}

	/**
	 * Sets favorite for one recipe and returns how many rows changed: 1 when the id exists, 0 when
	 * it does not, and -1 on an exception such as a null argument. selectAllRecipeByFavorite
	 * matches the value 1, so a recipe appears there only while sFavorite was "1".
	 */
	public long updateFavorite(String sRecipeID, String sFavorite) {
		long rowCount = -1;
		try {
			SQLiteDatabase db = this.getWritableDatabase();

			String strSQL = "UPDATE Recipe" + " SET favorite = ? "
					+ " WHERE pk_recipe_id = ?";
			SQLiteStatement updateCmd = db.compileStatement(strSQL);

			updateCmd.bindString(1, sFavorite);
			updateCmd.bindString(2, sRecipeID);

			rowCount = updateCmd.executeUpdateDelete();
		} catch (Exception e) {
		}
		return rowCount;
	}

	/**
	 * Returns the seven columns of one category in table order. Returns null when the id is
	 * unknown or the query throws. The array length comes from the cursor's column count, which
	 * with SELECT * equals the seven indexes copied.
	 */
	public String[] selectRecipeCategory(String strCatID) {
		String[] arrData = null;
		try {

			SQLiteDatabase db = this.getReadableDatabase();

			// String.valueOf turns a null id into the text "null", which matches no integer key,
			// so a null id yields null rather than an exception.
			Cursor cursor = db.query(TABLE_RECIPE_CATEGORY, new String[] { "*" },
					"pk_recipe_category_id=?",
					new String[] { String.valueOf(strCatID) }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int totalcol = cursor.getColumnCount();
				arrData = new String[totalcol];
				arrData[0] = cursor.getString(0);
				arrData[1] = cursor.getString(1);
				arrData[2] = cursor.getString(2);
				arrData[3] = cursor.getString(3);
				arrData[4] = cursor.getString(4);
				arrData[5] = cursor.getString(5);
				arrData[6] = cursor.getString(6);

			}
			// The database is closed after the read, and the helper reopens it on the next
			// get...Database call.
			cursor.close();
			db.close();
		} catch (Exception e) {
			arrData = null;
		}

		return arrData;
	}
	
	/**
	 * The subquery finds the recipe's fk_recipe_category_id, and the outer query returns column 2,
	 * category_name, of that category. Returns null when the recipe or its category is absent.
	 */
	public String selectRecipeCategoryName(String sRecipeID) {
		String sName = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_RECIPE_CATEGORY
					+ " WHERE pk_recipe_category_id = (SELECT fk_recipe_category_id FROM " + TABLE_RECIPE
					+ " WHERE pk_recipe_id = ?)", new String[] { String.valueOf(sRecipeID) });

			if (cursor != null && cursor.moveToFirst()) {
				sName = cursor.getString(2);
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			sName = null;
		}
		return sName;
	}

	/**
	 * Returns the six Recipe_type columns of one type, or null when there is no such id or the
	 * query throws.
	 */
	public String[] selectRecipeType(String strTypeID) {
		String[] arrData = null;
		try {

			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db
					.query(TABLE_RECIPE_TYPE, new String[] { "*" },
							"pk_recipe_type_id=?",
							new String[] { String.valueOf(strTypeID) }, null,
							null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int totalcol = cursor.getColumnCount();
				arrData = new String[totalcol];
				arrData[0] = cursor.getString(0);
				arrData[1] = cursor.getString(1);
				arrData[2] = cursor.getString(2);
				arrData[3] = cursor.getString(3);
				arrData[4] = cursor.getString(4);
				arrData[5] = cursor.getString(5);

			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			arrData = null;
		}

		return arrData;
	}

	/**
	 * Returns all ten Recipe columns. Index 8 is the local picture name, not a URL, and index 9 is
	 * the favorite flag.
	 */
	public String[] selectRecipe(String strRecipeID) {
		String[] arrData = null;
		try {

			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.query(TABLE_RECIPE, new String[] { "*" },
					"pk_recipe_id=?", new String[] { String.valueOf(strRecipeID) },
					null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int totalcol = cursor.getColumnCount();
				arrData = new String[totalcol];
				arrData[0] = cursor.getString(0);
				arrData[1] = cursor.getString(1);
				arrData[2] = cursor.getString(2);
				arrData[3] = cursor.getString(3);
				arrData[4] = cursor.getString(4);
				arrData[5] = cursor.getString(5);
				arrData[6] = cursor.getString(6);
				arrData[7] = cursor.getString(7);
				arrData[8] = cursor.getString(8);
				arrData[9] = cursor.getString(9);

			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			arrData = null;
		}
		return arrData;
	}

	/**
	 * Returns the eight Tip columns of one tip, or null when it is absent or the query throws.
	 */
	public String[] selectTip(String strTipID) {
		String[] arrData = null;
		try {

			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.query(TABLE_TIP, new String[] { "*" },
					"pk_tip_id=?", new String[] { String.valueOf(strTipID) }, null,
					null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int totalcol = cursor.getColumnCount();
				arrData = new String[totalcol];
				arrData[0] = cursor.getString(0);
				arrData[1] = cursor.getString(1);
				arrData[2] = cursor.getString(2);
				arrData[3] = cursor.getString(3);
				arrData[4] = cursor.getString(4);
				arrData[5] = cursor.getString(5);
				arrData[6] = cursor.getString(6);
				arrData[7] = cursor.getString(7);

			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			arrData = null;
		}
		return arrData;
	}

	/**
	 * Returns the six Product_category columns of one category, or null.
	 */
	public String[] selectProductCategory(String strProductCatID) {
		String[] arrData = null;
		try {

			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db
					.query(TABLE_PRODUCT_CATEGORY, new String[] { "*" },
							"pk_product_category_id=?",
							new String[] { String.valueOf(strProductCatID) }, null,
							null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int totalcol = cursor.getColumnCount();
				arrData = new String[totalcol];
				arrData[0] = cursor.getString(0);
				arrData[1] = cursor.getString(1);
				arrData[2] = cursor.getString(2);
				arrData[3] = cursor.getString(3);
				arrData[4] = cursor.getString(4);
				arrData[5] = cursor.getString(5);

			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			arrData = null;
		}

		return arrData;
	}

	/**
	 * Returns the seven Product columns of one product, or null.
	 */
	public String[] selectProduct(String strProductID) {
		String[] arrData = null;
		try {

			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.query(TABLE_PRODUCT, new String[] { "*" },
					"pk_product_id=?",
					new String[] { String.valueOf(strProductID) }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int totalcol = cursor.getColumnCount();
				arrData = new String[totalcol];
				arrData[0] = cursor.getString(0);
				arrData[1] = cursor.getString(1);
				arrData[2] = cursor.getString(2);
				arrData[3] = cursor.getString(3);
				arrData[4] = cursor.getString(4);
				arrData[5] = cursor.getString(5);
				arrData[6] = cursor.getString(6);

			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			arrData = null;
		}
		return arrData;
	}

	/**
	 * Takes a product id and returns that product's column 1, fk_product_category_id, as text.
	 * Returns null if the product is absent. Example: a product stored with category 4 yields "4".
	 */
	public String selectProductCategoryByID(String sProductID) {
		String sProductCatID = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_PRODUCT
					+ " WHERE pk_product_id = ?", new String[] { String.valueOf(sProductID) });

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					sProductCatID = cursor.getString(1);
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			sProductCatID = null;
		}
		return sProductCatID;
	}

	/**
	 * Returns one String[7] for each category of the given type whose record_status contains an A
	 * anywhere. SQLite's LIKE ignores ASCII case, so "a" matches too. Returns null, not an empty
	 * array, when no row matches, so callers must check for null.
	 */
	public String[][] selectAllRecipeCategory(String sTypeID) {
		String[][] arrData = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();

			// sTypeID is passed as a bind argument without String.valueOf, so a null id makes
			// rawQuery throw; the catch turns that into a null result.
			Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_RECIPE_CATEGORY
					+ " WHERE fk_recipe_type_id = ? AND record_status LIKE '%A%'",
					new String[] { sTypeID });
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					// getCount is read only after moveToFirst succeeds, so rows is at least 1. The
					// do-while advances once per row, filling exactly that many entries.
					int rows = cursor.getCount();
					int totalcol = cursor.getColumnCount();
					arrData = new String[rows][totalcol];
					int i = 0;
					do {
						arrData[i][0] = cursor.getString(0);
						arrData[i][1] = cursor.getString(1);
						arrData[i][2] = cursor.getString(2);
						arrData[i][3] = cursor.getString(3);
						arrData[i][4] = cursor.getString(4);
						arrData[i][5] = cursor.getString(5);
						arrData[i][6] = cursor.getString(6);
						i++;
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			arrData = null;
		}
		return arrData;
	}

	/**
	 * Returns every recipe type whose status contains an A, six columns each, or null when none
	 * match.
	 */
	public String[][] selectAllRecipeType() {
		String[][] arrData = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_RECIPE_TYPE
					+ " WHERE record_status LIKE '%A%'", null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int rows = cursor.getCount();
					int totalcol = cursor.getColumnCount();
					arrData = new String[rows][totalcol];
					int i = 0;
					do {
						arrData[i][0] = cursor.getString(0);
						arrData[i][1] = cursor.getString(1);
						arrData[i][2] = cursor.getString(2);
						arrData[i][3] = cursor.getString(3);
						arrData[i][4] = cursor.getString(4);
						arrData[i][5] = cursor.getString(5);
						i++;
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			arrData = null;
		}
		return arrData;
	}

	/**
	 * Counts every category row, whatever its status, starting from 1, so the result is the row
	 * count plus one: 3 rows give 4, and an empty table gives 1. On an exception, the count
	 * reached so far is returned.
	 */
	public int getRecipeCategoryLenght() {
		int i = 1;
		try {
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_RECIPE_CATEGORY,
					null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						i = i + 1;
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
		}
		return i;
	}

	/**
	 * Same counting as getRecipeCategoryLenght over Recipe_type: 5 types give 6, and none gives 1.
	 */
	public int getRecipeTypeLenght() {
		int i = 1;
		try {
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db
					.rawQuery("SELECT * FROM " + TABLE_RECIPE_TYPE, null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						i = i + 1;
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
		}
		return i;
	}

	/**
	 * Takes a category id and returns its recipes whose status contains an A, ten columns each.
	 * Returns null when there are none.
	 */
	public String[][] selectAllRecipeByID(String sCatID) {
		String[][] arrData = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_RECIPE
					+ " WHERE record_status LIKE '%A%' AND fk_recipe_category_id = ?",
					new String[] { String.valueOf(sCatID) });

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int rows = cursor.getCount();
					int totalcol = cursor.getColumnCount();
					arrData = new String[rows][totalcol];
					int i = 0;
					do {
						arrData[i][0] = cursor.getString(0);
						arrData[i][1] = cursor.getString(1);
						arrData[i][2] = cursor.getString(2);
						arrData[i][3] = cursor.getString(3);
						arrData[i][4] = cursor.getString(4);
						arrData[i][5] = cursor.getString(5);
						arrData[i][6] = cursor.getString(6);
						arrData[i][7] = cursor.getString(7);
						arrData[i][8] = cursor.getString(8);
						arrData[i][9] = cursor.getString(9);
						i++;
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			arrData = null;
		}

		return arrData;
	}
	
	/**
	 * Joins recipes to their ingredient rows and keeps recipes with at least one ingredient linked
	 * to the product. DISTINCT folds a recipe that links the product in several ingredients into
	 * one row. Unlike the other lists, this one needs record_status to equal "A" exactly, not just
	 * contain it.
	 */
	public String[][] selectAllRecipeByProductID(String productID) {
		String[][] arrData = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();
			
			String strSQL = "SELECT distinct rc.* FROM " + TABLE_RECIPE 
					+ " as rc" + " , " + TABLE_RECIPE_INGREDIENT + " as ri "
					+ " WHERE rc.pk_recipe_id = ri.fk_recipe_id "
					+ " \tAND rc.record_status = 'A' "
					+ " \tAND ri.link_to_product_id = ?";

			Cursor cursor = db.rawQuery(strSQL,
					new String[] { String.valueOf(productID) });

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int rows = cursor.getCount();
					int totalcol = cursor.getColumnCount();
					arrData = new String[rows][totalcol];
					int i = 0;
					do {
						arrData[i][0] = cursor.getString(0);
						arrData[i][1] = cursor.getString(1);
						arrData[i][2] = cursor.getString(2);
						arrData[i][3] = cursor.getString(3);
						arrData[i][4] = cursor.getString(4);
						arrData[i][5] = cursor.getString(5);
						arrData[i][6] = cursor.getString(6);
						arrData[i][7] = cursor.getString(7);
						arrData[i][8] = cursor.getString(8);
						arrData[i][9] = cursor.getString(9);
						i++;
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			arrData = null;
		}

		return arrData;
	}
	
	/**
	 * Lists recipes marked favorite, whatever their record_status. favorite has TEXT affinity, so
	 * SQLite turns the literal 1 into "1" before comparing: the "1" written by updateFavorite
	 * matches, and the initial "0" does not.
	 */
	public String[][] selectAllRecipeByFavorite() {
		String[][] arrData = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_RECIPE
					+ " WHERE favorite = 1", null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int rows = cursor.getCount();
					int totalcol = cursor.getColumnCount();
					arrData = new String[rows][totalcol];
					int i = 0;
					do {
						arrData[i][0] = cursor.getString(0);
						arrData[i][1] = cursor.getString(1);
						arrData[i][2] = cursor.getString(2);
						arrData[i][3] = cursor.getString(3);
						arrData[i][4] = cursor.getString(4);
						arrData[i][5] = cursor.getString(5);
						arrData[i][6] = cursor.getString(6);
						arrData[i][7] = cursor.getString(7);
						arrData[i][8] = cursor.getString(8);
						arrData[i][9] = cursor.getString(9);
						i++;
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			arrData = null;
		}

		return arrData;
	}

	/**
	 * Returns every tip whose status contains an A, eight columns each, or null when there are
	 * none.
	 */
	public String[][] selectAllTip() {
		String[][] arrData = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_TIP
					+ " WHERE record_status LIKE '%A%'", null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int rows = cursor.getCount();
					int totalcol = cursor.getColumnCount();
					arrData = new String[rows][totalcol];
					int i = 0;
					do {
						arrData[i][0] = cursor.getString(0);
						arrData[i][1] = cursor.getString(1);
						arrData[i][2] = cursor.getString(2);
						arrData[i][3] = cursor.getString(3);
						arrData[i][4] = cursor.getString(4);
						arrData[i][5] = cursor.getString(5);
						arrData[i][6] = cursor.getString(6);
						arrData[i][7] = cursor.getString(7);
						i++;
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			arrData = null;
		}
		return arrData;
	}

	/**
	 * Returns a recipe's ingredient rows, five columns each, or null when there are none.
	 * getDataSize counts the same rows.
	 */
	public String[][] selectIngredient(String strRecipeID) {
		String[][] arrData = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT * FROM "
					+ TABLE_RECIPE_INGREDIENT + " WHERE fk_recipe_id = ?",
					new String[] { String.valueOf(strRecipeID) });
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int rows = cursor.getCount();
					int totalcol = cursor.getColumnCount();
					arrData = new String[rows][totalcol];
					int i = 0;
					do {
						arrData[i][0] = cursor.getString(0);
						arrData[i][1] = cursor.getString(1);
						arrData[i][2] = cursor.getString(2);
						arrData[i][3] = cursor.getString(3);
						arrData[i][4] = cursor.getString(4);
						i++;
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			arrData = null;
		}

		return arrData;
	}

	/**
	 * Same as selectIngredient for a tip's ingredients, keyed by fk_tip_id.
	 */
	public String[][] selectTipIngredient(String strTipID) {
		String[][] arrData = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT * FROM "
					+ TABLE_TIP_INGREDIENT + " WHERE fk_tip_id = ?",
					new String[] { String.valueOf(strTipID) });
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int rows = cursor.getCount();
					int totalcol = cursor.getColumnCount();
					arrData = new String[rows][totalcol];
					int i = 0;
					do {
						arrData[i][0] = cursor.getString(0);
						arrData[i][1] = cursor.getString(1);
						arrData[i][2] = cursor.getString(2);
						arrData[i][3] = cursor.getString(3);
						arrData[i][4] = cursor.getString(4);
						i++;
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			arrData = null;
		}

		return arrData;

	}

	/**
	 * Counts a recipe's ingredient rows by stepping the cursor. It starts from 0, unlike the
	 * ...Lenght methods, so no rows, or an exception, give 0.
	 */
	public int getDataSize(String strRecipeID) {
		int dataSize = 0;
		try {
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT * FROM "
					+ TABLE_RECIPE_INGREDIENT + " WHERE fk_recipe_id = ?",
					new String[] { String.valueOf(strRecipeID) });
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						dataSize = dataSize + 1;
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			dataSize = 0;
		}
		return dataSize;
	}

	/**
	 * Same count as getDataSize over Tip_ingredient for one tip.
	 */
	public int getTipDataSize(String strTipID) {
		int dataSize = 0;
		try {
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT * FROM "
					+ TABLE_TIP_INGREDIENT + " WHERE fk_tip_id = ?",
					new String[] { String.valueOf(strTipID) });
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						dataSize = dataSize + 1;
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			dataSize = 0;
		}
		return dataSize;
	}

	/**
	 * Builds a rows-by-4 array but copies only index 3, procedure_content. Indexes 0 to 2 of each
	 * row stay null, so only [i][3] carries data. Returns null when the recipe has no steps.
	 */
	public String[][] selectProcedure(String strRecipeID) {
		String[][] arrData = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT * FROM "
					+ TABLE_RECIPE_PROCEDURE + " WHERE fk_recipe_id = ?",
					new String[] { String.valueOf(strRecipeID) });
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int rows = cursor.getCount();
					int totalcol = cursor.getColumnCount();
					arrData = new String[rows][totalcol];
					int i = 0;
					do {
						arrData[i][3] = cursor.getString(3);
						i++;
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			arrData = null;
		}

		return arrData;
	}

	/**
	 * Same shape as selectProcedure: only [i][3] of each row holds the tip step's content.
	 */
	public String[][] selectTipProcedure(String strTipID) {
		String[][] arrData = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT * FROM "
					+ TABLE_TIP_PROCEDURE + " WHERE fk_tip_id = ?",
					new String[] { String.valueOf(strTipID) });
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int rows = cursor.getCount();
					int totalcol = cursor.getColumnCount();
					arrData = new String[rows][totalcol];
					int i = 0;
					do {
						arrData[i][3] = cursor.getString(3);
						i++;
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			arrData = null;
		}

		return arrData;

	}

	/**
	 * Returns every product category whose status contains an A, six columns each, or null.
	 */
	public String[][] selectAllProductCategory() {
		String[][] arrData = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT * FROM "
					+ TABLE_PRODUCT_CATEGORY + " WHERE record_status LIKE '%A%'",
					null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int rows = cursor.getCount();
					int totalcol = cursor.getColumnCount();
					arrData = new String[rows][totalcol];
					int i = 0;
					do {
						arrData[i][0] = cursor.getString(0);
						arrData[i][1] = cursor.getString(1);
						arrData[i][2] = cursor.getString(2);
						arrData[i][3] = cursor.getString(3);
						arrData[i][4] = cursor.getString(4);
						arrData[i][5] = cursor.getString(5);
						i++;
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			arrData = null;
		}

		return arrData;
	}

	/**
	 * Row count of Product_category plus one, counting every status: 2 categories give 3.
	 */
	public int getProductCategoryLenght() {
		int i = 1;
		try {
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_PRODUCT_CATEGORY,
					null);

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						i = i + 1;
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
		}
		return i;
	}

	/**
	 * Takes a product category id and returns its products whose status contains an A, seven
	 * columns each. Returns null when there are none.
	 */
	public String[][] selectAllProductByID(String sProductCatID) {
		String[][] arrData = null;
		try {
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_PRODUCT
					+ " WHERE record_status LIKE '%A%' AND fk_product_category_id = ?",
					new String[] { String.valueOf(sProductCatID) });

			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int rows = cursor.getCount();
					int totalcol = cursor.getColumnCount();
					arrData = new String[rows][totalcol];
					int i = 0;
					do {
						arrData[i][0] = cursor.getString(0);
						arrData[i][1] = cursor.getString(1);
						arrData[i][2] = cursor.getString(2);
						arrData[i][3] = cursor.getString(3);
						arrData[i][4] = cursor.getString(4);
						arrData[i][5] = cursor.getString(5);
						arrData[i][6] = cursor.getString(6);
						i++;
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			arrData = null;
		}

		return arrData;
	}

	/**
	 * Finds the 0-based place of a product within the same query that selectAllProductByID runs,
	 * so the index lines up with that method's array. Example: active products 5, 8 and 12 in
	 * cursor order with sProductID "8" give 1. An id that is not found, or an exception, also
	 * gives 0, the same as the first position.
	 */
	public int selectProductPositionByID(String sProductID, String sProductCatID) {
		int pos = 0;
		try {
			SQLiteDatabase db = this.getReadableDatabase();

			Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_PRODUCT
					+ " WHERE record_status LIKE '%A%' AND fk_product_category_id = ?",
					new String[] { String.valueOf(sProductCatID) });
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int i = 0;
					do {
						// getString on the INTEGER id returns its decimal text, so sProductID must
						// be written the same way: "8" matches, "08" does not.
						if (cursor.getString(0).equals(sProductID)) {
							pos = i;
						}
						i = i + 1;
					} while (cursor.moveToNext());
				}
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
			pos = 0;
		}
		return pos;
	}

	// SELECT MAX(record_changed_date) DATA
	public String selectMaxRecipeCategoryDate() {
		// Unlike the other readers, these methods have no try/catch, so a database error reaches
		// the caller. MAX over a TEXT column compares strings, so the result is the newest date
		// only while every stored date uses one zero-padded layout.
		String maxDate = "0000-00-00-00-00-00";

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery("SELECT MAX(record_changed_date) FROM "
				+ TABLE_RECIPE_CATEGORY, null);
		// An aggregate query gives exactly one row, so the loop runs once. On an empty table that
		// row holds NULL, which the check below replaces with the default.
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					maxDate = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		}
		if (maxDate == null) {
			maxDate = "0000-00-00-00-00-00";
		}
		cursor.close();
		db.close();

		return maxDate;
	}

	/**
	 * Newest record_changed_date in Recipe_type, or the default string when the table is empty.
	 */
	public String selectMaxRecipeTypeDate() {
		String maxDate = "0000-00-00-00-00-00";

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery("SELECT MAX(record_changed_date) FROM "
				+ TABLE_RECIPE_TYPE, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					maxDate = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		}
		if (maxDate == null) {
			maxDate = "0000-00-00-00-00-00";
		}
		cursor.close();
		db.close();

		return maxDate;
	}

	/**
	 * Newest record_changed_date among the recipes of one category, counting every status. Returns
	 * the default when the category has none.
	 */
	public String selectMaxRecipeDate(String sCatID) {
		String maxDate = "0000-00-00-00-00-00";

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery("SELECT MAX(record_changed_date) FROM "
				+ TABLE_RECIPE + " WHERE fk_recipe_category_id = ?",
				new String[] { String.valueOf(sCatID) });
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					maxDate = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		}
		if (maxDate == null) {
			maxDate = "0000-00-00-00-00-00";
		}
		cursor.close();
		db.close();

		return maxDate;
	}

	/**
	 * Newest record_changed_date across all tips, or the default when there are none.
	 */
	public String selectMaxTipDate() {
		String maxDate = "0000-00-00-00-00-00";

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery("SELECT MAX(record_changed_date) FROM "
				+ TABLE_TIP, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					maxDate = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		}
		if (maxDate == null) {
			maxDate = "0000-00-00-00-00-00";
		}
		cursor.close();
		db.close();

		return maxDate;
	}

	/**
	 * Newest record_changed_date across product categories, or the default.
	 */
	public String selectMaxProductCategoryDate() {
		String maxDate = "0000-00-00-00-00-00";

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery("SELECT MAX(record_changed_date) FROM "
				+ TABLE_PRODUCT_CATEGORY, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					maxDate = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		}
		if (maxDate == null) {
			maxDate = "0000-00-00-00-00-00";
		}
		cursor.close();
		db.close();

		return maxDate;
	}

	/**
	 * Newest record_changed_date among the products of one category, or the default when it has
	 * none.
	 */
	public String selectMaxProductDate(String sProductCatID) {
		String maxDate = "0000-00-00-00-00-00";

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery("SELECT MAX(record_changed_date) FROM "
				+ TABLE_PRODUCT + " WHERE fk_product_category_id = ?",
				new String[] { String.valueOf(sProductCatID) });
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					maxDate = cursor.getString(0);
				} while (cursor.moveToNext());
			}
		}
		if (maxDate == null) {
			maxDate = "0000-00-00-00-00-00";
		}
		cursor.close();
		db.close();

		return maxDate;
	}

	// ---------------DELETE------------------------

	public long deleteRecipeType(String sTypeID) {
		// Deletes by primary key and returns 1 when the row existed, 0 when it did not, and -1 on
		// an exception. Categories that refer to this type through fk_recipe_type_id stay in
		// place, as does the picture file.
		long rowCount = -1;

		try {
			SQLiteDatabase db = this.getWritableDatabase();

			String strSQL = "DELETE FROM Recipe_type"
					+ " WHERE pk_recipe_type_id = ? ";
			SQLiteStatement deleteCmd = db.compileStatement(strSQL);

			deleteCmd.bindString(1, sTypeID);
			rowCount = deleteCmd.executeUpdateDelete();
		} catch (Exception e) {

		}

		return rowCount;
	}

	/**
	 * Removes only the category row. Recipes with this fk_recipe_category_id remain, and its
	 * picture file stays on disk.
	 */
	public long deleteRecipeCategory(String sCatID) {
		long rowCount = -1;

		try {
			SQLiteDatabase db = this.getWritableDatabase();

			String strSQL = "DELETE FROM Recipe_category"
					+ " WHERE pk_recipe_category_id = ? ";
			SQLiteStatement deleteCmd = db.compileStatement(strSQL);

			deleteCmd.bindString(1, sCatID);
			rowCount = deleteCmd.executeUpdateDelete();
		} catch (Exception e) {

		}

		return rowCount;
	}

	/**
	 * Removes only the Recipe row. Its Recipe_ingredient and Recipe_procedure rows, keyed by
	 * fk_recipe_id, and its picture file are left untouched.
	 */
	public long deleteRecipe(String sRecipeID) {
		long rowCount = -1;

		try {
			SQLiteDatabase db = this.getWritableDatabase();

			String strSQL = "DELETE FROM Recipe" + " WHERE pk_recipe_id = ? ";
			SQLiteStatement deleteCmd = db.compileStatement(strSQL);

			deleteCmd.bindString(1, sRecipeID);
			rowCount = deleteCmd.executeUpdateDelete();
		} catch (Exception e) {

		}

		return rowCount;
	}

	/**
	 * Removes only the Tip row. Tip_ingredient and Tip_procedure rows for that tip remain.
	 */
	public long deleteTip(String sTipID) {
		long rowCount = -1;

		try {
			SQLiteDatabase db = this.getWritableDatabase();

			String strSQL = "DELETE FROM Tip" + " WHERE pk_tip_id = ? ";
			SQLiteStatement deleteCmd = db.compileStatement(strSQL);

			deleteCmd.bindString(1, sTipID);
			rowCount = deleteCmd.executeUpdateDelete();
		} catch (Exception e) {

		}

		return rowCount;
	}

	/**
	 * Removes only the category row. Products with this fk_product_category_id remain.
	 */
	public long deleteProductCategory(String sProductCatID) {
		long rowCount = -1;

		try {
			SQLiteDatabase db = this.getWritableDatabase();

			String strSQL = "DELETE FROM Product_category"
					+ " WHERE pk_product_category_id = ? ";
			SQLiteStatement deleteCmd = db.compileStatement(strSQL);

			deleteCmd.bindString(1, sProductCatID);
			rowCount = deleteCmd.executeUpdateDelete();
		} catch (Exception e) {

		}

		return rowCount;
	}

	/**
	 * Removes only the Product row. Ingredient rows whose link_to_product_id names it keep that
	 * value.
	 */
	public long deleteProduct(String sProductID) {
		long rowCount = -1;

		try {
			SQLiteDatabase db = this.getWritableDatabase();

			String strSQL = "DELETE FROM Product" + " WHERE pk_product_id = ? ";
			SQLiteStatement deleteCmd = db.compileStatement(strSQL);

			deleteCmd.bindString(1, sProductID);
			rowCount = deleteCmd.executeUpdateDelete();
		} catch (Exception e) {

		}

		return rowCount;
	}

	/**
	 * Empty while DATABASE_VERSION is 1. With a higher version, existing installs would keep their
	 * current tables and data unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
