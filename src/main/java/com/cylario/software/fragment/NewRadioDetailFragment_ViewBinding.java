/*
 * Finds each of NewRadioDetailFragment's views in source by id and writes it into the fragment's
 * fields, failing at once if a view is missing or has the wrong type. Four views also get a
 * debounced click listener that calls target.OnViewClick, and those four are kept here so unbind
 * can remove their listeners. unbind may run only once: it nulls the fragment's fields, then the
 * listeners, and a second call throws.
 */
package com.cylario.software.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cylario.software.R;
import com.cylario.software.customview.FontIconView;
import com.cylario.software.customview.ObservableScrollView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds NewRadioDetailFragment's seventeen views and routes the four clickable ones to
 * OnViewClick through debounced listeners.
 */
public class NewRadioDetailFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to detect a second call.
   */
  private NewRadioDetailFragment target;

  /**
   * Kept only so unbind can clear their click listeners after the fragment's fields are nulled.
   */
  private View channelCardView;
  private View playView;
  private View channelCardCloseView;
  private View channelShareView;

  /**
   * Must run on the main thread. Every lookup is required, so a layout lacking any id throws
   * IllegalStateException, and the fields bound before that point stay set.
   */
  @UiThread
  public NewRadioDetailFragment_ViewBinding(final NewRadioDetailFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, which is found once untyped so the same object can be cast
    // into the field and given a listener.
    View view;
    target.channel_logo = Utils.findRequiredViewAsType(source, R.id.channel_logo, "field 'channel_logo'", SimpleDraweeView.class);
    // The description string only goes into the error message when the id is missing.
    view = Utils.findRequiredView(source, R.id.channel_card, "field 'channel_card' and method 'OnViewClick'");
    // castView throws if the view is not a TextView, and the message names the field.
    target.channel_card = Utils.castView(view, R.id.channel_card, "field 'channel_card'", TextView.class);
    channelCardView = view;
    // Butter Knife's debouncing listener passes one click and ignores further clicks until the
    // main thread runs its re-enable post, so a double tap calls OnViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four listeners call the same method, so OnViewClick must tell the views apart by
        // p0's id.
        target.OnViewClick(p0);
      }
    });
    target.channel_title = Utils.findRequiredViewAsType(source, R.id.channel_title, "field 'channel_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play, "field 'play' and method 'OnViewClick'");
    target.play = Utils.castView(view, R.id.play, "field 'play'", FontIconView.class);
    playView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    target.channel_background = Utils.findRequiredViewAsType(source, R.id.channel_background, "field 'channel_background'", SimpleDraweeView.class);
    target.channel_recommond = Utils.findRequiredViewAsType(source, R.id.channel_recommond, "field 'channel_recommond'", RecyclerView.class);
    target.selectChannelLayout = Utils.findRequiredViewAsType(source, R.id.selectChannelLayout, "field 'selectChannelLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.channel_card_close, "field 'channel_card_close' and method 'OnViewClick'");
    target.channel_card_close = Utils.castView(view, R.id.channel_card_close, "field 'channel_card_close'", FontIconView.class);
    channelCardCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.channel_share, "field 'channel_share' and method 'OnViewClick'");
    target.channel_share = Utils.castView(view, R.id.channel_share, "field 'channel_share'", FontIconView.class);
    channelShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnViewClick(p0);
      }
    });
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
    target.programList = Utils.findRequiredViewAsType(source, R.id.programList, "field 'programList'", ListView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.yesterday = Utils.findRequiredViewAsType(source, R.id.yesterday, "field 'yesterday'", RadioButton.class);
    target.today = Utils.findRequiredViewAsType(source, R.id.today, "field 'today'", RadioButton.class);
    target.tomorrow = Utils.findRequiredViewAsType(source, R.id.tomorrow, "field 'tomorrow'", RadioButton.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The field name differs from the layout id, so the lookup uses
    // tvandradio_fragment_scrollview.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.tvandradio_fragment_scrollview, "field 'scrollView'", ObservableScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRadioDetailFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any repeat call.
    this.target = null;

    target.channel_logo = null;
    target.channel_card = null;
    target.channel_title = null;
    target.play = null;
    target.channel_background = null;
    target.channel_recommond = null;
    target.selectChannelLayout = null;
    target.channel_card_close = null;
    target.channel_share = null;
    target.contentLayout = null;
    target.programList = null;
    target.radioGroup = null;
    target.yesterday = null;
    target.today = null;
    target.tomorrow = null;
    target.refreshLayout = null;
    target.scrollView = null;

    // The listeners capture target, so removing them stops the kept views from reaching the
    // fragment after unbind.
    channelCardView.setOnClickListener(null);
    channelCardView = null;
    playView.setOnClickListener(null);
    playView = null;
    channelCardCloseView.setOnClickListener(null);
    channelCardCloseView = null;
    channelShareView.setOnClickListener(null);
    channelShareView = null;
  }
}
