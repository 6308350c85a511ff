// Stand-in for the aries common library's ImageLoader (not served): written from the app's callers.
package com.aries.library.common.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {
    /** Loads the image at the URL into the view with Glide. */
    public static void loadImage(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }
}
