package com.cylario.software.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.software.entity.ColumnContent;

import java.util.List;

/**
 * The videos of a video recommendation module.
 */
public class ColumnDecorateVideoContentAdapter extends ColumnContentAdapter {
    public ColumnDecorateVideoContentAdapter(Context context, RecyclerView recyclerView, List<ColumnContent> contents) {
        super(context, recyclerView, contents);
    }
}
