/*
 * Binds the eight child views of a big special-item row into
 * ColumnContentAdapter.SpecialBigViewHolder and clears them again. The constructor fills the
 * holder's fields from the row view by id. unbind() drops this object's reference and then nulls
 * the same eight fields, throwing if it has already run.
 */
package com.cylario.software.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;

public class ColumnContentAdapter$SpecialBigViewHolder_ViewBinding implements Unbinder {
  private ColumnContentAdapter.SpecialBigViewHolder holder;

  @UiThread
  public ColumnContentAdapter$SpecialBigViewHolder_ViewBinding(ColumnContentAdapter.SpecialBigViewHolder holder, View view) {
    this.holder = holder;

    holder.logo = Utils.findRequiredViewAsType(view, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    holder.specialIcon = Utils.findRequiredViewAsType(view, R.id.specialIcon, "field 'specialIcon'", TextView.class);
    holder.merchant = Utils.findRequiredViewAsType(view, R.id.merchant, "field 'merchant'", TextView.class);
    holder.commentNum = Utils.findRequiredViewAsType(view, R.id.commentNum, "field 'commentNum'", TextView.class);
    holder.publishTime = Utils.findRequiredViewAsType(view, R.id.publishTime, "field 'publishTime'", TextView.class);
    // root here is a ConstraintLayout, unlike the LinearLayout root of the other row holders, so
    // the root id in this layout must be that type.
    holder.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", ConstraintLayout.class);
    holder.layout = Utils.findRequiredViewAsType(view, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnContentAdapter.SpecialBigViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so any later unbind() hits the null check above
    // and throws instead of clearing twice.
    this.holder = null;

    holder.logo = null;
    holder.title = null;
    holder.specialIcon = null;
    holder.merchant = null;
    holder.commentNum = null;
    holder.publishTime = null;
    holder.root = null;
    holder.layout = null;
  }
}
