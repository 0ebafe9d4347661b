/*
 * Binds the ten view fields of an IndexDecorVideoContentAdapter.ArticleViewHolder to views found
 * by id under one source view, and releases them again. Construction performs every lookup at
 * once. unbind() nulls the same ten fields in the same order and drops its own holder reference,
 * so each instance supports one unbind().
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

public class IndexDecorVideoContentAdapter$ArticleViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(); a null value here marks the binding as
   * spent.
   */
  private IndexDecorVideoContentAdapter.ArticleViewHolder viewHolder;

  @UiThread
  public IndexDecorVideoContentAdapter$ArticleViewHolder_ViewBinding(
      IndexDecorVideoContentAdapter.ArticleViewHolder viewHolder, View source) {
    // The holder is stored before the lookups, so this reference is set even if a lookup below
    // throws.
    this.viewHolder = viewHolder;
    // Each lookup throws IllegalStateException if the id is absent under source or the view is not
    // the requested class, for example an R.id.logo view that is not a SimpleDraweeView.
    viewHolder.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    viewHolder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    viewHolder.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", TextView.class);
    viewHolder.merchant = Utils.findRequiredViewAsType(source, R.id.merchant, "field 'merchant'", TextView.class);
    viewHolder.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
    viewHolder.publishTime = Utils.findRequiredViewAsType(source, R.id.publishTime, "field 'publishTime'", TextView.class);
    viewHolder.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    viewHolder.excellent = Utils.findRequiredViewAsType(source, R.id.excellent, "field 'excellent'", RelativeLayout.class);
    viewHolder.excellentLogo = Utils.findRequiredViewAsType(source, R.id.excellentLogo, "field 'excellentLogo'", SimpleDraweeView.class);
    viewHolder.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexDecorVideoContentAdapter.ArticleViewHolder viewHolder = this.viewHolder;
    // A second unbind() on the same instance ends here with an exception rather than silently
    // succeeding.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolder.logo = null;
    viewHolder.title = null;
    viewHolder.top = null;
    viewHolder.merchant = null;
    viewHolder.commentNum = null;
    viewHolder.publishTime = null;
    viewHolder.root = null;
    viewHolder.excellent = null;
    viewHolder.excellentLogo = null;
    viewHolder.layout = null;
  }
}
