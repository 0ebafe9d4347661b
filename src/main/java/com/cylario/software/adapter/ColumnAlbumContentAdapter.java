package com.cylario.software.adapter;

import android.content.Context;
import android.view.View;

import com.cylario.software.R;
import com.cylario.software.entity.ColumnContent;

import java.util.List;

/**
 * The albums of an album module in a grid of three columns: an album that has a row to itself is
 * an album row, the others are cards. Span mode 1: rows of three, the rest full rows; span mode 2:
 * groups of eight, a row of three then five full rows.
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

    @Override
    protected int viewTypeOf(int index) {
        return isFullRow(index) ? TYPE_ALBUM : TYPE_CARD;
    }

    private boolean isFullRow(int position) {
        int itemCount = contents.size();
        // Only mode 1 uses rows of three; any other value, the unset 0 included, takes the groups
        // of eight.
        if (spanMode == 1) {
            // Example, 7 items: 7 / 3 * 3 = 6, so positions 0 to 5 are cards and 6 is a full row.
            return position + 1 > itemCount / 3 * 3;
        }
        int index = (position + 1) % 8;
        boolean inRowOfThree = index > 0 && index <= 3;
        if (position + 1 <= itemCount / 8 * 8) {
            return !inRowOfThree;
        }
        int rest = itemCount % 8;
        // A last partial group of 1 or 2 is all full rows, of 3 all cards, of 4 to 7 three cards
        // then full rows; with 11 items, positions 8 to 10 are cards.
        return rest == 1 || rest == 2 || (rest != 3 && !inRowOfThree);
    }

    @Override
    protected ContentViewHolder createHolder(int viewType, View view) {
        return viewType == TYPE_CARD ? new CardViewHolder(view) : new AlbumViewHolder(view);
    }

    /** A cover with the album's title under it. */
    static class CardViewHolder extends ContentViewHolder {
        CardViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            logo = itemView.findViewById(R.id.logo);
        }
    }
}
