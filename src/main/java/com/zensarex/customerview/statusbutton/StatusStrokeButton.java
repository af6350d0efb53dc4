/*
 * Builds an outlined button over a solid backgroundColor. Its thin stroke and matching text color
 * are chosen by colorStyle from two parallel arrays. The constructor reads style, radius,
 * background color and android:enabled from XML, sets the text color, then calls initialize, which
 * hands off to updateBackground. updateBackground builds a gray-stroked drawable for the disabled
 * state and a ripple over a style-stroked drawable for the enabled state. setColorStyle,
 * setSsbRadius and setEnabled update fields and reapply them, and updateBackgroundWithStroke lets
 * a caller set the disabled stroke and the text color directly.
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
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatButton;

import app.ui.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class StatusStrokeButton extends AppCompatButton {

    /**
     * Indexed by colorStyle alongside strokeColors, so both arrays must keep the same length and
     * order as the STYLE_ constants, 0 to 3.
     */
    public static final String[] textColors = new String[]{
            "#D8364A",
            "#B0997B",
            "#333333",
            "#1C70FE"
    };

    public static final String[] strokeColors = new String[]{
            "#D8364A",
            "#B0997B",
            "#666666",
            "#1C70FE"
    };

    public static final int STYLE_RED = 0;
    public static final int STYLE_TAN = 1;
    public static final int STYLE_GRAY = 2;
    public static final int STYLE_BLUE = 3;

    @Retention(RetentionPolicy.SOURCE)
    public @interface StrokeStyle {
    }

    public int colorStyle = STYLE_RED;
    /**
     * Held in pixels: XML values arrive through getDimensionPixelSize, and setSsbRadius converts
     * from dp.
     */
    public float cornerRadius = dpToPx(8);
    public StateListDrawable stateDrawable = new StateListDrawable();
    public Drawable rippleDrawable;
    public GradientDrawable normalDrawable;
    public boolean useRipple = true;
    public int backgroundColor = Color.parseColor("#ffffff");

    public StatusStrokeButton(Context context) {
        this(context, null);
    }

    public int dpToPx(float dp) {
        return (int) (0.5F + dp * getResources().getDisplayMetrics().density);
    }

    public void initialize() {
        this.updateBackground();
    }

    public void updateBackground() {

        this.normalDrawable = new GradientDrawable();
        this.normalDrawable.setCornerRadius(this.cornerRadius);
        this.normalDrawable.setColor(backgroundColor);
        this.normalDrawable.setShape(GradientDrawable.RECTANGLE);
        // A 0.5dp stroke rounds to 1 px both at density 1 (0.5 + 0.5) and at density 2 (1.0 +
        // 0.5).
        this.normalDrawable.setStroke(dpToPx(0.5f), Color.parseColor("#cccccc"));

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(this.cornerRadius);
        drawable.setColor(backgroundColor);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(dpToPx(0.5f), Color.parseColor(strokeColors[colorStyle]));
        // Inserting 33 after the hash turns an RGB string into ARGB with alpha 0x33. For example,
        // #1C70FE becomes #331C70FE, a translucent ripple in the style's text color.
        this.rippleDrawable = new RippleDrawable(ColorStateList.valueOf(Color.parseColor(textColors[colorStyle].replace("#", "#33"))), drawable, drawable);
        this.stateDrawable.addState(new int[]{android.R.attr.state_pressed}, this.rippleDrawable);
        setBackground(isEnabled() ? this.rippleDrawable : this.normalDrawable);
    }

    /**
     * Only the disabled drawable gets strokeColor; the enabled ripple still uses the style's
     * stroke. The next setEnabled or setColorStyle replaces the text color set here with the style
     * color.
     */
    public void updateBackgroundWithStroke(@ColorInt int strokeColor, @ColorInt int textColor) {

        this.normalDrawable = new GradientDrawable();
        this.normalDrawable.setCornerRadius(this.cornerRadius);
        this.normalDrawable.setColor(backgroundColor);
        this.normalDrawable.setShape(GradientDrawable.RECTANGLE);
        this.normalDrawable.setStroke(dpToPx(0.5f), strokeColor);
        setTextColor(textColor);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(this.cornerRadius);
        drawable.setColor(backgroundColor);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(dpToPx(0.5f), Color.parseColor(strokeColors[colorStyle]));
        this.rippleDrawable = new RippleDrawable(ColorStateList.valueOf(Color.parseColor(textColors[colorStyle].replace("#", "#33"))), drawable, drawable);
        this.stateDrawable.addState(new int[]{android.R.attr.state_pressed}, this.rippleDrawable);
        setBackground(isEnabled() ? this.rippleDrawable : this.normalDrawable);
    }

    public void setColorStyle(int style) {
        this.colorStyle = style;
        // The text color is set here because updateBackground never touches it. A style outside
        // 0..3 throws at this index.
        setTextColor(Color.parseColor(isEnabled() ? textColors[colorStyle] : "#cccccc"));
        updateBackground();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setTextColor(Color.parseColor(enabled ? textColors[colorStyle] : "#cccccc"));
        setBackground(enabled ? this.rippleDrawable : this.normalDrawable);
    }

    /**
     * Takes dp, unlike the XML ssbRadius attribute, which is read already in pixels.
     */
    public void setSsbRadius(float radius) {
        this.cornerRadius = dpToPx(radius);
        updateBackground();
    }

    public StatusStrokeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusStrokeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setMinWidth(dpToPx(64));
        this.setMinHeight(dpToPx(32));
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StatusStrokeButton);
        int count = ta.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.StatusStrokeButton_ssbColorStyle) {
                colorStyle = ta.getInteger(attr, STYLE_RED);
            } else if (attr == R.styleable.StatusStrokeButton_ssbRadius) {
                // getDimensionPixelSize returns whole pixels, which matches how cornerRadius is
                // stored.
                cornerRadius = ta.getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadius, getResources().getDisplayMetrics()));
            } else if (attr == R.styleable.StatusStrokeButton_android_enabled) {
                useRipple = ta.getBoolean(attr, true);
            } else if (attr == R.styleable.StatusStrokeButton_ssbBackgroundColor) {
                backgroundColor = ta.getColor(attr, 0xffffff);
            }
        }
        // Set after the loop so it sees the final colorStyle, whatever order the attributes came
        // in.
        this.setTextColor(Color.parseColor(useRipple ? textColors[colorStyle] : "#cccccc"));
        ta.recycle();

        initialize();
    }
}
