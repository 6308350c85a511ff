// Stand-in for the aries common library's GlideManager (not served): written from the app's callers.
package com.aries.library.common.manager;

import android.widget.ImageView;

import com.aries.library.common.util.DimensUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/** Loads images (URLs, paths, video frames) into ImageViews with Glide. */
public class GlideManager {
    private static final int ROUND_RADIUS_DP = 5;

    public static void loadImg(Object url, ImageView imageView) {
        loadImg(url, imageView, 0);
    }

    /** placeholder: a drawable resource shown while loading and on failure, or 0. */
    public static void loadImg(Object url, ImageView imageView, int placeholder) {
        Glide.with(imageView).load(url).apply(withPlaceholder(new RequestOptions(), placeholder)).into(imageView);
    }

    public static void loadCircleImg(Object url, ImageView imageView, int placeholder) {
        Glide.with(imageView).load(url).apply(withPlaceholder(RequestOptions.circleCropTransform(), placeholder))
                .into(imageView);
    }

    @SuppressWarnings("unchecked")
    public static void loadRoundImg(Object url, ImageView imageView) {
        int radius = DimensUtils.dip2px(imageView.getContext(), ROUND_RADIUS_DP);
        Glide.with(imageView).load(url).transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }

    private static RequestOptions withPlaceholder(RequestOptions options, int placeholder) {
        return placeholder != 0 ? options.placeholder(placeholder).error(placeholder) : options;
    }
}
