/*
 * Connects eleven views of a row to an IndexDecorVideoContentAdapter.VideoViewHolder and
 * disconnects them. Besides the shared title, top, logo, commentNum, publishTime, root and
 * excellent fields, it binds duration, organization and organizationLogo. It binds no merchant
 * field. The constructor resolves each id under source and casts the view, and unbind() nulls the
 * same fields once.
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

public class IndexDecorVideoContentAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder receiving the views; cleared by unbind() so the binding releases it.
   */
  private IndexDecorVideoContentAdapter.VideoViewHolder viewHolder;

  @UiThread
  public IndexDecorVideoContentAdapter$VideoViewHolder_ViewBinding(
      IndexDecorVideoContentAdapter.VideoViewHolder viewHolder, View source) {
    this.viewHolder = viewHolder;
    viewHolder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    viewHolder.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", TextView.class);
    viewHolder.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    // duration and organization must be TextViews and organizationLogo a SimpleDraweeView. A type
    // mismatch or an absent id throws IllegalStateException at that lookup.
    viewHolder.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    viewHolder.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
    viewHolder.publishTime = Utils.findRequiredViewAsType(source, R.id.publishTime, "field 'publishTime'", TextView.class);
    viewHolder.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    viewHolder.excellent = Utils.findRequiredViewAsType(source, R.id.excellent, "field 'excellent'", RelativeLayout.class);
    viewHolder.excellentLogo = Utils.findRequiredViewAsType(source, R.id.excellentLogo, "field 'excellentLogo'", SimpleDraweeView.class);
    viewHolder.organization = Utils.findRequiredViewAsType(source, R.id.organization, "field 'organization'", TextView.class);
    viewHolder.organizationLogo = Utils.findRequiredViewAsType(source, R.id.organizationLogo, "field 'organizationLogo'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexDecorVideoContentAdapter.VideoViewHolder viewHolder = this.viewHolder;
    // Null means this binding was already unbound; calling again is an error.
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolder.title = null;
    viewHolder.top = null;
    viewHolder.logo = null;
    viewHolder.duration = null;
    viewHolder.commentNum = null;
    viewHolder.publishTime = null;
    viewHolder.root = null;
    viewHolder.excellent = null;
    viewHolder.excellentLogo = null;
    // The two organization fields are cleared last, matching the order in which they were bound.
    viewHolder.organization = null;
    viewHolder.organizationLogo = null;
  }
}
