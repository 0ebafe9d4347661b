/*
 * Fills a GallerieOneViewHolder's fields from one item view and releases them on unbind. Ten views
 * are looked up by id and checked for type, including a single logo image and a count label. The
 * constructor assigns them, and unbind drops the holder reference and then each field. Unbind runs
 * once, after construction, and a repeat throws.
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

public class ColumnContentAdapter$GallerieOneViewHolder_ViewBinding implements Unbinder {
  /**
   * This is null once the binding is cleared, and unbind's check depends on that.
   */
  private ColumnContentAdapter.GallerieOneViewHolder holder;

  /**
   * Must run on the main thread. Each lookup throws IllegalStateException when the id is missing
   * or the view is not of the stated class, and the quoted field name goes into the error.
   */
  @UiThread
  public ColumnContentAdapter$GallerieOneViewHolder_ViewBinding(ColumnContentAdapter.GallerieOneViewHolder holder,
      View view) {
    this.holder = holder;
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
    ColumnContentAdapter.GallerieOneViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling this before the fields makes a second unbind throw. The ten fields nulled below
    // match the constructor's assignments and should stay in step with them.
    this.holder = null;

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
