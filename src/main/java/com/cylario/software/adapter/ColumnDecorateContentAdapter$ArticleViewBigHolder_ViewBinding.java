/*
 * Attaches the ten widget fields of ColumnDecorateContentAdapter.ArticleViewBigHolder to views
 * looked up by id in a row, and detaches them in unbind. Unlike the other holders here, it binds a
 * ConstraintLayout head and text views for special, comments, time and plays_or_reads. unbind
 * nulls exactly the fields the constructor set.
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

public class ColumnDecorateContentAdapter$ArticleViewBigHolder_ViewBinding implements Unbinder {
  private ColumnDecorateContentAdapter.ArticleViewBigHolder holder;

  @UiThread
  public ColumnDecorateContentAdapter$ArticleViewBigHolder_ViewBinding(ColumnDecorateContentAdapter.ArticleViewBigHolder holder,
      View view) {
    // Stored so unbind can later reach the same holder; it is the only state this object keeps.
    this.holder = holder;

    holder.logo = Utils.findRequiredViewAsType(view, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    // head must be a ConstraintLayout in the row layout. Any other type makes this lookup throw
    // IllegalStateException with "field 'head'" in the message.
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
    ColumnDecorateContentAdapter.ArticleViewBigHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling this first keeps the object from clearing the holder twice.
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
