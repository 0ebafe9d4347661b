/*
 * Binds an AlbumViewHolder's fields to the views inside one item view, then releases them. The
 * constructor looks up eleven views by id, casts each to its declared widget class and assigns it.
 * Unbind clears every one of those fields so the holder no longer keeps the view tree alive. A
 * binding can be used once: the constructor fills the fields, unbind empties them, and a later
 * unbind throws.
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

public class ColumnContentAdapter$AlbumViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. Its null state marks a binding that is already
   * cleared.
   */
  private ColumnContentAdapter.AlbumViewHolder holder;

  /**
   * Must run on the UI thread. A missing id or a view of the wrong class makes the lookup throw
   * IllegalStateException, and the message names the quoted field. Fields assigned before the
   * failing line stay set.
   */
  @UiThread
  public ColumnContentAdapter$AlbumViewHolder_ViewBinding(ColumnContentAdapter.AlbumViewHolder holder, View view) {
    this.holder = holder;
    holder.excellent = Utils.findRequiredViewAsType(view, R.id.excellent, "field 'excellent'", RelativeLayout.class);
    holder.excellentLogo = Utils.findRequiredViewAsType(view, R.id.excellentLogo, "field 'excellentLogo'", SimpleDraweeView.class);
    holder.logo = Utils.findRequiredViewAsType(view, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    holder.top = Utils.findRequiredViewAsType(view, R.id.top, "field 'top'", TextView.class);
    holder.merchant = Utils.findRequiredViewAsType(view, R.id.merchant, "field 'merchant'", TextView.class);
    holder.count = Utils.findRequiredViewAsType(view, R.id.count, "field 'count'", TextView.class);
    holder.publishTime = Utils.findRequiredViewAsType(view, R.id.publishTime, "field 'publishTime'", TextView.class);
    holder.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", LinearLayout.class);
    holder.commentNum = Utils.findRequiredViewAsType(view, R.id.commentNum, "field 'commentNum'", TextView.class);
    // The layout field is bound here, along with root, and is cleared again at the end of unbind.
    holder.layout = Utils.findRequiredViewAsType(view, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnContentAdapter.AlbumViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared first, so calling unbind twice reaches the exception rather than
    // nulling the fields again.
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
