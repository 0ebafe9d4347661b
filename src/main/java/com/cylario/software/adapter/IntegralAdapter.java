/*
 * Feeds a RecyclerView with at most four cells built from a list of credit entries.
 * onCreateViewHolder inflates integral_item, and the holder's fields are filled through
 * ButterKnife. onBindViewHolder then fills the first three positions with a credit's amount, name
 * and logo, and turns position 3 into a "more" cell. A tap on any cell reports its position to the
 * listener given through setItemClickListener.
 */
package com.cylario.software.adapter;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;
import com.cylario.software.customview.FontIconView;
import com.cylario.software.entity.Integral;
import com.cylario.software.utils.DisplayUtils;
import com.cylario.software.utils.ImageLoader;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class IntegralAdapter extends RecyclerView.Adapter<IntegralAdapter.MyViewHolder> {
    /**
     * Held as passed in. With four or more entries, only indices 0 to 2 are drawn as credits.
     */
    private List<Integral.CreditBean> items;
    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fv_rv_integral)
        FontIconView fv_rv_integral;
        @BindView(R.id.tv_rv_integral)
        TextView tv_rv_integral;
        @BindView(R.id.iv_rv_integral)
        SimpleDraweeView iv_rv_integral;
        @BindView(R.id.type_integral)
        TextView type_integral;
        public MyViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            // Fills the four annotated fields from itemView, using
            // IntegralAdapter$MyViewHolder_ViewBinding.
            ButterKnife.bind(this,itemView);
        }
    }
    public IntegralAdapter(List<Integral.CreditBean> items){
        this.items = items;
    }
    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener listener){
        this.itemClickListener=listener;
    }
    
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    @NonNull
    @NotNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.integral_item,parent,false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull @NotNull MyViewHolder holder, int position) {
        // the fourth slot is a "more" entry instead of a credit
        if (position == 3){
            // Hides the amount and logo, and shows the icon-font view with the "more" glyph in
            // their place.
            holder.tv_rv_integral.setVisibility(View.GONE);
            holder.iv_rv_integral.setVisibility(View.GONE);
            holder.fv_rv_integral.setVisibility(View.VISIBLE);
            holder.fv_rv_integral.setText(R.string.iv_more);
            holder.type_integral.setText("更多");
        }else{
            // Amounts from 100000 upward are shown in units of ten thousand, rounded: 125000
            // shows "13w".
            if (items.get(position).getTotal_amount().intValue() > 99999){
                holder.tv_rv_integral.setText(Math.round(items.get(position).getTotal_amount().intValue()/10000f)+"w");
            }else{
                // Amounts up to 99999 are shown in full, as the amount's own string form.
                holder.tv_rv_integral.setText(items.get(position).getTotal_amount()+"");
            }
            holder.type_integral.setText(items.get(position).getCredit().getCredit_name());
            // The logo string is parsed to a Uri and loaded at 20.5 by 21.5 dp, converted to
            // pixels.
            ImageLoader.load(Uri.parse(items.get(position).getCredit().getLogo()),holder.iv_rv_integral, DisplayUtils.dip2px(20.5f),DisplayUtils.dip2px(21.5f));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time. The listener is called without a null
                // check, so it must be set before any tap.
                itemClickListener.onItemClick(position);
            }
        });
    }
    @Override
    public int getItemCount() {
        // Caps the count at four, so position 3, the "more" cell, only appears when the list has
        // at least four entries.
        if (items.size() > 4){
            return 4;
        }else{
            return items.size();
        }
    }
}
