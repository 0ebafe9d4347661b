/*
 * Connects the eleven view fields of ColumnDecorateContentAdapter.AlbumViewHolder, including the
 * extra layout container, to widgets inside the given row view, and disconnects them again in
 * unbind. Binding happens once, in the constructor. unbind then detaches the holder and sets each
 * field back to null, so the holder no longer holds the row's widgets.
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

public class ColumnDecorateContentAdapter$AlbumViewHolder_ViewBinding implements Unbinder {
  private ColumnDecorateContentAdapter.AlbumViewHolder holder;

  /**
   * Annotated for the UI thread because it reads the view hierarchy and writes the holder's widget
   * fields.
   */
  @UiThread
  public ColumnDecorateContentAdapter$AlbumViewHolder_ViewBinding(ColumnDecorateContentAdapter.AlbumViewHolder holder,
      View view) {
    this.holder = holder;

    holder.excellent = Utils.findRequiredViewAsType(view, R.id.excellent, "field 'excellent'", RelativeLayout.class);
    holder.excellentLogo = Utils.findRequiredViewAsType(view, R.id.excellentLogo, "field 'excellentLogo'", SimpleDraweeView.class);
    holder.logo = Utils.findRequiredViewAsType(view, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    holder.top = Utils.findRequiredViewAsType(view, R.id.top, "field 'top'", TextView.class);
    holder.merchant = Utils.findRequiredViewAsType(view, R.id.merchant, "field 'merchant'", TextView.class);
    holder.count = Utils.findRequiredViewAsType(view, R.id.count, "field 'count'", TextView.class);
    holder.publishTime = Utils.findRequiredViewAsType(view, R.id.publishTime, "field 'publishTime'", TextView.class);
    // root is checked as a LinearLayout here. If the row layout declares that id with another
    // widget class, the lookup throws IllegalStateException and the fields after it stay unset.
    holder.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", LinearLayout.class);
    holder.commentNum = Utils.findRequiredViewAsType(view, R.id.commentNum, "field 'commentNum'", TextView.class);
    holder.layout = Utils.findRequiredViewAsType(view, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnDecorateContentAdapter.AlbumViewHolder holder = this.holder;
    // A null holder means unbind already ran, so a second call throws instead of silently
    // succeeding.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.excellent = null;
    holder.excellentLogo = null;
    holder.logo = null;
    holder.title = null;
    holder.top = null;
    holder.merchant = null;
    holder.count = null;
    holder.publishTime = null;
    holder.root = null;
    holder.commentNum = null;
    holder.layout = null;
  }
}
