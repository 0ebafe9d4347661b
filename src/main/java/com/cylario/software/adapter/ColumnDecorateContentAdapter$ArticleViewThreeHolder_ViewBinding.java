/*
 * Binds twelve widget fields of ColumnDecorateContentAdapter.ArticleViewThreeHolder to views in a
 * row located by resource id, among them the three image views pic1, pic2 and pic3. The
 * constructor performs all lookups in sequence. unbind, allowed once, drops the holder reference
 * and resets each of those fields to null in the same order.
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

public class ColumnDecorateContentAdapter$ArticleViewThreeHolder_ViewBinding implements Unbinder {
  private ColumnDecorateContentAdapter.ArticleViewThreeHolder holder;

  /**
   * Runs on the UI thread because it touches views. Each required lookup throws
   * IllegalStateException when its id is absent or its widget type differs.
   */
  @UiThread
  public ColumnDecorateContentAdapter$ArticleViewThreeHolder_ViewBinding(ColumnDecorateContentAdapter.ArticleViewThreeHolder holder,
      View view) {
    this.holder = holder;

    holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    holder.top = Utils.findRequiredViewAsType(view, R.id.top, "field 'top'", TextView.class);
    // The three picture slots are separate required views, so a row layout with fewer than three
    // of these ids cannot be bound.
    holder.pic1 = Utils.findRequiredViewAsType(view, R.id.pic1, "field 'pic1'", SimpleDraweeView.class);
    holder.pic2 = Utils.findRequiredViewAsType(view, R.id.pic2, "field 'pic2'", SimpleDraweeView.class);
    holder.pic3 = Utils.findRequiredViewAsType(view, R.id.pic3, "field 'pic3'", SimpleDraweeView.class);
    holder.count = Utils.findRequiredViewAsType(view, R.id.count, "field 'count'", TextView.class);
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
    ColumnDecorateContentAdapter.ArticleViewThreeHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.title = null;
    holder.top = null;
    holder.pic1 = null;
    holder.pic2 = null;
    holder.pic3 = null;
    holder.count = null;
    holder.merchant = null;
    holder.commentNum = null;
    holder.publishTime = null;
    holder.root = null;
    holder.excellent = null;
    holder.excellentLogo = null;
  }
}
