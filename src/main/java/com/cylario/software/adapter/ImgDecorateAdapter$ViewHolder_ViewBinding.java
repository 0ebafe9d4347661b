/*
 * Connects an ImgDecorateAdapter.ViewHolder to its row view. The constructor looks up the two
 * required views by id and stores them in the holder's fields. Later, unbind clears those fields
 * and the stored target.
 */
package com.cylario.software.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;

public class ImgDecorateAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImgDecorateAdapter.ViewHolder target;

  @UiThread
  public ImgDecorateAdapter$ViewHolder_ViewBinding(ImgDecorateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.img_item = Utils.findRequiredViewAsType(source, R.id.img_item, "field 'img_item'", ConstraintLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImgDecorateAdapter.ViewHolder target = this.target;
    // Because target is nulled on the first call, a second unbind throws, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_item = null;
    target.logo = null;
  }
}
