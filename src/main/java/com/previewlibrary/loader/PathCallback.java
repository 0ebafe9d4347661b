/*
 * Single-method callback that receives a path string.
 */
package com.previewlibrary.loader;

public interface PathCallback {
    void onPath(String path);
}
