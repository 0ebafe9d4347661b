/*
 * Binds thirteen child views of an AnchorItemAdatper.ArticleOneViewHolder by resource id and
 * releases them in unbind. It covers the same fields as the album binding, including a single
 * SimpleDraweeView at R.id.logo, and looks them up in a slightly different order. The required
 * order of calls is construction, then at most one unbind. Any later unbind throws.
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

public class AnchorItemAdatper$ArticleOneViewHolder_ViewBinding implements Unbinder {
  /**
   * The bound holder. Its nulling in unbind is the single record that bindings were cleared.
   */
  private AnchorItemAdatper.ArticleOneViewHolder target;

  /**
   * Runs on the UI thread. Each of the thirteen ids must be present under view with a matching
   * type, or the constructor throws before returning.
   */
  @UiThread
  public AnchorItemAdatper$ArticleOneViewHolder_ViewBinding(
      AnchorItemAdatper.ArticleOneViewHolder target, View view) {
    this.target = target;

    target.head = Utils.findRequiredViewAsType(view, R.id.head, "field 'head'", ConstraintLayout.class);
    target.clickable_zone = Utils.findRequiredViewAsType(view, R.id.clickable_zone, "field 'clickable_zone'", ConstraintLayout.class);
    target.anchor_title = Utils.findRequiredViewAsType(view, R.id.anchor_title, "field 'anchor_title'", TextView.class);
    // head_logo and logo must be SimpleDraweeView instances. A plain ImageView at either id fails
    // the type check and throws.
    target.head_logo = Utils.findRequiredViewAsType(view, R.id.head_logo, "field 'head_logo'", SimpleDraweeView.class);
    target.attention = Utils.findRequiredViewAsType(view, R.id.attention, "field 'attention'", TextView.class);
    target.special = Utils.findRequiredViewAsType(view, R.id.special, "field 'special'", TextView.class);
    target.merchant = Utils.findRequiredViewAsType(view, R.id.merchant, "field 'merchant'", TextView.class);
    target.episodes = Utils.findRequiredViewAsType(view, R.id.episodes, "field 'episodes'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(view, R.id.comments, "field 'comments'", TextView.class);
    target.plays_or_reads = Utils.findRequiredViewAsType(view, R.id.plays_or_reads, "field 'plays_or_reads'", TextView.class);
    target.time = Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(view, R.id.logo, "field 'logo'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorItemAdatper.ArticleOneViewHolder target = this.target;
    // The null check turns a repeated unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the rest of the method uses only the local copy.
    this.target = null;

    // Releases all thirteen views set in the constructor. Adding a bound field above without
    // clearing it here would leave that view referenced after unbind.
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
    target.logo = null;
  }
}
