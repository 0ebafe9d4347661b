/*
 * Fills the view fields of an ArticleViewBigHolder from one inflated item view and clears them on
 * request. Ten views are looked up by id and type-checked, among them a ConstraintLayout header
 * and separate comments, time and plays_or_reads labels. Unbind drops the stored holder first,
 * then nulls each field the constructor set. A repeated unbind throws IllegalStateException.
 */
package com.cylario.software.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;

public class ColumnContentAdapter$ArticleViewBigHolder_ViewBinding implements Unbinder {
  /**
   * This is null once unbind has run, and the check in unbind relies on that.
   */
  private ColumnContentAdapter.ArticleViewBigHolder holder;

  /**
   * Must be called on the main thread. Each findRequiredViewAsType call throws
   * IllegalStateException when the id is absent under view or the view is not of the stated class.
   * The quoted text names the field in that error.
   */
  @UiThread
  public ColumnContentAdapter$ArticleViewBigHolder_ViewBinding(ColumnContentAdapter.ArticleViewBigHolder holder, View view) {
    this.holder = holder;
    holder.logo = Utils.findRequiredViewAsType(view, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    holder.head = Utils.findRequiredViewAsType(view, R.id.head, "field 'head'", ConstraintLayout.class);
    holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    holder.special = Utils.findRequiredViewAsType(view, R.id.special, "field 'special'", TextView.class);
    holder.merchant = Utils.findRequiredViewAsType(view, R.id.merchant, "field 'merchant'", TextView.class);
    holder.comments = Utils.findRequiredViewAsType(view, R.id.comments, "field 'comments'", TextView.class);
    holder.time = Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", TextView.class);
    holder.plays_or_reads = Utils.findRequiredViewAsType(view, R.id.plays_or_reads, "field 'plays_or_reads'", TextView.class);
    holder.excellent = Utils.findRequiredViewAsType(view, R.id.excellent, "field 'excellent'", RelativeLayout.class);
    holder.excellentLogo = Utils.findRequiredViewAsType(view, R.id.excellentLogo, "field 'excellentLogo'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnContentAdapter.ArticleViewBigHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this before the field resets makes a second call fail at the null check. The list
    // below must match the assignments in the constructor.
    this.holder = null;

    holder.logo = null;
    holder.head = null;
    holder.title = null;
    holder.special = null;
    holder.merchant = null;
    holder.comments = null;
    holder.time = null;
    holder.plays_or_reads = null;
    holder.excellent = null;
    holder.excellentLogo = null;
  }
}
