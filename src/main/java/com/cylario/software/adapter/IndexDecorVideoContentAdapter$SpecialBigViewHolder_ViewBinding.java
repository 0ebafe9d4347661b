/*
 * Binds eight views to an IndexDecorVideoContentAdapter.SpecialBigViewHolder and releases them.
 * Unlike the other holders here, its root is a ConstraintLayout. It binds a specialIcon text view
 * but binds no top, excellent or excellentLogo field. The constructor resolves each id under
 * source, and unbind() nulls all eight fields once.
 */
package com.cylario.software.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;

public class IndexDecorVideoContentAdapter$SpecialBigViewHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder; null after unbind().
   */
  private IndexDecorVideoContentAdapter.SpecialBigViewHolder viewHolder;

  @UiThread
  public IndexDecorVideoContentAdapter$SpecialBigViewHolder_ViewBinding(
      IndexDecorVideoContentAdapter.SpecialBigViewHolder viewHolder, View source) {
    this.viewHolder = viewHolder;
    viewHolder.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    viewHolder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    viewHolder.specialIcon = Utils.findRequiredViewAsType(source, R.id.specialIcon, "field 'specialIcon'", TextView.class);
    viewHolder.merchant = Utils.findRequiredViewAsType(source, R.id.merchant, "field 'merchant'", TextView.class);
    viewHolder.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
    viewHolder.publishTime = Utils.findRequiredViewAsType(source, R.id.publishTime, "field 'publishTime'", TextView.class);
    // If the R.id.root view in this row is anything other than a ConstraintLayout, the cast inside
    // the lookup fails and IllegalStateException is thrown.
    viewHolder.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    viewHolder.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexDecorVideoContentAdapter.SpecialBigViewHolder viewHolder = this.viewHolder;
    // Throws on a repeated unbind() rather than ignoring it.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    // Releases the eight views in binding order so the holder no longer references them.
    viewHolder.logo = null;
    viewHolder.title = null;
    viewHolder.specialIcon = null;
    viewHolder.merchant = null;
    viewHolder.commentNum = null;
    viewHolder.publishTime = null;
    viewHolder.root = null;
    viewHolder.layout = null;
  }
}
