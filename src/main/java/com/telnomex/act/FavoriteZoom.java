/*
 * Reuses RecipeZoom for a favorite recipe and retitles the header "Favorite" after the parent's
 * onCreate runs. Back closes this screen and starts a new Favorite, since Favorite finished itself
 * when it opened this one.
 */
package com.telnomex.act;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.telnomex.R;

public class FavoriteZoom extends RecipeZoom {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        tf = Typeface.createFromAsset(getAssets(), "ValiseMontreal.otf");
 		TextView txtHeader = (TextView)findViewById(R.id.txtHeader);
 		txtHeader.setText("Favorite");
 		txtHeader.setTypeface(tf); 
    }
	
    @Override
    public void onResume(){
          super.onResume();      
          
    }  
    
	@Override public void onBackPressed() {
		super.onBackPressed();	  
	  	Intent i = new Intent(getApplicationContext(), Favorite.class);
	  	startActivity(i);
	}
}
