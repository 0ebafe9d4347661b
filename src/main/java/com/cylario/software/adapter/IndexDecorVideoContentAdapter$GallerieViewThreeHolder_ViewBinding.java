/*
 * Resolves twelve views under a source view into the fields of an
 * IndexDecorVideoContentAdapter.GallerieViewThreeHolder and later clears those fields. The field
 * set matches the ArticleViewThreeHolder binding one for one, including the three images pic1 to
 * pic3 and no layout field. Construction binds everything. unbind() may follow once; a second call
 * throws.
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

public class IndexDecorVideoContentAdapter$GallerieViewThreeHolder_ViewBinding implements Unbinder {
  /**
   * Holds the target until unbind(); null afterwards.
   */
  private IndexDecorVideoContentAdapter.GallerieViewThreeHolder viewHolder;

  /**
   * UI-thread only. Lookups run top to bottom, so if one id is absent, the fields above it are
   * already set and the rest stay unset.
   */
  @UiThread
  public IndexDecorVideoContentAdapter$GallerieViewThreeHolder_ViewBinding(
      IndexDecorVideoContentAdapter.GallerieViewThreeHolder viewHolder, View source) {
    this.viewHolder = viewHolder;
    viewHolder.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    viewHolder.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", TextView.class);
    viewHolder.pic1 = Utils.findRequiredViewAsType(source, R.id.pic1, "field 'pic1'", SimpleDraweeView.class);
    viewHolder.pic2 = Utils.findRequiredViewAsType(source, R.id.pic2, "field 'pic2'", SimpleDraweeView.class);
    viewHolder.pic3 = Utils.findRequiredViewAsType(source, R.id.pic3, "field 'pic3'", SimpleDraweeView.class);
    viewHolder.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    viewHolder.merchant = Utils.findRequiredViewAsType(source, R.id.merchant, "field 'merchant'", TextView.class);
    viewHolder.commentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'commentNum'", TextView.class);
    viewHolder.publishTime = Utils.findRequiredViewAsType(source, R.id.publishTime, "field 'publishTime'", TextView.class);
    // root must be a LinearLayout here, while the excellent container must be a RelativeLayout.
    viewHolder.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    viewHolder.excellent = Utils.findRequiredViewAsType(source, R.id.excellent, "field 'excellent'", RelativeLayout.class);
    viewHolder.excellentLogo = Utils.findRequiredViewAsType(source, R.id.excellentLogo, "field 'excellentLogo'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexDecorVideoContentAdapter.GallerieViewThreeHolder viewHolder = this.viewHolder;
    if (viewHolder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Marks this binding as spent, so any further unbind() call fails at the check above.
    this.viewHolder = null;

    // Clears every field set in the constructor, from title through excellentLogo.
    viewHolder.title = null;
    viewHolder.top = null;
    viewHolder.pic1 = null;
    viewHolder.pic2 = null;
    viewHolder.pic3 = null;
    viewHolder.count = null;
    viewHolder.merchant = null;
    viewHolder.commentNum = null;
    viewHolder.publishTime = null;
    viewHolder.root = null;
    viewHolder.excellent = null;
    viewHolder.excellentLogo = null;
  }
}
