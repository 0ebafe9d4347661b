/*
 * Binds a GallerieViewThreeHolder to twelve views in one item view and later nulls them. Along
 * with the text labels, the root container and the excellent badge, it binds three separate image
 * views, pic1 to pic3. The constructor finds each by id and checks its class. Unbind forgets the
 * holder, then clears every field. The binding is single use: unbind after construction, and never
 * twice.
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

public class ColumnContentAdapter$GallerieViewThreeHolder_ViewBinding implements Unbinder {
  /**
   * This is non-null while bound. Unbind resets it and uses that null to reject any later call.
   */
  private ColumnContentAdapter.GallerieViewThreeHolder holder;

  /**
   * Call this on the UI thread. Each findRequiredViewAsType throws IllegalStateException if view
   * has no such id or the view is of another class. The quoted field names the failing binding.
   */
  @UiThread
  public ColumnContentAdapter$GallerieViewThreeHolder_ViewBinding(ColumnContentAdapter.GallerieViewThreeHolder holder,
      View view) {
    this.holder = holder;
    holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    holder.top = Utils.findRequiredViewAsType(view, R.id.top, "field 'top'", TextView.class);
    // Each of the three pictures needs its own id in the item layout, or construction fails at
    // that line.
    holder.pic1 = Utils.findRequiredViewAsType(view, R.id.pic1, "field 'pic1'", SimpleDraweeView.class);
    holder.pic2 = Utils.findRequiredViewAsType(view, R.id.pic2, "field 'pic2'", SimpleDraweeView.class);
    holder.pic3 = Utils.findRequiredViewAsType(view, R.id.pic3, "field 'pic3'", SimpleDraweeView.class);
    holder.count = Utils.findRequiredViewAsType(view, R.id.count, "field 'count'", TextView.class);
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
    ColumnContentAdapter.GallerieViewThreeHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared first, so a repeated unbind throws at the null check. The twelve
    // fields below match the constructor one to one.
    this.holder = null;

    holder.title = null;
    holder.top = null;
    holder.pic1 = null;
    holder.pic2 = null;
    holder.pic3 = null;
    holder.count = null;
    holder.merchant = null;
    holder.commentNum = null;
    holder.publishTime = null;
    holder.root = null;
    holder.excellent = null;
    holder.excellentLogo = null;
  }
}
