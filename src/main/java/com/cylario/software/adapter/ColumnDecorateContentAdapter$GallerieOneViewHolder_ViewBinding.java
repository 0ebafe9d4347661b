/*
 * Fills the ten widget fields of ColumnDecorateContentAdapter.GallerieOneViewHolder with views
 * looked up by resource id in a row, and empties them in unbind. Its only state is the holder
 * reference. unbind clears that reference first, so a repeated call throws instead of running
 * again.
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

public class ColumnDecorateContentAdapter$GallerieOneViewHolder_ViewBinding implements Unbinder {
  private ColumnDecorateContentAdapter.GallerieOneViewHolder holder;

  /**
   * All ten lookups are required. A missing id or a widget of the wrong class throws
   * IllegalStateException and leaves the holder partly bound.
   */
  @UiThread
  public ColumnDecorateContentAdapter$GallerieOneViewHolder_ViewBinding(ColumnDecorateContentAdapter.GallerieOneViewHolder holder,
      View view) {
    this.holder = holder;

    // logo and excellentLogo share the SimpleDraweeView type but come from different ids, so each
    // must exist separately in the row.
    holder.logo = Utils.findRequiredViewAsType(view, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    holder.count = Utils.findRequiredViewAsType(view, R.id.count, "field 'count'", TextView.class);
    holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    holder.top = Utils.findRequiredViewAsType(view, R.id.top, "field 'top'", TextView.class);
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
    ColumnDecorateContentAdapter.GallerieOneViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Nulling the fields means the holder no longer references its row views after unbind.
    holder.logo = null;
    holder.count = null;
    holder.title = null;
    holder.top = null;
    holder.merchant = null;
    holder.commentNum = null;
    holder.publishTime = null;
    holder.root = null;
    holder.excellent = null;
    holder.excellentLogo = null;
  }
}
