/*
 * Builds a single-line tag button with a fixed 32dp height, end ellipsis and a light, thinly
 * outlined ripple background. The constructor sets size, padding, gravity and text styling. It
 * then calls initialize, which hands off to updateBackground to apply textColor and build the
 * drawable from the public fields.
 */
package com.zensarex.customerview.statusbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 标签状态按钮
 */
public class StatusTagButton extends AppCompatButton {

    public int backgroundColor = Color.parseColor("#f8f8f8");
    public int rippleColor = Color.parseColor("#33000000");
    public int textColor = Color.parseColor("#333333");
    public int strokeColor = Color.parseColor("#19050505");
    /**
     * Field initializers run after the superclass constructor, so getResources is available when
     * dpToPx runs here.
     */
    public float cornerRadius = dpToPx(6);
    public StateListDrawable stateDrawable = new StateListDrawable();

    public StatusTagButton(Context context) {
        this(context, null);
    }

    public int dpToPx(float dp) {
        return (int) (0.5F + dp * getResources().getDisplayMetrics().density);
    }

    public void initialize() {
        this.updateBackground();
    }

    /**
     * Reads the public fields at call time, so a changed color or cornerRadius shows only after
     * this runs again. The ripple background is applied whatever the enabled state is.
     */
    public void updateBackground() {

        setTextColor(this.textColor);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(this.cornerRadius);
        drawable.setColor(backgroundColor);
        drawable.setShape(GradientDrawable.RECTANGLE);
        // The stroke width is 1 raw pixel, not converted from dp, so it stays one pixel on every
        // density.
        drawable.setStroke(1, strokeColor);
        RippleDrawable rippleDrawable = new RippleDrawable(ColorStateList.valueOf(rippleColor), drawable, drawable);
        this.stateDrawable.addState(new int[]{android.R.attr.state_pressed}, rippleDrawable);

        setBackground(rippleDrawable);
    }

    public StatusTagButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusTagButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setMinWidth(dpToPx(64));
        this.setMinHeight(dpToPx(32));
        // setHeight fixes the height on top of the minimum, so together with single-line text and
        // end ellipsis the tag never grows taller.
        this.setHeight(dpToPx(32));
        this.setPadding(dpToPx(12), getPaddingTop(), dpToPx(12), getPaddingBottom());
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setTextSize(13.0F);
        this.setMaxLines(1);
        setEllipsize(TextUtils.TruncateAt.END);

        initialize();
    }
}
