/*
 * Builds one row per column content, under an optional single header row. Each content gets a view
 * type from its type code and covers in viewTypeOf; the view type then picks a layout in layoutOf
 * and a holder class in createHolder, and every holder shares one bind that fills whichever of its
 * views the layout has. A tap on a content row goes to open, which starts the screen for the
 * content's type code; for a linked article it may also send a request to the article endpoint
 * first. Subclasses change the mapping by overriding viewTypeOf and createHolder, and reuse
 * covers, layoutOf and open.
 */
package com.cylario.software.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylario.software.R;
import com.cylario.software.activity.AlbumDetailActivity;
import com.cylario.software.activity.ArticleDetailActivity02;
import com.cylario.software.activity.ArticleDetailActivity02TypeTwo;
import com.cylario.software.activity.DemandVerticalActivity;
import com.cylario.software.activity.GalleriaActivity;
import com.cylario.software.activity.LivePortraitActivity;
import com.cylario.software.activity.NewLoginActivity;
import com.cylario.software.activity.SpecialDetailActivity;
import com.cylario.software.activity.SpecialDetailBigActivity;
import com.cylario.software.activity.VideoDetailActivity;
import com.cylario.software.activity.VideoDetailType2Activity;
import com.cylario.software.activity.WebViewBackActivity;
import com.cylario.software.entity.ColumnContent;
import com.cylario.software.entity.User;
import com.cylario.software.network.HttpCallback;
import com.cylario.software.network.HttpClient;
import com.cylario.software.utils.ApiUrls;
import com.cylario.software.utils.DisplayUtils;
import com.cylario.software.utils.ImageLoader;
import com.cylario.software.utils.TimeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import okhttp3.Call;

/**
 * A column's contents, each in the holder of its type, under an optional header view. A tap opens
 * the content's screen.
 */
public class ColumnContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The header takes 0. The base viewTypeOf never returns BANNER or CARD: they have layouts
     * here, but their holders come from subclasses.
     */
    static final int TYPE_HEADER = 0;
    static final int TYPE_AUDIO = 1;
    static final int TYPE_ALBUM = 2;
    static final int TYPE_ARTICLE = 3;
    static final int TYPE_ARTICLE_BIG = 4;
    static final int TYPE_ARTICLE_THREE = 5;
    static final int TYPE_VIDEO = 6;
    static final int TYPE_SPECIAL = 7;
    static final int TYPE_SPECIAL_BIG = 8;
    static final int TYPE_ACTIVITY = 9;
    static final int TYPE_GALLERY_ONE = 10;
    static final int TYPE_GALLERY_THREE = 11;
    static final int TYPE_LIVE = 12;
    static final int TYPE_LITTLE_VIDEO = 13;
    static final int TYPE_FOOT = 14;
    static final int TYPE_BANNER = 15;
    static final int TYPE_CARD = 16;

    protected final Context context;
    /**
     * Shared with subclasses; the constructor without a list starts with an empty list of its own.
     */
    protected final List<ColumnContent> contents;
    /**
     * At most one header; null means none.
     */
    private View headerView;

    public ColumnContentAdapter(Context context, RecyclerView recyclerView) {
        this(context, recyclerView, new ArrayList<ColumnContent>());
    }

    public ColumnContentAdapter(Context context, RecyclerView recyclerView, List<ColumnContent> contents) {
        this.context = context;
        this.contents = contents;
    }

    /**
     * Replaces any earlier header rather than adding a second one, and shifts every content row
     * down by one.
     */
    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Adapter positions count the header and list indices do not: with a header, position 3 is
        // content index 2.
        return position < headerCount() ? TYPE_HEADER : viewTypeOf(position - headerCount());
    }

    /**
     * The holder for the content at this index of the list: by its type, and for articles,
     * specials and galleries by their covers.
     */
    protected int viewTypeOf(int index) {
        ColumnContent content = contents.get(index);
        switch (content.getType()) {
            case 1:
                return TYPE_AUDIO;
            case 2:
                return TYPE_ALBUM;
            case 4:
                return TYPE_VIDEO;
            case 5:
                // Only cover type 2 gives the small special row; any other cover type, and a
                // content without a special, gets the big one.
                return content.getSpecial() != null && content.getSpecial().getCover_type() == 2 ? TYPE_SPECIAL : TYPE_SPECIAL_BIG;
            case 6:
                return TYPE_ACTIVITY;
            case 7:
                // A gallery with zero or one cover gets the single-picture row; two or more covers
                // give the three-picture row.
                return covers(content).size() <= 1 ? TYPE_GALLERY_ONE : TYPE_GALLERY_THREE;
            case 8:
                return TYPE_LIVE;
            case 9:
                return TYPE_LITTLE_VIDEO;
            case 256:
                return TYPE_FOOT;
            default:
                // Type 3 and every unlisted code land here. Two or more covers give the
                // three-picture row even when the article's cover type is 1; otherwise cover type
                // 1 gives the big row, and any other cover type, or no article, gives the plain
                // row.
                if (covers(content).size() >= 2) {
                    return TYPE_ARTICLE_THREE;
                }
                return content.getArticle() != null && content.getArticle().getCover_type() == 1 ? TYPE_ARTICLE_BIG : TYPE_ARTICLE;
        }
    }

    /** The article's or the gallery's covers. */
    static List<String> covers(ColumnContent content) {
        // The article's covers win when the content has both; a content with neither, or with a
        // null list, gets a fresh empty list, so callers never see null.
        List<String> covers = null;
        if (content.getArticle() != null) {
            covers = content.getArticle().getCovers();
        } else if (content.getGallerie() != null) {
            covers = content.getGallerie().getCovers();
        }
        return covers == null ? new ArrayList<String>() : covers;
    }

    /**
     * Several view types share a layout: article-three and gallery-three share one, and video,
     * gallery-one and live share another; audio, album, article, special and activity fall to the
     * default row layout. The header never comes here.
     */
    static int layoutOf(int viewType) {
        switch (viewType) {
            case TYPE_ARTICLE_BIG:
                return R.layout.column_content_article_big_item;
            case TYPE_ARTICLE_THREE:
            case TYPE_GALLERY_THREE:
                return R.layout.column_content_three_item;
            case TYPE_VIDEO:
            case TYPE_GALLERY_ONE:
            case TYPE_LIVE:
                return R.layout.column_content_big_item;
            case TYPE_SPECIAL_BIG:
                return R.layout.column_content_special_big_item;
            case TYPE_LITTLE_VIDEO:
                return R.layout.column_content_little_video_item;
            case TYPE_FOOT:
                return R.layout.more_item_layout;
            case TYPE_BANNER:
                return R.layout.column_content_banner_item;
            case TYPE_CARD:
                return R.layout.scrollview_album_item_layout;
            default:
                return R.layout.column_content_item;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header is not inflated; its own view is wrapped in an empty ViewHolder subclass,
        // since RecyclerView.ViewHolder is abstract.
        if (viewType == TYPE_HEADER) {
            return new RecyclerView.ViewHolder(headerView) {
            };
        }
        return createHolder(viewType, LayoutInflater.from(context).inflate(layoutOf(viewType), parent, false));
    }

    /**
     * Base mapping from view type to holder class; view types without a case here, BANNER and CARD
     * among them, get the plain article holder.
     */
    protected ContentViewHolder createHolder(int viewType, View view) {
        switch (viewType) {
            case TYPE_AUDIO:
                return new AudioViewHolder(view);
            case TYPE_ALBUM:
                return new AlbumViewHolder(view);
            case TYPE_ARTICLE_BIG:
                return new ArticleViewBigHolder(view);
            case TYPE_ARTICLE_THREE:
                return new ArticleViewThreeHolder(view);
            case TYPE_VIDEO:
                return new VideoViewHolder(view);
            case TYPE_SPECIAL:
                return new SpecialViewHolder(view);
            case TYPE_SPECIAL_BIG:
                return new SpecialBigViewHolder(view);
            case TYPE_ACTIVITY:
                return new ActivityViewHolder(view);
            case TYPE_GALLERY_ONE:
                return new GallerieOneViewHolder(view);
            case TYPE_GALLERY_THREE:
                return new GallerieViewThreeHolder(view);
            case TYPE_LIVE:
                return new LiveViewHolder(view);
            case TYPE_LITTLE_VIDEO:
                return new LittleVideoViewHolder(view);
            case TYPE_FOOT:
                return new FootViewHolder(view);
            default:
                return new ArticleViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only content holders are bound; the header holder is left as is.
        if (holder instanceof ContentViewHolder) {
            ColumnContent content = contents.get(position - headerCount());
            ((ContentViewHolder) holder).bind(content);
            // The listener captures this content, not the position, and is replaced on every bind,
            // so a recycled row opens what it shows now.
            holder.itemView.setOnClickListener(view -> open(context, content));
        }
    }

    @Override
    public int getItemCount() {
        return headerCount() + contents.size();
    }

    /**
     * Opens the content's screen: albums, videos, specials, galleries, live rooms and little videos
     * by their id, articles in their detail screen or, with a link, in the web view.
     */
    static void open(Context context, ColumnContent content) {
        // Stays null for codes 1, 6, 256 and any other code without a case here, so a tap on those
        // rows starts nothing.
        Intent intent = null;
        switch (content.getType()) {
            case 2:
                intent = new Intent(context, AlbumDetailActivity.class).putExtra("albumId", content.getId());
                break;
            case 3:
                intent = articleIntent(context, content);
                break;
            case 4:
                // The style value decides the video screen: 1 gives the first detail screen, 2 the
                // second, and any other value none.
                if (DisplayUtils.getDetailStyle(3) == 1) {
                    intent = new Intent(context, VideoDetailActivity.class).putExtra("videoId", content.getId());
                } else if (DisplayUtils.getDetailStyle(3) == 2) {
                    intent = new Intent(context, VideoDetailType2Activity.class).putExtra("videoId", content.getId());
                }
                break;
            case 5:
                // A content without a special counts as module 0; only modules 1 and 3 have
                // screens, so any other module opens nothing.
                int module = content.getSpecial() == null ? 0 : content.getSpecial().getModule();
                if (module == 1) {
                    intent = new Intent(context, SpecialDetailActivity.class).putExtra("specialId", content.getId());
                } else if (module == 3) {
                    intent = new Intent(context, SpecialDetailBigActivity.class).putExtra("specialId", content.getId());
                }
                break;
            case 7:
                intent = new Intent(context, GalleriaActivity.class).putExtra("galleriaId", content.getId());
                break;
            case 8:
                intent = new Intent(context, LivePortraitActivity.class).putExtra("roomId", content.getId());
                break;
            case 9:
                intent = new Intent(context, DemandVerticalActivity.class).putExtra("videoId", content.getId());
                break;
        }
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    private static Intent articleIntent(Context context, ColumnContent content) {
        ColumnContent.Article article = content.getArticle();
        // A linked article opens its link in the web view instead of the detail screen; an empty
        // or null link falls through to the detail style choice below.
        if (article != null && !TextUtils.isEmpty(article.getLink_address())) {
            boolean addParams = DisplayUtils.shouldAddParams(article.getLink_address());
            // When the link is to get extra parameters but nobody is logged in, the toast asks the
            // user to log in and the login screen opens instead; no request is sent.
            if (addParams && User.getInstance() == null) {
                ToastUtils.show("请先登录");
                return new Intent(context, NewLoginActivity.class);
            }
            // Sent with this article's id before the web view intent is built; its result plays no
            // part in the intent, and the failure callback is empty.
            HttpClient.getJson(ApiUrls.BASE_URL + ApiUrls.ARTICLE_PATH + article.getId(), null, new HttpCallback(context) {
                @Override
                public void onFailure(Call call, Exception e) {
                }
            });
            Intent intent = new Intent(context, WebViewBackActivity.class);
            // The web view gets the flag to add its parameters, the link, the content title as
            // both title and shown title, and the first cover if there is one.
            intent.putExtra("addParams", addParams);
            intent.putExtra("url", article.getLink_address());
            intent.putExtra("title", content.getTitle());
            intent.putExtra("showTitle", content.getTitle());
            if (covers(content).size() > 0) {
                intent.putExtra("cover", covers(content).get(0));
            }
            return intent;
        }
        // Without a link, the detail style value picks one of two article screens; any other value
        // returns null, and open then starts nothing.
        if (DisplayUtils.getDetailStyle(2) == 1) {
            return new Intent(context, ArticleDetailActivity02.class).putExtra("articleId", content.getId());
        } else if (DisplayUtils.getDetailStyle(2) == 2) {
            return new Intent(context, ArticleDetailActivity02TypeTwo.class).putExtra("articleId", content.getId());
        }
        return null;
    }

    /**
     * The views of every holder; each holder's binding fills those its layout has, and bind shows
     * the content in them.
     */
    static class ContentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Every holder class has all these fields; the ones its layout lacks stay null, which is
         * why every helper below checks for null first.
         */
        View root, head, layout, excellent, content_little_video_item, more_item_layout, statusLayout;
        View playIcon, statusIcon;
        TextView title, top, merchant, commentNum, publishTime, count, activity, specialIcon, special, comments, time,
                plays_or_reads, duration, organization, desc, status, popularity, typeIcon, type;
        SimpleDraweeView logo, cover, excellentLogo, organizationLogo, pic1, pic2, pic3;

        ContentViewHolder(View itemView) {
            super(itemView);
            // ButterKnife looks up the binding by this holder's runtime class, not by
            // ContentViewHolder.
            ButterKnife.bind(this, itemView);
        }

        void bind(ColumnContent content) {
            // show only ever sets text and reveals a view; a null value leaves the view as the
            // previous bind left it.
            show(title, content.getTitle());
            show(desc, content.getDesc());
            // Only the value 1 shows the top and excellent marks; any other value hides them.
            visible(top, content.getIs_top() == 1);
            visible(excellent, content.getIs_excellent() == 1);
            if (content.getOrganization() != null) {
                show(merchant, content.getOrganization().getName());
                show(organization, content.getOrganization().getName());
                load(organizationLogo, content.getOrganization().getLogo());
            }
            // Appending the suffix makes these texts non-null, so these labels always show, with a
            // count of 0 too.
            show(commentNum, content.getComment() + "评论");
            show(comments, content.getComment() + "评论");
            show(publishTime, TimeUtils.formatTime(content.getPublish_at()));
            show(time, TimeUtils.formatTime(content.getPublish_at()));
            show(plays_or_reads, DisplayUtils.formatCount(content.getView()) + "阅读");
            // The count label shows an album's episode count with its suffix, a gallery's bare
            // count, and for everything else, including an album or gallery missing its details,
            // the read count.
            if (content.getType() == 2 && content.getAlbums() != null) {
                show(count, content.getAlbums().getCount() + "集");
            } else if (content.getType() == 7 && content.getGallerie() != null) {
                show(count, "" + content.getGallerie().getCount());
            } else {
                show(count, DisplayUtils.formatCount(content.getView()) + "阅读");
            }
            if (content.getVideo() != null && !TextUtils.isEmpty(content.getVideo().getDuration())) {
                // The cast binds before the multiplication, so fractional seconds are dropped: a
                // duration of "12.7" becomes 12 and then 12000 ms. A text that is not a number
                // throws NumberFormatException here.
                show(duration, DisplayUtils.formatDuration((long) Float.parseFloat(content.getVideo().getDuration()) * 1000L));
            }
            if (content.getLive() != null) {
                int state = content.getLive().getStatus();
                // Live status 1 shows as live, 2 as replay, and any other value as a preview.
                show(status, state == 1 ? "直播中" : state == 2 ? "回放" : "预告");
                show(popularity, DisplayUtils.formatCount(content.getLive().getPopularity()) + "人气");
                show(type, "直播");
            }
            if (content.getActivity() != null) {
                int state = content.getActivity().getStatus();
                // Activity status 1 shows as in progress, 2 as ended, and any other value as
                // upcoming.
                show(activity, state == 1 ? "进行中" : state == 2 ? "已结束" : "即将开始");
            }
            // These icons are made visible on every bind, whatever the content.
            for (View view : new View[]{playIcon, statusIcon, statusLayout, specialIcon, typeIcon}) {
                visible(view, true);
            }
            // A layout with a separate cover view shows the content cover there and the
            // organization's logo in logo; without one, the content cover goes into logo.
            if (cover != null) {
                load(cover, content.getCover());
                load(logo, content.getOrganization() == null ? null : content.getOrganization().getLogo());
            } else {
                load(logo, content.getCover());
            }
            // Only for type 3 does layout hide when the content has no cover.
            if (content.getType() == 3) {
                visible(layout, !TextUtils.isEmpty(content.getCover()));
            }
            List<String> covers = covers(content);
            SimpleDraweeView[] pics = {pic1, pic2, pic3};
            // Up to three pictures, one per cover: with two covers, pic1 and pic2 are loaded and
            // pic3 is left as it was.
            for (int i = 0; i < pics.length && i < covers.size(); i++) {
                load(pics[i], covers.get(i));
            }
        }

        static void show(TextView view, String text) {
            if (view != null && text != null) {
                view.setText(text);
                view.setVisibility(View.VISIBLE);
            }
        }

        static void visible(View view, boolean visible) {
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }

        static void load(SimpleDraweeView view, String url) {
            // An empty or null address leaves whatever image the view already had.
            if (view != null && !TextUtils.isEmpty(url)) {
                ImageLoader.load(Uri.parse(url), view, 0, 0);
            }
        }
    }

    static class ActivityViewHolder extends ContentViewHolder {
        ActivityViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class AlbumViewHolder extends ContentViewHolder {
        AlbumViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ArticleViewBigHolder extends ContentViewHolder {
        ArticleViewBigHolder(View itemView) {
            super(itemView);
        }
    }

    static class ArticleViewHolder extends ContentViewHolder {
        ArticleViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ArticleViewThreeHolder extends ContentViewHolder {
        ArticleViewThreeHolder(View itemView) {
            super(itemView);
        }
    }

    static class AudioViewHolder extends ContentViewHolder {
        AudioViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class FootViewHolder extends ContentViewHolder {
        FootViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class GallerieOneViewHolder extends ContentViewHolder {
        GallerieOneViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class GallerieViewThreeHolder extends ContentViewHolder {
        GallerieViewThreeHolder(View itemView) {
            super(itemView);
        }
    }

    static class LittleVideoViewHolder extends ContentViewHolder {
        LittleVideoViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class LiveViewHolder extends ContentViewHolder {
        LiveViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class SpecialBigViewHolder extends ContentViewHolder {
        SpecialBigViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class SpecialViewHolder extends ContentViewHolder {
        SpecialViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class VideoViewHolder extends ContentViewHolder {
        VideoViewHolder(View itemView) {
            super(itemView);
        }
    }
}
