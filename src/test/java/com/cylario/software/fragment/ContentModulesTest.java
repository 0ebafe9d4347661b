/*
 * Runs the main screen on its radio tab against responses that AppHost serves, and waits until the
 * radio fragment has one child view per decorate module, each with a list that has an adapter. It
 * then checks headings, holder classes, span sizes, bound text and the screens that taps open.
 * modules replaces the module list for one test. openRadio starts the activity and finds the
 * NewRadioDetailFragment inside TvAndRadioFragment's pager. list, row and heading read views from
 * contentLayout after forcing a layout. host records each request path, and count totals matches.
 */
package com.cylario.software.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylario.software.AppHost;
import com.cylario.software.R;
import com.cylario.software.activity.AlbumDetailActivity;
import com.cylario.software.activity.ArticleDetailActivity02;
import com.cylario.software.activity.ArticleDetailActivity02TypeTwo;
import com.cylario.software.activity.ColumnActivity;
import com.cylario.software.activity.DemandVerticalActivity;
import com.cylario.software.activity.GalleriaActivity;
import com.cylario.software.activity.LivePortraitActivity;
import com.cylario.software.activity.MainActivity;
import com.cylario.software.activity.NewLoginActivity;
import com.cylario.software.activity.SpecialDetailActivity;
import com.cylario.software.activity.SpecialDetailBigActivity;
import com.cylario.software.activity.VideoDetailActivity;
import com.cylario.software.activity.VideoDetailType2Activity;
import com.cylario.software.activity.WebViewBackActivity;
import com.cylario.software.adapter.ColumnAlbumContentAdapter;
import com.cylario.software.adapter.ColumnContentAdapter;
import com.cylario.software.adapter.ColumnDecorateContentAdapter;
import com.cylario.software.adapter.IndexDecorVideoContentAdapter;
import com.cylario.software.customview.CustomGridLayoutManager;
import com.cylario.software.customview.CustomLinearLayoutManager;
import com.cylario.software.entity.ColumnContent;
import com.cylario.software.entity.User;
import com.cylario.software.utils.ApiUrls;
import com.cylario.software.utils.SpUtils;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContentModulesTest {
    /**
     * Provides the app and server control (override, requests, count) along with the open,
     * runUntil and runFor helpers.
     */
    @Rule
    public final AppHost host = new AppHost();
    private MainActivity activity;
    /**
     * Set by openRadio. Its contentLayout holds one child view per module, in module order.
     */
    private NewRadioDetailFragment radio;

    /**
     * The User instance is process-wide. Tests that log in would otherwise leave later tests
     * logged in and change which screen a tap opens.
     */
    @After
    public void logOut() {
        User.setInstance(null);
    }

    /** Serves these modules instead of the stand-in's. */
    private void modules(String... modules) {
        // A first open requests modules/0. The reply wraps the given module objects, each already
        // JSON text, in an envelope with code 100000.
        host.override("/api/decorate/modules/0", new MockResponse().setBody(
                "{\"code\":100000,\"data\":{\"modules\":[" + String.join(",", modules) + "]}}"));
    }

    /** Opens the app on its radio tab and waits for this many modules with their contents. */
    private void openRadio(int modules) {
        // The extra type "1" makes the main screen show the TvAndRadioFragment tab in
        // R.id.container.
        activity = host.open(new Intent(host.app, MainActivity.class).putExtra("type", "1"));
        TvAndRadioFragment page = (TvAndRadioFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Child fragments are looked up only after the pager has an adapter.
        assertTrue(host.runUntil(() -> page.tvRadio_ViewPager.getAdapter() != null));
        radio = (NewRadioDetailFragment) page.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewRadioDetailFragment).findFirst().get();
        // Passes the request log as the failure message, so a timeout shows what the app asked
        // for. The wait ends only when the child count equals modules exactly and every module
        // list has an adapter.
        assertTrue(host.requests.toString(), host.runUntil(() -> {
            if (radio.contentLayout == null || radio.contentLayout.getChildCount() != modules) {
                return false;
            }
            for (int i = 0; i < modules; i++) {
                if (list(i).getAdapter() == null) {
                    return false;
                }
            }
            return true;
        }));
    }

    /** The list of the module at this index, laid out in full. */
    private RecyclerView list(int module) {
        // Lays out at 1080 wide with unspecified height so every row is bound and findable. The
        // layout runs again on each call.
        RecyclerView list = radio.contentLayout.getChildAt(module).findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    private View row(int module, int position) {
        // A position with no holder throws a NullPointerException here.
        return list(module).findViewHolderForAdapterPosition(position).itemView;
    }

    private String heading(int module) {
        View view = radio.contentLayout.getChildAt(module);
        // Reads the heading from R.id.column when the module view has one, and otherwise from
        // R.id.img_title.
        TextView title = view.findViewById(R.id.column) != null ? view.findViewById(R.id.column) : view.findViewById(R.id.img_title);
        return title.getText().toString();
    }

    /** Taps the view and returns the screen it opened, or null. */
    private Intent tap(View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void opened(Intent intent, Class<? extends Activity> screen, String extra, int id) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The default of -1 makes a missing extra fail.
        assertEquals(id, intent.getIntExtra(extra, -1));
    }

    @Test
    public void modulesLoadInOrderUnderThePlayer() {
        openRadio(6);
        List<String> headings = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            headings.add(heading(i));
        }
        assertEquals(Arrays.asList("推荐", "城市栏目", "视频推荐", "专辑推荐", "文章推荐", "图集推荐"), headings);
        // Each path is requested once: the module list, the contents of column 5, and one
        // recommendation request for each of the four recommend modules. The video request carries
        // id 41, type 4, limit 3 and city code 110100.
        assertEquals(1, host.count("/api/decorate/modules/0?"));
        assertEquals(1, host.count("/api/columns/contents/5?"));
        assertEquals(4, host.count("/api/recommend/contents?"));
        assertTrue(host.requests.stream().anyMatch(p -> p.startsWith("/api/recommend/contents?") && p.contains("id=41") && p.contains("type=4")
                && p.contains("limit=3") && p.contains("city_code=110100")));

        // Opened again, with the fixed categories loaded: fixed category 1's column, the same modules.
        openRadio(6);
        // The second open asks for modules/1, so the module path follows the fixed category's id.
        assertEquals(1, host.count("/api/decorate/modules/1?"));
    }

    @Test
    public void noModulesWithoutTheFixedLayout() {
        // A fixed category whose fixed_page_layout is 0 leads to no decorate-module request at
        // all.
        host.override("/api/categories/fixed", new MockResponse().setBody("{\"code\":100000,\"data\":[{\"id\":1,\"fixed_page_layout\":0}]}"));
        activity = host.open(new Intent(host.app, MainActivity.class).putExtra("type", "1"));
        // The radio detail request shows the tab has loaded. The further runFor(300) leaves time
        // for any module request before zero is checked.
        assertTrue(host.runUntil(() -> host.count("/api/radios/detail") > 0));
        host.runFor(300);
        assertEquals(0, host.count("/api/decorate/modules"));
    }

    @Test
    public void imageModulesLayOutByTheirModeAndOpenTheirLinks() {
        // Two contents shared by all five modules: one outside URL and one on ApiUrls.referer.
        String contents = "\"pic_ratio\":\"1:1\",\"contents\":[{\"source_url\":\"https://example.org/a\",\"source_title\":\"A\",\"cover\":\"\"},"
                + "{\"source_url\":\"" + ApiUrls.referer + "b\",\"source_title\":\"B\",\"cover\":\"\"}]";
        // For type 23 modules, page_animated 2 gives a horizontal strip, 4 a vertical list that
        // cannot scroll itself, and 3 a grid with display_mode + 1 columns, so display_mode 1
        // gives 2.
        modules("{\"type\":23,\"title\":\"条\",\"page_animated\":2," + contents + "}",
                "{\"type\":23,\"page_animated\":4," + contents + "}",
                "{\"type\":23,\"page_animated\":3,\"display_mode\":1," + contents + "}",
                "{\"type\":23,\"page_animated\":3,\"display_mode\":2," + contents + "}",
                "{\"type\":23,\"page_animated\":3,\"display_mode\":3," + contents + "}");
        openRadio(5);
        LinearLayoutManager strip = (LinearLayoutManager) list(0).getLayoutManager();
        assertEquals(LinearLayoutManager.HORIZONTAL, strip.getOrientation());
        // The top bar shows for module 0, which has a title, and is hidden for module 1, which has
        // none.
        assertEquals(View.VISIBLE, radio.contentLayout.getChildAt(0).findViewById(R.id.top_layout).getVisibility());
        assertEquals(View.GONE, radio.contentLayout.getChildAt(1).findViewById(R.id.top_layout).getVisibility());
        CustomLinearLayoutManager column = (CustomLinearLayoutManager) list(1).getLayoutManager();
        assertEquals(LinearLayoutManager.VERTICAL, column.getOrientation());
        assertFalse(column.canScrollVertically());
        for (int i = 2; i < 5; i++) {
            // Module i was given display_mode i - 1, so its span count is i.
            assertEquals(i, ((CustomGridLayoutManager) list(i).getLayoutManager()).getSpanCount());
        }

        // An outside link opens the web view with its url and title, and with addParams false.
        Intent link = tap(row(0, 0).findViewById(R.id.img_item));
        assertEquals(WebViewBackActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("https://example.org/a", link.getStringExtra("url"));
        assertEquals("A", link.getStringExtra("title"));
        assertFalse(link.getBooleanExtra("addParams", true));
        // A link to the app's own server is opened with the user's parameters.
        assertTrue(tap(row(0, 1).findViewById(R.id.img_item)).getBooleanExtra("addParams", false));
    }

    @Test
    public void columnModuleShowsItsContentsAndMoreOpensTheColumn() {
        openRadio(6);
        RecyclerView contents = list(1);
        assertEquals(ColumnContentAdapter.class, contents.getAdapter().getClass());
        // Column 5 has 16 items in the default reply.
        assertEquals(16, contents.getAdapter().getItemCount());
        assertEquals("晨间音频", ((TextView) row(1, 0).findViewById(R.id.title)).getText().toString());

        // The more button opens ColumnActivity for column 5. Opening that intent shows the column
        // page, whose list fills with the same 16 items.
        Intent column = tap(radio.contentLayout.getChildAt(1).findViewById(R.id.more));
        opened(column, ColumnActivity.class, "columnId", 5);
        ColumnActivity page = host.open(column);
        // The column page's list is the first child of the content frame.
        RecyclerView columnList = (RecyclerView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(host.runUntil(() -> columnList.getAdapter() != null && columnList.getAdapter().getItemCount() == 16));
    }

    @Test
    public void eachContentShowsInTheHolderOfItsType() {
        openRadio(6);
        RecyclerView contents = list(1);
        List<String> holders = new ArrayList<>();
        for (int i = 0; i < contents.getAdapter().getItemCount(); i++) {
            holders.add(contents.findViewHolderForAdapterPosition(i).getClass().getSimpleName());
        }
        // Each position gets one holder, and position 15 is the footer.
        assertEquals(Arrays.asList("AudioViewHolder", "AlbumViewHolder", "ArticleViewHolder", "ArticleViewHolder",
                "ArticleViewBigHolder", "ArticleViewThreeHolder", "ArticleViewHolder", "VideoViewHolder", "SpecialViewHolder",
                "SpecialBigViewHolder", "ActivityViewHolder", "GallerieOneViewHolder", "GallerieViewThreeHolder",
                "LiveViewHolder", "LittleVideoViewHolder", "FootViewHolder"), holders);
        View album = row(1, 1);
        assertEquals("12集", ((TextView) album.findViewById(R.id.count)).getText().toString());
        assertEquals(View.VISIBLE, album.findViewById(R.id.top).getVisibility());
        assertEquals(View.GONE, album.findViewById(R.id.excellent).getVisibility());
        assertEquals(View.VISIBLE, row(1, 3).findViewById(R.id.excellent).getVisibility());
        // An article without a cover leaves no room for one.
        assertEquals(View.GONE, row(1, 2).findViewById(R.id.layout).getVisibility());
        // Video rows show the duration as minutes and seconds and show the play icon.
        assertEquals("02:05", ((TextView) row(1, 7).findViewById(R.id.duration)).getText().toString());
        assertEquals(View.VISIBLE, row(1, 7).findViewById(R.id.playIcon).getVisibility());
        assertEquals("直播中", ((TextView) row(1, 13).findViewById(R.id.status)).getText().toString());
        // Live rows show the status and a popularity count in units of 万.
        assertEquals("1.2万人气", ((TextView) row(1, 13).findViewById(R.id.popularity)).getText().toString());
        assertEquals("进行中", ((TextView) row(1, 10).findViewById(R.id.activity)).getText().toString());
        assertEquals("江边日落", ((TextView) row(1, 14).findViewById(R.id.desc)).getText().toString());
        assertEquals("城市台", ((TextView) row(1, 14).findViewById(R.id.merchant)).getText().toString());
    }

    @Test
    public void aTapOpensTheScreenOfItsContent() {
        openRadio(6);
        // Each content's id is 101 plus its position, passed under the extra its screen reads: row
        // 1 gives 102, and row 14 gives 115.
        opened(tap(row(1, 1)), AlbumDetailActivity.class, "albumId", 102);
        opened(tap(row(1, 2)), ArticleDetailActivity02.class, "articleId", 103);
        opened(tap(row(1, 7)), VideoDetailActivity.class, "videoId", 108);
        opened(tap(row(1, 8)), SpecialDetailActivity.class, "specialId", 109);
        opened(tap(row(1, 9)), SpecialDetailBigActivity.class, "specialId", 110);
        opened(tap(row(1, 12)), GalleriaActivity.class, "galleriaId", 113);
        opened(tap(row(1, 14)), DemandVerticalActivity.class, "videoId", 115);
        opened(tap(row(1, 13)), LivePortraitActivity.class, "roomId", 114);
        // Audio and activity contents have no screen of their own.
        assertNull(tap(row(1, 0)));
        assertNull(tap(row(1, 10)));

        // Setting detail_style_3 alone switches videos, as the video test shows. With
        // detail_style_2 also set to 2, articles open ArticleDetailActivity02TypeTwo. The values
        // stay set for the rest of this test.
        SpUtils.putInt("detail_style_2", 2);
        SpUtils.putInt("detail_style_3", 2);
        opened(tap(row(1, 2)), ArticleDetailActivity02TypeTwo.class, "articleId", 103);
        opened(tap(row(1, 7)), VideoDetailType2Activity.class, "videoId", 108);

        // A web article on the app's own server needs a user; logged in, it opens in the web view.
        assertEquals(NewLoginActivity.class.getName(), tap(row(1, 6)).getComponent().getClassName());
        assertTrue(host.runUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
        // Any User with an authorization counts as logged in here. logOut clears it afterwards.
        User user = new User();
        user.setAuthorization("Bearer token");
        User.setInstance(user);
        Intent web = tap(row(1, 6));
        assertEquals(WebViewBackActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("/pages/signup"));
        assertEquals("活动报名", web.getStringExtra("showTitle"));
        assertTrue(web.getBooleanExtra("addParams", false));
        // Opening the web article also requests article 107 once, which is 101 plus row 6's
        // position.
        assertTrue(host.runUntil(() -> host.count("/api/articles/107") == 1));
    }

    @Test
    public void videoRecommendationsFollowTheirAnimatedValue() {
        // Four type 15 modules over data source 41, three contents each, that differ only in
        // animated: 3 gives a plain list, 4 and 7 give two-column grids, and 8 gives a row of
        // cards.
        modules("{\"type\":15,\"title\":\"1\",\"data_source_id\":\"41\",\"content_number\":3,\"animated\":3}",
                "{\"type\":15,\"title\":\"2\",\"data_source_id\":\"41\",\"content_number\":3,\"animated\":4}",
                "{\"type\":15,\"title\":\"3\",\"data_source_id\":\"41\",\"content_number\":3,\"animated\":7}",
                "{\"type\":15,\"title\":\"4\",\"data_source_id\":\"41\",\"content_number\":3,\"animated\":8}");
        openRadio(4);
        assertEquals(IndexDecorVideoContentAdapter.class, list(0).getAdapter().getClass());
        assertEquals(3, list(0).getAdapter().getItemCount());
        // With animated 3, the play icon is hidden.
        assertEquals(View.GONE, row(0, 0).findViewById(R.id.playIcon).getVisibility());
        // Two columns, an odd last item full width; groups of five begin with a full row.
        assertEquals(Arrays.asList(1, 1, 2), spans(list(1)));
        assertEquals(Arrays.asList(2, 1, 1), spans(list(2)));

        // Cards in a header row, each opening its video.
        RecyclerView cards = list(3);
        assertEquals(ColumnContentAdapter.class, cards.getAdapter().getClass());
        // All three videos sit in one adapter item, whose contentLayout holds one card per video.
        assertEquals(1, cards.getAdapter().getItemCount());
        LinearLayout row = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.contentLayout);
        assertEquals(3, row.getChildCount());
        assertEquals("01:30", ((TextView) row.getChildAt(1).findViewById(R.id.duration)).getText().toString());
        opened(tap(row.getChildAt(1)), VideoDetailActivity.class, "videoId", 202);
        SpUtils.putInt("detail_style_3", 2);
        opened(tap(row.getChildAt(1)), VideoDetailType2Activity.class, "videoId", 202);
    }

    /**
     * Reads the span size the grid's lookup gives each adapter position, in order. The list must
     * use a GridLayoutManager.
     */
    private static List<Integer> spans(RecyclerView list) {
        GridLayoutManager grid = (GridLayoutManager) list.getLayoutManager();
        List<Integer> spans = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            spans.add(grid.getSpanSizeLookup().getSpanSize(i));
        }
        return spans;
    }

    @Test
    public void albumArticleAndGalleryRecommendations() {
        // Type 16 modules are albums from source 42 (cards with animated 8, three-column grids
        // with 5 and 9). Type 17 is articles from source 43, and type 18 is galleries from source
        // 44.
        modules("{\"type\":16,\"title\":\"1\",\"data_source_id\":\"42\",\"content_number\":4,\"animated\":8}",
                "{\"type\":16,\"title\":\"2\",\"data_source_id\":\"42\",\"content_number\":4,\"animated\":5}",
                "{\"type\":16,\"title\":\"3\",\"data_source_id\":\"42\",\"content_number\":4,\"animated\":9}",
                "{\"type\":17,\"title\":\"4\",\"data_source_id\":\"43\",\"content_number\":2,\"animated\":1}",
                "{\"type\":18,\"title\":\"5\",\"data_source_id\":\"44\",\"content_number\":2,\"animated\":1}");
        openRadio(5);
        LinearLayout cards = row(0, 0).findViewById(R.id.contentLayout);
        assertEquals(4, cards.getChildCount());
        Intent album = tap(cards.getChildAt(0));
        opened(album, AlbumDetailActivity.class, "albumId", 301);
        // Checks that the album page starts from that intent and has a title view.
        assertNotNull(host.<AlbumDetailActivity>open(album).findViewById(R.id.activity_title));

        // Three-column grids: albums sharing a row are cards, an album alone in its row is a row.
        for (int module = 1; module <= 2; module++) {
            assertEquals(ColumnAlbumContentAdapter.class, list(module).getAdapter().getClass());
            // Four albums in three columns: positions 0 to 2 fill one row, so position 3 is alone
            // and spans all 3.
            assertEquals(Arrays.asList(1, 1, 1, 3), spans(list(module)));
            // Card cells have no count view. The lone full-width row shows the episode count, 6集.
            assertNull(row(module, 0).findViewById(R.id.count));
            assertEquals("6集", ((TextView) row(module, 3).findViewById(R.id.count)).getText().toString());
            opened(tap(row(module, 0)), AlbumDetailActivity.class, "albumId", 301);
        }
        assertEquals("ArticleViewThreeHolder", list(3).findViewHolderForAdapterPosition(1).getClass().getSimpleName());
        assertEquals("GallerieOneViewHolder", list(4).findViewHolderForAdapterPosition(0).getClass().getSimpleName());
    }

    @Test
    public void decoratedColumnsShowAGalleryOfManyPicturesAsABanner() {
        openRadio(6);
        // Four covers give a gallery the banner holder and two covers give it the three-picture
        // holder. The type 4 content gets the article holder.
        List<ColumnContent> contents = JSONObject.parseArray("[{\"type\":7,\"gallerie\":{\"covers\":[\"a\",\"b\",\"c\",\"d\"]}},"
                + "{\"type\":7,\"gallerie\":{\"covers\":[\"a\",\"b\"]}},{\"type\":4,\"title\":\"v\"}]", ColumnContent.class);
        // Holders are created and bound by hand without laying the list out. openRadio here only
        // supplies a started activity.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ColumnDecorateContentAdapter adapter = new ColumnDecorateContentAdapter(activity, list, contents);
        List<String> holders = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            holders.add(holder.getClass().getSimpleName());
        }
        assertEquals(Arrays.asList("BannerViewHolder", "GallerieViewThreeHolder", "ArticleViewHolder"), holders);
        RecyclerView.ViewHolder banner = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(banner, 0);
        // The banner's pager has one page per cover, four here.
        assertEquals(4, ((androidx.viewpager.widget.ViewPager) banner.itemView.findViewById(R.id.banner)).getAdapter().getCount());
    }
}
