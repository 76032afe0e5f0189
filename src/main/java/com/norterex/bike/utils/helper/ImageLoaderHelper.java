/*
 * Every public loader funnels into display, and they differ only in the placeholder and the
 * BitmapDisplayer: plain, circle or rounded corners. display builds fresh options with memory and
 * disk caching on each call, turns absolute file paths into file urls, and hands the request to
 * the shared ImageLoader. getLoader initialises that loader on demand from Utils' context, so
 * Utils.init must have run before the first image loads.
 */
package com.norterex.bike.utils.helper;

import android.widget.ImageView;

import com.norterex.bike.R;
import com.norterex.bike.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * Loads images with Universal Image Loader, set up on first use with the application context.
 * The placeholder shows while loading, for an empty url and on failure.
 */
public class ImageLoaderHelper {

    public static void loadImg(ImageView imageView, String url) {
        loadImg(imageView, url, R.drawable.holder);
    }

    public static void loadImg(ImageView imageView, String url, int placeholder) {
        display(imageView, url, placeholder, new SimpleBitmapDisplayer());
    }

    public static void loadCircleImg(ImageView imageView, String url) {
        // This overload takes the placeholder before the url, unlike loadImg.
        loadCircleImg(imageView, R.drawable.holder, url);
    }

    public static void loadCircleImg(ImageView imageView, int placeholder, String url) {
        display(imageView, url, placeholder, new CircleBitmapDisplayer());
    }

    public static void loadRoundImg2(ImageView imageView, String url, int radius) {
        // The radius goes to RoundedBitmapDisplayer unchanged.
        display(imageView, url, R.drawable.holder, new RoundedBitmapDisplayer(radius));
    }

    private static void display(ImageView imageView, String url, int placeholder, BitmapDisplayer displayer) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholder)
                .showImageForEmptyUri(placeholder)
                .showImageOnFail(placeholder)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(displayer)
                .build();
        // Picked and compressed photos come as plain file paths.
        if (url != null && url.startsWith("/")) {
            url = ImageDownloader.Scheme.FILE.wrap(url);
        }
        getLoader().displayImage(url, imageView, options);
    }

    private static ImageLoader getLoader() {
        ImageLoader loader = ImageLoader.getInstance();
        // isInited keeps init to a single run per process, however many images load.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(Utils.getContext()));
        }
        return loader;
    }
}
