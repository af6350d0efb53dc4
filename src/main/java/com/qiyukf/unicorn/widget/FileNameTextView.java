/*
 * Draws a file name in at most maxLines lines and shortens it to fit. onMeasure sizes the view
 * from the text and a StaticLayout, then builds the layout that onDraw paints. When the text is
 * too long and has an extension, the extension is kept and characters are cut from the end of the
 * name. Otherwise characters are cut from the end of the whole text. Either way an ellipsis is
 * added, and candidates grow one character at a time until the first one spills past maxLines.
 * setText triggers a new measure, which is where the layout is rebuilt.
 */
package com.qiyukf.unicorn.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.qiyukf.unicorn.R;

/**
 * 文件名展示的自定义View。支持显示不超过maxLines行的文字，
 * 若超出了maxLines，则显示...使之适应至maxLines行。
 */
public class FileNameTextView extends View {

    public TextPaint paint;
    public String text;
    public int maxLines;
    /**
     * Built in onMeasure and drawn by onDraw; null until the first measure, and onDraw then draws
     * nothing.
     */
    public StaticLayout layout;

    public FileNameTextView(Context context) {
        this(context, null);
    }

    public FileNameTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileNameTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FileNameTextView, defStyleAttr, 0);
        text = a.getString(R.styleable.FileNameTextView_ysf_fntText);
        maxLines = a.getInt(R.styleable.FileNameTextView_ysf_fntMaxLines, 1);
        int textColor = a.getColor(R.styleable.FileNameTextView_ysf_fntTextColor, Color.GRAY);
        // Default size is 14sp in pixels, rounded to the nearest pixel: with scaledDensity 2, 14 ×
        // 2 + 0.5 = 28.5, which becomes 28.
        int defaultTextSize = (int) (14 * getResources().getDisplayMetrics().scaledDensity + 0.5f);
        float textSize = a.getDimension(R.styleable.FileNameTextView_ysf_fntTextSize, defaultTextSize);
        a.recycle();

        paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
    }

    public final void setText(String text) {
        this.text = text;
        // requestLayout is needed because the layout is only rebuilt in onMeasure; invalidate
        // alone would redraw the old text.
        requestLayout();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!TextUtils.isEmpty(text) && layout != null) {
            layout.draw(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // 处理空串
        if (TextUtils.isEmpty(text)) {
            // Replacing null with "" keeps later measureText, lastIndexOf and substring calls from
            // receiving null.
            text = "";
        }

        // First pass only counts lines at the full offered width, to decide the view's own size.
        StaticLayout tempLayout = createLayout(text, widthSize);

        // 测定宽度
        int retWidth;
        if (widthMode == MeasureSpec.EXACTLY) {
            retWidth = widthSize;
        } else {
            // A single line takes just the text's own width; wrapped text takes the full offered
            // width.
            if (tempLayout.getLineCount() <= 1) {
                retWidth = (int) Math.ceil(paint.measureText(text));
            } else {
                retWidth = widthSize;
            }
        }

        // 测定高度
        int retHeight;
        if (heightMode == MeasureSpec.EXACTLY) {
            retHeight = heightSize;
        } else {
            // Lines are clamped to the range 1 to maxLines. With maxLines 2 and a three-line
            // layout, height is 2 × (descent − ascent), rounded up.
            int lineCount = tempLayout.getLineCount();
            if (lineCount <= 0) {
                lineCount = 1;
            } else if (lineCount > maxLines) {
                lineCount = maxLines;
            }
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            retHeight = (int)Math.ceil(lineCount * (fontMetrics.descent - fontMetrics.ascent));
        }
        setMeasuredDimension(retWidth, retHeight);

        // 创建layout
        tempLayout = createLayout(text, retWidth);
        if (tempLayout.getLineCount() <= maxLines) {
            layout = tempLayout;
        } else {
            // 确保从某个下标开始拆分
            int index = text.lastIndexOf('.');
            // The dot must have at least one character after it for an extension to exist; a
            // trailing dot or no dot falls through to plain trimming.
            if (index >= 0 && index < text.length() - 1) {
                layout = buildEllipsizedLayout(retWidth, text);
            } else {
                StaticLayout ret = null;
                for (int i = 0; i < text.length(); ++i) {
                    // Adds one character per step and keeps the last prefix that still fit. If
                    // even the first character fails, the result is just "...".
                    StaticLayout sl = createLayout(text.substring(0, i + 1) + "...", retWidth);
                    if (sl.getLineCount() > maxLines) {
                        ret = createLayout(text.substring(0, i) + "...", retWidth);
                        break;
                    }
                }
                // Stays null if no candidate exceeded maxLines, in which case onDraw paints
                // nothing.
                layout = ret;
            }
        }
    }

    private StaticLayout buildEllipsizedLayout(int allowedWidth, String input) {
        int dot = input.lastIndexOf('.');
        String extension = input.substring(dot + 1);
        // Extensions longer than 6 characters keep only their last 6, and the name is cut just
        // before them. For "archive.verylongext" the tail is "ongext", the body is
        // "archive.veryl", and the output looks like "archive.v...ongext".
        if (extension.length() > 6) {
            extension = extension.substring(extension.length() - 6);
            dot = input.length() - 6;
        }
        String bodyFull = input.substring(0, dot);
        StaticLayout ret = null;
        for (int i = 0; i < bodyFull.length(); ++i) {
            StaticLayout sl = createLayout(bodyFull.substring(0, i + 1) + "..." + extension, allowedWidth);
            if (sl.getLineCount() > maxLines) {
                ret = createLayout(bodyFull.substring(0, i) + "..." + extension, allowedWidth);
                break;
            }
        }
        return ret;
    }

    private StaticLayout createLayout(String text, int allowedWidth) {
        // Line spacing multiplier 1 with no extra spacing and no font padding, matching the
        // descent − ascent per line used for height in onMeasure.
        return new StaticLayout(text, paint, allowedWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }

}
