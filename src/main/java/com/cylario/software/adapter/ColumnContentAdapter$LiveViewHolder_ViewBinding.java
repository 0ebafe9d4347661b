/*
 * Connects a live-item row's view tree to the fields of ColumnContentAdapter.LiveViewHolder, and
 * later disconnects them. The constructor looks up seventeen child views by resource id and writes
 * each one into the holder. unbind() takes the holder reference back out of this object and sets
 * the same seventeen fields to null. Calls must come in a fixed order: construction first, then
 * unbind() at most once, because a second call finds no holder and throws.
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
import com.cylario.software.customview.FontIconView;

public class ColumnContentAdapter$LiveViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields were filled. It is non-null from construction until the first
   * unbind(), which uses null to mark the bindings as already cleared.
   */
  private ColumnContentAdapter.LiveViewHolder holder;

  /**
   * Must run on the UI thread, and view is the row's root, which is searched for each id.
   * findRequiredViewAsType throws an exception naming the quoted field when an id is absent or its
   * view is not the requested class. So the row layout must contain every one of these ids with a
   * matching widget type.
   */
  @UiThread
  public ColumnContentAdapter$LiveViewHolder_ViewBinding(ColumnContentAdapter.LiveViewHolder holder, View view) {
    this.holder = holder;

    holder.excellentLogo = Utils.findRequiredViewAsType(view, R.id.excellentLogo, "field 'excellentLogo'", SimpleDraweeView.class);
    holder.excellent = Utils.findRequiredViewAsType(view, R.id.excellent, "field 'excellent'", RelativeLayout.class);
    holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    holder.logo = Utils.findRequiredViewAsType(view, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    holder.playIcon = Utils.findRequiredViewAsType(view, R.id.playIcon, "field 'playIcon'", ImageView.class);
    holder.statusIcon = Utils.findRequiredViewAsType(view, R.id.statusIcon, "field 'statusIcon'", ImageView.class);
    holder.status = Utils.findRequiredViewAsType(view, R.id.status, "field 'status'", TextView.class);
    holder.statusLayout = Utils.findRequiredViewAsType(view, R.id.statusLayout, "field 'statusLayout'", LinearLayout.class);
    holder.popularity = Utils.findRequiredViewAsType(view, R.id.popularity, "field 'popularity'", TextView.class);
    // typeIcon expects the app's own FontIconView rather than a framework widget, so changing that
    // widget's class in the layout makes this lookup fail.
    holder.typeIcon = Utils.findRequiredViewAsType(view, R.id.typeIcon, "field 'typeIcon'", FontIconView.class);
    holder.type = Utils.findRequiredViewAsType(view, R.id.type, "field 'type'", TextView.class);
    holder.organizationLogo = Utils.findRequiredViewAsType(view, R.id.organizationLogo, "field 'organizationLogo'", SimpleDraweeView.class);
    holder.top = Utils.findRequiredViewAsType(view, R.id.top, "field 'top'", TextView.class);
    holder.organization = Utils.findRequiredViewAsType(view, R.id.organization, "field 'organization'", TextView.class);
    holder.commentNum = Utils.findRequiredViewAsType(view, R.id.commentNum, "field 'commentNum'", TextView.class);
    holder.publishTime = Utils.findRequiredViewAsType(view, R.id.publishTime, "field 'publishTime'", TextView.class);
    holder.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnContentAdapter.LiveViewHolder holder = this.holder;
    // A second unbind() lands here, because the first call already set the field to null.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Nulling each bound field means the holder no longer keeps the row's views reachable after
    // unbinding.
    holder.excellentLogo = null;
    holder.excellent = null;
    holder.title = null;
    holder.logo = null;
    holder.playIcon = null;
    holder.statusIcon = null;
    holder.status = null;
    holder.statusLayout = null;
    holder.popularity = null;
    holder.typeIcon = null;
    holder.type = null;
    holder.organizationLogo = null;
    holder.top = null;
    holder.organization = null;
    holder.commentNum = null;
    holder.publishTime = null;
    holder.root = null;
  }
}
