/*
 * Connects TakeCashFragment's four view fields to the views in its inflated layout and later
 * disconnects them. The constructor looks up each id with findRequiredViewAsType, which throws if
 * a view is missing or has the wrong type. unbind sets the same fields to null and can only
 * succeed once.
 */
package com.cylario.software.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.cylario.software.R;

public class TakeCashFragment_ViewBinding implements Unbinder {
  private TakeCashFragment target;

  @UiThread
  public TakeCashFragment_ViewBinding(TakeCashFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", RelativeLayout.class);
    target.noScriptText = Utils.findRequiredViewAsType(source, R.id.noScriptText, "field 'noScriptText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeCashFragment target = this.target;
    // target is cleared before the fields are set to null, so a second unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.noData = null;
    target.noScriptText = null;
  }
}
