/*
 * Binds ten views of a row to an IndexDecorVideoContentAdapter.GallerieOneViewHolder. These are a
 * SimpleDraweeView logo, text views such as count, title and publishTime, the root and excellent
 * containers, and the excellentLogo image. The constructor fills the fields from lookups under
 * source, and unbind() clears them. The binding's own holder reference acts as a one-shot guard.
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

public class IndexDecorVideoContentAdapter$GallerieOneViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind() can reach the holder; nulled there.
   */
  private IndexDecorVideoContentAdapter.GallerieOneViewHolder viewHolder;

  @UiThread
  public IndexDecorVideoContentAdapter$GallerieOneViewHolder_ViewBinding(
      IndexDecorVideoContentAdapter.GallerieOneViewHolder viewHolder, View source) {
    this.viewHolder = viewHolder;
    // Field types are fixed per id: R.id.logo must be a SimpleDraweeView and R.id.count a
    // TextView, or the lookup throws IllegalStateException.
    viewHolder.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    viewHolder.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    viewHolder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    viewHolder.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", TextView.class);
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
    IndexDecorVideoContentAdapter.GallerieOneViewHolder viewHolder = this.viewHolder;
    // Guards against a second unbind(); this exception message comes from here, not from Butter
    // Knife.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    // Clears the same ten fields bound above, so after this call the holder keeps no view from
    // this row.
    viewHolder.logo = null;
    viewHolder.count = null;
    viewHolder.title = null;
    viewHolder.top = null;
    viewHolder.merchant = null;
    viewHolder.commentNum = null;
    viewHolder.publishTime = null;
    viewHolder.root = null;
    viewHolder.excellent = null;
    viewHolder.excellentLogo = null;
  }
}
