/*
 * Binds the widgets of ColumnDecorateContentAdapter.ActivityViewHolder to views found in a row
 * view, and later releases them. The constructor keeps the holder and fills eleven of its fields
 * by resource id. unbind forgets the holder and nulls the same fields, so it must follow
 * construction and can succeed only once.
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

public class ColumnDecorateContentAdapter$ActivityViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind, which is how a second unbind is detected.
   */
  private ColumnDecorateContentAdapter.ActivityViewHolder holder;

  @UiThread
  public ColumnDecorateContentAdapter$ActivityViewHolder_ViewBinding(ColumnDecorateContentAdapter.ActivityViewHolder holder,
      View view) {
    this.holder = holder;

    // Each lookup throws IllegalStateException if the id is missing from view or the widget has
    // another type, and the exception names the field from its description string. Fields set
    // before the failure keep their values.
    holder.excellentLogo = Utils.findRequiredViewAsType(view, R.id.excellentLogo, "field 'excellentLogo'", SimpleDraweeView.class);
    holder.excellent = Utils.findRequiredViewAsType(view, R.id.excellent, "field 'excellent'", RelativeLayout.class);
    holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    holder.logo = Utils.findRequiredViewAsType(view, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    holder.count = Utils.findRequiredViewAsType(view, R.id.count, "field 'count'", TextView.class);
    holder.top = Utils.findRequiredViewAsType(view, R.id.top, "field 'top'", TextView.class);
    holder.activity = Utils.findRequiredViewAsType(view, R.id.activity, "field 'activity'", TextView.class);
    holder.merchant = Utils.findRequiredViewAsType(view, R.id.merchant, "field 'merchant'", TextView.class);
    holder.publishTime = Utils.findRequiredViewAsType(view, R.id.publishTime, "field 'publishTime'", TextView.class);
    holder.commentNum = Utils.findRequiredViewAsType(view, R.id.commentNum, "field 'commentNum'", TextView.class);
    holder.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnDecorateContentAdapter.ActivityViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the field resets, so a repeated call fails at the null check above.
    this.holder = null;

    holder.excellentLogo = null;
    holder.excellent = null;
    holder.title = null;
    holder.logo = null;
    holder.count = null;
    holder.top = null;
    holder.activity = null;
    holder.merchant = null;
    holder.publishTime = null;
    holder.commentNum = null;
    holder.root = null;
  }
}
