/*
 * Lists favorite recipes and opens one in FavoriteZoom. Each onResume reloads the rows from DB
 * into arrDataR and hands them to ImageAdapter. A click listener then reads the tapped row's
 * columns from that same array into intent extras. The activity finishes itself after starting
 * FavoriteZoom, whose back handler starts a fresh Favorite, so the list is rebuilt on return.
 * ImageAdapter cycles four row layouts by position and fills each with a photo from external
 * storage and the recipe name.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnomex.DB;
import com.telnomex.R;
import com.telnomex.fragments.TabbarFragment;

import java.io.File;

public class Favorite extends Activity implements OnClickListener {   
	/**
	 * Rows of string columns as read by the click listener and the adapter; column 2 is shown as
	 * the name and column 8 is the image file name.
	 */
	String[][] arrDataR;
	Typeface tf;
	/**
	 * Message-only dialog built once in onCreate, shown when a row is tapped and dismissed once
	 * the next screen has been started.
	 */
	AlertDialog progress;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        TabbarFragment.setTab("favorite");
        
        setContentView(R.layout.activity_favorite);
        
 		final ImageButton btnBack = (ImageButton)findViewById(R.id.btnBack);
 		btnBack.setVisibility(View.INVISIBLE);
 		
 		tf = Typeface.createFromAsset(getAssets(), "ValiseMontreal.otf");
 		TextView txtHeader = (TextView)findViewById(R.id.txtHeader);
 		txtHeader.setText("Favorite");
 		txtHeader.setTypeface(tf);  
 		
 		
 		AlertDialog.Builder builder = new AlertDialog.Builder(this);
 	    builder.setMessage("Please Wait...");
 	    progress = builder.create();
        
       
    }
	
	@Override
    public void onClick(View arg0) {       
            
    }
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
           return false;
    }
    
    @Override
    public void onResume(){
          super.onResume();
          overridePendingTransition(R.anim.appear, R.anim.appear);  
          // Covers a dialog left showing from an earlier tap; dismissing a dialog that is not
          // showing has no effect.
          progress.dismiss();        
          DB myDb = new DB(this);  //connect DB for open 
          //SELECT
          
          arrDataR = myDb.selectAllRecipeByFavorite();	        
          // When the query gives null, the list gets no adapter and the imgNull placeholder stays
          // visible.
          if(arrDataR!=null){
      	   ((ImageView)findViewById(R.id.imgNull)).setVisibility(View.GONE); 
           ListView lisView1 = (ListView)findViewById(R.id.listView1);       
      	   lisView1.setAdapter(new ImageAdapter(this, arrDataR));      	   
      	  
      	   lisView1.setOnItemClickListener(new OnItemClickListener(){
    	        public void onItemClick(AdapterView<?> myAdapter, View myView, int position, long mylng) {  
    	        	progress.show(); 
    	        	// Each row must hold at least ten columns, since index 9 is read; arrDataR is
    	        	// read at tap time, and it is the array the adapter was given on this resume.
    	        	String sRecipeID = arrDataR[position][0].toString();
    	        	String sRecipeName = arrDataR[position][2].toString();
    	        	String sRecipeImage = arrDataR[position][8].toString();
    	        	String sYoutubeLink = arrDataR[position][3].toString();
    	        	String sTemplate = arrDataR[position][4].toString();
    	        	String sRecordStatus = arrDataR[position][5].toString();
    	        	String sRecordDate = arrDataR[position][6].toString();
    	        	String sRecordChangeDate = arrDataR[position][7].toString();
    	        	String sFavorite = arrDataR[position][9].toString(); 
    	        	  
    	        	Intent i = new Intent(Favorite.this, FavoriteZoom.class);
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
    	    		// Finishing drops this screen from the back stack; FavoriteZoom starts a new
    	    		// Favorite on back, which reloads the list in onResume.
    	    		finish();
    	   	  }  	        	
      		});
      	   
          }
    }	
    
    /**
     * Non-static, so it can use the activity's tf field and getAssets.
     */
    public class ImageAdapter extends BaseAdapter{
    	private Context context;
        private String[][] lis;
        
    	public ImageAdapter(Context context,String[][] arrData) {
             this.context = context;
             lis = arrData;
         }

         @Override
         public int getCount() {
             return lis.length;
         }

         @Override
         public Object getItem(int position) {
              return position;
         }

         @Override
         public long getItemId(int position) {
              return position;
         }
 
         @Override
         public View getView(int position, View convertView, ViewGroup parent) {
        	 
        	 // For example, position 5 gives 1, which selects layout b.
        	 int categoryType = position%4;
  
        	 // Loads the font from assets again for every row and stores it in the activity's tf
        	 // field.
        	 tf = Typeface.createFromAsset(getAssets(), "ValiseMontreal.otf"); 
        	 LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        	 
        	
        	 // A recycled view that holds another of a–d is replaced by a new one.
        	 if(convertView == null || !Integer.valueOf(categoryType).equals(convertView.getTag())){
	        	 switch(categoryType){
	        	 case 0:	convertView = inflater.inflate(R.layout.column_recipe_category_a, null);break;
	        	 case 1:	convertView = inflater.inflate(R.layout.column_recipe_category_b, null);break;
	        	 case 2:	convertView = inflater.inflate(R.layout.column_recipe_category_c, null);break;
	        	 case 3:	convertView = inflater.inflate(R.layout.column_recipe_category_d, null);break;	        		
	        	 }
	        	 // The tag records which of the four layouts this view holds, so the recycle check
	        	 // above can compare it.
	        	 convertView.setTag(categoryType);
        	 }        	 
    
        	// lis.length > position holds for every position the list asks for, so the test that
        	// matters is the column count, with the image name at index 8.
        	if((lis.length>position) && (lis[position].length>8)){ 
	             // The photo comes from a fixed folder under external storage, joined with the
	             // file name in column 8.
	             String strPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/ExoticfoodThailand/"+lis[position][8].toString(); 
	             ImageView imgPhoto = (ImageView)convertView.findViewById(R.id.ColPhoto);
	             imgPhoto.setPadding(5, 5, 5, 5); 
	             
	             // Every photo is scaled to exactly 80 by 55 pixels, whatever its aspect ratio; an
	             // 800 by 600 image is squeezed to that size.
	             int width = 80;
		         int height = 55; 
		         
		         boolean isFileExists = false;	
		         try {     	        	
				          File file = new File(strPath);
				          // A missing or unreadable file leaves imgPhoto with no image.
				          if (file.canRead()){
				              isFileExists = true;
				          }    	             	 
		         } catch (Exception e) {
		                e.printStackTrace();
			            isFileExists = false;  
		         }
		         // Cleared first so a recycled row never keeps the previous row's photo when this
		         // one has none.
		         imgPhoto.setImageDrawable(null);
		         if(isFileExists){ 	         
			         Bitmap bitmap = BitmapFactory.decodeFile(strPath);
			         // decodeFile returns null for a file it cannot decode, which also leaves the
			         // image empty.
			         if(bitmap != null){
				         Bitmap resizedbitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
					     imgPhoto.setImageBitmap(resizedbitmap);
			         }
		         }
	             
	             TextView txtName = (TextView)convertView.findViewById(R.id.ColName);
	             txtName.setText(lis[position][2].toString());
	             txtName.setTypeface(tf);	            
        	 }else{
        		 // Rows with too few columns show a fixed error label instead of a name.
        		 TextView txtName = (TextView)convertView.findViewById(R.id.ColName);
	             txtName.setText("Error recipe");
        	 }
        	 
             return convertView; 
         }
    }    
}
