/*
 * Lists the recipes linked to one product and opens the recipe detail screen for a tapped row. The
 * product id arrives in the sProductID extra in onCreate, and onResume queries DB with it each
 * time the screen returns, then binds RecipeAdapter. A single Please Wait dialog built in onCreate
 * is shown when a row is tapped. It is dismissed after the detail screen is started and again in
 * onResume. Rows are string arrays whose column 2 is the recipe name and column 8 its image file
 * name.
 */
package com.telnomex.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnomex.DB;
import com.telnomex.R;

import java.io.File;

public class ProductLink extends Activity implements View.OnClickListener {
	Typeface tf;
	String productId;
	AlertDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_product_link);
		// Touches outside the window do not finish the activity, so only btnClose or a row tap
		// closes it.
		this.setFinishOnTouchOutside(false);
		
		this.tf = Typeface.createFromAsset(getAssets(),
				"ValiseMontreal.otf");
		this.productId = getIntent().getExtras().getString("sProductID");
		ImageButton btnClose = (ImageButton) findViewById(R.id.btnClose);
		btnClose.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}

		});
		
		// Built once here, shown on a row tap, and dismissed when the tap closes this screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Please Wait...");
        this.progress = builder.create();
	}

	@Override
	public void onClick(View arg0) {

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Dismissing on resume hides the dialog if it is still up when the screen returns; dismiss
		// does nothing harmful on a dialog that is not showing.
		this.progress.dismiss();
		
		DB myDb = new DB(this);

		final String[][] arrDataR = myDb
				.selectAllRecipeByProductID(this.productId);
		// When the query returns null, no adapter is set and the list stays empty with no other
		// feedback.
		if (arrDataR != null) {
			ListView lisView1 = (ListView) findViewById(R.id.listView1);
			lisView1.setAdapter(new RecipeAdapter(this, arrDataR));

			lisView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> myAdapter, View myView,
						int position, long mylng) {
					progress.show();
					
					// Recipe rows use a different column order from category rows: 0 id, 2 name, 3
					// video link, 4 template, 5 status, 6 date, 7 change date, 8 image, 9
					// favorite. The list has no header, so position indexes the array directly.
					String sRecipeID = arrDataR[position][0].toString();
					String sRecipeName = arrDataR[position][2].toString();
					String sRecipeImage = arrDataR[position][8].toString();
					String sYoutubeLink = arrDataR[position][3].toString();
					String sRecordStatus = arrDataR[position][5].toString();
					String sRecordDate = arrDataR[position][6].toString();
					String sRecordChangeDate = arrDataR[position][7].toString();
					String sFavorite = arrDataR[position][9].toString();
					String sTemplate = arrDataR[position][4].toString();

					Intent i = new Intent(ProductLink.this,
							RecipeZoom.class);
					i.putExtra("sRecipeID", sRecipeID);
					i.putExtra("sRecipeName", sRecipeName);
					i.putExtra("sRecipeImage", sRecipeImage);
					i.putExtra("sYoutubeLink", sYoutubeLink);
					i.putExtra("sRecordStatus", sRecordStatus);
					i.putExtra("sRecordDate", sRecordDate);
					i.putExtra("sRecordChangeDate", sRecordChangeDate);
					i.putExtra("sFavorite", sFavorite);
					i.putExtra("sTemplate", sTemplate);

					startActivity(i);
					
					progress.dismiss();
					// Finishing after the launch means this list is not on the back stack when
					// RecipeZoom closes.
					finish();
				
				}
			});
		}
	}

	/**
	 * Uses the same four-layout rotation as the category list, but checks each row's length before
	 * reading columns 2 and 8 and shows a placeholder name for a row that is too short.
	 */
	public class RecipeAdapter extends BaseAdapter {
		private Context context;
		private String[][] lis;

		public RecipeAdapter(Context context, String[][] arrDataR) {
			this.context = context;
			this.lis = arrDataR;
		}

		public int getCount() {
			return this.lis.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Row layouts rotate through four variants by position
			int categoryType = position % 4;

			tf = Typeface.createFromAsset(getAssets(),
					"ValiseMontreal.otf");

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A recycled view that holds another of a–d is replaced by a new one.
			if (convertView == null || !Integer.valueOf(categoryType).equals(convertView.getTag())) {
				// Example: position 5 gives 5 % 4 = 1, so the row uses layout b and the view is
				// tagged with Integer 1.
				switch (categoryType) {
				case 0:
					convertView = inflater.inflate(
							R.layout.column_recipe_category_a, null);
					break;

				case 1:
					convertView = inflater.inflate(
							R.layout.column_recipe_category_b, null);
					break;

				case 2:
					convertView = inflater.inflate(
							R.layout.column_recipe_category_c, null);
					break;

				case 3:
					convertView = inflater.inflate(
							R.layout.column_recipe_category_d, null);
					break;
				}
				convertView.setTag(categoryType);
			}

			// Reading index 8 needs at least nine columns. A shorter row, for example one of
			// length 8, goes to the else branch and shows Error recipe instead of reading past the
			// end of the array.
			if (this.lis.length > position
					&& this.lis[position].length > 8) {
				String strPath = Environment.getExternalStorageDirectory()
						.getAbsolutePath()
						+ "/ExoticfoodThailand/"
						+ this.lis[position][8].toString();
				ImageView imgPhoto = (ImageView) convertView
						.findViewById(R.id.ColPhoto);
				imgPhoto.setPadding(5, 5, 5, 5);

				int width = 80;
				int height = 55;
				boolean isFileExists = false;
				try {
					File file = new File(strPath);
					if (file.canRead()) {
						isFileExists = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
					isFileExists = false;
				}

				// Clearing first stops a recycled view from keeping the previous row's photo when
				// this row's file is missing or fails to decode.
				imgPhoto.setImageDrawable(null);
				if (isFileExists) {
					Bitmap bm = BitmapFactory.decodeFile(strPath);
					if (bm != null) {
						// Scaled to a fixed 80 by 55, the same size as in the category list.
						Bitmap resizedbitmap = Bitmap.createScaledBitmap(bm, width,
								height, true);
						imgPhoto.setImageBitmap(resizedbitmap);
					}
				}

				TextView txtName = (TextView) convertView
						.findViewById(R.id.ColName);
				txtName.setText(this.lis[position][2].toString());
				txtName.setTypeface(tf);
			} else {
				TextView txtRow = (TextView) convertView
						.findViewById(R.id.ColName);
				txtRow.setText("Error recipe");
			}

			return (convertView);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}

}
