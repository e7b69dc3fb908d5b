/*
 * Contract for loading remote images into ImageViews or bitmap targets. Its variants cover cache
 * use, tagging, rounded and shield shapes, fallback or loading resources, grayscale, and employee
 * or player art. ImageDownloaderProvider supplies the one implementation the program uses.
 */
package com.fennenex.imagedownloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.fennenex.data.employees.Employee;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.view.HomePlayer;

public interface ImageDownloader
{
	/**
	 * Receives the loaded Bitmap when the caller wants the image itself rather than having it
	 * shown in a view.
	 */
	interface ImageDownloaderTarget
	{
		void onBitmapLoaded(Bitmap bitmap);
	}

	/**
	 * Both methods pass the ImageView involved, so one callback can serve several views.
	 */
	interface Callback
	{
		void onSuccess(ImageView imageView);
		void onError(ImageView imageView);
	}

	/**
	 * Takes the Context the implementation is set up with.
	 */
	void initialize(Context context);
	void setImageCache(String url, ImageView iv);
	void setImageCache(String url, ImageDownloaderTarget target);
	void setImageCacheTagged(String url, ImageView iv);
	void setImageCacheTagged(String url, ImageDownloaderTarget target);
	/**
	 * The only tagged variant that reports success or failure for the view.
	 */
	void setImageCacheTagged(String url, ImageView iv, Callback callback);
	void setImageCacheWithCallback(String url, ImageView iv, Runnable callback);
	void setRoundedImageTagged(String url, ImageView iv);
	void setRoundedImage(String url, ImageView iv);
	void setShieldImageTagged(String url, ImageView iv);
	void setShieldImageLowRes(String url, ImageView iv);
	void setShieldImage(String url, ImageView iv);
	/**
	 * resIdOnError is a drawable resource id used when the load fails.
	 */
	void setImageTaggedWithResIdOnError(String url, ImageView iv, int resIdOnError);
	void setImageWithResIdOnError(String url, ImageView iv, int resIdOnError);
	/**
	 * resIdOnLoading is a drawable resource id for the wait; grayscale is passed on for the
	 * result.
	 */
	void setImageTaggedWithResIdOnLoading(String url, ImageView iv, int resIdOnLoading, boolean grayscale);
	void setImageWithResIdOnLoading(String url, ImageView iv, int resIdOnLoading, boolean grayscale);
	void setImageEmployee(String url, ImageView iv);
	void setImageMainSectionEmployee(ImageView iv, Employee employee);
	/**
	 * The overload without hasToRelocate leaves that choice to the implementation.
	 */
	void setImageMainSectionEmployee(ImageView iv, Employee employee, boolean hasToRelocate);
	void setImageMainSectionPlayer(HomePlayer homePlayer, String playerUri);
	void preloadImageEmployee(String url);
	void setImageEmployeeAlta(ImageView iv, String url, Runnable callback);
	/**
	 * Loads two images for one Footballer into separate face and shirt views, with a Runnable
	 * callback.
	 */
	void loadTaggedShirtAndFace(String urlCara, String urlCamiseta, Footballer footballer, ImageView ivCara, ImageView ivCamiseta, Runnable callback);
}
