/*
 * Checks the TV tab of the tv/radio page in MainActivity: its channel list, its programme list,
 * its player source and its playback, with AppHost serving mocked responses. The first test goes
 * from the first channel through a switch, a reload by column type and a refused detail reply. The
 * second checks that the player runs only while the TV tab is current.
 */
package com.cylario.software.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cylario.software.AppHost;
import com.cylario.software.R;
import com.cylario.software.activity.MainActivity;
import com.cylario.software.entity.RadioDetail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewTvDetailFragmentTest {
    @Rule
    public final AppHost host = new AppHost();

    @Test
    public void theTvTabShowsItsChannelsAndPlaysTheCurrentOne() {
        // With no "type" extra the page opens on the TV tab, which starts playing at once.
        MainActivity activity = host.open(new Intent(host.app, MainActivity.class));
        TvAndRadioFragment page = (TvAndRadioFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(host.runUntil(() -> page.tvRadio_ViewPager.getAdapter() != null));
        NewTvDetailFragment tv = (NewTvDetailFragment) page.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewTvDetailFragment).findFirst().get();
        assertTrue(host.requests.toString(), host.runUntil(() -> "新闻综合".contentEquals(tv.channel_title.getText())));
        // The TV channel list is requested with type=2.
        assertTrue(host.requests.contains("/api/radios?type=2"));
        assertEquals(2, tv.channel_recommond.getAdapter().getItemCount());
        assertEquals(2, tv.programList.getAdapter().getCount());
        assertEquals("午间新闻", ((RadioDetail.Program) tv.programList.getAdapter().getItem(1)).getName());
        assertTrue(tv.player.getSource().endsWith("/streams/news.m3u8"));
        assertTrue(tv.player.isPlaying());

        // Lays the list out so view holders exist to be clicked.
        tv.channel_recommond.measure(0, 0);
        tv.channel_recommond.layout(0, 0, 1000, 1000);
        tv.channel_recommond.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(host.runUntil(() -> "都市频道".contentEquals(tv.channel_title.getText())));
        assertTrue(tv.player.getSource().endsWith("/streams/city-tv.m3u8"));
        // Laying out again rebinds the rows after the switch, so the selected state of the new
        // channel's name view can be read.
        tv.channel_recommond.layout(0, 0, 1000, 1000);
        assertTrue(tv.channel_recommond.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name).isSelected());

        // selectColumnByType(8) stays on the TV tab and reloads the current channel, channel 12,
        // so its detail count must rise.
        int before = host.count("/api/radios/detail?channel_id=12");
        page.selectColumnByType(8);
        assertTrue(host.runUntil(() -> host.count("/api/radios/detail?channel_id=12") > before));

        // A channel whose detail the server refuses leaves the page as it was.
        host.override("/api/radios/detail", new MockResponse().setBody("{\"code\":404000,\"msg\":\"not found\"}"));
        tv.channel_recommond.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Channel 11 was already fetched once at start, so a count above one means the refused
        // request was made. The 300 ms after it let any handling finish before the title and
        // source are checked unchanged.
        assertTrue(host.runUntil(() -> host.count("/api/radios/detail?channel_id=11") > 1));
        host.runFor(300);
        assertEquals("都市频道", tv.channel_title.getText().toString());
        assertTrue(tv.player.getSource().endsWith("/streams/city-tv.m3u8"));
    }

    @Test
    public void theTvPlaysOnlyWhileItsTabIsShown() {
        // Opening on the radio tab loads the TV channel's source but does not start it.
        MainActivity activity = host.open(new Intent(host.app, MainActivity.class).putExtra("type", "1"));
        TvAndRadioFragment page = (TvAndRadioFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(host.runUntil(() -> page.tvRadio_ViewPager.getAdapter() != null));
        assertEquals(1, page.tvRadio_ViewPager.getCurrentItem());
        NewTvDetailFragment tv = (NewTvDetailFragment) page.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewTvDetailFragment).findFirst().get();
        assertTrue(host.runUntil(() -> tv.player.getSource() != null));
        assertTrue(tv.player.getSource().endsWith("/streams/news.m3u8"));
        assertFalse(tv.player.isPlaying());

        // setCurrentItem switches tabs synchronously here, so playback starts and stops without
        // any looper idle.
        page.tvRadio_ViewPager.setCurrentItem(0);
        assertTrue(tv.player.isPlaying());
        page.tvRadio_ViewPager.setCurrentItem(1);
        assertFalse(tv.player.isPlaying());
    }
}
