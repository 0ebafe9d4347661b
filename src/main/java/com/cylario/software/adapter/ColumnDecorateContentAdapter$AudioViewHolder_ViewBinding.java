/*
 * Connects nine widget fields of ColumnDecorateContentAdapter.AudioViewHolder to views found by id
 * in a row, and releases them in unbind. The holder is kept only between construction and the
 * single permitted unbind, which nulls every field the constructor set.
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

public class ColumnDecorateContentAdapter$AudioViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and the null check in unbind relies on that.
   */
  private ColumnDecorateContentAdapter.AudioViewHolder holder;

  @UiThread
  public ColumnDecorateContentAdapter$AudioViewHolder_ViewBinding(ColumnDecorateContentAdapter.AudioViewHolder holder,
      View view) {
    this.holder = holder;

    // logo and excellentLogo are both SimpleDraweeView lookups. The description string passed with
    // each names the field in the exception thrown if its lookup fails.
    holder.logo = Utils.findRequiredViewAsType(view, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    holder.top = Utils.findRequiredViewAsType(view, R.id.top, "field 'top'", TextView.class);
    holder.merchant = Utils.findRequiredViewAsType(view, R.id.merchant, "field 'merchant'", TextView.class);
    holder.commentNum = Utils.findRequiredViewAsType(view, R.id.commentNum, "field 'commentNum'", TextView.class);
    holder.publishTime = Utils.findRequiredViewAsType(view, R.id.publishTime, "field 'publishTime'", TextView.class);
    holder.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", LinearLayout.class);
    holder.excellent = Utils.findRequiredViewAsType(view, R.id.excellent, "field 'excellent'", RelativeLayout.class);
    holder.excellentLogo = Utils.findRequiredViewAsType(view, R.id.excellentLogo, "field 'excellentLogo'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the holder into a local first, so the fields can still be cleared after this.holder is
    // set to null.
    ColumnDecorateContentAdapter.AudioViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.logo = null;
    holder.title = null;
    holder.top = null;
    holder.merchant = null;
    holder.commentNum = null;
    holder.publishTime = null;
    holder.root = null;
    holder.excellent = null;
    holder.excellentLogo = null;
  }
}
