/*
 * Turns relative server paths into absolute URLs on the configured base URL, which is always
 * normalised to end in a slash.
 */
package com.belletia.doufang.helper;

import android.net.Uri;
import android.text.TextUtils;

import com.belletia.doufang.App;
import com.belletia.doufang.R;

import java.io.File;

/**
 * Builds image and share URLs on the app's base URL (R.string.base_url).
 */
public class ImageUrlHelper {

    private static String baseUrl() {
        String base = App.getInstance().getString(R.string.base_url);
        return base.endsWith("/") ? base : base + "/";
    }

    /**
     * Example: "/img/a.jpg" becomes the base followed by "img/a.jpg", so there is no double slash.
     */
    public static String buildImageUrl(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Full URLs and paths of files that exist on the device pass through unchanged.
        if (path.contains("://") || new File(path).exists()) {
            return path;
        }
        return baseUrl() + (path.startsWith("/") ? path.substring(1) : path);
    }

    public static String buildShareUrl(String goodsId) {
        // The id is percent-encoded; a null id leaves the parameter empty.
        return baseUrl() + "share/goods?GoodsID=" + (goodsId == null ? "" : Uri.encode(goodsId));
    }
}
