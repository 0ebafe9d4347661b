/*
 * Binds the twelve child views of a video row into ColumnContentAdapter.VideoViewHolder and
 * releases them later. The constructor assigns each holder field from the row view by resource id.
 * unbind() nulls this object's holder reference and then the same twelve fields. Calls come in a
 * fixed order: one construction, then at most one unbind(), because a repeated unbind() finds the
 * reference gone and throws IllegalStateException.
 */
package com.cylario.software.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;

public class ColumnContentAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind().
   */
  private ColumnContentAdapter.VideoViewHolder holder;

  @UiThread
  public ColumnContentAdapter$VideoViewHolder_ViewBinding(ColumnContentAdapter.VideoViewHolder holder, View view) {
    this.holder = holder;

    holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    holder.top = Utils.findRequiredViewAsType(view, R.id.top, "field 'top'", TextView.class);
    holder.logo = Utils.findRequiredViewAsType(view, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    // Of these four row bindings, only this one binds duration, so the video row layout must
    // define that id as a TextView.
    holder.duration = Utils.findRequiredViewAsType(view, R.id.duration, "field 'duration'", TextView.class);
    holder.commentNum = Utils.findRequiredViewAsType(view, R.id.commentNum, "field 'commentNum'", TextView.class);
    holder.publishTime = Utils.findRequiredViewAsType(view, R.id.publishTime, "field 'publishTime'", TextView.class);
    holder.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", LinearLayout.class);
    holder.excellent = Utils.findRequiredViewAsType(view, R.id.excellent, "field 'excellent'", RelativeLayout.class);
    holder.excellentLogo = Utils.findRequiredViewAsType(view, R.id.excellentLogo, "field 'excellentLogo'", SimpleDraweeView.class);
    holder.organization = Utils.findRequiredViewAsType(view, R.id.organization, "field 'organization'", TextView.class);
    holder.organizationLogo = Utils.findRequiredViewAsType(view, R.id.organizationLogo, "field 'organizationLogo'", SimpleDraweeView.class);
    holder.playIcon = Utils.findRequiredViewAsType(view, R.id.playIcon, "field 'playIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnContentAdapter.VideoViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Clearing every bound field lets the holder object outlive its row without keeping that row's
    // view tree reachable.
    holder.title = null;
    holder.top = null;
    holder.logo = null;
    holder.duration = null;
    holder.commentNum = null;
    holder.publishTime = null;
    holder.root = null;
    holder.excellent = null;
    holder.excellentLogo = null;
    holder.organization = null;
    holder.organizationLogo = null;
    holder.playIcon = null;
  }
}
