/*
 * Lists the recipes of one category under a header showing the category name, and opens the recipe
 * detail screen for a tapped row. onCreate reads catId and catName from the launching intent,
 * inflates the header, attaches it to the list and builds a Please Wait dialog. onResume reloads
 * the rows from DB each time the screen returns and binds RecipeAdapter. Because the header takes
 * list position 0, the click listener subtracts one from each position before indexing the rows.
 * Each row's column 4 holds a template number that picks one of five row layouts.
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
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnomex.DB;
import com.telnomex.R;
import com.telnomex.fragments.TabbarFragment;

import java.io.File;

public class Recipe extends Activity implements View.OnClickListener {
	Typeface tf;
	String catId;
	String catName;
	String[][] arrDataR;

	ListView listView1;

	AlertDialog progress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TabbarFragment.setTab("recipe");
		this.setContentView(R.layout.activity_recipe);

		ImageButton btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				onBackPressed();
			}

		});

		this.tf = Typeface.createFromAsset(getAssets(),
				"ValiseMontreal.otf");

		TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
		txtHeader.setText("Recipe Libary");
		txtHeader.setTypeface(this.tf);

		Bundle extra = getIntent().getExtras();
		this.catId = extra.getString("catId");
		this.catName = extra.getString("catName");

		this.tf = Typeface.createFromAsset(getAssets(),
				"ValiseMontreal.otf");
		LayoutInflater mInflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		RelativeLayout header = (RelativeLayout) mInflater.inflate(
				R.layout.header_recipe, null, false);

		TextView txtSubHeader = (TextView) header
				.findViewById(R.id.txtSubHeader);
		txtSubHeader.setText(this.catName);
		txtSubHeader.setTypeface(this.tf);

		this.listView1 = (ListView) findViewById(R.id.listView1);

		// The header is added once in onCreate, before onResume sets any adapter. RecipeAdapter
		// does not count it, so list positions run one ahead of array indexes.
		this.listView1.addHeaderView(header);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Please Wait...");
		this.progress = builder.create();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		overridePendingTransition(R.anim.appear, R.anim.appear);
		DB myDb = new DB(this);
		// Dismissing here hides the dialog shown on a row tap once this screen is back in front,
		// since this activity does not finish when it opens RecipeZoom.
		progress.dismiss();
		this.arrDataR = myDb.selectAllRecipeByID(catId);
		// On a null result no adapter is set and only the header shows.
		if (this.arrDataR != null) {

			this.listView1.setAdapter(new RecipeAdapter(this, this.arrDataR));

			this.listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> myAdapter, View myView,
						int position, long mylng) {
					// Position 0 is the header view
					if (position != 0) {
						progress.show();
						// Example: the first recipe is at list position 1 and reads arrDataR[0].
						// Columns are 0 id, 2 name, 3 video link, 4 template, 5 status, 6 date, 7
						// change date, 8 image, 9 favorite.
						String sRecipeID = arrDataR[position - 1][0].toString();
						String sRecipeName = arrDataR[position - 1][2]
								.toString();
						String sRecipeImage = arrDataR[position - 1][8]
								.toString();
						String sYoutubeLink = arrDataR[position - 1][3]
								.toString();
						String sTemplate = arrDataR[position - 1][4].toString();
						String sRecordStatus = arrDataR[position - 1][5]
								.toString();
						String sRecordDate = arrDataR[position - 1][6]
								.toString();
						String sRecordChangeDate = arrDataR[position - 1][7]
								.toString();
						String sFavorite = arrDataR[position - 1][9].toString();

						Intent i = new Intent(Recipe.this, RecipeZoom.class);

						i.putExtra("sRecipeID", sRecipeID);
						i.putExtra("sRecipeName", sRecipeName);
						i.putExtra("sRecipeImage", sRecipeImage);
						i.putExtra("sYoutubeLink", sYoutubeLink);
						i.putExtra("sRecordStatus", sRecordStatus);
						i.putExtra("sRecordDate", sRecordDate);
						i.putExtra("sRecordChangeDate", sRecordChangeDate);
						i.putExtra("sFavorite", sFavorite);
						i.putExtra("sTemplate", sTemplate);

						// The category id and name are passed on so that RecipeZoom receives the
						// same category this list was opened with.
						i.putExtra("catName", catName);
						i.putExtra("catId", catId);

						startActivity(i);
					}
				}
			});
		}
	}

	/**
	 * Renders each recipe in a layout chosen by its template, with a photo from external storage
	 * scaled to 180 by 120. It sees only the data rows, because the ListView supplies the header
	 * itself.
	 */
	public class RecipeAdapter extends BaseAdapter {
		private Context context;
		private String[][] list;

		public RecipeAdapter(Context context, String[][] arrDataR) {
			this.context = context;
			this.list = arrDataR;
		}

		public int getCount() {
			return list.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			tf = Typeface.createFromAsset(getAssets(),
					"ValiseMontreal.otf");
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A recycled view made for another template is replaced by a new one.
			if (convertView == null || !list[position][4].equals(convertView.getTag())) {
				// Row layout is chosen by the recipe's template number
				int template = Integer.parseInt(list[position][4].toString());
				// Example: template "3" inflates layout c. A number outside 1 to 5, such as "7",
				// falls back to layout a, and a value that is not a number makes parseInt throw a
				// NumberFormatException.
				switch (template) {
				case 1:
					convertView = inflater.inflate(R.layout.column_recipe_a,
							null);
					break;

				case 2:
					convertView = inflater.inflate(R.layout.column_recipe_b,
							null);
					break;

				case 3:
					convertView = inflater.inflate(R.layout.column_recipe_c,
							null);
					break;

				case 4:
					convertView = inflater.inflate(R.layout.column_recipe_d,
							null);
					break;

				case 5:
					convertView = inflater.inflate(R.layout.column_recipe_e,
							null);
					break;
				default:
					convertView = inflater.inflate(R.layout.column_recipe_a,
							null);
				}
				// The tag is the template string, not the chosen layout, so a view made for "7" is
				// reused only by rows whose template is also "7", even though it looks the same as
				// one made for "1".
				convertView.setTag(list[position][4]);
			}

			// Column 8 names the image file in the ExoticfoodThailand folder on external storage.
			String strPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ "/ExoticfoodThailand/"
					+ this.list[position][8].toString();

			ImageView imgPhoto = (ImageView) convertView
					.findViewById(R.id.ColPhoto);
			imgPhoto.setPadding(5, 5, 5, 5);
			// createScaledBitmap stretches the photo to exactly 180 by 120, whatever its aspect
			// ratio.
			int width = 180;
			int height = 120;

			boolean isFileExists = false;
			try {
				File file = new File(strPath);
				// canRead is also false for a missing file, so one check covers both absence and
				// unreadability; the catch only handles exceptions thrown while checking.
				if (file.canRead()) {
					isFileExists = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				isFileExists = false;
			}

			// With no readable or decodable file the row shows no photo.
			imgPhoto.setImageDrawable(null);
			if (isFileExists) {
				Bitmap bm = BitmapFactory.decodeFile(strPath);
				if (bm != null) {
					Bitmap resizedbitmap = Bitmap
							.createScaledBitmap(bm, width, height, true);
					imgPhoto.setImageBitmap(resizedbitmap);
				}
			}

			TextView txtRow = (TextView) convertView
					.findViewById(R.id.ColName);
			// Column 2 is the recipe name.
			txtRow.setText(this.list[position][2].toString());
			txtRow.setTypeface(tf);

			return (convertView);
		}
	}
}
