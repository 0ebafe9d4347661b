/*
 * Binds an ArticleViewThreeHolder to twelve views inside one item view and later clears them.
 * Besides the title and label texts, it binds three image views, pic1, pic2 and pic3, plus a root
 * container and the excellent badge views. The constructor stores each view after a type check.
 * Unbind drops the holder reference, then each of the twelve fields. Unbind must come after
 * construction and may run only once.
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

public class ColumnContentAdapter$ArticleViewThreeHolder_ViewBinding implements Unbinder {
  /**
   * This is non-null between construction and unbind. Unbind uses its null state to refuse a
   * second call.
   */
  private ColumnContentAdapter.ArticleViewThreeHolder holder;

  /**
   * Call this on the UI thread. A lookup throws IllegalStateException when view lacks that id or
   * the view is not of the given class. The quoted field name identifies the failing binding in
   * the message.
   */
  @UiThread
  public ColumnContentAdapter$ArticleViewThreeHolder_ViewBinding(ColumnContentAdapter.ArticleViewThreeHolder holder,
      View view) {
    this.holder = holder;
    holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    holder.top = Utils.findRequiredViewAsType(view, R.id.top, "field 'top'", TextView.class);
    // The three pictures are separate fields with separate ids, so all three must exist in the
    // item layout.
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
    ColumnContentAdapter.ArticleViewThreeHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields, so a second unbind throws at the check above.
    // The set of fields nulled here must match the constructor exactly.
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
