/*
 * Follows a logged-out user from a live room's red packet through the login screen and back. The
 * test subscribes to EventBus to record event names and opens the login intent that the room
 * started for a result. It submits the form three times, then hands the result back to the room so
 * the next tap opens the packet. The @After unregisters and clears the static user, since both
 * outlive the test.
 */
package com.cylario.software.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.cylario.software.AppHost;
import com.cylario.software.R;
import com.cylario.software.dialog.RedPacketDialog;
import com.cylario.software.entity.User;
import com.cylario.software.event.EventMessage;
import android.content.Context;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewLoginActivityTest {
    @Rule
    public final AppHost host = new AppHost();
    /**
     * Names of the events posted on the default EventBus while this test is registered.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * EventBus calls this for each EventMessage posted while the test is registered, and the name
     * is kept so the login event can be checked.
     */
    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message.getEventName());
    }

    @After
    public void logOut() {
        EventBus.getDefault().unregister(this);
        User.setInstance(null);
    }

    /**
     * Fills in phone and password and clicks login without waiting; callers wait for the toast or
     * for the screen to finish.
     */
    private void submit(NewLoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.phone)).setText(phone);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login).performClick();
    }

    @Test
    public void theRedPacketSendsALoggedOutUserToLogInAndThenOpens() {
        EventBus.getDefault().register(this);
        LivePortraitActivity room = host.open(new Intent(host.app, LivePortraitActivity.class).putExtra("roomId", 1));
        assertTrue(host.runUntil(() -> "进行中".contentEquals(room.luckRedPacketStatus.getText())));
        room.luckRedPacket.performClick();
        ShadowActivity.IntentForResult sent = shadowOf(room).getNextStartedActivityForResult();
        // The login activity is opened from the very intent the room sent, so its result can be
        // delivered back to the room.
        NewLoginActivity login = host.open(sent.intent);

        // An empty password is refused on the screen with a toast, and no login request reaches
        // the server.
        submit(login, "13800000006", "");
        host.runFor(300);
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, host.count("/api/auth/login"));

        // A wrong password reaches the server; its error shows as a toast, no user is set and the
        // screen stays open.
        submit(login, "13800000006", "wrong");
        assertTrue(host.runUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(User.getInstance());
        assertFalse(login.isFinishing());

        // The right password sets the User singleton from the reply and stores the user in the
        // app's preferences, with a value containing refresh-6. It then posts OnLoginSuccess and
        // finishes with RESULT_OK.
        submit(login, "13800000006", "secret6");
        assertTrue(host.runUntil(login::isFinishing));
        assertEquals(6, User.getInstance().getId());
        assertEquals("Bearer token-6", User.getInstance().getAuthorization());
        assertEquals("phone", User.getInstance().getLogin_type());
        assertTrue(host.app.getSharedPreferences("cylario", Context.MODE_PRIVATE).getString("user", "").contains("refresh-6"));
        assertTrue(events.contains("OnLoginSuccess"));
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // Delivering the OK result to the room lets the next tap open the packet dialog instead of
        // starting login again.
        shadowOf(room).receiveResult(sent.intent, Activity.RESULT_OK, null);
        room.luckRedPacket.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(room.getSupportFragmentManager().findFragmentByTag("RedPacketDialog") instanceof RedPacketDialog);
        assertNull(shadowOf(room).getNextStartedActivityForResult());
    }
}
