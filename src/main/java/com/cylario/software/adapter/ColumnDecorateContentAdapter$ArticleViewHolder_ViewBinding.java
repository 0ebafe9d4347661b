/*
 * Hooks the ten widget fields of ColumnDecorateContentAdapter.ArticleViewHolder up to views found
 * by resource id in a row view, and lets unbind undo that. The constructor does every lookup at
 * once, so a layout lacking any of the ids fails at bind time rather than when the field is first
 * used. unbind detaches the holder and nulls each field.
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

public class ColumnDecorateContentAdapter$ArticleViewHolder_ViewBinding implements Unbinder {
  private ColumnDecorateContentAdapter.ArticleViewHolder holder;

  /**
   * Expects view to be a row containing all ten ids. The view is searched but not kept.
   */
  @UiThread
  public ColumnDecorateContentAdapter$ArticleViewHolder_ViewBinding(ColumnDecorateContentAdapter.ArticleViewHolder holder,
      View view) {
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
    // layout and root are both LinearLayout lookups under distinct ids, so each id must be present
    // in the row on its own.
    holder.layout = Utils.findRequiredViewAsType(view, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnDecorateContentAdapter.ArticleViewHolder holder = this.holder;
    // Throws on a second call because the first one left holder null.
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
    holder.layout = null;
  }
}
