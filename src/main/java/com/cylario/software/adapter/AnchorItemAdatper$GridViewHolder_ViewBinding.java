/*
 * Binds the three views of an AnchorItemAdatper.GridViewHolder (logo, title and attention) by
 * resource id, and nulls them again on unbind. unbind may run only once.
 */
package com.cylario.software.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;

public class AnchorItemAdatper$GridViewHolder_ViewBinding implements Unbinder {
  private AnchorItemAdatper.GridViewHolder target;

  @UiThread
  public AnchorItemAdatper$GridViewHolder_ViewBinding(AnchorItemAdatper.GridViewHolder target,
      View view) {
    this.target = target;

    // Throws IllegalStateException if logo is missing or is not a SimpleDraweeView. title and
    // attention must be TextView instances.
    target.logo = Utils.findRequiredViewAsType(view, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    target.attention = Utils.findRequiredViewAsType(view, R.id.attention, "field 'attention'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorItemAdatper.GridViewHolder target = this.target;
    // Rejects a repeated unbind, since this.target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.title = null;
    target.attention = null;
  }
}
