/*
 * Connects TvAndRadioFragment's indicator, pager and its two layouts to the views in its inflated
 * layout by id, and later disconnects them. Each lookup uses findRequiredViewAsType, which throws
 * if the view is missing or has a different type. unbind sets those four fields to null and may be
 * called only once.
 */
package com.cylario.software.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.kcrason.dynamicpagerindicatorlibrary.DynamicPagerIndicator;
import com.cylario.software.R;
import com.cylario.software.customview.CanConctrolViewPager;

public class TvAndRadioFragment_ViewBinding implements Unbinder {
  private TvAndRadioFragment target;

  @UiThread
  public TvAndRadioFragment_ViewBinding(TvAndRadioFragment target, View source) {
    this.target = target;

    target.tvRadio_CustomPagerIndicator = Utils.findRequiredViewAsType(source, R.id.TvRadio_CustomPagerIndicator, "field 'tvRadio_CustomPagerIndicator'", DynamicPagerIndicator.class);
    target.tvRadio_ViewPager = Utils.findRequiredViewAsType(source, R.id.TvRadio_ViewPager, "field 'tvRadio_ViewPager'", CanConctrolViewPager.class);
    target.dataLayout = Utils.findRequiredViewAsType(source, R.id.dataLayout, "field 'dataLayout'", LinearLayout.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'noDataLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TvAndRadioFragment target = this.target;
    // target is cleared before the fields are set to null, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRadio_CustomPagerIndicator = null;
    target.tvRadio_ViewPager = null;
    target.dataLayout = null;
    target.noDataLayout = null;
  }
}
