/*
 * Binds the single ConstraintLayout field of a FootViewHolder to one item view and nulls it again
 * in unbind. A second unbind throws IllegalStateException.
 */
package com.cylario.software.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylario.software.R;

public class ColumnContentAdapter$FootViewHolder_ViewBinding implements Unbinder {
  private ColumnContentAdapter.FootViewHolder holder;

  /**
   * Call this on the UI thread. The lookup throws IllegalStateException if more_item_layout is
   * absent or is not a ConstraintLayout.
   */
  @UiThread
  public ColumnContentAdapter$FootViewHolder_ViewBinding(ColumnContentAdapter.FootViewHolder holder, View view) {
    this.holder = holder;
    holder.more_item_layout = Utils.findRequiredViewAsType(view, R.id.more_item_layout, "field 'more_item_layout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnContentAdapter.FootViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // This is cleared before the field so a repeated call fails at the check above.
    this.holder = null;

    holder.more_item_layout = null;
  }
}
