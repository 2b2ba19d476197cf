/*
 * Shows the list of recipe types as the top screen of the recipe tab, so the back button is
 * hidden. A worker thread fills arrData from DB.selectAllRecipeType and posts setContent to the UI
 * thread. setContent either installs ImageAdapter or, when the query returned null, shows a
 * no-internet image. Tapping a row starts RecipeCategory with that row's column 0 as the "TypeId"
 * extra, which is the key RecipeCategory reads. Rows cycle through the same four layouts as the
 * category screen, with a thumbnail from column 5 and a name from column 1.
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

public class RecipeType extends Activity implements View.OnClickListener{

	Typeface tf;
	/**
	 * Null until the worker thread finishes; a null result also selects the no-internet image.
	 */
	String[][] arrData;
	/**
	 * Only looked up when the query returned null.
	 */
	ImageView imgNoInternet;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
		TabbarFragment.initialize();
		setContentView(R.layout.activity_recipe);

		//************** Database Mapping ***********************
		DB mydb1 = new DB(this);
        mydb1.getReadableDatabase();
        mydb1.close();
		
		ImageButton btnBack = (ImageButton) findViewById(R.id.btnBack);
		// INVISIBLE keeps the button's space in the header layout, and it is also made unclickable
		// so no tap reaches it.
		btnBack.setVisibility(View.INVISIBLE);
		btnBack.setClickable(false);
		
		tf = Typeface.createFromAsset(this.getAssets(),"ValiseMontreal.otf");

		//************** Header Font Setting***********************
		TextView txtHeader = (TextView)findViewById(R.id.txtHeader); 
		txtHeader.setText("Recipe Libary");
		txtHeader.setTypeface(tf);

		//************** Select Recipe Library***********************
		Thread setUp = new Thread() {
	        public void run() {
	        DB mydb = new DB(RecipeType.this);
	        // The assignment comes before the UI post below, so setContent always runs on a
	        // finished result.
	        arrData = mydb.selectAllRecipeType();
	        // views may only be touched on the UI thread
			runOnUiThread(new Runnable() {
				public void run() {
					setContent();
				}
			});
	        }
	    };

	    setUp.start();
	}
	
	@SuppressWarnings("deprecation")
	private void setContent(){    
		ListView lisView1 = (ListView) findViewById(R.id.listView1);
        
	    if (arrData != null){
	    	lisView1.setAdapter(new ImageAdapter(this, arrData));
	    }else {
	    	imgNoInternet = (ImageView) findViewById(R.id.imgNoInternet);
	    	imgNoInternet.setImageResource(R.drawable.no_internet);
	    }
	    
	    lisView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> myAdapter, View myView, int position, long mylng) {
				Intent i = new Intent(RecipeType.this, RecipeCategory.class);
				// Column 0 is the type id that RecipeCategory passes to selectAllRecipeCategory.
				i.putExtra("TypeId", arrData[position][0].toString());
				startActivity(i);
			}});
	    
	}
	
	public void onClick(View v) {
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    overridePendingTransition(R.anim.appear, R.anim.appear);
	}
	  
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}
	
	// *****************************Adapter****************************//
	public class ImageAdapter extends BaseAdapter {
		private Context context;
		private String[][] lis;
		
		public ImageAdapter(Context context, String[][] arrData) {
			this.context = context;
			lis = arrData;
		}

		/**
		 * Only built with a non-null array, so lis.length is safe here.
		 */
		public int getCount() {
			return lis.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			
			View view = null;
			
			// The layout cycles a, b, c, d by position; the seventh row gives 6 % 4 = 2, which is
			// layout c. A recycled row that holds another layout is replaced.
			int categoryType = position%4;//*********** 0 1 2 3 | 0 1 2 3 | 0 1 2 3 | 
			
			// Reloads the font for every row into the activity's tf field.
			tf = Typeface.createFromAsset(RecipeType.this.getAssets(),"ValiseMontreal.otf");
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			//*********** Inflate Layout ***********************
			if (convertView == null || !Integer.valueOf(categoryType).equals(convertView.getTag())) {
				
				// Because position is never negative, position % 4 always matches one of the four
				// cases and view is set before setTag.
				switch (categoryType) {
				case 0: 
					view = inflater.inflate(R.layout.column_recipe_category_a, null);
					break;
				case 1: 
					view = inflater.inflate(R.layout.column_recipe_category_b, null);
					break;
				case 2: 
					view = inflater.inflate(R.layout.column_recipe_category_c, null);
					break;
				case 3: 
					view = inflater.inflate(R.layout.column_recipe_category_d, null);
					break;
				}
				view.setTag(categoryType);

			}else
				view = convertView;
			
			convertView = view;
			
			//*********** Image Mapping ***********************
			String strPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/ExoticfoodThailand/"+ lis[position][5].toString();
			ImageView imgPhoto = (ImageView)convertView.findViewById(R.id.ColPhoto);
			imgPhoto.setPadding(5, 5, 5, 5);
			boolean isFileExists = false;
		    try {
		         File f = new File(strPath);
		        if(f.canRead() )
		        {
		        isFileExists = true;
		        }      
		        }
		       catch(Exception e) {
		          e.printStackTrace(); 
		          isFileExists = false;    
		           }
		    
			// Cleared first so a recycled row never shows the previous row's photo when this file
			// is unreadable or undecodable.
			imgPhoto.setImageDrawable(null);
			if(isFileExists){
				Bitmap originalbitmap1 = BitmapFactory.decodeFile(strPath);
				if(originalbitmap1 != null){
					// Always 80 by 55 pixels, stretched if the aspect ratio differs.
					Bitmap resizedbitmap = Bitmap.createScaledBitmap(originalbitmap1, 80, 55, true);
					imgPhoto.setImageBitmap(resizedbitmap);
				}
			}
			
			//*********** Font Mapping and Other***********************
			TextView txtName = (TextView) convertView.findViewById(R.id.ColName);
			// Column 1 holds the type name; no gravity is set here, unlike the category rows.
			txtName.setText(lis[position][1].toString());
			txtName.setTypeface(tf);

			return convertView;
			
		}
	}
	
}
