package com.cylario.software.fragment;

import android.content.Context;
import android.content.Intent;

import com.cylario.software.activity.ColumnActivity;
import com.cylario.software.entity.Column;
import com.qmuiteam.qmui.arch.QMUIFragment;

/**
 * A page that hosts content modules; "more" on a module opens its column here.
 */
public abstract class RecommendFragment extends QMUIFragment {

    /**
     * The column's id goes to ColumnActivity as the extra "columnId"; the context must be able to
     * start an activity.
     */
    public void openColumn(Column column, Context context) {
        context.startActivity(new Intent(context, ColumnActivity.class).putExtra("columnId", column.getId()));
    }
}
