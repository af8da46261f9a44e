/*
 * Stretches a header view while the content is pulled down at the top and restores the header when
 * the gesture ends. setImageView must be called first; until then, touches pass straight to the
 * ScrollView.
 */
package com.evmenia.userself.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 下拉时拉长头部视图的ScrollView，松手后恢复原高度
 */
public class DampView extends ScrollView {
    private View imageView;
    private int baseHeight;
    private float startY = -1;

    public DampView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageView(View imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (imageView != null) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (ev.getAction() == MotionEvent.ACTION_MOVE && getScrollY() == 0) {
                // The first move at the top anchors the gesture, recording the finger position and
                // the header's height at that moment.
                if (startY < 0) {
                    startY = ev.getY();
                    baseHeight = params.height;
                }
                // 阻尼：头部只拉长手指移动距离的一半
                int stretch = (int) (ev.getY() - startY) / 2;
                params.height = baseHeight + Math.max(0, stretch);
                imageView.setLayoutParams(params);
                // While the header is stretched the event is consumed, so the ScrollView does not
                // scroll; once the finger returns above the anchor, the anchor is cleared and the
                // next move re-anchors.
                if (stretch > 0) {
                    return true;
                }
                startY = -1;
            } else if (startY >= 0 && ev.getAction() != MotionEvent.ACTION_MOVE) {
                params.height = baseHeight;
                imageView.setLayoutParams(params);
                startY = -1;
            }
        }
        return super.onTouchEvent(ev);
    }
}
