/*
 * Binds the four view fields of IntegralAdapter.MyViewHolder to child views found by id in the
 * given root view, and clears them again. The constructor fills every field. unbind then nulls
 * them and the stored target, so binding and unbinding pair up once per instance.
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
import com.cylario.software.customview.FontIconView;

public class IntegralAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private IntegralAdapter.MyViewHolder target;

  @UiThread
  public IntegralAdapter$MyViewHolder_ViewBinding(IntegralAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the root or the
    // view has a different type.
    target.fv_rv_integral = Utils.findRequiredViewAsType(source, R.id.fv_rv_integral, "field 'fv_rv_integral'", FontIconView.class);
    target.tv_rv_integral = Utils.findRequiredViewAsType(source, R.id.tv_rv_integral, "field 'tv_rv_integral'", TextView.class);
    target.iv_rv_integral = Utils.findRequiredViewAsType(source, R.id.iv_rv_integral, "field 'iv_rv_integral'", SimpleDraweeView.class);
    target.type_integral = Utils.findRequiredViewAsType(source, R.id.type_integral, "field 'type_integral'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralAdapter.MyViewHolder target = this.target;
    // Because target was nulled by the first call, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fv_rv_integral = null;
    target.tv_rv_integral = null;
    target.iv_rv_integral = null;
    target.type_integral = null;
  }
}
