/*
 * Narrows the base adapter's rows to the kinds a decorated column shows, and adds a banner row.
 * viewTypeOf first asks the base mapping, then turns a three-picture gallery with more than three
 * covers into a banner and folds the video, special, live, little-video and footer types into the
 * plain article row. createHolder then returns this file's holder classes, which add nothing to
 * the base holders except BannerViewHolder. Taps still go through the base open, keyed on the
 * content's type code, so a row shown as an article still opens its own screen.
 */
package com.cylario.software.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cylario.software.customview.BannerView;
import com.cylario.software.entity.ColumnContent;

import java.util.List;

/**
 * A decorated column's contents: ColumnContentAdapter's holders for audios, albums, articles,
 * activities and galleries, a gallery of more than three pictures as a banner, any other content
 * as an article row.
 */
public class ColumnDecorateContentAdapter extends ColumnContentAdapter {
    public ColumnDecorateContentAdapter(Context context, RecyclerView recyclerView, List<ColumnContent> contents) {
        super(context, recyclerView, contents);
    }

    @Override
    protected int viewTypeOf(int index) {
        int viewType = super.viewTypeOf(index);
        // Only the three-picture gallery is checked: with five covers it becomes a banner, and
        // with two or three it stays a three-picture row.
        if (viewType == TYPE_GALLERY_THREE && covers(contents.get(index)).size() > 3) {
            return TYPE_BANNER;
        }
        // Gallery rows with more than three covers never reach this line; everything outside the
        // seven kept types becomes a plain article row.
        return viewType == TYPE_AUDIO || viewType == TYPE_ALBUM || viewType == TYPE_ARTICLE_BIG || viewType == TYPE_ARTICLE_THREE
                || viewType == TYPE_ACTIVITY || viewType == TYPE_GALLERY_ONE || viewType == TYPE_GALLERY_THREE ? viewType : TYPE_ARTICLE;
    }

    @Override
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
            case TYPE_ACTIVITY:
                return new ActivityViewHolder(view);
            case TYPE_GALLERY_ONE:
                return new GallerieOneViewHolder(view);
            case TYPE_GALLERY_THREE:
                return new GallerieViewThreeHolder(view);
            case TYPE_BANNER:
                return new BannerViewHolder(view);
            // TYPE_ARTICLE and any other view type end here; viewTypeOf returns no type outside
            // the cases above and the article one.
            default:
                return new ArticleViewHolder(view);
        }
    }

    static class ActivityViewHolder extends ColumnContentAdapter.ActivityViewHolder {
        ActivityViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class AlbumViewHolder extends ColumnContentAdapter.AlbumViewHolder {
        AlbumViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ArticleViewBigHolder extends ColumnContentAdapter.ArticleViewBigHolder {
        ArticleViewBigHolder(View itemView) {
            super(itemView);
        }
    }

    static class ArticleViewHolder extends ColumnContentAdapter.ArticleViewHolder {
        ArticleViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class ArticleViewThreeHolder extends ColumnContentAdapter.ArticleViewThreeHolder {
        ArticleViewThreeHolder(View itemView) {
            super(itemView);
        }
    }

    static class AudioViewHolder extends ColumnContentAdapter.AudioViewHolder {
        AudioViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class GallerieOneViewHolder extends ColumnContentAdapter.GallerieOneViewHolder {
        GallerieOneViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class GallerieViewThreeHolder extends ColumnContentAdapter.GallerieViewThreeHolder {
        GallerieViewThreeHolder(View itemView) {
            super(itemView);
        }
    }

    /** The gallery's pictures in a banner. */
    static class BannerViewHolder extends ContentViewHolder {
        BannerView banner;

        BannerViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Replaces the base bind entirely: only the banner gets the covers, so titles and labels
         * are not filled for banner rows, while the tap set in onBindViewHolder still opens the
         * gallery.
         */
        @Override
        void bind(ColumnContent content) {
            banner.setImages(covers(content));
        }
    }
}
