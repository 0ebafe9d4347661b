/*
 * Binds the banner and root widgets of ColumnDecorateContentAdapter.BannerViewHolder from a row
 * view, and clears both in unbind, which may run once.
 */
package com.cylario.software.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cylario.software.R;
import com.cylario.software.customview.BannerView;

public class ColumnDecorateContentAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private ColumnDecorateContentAdapter.BannerViewHolder holder;

  @UiThread
  public ColumnDecorateContentAdapter$BannerViewHolder_ViewBinding(ColumnDecorateContentAdapter.BannerViewHolder holder,
      View view) {
    this.holder = holder;

    holder.banner = Utils.findRequiredViewAsType(view, R.id.banner, "field 'banner'", BannerView.class);
    // Here root is expected as a RelativeLayout, whereas the other holders in this adapter take
    // root as a LinearLayout. A mismatch throws IllegalStateException.
    holder.root = Utils.findRequiredViewAsType(view, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColumnDecorateContentAdapter.BannerViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.banner = null;
    holder.root = null;
  }
}
