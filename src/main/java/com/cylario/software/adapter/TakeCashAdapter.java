/*
 * Binds withdrawal records to RecyclerView rows of three text views and passes row taps to an
 * optional listener. setData swaps the whole list and redraws every row. A tap reports the row's
 * position as it stands at the moment of the tap.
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
import com.cylario.software.entity.TakeCashInfo;

import java.util.List;

/**
 * The withdrawal records, one row each: amount, state and time.
 */
public class TakeCashAdapter extends RecyclerView.Adapter<TakeCashAdapter.ViewHolder> {
    private final Context context;
    /**
     * Replaced as a whole by setData; getItemCount treats null as an empty list.
     */
    private List<TakeCashInfo> records;
    /**
     * Optional; taps do nothing while it is null.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public TakeCashAdapter(Context context, List<TakeCashInfo> records) {
        this.context = context;
        this.records = records;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<TakeCashInfo> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.take_cash_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        TakeCashInfo record = records.get(position);
        holder.amount.setText(record.getAmount());
        holder.status.setText(record.getStatus_name());
        holder.time.setText(record.getCreated_at());
        // The listener field is read at tap time, so a listener set after rows were bound still
        // receives taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is used instead of the bind-time position, which goes
                    // stale once rows move; it returns NO_POSITION (-1) while the row is being
                    // removed.
                    onItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * Looks up the three text views once per inflated row, so each bind only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView amount;
        final TextView status;
        final TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            amount = itemView.findViewById(R.id.amount);
            status = itemView.findViewById(R.id.status);
            time = itemView.findViewById(R.id.time);
        }
    }
}
