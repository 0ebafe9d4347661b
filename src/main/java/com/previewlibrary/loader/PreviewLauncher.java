/*
 * Contract for opening a preview. Bind a Context or Fragment first, then start a plain or
 * shared-element preview for a URL, passing a source ImageView (not marked non-null) and a
 * listener told about image loading.
 */
package com.previewlibrary.loader;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public interface PreviewLauncher {
    void bindContext(@NonNull Context context);

    void bindFragment(@NonNull Fragment fragment);

    void startPreview(@NonNull Fragment sharedElement, @NonNull String url, ImageView srcImageView, @NonNull ImageLoadListener imageLoadListener);

    void startPreviewShared(@NonNull Fragment sharedElement, @NonNull String url, ImageView srcImageView, @NonNull ImageLoadListener imageLoadListener);
}
