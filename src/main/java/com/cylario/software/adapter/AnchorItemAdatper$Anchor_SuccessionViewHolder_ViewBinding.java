/*
 * Binds four views of an AnchorItemAdatper.Anchor_SuccessionViewHolder by resource id and clears
 * them on unbind. The constructor must come first, and unbind may be called only once.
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

public class AnchorItemAdatper$Anchor_SuccessionViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind. The null value is the marker that the
   * bindings are gone.
   */
  private AnchorItemAdatper.Anchor_SuccessionViewHolder target;

  @UiThread
  public AnchorItemAdatper$Anchor_SuccessionViewHolder_ViewBinding(
      AnchorItemAdatper.Anchor_SuccessionViewHolder target, View view) {
    this.target = target;

    // Throws IllegalStateException if anchorName is missing under view or is not a TextView. logo
    // below must likewise be a SimpleDraweeView.
    target.anchorName = Utils.findRequiredViewAsType(view, R.id.anchorName, "field 'anchorName'", TextView.class);
    target.attention = Utils.findRequiredViewAsType(view, R.id.attention, "field 'attention'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(view, R.id.desc, "field 'desc'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(view, R.id.logo, "field 'logo'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorItemAdatper.Anchor_SuccessionViewHolder target = this.target;
    // Guards against a double unbind, which fails loudly here rather than passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.anchorName = null;
    target.attention = null;
    target.desc = null;
    target.logo = null;
  }
}
