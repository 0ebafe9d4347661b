/*
 * Wires the twelve view fields of an IndexDecorVideoContentAdapter.ArticleViewThreeHolder to views
 * under a source view and later clears them. Among these fields are three image views, pic1 to
 * pic3. The constructor resolves each id and casts the view to the field's type. unbind() reverses
 * this by nulling all twelve fields and its own holder reference. Unlike the ArticleViewHolder
 * binding, this one binds no layout field.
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

public class IndexDecorVideoContentAdapter$ArticleViewThreeHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; null once unbind() has run.
   */
  private IndexDecorVideoContentAdapter.ArticleViewThreeHolder viewHolder;

  @UiThread
  public IndexDecorVideoContentAdapter$ArticleViewThreeHolder_ViewBinding(
      IndexDecorVideoContentAdapter.ArticleViewThreeHolder viewHolder, View source) {
    this.viewHolder = viewHolder;
    viewHolder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    viewHolder.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", TextView.class);
    // pic1, pic2 and pic3 each need a SimpleDraweeView under their own id. If any of the three is
    // absent from the row, construction fails at that line.
    viewHolder.pic1 = Utils.findRequiredViewAsType(source, R.id.pic1, "field 'pic1'", SimpleDraweeView.class);
    viewHolder.pic2 = Utils.findRequiredViewAsType(source, R.id.pic2, "field 'pic2'", SimpleDraweeView.class);
    viewHolder.pic3 = Utils.findRequiredViewAsType(source, R.id.pic3, "field 'pic3'", SimpleDraweeView.class);
    viewHolder.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    viewHolder.merchant = Utils.findRequiredViewAsType(source, R.id.merchant, "field 'merchant'", TextView.class);
    viewHolder.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
    viewHolder.publishTime = Utils.findRequiredViewAsType(source, R.id.publishTime, "field 'publishTime'", TextView.class);
    viewHolder.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    viewHolder.excellent = Utils.findRequiredViewAsType(source, R.id.excellent, "field 'excellent'", RelativeLayout.class);
    viewHolder.excellentLogo = Utils.findRequiredViewAsType(source, R.id.excellentLogo, "field 'excellentLogo'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be cleared before the holder's views are released.
    IndexDecorVideoContentAdapter.ArticleViewThreeHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    // Nulls the fields in the order they were bound. After this the holder refers to none of the
    // views, so they are no longer reachable through it.
    viewHolder.title = null;
    viewHolder.top = null;
    viewHolder.pic1 = null;
    viewHolder.pic2 = null;
    viewHolder.pic3 = null;
    viewHolder.count = null;
    viewHolder.merchant = null;
    viewHolder.commentNum = null;
    viewHolder.publishTime = null;
    viewHolder.root = null;
    viewHolder.excellent = null;
    viewHolder.excellentLogo = null;
  }
}
