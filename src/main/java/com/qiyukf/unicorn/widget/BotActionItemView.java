/*
 * A quick-entry item, showing an optional icon and a name, that can slide in from the right while
 * fading in each time it becomes visible. setQuickEntry fills the views. setAnimated(true) builds
 * a ValueAnimator that eases from 0 to 1 and drives both alpha and horizontal offset.
 * onVisibilityChanged resets the view to its start pose and starts that animator when the view is
 * shown, and ends it when the view is hidden. Animation only happens when setAnimated(true) has
 * been called. Delay and duration are read when setAnimated builds the animator, so setStartDelay
 * must come before it to take effect.
 */
package com.qiyukf.unicorn.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qiyukf.basesdk.util.screen.ScreenUtil;
import com.qiyukf.nim.uikit.ImageLoadUtils;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.model.QuickEntry;

import androidx.annotation.Nullable;

public class BotActionItemView extends LinearLayout {

    public Context context;
    public View contentView;
    public TextView textView;
    public ImageView iconView;
    public QuickEntry quickEntry;
    /**
     * Opacity at the start of the slide-in; it rises linearly to 1 as the animation progresses.
     */
    public float minAlpha = 0.1f;
    /**
     * Starting offset of the slide-in in pixels, converted from 350dp once at construction.
     */
    public float translationDistance = ScreenUtil.dpToPx(350.0f);
    public ValueAnimator animator;
    public Long animDuration = 1000L;
    public Long startDelay = 100L;
    public Boolean animated = false;

    public BotActionItemView(Context context) {
        this(context, null);
    }

    public BotActionItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating with this view as parent attaches the layout and returns this view itself, so
        // contentView and this are the same object.
        this.contentView = LayoutInflater.from(context).inflate(R.layout.ysf_message_quick_entry_item, this);
        textView = contentView.findViewById(R.id.ysf_quick_entry_text);
        iconView = contentView.findViewById(R.id.ysf_quick_entry_icon);
    }

    public final TextView getTextView() {
        return textView;
    }

    public final void setQuickEntry(QuickEntry quickEntry) {
        this.quickEntry = quickEntry;
        String iconUrl = quickEntry.getIconUrl();
        // The icon is only made visible when a URL exists. When it is empty, the icon keeps
        // whatever visibility the layout gives it.
        if(!TextUtils.isEmpty(iconUrl)) {
            iconView.setVisibility(VISIBLE);
            ImageLoadUtils.displayImage(quickEntry.getIconUrl(), iconView);
        }
        textView.setText(quickEntry.getName());
    }

    public final void setAnimated(Boolean animated) {
        this.animated = animated;
        // The animator is only built when animating is requested; onVisibilityChanged returns
        // before touching it when animated is false.
        if(animated && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            animator = ValueAnimator.ofFloat(0.0f, 1.0f);
            animator.setDuration(animDuration);
            animator.setStartDelay(startDelay);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setTarget(this);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener(){
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float alpha = (float) animation.getAnimatedValue();
                    // At progress 0.5 with minAlpha 0.1, alpha is 0.1 + 0.9 × 0.5 = 0.55. The
                    // offset is 350dp − 350dp × 0.5 = 175dp, so the item ends fully opaque at
                    // offset 0.
                    setAlpha(minAlpha + (1.0f - minAlpha) * alpha);
                    setTranslationX(translationDistance - translationDistance * alpha);
                }
            });
        }
    }

    /**
     * Only stored; the running animator copies the delay when setAnimated builds it, so call this
     * first.
     */
    public final void setStartDelay(Long startDelay) {
        this.startDelay = startDelay;
    }

    @Override
    public View getRootView() {
        return contentView;
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if(!animated){
            return;
        }
        if(visibility == View.VISIBLE) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The start pose is set before starting so the first frame, during the start
                // delay, shows the item faded and off to the right instead of in place.
                setAlpha(minAlpha);
                setTranslationX(translationDistance);
                animator.start();
            }
        } else {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // end() jumps to the final values, leaving a hidden item fully opaque and in
                // place.
                animator.end();
            }
        }
    }
}
