/*
 * Adds an AdMob banner to this LinearLayout when it is built from XML, but only if the revmob flag
 * is off and the admob flag is on. When admob is off, it destroys the first child and removes all
 * children.
 */
package com.fennenex.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.fennenex.data.Config;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdLinearLayout extends LinearLayout {

	public AdLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	/**
	 * The Config flags are read once, here, so later changes to them don't affect this view.
	 */
	private void init(){
		if(!Config.config_revmob_activo){
			if(Config.config_admob_abierto){
				// The layout must be inflated with an Activity context, otherwise this cast
				// throws.
				AdView adView = new AdView((Activity)getContext());
				adView.setAdUnitId(Config.config_admob_api_key);
				adView.setAdSize(AdSize.BANNER);
				AdRequest adRequest = new AdRequest.Builder()
					       .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
					       .build();
				
				adView.loadAd(adRequest);
				addView(adView);
			}else{
				if (getChildCount() != 0) { 
					// Assumes the first child is an AdView; any other child type makes the cast
					// throw.
					AdView ad = (AdView)getChildAt(0);
					if(ad != null) ad.destroy();
					removeAllViews();
				}
			}
		}
	}

    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
