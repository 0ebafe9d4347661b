/*
 * Reports when an image load starts and then its drawable, which may be null.
 */
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public interface ImageLoadListener {
    void onStart();

    void onLoaded(@Nullable Drawable drawable);
}
