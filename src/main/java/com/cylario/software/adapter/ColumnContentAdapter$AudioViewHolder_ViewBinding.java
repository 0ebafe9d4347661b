/*
 * Connects an AudioViewHolder's fields to nine views from one item view and later releases them.
 * The constructor looks up each view by id, checks its type and assigns it. Unbind forgets the
 * holder and nulls every assigned field. The binding can be cleared once only, and a second unbind
 * throws.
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

public class ColumnContentAdapter$AudioViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder is held until unbind, which nulls it. That null marks the binding as cleared.
   */
  private ColumnContentAdapter.AudioViewHolder holder;

  /**
   * Must run on the main thread. A missing id or a view of the wrong type throws
   * IllegalStateException, and the message names the quoted field.
   */
  @UiThread
  public ColumnContentAdapter$AudioViewHolder_ViewBinding(ColumnContentAdapter.AudioViewHolder holder, View view) {
    this.holder = holder;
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
    ColumnContentAdapter.AudioViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this first makes a repeated unbind fail at the check above instead of running
    // again. The fields below mirror the constructor's nine assignments.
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
