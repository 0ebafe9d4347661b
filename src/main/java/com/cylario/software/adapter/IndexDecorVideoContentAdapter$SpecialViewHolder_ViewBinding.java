/*
 * Fills the eleven view fields of an IndexDecorVideoContentAdapter.SpecialViewHolder from a row's
 * view tree and empties them again. It binds the same specialIcon as the SpecialBigViewHolder
 * binding. It differs by using a LinearLayout root and by adding top, excellent and excellentLogo.
 * The constructor does all lookups eagerly. unbind() nulls every field and its own holder
 * reference, and can succeed only once per instance.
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

public class IndexDecorVideoContentAdapter$SpecialViewHolder_ViewBinding implements Unbinder {
  /**
   * Target holder; non-null only between construction and unbind().
   */
  private IndexDecorVideoContentAdapter.SpecialViewHolder viewHolder;

  @UiThread
  public IndexDecorVideoContentAdapter$SpecialViewHolder_ViewBinding(
      IndexDecorVideoContentAdapter.SpecialViewHolder viewHolder, View source) {
    this.viewHolder = viewHolder;
    viewHolder.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    viewHolder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    viewHolder.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", TextView.class);
    // specialIcon must be a TextView. The quoted string is what Butter Knife puts into the
    // exception message when this lookup fails.
    viewHolder.specialIcon = Utils.findRequiredViewAsType(source, R.id.specialIcon, "field 'specialIcon'", TextView.class);
    viewHolder.merchant = Utils.findRequiredViewAsType(source, R.id.merchant, "field 'merchant'", TextView.class);
    viewHolder.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
    viewHolder.publishTime = Utils.findRequiredViewAsType(source, R.id.publishTime, "field 'publishTime'", TextView.class);
    viewHolder.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    viewHolder.excellent = Utils.findRequiredViewAsType(source, R.id.excellent, "field 'excellent'", RelativeLayout.class);
    viewHolder.excellentLogo = Utils.findRequiredViewAsType(source, R.id.excellentLogo, "field 'excellentLogo'", SimpleDraweeView.class);
    viewHolder.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the field can be nulled and the holder still cleared.
    IndexDecorVideoContentAdapter.SpecialViewHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.viewHolder = null;

    // Every field assigned in the constructor is reset here, so any read of these fields after
    // unbind() yields null.
    viewHolder.logo = null;
    viewHolder.title = null;
    viewHolder.top = null;
    viewHolder.specialIcon = null;
    viewHolder.merchant = null;
    viewHolder.commentNum = null;
    viewHolder.publishTime = null;
    viewHolder.root = null;
    viewHolder.excellent = null;
    viewHolder.excellentLogo = null;
    viewHolder.layout = null;
  }
}
