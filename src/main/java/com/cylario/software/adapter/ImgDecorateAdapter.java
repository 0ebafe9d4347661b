/*
 * Shows a list of decoration images in a RecyclerView. Each row's container is sized from the
 * screen width, the layoutType, the spanCount and the ratio string given to the constructor.
 * onCreateViewHolder inflates the row and binds its views through ViewHolder. onBindViewHolder
 * sets the container's size and margins, loads the item's cover URI into the image view at that
 * size, and sends clicks on the container to the listener stored by OnItemClickLister.
 */
package com.cylario.software.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;
import com.cylario.software.entity.DecorModule;
import com.cylario.software.utils.DisplayUtils;
import com.cylario.software.utils.ImageLoader;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ImgDecorateAdapter extends RecyclerView.Adapter {
    /**
     * Items are read by bind position, and getItemCount returns this list's size. The list is kept
     * as passed, so later changes to it show on the next bind.
     */
    private final List<DecorModule.ContentsBean> contents;
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Compared against "1:1" for layout types 2 and 3 and against "15:7" for type 4, and any other
     * value takes the 16:9 or 3:1 branch. It must not be null for those types, because equals is
     * called on it.
     */
    private final String ratio;
    /**
     * layoutType picks the sizing case in onBindViewHolder. spanCount matters only for type 3,
     * where 1, 2 and 3 give a half, a third or a quarter of the screen width after margins.
     */
    private final int layoutType, spanCount;

    /**
     * Read when a row is clicked, not when it is bound, so a listener set after binding still
     * receives clicks.
     */
    private OnItemClickListener listener;

    public void OnItemClickLister(OnItemClickListener listener) {
        this.listener = listener;
    }

    public ImgDecorateAdapter(Context context, List<DecorModule.ContentsBean> contents, String ratio, int layoutType, int spanCount) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.contents = contents;
        this.ratio = ratio;
        this.layoutType = layoutType;
        this.spanCount = spanCount;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses one layout, and attachToRoot is false because RecyclerView adds the row
        // itself.
        return new ViewHolder(inflater.inflate(R.layout.index_img_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // These stay 0 for layoutType 1 and for unlisted types or span counts. The zeros are then
        // passed to ImageLoader.load as given.
        int width = 0;
        int height = 0;
        switch (layoutType) {
            case 1:
                break;
            case 2:
                //横滑
                if (ratio.equals("1:1")) {
                    // Example: on a 1080 px screen the width is 270, the "1:1" height is 270, and
                    // any other ratio gives 270*9/16 = 151.875, truncated to 151.
                    width = DisplayUtils.getScreenWidth() / 4;
                    height = width;
                } else {
                    width = DisplayUtils.getScreenWidth() / 4;
                    height = (int) (width * 9f / 16f);
                }
                ConstraintLayout.LayoutParams ivparams = new ConstraintLayout.LayoutParams(width, height);
                // The first item gets 10 dp on the left and the last gets 10 dp on the right, with
                // 5 dp elsewhere, so neighbours sit 10 dp apart. A single item takes the position
                // 0 branch.
                if (position == 0) {
                    ivparams.leftMargin = DisplayUtils.dip2px(10);
                    ivparams.rightMargin = DisplayUtils.dip2px(5);

                } else if (position == getItemCount() - 1) {
                    ivparams.leftMargin = DisplayUtils.dip2px(5);
                    ivparams.rightMargin = DisplayUtils.dip2px(10);
                } else {
                    ivparams.leftMargin = DisplayUtils.dip2px(5);
                    ivparams.rightMargin = DisplayUtils.dip2px(5);
                }
                viewHolder.img_item.setLayoutParams(ivparams);
                break;
            case 3:
                // Any other spanCount leaves width and height at 0 and sets no new layout params
                // on the container.
                switch (spanCount) {
                    case 1:
                        if (ratio.equals("1:1")) {
                            // Example: on a 1080 px screen where dip2px(30) returns 90, the width
                            // is (1080-90)/2 = 495, and the height is 495 or, for 16:9, 278.
                            width = (DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(30)) / 2;
                            height = width;
                        } else {
                            width = (DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(30)) / 2;
                            height = (int) (width * 9f / 16f);
                        }
                        ConstraintLayout.LayoutParams ivparams1 = new ConstraintLayout.LayoutParams(width, height);
                        viewHolder.img_item.setLayoutParams(ivparams1);
                        break;
                    case 2:
                        if (ratio.equals("1:1")) {
                            width = (DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(40)) / 3;
                            height = width;
                        } else {
                            width = (DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(40)) / 3;
                            height = (int) (width * 9f / 16f);
                        }
                        ConstraintLayout.LayoutParams ivparams2 = new ConstraintLayout.LayoutParams(width, height);
                        viewHolder.img_item.setLayoutParams(ivparams2);
                        break;
                    case 3:
                        if (ratio.equals("1:1")) {
                            // Four items share the screen width less 32 dp. Integer division drops
                            // the remainder.
                            width = (DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(32)) / 4;
                            height = width;
                        } else {
                            width = (DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(32)) / 4;
                            height = (int) (width * 9f / 16f);
                        }
                        ConstraintLayout.LayoutParams ivparams3 = new ConstraintLayout.LayoutParams(width, height);
                        viewHolder.img_item.setLayoutParams(ivparams3);
                        break;
                }
                break;
            case 4:
                // Example: a width of 1020 gives a height of 1020*7/15 = 476 for "15:7", and 340
                // (a third) for any other ratio.
                if (ratio.equals("15:7")) {
                    width = DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(20);
                    height = (int) (width * 7f / 15f);
                } else {
                    width = DisplayUtils.getScreenWidth() - DisplayUtils.dip2px(20);
                    height = (int) (width * 1f / 3f);
                }
                ConstraintLayout.LayoutParams ivparams4 = new ConstraintLayout.LayoutParams(width, height);
                ivparams4.leftMargin = DisplayUtils.dip2px(10);
                ivparams4.rightMargin = DisplayUtils.dip2px(10);
                // The horizontal margins are fixed at 10 dp. The vertical margins are 4 dp between
                // items and 0 at the top of the first item and the bottom of the last.
                if (position == 0) {
                    ivparams4.topMargin = DisplayUtils.dip2px(0);
                    ivparams4.bottomMargin = DisplayUtils.dip2px(4);
                } else if (position == getItemCount() - 1) {
                    ivparams4.topMargin = DisplayUtils.dip2px(4);
                    ivparams4.bottomMargin = DisplayUtils.dip2px(0);
                } else {
                    ivparams4.topMargin = DisplayUtils.dip2px(4);
                    ivparams4.bottomMargin = DisplayUtils.dip2px(4);
                }
                viewHolder.img_item.setLayoutParams(ivparams4);
                break;
        }
        // The cover string is parsed with Uri.parse, and the width and height computed above are
        // passed with it.
        ImageLoader.load(Uri.parse(contents.get(position).getCover()), viewHolder.logo, width, height);
        // A new listener is set on every bind and captures the bound position. A row that moves
        // without being rebound therefore reports its old position.
        viewHolder.img_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return contents.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The binding class in this package assigns these fields directly, which is why they are not
     * private.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_item)
        ConstraintLayout img_item;
        @BindView(R.id.logo)
        SimpleDraweeView logo;

        public ViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
