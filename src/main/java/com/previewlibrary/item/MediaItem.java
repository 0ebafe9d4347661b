/*
 * A parcelable media entry giving its image URL, optional video URL and on-screen bounds.
 */
package com.previewlibrary.item;

import android.graphics.Rect;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public interface MediaItem extends Parcelable {
    String getUrl();

    @Nullable
    String getVideoUrl();

    Rect getBounds();
}
