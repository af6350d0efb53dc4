/*
 * A white-text button-style label whose shape background is recolored to match its pressed,
 * enabled and other drawable states. init runs after each constructor and reads the SDK's UI
 * customization: it picks a color state list, either the library default or a customized resource,
 * and optionally a text color. drawableStateChanged calls updateBackgroundColor each time the
 * state changes. With a color state list, the color is looked up for the current state. Without
 * one, a fixed disabled, pressed or normal color is used. Only GradientDrawable and ShapeDrawable
 * backgrounds are recolored.
 */
package com.qiyukf.unicorn.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.qiyukf.basesdk.log.LogUtil;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornKit;
import com.qiyukf.unicorn.api.UICustomization;

import androidx.core.content.ContextCompat;

public class StylableTextView extends TextView {

    public StylableTextView(Context context) {
        super(context);
        init(context);
    }

    public StylableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StylableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StylableTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Null when a customization exists but gives no background list; updateBackgroundColor then
     * uses its fixed three-color fallback.
     */
    public ColorStateList backgroundColorList;

    private void init(Context context) {
        setBackgroundResource(R.drawable.ysf_theme_button_shape);
        setTextColor(Color.WHITE);
        UICustomization customization = UnicornKit.getOptions().uiCustomization;
        if (customization == null) {
            backgroundColorList = ContextCompat.getColorStateList(context, R.color.ysf_button_color_state_list);
            updateBackgroundColor();
        } else {
            try {
                // A positive value is treated as a color state list resource id; zero or less
                // keeps the list null.
                if (customization.buttonBackgroundColorList > 0) {
                    backgroundColorList = ContextCompat.getColorStateList(context, customization.buttonBackgroundColorList);
                    updateBackgroundColor();
                }
                // Zero is treated as "not set", so a fully transparent black text color cannot be
                // chosen here.
                if (customization.buttonTextColor != 0) {
                    setTextColor(customization.buttonTextColor);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.error("STV", "ui customization error: " + e.toString());
            }
        }
    }

    private void updateBackgroundColor() {
        if (backgroundColorList == null) {
            int backgroundColor;
            // Disabled wins over pressed, so a pressed disabled view still shows the disabled
            // color.
            if (!isEnabled()) {
                backgroundColor = getResources().getColor(R.color.ysf_theme_color_disabled);
            } else if (isPressed()) {
                backgroundColor = getResources().getColor(R.color.ysf_theme_color_pressed);
            } else {
                backgroundColor = getResources().getColor(R.color.ysf_blue_337EFF);
            }
            if (getBackground() instanceof GradientDrawable) {
                ((GradientDrawable) getBackground()).setColor(backgroundColor);
            } else if (getBackground() instanceof ShapeDrawable) {
                ((ShapeDrawable) getBackground()).getPaint().setColor(backgroundColor);
            }
        }

        if (backgroundColorList != null) {
            // Falls back to the list's default color when no state in the list matches the current
            // drawable state.
            int color = backgroundColorList.getColorForState(getDrawableState(), backgroundColorList.getDefaultColor());
            if (getBackground() instanceof GradientDrawable) {
                ((GradientDrawable) getBackground()).setColor(color);
            } else if (getBackground() instanceof ShapeDrawable) {
                ((ShapeDrawable) getBackground()).getPaint().setColor(color);
            }
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs after super so getDrawableState already reflects the new state when the color is
        // looked up.
        updateBackgroundColor();
    }
}
