/*
 * Shows the product categories as a list and opens the product pager for a tapped category.
 * onCreate sets up the header, and each onResume reloads the rows from DB, so the list reflects
 * current data whenever the screen comes back to the front. Each row is a string array whose
 * column 1 names the category and column 5 names an image file on external storage. ImageAdapter
 * renders the rows, and the click listener passes the tapped row's columns as extras to
 * ProductPager and then finishes this activity.
 */
package com.telnomex.act;

import android.app.Activity;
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnomex.DB;
import com.telnomex.R;
import com.telnomex.fragments.TabbarFragment;

import java.io.File;

public class Product extends Activity implements View.OnClickListener {
	Typeface tf;
	ImageView imgNoInternet;
	String catId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TabbarFragment.setTab("product");
		this.setContentView(R.layout.activity_recipe);

		ImageButton btnBack = (ImageButton) findViewById(R.id.btnBack);
		// INVISIBLE hides the back button but, unlike GONE, still reserves its space in the
		// layout.
		btnBack.setVisibility(View.INVISIBLE);

		this.imgNoInternet = (ImageView) findViewById(R.id.imgNoInternet);
		this.tf = Typeface.createFromAsset(getAssets(),
				"ValiseMontreal.otf");

		TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
		txtHeader.setText("Products");
		txtHeader.setTypeface(this.tf);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from being shown.
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		overridePendingTransition(R.anim.appear, R.anim.appear);

		DB myDb = new DB(this);

		// Only a null result switches the screen to the no-internet image; an empty array just
		// gives an empty list.
		final String[][] arrDataR = myDb.selectAllProductCategory();
		if (arrDataR != null) {
			ListView lisView1 = (ListView) findViewById(R.id.listView1);
			lisView1.setAdapter(new ImageAdapter(this, arrDataR));

			lisView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> myAdapter, View myView,
						int position, long mylng) {
					// Row columns are read by fixed index: 0 id, 1 name, 2 status, 3 date, 4
					// change date, 5 image file name.
					final String sProductCatID = arrDataR[position][0]
							.toString();
					final String sProductCatName = arrDataR[position][1]
							.toString();
					final String sRecordStatus = arrDataR[position][2]
							.toString();
					final String sRecordDate = arrDataR[position][3].toString();
					final String sRecordChangeDate = arrDataR[position][4]
							.toString();
					final String sProductCatImage = arrDataR[position][5]
							.toString();
					// NUM_CASE 1 tells ProductPager that sProductCatID is set, so it loads the
					// category's products directly and opens on page 0.
					final int NUM_CASE = 1;
					Intent i = new Intent(getApplicationContext(),
							ProductPager.class);

					i.putExtra("sProductCatID", sProductCatID);
					i.putExtra("sProductCatName", sProductCatName);
					i.putExtra("sProductCatImage", sProductCatImage);

					i.putExtra("sRecordStatus", sRecordStatus);
					i.putExtra("sRecordDate", sRecordDate);
					i.putExtra("sRecordChangeDate", sRecordChangeDate);
					i.putExtra("NUM_CASE", NUM_CASE);

					startActivity(i);

					// Finishing removes this list from the back stack, so ProductPager's
					// onBackPressed starts a new Product when NUM_CASE is 1 to return here.
					finish();
				}
			});
		} else {
			this.imgNoInternet.setImageResource(R.drawable.no_internet);
		}
	}

	/**
	 * Renders each category row in one of four row layouts, with its photo loaded from external
	 * storage and scaled to a fixed 80 by 55 pixels.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context context;
		private String[][] lis;

		public ImageAdapter(Context context, String[][] arrData) {
			this.context = context;
			this.lis = arrData;
		}

		public int getCount() {
			return this.lis.length;
		}

		public Object getItem(int position) {
			// Both this and getItemId return the position itself rather than the row, so code that
			// needs the row's data indexes the array directly, as the click listener does.
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Row layouts rotate through four variants by position
			int categoryType = position % 4;
			String data[] = this.lis[position];

			tf = Typeface.createFromAsset(getAssets(),
					"ValiseMontreal.otf");

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A recycled view that holds another of a–d is replaced by a new one.
			if (convertView == null || !Integer.valueOf(categoryType).equals(convertView.getTag())) {
				// Example: position 6 gives 6 % 4 = 2, so the row uses layout c, and the Integer
				// tag 2 lets a later row at position 2, 10 or 14 reuse that view.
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

			// The file name comes from column 5 and is looked up in the ExoticfoodThailand folder
			// at the root of external storage.
			String strPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/ExoticfoodThailand/"
					+ data[5].toString();

			ImageView imgPhoto = (ImageView) convertView
					.findViewById(R.id.ColPhoto);
			imgPhoto.setPadding(5, 5, 5, 5);

			int width = 80;
			int height = 55;
			boolean isFileExists = false;
			try {
				File file = new File(strPath);
				// canRead is also false for a missing file, so this one check covers both a file
				// that is absent and one that cannot be read.
				if (file.canRead()) {
					isFileExists = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				isFileExists = false;
			}

			// With no readable or decodable file the row shows no image.
			imgPhoto.setImageDrawable(null);
			if (isFileExists) {
				Bitmap bm = BitmapFactory.decodeFile(strPath);
				if (bm != null) {
					// createScaledBitmap stretches the photo to exactly 80 by 55 without keeping
					// its aspect ratio; true turns on filtering for smoother scaling.
					Bitmap resizedbitmap = Bitmap
							.createScaledBitmap(bm, width, height, true);
					imgPhoto.setImageBitmap(resizedbitmap);
				}
			}

			TextView txtName = (TextView) convertView
					.findViewById(R.id.ColName);
			txtName.setText(data[1].toString());
			txtName.setTypeface(tf);

			return (convertView);
		}
	}
}
