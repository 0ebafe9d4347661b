/*
 * Binds the views of a live-stream portrait screen to fields of a LivePortraitActivity and routes
 * their clicks back to it, using the ButterKnife runtime helpers. The constructor looks up each
 * view by layout id inside the given root view, checks its type, and writes it into a field of the
 * target. A subset of those views also gets a click listener that forwards to the target's single
 * onViewClicked method, and each such view is kept in a private field here. unbind later undoes
 * both steps: it nulls the target's view fields and detaches every listener. It must run at most
 * once per binding, after the constructor has finished.
 */
package com.cylario.software.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.kaisengao.likeview.like.KsgLikeView;
import com.cylario.software.R;
import com.cylario.software.customview.FontIconView;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Owns the link between one activity instance and its view hierarchy from construction until
 * unbind; the activity reaches this object only through the Unbinder interface.
 */
public class LivePortraitActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; set in the constructor and set to null by unbind, which
   * is how a second unbind call is detected.
   */
  private LivePortraitActivity target;

  /**
   * Each private View field below holds a view that has a click listener, so unbind can remove
   * that listener later. Views that are only assigned to a target field get no such field here.
   */
  private View viewerNumberView;

  private View hotRangeView;

  private View inviteRangeView;

  private View moreMsgBtnView;

  private View chatBtnView;

  private View goodsView;

  private View inviteView;

  private View moreView;

  private View giftView;

  private View luckAwardView;

  private View passwordRedPacketView;

  private View closeView;

  private View phrase01View;

  private View phrase02View;

  private View phrase03View;

  private View close1View;

  private View panelView;

  private View fullCreenView;

  private View liveHotButtonView;

  private View headLayoutView;

  private View resumeClearScreenView;

  /**
   * Must run on the main thread, as the annotation states, because it reads views and attaches
   * listeners to them. Any required id that is missing from source, or a view of the wrong class,
   * makes the ButterKnife helpers throw, so the layout inflated into source must contain every id
   * used below.
   */
  @UiThread
  public LivePortraitActivity_ViewBinding(LivePortraitActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the view between the lookup and the listener setup,
    // and the value is copied into the matching private field before the next lookup overwrites
    // it.
    View view;
    // The description names both the field and the method because this one view serves both the
    // field assignment and the click binding. ButterKnife puts this text into the error it throws
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.viewerNumber, "field 'viewerNumber' and method 'onViewClicked'");
    // castView only checks and casts the view that was already found; a class mismatch, for
    // example a layout that declares a different widget under this id, fails here instead of later
    // in the activity.
    target.viewerNumber = Utils.castView(view, R.id.viewerNumber, "field 'viewerNumber'", TextView.class);
    viewerNumberView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so a
    // fast double tap reaches doClick once. The anonymous class captures the constructor's target
    // parameter, not the field, so it keeps calling the same activity even after unbind clears
    // this.target, until the listener itself is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every clickable view sends itself to the same method, so onViewClicked has to tell the
        // views apart from the passed view, typically by its id.
        target.onViewClicked(clicked);
      }
    });
    // Views that are only assigned use findRequiredViewAsType, which combines the lookup and the
    // type check in one call; no listener is set and no private field is kept for them.
    target.viewerContainer = Utils.findRequiredViewAsType(source, R.id.viewerContainer, "field 'viewerContainer'", LinearLayout.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.praiseNumber = Utils.findRequiredViewAsType(source, R.id.praiseNumber, "field 'praiseNumber'", TextView.class);
    // Same pattern as viewerNumber: find, cast, remember, attach a forwarding listener. Adding a
    // new clickable view requires the matching private field and the matching two lines in unbind.
    view = Utils.findRequiredView(source, R.id.hotRange, "field 'hotRange' and method 'onViewClicked'");
    target.hotRange = Utils.castView(view, R.id.hotRange, "field 'hotRange'", TextView.class);
    hotRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.inviteRange, "field 'inviteRange' and method 'onViewClicked'");
    target.inviteRange = Utils.castView(view, R.id.inviteRange, "field 'inviteRange'", LinearLayout.class);
    inviteRangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.smallRedPacket = Utils.findRequiredViewAsType(source, R.id.smallRedPacket, "field 'smallRedPacket'", ImageView.class);
    target.giftContainer = Utils.findRequiredViewAsType(source, R.id.giftContainer, "field 'giftContainer'", LinearLayout.class);
    // Bound with the platform SurfaceView type; the activity sees this view only as a SurfaceView.
    target.surface = Utils.findRequiredViewAsType(source, R.id.surface, "field 'surface'", SurfaceView.class);
    // The layout id uses underscores while the field uses camel case; the binding links them only
    // through this explicit pair, so a rename on either side must be made here too.
    target.chatMsgList = Utils.findRequiredViewAsType(source, R.id.chat_msg_list, "field 'chatMsgList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.more_msg_btn, "field 'moreMsgBtn' and method 'onViewClicked'");
    target.moreMsgBtn = Utils.castView(view, R.id.more_msg_btn, "field 'moreMsgBtn'", ImageButton.class);
    moreMsgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chatBtn, "field 'chatBtn' and method 'onViewClicked'");
    target.chatBtn = Utils.castView(view, R.id.chatBtn, "field 'chatBtn'", TextView.class);
    chatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The clickable item here is a RelativeLayout, not a button; any view class accepts the
    // forwarded click listener.
    view = Utils.findRequiredView(source, R.id.goods, "field 'goods' and method 'onViewClicked'");
    target.goods = Utils.castView(view, R.id.goods, "field 'goods'", RelativeLayout.class);
    goodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.goodsNumber = Utils.findRequiredViewAsType(source, R.id.goodsNumber, "field 'goodsNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invite, "field 'invite' and method 'onViewClicked'");
    target.invite = Utils.castView(view, R.id.invite, "field 'invite'", ImageButton.class);
    inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'more' and method 'onViewClicked'");
    target.more = Utils.castView(view, R.id.more, "field 'more'", ImageButton.class);
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.gift, "field 'gift' and method 'onViewClicked'");
    target.gift = Utils.castView(view, R.id.gift, "field 'gift'", ImageButton.class);
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", LinearLayout.class);
    target.chatInput = Utils.findRequiredViewAsType(source, R.id.chatInput, "field 'chatInput'", EditText.class);
    target.chatInputLayout = Utils.findRequiredViewAsType(source, R.id.chatInputLayout, "field 'chatInputLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", FrameLayout.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
    // Bound with TXCloudVideoView from the Tencent RTMP SDK, so the layout must declare that exact
    // class, or a subclass, under this id.
    target.lebSurfaceView = Utils.findRequiredViewAsType(source, R.id.lebSurfaceView, "field 'lebSurfaceView'", TXCloudVideoView.class);
    target.activityContainer = Utils.findRequiredViewAsType(source, R.id.activityContainer, "field 'activityContainer'", LinearLayout.class);
    target.luckRedPacketStatus = Utils.findRequiredViewAsType(source, R.id.luckRedPacketStatus, "field 'luckRedPacketStatus'", TextView.class);
    target.luckRedPacket = Utils.findRequiredViewAsType(source, R.id.luckRedPacket, "field 'luckRedPacket'", RelativeLayout.class);
    target.answerStatus = Utils.findRequiredViewAsType(source, R.id.answerStatus, "field 'answerStatus'", TextView.class);
    target.answer = Utils.findRequiredViewAsType(source, R.id.answer, "field 'answer'", RelativeLayout.class);
    target.luckAwardStatus = Utils.findRequiredViewAsType(source, R.id.luckAwardStatus, "field 'luckAwardStatus'", TextView.class);
    // Only the luckAward container is clickable; the status text bound just above it receives no
    // listener of its own.
    view = Utils.findRequiredView(source, R.id.luckAward, "field 'luckAward' and method 'onViewClicked'");
    target.luckAward = Utils.castView(view, R.id.luckAward, "field 'luckAward'", RelativeLayout.class);
    luckAwardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The status label gets no listener, while the passwordRedPacket container that follows does,
    // so clicks on the label reach onViewClicked only if the label sits inside that container.
    target.passwordRedPacketStatus = Utils.findRequiredViewAsType(source, R.id.passwordRedPacketStatus, "field 'passwordRedPacketStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.passwordRedPacket, "field 'passwordRedPacket' and method 'onViewClicked'");
    target.passwordRedPacket = Utils.castView(view, R.id.passwordRedPacket, "field 'passwordRedPacket'", RelativeLayout.class);
    passwordRedPacketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", SimpleDraweeView.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    // The target field named source is a view found inside the method parameter that is also named
    // source; inside this constructor the plain name source always means the parameter.
    target.source = Utils.findRequiredViewAsType(source, R.id.source, "field 'source'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.see = Utils.findRequiredViewAsType(source, R.id.see, "field 'see'", TextView.class);
    target.showingGoods = Utils.findRequiredViewAsType(source, R.id.showingGoods, "field 'showingGoods'", LinearLayout.class);
    // close and close1 are separate ids with separate listeners; both forward to onViewClicked,
    // which must distinguish them.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", FontIconView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.noAnchor = Utils.findRequiredViewAsType(source, R.id.noAnchor, "field 'noAnchor'", RelativeLayout.class);
    // The three phrase views share one pattern and one handler; each is a distinct required id, so
    // removing one from the layout breaks binding for the whole screen.
    view = Utils.findRequiredView(source, R.id.phrase01, "field 'phrase01' and method 'onViewClicked'");
    target.phrase01 = Utils.castView(view, R.id.phrase01, "field 'phrase01'", TextView.class);
    phrase01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.phrase02, "field 'phrase02' and method 'onViewClicked'");
    target.phrase02 = Utils.castView(view, R.id.phrase02, "field 'phrase02'", TextView.class);
    phrase02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.phrase03, "field 'phrase03' and method 'onViewClicked'");
    target.phrase03 = Utils.castView(view, R.id.phrase03, "field 'phrase03'", TextView.class);
    phrase03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.coming = Utils.findRequiredViewAsType(source, R.id.coming, "field 'coming'", TextView.class);
    target.shakeRedPacket = Utils.findRequiredViewAsType(source, R.id.shakeRedPacket, "field 'shakeRedPacket'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.close1, "field 'close1' and method 'onViewClicked'");
    target.close1 = Utils.castView(view, R.id.close1, "field 'close1'", FontIconView.class);
    close1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.head01 = Utils.findRequiredViewAsType(source, R.id.head01, "field 'head01'", SimpleDraweeView.class);
    target.name01 = Utils.findRequiredViewAsType(source, R.id.name01, "field 'name01'", TextView.class);
    target.leaveLayout = Utils.findRequiredViewAsType(source, R.id.leaveLayout, "field 'leaveLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.panel, "field 'panel' and method 'onViewClicked'");
    target.panel = Utils.castView(view, R.id.panel, "field 'panel'", RelativeLayout.class);
    panelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // fullCreenIcon is bound as a plain field, while the enclosing fullCreen layout is the
    // clickable view.
    target.fullCreenIcon = Utils.findRequiredViewAsType(source, R.id.fullCreenIcon, "field 'fullCreenIcon'", FontIconView.class);
    view = Utils.findRequiredView(source, R.id.fullCreen, "field 'fullCreen' and method 'onViewClicked'");
    target.fullCreen = Utils.castView(view, R.id.fullCreen, "field 'fullCreen'", RelativeLayout.class);
    fullCreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.playerLayout = Utils.findRequiredViewAsType(source, R.id.playerLayout, "field 'playerLayout'", RelativeLayout.class);
    // Field names here mix underscores and camel case as declared on the activity; the strings
    // passed to the helpers must match those field names for the error messages to point at the
    // right field.
    target.live_hot = Utils.findRequiredViewAsType(source, R.id.live_hot, "field 'live_hot'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.live_hot_button, "field 'live_hot_button' and method 'onViewClicked'");
    target.live_hot_button = Utils.castView(view, R.id.live_hot_button, "field 'live_hot_button'", Button.class);
    liveHotButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_layout, "field 'head_layout' and method 'onViewClicked'");
    target.head_layout = Utils.castView(view, R.id.head_layout, "field 'head_layout'", LinearLayout.class);
    headLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.count_down = Utils.findRequiredViewAsType(source, R.id.count_down, "field 'count_down'", LinearLayout.class);
    target.cd_textView = Utils.findRequiredViewAsType(source, R.id.cd_textView, "field 'cd_textView'", TextView.class);
    // The field name and the layout id differ: hint_Text is filled from the noScriptText id.
    // Changing either the id or the field requires editing this line.
    target.hint_Text = Utils.findRequiredViewAsType(source, R.id.noScriptText, "field 'hint_Text'", TextView.class);
    // Likewise, hint_text_content comes from the noScriptText2 id rather than an id with the same
    // name.
    target.hint_text_content = Utils.findRequiredViewAsType(source, R.id.noScriptText2, "field 'hint_text_content'", TextView.class);
    // Bound with KsgLikeView from an external library, so the layout must declare that view class
    // under this id.
    target.likeView = Utils.findRequiredViewAsType(source, R.id.likeView, "field 'likeView'", KsgLikeView.class);
    target.b = Utils.findRequiredViewAsType(source, R.id.b, "field 'b'", LinearLayout.class);
    // Last view bound with a click handler; unbind removes it last in the same order.
    view = Utils.findRequiredView(source, R.id.resumeClearScreen, "field 'resumeClearScreen' and method 'onViewClicked'");
    target.resumeClearScreen = Utils.castView(view, R.id.resumeClearScreen, "field 'resumeClearScreen'", FontIconView.class);
    resumeClearScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local first so the field can be cleared right away while the local still gives
    // access to the activity's fields below.
    LivePortraitActivity target = this.target;
    // A second unbind call, or any call after the target is gone, fails loudly here instead of
    // hitting null views further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step throws, a repeated call is still
    // rejected by the check above.
    this.target = null;

    // Nulling every view field drops the activity's references to its views; activity code that
    // runs after unbind and touches these fields will get null.
    target.viewerNumber = null;
    target.viewerContainer = null;
    target.head = null;
    target.name = null;
    target.praiseNumber = null;
    target.hotRange = null;
    target.inviteRange = null;
    target.smallRedPacket = null;
    target.giftContainer = null;
    target.surface = null;
    target.chatMsgList = null;
    target.moreMsgBtn = null;
    target.chatBtn = null;
    target.goods = null;
    target.goodsNumber = null;
    target.invite = null;
    target.more = null;
    target.gift = null;
    target.bottomBar = null;
    target.chatInput = null;
    target.chatInputLayout = null;
    target.bottomLayout = null;
    target.background = null;
    target.lebSurfaceView = null;
    target.activityContainer = null;
    target.luckRedPacketStatus = null;
    target.luckRedPacket = null;
    target.answerStatus = null;
    target.answer = null;
    target.luckAwardStatus = null;
    target.luckAward = null;
    target.passwordRedPacketStatus = null;
    target.passwordRedPacket = null;
    target.picture = null;
    target.goodsName = null;
    target.source = null;
    target.price = null;
    target.see = null;
    target.showingGoods = null;
    target.close = null;
    target.noAnchor = null;
    target.phrase01 = null;
    target.phrase02 = null;
    target.phrase03 = null;
    target.coming = null;
    target.shakeRedPacket = null;
    target.close1 = null;
    target.head01 = null;
    target.name01 = null;
    target.leaveLayout = null;
    target.panel = null;
    target.fullCreenIcon = null;
    target.fullCreen = null;
    target.playerLayout = null;
    target.live_hot = null;
    target.live_hot_button = null;
    target.head_layout = null;
    target.count_down = null;
    target.cd_textView = null;
    target.hint_Text = null;
    target.hint_text_content = null;
    target.likeView = null;
    target.b = null;
    target.resumeClearScreen = null;

    // Listeners are removed after the fields are cleared; this order is safe because these private
    // fields, not the target's fields, hold the views. Each listener captured the activity, so
    // leaving one attached would keep the activity reachable from the view.
    viewerNumberView.setOnClickListener(null);
    // The private field is cleared only after its listener is detached; reversing these two lines
    // would lose the reference before setOnClickListener(null) runs.
    viewerNumberView = null;
    hotRangeView.setOnClickListener(null);
    hotRangeView = null;
    inviteRangeView.setOnClickListener(null);
    inviteRangeView = null;
    moreMsgBtnView.setOnClickListener(null);
    moreMsgBtnView = null;
    chatBtnView.setOnClickListener(null);
    chatBtnView = null;
    goodsView.setOnClickListener(null);
    goodsView = null;
    inviteView.setOnClickListener(null);
    inviteView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    giftView.setOnClickListener(null);
    giftView = null;
    luckAwardView.setOnClickListener(null);
    luckAwardView = null;
    passwordRedPacketView.setOnClickListener(null);
    passwordRedPacketView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    phrase01View.setOnClickListener(null);
    phrase01View = null;
    phrase02View.setOnClickListener(null);
    phrase02View = null;
    phrase03View.setOnClickListener(null);
    phrase03View = null;
    close1View.setOnClickListener(null);
    close1View = null;
    panelView.setOnClickListener(null);
    panelView = null;
    fullCreenView.setOnClickListener(null);
    fullCreenView = null;
    liveHotButtonView.setOnClickListener(null);
    liveHotButtonView = null;
    headLayoutView.setOnClickListener(null);
    headLayoutView = null;
    // Every private View field assigned in the constructor must be handled here; a field added
    // without this pair would leave its listener, and the captured activity, attached to the view.
    resumeClearScreenView.setOnClickListener(null);
    resumeClearScreenView = null;
  }
}
