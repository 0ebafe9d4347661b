/*
 * Connects AnchorDetailActivity's view fields to views found by id under a given root view, and
 * sends clicks on the attention, more and organizationLayout views to the activity's single
 * onViewClicked method. The constructor does every lookup and wires the three click listeners.
 * unbind then clears the fields and removes those listeners. It works only once per instance and
 * only after the constructor has run, because the second call throws.
 */
package com.cylario.software.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.cylario.software.R;

public class AnchorDetailActivity_ViewBinding implements Unbinder {
  private AnchorDetailActivity target;

  /**
   * Holds the clickable view apart from target.attention, so unbind can still reach it to remove
   * its listener after the target's fields have been set to null.
   */
  private View attentionView;

  private View moreView;

  private View organizationLayoutView;

  @UiThread
  public AnchorDetailActivity_ViewBinding(final AnchorDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from the source view or the view has a
    // different type. The quoted text only names the field in that failure message.
    target.activityTitle = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activityTitle'", QMUITopBarLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", SimpleDraweeView.class);
    // The view is first fetched without a type so that the same reference can be cast into the
    // field, kept for unbind and given a listener. All three clickable views call onViewClicked,
    // so that method must tell them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.attention, "field 'attention' and method 'onViewClicked'");
    target.attention = Utils.castView(view, R.id.attention, "field 'attention'", TextView.class);
    attentionView = view;
    // The debouncing listener drops a second click that arrives before the previous click has been
    // handled, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", ImageView.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tabPageIndicator = Utils.findRequiredViewAsType(source, R.id.tabPageIndicator, "field 'tabPageIndicator'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    target.follows = Utils.findRequiredViewAsType(source, R.id.follows, "field 'follows'", TextView.class);
    target.likes = Utils.findRequiredViewAsType(source, R.id.likes, "field 'likes'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.organization = Utils.findRequiredViewAsType(source, R.id.organization, "field 'organization'", TextView.class);
    // Same pattern as attention and more: one lookup serves the field, the saved reference and the
    // listener.
    view = Utils.findRequiredView(source, R.id.organizationLayout, "field 'organizationLayout' and method 'onViewClicked'");
    target.organizationLayout = Utils.castView(view, R.id.organizationLayout, "field 'organizationLayout'", LinearLayout.class);
    organizationLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.anchorsLayout = Utils.findRequiredViewAsType(source, R.id.anchorsLayout, "field 'anchorsLayout'", LinearLayout.class);
    target.anchorLogo = Utils.findRequiredViewAsType(source, R.id.anchorLogo, "field 'anchorLogo'", SimpleDraweeView.class);
    target.anchors = Utils.findRequiredViewAsType(source, R.id.anchors, "field 'anchors'", LinearLayout.class);
    target.authentication = Utils.findRequiredViewAsType(source, R.id.authentication, "field 'authentication'", TextView.class);
    target.noData = Utils.findRequiredViewAsType(source, R.id.noData, "field 'noData'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorDetailActivity target = this.target;
    // A second unbind throws instead of doing nothing, so a repeated call shows up as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null stops the activity from keeping references to views of a layout
    // it no longer uses.
    target.activityTitle = null;
    target.logo = null;
    target.attention = null;
    target.more = null;
    target.tabPageIndicator = null;
    target.viewPager = null;
    target.count = null;
    target.follows = null;
    target.likes = null;
    target.desc = null;
    target.organization = null;
    target.organizationLayout = null;
    target.anchorsLayout = null;
    target.anchorLogo = null;
    target.anchors = null;
    target.authentication = null;
    target.noData = null;
    target.layout = null;

    // Each anonymous listener captures target, so removing the listeners drops the views' last
    // references back to the activity.
    attentionView.setOnClickListener(null);
    attentionView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    organizationLayoutView.setOnClickListener(null);
    organizationLayoutView = null;
  }
}
