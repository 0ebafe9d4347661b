package com.cylario.software.adapter;

import android.content.Context;

import com.cylario.software.entity.ColumnContent;

import java.util.List;

/**
 * The albums of an album module, laid out by span mode (1: rows of three, 2: three small then one
 * wide).
 */
public class ColumnAlbumContentAdapter extends ColumnContentAdapter {
    private int spanMode;

    public ColumnAlbumContentAdapter(Context context, List<ColumnContent> contents) {
        super(context, null, contents);
    }

    public void setSpanMode(int spanMode) {
        this.spanMode = spanMode;
        notifyDataSetChanged();
    }
}
