package com.cylario.software.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylario.software.R;
import com.cylario.software.entity.ColumnContent;
import com.cylario.software.utils.DisplayUtils;
import com.cylario.software.utils.ImageLoader;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * A column's contents, one row each, under an optional header view.
 */
public class ColumnContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_CONTENT = 2;

    private final Context context;
    private final List<ColumnContent> contents;
    private View headerView;

    public ColumnContentAdapter(Context context, RecyclerView recyclerView) {
        this(context, recyclerView, new ArrayList<ColumnContent>());
    }

    public ColumnContentAdapter(Context context, RecyclerView recyclerView, List<ColumnContent> contents) {
        this.context = context;
        this.contents = contents;
    }

    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? TYPE_HEADER : TYPE_CONTENT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        return new ContentViewHolder(LayoutInflater.from(context).inflate(R.layout.column_content_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ((ContentViewHolder) holder).bind(contents.get(position - headerCount()));
        }
    }

    @Override
    public int getItemCount() {
        return headerCount() + contents.size();
    }

    static class ContentViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView logo;
        final TextView title;

        ContentViewHolder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.logo);
            title = itemView.findViewById(R.id.title);
        }

        void bind(ColumnContent content) {
            title.setText(content.getTitle());
            if (!TextUtils.isEmpty(content.getCover())) {
                ImageLoader.load(Uri.parse(content.getCover()), logo, DisplayUtils.dip2px(125), DisplayUtils.dip2px(86));
            }
        }
    }
}
