/*
 * Builds a small filled button. When enabled, its background is a ripple over a solid color picked
 * from styleColors by colorStyle; when disabled, it is a light gray rectangle. The constructor
 * sets size, padding, gravity and white text, then reads the color style and android:enabled from
 * XML. It then calls initialize to build the drawables. setColorStyle rebuilds them for a new
 * style, and setEnabled swaps the background and text color between the enabled and disabled
 * looks.
 */
package com.zensarex.customerview.statusbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import app.ui.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StatusSmallButton extends AppCompatButton {

    /**
     * Rows are indexed by colorStyle, so the valid styles are 0 and 1; updateBackground takes the
     * first color of the chosen row as the fill.
     */
    public static final String[][] styleColors = new String[][]{
            {"#ff6500", "#BE4B00"},
            {"#00a1af", "#008591"}
    };

    public final static int STYLE_ORANGE = 0;
    public final static int STYLE_TEAL = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ColorStyle {
    }

    public int colorStyle = STYLE_ORANGE;
    public StateListDrawable stateDrawable = new StateListDrawable();
    public Drawable rippleDrawable;
    public GradientDrawable normalDrawable;
    public boolean useRipple = true;

    public StatusSmallButton(Context context) {
        this(context, null);
    }

    public int dpToPx(int dp) {
        return (int) (0.5F + dp * getResources().getDisplayMetrics().density);
    }

    public void initialize() {
        this.updateBackground();
    }

    /**
     * A colorStyle outside 0..1 throws ArrayIndexOutOfBoundsException here. Both drawables are
     * replaced on every call, and the initial background follows isEnabled() rather than
     * useRipple.
     */
    public void updateBackground() {

        this.normalDrawable = new GradientDrawable();
        this.normalDrawable.setColor(Color.parseColor("#eeeeee"));
        this.normalDrawable.setShape(GradientDrawable.RECTANGLE);
        this.normalDrawable.setCornerRadius(dpToPx(2));

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor(styleColors[colorStyle][0]));
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(dpToPx(2));
        this.rippleDrawable = new RippleDrawable(ColorStateList.valueOf(Color.parseColor("#FFCCCCCC")), drawable, drawable);
        this.stateDrawable.addState(new int[]{android.R.attr.state_pressed}, this.rippleDrawable);

        setElevation(2);
        setBackground(isEnabled() ? this.rippleDrawable : this.normalDrawable);
    }

    /**
     * Accepts any int. The value is checked only when updateBackground indexes styleColors, which
     * happens immediately.
     */
    public void setColorStyle(int style) {
        this.colorStyle = style;
        updateBackground();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setTextColor(enabled ? Color.WHITE : Color.parseColor("#cccccc"));
        // The backgrounds set here are the ones from the most recent updateBackground call.
        setBackground(enabled ? this.rippleDrawable : this.normalDrawable);
    }

    public StatusSmallButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusSmallButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setMinWidth(dpToPx(64));
        this.setMinHeight(dpToPx(32));
        this.setPadding(dpToPx(12), getPaddingTop(), dpToPx(12), getPaddingBottom());
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setTextSize(13.0F);
        // This is the default text color; the loop replaces it only when android:enabled appears
        // in the XML.
        setTextColor(Color.WHITE);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StatusSmallButton);
        int count = ta.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.StatusSmallButton_smbColorStyle) {
                colorStyle = ta.getInteger(attr, STYLE_ORANGE);
            } else if (attr == R.styleable.StatusSmallButton_android_enabled) {
                useRipple = ta.getBoolean(attr, true);
                // The text color follows the XML enabled flag at this point, independent of
                // isEnabled().
                this.setTextColor(useRipple ? Color.WHITE : Color.parseColor("#cccccc"));
            }
        }
        ta.recycle();

        // This runs after the attribute loop, so the fill uses the color style read from XML.
        initialize();
    }
}
