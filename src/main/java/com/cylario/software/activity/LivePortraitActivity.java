/*
 * Binds the portrait live room's views, reads the room id and sends one GET for the room's lucky
 * red packet, with RedPacketCallback handling the reply. Only the close view finishes the screen,
 * and onDestroy cancels any red-packet countdown still running. The countdown fields are
 * package-visible so code outside this class can set them.
 */
package com.cylario.software.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cylario.software.R;
import com.cylario.software.customview.FontIconView;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiUrls;
import com.facebook.drawee.view.SimpleDraweeView;
import com.kaisengao.likeview.like.KsgLikeView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * A live room in portrait, opened with the room's id (int extra "roomId"); on open it asks for the
 * room's red packet, which RedPacketCallback shows.
 */
public class LivePortraitActivity extends AppCompatActivity {
    /**
     * Each bound field is null until ButterKnife.bind in onCreate. Every id must exist in
     * activity_live_portrait with a matching view type, or bind throws.
     */
    @BindView(R.id.viewerNumber)
    TextView viewerNumber;
    @BindView(R.id.viewerContainer)
    LinearLayout viewerContainer;
    @BindView(R.id.head)
    SimpleDraweeView head;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.praiseNumber)
    TextView praiseNumber;
    @BindView(R.id.hotRange)
    TextView hotRange;
    @BindView(R.id.inviteRange)
    LinearLayout inviteRange;
    @BindView(R.id.smallRedPacket)
    ImageView smallRedPacket;
    @BindView(R.id.giftContainer)
    LinearLayout giftContainer;
    @BindView(R.id.surface)
    SurfaceView surface;
    @BindView(R.id.chat_msg_list)
    RecyclerView chatMsgList;
    @BindView(R.id.more_msg_btn)
    ImageButton moreMsgBtn;
    @BindView(R.id.chatBtn)
    TextView chatBtn;
    @BindView(R.id.goods)
    RelativeLayout goods;
    @BindView(R.id.goodsNumber)
    TextView goodsNumber;
    @BindView(R.id.invite)
    ImageButton invite;
    @BindView(R.id.more)
    ImageButton more;
    @BindView(R.id.gift)
    ImageButton gift;
    @BindView(R.id.bottomBar)
    LinearLayout bottomBar;
    @BindView(R.id.chatInput)
    EditText chatInput;
    @BindView(R.id.chatInputLayout)
    LinearLayout chatInputLayout;
    @BindView(R.id.bottomLayout)
    FrameLayout bottomLayout;
    @BindView(R.id.background)
    ImageView background;
    /**
     * A TXCloudVideoView, the Tencent player's own view, as opposed to the plain SurfaceView bound
     * above.
     */
    @BindView(R.id.lebSurfaceView)
    TXCloudVideoView lebSurfaceView;
    @BindView(R.id.activityContainer)
    LinearLayout activityContainer;
    @BindView(R.id.luckRedPacketStatus)
    TextView luckRedPacketStatus;
    @BindView(R.id.luckRedPacket)
    RelativeLayout luckRedPacket;
    @BindView(R.id.answerStatus)
    TextView answerStatus;
    @BindView(R.id.answer)
    RelativeLayout answer;
    @BindView(R.id.luckAwardStatus)
    TextView luckAwardStatus;
    @BindView(R.id.luckAward)
    RelativeLayout luckAward;
    @BindView(R.id.passwordRedPacketStatus)
    TextView passwordRedPacketStatus;
    @BindView(R.id.passwordRedPacket)
    RelativeLayout passwordRedPacket;
    @BindView(R.id.picture)
    SimpleDraweeView picture;
    @BindView(R.id.goods_name)
    TextView goodsName;
    @BindView(R.id.source)
    TextView source;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.see)
    TextView see;
    @BindView(R.id.showingGoods)
    LinearLayout showingGoods;
    @BindView(R.id.close)
    FontIconView close;
    @BindView(R.id.noAnchor)
    RelativeLayout noAnchor;
    @BindView(R.id.phrase01)
    TextView phrase01;
    @BindView(R.id.phrase02)
    TextView phrase02;
    @BindView(R.id.phrase03)
    TextView phrase03;
    @BindView(R.id.coming)
    TextView coming;
    @BindView(R.id.shakeRedPacket)
    ImageView shakeRedPacket;
    @BindView(R.id.close1)
    FontIconView close1;
    @BindView(R.id.head01)
    SimpleDraweeView head01;
    @BindView(R.id.name01)
    TextView name01;
    @BindView(R.id.leaveLayout)
    RelativeLayout leaveLayout;
    @BindView(R.id.panel)
    RelativeLayout panel;
    @BindView(R.id.fullCreenIcon)
    FontIconView fullCreenIcon;
    @BindView(R.id.fullCreen)
    RelativeLayout fullCreen;
    @BindView(R.id.playerLayout)
    RelativeLayout playerLayout;
    @BindView(R.id.live_hot)
    ConstraintLayout live_hot;
    @BindView(R.id.live_hot_button)
    Button live_hot_button;
    @BindView(R.id.head_layout)
    LinearLayout head_layout;
    @BindView(R.id.count_down)
    LinearLayout count_down;
    @BindView(R.id.cd_textView)
    TextView cd_textView;
    /**
     * The field name differs from the id: hint_Text is the view noScriptText, and
     * hint_text_content below is noScriptText2.
     */
    @BindView(R.id.noScriptText)
    TextView hint_Text;
    @BindView(R.id.noScriptText2)
    TextView hint_text_content;
    @BindView(R.id.likeView)
    KsgLikeView likeView;
    @BindView(R.id.b)
    LinearLayout b;
    @BindView(R.id.resumeClearScreen)
    FontIconView resumeClearScreen;
    /**
     * Read in onCreate. A missing extra gives 0, which is still sent as the room id.
     */
    int roomId;
    /** A started packet counts down ten seconds instead of to its start time. */
    boolean useDefaultCountdown;
    int redPacketCountdown;
    /**
     * Null until some code starts a countdown. Kept here so onDestroy can stop it.
     */
    CountDownTimer redPacketTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_portrait);
        ButterKnife.bind(this);
        // Read after bind and before the request, because the request URL ends with this id.
        roomId = getIntent().getIntExtra("roomId", 0);
        // No query parameters are sent. The URL is BASE_URL + LUCK_RED_PACKET + roomId, so room 7
        // requests the path ending in "7".
        HttpClient.getJson(ApiUrls.BASE_URL + ApiUrls.LUCK_RED_PACKET + roomId, null, new RedPacketCallback(this, this));
    }

    public void onViewClicked(View view) {
        // Only the close view finishes the activity. Clicks on any other view are ignored.
        if (view.getId() == R.id.close) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers rooms where no countdown was ever started. Cancelling stops a
        // running timer from ticking after the activity is gone.
        if (redPacketTimer != null) {
            redPacketTimer.cancel();
        }
    }
}
