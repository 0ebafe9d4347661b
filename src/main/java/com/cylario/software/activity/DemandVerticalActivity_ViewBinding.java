/*
 * Connects DemandVerticalActivity's annotated fields to the views in its layout and wires the
 * clickable ones to onViewClicked, following the ButterKnife binding pattern that ButterKnife.bind
 * locates by class name. The constructor looks up each required view, checks its type, assigns it
 * to the activity field and, for clickable ids, keeps the view and installs a debouncing listener
 * that forwards to the activity. unbind reverses this by clearing every field and listener; it may
 * run only once, since the cleared target marks the bindings as gone.
 */
package com.cylario.software.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerPortraitView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cylario.software.R;
import com.cylario.software.customview.FontIconView_live;

public class DemandVerticalActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which also serves as the marker that the bindings have already been
   * cleared.
   */
  private DemandVerticalActivity target;

  /**
   * Each clickable view is kept here so that unbind can remove the listener it was given.
   */
  private View backView;
  private View playView;
  private View userView;
  private View likeView;
  private View commentView;
  private View shareView;
  private View commentBottomView;

  @UiThread
  public DemandVerticalActivity_ViewBinding(final DemandVerticalActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, using this description in the
    // error message.
    view = Utils.findRequiredView(source, R.id.demand_vertical_iv_back, "field 'demand_vertical_iv_back' and method 'onViewClicked'");
    // castView fails when the found view is not a FontIconView_live, so a layout type change shows
    // up at bind time.
    target.demand_vertical_iv_back = Utils.castView(view, R.id.demand_vertical_iv_back, "field 'demand_vertical_iv_back'", FontIconView_live.class);
    backView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before forwarding them, in
    // addition to the ClickUtils check inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.demand_vertical_play, "field 'demand_vertical_play' and method 'onViewClicked'");
    target.demand_vertical_play = Utils.castView(view, R.id.demand_vertical_play, "field 'demand_vertical_play'", FontIconView_live.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.demand_vertical_iv_user, "field 'demand_vertical_iv_user' and method 'onViewClicked'");
    target.demand_vertical_iv_user = Utils.castView(view, R.id.demand_vertical_iv_user, "field 'demand_vertical_iv_user'", SimpleDraweeView.class);
    userView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.demand_vertical_iv_like, "field 'demand_vertical_iv_like' and method 'onViewClicked'");
    target.demand_vertical_iv_like = Utils.castView(view, R.id.demand_vertical_iv_like, "field 'demand_vertical_iv_like'", FontIconView_live.class);
    likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and type-checked in one call and get no listener.
    target.demand_vertical_tv_like = Utils.findRequiredViewAsType(source, R.id.demand_vertical_tv_like, "field 'demand_vertical_tv_like'", TextView.class);
    view = Utils.findRequiredView(source, R.id.demand_vertical_iv_comment, "field 'demand_vertical_iv_comment' and method 'onViewClicked'");
    target.demand_vertical_iv_comment = Utils.castView(view, R.id.demand_vertical_iv_comment, "field 'demand_vertical_iv_comment'", FontIconView_live.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.demand_vertical_tv_comment = Utils.findRequiredViewAsType(source, R.id.demand_vertical_tv_comment, "field 'demand_vertical_tv_comment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.demand_vertical_iv_share, "field 'demand_vertical_iv_share' and method 'onViewClicked'");
    target.demand_vertical_iv_share = Utils.castView(view, R.id.demand_vertical_iv_share, "field 'demand_vertical_iv_share'", FontIconView_live.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.demand_vertical_tv_share = Utils.findRequiredViewAsType(source, R.id.demand_vertical_tv_share, "field 'demand_vertical_tv_share'", FontIconView_live.class);
    target.lv_live_video = Utils.findRequiredViewAsType(source, R.id.lv_live_video, "field 'lv_live_video'", LinearLayout.class);
    target.lv_live = Utils.findRequiredViewAsType(source, R.id.lv_live, "field 'lv_live'", LinearLayout.class);
    target.demand_vertical_tv_User = Utils.findRequiredViewAsType(source, R.id.demand_vertical_tv_User, "field 'demand_vertical_tv_User'", TextView.class);
    target.demand_vertical_tv_time = Utils.findRequiredViewAsType(source, R.id.demand_vertical_tv_time, "field 'demand_vertical_tv_time'", TextView.class);
    target.demand_vertical_tv_title = Utils.findRequiredViewAsType(source, R.id.demand_vertical_tv_title, "field 'demand_vertical_tv_title'", TextView.class);
    target.demand_vertical_progressbar = Utils.findRequiredViewAsType(source, R.id.demand_vertical_progressbar, "field 'demand_vertical_progressbar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.demand_vertical_tv_comment_bottom, "field 'demand_vertical_tv_comment_bottom' and method 'onViewClicked'");
    target.demand_vertical_tv_comment_bottom = Utils.castView(view, R.id.demand_vertical_tv_comment_bottom, "field 'demand_vertical_tv_comment_bottom'", TextView.class);
    commentBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The player and the error layout are plain required views; the activity relies on both being
    // non-null until unbind or its own release.
    target.aliyunVodPlayerPortraitView = Utils.findRequiredViewAsType(source, R.id.demand_vertical_player, "field 'aliyunVodPlayerPortraitView'", AliyunVodPlayerPortraitView.class);
    target.networkError = Utils.findRequiredViewAsType(source, R.id.networkError, "field 'networkError'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DemandVerticalActivity target = this.target;
    // A second call fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.demand_vertical_iv_back = null;
    target.demand_vertical_play = null;
    target.demand_vertical_iv_user = null;
    target.demand_vertical_iv_like = null;
    target.demand_vertical_tv_like = null;
    target.demand_vertical_iv_comment = null;
    target.demand_vertical_tv_comment = null;
    target.demand_vertical_iv_share = null;
    target.demand_vertical_tv_share = null;
    target.lv_live_video = null;
    target.lv_live = null;
    target.demand_vertical_tv_User = null;
    target.demand_vertical_tv_time = null;
    target.demand_vertical_tv_title = null;
    target.demand_vertical_progressbar = null;
    target.demand_vertical_tv_comment_bottom = null;
    target.aliyunVodPlayerPortraitView = null;
    target.networkError = null;

    // Removing the listeners drops the views' references to the forwarding objects, which hold the
    // activity.
    backView.setOnClickListener(null);
    backView = null;
    playView.setOnClickListener(null);
    playView = null;
    userView.setOnClickListener(null);
    userView = null;
    likeView.setOnClickListener(null);
    likeView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    commentBottomView.setOnClickListener(null);
    commentBottomView = null;
  }
}
