/*
 * Shows a list of channels by name, marking a row selected when its id is in the given id list,
 * and reports a tapped row's current position to an optional listener. Both lists are held as
 * passed in, so changes the caller makes to them show on the next rebind.
 */
package com.cylario.software.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylario.software.R;
import com.cylario.software.entity.RadioSet;

import java.util.List;

/**
 * The channel picker's list: one row per channel, the selected ones marked.
 */
public class ChannelRecommondAdapter extends RecyclerView.Adapter<ChannelRecommondAdapter.ViewHolder> {
    private final Context context;
    private final List<Integer> selectedIds;
    private final List<RadioSet.Radio> channels;
    /**
     * Optional; taps are ignored while it is null.
     */
    private ChannelClickListener channelClickListener;

    public interface ChannelClickListener {
        void onChannelClick(int pos);
    }

    public ChannelRecommondAdapter(Context context, List<Integer> selectedIds, List<RadioSet.Radio> channels) {
        this.context = context;
        this.selectedIds = selectedIds;
        this.channels = channels;
    }

    public void setChannelClickListener(ChannelClickListener channelClickListener) {
        this.channelClickListener = channelClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.channel_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RadioSet.Radio channel = channels.get(position);
        holder.name.setText(channel.getName());
        // Only the name label gets the selected state, and it is set on every bind, so a recycled
        // row never keeps the previous channel's mark.
        holder.name.setSelected(selectedIds.contains(channel.getId()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (channelClickListener != null) {
                    // The position is read at tap time, not captured at bind time, so it follows
                    // moves; RecyclerView gives -1 (NO_POSITION) for a row being removed, and that
                    // value reaches the listener as is.
                    channelClickListener.onChannelClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null channel list shows as an empty list.
        return channels == null ? 0 : channels.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
