/*
 * Adapts the Universal Image Loader's process-wide ImageLoader to the app's ImageDownloader
 * interface. initialize must run before any load, because every other method goes through
 * ImageLoader.getInstance(). It sets up a 20-thread, minimum-priority pool with a weak memory
 * cache and an unlimited disk cache in Config's cache directory. Each public method picks an
 * options preset from ImageOptions. The density-tagging variants also rewrite the URL with
 * ImageUtils.addDensityImageTagToUrl first. The call then ends in displayImage, which binds a
 * view, or loadImage, which returns a bitmap, and listeners are wired to pass results back to the
 * caller.
 */
package com.fennenex.imagedownloader.universalimageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.fennenex.compat.Compatibility;
import com.fennenex.core.R;
import com.fennenex.data.Config;
import com.fennenex.data.employees.Employee;
import com.fennenex.data.footballer.Footballer;
import com.fennenex.imagedownloader.ImageDownloader;
import com.fennenex.lib.utils.Md5FtbFileNameGenerator;
import com.fennenex.tools.ImageUtils;
import com.fennenex.view.HomePlayer;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;

import javax.inject.Inject;

public class UILImageDownloader implements ImageDownloader {

    /**
     * Lazily created by getInstance. Objects built through the injected constructor are separate
     * from this one, but all of them drive the same ImageLoader singleton.
     */
    private static UILImageDownloader instance = null;

    @Inject UILImageDownloader(){}

    /**
     * The method is synchronized so that concurrent first calls cannot each create their own
     * instance.
     */
    public static synchronized UILImageDownloader getInstance(){
        if (instance == null) {
            instance = new UILImageDownloader();
        }
        return instance;
    }

    @Override
    public void initialize(Context context) {

        context.getApplicationContext();

        // The directory returned by Config becomes the root of the unlimited disk cache below.
        File cacheDir = Config.setCacheDir(context);

        // The weak memory cache lets the garbage collector reclaim bitmaps under memory pressure.
        // The disk cache has no size limit and no reserve directory, and names its files with
        // Md5FtbFileNameGenerator.
        final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPoolSize(20)
                .threadPriority(Thread.MIN_PRIORITY)
                .memoryCache(new WeakMemoryCache())
                .diskCache(new UnlimitedDiscCache(cacheDir, null, new Md5FtbFileNameGenerator()))
                .diskCacheFileNameGenerator(new Md5FtbFileNameGenerator())
                .defaultDisplayImageOptions(ImageOptions.getInstance().getDefaultImageOptions())
                .build();

        ImageLoader.getInstance().init(config);
        // The library's internal logging is turned on only when Compatibility.debuggable is set.
        L.writeDebugLogs(Compatibility.debuggable);
    }

    @Override
    public void setImageCache(String url, ImageView iv) {
        // Routes through the private overload, which does nothing when iv is null.
        setImageCache(url, iv, ImageOptions.getInstance().getDefaultImageOptions());
    }

    @Override
    public void setImageCache(String url, final ImageDownloaderTarget target) {
        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {}

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                target.onBitmapLoaded(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {}
        });
    }

    /**
     * Despite the name, this and the overload below add no density tag to the URL. They behave
     * exactly like the untagged setImageCache.
     */
    @Override
    public void setImageCacheTagged(String url, ImageView iv) {
        setImageCache(url, iv);
    }

    @Override
    public void setImageCacheTagged(String url, ImageDownloaderTarget target) {
        setImageCache(url, target);
    }

    /**
     * Passes no options, so the default options from initialize apply. The callback runs only when
     * loading completes successfully, never on failure or cancellation.
     */
    @Override
    public void setImageCacheWithCallback(String url, ImageView iv, final Runnable callback) {
        ImageLoader.getInstance().displayImage(url, iv, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                callback.run();
            }
        });
    }

    /**
     * A null ImageView makes this a no-op. Null options select the displayImage overload that
     * falls back to the configured defaults.
     */
    private void setImageCache(String url, ImageView iv, DisplayImageOptions opts) {
        if (iv != null) {
            if (opts != null) {
                ImageLoader.getInstance().displayImage(url, iv, opts);
            } else {
                ImageLoader.getInstance().displayImage(url, iv);
            }
        }
    }

    /**
     * Picks one of four displayImage overloads. Null options fall back to the configured defaults,
     * and a null callback skips wrapping it in a listener.
     */
    private void setImageCacheWithCallback(String url, ImageView iv, DisplayImageOptions opts, Runnable callback) {
        if (opts != null) {
            if (callback != null) {
                ImageLoader.getInstance().displayImage(url, iv, opts, getCallbackDispatchingListener(callback));
            } else {
                ImageLoader.getInstance().displayImage(url, iv, opts);
            }
        } else {
            if (callback != null) {
                ImageLoader.getInstance().displayImage(url, iv, getCallbackDispatchingListener(callback));
            } else {
                ImageLoader.getInstance().displayImage(url, iv);
            }
        }
    }

    /**
     * Wraps a Runnable as a listener that fires only on successful completion. Start, failure and
     * cancellation are ignored.
     */
    private ImageLoadingListener getCallbackDispatchingListener(final Runnable callback) {
        return new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                callback.run();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        };
    }

    @Override
    public void setRoundedImageTagged(String url, ImageView iv) {
        // The URL is tagged with the img_cab string resource. The corner size comes from the _40dp
        // dimension resource, converted to pixels and truncated by the int cast, so 52.5 pixels
        // becomes 52.
        setImageCache(
                ImageUtils.addDensityImageTagToUrl(url, iv.getResources().getString(R.string.img_cab)),
                iv,
                ImageOptions.getInstance().getRoundedImageOptions(
                        (int) iv.getResources().getDimension(R.dimen._40dp)));
    }

    @Override
    public void setRoundedImage(String url, ImageView iv) {
        // Same rounded options as the tagged variant, but the URL is used unchanged.
        setImageCache(url, iv, ImageOptions.getInstance().getRoundedImageOptions(
                (int) iv.getResources().getDimension(R.dimen._40dp)));

    }

    @Override
    public void setShieldImageTagged(String url, ImageView iv) {
        setImageCache(ImageUtils.addDensityImageTagToUrl(url, iv.getResources().getString(R.string.img_cab)), iv,
                ImageOptions.getInstance().getFranchiseShieldImageOptions());
    }

    @Override
    public void setShieldImageLowRes(String url, ImageView iv) {
        // Uses the literal tag "mobile.android" instead of the img_cab resource that the other
        // tagged methods read.
        setImageCache(ImageUtils.addDensityImageTagToUrl(url, "mobile.android"), iv,
                ImageOptions.getInstance().getFranchiseShieldImageOptions());
    }

    @Override
    public void setShieldImage(String url, ImageView iv) {
        setImageCache(url, iv, ImageOptions.getInstance().getFranchiseShieldImageOptions());
    }

    @Override
    public void setImageTaggedWithResIdOnError(String url, ImageView iv, int resIdOnError) {
        // Tags the URL, then delegates to the untagged method, so error handling stays in one
        // place.
        setImageWithResIdOnError(ImageUtils.addDensityImageTagToUrl(url, iv.getResources().getString(R.string.img_cab)), iv, resIdOnError);
    }

    @Override
    public void setImageWithResIdOnError(String url, ImageView iv, int resIdOnError) {
        // The options are built from resIdOnError, which is the drawable ImageOptions receives for
        // the error case.
        ImageLoader.getInstance().displayImage(url, iv, ImageOptions.getInstance().getImageNotFoundOptions(resIdOnError));
    }

    @Override
    public void setImageTaggedWithResIdOnLoading(String url, ImageView iv, int resIdOnLoading, boolean grayscale) {
        // Tags the URL with img_cab, then delegates so the loading-image logic lives in one
        // method.
        setImageWithResIdOnLoading(ImageUtils.addDensityImageTagToUrl(url, iv.getResources().getString(R.string.img_cab)), iv, resIdOnLoading, grayscale);
    }

    @Override
    public void setImageWithResIdOnLoading(String url, ImageView iv, int resIdOnLoading, boolean grayscale) {
        ImageLoader.getInstance().displayImage(url, iv, ImageOptions.getInstance().getImageLoadingOptions(resIdOnLoading, grayscale));
    }

    /**
     * No tagging happens here; the method forwards every argument unchanged to loadShirtAndFace.
     */
    private void loadTaggedShirtAndFace(String urlCara, String urlCamiseta, int realTeamId, ImageView ivCara, ImageView ivCamiseta, DisplayImageOptions dioCara, DisplayImageOptions dioCamiseta, Runnable callback){
        loadShirtAndFace(urlCara, urlCamiseta, realTeamId, ivCara, ivCamiseta, dioCara, dioCamiseta, callback);
    }

    private void loadShirtAndFace(String urlCara, String urlCamiseta, int realTeamId, ImageView ivCara, ImageView ivCamiseta, DisplayImageOptions dioCara, DisplayImageOptions dioCamiseta, Runnable callback) {
        // Teams are keyed by the string form of the id, so 42 is looked up as "42". A null map
        // counts as not containing the team.
        boolean containsMyTeam = Config.config_todos_equipos != null && Config.config_todos_equipos.containsKey(realTeamId+"");
        // Short-circuiting keeps get from running on a missing key. The team counts as corporate
        // only when its corporativo field equals 1.
        boolean isMyCorporativeTeam = containsMyTeam && Config.config_todos_equipos.get(realTeamId + "").corporativo == 1;

        // The face is fetched only for a corporate team; any other team gets the bundled
        // cara_default drawable. The else below belongs to the outer if. In that branch the
        // callback is never run.
        if(containsMyTeam && isMyCorporativeTeam)
            if (callback != null) {
                setImageCacheWithCallback(urlCara, ivCara, dioCara, callback);
            } else {
                setImageCache(urlCara, ivCara, dioCara);
            }
        else
            ivCara.setImageResource(R.drawable.cara_default);
        // The shirt is loaded whatever the face branch did, and it never triggers the callback.
        setImageCache(urlCamiseta, ivCamiseta, dioCamiseta);
    }

    @Override
    public void setImageEmployee(String url, ImageView iv) {
        setImageCache(url, iv, ImageOptions.getInstance().getImageEmpleadoOptions());
    }

    @Override
    public void setImageMainSectionEmployee(ImageView iv, Employee employee) {
        setImageMainSectionEmployee(iv, employee, false);
    }

    @Override
    public void setImageMainSectionEmployee(ImageView iv, Employee employee, boolean hasToRelocate) {
        // The image for pose 1 is always requested, whatever the value of hasToRelocate.
        String mUrl = employee.getImageUrlForPose(1);
        ImageLoader.getInstance().displayImage(mUrl, iv, ImageOptions.getInstance().getImageEmpleadoOptions());
    }

    @Override
    public void setImageMainSectionPlayer(HomePlayer homePlayer, String playerUri) {
        // The image is bound to the ImageView held by the HomePlayer, using the main-section
        // player preset.
        ImageLoader.getInstance().displayImage(playerUri, homePlayer.getPlayerImageView(), ImageOptions.getInstance().getImageMainSectionPlayerOptions());
    }

    @Override
    public void preloadImageEmployee(String mUrl) {
        // With no view and a null listener, this only warms the caches using the employee options,
        // so a later display can be served from them.
        ImageLoader.getInstance().loadImage(mUrl, ImageOptions.getInstance().getImageEmpleadoOptions(), null);
    }

    @Override
    public void setImageEmployeeAlta(ImageView iv, String mUrl, final Runnable callback) {
        // Every outcome except start runs the callback. Failure and cancellation run it directly
        // inside the listener. Success posts it to the view's message queue, so it runs after work
        // already queued there.
        ImageLoader.getInstance().displayImage(mUrl, iv, ImageOptions.getInstance().getImageEmpleadoOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if(callback != null)
                    callback.run();
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if(callback!=null)
                    view.post(callback);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                if(callback != null)
                    callback.run();
            }
        });
    }

    @Override
    public void setImageCacheTagged(String url, final ImageView iv, final Callback callback) {
        if (url != null && !url.startsWith("drawable://"))
            url = ImageUtils.addDensityImageTagToUrl(url, iv.getResources().getString(R.string.img_cab));
        ImageLoadingListener loadingListener = new ImageLoadingListener() {
            @Override public void onLoadingStarted(String imageUri, View view) {}
            @Override public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // The view is cast back to ImageView for the callback. Failure and cancellation
                // both map to onError, so the caller cannot tell them apart.
                callback.onError((ImageView) view);
            }

            @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                callback.onSuccess((ImageView) view);
            }

            @Override public void onLoadingCancelled(String imageUri, View view) {
                callback.onError((ImageView) view);
            }
        };
        ImageLoader.getInstance().displayImage(url, iv, ImageOptions.getInstance().getDefaultImageOptions(), loadingListener);
    }

    @Override
    public void loadTaggedShirtAndFace(String urlCara, String urlCamiseta, Footballer footballer, ImageView ivCara, ImageView ivCamiseta, Runnable callback) {
        // Supplies the footballer's real team id and the ImageOptions fichajes presets for face
        // and shirt, then hands off to the private loader.
        loadTaggedShirtAndFace(urlCara, urlCamiseta, footballer.getRealTeamId(), ivCara, ivCamiseta, ImageOptions.getInstance().getImageFichajesOptionCara(), ImageOptions.getInstance().getImageFichajesOptionCamiseta(), callback);
    }
}
