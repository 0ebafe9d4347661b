/*
 * Assigns an ArticleViewHolder's fields from the children of one item view and nulls them again
 * when unbind is called. Ten views are found by id and checked against their widget class,
 * including a root and a separate layout container. Unbind releases the holder reference, then
 * every bound field. Unbind must follow construction and must run only once.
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

public class ColumnContentAdapter$ArticleViewHolder_ViewBinding implements Unbinder {
  /**
   * This holds a value only while bound. Unbind sets it to null, and that turns any later call
   * into an exception.
   */
  private ColumnContentAdapter.ArticleViewHolder holder;

  /**
   * Call this on the main thread. Each lookup throws IllegalStateException when the id is missing
   * or the view's class differs, and the message names the quoted field.
   */
  @UiThread
  public ColumnContentAdapter$ArticleViewHolder_ViewBinding(ColumnContentAdapter.ArticleViewHolder holder, View view) {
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
    holder.layout = Utils.findRequiredViewAsType(view, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnContentAdapter.ArticleViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the field first is what makes a repeated unbind throw. Every field the constructor
    // assigns is cleared below, and new fields need both steps.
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
    holder.layout = null;
  }
}
