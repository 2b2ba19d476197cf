/*
 * Shows the products of one category as swipeable zoom pages, one ProductZoomFragment per row. The
 * NUM_CASE extra decides how the category is found. A value of 1 means the caller gave a category
 * id. Any other value means it gave a product id, and the code then looks up that product's
 * category and its position in the category, so the pager opens on that product. The rows are
 * loaded once in onCreate into arrData, which the pager adapter reads for both the page count and
 * each page's content.
 */
package com.telnomex.act;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.telnomex.DB;
import com.telnomex.R;
import com.telnomex.fragments.ProductZoomFragment;
import com.telnomex.fragments.TabbarFragment;

public class ProductPager extends FragmentActivity {
	Typeface tf;

	public String[][] arrData;

	public String sProductCatID = "";
	public String sProductID = "";
	public int position;
	int pos = 0;
	int NUM_CASE;

	/**
	 * The pager widget, which handles animation and allows swiping horizontally
	 * between products.
	 */
	public ViewPager mPager;

	/**
	 * The pager adapter, which provides the pages to the view pager widget.
	 */
	public PagerAdapter mPagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TabbarFragment.setTab("product");
		this.setContentView(R.layout.activity_product_slide);

		Bundle extra = getIntent().getExtras();

		// Appending to the empty string means a missing extra becomes the text "null" rather than
		// a null reference.
		this.sProductCatID += extra.getString("sProductCatID");
		this.sProductID += extra.getString("sProductID");
		// getInt returns 0 when the extra is absent, which sends the launch down the product-id
		// branch.
		NUM_CASE = extra.getInt("NUM_CASE");

		DB mydb = new DB(this);
		mydb.getReadableDatabase();

		ImageButton btnBack = (ImageButton) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				onBackPressed();
			}

		});

		this.tf = Typeface.createFromAsset(getAssets(),
				"ValiseMontreal.otf");

		TextView txtHeader = (TextView) findViewById(R.id.txtHeader);
		txtHeader.setText("Products");
		txtHeader.setTypeface(this.tf);

		DB myDb = new DB(this);
		if (NUM_CASE == 1) {

			this.arrData = myDb.selectAllProductByID(sProductCatID);
		} else {
			// Example: when opened from a product, the product's category id is looked up first,
			// then all rows of that category, then the product's index among them, which becomes
			// the starting page.
			sProductCatID = myDb.selectProductCategoryByID(sProductID);
			this.arrData = myDb.selectAllProductByID(sProductCatID);
			pos = myDb.selectProductPositionByID(sProductID, sProductCatID);
			
		}

		mPager = (ViewPager) findViewById(R.id.pager);
		mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());

		// The adapter is attached only when rows exist, so getCount never reads a null arrData;
		// otherwise the pager stays empty.
		if (this.arrData != null) {
			mPager.setAdapter(mPagerAdapter);

			mPager.setPageTransformer(true, new ZoomOutPageTransformer());

			// pos stays 0 in the category branch, so that path starts on the first product.
			mPager.setCurrentItem(pos);
		}
	}

	@Override
	public void onBackPressed() {
		// super finishes this activity. With NUM_CASE 1 the calling Product list had already
		// finished itself, so a new Product is started to return to the list.
		super.onBackPressed();
		if(NUM_CASE == 1){
			Intent i = new Intent(getApplicationContext(), Product.class);
			startActivity(i);	
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		overridePendingTransition(R.anim.appear, R.anim.appear);
		// Set again on every resume so the tab bar shows the product tab whenever this screen
		// returns to the front.
		TabbarFragment.setTab("product");
	}

	/**
	 * A pager adapter that shows one ProductZoomFragment per product row.
	 */
	public class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
		public ScreenSlidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The whole row is handed to the fragment as its data argument.
			// FragmentStatePagerAdapter may destroy pages and rebuild them later, and the
			// arguments bundle is what the rebuilt page receives.
			String data[] = arrData[position];
			ProductZoomFragment productFragment = new ProductZoomFragment();

			Bundle bundle = new Bundle();
			bundle.putStringArray("data", data);
			productFragment.setArguments(bundle);

			return productFragment;
		}

		@Override
		public int getCount() {
			return arrData.length;
		}
	}

	public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
		private static final float MIN_SCALE = 0.9f;
		private static final float MIN_ALPHA = 0.5f;

		/**
		 * position is the page's offset from the centre in page widths: 0 is centred, and -1 and 1
		 * are one page to either side.
		 */
		public void transformPage(View view, float position) {
			int pageWidth = view.getWidth();
			int pageHeight = view.getHeight();

			if (position < -1) { // [-Infinity,-1)
				// This page is way off-screen to the left.
				view.setAlpha(0);

			} else if (position <= 1) { // [-1,1]
				// Modify the default slide transition to shrink the page as
				// well
				float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
				// Example: at position 0.05 the scale is max(0.9, 0.95) = 0.95 and alpha is 0.5 +
				// (0.05 / 0.1) * 0.5 = 0.75. From 0.1 outward the scale stays at 0.9 and alpha at
				// 0.5.
				float vertMargin = pageHeight * (1 - scaleFactor) / 2;
				float horzMargin = pageWidth * (1 - scaleFactor) / 2;
				if (position < 0) {
					// Example: for a 600 by 1000 page at scale 0.9 the margins are 30 and 50, so a
					// page left of centre shifts 30 - 25 = 5 pixels right and one to the right
					// shifts 5 pixels left, pulling the shrunken pages toward the centre.
					view.setTranslationX(horzMargin - vertMargin / 2);
				} else {
					view.setTranslationX(-horzMargin + vertMargin / 2);
				}

				// Scale the page down (between MIN_SCALE and 1)
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);

				// Fade the page relative to its size.
				view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE)
						/ (1 - MIN_SCALE) * (1 - MIN_ALPHA));

			} else { // (1,+Infinity]
				// This page is way off-screen to the right.
				view.setAlpha(0);
			}
		}
	}
}
