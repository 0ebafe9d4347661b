/*
 * Tests the portrait live room through AppHost, whose server gives each room id its own red packet
 * reply: rooms 1, 2 and 3 show in progress, about to start and ended. A test opens a room, waits
 * for the packet request, and checks the packet button's text, animation and clickability.
 * Overrides answer with replies the server's data lacks, such as a packet that starts in five
 * seconds. A tap on the packet depends on the static User: with none it starts login, a user who
 * has taken the packet sees its detail, and any other user sees the dialog to open it.
 */
package com.cylario.software.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cylario.software.AppHost;
import com.cylario.software.R;
import com.cylario.software.dialog.RedPacketDetailDialog;
import com.cylario.software.dialog.RedPacketDialog;
import com.cylario.software.entity.User;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LivePortraitActivityTest {
    @Rule
    public final AppHost host = new AppHost();

    /**
     * User is a static singleton that outlives the test, so it is cleared after each one.
     */
    @After
    public void logOut() {
        User.setInstance(null);
    }

    /** Opens the room as the app does and waits for its red packet's reply. */
    private LivePortraitActivity open(int roomId) {
        LivePortraitActivity room = host.open(new Intent(host.app, LivePortraitActivity.class).putExtra("roomId", roomId));
        // One packet request in the log shows the reply was handled, and the extra 200 ms lets the
        // views update from it.
        assertTrue(host.runUntil(() -> host.count("/api/lives/luck-red-packet/" + roomId) == 1));
        host.runFor(200);
        return room;
    }

    /**
     * Sets a logged-in user; the host forwards its authorization header to the server, so replies
     * depend on which user is set.
     */
    private static void logIn(int id) {
        User user = new User();
        user.setId(id);
        user.setAuthorization("Bearer token-" + id);
        User.setInstance(user);
    }

    /**
     * Idles the looper so a committed dialog transaction has run, then looks it up by tag; both
     * dialog types are found under the same tag.
     */
    private Fragment dialog(LivePortraitActivity room) {
        shadowOf(Looper.getMainLooper()).idle();
        return room.getSupportFragmentManager().findFragmentByTag("RedPacketDialog");
    }

    @Test
    public void theRoomOpensWithItsLayoutAndItsRedPacket() {
        LivePortraitActivity room = open(1);
        // Each view bound from the layout must exist.
        for (View view : new View[]{room.viewerNumber, room.lebSurfaceView, room.likeView, room.hint_Text, room.hint_text_content,
                room.b, room.goodsName, room.moreMsgBtn, room.chatMsgList, room.resumeClearScreen}) {
            assertNotNull(view);
        }
        assertEquals(View.VISIBLE, room.luckRedPacket.getVisibility());
        assertEquals("进行中", room.luckRedPacketStatus.getText().toString());
        // An in-progress packet shakes, so an animation is set.
        assertNotNull(room.shakeRedPacket.getAnimation());

        room.close.performClick();
        assertTrue(room.isFinishing());
    }

    @Test
    public void theButtonShowsThePacketsState() {
        assertEquals("即将开始", open(2).luckRedPacketStatus.getText().toString());
        LivePortraitActivity ended = open(3);
        assertEquals("已结束", ended.luckRedPacketStatus.getText().toString());
        // An ended packet has no shake animation.
        assertNull(ended.shakeRedPacket.getAnimation());

        // A reply with a code but no data hides the packet button.
        host.override("/api/lives/luck-red-packet/4", new MockResponse().setBody("{\"code\":100000}"));
        assertEquals(View.GONE, open(4).luckRedPacket.getVisibility());

        // Starting in five seconds: a countdown, then in progress and open to taps.
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(System.currentTimeMillis() + 5_000));
        // The start is the wall-clock time five seconds ahead, written to the second, which is why
        // the counts below are checked as ranges.
        host.override("/api/lives/luck-red-packet/5", new MockResponse().setBody(
                "{\"code\":100000,\"data\":{\"id\":10,\"state\":1,\"state_end\":0,\"start\":\"" + start + "\",\"user\":[]}}"));
        LivePortraitActivity soon = open(5);
        // Right after opening, the countdown shows a number from 1 to 5; after 1.5 s more it reads
        // 1 to 4 with " s" and the button ignores taps.
        assertTrue(soon.luckRedPacketStatus.getText().toString().matches("[1-5]( s)?"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_500));
        assertTrue(soon.luckRedPacketStatus.getText().toString().matches("[1-4] s"));
        assertFalse(soon.luckRedPacket.isClickable());
        // Five more seconds of looper time carry past the start, so the status turns to in
        // progress, the button takes taps and the shake begins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("进行中", soon.luckRedPacketStatus.getText().toString());
        assertTrue(soon.luckRedPacket.isClickable());
        assertNotNull(soon.shakeRedPacket.getAnimation());
    }

    @Test
    public void aTapOnThePacketLogsInOpensItOrShowsItsDetail() {
        LivePortraitActivity room = open(1);
        room.luckRedPacket.performClick();
        // With no user the tap starts login for a result, with request code 1.
        ShadowActivity.IntentForResult login = shadowOf(room).getNextStartedActivityForResult();
        assertEquals(NewLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(1, login.requestCode);

        // User 5 has taken it: its detail, loaded from the server.
        logIn(5);
        room.luckRedPacket.performClick();
        RedPacketDetailDialog detail = (RedPacketDetailDialog) dialog(room);
        // The detail view shows the state and one taker; runUntil waits for the detail reply to
        // fill it in.
        assertTrue(host.runUntil(() -> "进行中\n1人已领取".contentEquals(((TextView) detail.requireView()).getText())));
        detail.dismiss();

        // User 6 has not: the packet to open; opening takes it, and its detail then counts the user.
        logIn(6);
        room.luckRedPacket.performClick();
        ((RedPacketDialog) dialog(room)).requireView().findViewById(R.id.open).performClick();
        // Tapping open sends a take request, and the open dialog is then replaced by the detail
        // dialog.
        assertTrue(host.runUntil(() -> dialog(room) instanceof RedPacketDetailDialog));
        // Requests are logged as the path followed by the form body, so the take's body is
        // searched for the packet id 7 and the room id 1.
        String take = host.requests.stream().filter(r -> r.startsWith("/api/red-packets/take ")).findFirst().get();
        assertTrue(take, take.contains("red_packet_id=7") && take.contains("live_id=1"));
        RedPacketDetailDialog taken = (RedPacketDetailDialog) dialog(room);
        // The detail now counts two takers, users 5 and 6.
        assertTrue(host.runUntil(() -> "进行中\n2人已领取".contentEquals(((TextView) taken.requireView()).getText())));
        taken.dismiss();
        // A second take of the same packet is refused with the server's message.
        room.luckRedPacket.performClick();
        ((RedPacketDialog) dialog(room)).requireView().findViewById(R.id.open).performClick();
        // A repeat take shows the server's message as a toast, and no dialog stays open.
        assertTrue(host.runUntil(() -> "已领取过该红包".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(dialog(room));

        // An ended packet shows its detail to anyone.
        User.setInstance(null);
        // With no user, a tap on an ended room's packet opens the detail dialog directly rather
        // than login.
        LivePortraitActivity ended = open(3);
        ended.luckRedPacket.performClick();
        assertTrue(dialog(ended) instanceof RedPacketDetailDialog);
    }
}
