/*
 * Lists tips read from the local database and opens a detail screen for the tapped one. onCreate
 * sets up the header, font and a reusable wait dialog; onResume queries every tip again each time
 * the screen becomes visible and binds the rows to ImageAdapter. A row tap copies that row's
 * columns into intent extras for TipZoom, then finishes this activity, so TipZoom has to start a
 * new Tip to come back. When the query returns null, no list is bound and a no-internet image is
 * shown instead.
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
import android.widget.TextView;

import com.telnomex.DB;
import com.telnomex.R;
import com.telnomex.fragments.TabbarFragment;

import java.io.File;

public class Tip extends Activity implements View.OnClickListener{

	ImageView imgNoInternet;
	Typeface tf;

	String catId;
	AlertDialog progress;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, since Android refuses window features once content has
		// been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		TabbarFragment.setTab("tip");
		setContentView(R.layout.activity_recipe);
		
		ImageButton btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setVisibility(View.INVISIBLE);

		imgNoInternet = (ImageView) findViewById(R.id.imgNoInternet);
		tf = Typeface.createFromAsset(getAssets(),"ValiseMontreal.otf");
 		TextView txtHeader = (TextView)findViewById(R.id.txtHeader);
 		txtHeader.setText("Tips");
 		txtHeader.setTypeface(tf);
 		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Please Wait...");
		// Built once and reused. It is shown on a row tap and dismissed when the tap closes this
		// screen, and in onResume.
		progress = builder.create();
	}

	@Override
	public void onClick(View v) {

	}
	
	@Override
	public void onResume()
	{  
	 super.onResume();
	 
		overridePendingTransition(R.anim.appear,R.anim.appear);
		
		// Closes the dialog if it was left showing; dismiss is harmless when it is not showing.
		progress.dismiss();
		
		DB myDb = new DB(this);		
		
		// Each row is one tip as strings; the columns read here are 0 id, 1 name, 3 template, 4
		// status, 5 date, 6 change date and 7 image file name. Final so the click listener can
		// capture it.
		final String[][] arrDataR = myDb.selectAllTip();		
		if(arrDataR != null){
			
			ListView lisView1 = (ListView)findViewById(R.id.listView1); 
			lisView1.setAdapter(new ImageAdapter(this,arrDataR));
			lisView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				
				public void onItemClick(AdapterView<?> myAdapter, View myView,
						int position, long mylng) {
					progress.show();	
					// Column 7, not 2, holds the image, and column 3 is the template number that
					// TipZoom turns into a row layout.
					String sTipID = arrDataR[position][0].toString();	
					String sTipName = arrDataR[position][1].toString();	
					String sTipImage = arrDataR[position][7].toString();
					String sTemplate= arrDataR[position][3].toString();
					String sRecordStatus= arrDataR[position][4].toString();
					String sRecordDate= arrDataR[position][5].toString();
					String sRecordChangeDate= arrDataR[position][6].toString();
					
		            Intent i = new Intent(getApplicationContext(),TipZoom.class);
		            i.putExtra("sTipID",sTipID);
		            i.putExtra("sTipName",sTipName);
		            i.putExtra("sTipImage",sTipImage);
		            i.putExtra("sRecordStatus",sRecordStatus);
		            i.putExtra("sRecordDate",sRecordDate);
		            i.putExtra("sRecordChangeDate",sRecordChangeDate);
		            i.putExtra("sTemplate",sTemplate);
		            startActivity(i);
		            progress.dismiss();
		            // Finishing removes this screen from the back stack, which is why TipZoom's
		            // back handling starts Tip again.
		            finish();
		          }
		    });  
		}else{
			// A null result leaves the list with no adapter; only this image changes.
			imgNoInternet.setImageResource(R.drawable.no_internet);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown.
		return false;
	}

	/**
	 * Adapter over the tip rows; getItem and getItemId return the position itself, not the row.
	 */
	public class ImageAdapter extends BaseAdapter {
		private Context context;
		private String[][] lis;

		public ImageAdapter(Context context,String[][] arrData) {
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
			// Rotate through the four row layouts by position
			int categoryType = (position) % 4;			
			// Reloads the font into the activity's tf field on every row it binds.
			tf = Typeface.createFromAsset(getAssets(),"ValiseMontreal.otf");
		    LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    // A recycled view is kept only if its tag matches this position's layout type; e.g.
		    // position 5 gives type 1, so a recycled view tagged 0 is dropped and layout b is
		    // inflated.
		    if (convertView == null || !Integer.valueOf(categoryType).equals(convertView.getTag())) {    
		        switch(categoryType){
			        case 0:
			            v = inflater.inflate(R.layout.column_recipe_category_a, null);
			            break;
			        case 1:		  
			        	 v = inflater.inflate(R.layout.column_recipe_category_b, null);	            
			            break;
			        case 2:		            
			        	 v = inflater.inflate(R.layout.column_recipe_category_c, null);
			        	break;
			        case 3:		            
			        	 v = inflater.inflate(R.layout.column_recipe_category_d, null);
			        	break;		            
		        }
		        // The tag lets later calls compare the recycled view's layout type against the
		        // type they need.
		        v.setTag(categoryType);
		   }
		   
		    
		   // The image path is the external storage root plus the app folder plus the file name
		   // from column 7.
		   String strPath = 	Environment.getExternalStorageDirectory().getAbsolutePath() 
								+ "/ExoticfoodThailand/"
								+ lis[position][7].toString();
		   ImageView imgPhoto = (ImageView)v.findViewById(R.id.ColPhoto);
		   imgPhoto.setPadding(5, 5, 5, 5);
		 
		   int width=80;
		   int height=55;
		  
		   boolean isFileExists = false;
		   try {
			    File file = new File( strPath );
			    // A missing or unreadable file leaves the row with no image.
			    if(file.canRead()) {
			    	isFileExists = true;
			    }
		   }
		   catch (Exception e)
		   {
		      e.printStackTrace();
		      isFileExists = false;
		   }
		   // Cleared first so a recycled row never keeps the previous row's picture when this
		   // row's file is missing or cannot be decoded.
		   imgPhoto.setImageDrawable(null);
		   if(isFileExists){
			   Bitmap bitmap = BitmapFactory.decodeFile(strPath);
			   if(bitmap != null){
				   // Scaled to a fixed 80 by 55 px whatever the source's aspect ratio.
				   Bitmap resizedbitmap=Bitmap.createScaledBitmap(bitmap, width, height, true);
			       imgPhoto.setImageBitmap(resizedbitmap);
			   }
		   }
		   
		   TextView txtName = (TextView)v.findViewById(R.id.ColName);
		   // Column 1 holds the tip name.
		   txtName.setText(lis[position][1].toString());
		   txtName.setTypeface(tf);
		   
		   return v;
		}
	}

}
