/*
 * Builds a rounded, ripple-backed button with pill-shaped ends at its minimum size, because the
 * corner radius is half the minimum height plus one pixel. The three-argument constructor sets
 * size, padding, gravity and text size. It reads android:enabled from XML into useRipple, derives
 * cornerRadius and then calls initialize, which hands off to updateBackground. updateBackground
 * builds a plain drawable and a ripple drawable from the public color and radius fields, and
 * setEnabled swaps between them along with the text color.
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

public class StatusCircleButton extends AppCompatButton {

    /**
     * Field initializers run after the superclass constructor returns, so getResources is already
     * usable here; the constructor overwrites this value before any drawable is built.
     */
    public float cornerRadius = dpToPx(2);
    public StateListDrawable stateDrawable = new StateListDrawable();
    public GradientDrawable backgroundDrawable;
    public Drawable rippleDrawable;
    public GradientDrawable normalDrawable;
    public boolean useRipple = true;

    public int backgroundColor = Color.parseColor("#ffffff");
    public int rippleColor = Color.parseColor("#33000000");
    public int textColor = Color.parseColor("#444444");
    public int disabledTextColor = Color.parseColor("#cccccc");

    public StatusCircleButton(Context context) {
        this(context, null);
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 2dp at density 2.75 gives 5.5 +
     * 0.5 = 6 pixels.
     */
    public int dpToPx(float dp) {
        return (int) (0.5F + dp * getResources().getDisplayMetrics().density);
    }

    public void initialize() {
        this.updateBackground();
    }

    /**
     * Both drawables share the same fill and radius, so they differ only in the ripple feedback.
     * Changes to the public fields show only after this runs again.
     */
    public void updateBackground() {

        this.normalDrawable = new GradientDrawable();
        this.normalDrawable.setCornerRadius(this.cornerRadius);
        this.normalDrawable.setColor(backgroundColor);
        this.normalDrawable.setShape(GradientDrawable.RECTANGLE);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(this.cornerRadius);
        drawable.setColor(backgroundColor);
        drawable.setShape(GradientDrawable.RECTANGLE);
        this.rippleDrawable = new RippleDrawable(ColorStateList.valueOf(rippleColor), drawable, drawable);
        this.stateDrawable.addState(new int[]{android.R.attr.state_pressed}, this.rippleDrawable);

        setElevation(2);
        // The choice follows useRipple, not isEnabled(), so the XML android:enabled value decides
        // the first background.
        setBackground(this.useRipple ? this.rippleDrawable : this.normalDrawable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // This switches to the ripple background whenever enabled is true, whatever useRipple
        // holds.
        setTextColor(enabled ? this.textColor : this.disabledTextColor);
        setBackground(enabled ? this.rippleDrawable : this.normalDrawable);
    }

    public StatusCircleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusCircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setMinWidth(dpToPx(76));
        this.setMinHeight(dpToPx(28));
        this.setPadding(dpToPx(12), getPaddingTop(), dpToPx(12), getPaddingBottom());
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        setTextSize(13.0F);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StatusCircleButton);
        int count = ta.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.StatusCircleButton_android_enabled) {
                useRipple = ta.getBoolean(attr, true);
            }
        }
        this.setTextColor(useRipple ? this.textColor : this.disabledTextColor);
        ta.recycle();
        // This is integer division on the pixel minimum height. At density 2, 28dp gives 56 px, so
        // the radius is 56 / 2 + 1 = 29.
        this.cornerRadius = this.getMinHeight() / 2 + 1;
        initialize();
    }
}
