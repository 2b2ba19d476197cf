/*
 * Shows one recipe in detail: a single header row with photo and name, the ingredient list and the
 * procedure steps. The intent extras supply the recipe id, name, image file, video link, favourite
 * flag and template number, and the database supplies the category name, ingredients and steps.
 * onCreate reads these values, then calls bind to wire the header, favourite star and play button,
 * and then setContent to fill the three lists. The favourite flag is toggled only in memory by the
 * star button and written back through DB.updateFavorite in onPause. Ingredients that carry a
 * product id are underlined and open ProductPager when tapped.
 */
package com.telnomex.act;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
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
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnomex.DB;
import com.telnomex.R;
import com.telnomex.fragments.TabbarFragment;
import com.telnomex.youtube.YouTubeViewer;

import java.io.File;

public class RecipeZoom extends Activity{
	
	Typeface tf;
	/**
	 * Ingredient rows from selectIngredient, shared by IngredientAdapter and the ingredient click
	 * listener.
	 */
	String[][] arrData;
	ImageButton btnFav;
	ImageButton btnPlay;
	String sRecipeID;
	/**
	 * Expected to be "0" or "1"; setFavStar changes the icon only for those two values.
	 */
	String sFavorite;
	String sYoutubeLink;
	String sRecipeName;
	String sRecipeImage;
	/**
	 * Template number as a string; RecipeAdapter parses it to pick one of five header layouts.
	 */
	String sTemplate;
	String catId;
	String catName;
	String youtubeID;
	
	String state = "recipe";
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TabbarFragment.setTab("recipe");
		setContentView(R.layout.activity_recipe_zoom);
		
		//************** Database Mapping ***********************
		DB myDb = new DB(this);
		
        //*********** Intent Value *****************
        Bundle extra  = getIntent().getExtras();
        sRecipeID = extra.getString("sRecipeID");
		sRecipeName = extra.getString("sRecipeName");
		sRecipeImage = extra.getString("sRecipeImage");
		sYoutubeLink = extra.getString("sYoutubeLink");
		sFavorite = extra.getString("sFavorite");
		sTemplate = extra.getString("sTemplate");
	    catId = extra.getString("catId");
	    
	    // Must run before bind, which writes catName into the sub-header.
	    catName = myDb.selectRecipeCategoryName(sRecipeID);
	    
	    
		// bind runs before setContent because setContent sets the fonts of the labels from tf,
		// which bind loads.
		bind();
		setContent();
        
	}
	
	private void bind(){
		//***************** Header Mapping ******************
		tf = Typeface.createFromAsset(this.getAssets(),"ValiseMontreal.otf");
		
		ImageButton btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			  }
		});
		
		TextView txtHeader = (TextView)findViewById(R.id.txtHeader); 
		txtHeader.setText("Recipe Libary");
		txtHeader.setTypeface(tf);
		
		TextView txtSubHeader = (TextView)findViewById(R.id.txtSubHeader); 
		txtSubHeader.setText(catName);
		txtSubHeader.setTypeface(tf);
		
		//***************** Fav Mapping *********************
		btnFav = (ImageButton) findViewById(R.id.btnFav);
		setFavStar(sFavorite);
		
		btnFav.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//*********** Toggle favorite flag ***********************
				if("0".equals(sFavorite)){
					sFavorite = "1";
				}else{
					sFavorite = "0";
			    }
				setFavStar(sFavorite);
			}
		});
		
		//***************** Play Mapping *********************
		btnPlay = (ImageButton) findViewById(R.id.btnPlay);
		btnPlay.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("NewApi")
			public void onClick(View v) {
				// Strips a fixed watch-page prefix to leave the video id; a link without that
				// exact prefix is passed on whole.
				youtubeID = sYoutubeLink.replace("http://www.youtube.com/watch?v=", "");
				Intent play = new Intent(getApplicationContext(), YouTubeViewer.class);
				play.putExtra("youtubeID",youtubeID);
				startActivity(play);
			}
		});
	}
	
	private void setContent(){    
		//***************** Content Mapping ******************
        //************** Select Ingredient***********************
        DB myDb = new DB(this);
        // The result is read by the adapter and the click listener, so it must be set before
        // either is built.
        arrData = myDb.selectIngredient(sRecipeID);
		
		ListView listViewContent = (ListView) findViewById(R.id.listViewContent);
		// The header is a one-row list so that the template chosen in RecipeAdapter decides its
		// layout.
		listViewContent.setAdapter(new RecipeAdapter(this,sRecipeName ,sRecipeImage,sTemplate));
		
		TextView txtLabel1 = (TextView) findViewById(R.id.txtLabel1);
		TextView txtLabel2 = (TextView) findViewById(R.id.txtLabel2);
		txtLabel1.setTypeface(tf);
		txtLabel2.setTypeface(tf);
        
        
		ListView listView1 = (ListView) findViewById(R.id.listView1);

		listView1.setAdapter(new IngredientAdapter(this, arrData));
		
		listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> myAdapter, View myView, int position, long mylng) {
				// An empty column 4 means no linked product, so the tap does nothing; the same
				// column decides which rows IngredientAdapter underlines.
				if(!"".equals(arrData[position][4].toString())){
					int NUM_CASE = 2;
					Intent i = new Intent(RecipeZoom.this, ProductPager.class);
					i.putExtra("sProductID", arrData[position][4].toString());
					i.putExtra("NUM_CASE", NUM_CASE);
					startActivity(i);
				}
			}});
		
		//Set Listview Ingredient
		int list_height = getListviewHeight(listView1);
		ViewGroup.LayoutParams params = listView1.getLayoutParams();
		params.height = list_height;
		listView1.requestLayout();
		LinearLayout contentContainer = (LinearLayout) findViewById(R.id.contentContainer);
		contentContainer.requestLayout();
		ScrollView scrollView = (ScrollView)findViewById(R.id.scrollView1);
		scrollView.requestLayout();
		
		//**************************procedure****************************
		String[][] arrData2 = myDb.selectProcedure(sRecipeID);
		ListView lisView2 = (ListView) findViewById(R.id.listView2);
		lisView2.setAdapter(new ProcedureAdapter(this, arrData2));
		
	}
	
	/**
	 * Measures the list with no size limits and uses that measured height as the height of each
	 * row. For example, 60 px measured, 5 rows and a 1 px divider give 60*5 + 5*1 = 305. An empty
	 * adapter gives 0. It must be called after setAdapter, because it reads the list's adapter.
	 */
	private int getListviewHeight(ListView list) {
	    ListAdapter adpt = list.getAdapter();

	    final int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	    final int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
	    list.measure(widthMeasureSpec, heightMeasureSpec);

	    return (list.getMeasuredHeight() * adpt.getCount()) + (adpt.getCount() * list.getDividerHeight());
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    overridePendingTransition(R.anim.appear, R.anim.appear);
	}
	
	@Override
	public void onPause() {
		// Writes the current flag on every pause, whether or not the star was tapped.
		super.onPause();
		
		//*************update favorite table**************
		DB mydb1 = new DB(this);
		mydb1.getReadableDatabase();
		mydb1.updateFavorite(sRecipeID,sFavorite);
	}
	  
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}
	
	@SuppressWarnings("deprecation")
	private void setFavStar(String sFavorite){
		if("0".equals(sFavorite)){
			btnFav.setImageResource(R.drawable.btn_favorite);
		}else if ("1".equals(sFavorite)){
			btnFav.setImageResource(R.drawable.btn_favorite_s);
		}			
	}
    
	// *****************************Ingredient Adapter****************************//
	public class IngredientAdapter extends BaseAdapter {
		private Context context;
		private String[][] lis;
		
		public IngredientAdapter(Context context, String[][] arrData) {
			this.context = context;
			lis = arrData;
		}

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
			
			tf = Typeface.createFromAsset(RecipeZoom.this.getAssets(),"ValiseMontreal.otf");
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			//*********** Inflate Layout ***********************
			if (convertView == null) {
				
				view = inflater.inflate(R.layout.column_ingredient, null);

			}else
				view = convertView;
			
			convertView = view;
			
			//*****************Font Mapping and Other***********************
			TextView txtIngredient = (TextView) convertView.findViewById(R.id.txtIngredient);
			txtIngredient.setText(lis[position][2].toString());
			txtIngredient.setTypeface(tf);
						
			if(!lis[position][4].toString().equals("")){
				// A linked product is marked by an underline, added with OR so the other paint
				// flags are kept.
				txtIngredient.setPaintFlags(txtIngredient.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			}
			
			TextView txtQty = (TextView) convertView.findViewById(R.id.txtQty);
			txtQty.setText(lis[position][3].toString());
			txtQty.setTypeface(tf);
			
			return convertView;
			
		}
	}
	
	// *****************************Procadure Adapter****************************//
	public class ProcedureAdapter extends BaseAdapter {
		private Context context;
		private String[][] lis;
		
		public ProcedureAdapter(Context context, String[][] arrData2) {
			this.context = context;
			lis = arrData2;
		}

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
			
			tf = Typeface.createFromAsset(RecipeZoom.this.getAssets(),"ValiseMontreal.otf");
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			//*********** Inflate Layout ***********************
			if (convertView == null) {
				
				view = inflater.inflate(R.layout.column_procedure, null);

			}else
				view = convertView;
			
			convertView = view;
			
			//*********** Font Mapping and Other***********************
			TextView txtProcedure = (TextView) convertView.findViewById(R.id.txtProcedure);
			// Column 3 holds the step text.
			txtProcedure.setText(lis[position][3].toString());
			txtProcedure.setTypeface(tf);
			return convertView;
			
		}
	}
	
	// *****************************Content Adapter****************************//
	public class RecipeAdapter extends BaseAdapter {
		private Context context;
		String sName;
		String sImg;
		String sTem;
	
		public RecipeAdapter(Context context, String sRecipeName,String sRecipeImage ,String sTemplate) {
			this.context = context;
			sName = sRecipeName;
			sImg = sRecipeImage;
			sTem = sTemplate;
		}

		public int getCount() {
			return 1;
		}

		public Object getItem(int position) {
			return 0;
		}

		public long getItemId(int position) {
			return 0;
		}
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			
			View view = null;
			
			tf = Typeface.createFromAsset(RecipeZoom.this.getAssets(),"ValiseMontreal.otf");
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			//*********** Inflate Layout ***********************
			if (convertView == null) {
				
				// Templates "1" to "5" pick layouts a to e; any other number falls back to a. For
				// example "3" gives column_recipe_c. A null or non-numeric string makes parseInt
				// throw NumberFormatException.
				switch (Integer.parseInt(sTem)) {
				case 1: 
					view = inflater.inflate(R.layout.column_recipe_a, null);
					break;
				case 2: 
					view = inflater.inflate(R.layout.column_recipe_b, null);
					break;
				case 3: 
					view = inflater.inflate(R.layout.column_recipe_c, null);
					break;
				case 4: 
					view = inflater.inflate(R.layout.column_recipe_d, null);
					break;
				case 5: 
					view = inflater.inflate(R.layout.column_recipe_e, null);
					break;
				default :
					view = inflater.inflate(R.layout.column_recipe_a, null);
				}

			}else
				view = convertView;
			
			convertView = view;
			
			//*********** Image Mapping ***********************
			String strPath = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/ExoticfoodThailand/"+ sImg;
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
		    
			if(isFileExists){
				Bitmap originalbitmap1 = BitmapFactory.decodeFile(strPath);
				if(originalbitmap1 != null){
					// Header photos are scaled to 180 by 120 pixels, larger than the 80 by 55
					// thumbnails in the list screens.
					Bitmap resizedbitmap = Bitmap.createScaledBitmap(originalbitmap1, 180, 120, true);
					imgPhoto.setImageBitmap(resizedbitmap);
				}
			
			}
			
			//*****************Font Mapping and Other***********************
			TextView txtName = (TextView) convertView.findViewById(R.id.ColName);
			// The name comes from the "sRecipeName" extra, not from the database.
			txtName.setText(sName);
			txtName.setTypeface(tf);
			
			return convertView;
			
		}
	}

}
