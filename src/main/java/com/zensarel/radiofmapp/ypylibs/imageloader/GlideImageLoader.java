/*
 * Static helpers that load an image URL into an ImageView through Glide, with an optional bitmap
 * transformation. One placeholder drawable is shown while loading, on error, and when the URL is
 * null.
 */
package com.zensarel.radiofmapp.ypylibs.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageLoader {
    public static void displayImage(Context context, ImageView imageView, String url, int placeholderRes) {
        displayImage(context, imageView, url, null, placeholderRes);
    }

    public static void displayImage(Context context, ImageView imageView, String url, Transformation<Bitmap> transformation, int placeholderRes) {
        // As a drawable: Glide resolving the id itself needs appcompat.
        Drawable placeholder = ContextCompat.getDrawable(context, placeholderRes);
        // One drawable covers all three cases; fallback applies when url is null.
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder).fallback(placeholder);
        if (transformation != null) {
            // transform returns the options object, which is kept for the request below.
            options = options.transform(transformation);
        }
        // Glide.with binds the request to the lifecycle of context.
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
