/*
 * Shows one tip in full: a header row with its image and name, a list of ingredients and a list of
 * procedure steps. onCreate reads the extras Tip sends, then bind sets up the font, header and
 * back button, and setContent fills the three lists from the database by tip ID. Ingredient rows
 * that carry a product ID are underlined and open ProductPager when tapped. Going back starts a
 * new Tip screen, since Tip finished itself when it opened this one.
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

import java.io.File;

public class TipZoom extends Activity{
	
	String sTipID;
	String sTipName;
	String sTipImage;
	String sFavorite;
	Typeface tf;
	String[][] arrData;
	String sTemplate;
	
	

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tip_zoom);
		
		// Expects the extras Tip puts on the intent: sTipID, sTipName, sTipImage and sTemplate.
		// sTemplate must be a number string for TipAdapter.
		Bundle extra = getIntent().getExtras();
		sTipID = extra.getString("sTipID");
	    sTipName = extra.getString("sTipName");
	    sTipImage = extra.getString("sTipImage");
	    sTemplate= extra.getString("sTemplate");
	    
	    ImageButton btnFav = (ImageButton)findViewById(R.id.btnFav);
	    // The favorite button is hidden and disabled on this screen.
	    btnFav.setVisibility(View.INVISIBLE);
	    btnFav.setEnabled(false);
			
        // bind must run first: setContent applies the tf font that bind loads to the ingredient
        // labels.
        bind();
        setContent();
		
	}
	
	private void bind(){
		tf = Typeface.createFromAsset(getAssets(),"ValiseMontreal.otf");
		
		ImageButton btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
 		TextView txtHeader = (TextView)findViewById(R.id.txtHeader);
 		txtHeader.setText("Tips");
 		txtHeader.setTypeface(tf);
 		
 		TextView txtSubHeader = (TextView)findViewById(R.id.txtSubHeader);
 		txtSubHeader.setTypeface(tf);
 		
	}
	
	
	/**
	 * Measures the list with no size limits, then multiplies the measured height by the item count
	 * and adds one divider per item; e.g. 40 px measured, 3 items and a 2 px divider give 40*3 +
	 * 3*2 = 126 px. The adapter must already be set, because its count is read here.
	 */
	private int getListviewHeight(ListView list) {
	    ListAdapter adpt = list.getAdapter();
	    list.measure(
	            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 
	            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
	    return (list.getMeasuredHeight() * adpt.getCount()) + 
	                                     (adpt.getCount() * list.getDividerHeight());
	    }
	
	private void setContent(){
		DB myDb = new DB(this);
		
       final ListView listViewContent = (ListView)findViewById(R.id.listViewContent);
       // TipAdapter always yields one row, built from the name, image and template passed in.
       listViewContent.setAdapter(new TipAdapter(this,sTipName,sTipImage, sTemplate));
		
	   // Ingredient columns read below are 2 name, 3 quantity and 4 product ID, which is empty
	   // when the ingredient has no product.
	   arrData = myDb.selectTipIngredient(sTipID);
 		
		// With a null result the labels keep their default font and the ingredient list stays
		// empty at its layout height; the procedure list below is filled either way.
		if(arrData != null){ 
 			
 			TextView txtLabel1 =(TextView)findViewById(R.id.txtLabel1);
 			TextView txtLabel2 = (TextView)findViewById(R.id.txtLabel2);
 			txtLabel1.setTypeface(tf);
 			txtLabel2.setTypeface(tf);
 			
			ListView listView1 = (ListView)findViewById(R.id.listView1); 
			listView1.setAdapter(new IngredientAdapter(this,arrData));
			listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				
				public void onItemClick(AdapterView<?> myAdapter, View myView,
						int position, long mylng) {
					
					// Only a non-empty product ID opens ProductPager; that ID and NUM_CASE travel
					// as extras.
					if(!"".equals(arrData[position][4].toString())){
						int NUM_CASE=2;
						
						Intent i = new Intent(TipZoom.this, ProductPager.class);
						i.putExtra("sProductID", arrData[position][4].toString());
						i.putExtra("NUM_CASE",NUM_CASE);
						startActivity(i);			
					}
					
				}
				
		        	
		    });  
		   
			
			int list_height = getListviewHeight(listView1);
			// Fixes the list to the full computed height so all its rows lie inside the outer
			// ScrollView; the requestLayout calls on the list, its container and the scroll view
			// make the new height take effect.
			listView1.getLayoutParams().height = list_height; // (new px)
	
			listView1.requestLayout();
			LinearLayout contentContainer = (LinearLayout)findViewById(R.id.contentContainer);
			contentContainer.requestLayout();
			ScrollView scrollView = (ScrollView)findViewById(R.id.scrollView1);
			scrollView.requestLayout();
		}
		
		
		DB myDb2 = new DB(this);	
 			ListView lisView2 = (ListView)findViewById(R.id.listView2); 			
 			// Procedure rows come from a second DB instance, and the step text is column 3.
 			lisView2.setAdapter(new ProcedureAdapter(this,myDb2.selectTipProcedure(sTipID)));			
		
		
	}

	@Override
	public void onResume()
	{  
	 super.onResume();	
	 overridePendingTransition(R.anim.appear,R.anim.appear);
	}
	
	@Override
	public void onPause(){
		super.onPause();
	}
	
	@Override
	public void onBackPressed(){
		// super finishes this activity; a new Tip is then started because the old one is gone.
		super.onBackPressed();		
		Intent i = new Intent(getApplicationContext(),Tip.class);
        startActivity(i);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}
	
	/**
	 * Single-row adapter for the tip header; sTem chooses which of five row layouts is used.
	 */
	public class TipAdapter extends BaseAdapter {
		private Context context;
		String sName;
		String sImg;
		String sTem;

		public TipAdapter(Context context,String sTipName,String sTipImage,String sTemplate) {
			this.context = context;		
			sName= sTipName;
			sImg= sTipImage;
			sTem =sTemplate;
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

		public View getView(int position, View convertView, ViewGroup parent) {
		   View v = convertView;
		   tf = Typeface.createFromAsset(getAssets(),"ValiseMontreal.otf");
		   LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		   // Inflated only when no view is recycled; with one row the layout stays whatever was
		   // chosen first.
		   if (convertView == null) {  
			   // "1" to "5" pick layouts a to e, any other number falls back to a, and a
			   // non-numeric string throws NumberFormatException.
			   switch(Integer.parseInt(sTem)){
				   case 1:
			            v = inflater.inflate(R.layout.column_recipe_a, null);
			            break;
				   case 2:    
					    v = inflater.inflate(R.layout.column_recipe_b, null);
					    break;
				   case 3:    
					    v = inflater.inflate(R.layout.column_recipe_c, null);
					    break;
				   case 4:    
					    v = inflater.inflate(R.layout.column_recipe_d, null);
					    break;
				   case 5:   
					   	v = inflater.inflate(R.layout.column_recipe_e, null);
					   	break;
				   default:
					   	v = inflater.inflate(R.layout.column_recipe_a, null);
			       		break;
		   	   }
		   }
		   
		   String strPath = 	Environment.getExternalStorageDirectory().getAbsolutePath() 
					+ "/ExoticfoodThailand/"
					+ sImg;
		   ImageView imgPhoto = (ImageView)v.findViewById(R.id.ColPhoto);
		   imgPhoto.setPadding(5, 5, 5, 5);
		   // The header image is scaled to a fixed 180 by 120 px.
		   int width=180;
		   int height=120;
		   boolean isFileExists = false;
		   try {
			    File file = new File( strPath );
			    if(file.canRead()) {
			    	isFileExists = true;
			    }
		   }
		   catch (Exception e)
		   {
		      e.printStackTrace();
		      isFileExists = false;
		   }
		   
		   // A missing or undecodable file leaves the photo view as the layout defines it.
		   if(isFileExists){
			   Bitmap bitmap = BitmapFactory.decodeFile(strPath);
			   if(bitmap != null){
				   Bitmap resizedbitmap=Bitmap.createScaledBitmap(bitmap, width, height, true);
			       imgPhoto.setImageBitmap(resizedbitmap);
			   }
		   }
		   
		   
		  
		  
		   TextView txtName = (TextView)v.findViewById(R.id.ColName);
		   txtName.setText(sName);
		   txtName.setTypeface(tf);
		   return v;
		}
	}
	
	/**
	 * Adapter over the procedure rows, one text view per step.
	 */
	public class ProcedureAdapter extends BaseAdapter {
		private Context context;
		private String[][] lis;
		
		
		public ProcedureAdapter(Context context,String[][] arrData2) {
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
		   View v = convertView;
		   tf = Typeface.createFromAsset(getAssets(),"ValiseMontreal.otf");
		   LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    // Every row shares one layout, so any recycled view can be reused as is.
		    if (convertView == null) {    
		      v = inflater.inflate(R.layout.column_procedure, null);
		    }
		    
		    TextView txtProcedure = (TextView)v.findViewById(R.id.txtProcedure);	 
		    txtProcedure.setText(lis[position][3].toString());
		    txtProcedure.setTypeface(tf);
		    
		    return v;
		}
		
		
	}
	
	/**
	 * Adapter over the ingredient rows, showing name and quantity side by side.
	 */
	public class IngredientAdapter extends BaseAdapter {
		private Context context;
		private String[][] lis;

		public IngredientAdapter(Context context,String[][] arrData) {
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
		   View v = convertView;
		   tf = Typeface.createFromAsset(getAssets(),"ValiseMontreal.otf");
		   LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    if (convertView == null) {    
		      v = inflater.inflate(R.layout.column_ingredient, null);
		    }
		    
		    TextView txtIngredient = (TextView)v.findViewById(R.id.txtIngredient);	 
		    txtIngredient.setText(lis[position][2].toString());
		    txtIngredient.setTypeface(tf);
		    
		    // Underline ingredients that link to a product
		    if(!lis[position][4].toString().equals("")){
		    	// OR-ing the flag adds the underline while keeping the text's other paint flags.
		    	txtIngredient.setPaintFlags(txtIngredient.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		    }
		    
		    TextView txtQty = (TextView)v.findViewById(R.id.txtQty);	 
		    // Column 3 holds the quantity text shown beside the name.
		    txtQty.setText(lis[position][3].toString());
		    txtQty.setTypeface(tf);
		    
		    return v;
		}
}
}
