/*
 * Builds Universal Image Loader DisplayImageOptions presets for the app's image views, each of
 * which caches in memory and on disk. Callers get the single instance from getInstance and then
 * ask it for one preset. Most presets are built anew on each call; only the default preset is
 * built once and kept in a static field. Presets differ in the drawables shown while loading, on
 * an empty URI or on failure, in scale type, and in displayer (plain, grayscale or rounded).
 */
package com.fennenex.imagedownloader.universalimageloader;

import com.fennenex.core.R;
import com.fennenex.tools.Functions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class ImageOptions {
	/**
	 * Volatile so that the double-checked lock in getInstance hands other threads a fully
	 * constructed object.
	 */
	private static volatile ImageOptions instance;
	/**
	 * Shared cache for the default preset, filled on the first getDefaultImageOptions call and
	 * returned unchanged on every later call.
	 */
	private static DisplayImageOptions opt; 
	
	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * creating an instance.
	 */
	public static ImageOptions getInstance() {
		if (instance == null) {  
            synchronized (ImageOptions.class) {  
                if (instance == null) {  
                    instance = new ImageOptions();  
                }  
            }  
        }  
        return instance;  
	}
	
	/**
	 * IN_SAMPLE_POWER_OF_2 makes the library decode with a sample size that is a power of two (1,
	 * 2, 4 and so on) so that the image fits its target view.
	 */
	public DisplayImageOptions getDefaultImageOptions(){
		if ( opt == null)
			opt = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
					.build();
		return opt;
	}
	
	/**
	 * One pId drawable stands in for both an empty URI and a failed load; nothing is shown while
	 * loading.
	 */
	public DisplayImageOptions getImageNotFoundOptions(int pId){
		return new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.showImageForEmptyUri(pId)
		.showImageOnFail(pId)
		.build();
	}
	
	/**
	 * apply_grayscale picks the displayer: true gives GrayScaleBitmapDisplayer(0), false gives the
	 * library's plain SimpleBitmapDisplayer; pId is shown only during loading.
	 */
	public DisplayImageOptions getImageLoadingOptions(int pId, boolean apply_grayscale){
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(pId)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.displayer(apply_grayscale ? new GrayScaleBitmapDisplayer(0) : new SimpleBitmapDisplayer())
		.build();
	}
	
	/**
	 * The result of Functions.convertPixelsToDp(pId) is cast to int and becomes the corner radius,
	 * so any fraction is dropped, e.g. 7.9 becomes 7.
	 */
	public DisplayImageOptions getRoundedImageOptions(int pId) {
		return new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .displayer(new RoundedBitmapDisplayer((int) Functions.convertPixelsToDp(pId)))
        .build();
	}
	
	/**
	 * Same loading drawable as getImageBottle; the only difference is the grayscale displayer.
	 */
	public DisplayImageOptions getImageGrayScaleBottle() {
		return new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.icon_drink_off_fichaequipo)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .displayer(new GrayScaleBitmapDisplayer(0))
        .build();
	}

	public DisplayImageOptions getImageBottle() {
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.icon_drink_off_fichaequipo)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
		.build();
	}
	
	/**
	 * One drawable covers the loading, empty-URI and failure states.
	 */
	public DisplayImageOptions getImageFichajesOptionCara(){
		return new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .showImageForEmptyUri(R.drawable.cara_default)
        .showImageOnFail(R.drawable.cara_default)
        .showImageOnLoading(R.drawable.cara_default)
        .build();
	}

	public DisplayImageOptions getImageFichajesOptionCamiseta(){
		return new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .showImageForEmptyUri(R.drawable.oficial)
        .showImageOnFail(R.drawable.oficial)
        .showImageOnLoading(R.drawable.oficial)
        .build();
	}

    /**
     * Unlike the other presets, this one uses IN_SAMPLE_INT, which scales by an integer factor,
     * and resetViewBeforeLoading, which clears the view's previous image before loading; only
     * failure gets a placeholder.
     */
    public DisplayImageOptions getImageEmpleadoOptions( ){
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .resetViewBeforeLoading(true)
                .showImageOnFail(R.drawable.default_directive)
                .build();
    }
    
    public DisplayImageOptions getImageMainSectionPlayerOptions() {
    	return new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .showImageOnFail(R.drawable.default_mainsection_player)
        .build();
    }
    
    /**
     * The shield drawable covers loading and failure; an empty URI gets no placeholder.
     */
    public DisplayImageOptions getFranchiseShieldImageOptions() {
    	return new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
        .showImageOnLoading(R.drawable.shield_default_android)
        .showImageOnFail(R.drawable.shield_default_android)
        .build();
    }
	
}
