/*
 * Binds the eleven child views of a special-item row into ColumnContentAdapter.SpecialViewHolder
 * and releases them. It has the same fields as the big special holder plus top, excellent and
 * excellentLogo, and its root is a LinearLayout instead of a ConstraintLayout. Construction fills
 * the fields, and unbind(), allowed once, nulls them.
 */
package com.cylario.software.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;

public class ColumnContentAdapter$SpecialViewHolder_ViewBinding implements Unbinder {
  private ColumnContentAdapter.SpecialViewHolder holder;

  /**
   * Each lookup finds the id under view and casts the result. A missing id or a wrong widget class
   * stops construction with an exception naming the quoted field, and any fields assigned before
   * that point stay assigned.
   */
  @UiThread
  public ColumnContentAdapter$SpecialViewHolder_ViewBinding(ColumnContentAdapter.SpecialViewHolder holder, View view) {
    this.holder = holder;

    holder.logo = Utils.findRequiredViewAsType(view, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    holder.top = Utils.findRequiredViewAsType(view, R.id.top, "field 'top'", TextView.class);
    holder.specialIcon = Utils.findRequiredViewAsType(view, R.id.specialIcon, "field 'specialIcon'", TextView.class);
    holder.merchant = Utils.findRequiredViewAsType(view, R.id.merchant, "field 'merchant'", TextView.class);
    holder.commentNum = Utils.findRequiredViewAsType(view, R.id.commentNum, "field 'commentNum'", TextView.class);
    holder.publishTime = Utils.findRequiredViewAsType(view, R.id.publishTime, "field 'publishTime'", TextView.class);
    holder.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", LinearLayout.class);
    holder.excellent = Utils.findRequiredViewAsType(view, R.id.excellent, "field 'excellent'", RelativeLayout.class);
    holder.excellentLogo = Utils.findRequiredViewAsType(view, R.id.excellentLogo, "field 'excellentLogo'", SimpleDraweeView.class);
    holder.layout = Utils.findRequiredViewAsType(view, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is read into a local so that the null check and the clearing work on one value
    // after this.holder is reset.
    ColumnContentAdapter.SpecialViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.logo = null;
    holder.title = null;
    holder.top = null;
    holder.specialIcon = null;
    holder.merchant = null;
    holder.commentNum = null;
    holder.publishTime = null;
    holder.root = null;
    holder.excellent = null;
    holder.excellentLogo = null;
    holder.layout = null;
  }
}
