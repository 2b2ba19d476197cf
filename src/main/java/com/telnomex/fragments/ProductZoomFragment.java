/*
 * Shows one product: its name in a custom font, its photo read from a file on external storage,
 * and a button that opens the product link screen. The product fields arrive as a string array in
 * the fragment arguments under "data". onCreate reads them and loads the font, and onCreateView
 * then fills the layout from them. Only indexes 0, 2 and 6 of the array are read.
 */
package com.telnomex.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnomex.R;
import com.telnomex.act.ProductLink;

import java.io.File;

@SuppressLint("ValidFragment")
public class ProductZoomFragment extends Fragment implements View.OnClickListener {
	
	View view;
	String[] data;
	Typeface typeface;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// product fields passed in the arguments
		this.data = getArguments().getStringArray("data");
		 // get ValiseMontreal font in assets
        this.typeface = Typeface.createFromAsset(getActivity().getAssets(), "ValiseMontreal.otf");		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.view = inflater.inflate(R.layout.fragment_product_page, container, false);
			// When no array was passed, the bare layout is returned with no name, image or click
			// handler set.
			if (data != null) {
			// Index 6 holds the image file name, which is appended to a fixed folder under the
			// external storage root.
			String strPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExoticfoodThailand/" + data[6].toString();
			ImageButton btnLink; 
	        Bitmap bm;
	        TextView txtName;

	        ImageView imgPhoto = (ImageView) view.findViewById(R.id.imgProduct);
	        boolean isFileExists = false;
	        try {
	        	File file = new File(strPath);
	            // canRead is false when the file is missing or unreadable, so the image view keeps
	            // its layout default and no decode is tried on that path.
	            if (file.canRead()) {
	            	isFileExists = true;
				} 
            } catch (Exception e) {
                e.printStackTrace();
                isFileExists = false;
            }
            if (isFileExists) {
				bm = BitmapFactory.decodeFile(strPath);
				imgPhoto.setImageBitmap(bm);
            }
            txtName = (TextView)view.findViewById(R.id.txtName);
            // Index 2 holds the displayed product name.
            txtName.setText(data[2].toString());
            txtName.setTypeface(typeface);
            
            btnLink = (ImageButton)view.findViewById(R.id.btnLink);
            btnLink.setOnClickListener(new View.OnClickListener(){
				
				@Override
				public void onClick(View v) {
					Intent i = new Intent(getActivity(), ProductLink.class);
					// Index 0 is passed as the product ID extra, and request code 1 tags any
					// result the link screen returns.
					i.putExtra("sProductID", data[0].toString());
					startActivityForResult(i, 1);					
				}
            	
            });

		} 
		return view;
	}

	@Override
	public void onClick(View v) {
		
	}


}
