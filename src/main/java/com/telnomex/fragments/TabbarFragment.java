/*
 * Draws a bottom tab bar with five buttons and moves between the screens they open. The selected
 * tab is kept in a static field shared by every instance, so a tab bar built in a newly started
 * screen reads the value set by the previous screen's click. Other code can set it with setTab or
 * initialize before the bar is built. onCreateView binds the click handlers, then setCurrentUI
 * disables and highlights the current tab's button. Each click starts the target screen, finishes
 * the present one unless the current tab is RECIPE, and then records the new tab.
 */
package com.telnomex.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.telnomex.R;
import com.telnomex.act.About;
import com.telnomex.act.Favorite;
import com.telnomex.act.Product;
import com.telnomex.act.Tip;

public class TabbarFragment extends Fragment {
	public enum TabList {RECIPE, FAV, TIP, PRODUCT, ABOUT};

	ImageButton btnRecipe, btnFavorite, btnTip, btnProduct, btnAbout;
	View view;
	private Activity attachedActivity;
	/**
	 * Static, so it outlives each fragment and activity; it starts as RECIPE.
	 */
	private static TabList currentTab = TabList.RECIPE;
	
	public static void initialize() {
		currentTab = TabList.RECIPE;
	}
	
	/**
	 * Null or unrecognized strings leave the current tab unchanged, because each comparison calls
	 * equals on the literal.
	 */
	public static void setTab(String tab) {
		if ("recipe".equals(tab)) {
			currentTab = TabList.RECIPE;
		}
		else if ("product".equals(tab)) {
			currentTab = TabList.PRODUCT;
		}
		else if ("favorite".equals(tab)) {
			currentTab = TabList.FAV;
		}
		else if ("tip".equals(tab)) {
			currentTab = TabList.TIP;
		}
		else if ("about".equals(tab)) {
			currentTab = TabList.ABOUT;
		}
	}

	public static TabList getCurrentTab() {
		return currentTab;
	}

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept so the click handlers can build intents and finish the host screen.
		this.attachedActivity = activity;
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_tabbar, container, false);
		
		bind(view);
		
		setCurrentUI();
		
		return view;
	}
	
	public void bind(View view) {
		btnRecipe = (ImageButton) view.findViewById(R.id.btnRecipe);
		btnRecipe.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing a non-recipe host lets the screen beneath it show. While RECIPE is
				// current, setCurrentUI has disabled this button, so the check only matters if the
				// tab changed after the bar was built.
				if (currentTab!=TabList.RECIPE) {
					attachedActivity.finish();
				}
				currentTab = TabList.RECIPE;
			}
		});

		btnFavorite = (ImageButton) view.findViewById(R.id.btnFavorite);
		btnFavorite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(attachedActivity.getApplicationContext(), Favorite.class);
                startActivity(i);
				// The recipe screen is never finished here, so it stays beneath the new screen,
				// while any other tab screen is finished. Example: on TIP, pressing Favorite
				// starts Favorite, finishes Tip and sets FAV, so Back from Favorite skips Tip.
				if (currentTab!=TabList.RECIPE) {
					attachedActivity.finish();
				}
				// This is set after startActivity, but the new screen's tab bar is built after
				// this handler returns, so it still sees FAV.
				currentTab = TabList.FAV;
			}
		});

		btnTip = (ImageButton) view.findViewById(R.id.btnTip);
		btnTip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(attachedActivity.getApplicationContext(), Tip.class);
                startActivity(i);
				if (currentTab!=TabList.RECIPE) {
					attachedActivity.finish();
				}
				currentTab = TabList.TIP;
			}
		});

		btnProduct = (ImageButton) view.findViewById(R.id.btnProduct);
		btnProduct.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(attachedActivity.getApplicationContext(), Product.class);
                startActivity(i);
				if (currentTab!=TabList.RECIPE) {
					attachedActivity.finish();
				}
				currentTab = TabList.PRODUCT;
			}
		});

		btnAbout = (ImageButton) view.findViewById(R.id.btnAbout);
		btnAbout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(attachedActivity.getApplicationContext(), About.class);
                startActivity(i);
				if (currentTab!=TabList.RECIPE) {
					attachedActivity.finish();
				}
				currentTab = TabList.ABOUT;
			}
		});
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	/**
	 * Needs bind to have run first, because it uses every button field. The current tab's button
	 * is disabled so it cannot be pressed again, and it shows its "_s" image, while the other four
	 * are enabled with their normal images.
	 */
	private void setCurrentUI() {
		
		if(currentTab == TabList.ABOUT) {
			btnAbout.setEnabled(false);
			btnAbout.setImageResource(R.drawable.nav_about_s);
		} else {
			btnAbout.setEnabled(true);
			btnAbout.setImageResource(R.drawable.nav_about);
		}
		
		if(currentTab == TabList.FAV) {
			btnFavorite.setEnabled(false);
			btnFavorite.setImageResource(R.drawable.nav_favorite_s);
		} else {
			btnFavorite.setEnabled(true);
			btnFavorite.setImageResource(R.drawable.nav_favorite);
		}
		if(currentTab == TabList.PRODUCT) {
			btnProduct.setEnabled(false);
			btnProduct.setImageResource(R.drawable.nav_product_s);
		} else {
			btnProduct.setEnabled(true);
			btnProduct.setImageResource(R.drawable.nav_product);
		}

		if(currentTab == TabList.RECIPE) {
			btnRecipe.setEnabled(false);
			btnRecipe.setImageResource(R.drawable.nav_recipe_s);
		} else {
			btnRecipe.setEnabled(true);
			btnRecipe.setImageResource(R.drawable.nav_recipe);
		}
		
		if(currentTab == TabList.TIP) {
			btnTip.setEnabled(false);
			btnTip.setImageResource(R.drawable.nav_tip_s);
		} else {
			btnTip.setEnabled(true);
			btnTip.setImageResource(R.drawable.nav_tip);
		}

	}
}
