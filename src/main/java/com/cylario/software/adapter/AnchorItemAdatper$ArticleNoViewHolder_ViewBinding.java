/*
 * Fills and later clears twelve view fields of an AnchorItemAdatper.ArticleNoViewHolder. Unlike
 * the album and single-image bindings in this package, it binds no logo view, so its layout does
 * not need R.id.logo for this binding to succeed. Construction looks up each id under the row view
 * and stores the typed result. unbind drops all twelve references, and it may run only once per
 * instance.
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

public class AnchorItemAdatper$ArticleNoViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind relies on this to reject a second call.
   */
  private AnchorItemAdatper.ArticleNoViewHolder target;

  /**
   * Runs on the UI thread. A missing id or a wrong view type stops construction with an exception,
   * so a holder is never left partly bound without an error.
   */
  @UiThread
  public AnchorItemAdatper$ArticleNoViewHolder_ViewBinding(
      AnchorItemAdatper.ArticleNoViewHolder target, View view) {
    this.target = target;

    // head and clickable_zone must both be ConstraintLayout instances. Any other view class at
    // these ids fails the cast check inside findRequiredViewAsType.
    target.head = Utils.findRequiredViewAsType(view, R.id.head, "field 'head'", ConstraintLayout.class);
    target.clickable_zone = Utils.findRequiredViewAsType(view, R.id.clickable_zone, "field 'clickable_zone'", ConstraintLayout.class);
    target.anchor_title = Utils.findRequiredViewAsType(view, R.id.anchor_title, "field 'anchor_title'", TextView.class);
    target.head_logo = Utils.findRequiredViewAsType(view, R.id.head_logo, "field 'head_logo'", SimpleDraweeView.class);
    target.attention = Utils.findRequiredViewAsType(view, R.id.attention, "field 'attention'", TextView.class);
    target.special = Utils.findRequiredViewAsType(view, R.id.special, "field 'special'", TextView.class);
    target.merchant = Utils.findRequiredViewAsType(view, R.id.merchant, "field 'merchant'", TextView.class);
    target.episodes = Utils.findRequiredViewAsType(view, R.id.episodes, "field 'episodes'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(view, R.id.comments, "field 'comments'", TextView.class);
    target.plays_or_reads = Utils.findRequiredViewAsType(view, R.id.plays_or_reads, "field 'plays_or_reads'", TextView.class);
    target.time = Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorItemAdatper.ArticleNoViewHolder target = this.target;
    // Calling unbind twice reaches this line with null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first; the field clearing below goes through the local variable.
    this.target = null;

    // Keep this list in step with the constructor. A field bound above but missing here would keep
    // its view reachable after unbind.
    target.head = null;
    target.clickable_zone = null;
    target.anchor_title = null;
    target.head_logo = null;
    target.attention = null;
    target.special = null;
    target.merchant = null;
    target.episodes = null;
    target.comments = null;
    target.plays_or_reads = null;
    target.time = null;
    target.title = null;
  }
}
