package com.cylario.software.utils;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Loads images into SimpleDraweeViews, decoded at the size they are shown (no resizing when a size
 * is 0).
 */
public class ImageLoader {
    /**
     * Plain loads never auto-play animations.
     */
    public static void load(Uri uri, SimpleDraweeView view, int width, int height) {
        loadWithFlag(uri, view, width, height, false);
    }

    /**
     * animated: animated images (GIF, WebP) play by themselves.
     */
    public static void loadWithFlag(Uri uri, SimpleDraweeView view, int width, int height, boolean animated) {
        ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(uri);
        // Both sizes must be positive; a 0 in either, such as 300 x 0, decodes at the image's own
        // size.
        if (width > 0 && height > 0) {
            request.setResizeOptions(new ResizeOptions(width, height));
        }
        // Passing the old controller lets Fresco reuse it instead of building a new one for each
        // load.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request.build())
                .setOldController(view.getController())
                .setAutoPlayAnimations(animated)
                .build());
    }

    /**
     * Shows a drawable of the app, such as a placeholder.
     */
    public static void loadResource(SimpleDraweeView view, int drawable) {
        // This bypasses the request path, so no resize options apply.
        view.setActualImageResource(drawable);
    }
}
