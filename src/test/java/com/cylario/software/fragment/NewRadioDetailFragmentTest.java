/*
 * Drives the radio detail page inside MainActivity under Robolectric, with AppHost as the rule
 * that opens activities, serves mocked HTTP responses and records requests and the played stream
 * URL. Every test first calls openRadio, which stores the activity and the NewRadioDetailFragment
 * in fields and waits until the first channel is playing. The helpers then read the fragment's
 * views and the audio service's state. Time moves only when the main looper is idled or the host
 * runs it, so waits and debounce gaps are advanced explicitly.
 */
package com.cylario.software.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cylario.software.AppHost;
import com.cylario.software.R;
import com.cylario.software.activity.MainActivity;
import com.cylario.software.activity.NewLoginActivity;
import com.cylario.software.event.EventMessage;
import com.cylario.software.service.AudioPlayerService;

import org.greenrobot.eventbus.EventBus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewRadioDetailFragmentTest {
    @Rule
    public final AppHost host = new AppHost();
    private MainActivity activity;
    private NewRadioDetailFragment radio;

    /** Opens the app on its radio tab and waits for the first channel to play. */
    private void openRadio() {
        // A "type" extra of "1" makes the tv/radio page open on its radio tab, as
        // typeOneOpensOnTheSecondTab checks.
        activity = host.open(new Intent(host.app, MainActivity.class).putExtra("type", "1"));
        TvAndRadioFragment page = (TvAndRadioFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The child fragments exist only once the page has built its pager adapter, so the lookup
        // below has to wait for it.
        assertTrue(host.runUntil(() -> page.tvRadio_ViewPager.getAdapter() != null));
        radio = (NewRadioDetailFragment) page.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewRadioDetailFragment).findFirst().get();
        // Both conditions must hold at the same moment; on failure the message carries the title,
        // the state and the recorded requests, showing which part never arrived.
        boolean playing = host.runUntil(() -> "早间新闻".contentEquals(radio.channel_title.getText())
                && state() == AudioPlayerService.STATE_PLAYING);
        assertTrue("title " + radio.channel_title.getText() + ", state " + state() + ", " + host.requests, playing);
    }

    private int state() {
        try {
            // Gets the binder in-process through onBind(null) and wraps it with the AIDL stub;
            // getCurrentIndex is compared against the AudioPlayerService STATE_ constants
            // throughout these tests. Checked exceptions are rethrown unchecked so the lambdas
            // passed to runUntil can call this.
            return com.cylario.software.service.AudioPlayer.Stub.asInterface(host.audioService.onBind(null)).getCurrentIndex();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String playText() {
        return radio.play.getText().toString();
    }

    /** Taps play once its debounce (ButterKnife's and the fragment's 500 ms) has passed. */
    private void tapPlay() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        radio.play.performClick();
        // Runs whatever the click posted to the main looper before the caller checks the label or
        // the state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void select(int position) {
        // RecyclerView creates no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null; a 1000 by 1000 box fits every
        // channel row these tests use.
        radio.channel_recommond.measure(0, 0);
        radio.channel_recommond.layout(0, 0, 1000, 1000);
        radio.channel_recommond.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theFirstChannelPlaysAndAnotherCanBePicked() {
        openRadio();
        // The mocked list holds three channels, and the button shows the pause label while the
        // first channel's stream plays.
        assertEquals(3, radio.channel_recommond.getAdapter().getItemCount());
        assertEquals("暂停", playText());
        assertTrue(host.playedUrl.endsWith("/streams/city.m3u8"));

        // The channel card opens with a delay, so 400 ms are run before the picker is expected
        // visible and the share button hidden.
        radio.channel_card.performClick();
        host.runFor(400);
        assertEquals(View.VISIBLE, radio.selectChannelLayout.getVisibility());
        assertEquals(View.GONE, radio.channel_share.getVisibility());
        select(2);
        assertTrue(host.runUntil(() -> "流行榜".contentEquals(radio.channel_title.getText())));
        assertTrue(host.playedUrl.endsWith("/streams/music.m3u8"));
        // Lets 600 ms pass before the close tap, just as tapPlay does before tapping play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        radio.channel_card_close.performClick();
        host.runFor(400);
        assertEquals(View.GONE, radio.selectChannelLayout.getVisibility());
        assertEquals(View.VISIBLE, radio.channel_share.getVisibility());
    }

    /**
     * Counts only the receivers registered on the application that are of the fragment's
     * PlaybackReceiver type.
     */
    private long receivers() {
        return shadowOf(host.app).getRegisteredReceivers().stream()
                .filter(r -> r.broadcastReceiver instanceof NewRadioDetailFragment.PlaybackReceiver).count();
    }

    @Test
    public void oneReceiverServesTheChannelAndLeavingReleasesItAndTheService() {
        openRadio();
        radio.channel_card.performClick();
        host.runFor(400);
        select(2);
        assertTrue(host.runUntil(() -> "流行榜".contentEquals(radio.channel_title.getText())));
        // After a channel switch there is still exactly one receiver, so changing channel must not
        // register another.
        assertEquals(1, receivers());
        // The count is taken just before removal, so the check below only needs it to drop by one,
        // whatever else is bound.
        int bound = shadowOf(host.app).getBoundServiceConnections().size();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // commitNow runs the fragment teardown synchronously, so the receiver and the service
        // binding must already be released when it returns.
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        assertEquals(0, receivers());
        assertEquals(bound - 1, shadowOf(host.app).getBoundServiceConnections().size());
    }

    @Test
    public void detailShowsLogoProgrammesAndSwitchesDays() {
        openRadio();
        // The image controllers are compared through their string form, which must contain the
        // URL; the background uses the logo URL with a blur processing query appended.
        assertTrue(String.valueOf(radio.channel_logo.getController()).contains("/images/city.png"));
        assertTrue(String.valueOf(radio.channel_background.getController()).contains("/images/city.png?x-oss-process=image/blur,r_35,s_35"));
        // Today starts checked with three programmes; the mocked schedule has two for yesterday
        // and one for tomorrow, so each click must swap the list.
        assertTrue(radio.today.isChecked());
        assertEquals(3, radio.programList.getAdapter().getCount());
        radio.yesterday.performClick();
        assertEquals(2, radio.programList.getAdapter().getCount());
        assertEquals("昨日新闻", ((com.cylario.software.entity.RadioDetail.Program) radio.programList.getAdapter().getItem(0)).getName());
        radio.tomorrow.performClick();
        assertEquals(1, radio.programList.getAdapter().getCount());
    }

    @Test
    public void aChannelThatNeedsAuthPlaysWithTheServersKey() {
        openRadio();
        radio.channel_card.performClick();
        host.runFor(400);
        // Position 1 is the channel whose stream needs an auth key; its title falls back to the
        // no-current-programme text.
        select(1);
        assertTrue(host.runUntil(() -> "暂无当前节目信息".contentEquals(radio.channel_title.getText())));
        // The played URL gains an auth_key query from the auth reply, and the switch makes exactly
        // one auth request.
        assertTrue(host.runUntil(() -> host.playedUrl.contains("/streams/traffic.m3u8?auth_key=")));
        assertEquals(1, host.count("/api/streams/auth?stream="));
        assertEquals(AudioPlayerService.STATE_PLAYING, state());
    }

    @Test
    public void playButtonAndServiceAgree() {
        openRadio();
        // Each tapPlay toggles playback, and the label names what the next tap will do: the play
        // label while paused, the pause label while playing.
        tapPlay();
        assertEquals("播放", playText());
        assertEquals(AudioPlayerService.STATE_PAUSED, state());
        tapPlay();
        assertEquals("暂停", playText());
        assertEquals(AudioPlayerService.STATE_PLAYING, state());
        // A second tap within 500 ms is ignored.
        tapPlay();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        radio.play.performClick();
        assertEquals("播放", playText());
        assertEquals(AudioPlayerService.STATE_PAUSED, state());
        // Back to playing before the pause and resume path is checked.
        tapPlay();

        // Leaving and coming back: paused while away, playing again after.
        radio.onPause();
        assertEquals("播放", playText());
        assertEquals(AudioPlayerService.STATE_PAUSED, state());
        radio.onResume();
        assertEquals("暂停", playText());
        assertEquals(AudioPlayerService.STATE_PLAYING, state());

        // "play" switches playback, and the button shows what it switches to; "close" pauses.
        activity.sendBroadcast(new Intent("play"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("播放", playText());
        assertEquals(AudioPlayerService.STATE_PAUSED, state());
        activity.sendBroadcast(new Intent("play"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("暂停", playText());
        assertEquals(AudioPlayerService.STATE_PLAYING, state());
        // "Hidden" is what the tv/radio page posts when the radio tab is chosen over TV; here it
        // must pause playback.
        EventBus.getDefault().post(new EventMessage("Hidden"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("播放", playText());
        assertEquals(AudioPlayerService.STATE_PAUSED, state());
    }

    @Test
    public void loginAndReloadRequestTheChannelAgain() {
        openRadio();
        // An "exit" event must leave playback paused.
        EventBus.getDefault().post(new EventMessage("exit"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("播放", playText());
        // Counts are taken before each trigger, so each wait only needs the channel 1 detail count
        // to rise.
        int before = host.count("/api/radios/detail?channel_id=1");
        EventBus.getDefault().post(new EventMessage("OnLoginSuccess"));
        assertTrue(host.runUntil(() -> host.count("/api/radios/detail?channel_id=1") > before));
        int after = host.count("/api/radios/detail?channel_id=1");
        radio.reloadCurrentChannel();
        assertTrue(host.runUntil(() -> host.count("/api/radios/detail?channel_id=1") > after));
    }

    @Test
    public void expiredSessionOpensLogin() {
        openRadio();
        // The detail reply carries only code 303001, which must send the user to NewLoginActivity
        // when the channel reloads.
        host.override("/api/radios/detail", new MockResponse().setBody("{\"code\":303001}"));
        radio.reloadCurrentChannel();
        assertTrue(host.runUntil(() -> {
            // peekNextStartedActivity leaves the intent queued, so polling it repeatedly inside
            // runUntil does not consume it.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && NewLoginActivity.class.getName().equals(next.getComponent().getClassName());
        }));
    }

    @Test
    public void failedAuthStopsPlaybackAndSaysSo() {
        openRadio();
        // A 500 from the auth request must end in a toast, an idle player and a reset button, and
        // the protected stream must never reach the player.
        host.override("/api/streams/auth", new MockResponse().setResponseCode(500));
        radio.channel_card.performClick();
        host.runFor(400);
        select(1);
        assertTrue(host.runUntil(() -> "数据错误，请稍后再试".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals(AudioPlayerService.STATE_IDLE, state());
        assertEquals("播放", playText());
        // playedUrl still holds the first channel's stream, so the failed channel was never handed
        // to the player.
        assertNotNull(host.playedUrl);
        assertFalse(host.playedUrl.contains("traffic"));
    }
}
