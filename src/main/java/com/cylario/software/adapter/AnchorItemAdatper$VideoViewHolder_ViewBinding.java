/*
 * Connects one video row's holder to its row view. The constructor finds fourteen views by id, the
 * special row's thirteen plus the duration label, and stores each in the holder field of the same
 * name; unbind sets the same fourteen fields back to null. The holder's fields hold views only
 * between those two calls.
 */
package com.cylario.software.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;

/**
 * Binds the views of one video row to the fields of its holder and releases them again in unbind.
 * One instance serves one holder, and the target field doubles as the "still bound" flag.
 */
public class AnchorItemAdatper$VideoViewHolder_ViewBinding implements Unbinder {
  /**
   * The filled holder, or null once unbind has run; unbind uses this as its only guard.
   */
  private AnchorItemAdatper.VideoViewHolder target;

  @UiThread
  public AnchorItemAdatper$VideoViewHolder_ViewBinding(AnchorItemAdatper.VideoViewHolder target,
      View view) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, so the row layout has to
    // provide every id below with the given widget type; the quoted text is used only in that
    // error's message.
    target.head = Utils.findRequiredViewAsType(view, R.id.head, "field 'head'", ConstraintLayout.class);
    target.clickable_zone = Utils.findRequiredViewAsType(view, R.id.clickable_zone, "field 'clickable_zone'", ConstraintLayout.class);
    target.head_logo = Utils.findRequiredViewAsType(view, R.id.head_logo, "field 'head_logo'", SimpleDraweeView.class);
    target.anchor_title = Utils.findRequiredViewAsType(view, R.id.anchor_title, "field 'anchor_title'", TextView.class);
    target.attention = Utils.findRequiredViewAsType(view, R.id.attention, "field 'attention'", TextView.class);
    target.special = Utils.findRequiredViewAsType(view, R.id.special, "field 'special'", TextView.class);
    target.merchant = Utils.findRequiredViewAsType(view, R.id.merchant, "field 'merchant'", TextView.class);
    target.episodes = Utils.findRequiredViewAsType(view, R.id.episodes, "field 'episodes'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(view, R.id.comments, "field 'comments'", TextView.class);
    target.plays_or_reads = Utils.findRequiredViewAsType(view, R.id.plays_or_reads, "field 'plays_or_reads'", TextView.class);
    target.time = Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(view, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    // The one view this row has beyond the special row's set; a row layout without a duration
    // label cannot use this binding.
    target.duration = Utils.findRequiredViewAsType(view, R.id.duration, "field 'duration'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first, since the field is cleared before the holder's views are released.
    AnchorItemAdatper.VideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.clickable_zone = null;
    target.head_logo = null;
    target.anchor_title = null;
    target.attention = null;
    target.special = null;
    target.merchant = null;
    target.episodes = null;
    target.comments = null;
    target.plays_or_reads = null;
    target.time = null;
    target.title = null;
    target.logo = null;
    target.duration = null;
  }
}
