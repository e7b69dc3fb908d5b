/*
 * Stacks two image views in a frame, a mask underneath and a player image on top, and both use the
 * same layout params. drawPlayer(String) first updates the mask from the given URI. It then builds
 * a player image URL from the CDN config, a random variant and the user's franchise id, and passes
 * it to the image downloader. The last mask URI is remembered so that repeated calls with it skip
 * downloading, and a null or empty URI clears the mask. In the layout editor both views show
 * bundled placeholder drawables instead.
 */
package com.fennenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fennenex.commons.ResizableHeightImageView;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.user.UserManager;
import com.fennenex.imagedownloader.ImageDownloaderProvider;
import com.fennenex.tools.ImageUtils;

import java.util.Random;

public class HomePlayer extends FrameLayout
{
    private ResizableHeightImageView ivPlayer;
    private ResizableHeightImageView ivPlayerMask;
    /**
     * Holds the last mask URI requested, before the density tag is added, and starts empty so that
     * the first non-empty URI always loads.
     */
    private String cachedMaskUri;

    public HomePlayer(Context context) 
    {
        super(context);
        init();
    }
    
    public HomePlayer(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        init();
    }
    
    public HomePlayer(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context, attrs, defStyle);
        init();
    }
    
    private void init()
    {
        cachedMaskUri = "";

        FrameLayout.LayoutParams lp;
        if(isInEditMode())
            lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        else
            lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        ivPlayer = new ResizableHeightImageView(getContext());
        ivPlayer.setLayoutParams(lp);

        ivPlayerMask = new ResizableHeightImageView(getContext());
        ivPlayerMask.setLayoutParams(lp);

        if (isInEditMode()) {
            ivPlayer.setImageResource(R.drawable.employed_3_fake);
            ivPlayerMask.setImageResource(R.drawable.mask_fake);
        }

        // Adding the mask first places it below the player in drawing order.
        addView(ivPlayerMask);
        addView(ivPlayer);
    }

    public void drawPlayer(String maskUri)
    {
        drawMask(maskUri);
        drawPlayer();
    }
    private void drawPlayer()
    {
        // No player image is requested until Config.cdn is set.
        if(Config.cdn != null)
        {
            Random playerRandom = new Random();
            // Picks variant 1 to 5 at random, and franchise ids of 10000 or more share the 10000
            // image; for example, id 42 with variant 3 gives prefix +
            // ".personalizada.employed_3_3_42.png".
            String playerUri = Config.cdn.getUrl(Config.img_prefix
                +".personalizada.employed_3_"+(playerRandom.nextInt(5)+1)+"_"
                +((UserManager.getInstance().
                		getUser().
                			getFranchiseId() < 10000) ? 
                				UserManager.getInstance().
                					getUser().
                						getFranchiseId() : "10000" )+".png"
            );
			
			// The downloader is given this whole frame rather than ivPlayer alone.
			ImageDownloaderProvider.get().setImageMainSectionPlayer(this, playerUri);
        }
    }
    
    private void drawMask(String uri)
    {
        if(uri==null||uri.length()==0)
        {
            ivPlayerMask.setImageDrawable(null);
            return;
        }

        // The raw URI is compared before the density tag is added, so an unchanged mask is not
        // downloaded again.
        if(cachedMaskUri.equals(uri)) return;

        cachedMaskUri = uri;

        uri = ImageUtils.addDensityImageTagToUrl(uri, getResources().getString(R.string.img_cab));

		ImageDownloaderProvider.get().setImageCacheWithCallback(
            uri,
			ivPlayerMask, 
			new Runnable(){
				@Override
				public void run() {
					// The tint is applied in the download callback so that it acts on the loaded
					// mask image.
					ImageUtils.setTint(ivPlayerMask, -1, -1);
				}
			}
		);
    }

    /**
     * Returns the top image view, the one added last.
     */
    public ImageView getPlayerImageView() 
    {
        return ivPlayer;
    }
}
