/*
 * Wraps Glide image loading for ImageViews. The cover, poster, avatar and placeholder loadImage
 * calls all forward to load, which uses one resource for both the loading and the failure image.
 * loadImage without a placeholder, loadThumbnail and loadRounded build their own RequestOptions.
 * Every path ends in into, which starts the request.
 */
package app.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import app.common.base.util.DensityUtils;

/**
 * Glide loads; the placeholder also shows when a load fails.
 */
public class ImageLoader {

    public static void load(String url, ImageView view, int placeholder) {
        into(url, view, new RequestOptions().placeholder(placeholder).error(placeholder));
    }

    public static void loadImage(String url, ImageView view, int placeholder) {
        load(url, view, placeholder);
    }

    /**
     * Unlike the three-argument overload, no placeholder or error drawable is set here.
     */
    public static void loadImage(String url, ImageView view) {
        into(url, view, new RequestOptions());
    }

    public static void loadCover(String url, ImageView view, int placeholder) {
        load(url, view, placeholder);
    }

    public static void loadCoverImage(String url, ImageView view, int placeholder) {
        load(url, view, placeholder);
    }

    public static void loadPosterImage(String url, ImageView view, int placeholder) {
        load(url, view, placeholder);
    }

    public static void loadAvatar(String url, ImageView view, int placeholder) {
        load(url, view, placeholder);
    }

    /** Decodes at most size x size pixels. */
    public static void loadThumbnail(String url, ImageView view, int size, int placeholder) {
        into(url, view, new RequestOptions().override(size).placeholder(placeholder).error(placeholder));
    }

    /** Center-cropped with corners of radiusDp. */
    public static void loadRounded(String url, ImageView view, float radiusDp, int placeholder) {
        // CenterCrop runs before RoundedCorners, so the corners are cut from the already cropped
        // bitmap. The radius is converted from dp to pixels before Glide uses it.
        into(url, view, new RequestOptions().transform(new CenterCrop(), new RoundedCorners(DensityUtils.dp2px(radiusDp)))
                .placeholder(placeholder).error(placeholder));
    }

    private static void into(String url, ImageView view, RequestOptions options) {
        // Glide.with(view) ties the request to the lifecycle of the view's host. into(view)
        // replaces any earlier request still pending on the same view.
        Glide.with(view).load(url).apply(options).into(view);
    }
}
