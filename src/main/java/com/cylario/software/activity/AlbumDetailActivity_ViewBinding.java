/*
 * Connects the views of an album detail screen to fields of an AlbumDetailActivity and later
 * clears them. The constructor finds each view under the given root by its id and type and stores
 * it on the target activity. unbind then drops the target and nulls those same fields, and it may
 * succeed only once per binding.
 */
package com.cylario.software.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cylario.software.R;

public class AlbumDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks this binding as cleared.
   */
  private AlbumDetailActivity target;

  /**
   * Runs on the UI thread; each lookup fails if source lacks the id or the view has another class,
   * and the message names the field.
   */
  @UiThread
  public AlbumDetailActivity_ViewBinding(AlbumDetailActivity target, View source) {
    this.target = target;

    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", QMUITopBarLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", SimpleDraweeView.class);
    target.subscribe = Utils.findRequiredViewAsType(source, R.id.subscribe, "field 'subscribe'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.albumTitle = Utils.findRequiredViewAsType(source, R.id.albumTitle, "field 'albumTitle'", TextView.class);
    target.tabPageIndicator = Utils.findRequiredViewAsType(source, R.id.tabPageIndicator, "field 'tabPageIndicator'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumDetailActivity target = this.target;
    // A second call throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field keeps the activity from holding these views after unbinding.
    target.activityTitle = null;
    target.logo = null;
    target.head = null;
    target.subscribe = null;
    target.viewPager = null;
    target.name = null;
    target.albumTitle = null;
    target.tabPageIndicator = null;
  }
}
