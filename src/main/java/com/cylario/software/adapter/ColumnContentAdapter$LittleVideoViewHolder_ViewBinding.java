/*
 * Binds a LittleVideoViewHolder's five fields, a cover image, its ConstraintLayout container, a
 * logo, a description and a merchant label, to the views in one item view. Unbind clears them
 * again. Unbind can run once, after construction, and a second call throws IllegalStateException.
 */
package com.cylario.software.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;

public class ColumnContentAdapter$LittleVideoViewHolder_ViewBinding implements Unbinder {
  private ColumnContentAdapter.LittleVideoViewHolder holder;

  /**
   * Must run on the main thread. A lookup throws IllegalStateException if the id is absent or the
   * view is not of the given class, and the message names the quoted field.
   */
  @UiThread
  public ColumnContentAdapter$LittleVideoViewHolder_ViewBinding(ColumnContentAdapter.LittleVideoViewHolder holder,
      View view) {
    this.holder = holder;
    holder.cover = Utils.findRequiredViewAsType(view, R.id.cover, "field 'cover'", SimpleDraweeView.class);
    holder.content_little_video_item = Utils.findRequiredViewAsType(view, R.id.content_little_video_item, "field 'content_little_video_item'", ConstraintLayout.class);
    holder.logo = Utils.findRequiredViewAsType(view, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    holder.desc = Utils.findRequiredViewAsType(view, R.id.desc, "field 'desc'", TextView.class);
    holder.merchant = Utils.findRequiredViewAsType(view, R.id.merchant, "field 'merchant'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnContentAdapter.LittleVideoViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this before the fields turns a repeated unbind into an exception. The five fields
    // nulled below mirror the constructor.
    this.holder = null;

    holder.cover = null;
    holder.content_little_video_item = null;
    holder.logo = null;
    holder.desc = null;
    holder.merchant = null;
  }
}
