/*
 * Stand-in for KsgLikeView (com.kaisengao.likeview.like.KsgLikeView), which no registry here serves:
 * the app only places it in the live room's layout, so it is a plain view group there.
 */
package com.kaisengao.likeview.like;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class KsgLikeView extends FrameLayout {
    public KsgLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
