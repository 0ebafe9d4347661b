/*
 * Attaches nine views from a row layout to the fields of an
 * IndexDecorVideoContentAdapter.AudioViewHolder and detaches them on request. The constructor
 * looks each view up by id beneath source and casts it. unbind() sets those nine fields, and the
 * stored holder, back to null. Calls must come in this order: construct first, then unbind() at
 * most once.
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

public class IndexDecorVideoContentAdapter$AudioViewHolder_ViewBinding implements Unbinder {
  /**
   * Set once in the constructor and cleared by unbind().
   */
  private IndexDecorVideoContentAdapter.AudioViewHolder viewHolder;

  /**
   * If an id is absent from source, or is bound to a view of another class, the lookup that hits
   * it throws IllegalStateException.
   */
  @UiThread
  public IndexDecorVideoContentAdapter$AudioViewHolder_ViewBinding(
      IndexDecorVideoContentAdapter.AudioViewHolder viewHolder, View source) {
    this.viewHolder = viewHolder;
    viewHolder.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    viewHolder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    viewHolder.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", TextView.class);
    viewHolder.merchant = Utils.findRequiredViewAsType(source, R.id.merchant, "field 'merchant'", TextView.class);
    viewHolder.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
    viewHolder.publishTime = Utils.findRequiredViewAsType(source, R.id.publishTime, "field 'publishTime'", TextView.class);
    viewHolder.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    viewHolder.excellent = Utils.findRequiredViewAsType(source, R.id.excellent, "field 'excellent'", RelativeLayout.class);
    viewHolder.excellentLogo = Utils.findRequiredViewAsType(source, R.id.excellentLogo, "field 'excellentLogo'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Null here means unbind() already ran, which the next line turns into an exception.
    IndexDecorVideoContentAdapter.AudioViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    viewHolder.logo = null;
    viewHolder.title = null;
    viewHolder.top = null;
    viewHolder.merchant = null;
    viewHolder.commentNum = null;
    viewHolder.publishTime = null;
    viewHolder.root = null;
    viewHolder.excellent = null;
    viewHolder.excellentLogo = null;
  }
}
