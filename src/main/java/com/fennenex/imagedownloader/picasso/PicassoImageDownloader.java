/*
 * Implements the app's ImageDownloader contract on top of Picasso as a lazily created singleton.
 * initialize must run first, since every request builds its Picasso instance from the stored
 * Context. The setters turn an image name into a Picasso request and load it into an ImageView or
 * a target. Some first add a density tag to the URL using the img_cab string resource, and some
 * add placeholder or error drawables, circle or grayscale transforms, or completion callbacks.
 * Anonymous targets stay in a shared set while loading. The employee main-section load runs an
 * entrance animation once it ends, on success or on error.
 */
package com.fennenex.imagedownloader.picasso;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.employees.Employee;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloader;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.HomePlayer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.util.HashSet;
import java.util.Set;

public class PicassoImageDownloader implements ImageDownloader {
	private static PicassoImageDownloader instance = null;
	private PicassoImageDownloader() {}
	
	/**
	 * Synchronized so that concurrent first calls cannot create two instances, which means the
	 * Context and pending-target set are shared by every caller.
	 */
	public static synchronized PicassoImageDownloader getInstance() {
		if (instance == null)
			instance = new PicassoImageDownloader();
		return instance;
	}
	/**
	 * Set only by initialize and read by every Picasso.with call below.
	 */
	private Context context;
	/**
	 * Picasso holds Target objects weakly, so each anonymous Target is kept reachable here until
	 * its load succeeds or fails.
	 */
	private final Set<Target> pendingTargets = new HashSet<Target>();
	
	@Override
	public void initialize(Context context) {
		this.context = context;
	}
	@Override
	public void setImageCache(String imgName, final ImageView iv) {
		if(iv == null)
			return ;
		Picasso.with(context).load(imgName).into(iv);
	}
	@Override
	public void setImageCache(String imgName, final ImageDownloaderTarget target) {
		// Adapts Picasso's Target to the caller's target and passes on only the bitmap.
		Target picassoTarget = new Target() {
			@Override
			public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
				pendingTargets.remove(this);
				target.onBitmapLoaded(bitmap);
			}
			@Override
			public void onBitmapFailed(Drawable errorDrawable) {
				// On failure only the set entry is dropped, and the caller's target receives no
				// call.
				pendingTargets.remove(this);
			}
			@Override
			public void onPrepareLoad(Drawable placeHolderDrawable) {
			}
		};
		// The target is added before into() because Picasso can deliver a memory-cached bitmap
		// synchronously. Adding it afterwards would run remove first and leave a stale entry.
		pendingTargets.add(picassoTarget);
		Picasso.with(context).load(imgName).into(picassoTarget);
	}
	/* 
	 * setImageCacheTagged delega en setImageCache
	 * 
	 * */
	@Override
	public void setImageCacheTagged(String imgName, final ImageView iv) {
		setImageCache(imgName, iv);
	}
	@Override
	public void setImageCacheTagged(String imgName,	ImageDownloaderTarget target) {
		setImageCache(imgName, target);
	}
	@Override
	public void setImageCacheWithCallback(String imgName, final ImageView iv,
			final Runnable callback) {
		// The callback runs on both success and error without a null check, so it must be
		// non-null.
		Picasso.with(context).load(imgName).into(iv, new com.squareup.picasso.Callback() {
			@Override
			public void onSuccess() {
				callback.run();
			}
			@Override
			public void onError() {
				callback.run();
			}
		});
	}
	@Override
	public void setRoundedImageTagged(String imgName, ImageView iv) {
		// The URL first goes through addDensityImageTagToUrl with the img_cab string, whereas
		// setRoundedImage loads imgName unchanged.
		Picasso.with(context)
		.load(ImageUtils.addDensityImageTagToUrl(imgName, iv.getResources().getString(R.string.img_cab)))
		.transform(new CircleTransform())
		.into(iv);
	}
	@Override
	public void setRoundedImage(String imgName, ImageView iv) {
		Picasso.with(context)
		.load(imgName)
		.transform(new CircleTransform())
		.into(iv);
	}
	@Override
	public void setShieldImageTagged(String imgName, ImageView iv) {
		Picasso.with(context)
		.load(ImageUtils.addDensityImageTagToUrl(imgName, iv.getResources().getString(R.string.img_cab)))
		.placeholder(R.drawable.shield_default_android)
		.error(R.drawable.shield_default_android)
		.into(iv);
	}
	@Override
	public void setShieldImageLowRes(String imgName, ImageView iv) {
		// Uses the literal tag "mobile.android" in place of the img_cab resource.
		Picasso.with(context)
		.load(ImageUtils.addDensityImageTagToUrl(imgName, "mobile.android"))
		.placeholder(R.drawable.shield_default_android)
		.error(R.drawable.shield_default_android)
		.into(iv);
	}
	@Override
	public void setShieldImage(String imgName, ImageView iv) {
		Picasso.with(context)
		.load(imgName)
		.placeholder(R.drawable.shield_default_android)
		.error(R.drawable.shield_default_android)
		.into(iv);
	}
	@Override
	public void setImageTaggedWithResIdOnError(String imgName, ImageView iv, int resId) {
		Picasso.with(context)
		.load(ImageUtils.addDensityImageTagToUrl(imgName, iv.getResources().getString(R.string.img_cab)))
		.error(resId)
		.into(iv);
	}
	@Override
	public void setImageWithResIdOnError(String imgName, ImageView iv, int resId) {
		Picasso.with(context)
		.load(imgName)
		.error(resId)
		.into(iv);
	}
	@Override
	public void setImageTaggedWithResIdOnLoading(String imgName, ImageView iv,
			int resId, boolean grayscale) {
		// Picasso is kept in a local variable because GrayscaleTransform is constructed with it.
		if (grayscale) {
			Picasso picasso = Picasso.with(context);
			 picasso.load(ImageUtils.addDensityImageTagToUrl(imgName, iv.getResources().getString(R.string.img_cab)))
			 .placeholder(resId)
			 .transform(new GrayscaleTransform(picasso))
			 .into(iv);
		}
		else
			Picasso.with(context)
			 .load(ImageUtils.addDensityImageTagToUrl(imgName, iv.getResources().getString(R.string.img_cab)))
			 .placeholder(resId)
			 .into(iv);
	}
	@Override
	public void setImageWithResIdOnLoading(String imgName, ImageView iv, int resId, boolean grayscale) {
		Picasso picasso = Picasso.with(context);
		// RequestCreator's builder methods return the same creator, so the transform is added to
		// this request without needing to be reassigned.
		RequestCreator request = picasso.load(imgName)
		.placeholder(resId);
		if (grayscale)
			request.transform(new GrayscaleTransform(picasso));
		request.into(iv);
	}
	@Override
	public void setImageEmployee(String img_url, ImageView iv) {
		Picasso.with(context).load(img_url)
		.error(R.drawable.default_directive)
		.into(iv);
	}
	@Override
	public void setImageMainSectionEmployee(final ImageView imageView, Employee employee) {
		//set to the default option: don't relocate
		setImageMainSectionEmployee(imageView, employee, false);
	}
	/* 
	 * Uses a custom callback for placing and animating the employee in the main section.
	 * */
	@Override
	public void setImageMainSectionEmployee(final ImageView imageView, Employee employee, boolean hasToRelocate) {
		Runnable mainSectionEmployeeCallback = getMainSectionCharacterCallback(imageView);
		String mUrl = employee.getImageUrlForPose(1);
		Picasso.with(context)
		.load(mUrl)
		.error(R.drawable.default_directive)		
		.into(imageView, new com.squareup.picasso.Callback() {
			@Override
			public void onSuccess() {
				mainSectionEmployeeCallback.run();
			}			
			@Override
			public void onError() {
				mainSectionEmployeeCallback.run();
			}
		});
	}
	@Override
	public void setImageMainSectionPlayer(HomePlayer homePlayer,String playerUri) {
	}
	@Override
	public void preloadImageEmployee(String mUrl) {
	}
	@Override
	public void setImageEmployeeAlta(ImageView iv, String mUrl,	Runnable callback) {
	}
	
	/*Run within a callback*/
	private Runnable getMainSectionCharacterCallback(final ImageView imageView) {
		return new Runnable() {
			@Override
			public void run() {
				//Animate the character placement
				RelativeLayout.LayoutParams characterParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
				// Uses the view's width at callback time. For example, a width of 300 gives
				// leftMargin -100.
				characterParams.leftMargin = -imageView.getWidth()/3;
				imageView.setLayoutParams(characterParams);
				// The alpha values 0, 1, 1 reach full opacity halfway through and then hold. At
				// the same time translationX moves from -300 to 0 for that width, sliding the view
				// in from the left by its own width.
				ValueAnimator fadeInAnim = ObjectAnimator.ofFloat(imageView, "alpha", 0, 1, 1);
				ValueAnimator translateAnim = ObjectAnimator.ofFloat(imageView, "translationX", -imageView.getWidth(), 0);
				AnimatorSet enterEmployeeAnim = new AnimatorSet();
				enterEmployeeAnim.playTogether(fadeInAnim, translateAnim);
				enterEmployeeAnim.setInterpolator(new DecelerateInterpolator());
				enterEmployeeAnim.start();
			}
		};
	}
	@Override
	public void setImageCacheTagged(String img_url, final ImageView iv, final Callback callback) {
		
		String uri;
		if(img_url==null || img_url.startsWith("drawable://")){
			uri = img_url;
		}else{
			uri = ImageUtils.addDensityImageTagToUrl(img_url, iv.getResources().getString(R.string.img_cab));
		}
		RequestCreator request = (uri != null && uri.startsWith("drawable://"))
				? Picasso.with(context).load(Integer.parseInt(uri.substring("drawable://".length())))
				: Picasso.with(context).load(uri);
		request.into(iv,new com.squareup.picasso.Callback() {
			@Override
			public void onSuccess() {
				callback.onSuccess(iv);
			}
			@Override
			public void onError() {
				callback.onError(iv);
			}
		});
		
	}
	@Override
	public void loadTaggedShirtAndFace(String urlCara, String urlCamiseta, Footballer footballer, ImageView ivCara, ImageView ivCamiseta, final Runnable callback) {

		int defaultFaceResId = R.drawable.cara_default;
		int defaultShirtResId = R.drawable.oficial;

		//Only corporate teams get their face image downloaded

		String imagesAreTagged = ivCara.getResources().getString(R.string.img_cab);

		// The map is keyed by the team id as a string, so id 7 looks up "7". Checking teamExists
		// first keeps get from returning null before corporativo is read.
		boolean teamExists = (Config.config_todos_equipos != null && Config.config_todos_equipos.containsKey(footballer.getRealTeamId()+""));
		boolean isCorporate = (teamExists && Config.config_todos_equipos.get(footballer.getRealTeamId()+"").corporativo == 1);

		if(teamExists && isCorporate){ //Has a visible team
			// Only a corporate team loads the remote face. Any other team loads the default face
			// resource directly.
			Picasso.with(context).load(ImageUtils.addDensityImageTagToUrl(urlCara, imagesAreTagged)).placeholder(defaultFaceResId).error(defaultFaceResId).into(ivCara);
		} else {	//no corporate team: show the default face
			Picasso.with(context).load(defaultFaceResId).placeholder(defaultFaceResId).error(defaultFaceResId).into(ivCara);
		}
		// The shirt is always loaded from a tagged URL. The callback waits only on this load, runs
		// on success or error, and is skipped when null.
		Picasso.with(context).load(ImageUtils.addDensityImageTagToUrl(urlCamiseta, imagesAreTagged)).placeholder(defaultShirtResId).error(defaultShirtResId).into(ivCamiseta, new com.squareup.picasso.Callback() {
			@Override
			public void onSuccess() {
				if (callback != null)
					callback.run();
			}
			@Override
			public void onError() {
				if (callback != null)
					callback.run();
			}
		});
	}

}
