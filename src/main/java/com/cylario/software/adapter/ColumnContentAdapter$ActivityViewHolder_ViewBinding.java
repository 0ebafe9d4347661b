/*
 * Connects an ActivityViewHolder to the child views of one item view and later lets go of them.
 * The constructor finds eleven views by resource id, checks the type of each and stores it in a
 * holder field. The unbind method first drops the binding's own reference and then sets each of
 * those fields back to null. Each call is meant to run once, constructor first, because a second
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

public class ColumnContentAdapter$ActivityViewHolder_ViewBinding implements Unbinder {
  /**
   * This is non-null only from construction until unbind. Unbind sets it back to null, and that is
   * how it notices a repeated call.
   */
  private ColumnContentAdapter.ActivityViewHolder holder;

  /**
   * Call this on the main thread. Each lookup throws IllegalStateException if view has no child
   * with that id, or if the child is not of the given class. The quoted field name is put into
   * that message, so a missing view is reported by field.
   */
  @UiThread
  public ColumnContentAdapter$ActivityViewHolder_ViewBinding(ColumnContentAdapter.ActivityViewHolder holder, View view) {
    this.holder = holder;
    holder.excellentLogo = Utils.findRequiredViewAsType(view, R.id.excellentLogo, "field 'excellentLogo'", SimpleDraweeView.class);
    holder.excellent = Utils.findRequiredViewAsType(view, R.id.excellent, "field 'excellent'", RelativeLayout.class);
    holder.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    holder.logo = Utils.findRequiredViewAsType(view, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    holder.count = Utils.findRequiredViewAsType(view, R.id.count, "field 'count'", TextView.class);
    holder.top = Utils.findRequiredViewAsType(view, R.id.top, "field 'top'", TextView.class);
    holder.activity = Utils.findRequiredViewAsType(view, R.id.activity, "field 'activity'", TextView.class);
    holder.merchant = Utils.findRequiredViewAsType(view, R.id.merchant, "field 'merchant'", TextView.class);
    holder.publishTime = Utils.findRequiredViewAsType(view, R.id.publishTime, "field 'publishTime'", TextView.class);
    holder.commentNum = Utils.findRequiredViewAsType(view, R.id.commentNum, "field 'commentNum'", TextView.class);
    holder.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnContentAdapter.ActivityViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The holder is kept in a local and this field is cleared before any field is nulled, so a
    // second call fails at the check above. The fields nulled below must stay the same set the
    // constructor assigns, or a view reference will outlive unbind.
    this.holder = null;

    holder.excellentLogo = null;
    holder.excellent = null;
    holder.title = null;
    holder.logo = null;
    holder.count = null;
    holder.top = null;
    holder.activity = null;
    holder.merchant = null;
    holder.publishTime = null;
    holder.commentNum = null;
    holder.root = null;
  }
}
