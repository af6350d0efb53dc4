/*
 * Overlays loading, error or custom status views on top of its normal children, which form the
 * content. Status views are inflated lazily on the first call that shows them and added full-size.
 * Each show method records the status and calls updateViews, which leaves only the matching status
 * view visible. Content mode hides every status view so the children beneath show through.
 * onFinishInflate creates the inflater and starts in content mode, so the lazy-inflating show
 * methods rely on the layout having been inflated from XML.
 */
package com.qiyukf.unicorn.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.qiyukf.unicorn.R;

public class MultipleStatusLayout extends FrameLayout {

    private static final int STATUS_CONTENT = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_EMPTY = 2;
    private static final int STATUS_ERROR = 3;
    private static final int STATUS_NO_NETWORK = 4;
    private static final int STATUS_CUSTOM = 5;

    /**
     * Layout resource ids for each status view, from XML attributes or the library defaults. A
     * custom id of -1 means no custom view is configured.
     */
    public int emptyLayoutId;
    public int errorLayoutId;
    public int loadingLayoutId;
    public int noNetworkLayoutId;
    public int customLayoutId;

    public LayoutInflater inflater;
    /**
     * MATCH_PARENT in both directions, so a status view covers the whole layout.
     */
    public final ViewGroup.LayoutParams matchParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Attached to the retry button only when the error view is first inflated, so it must be set
     * before the first showError call.
     */
    public View.OnClickListener retryListener;

    public View emptyView;
    public View errorView;
    public View loadingView;
    public View noNetworkView;
    public View customView;

    public Button retryButton;

    /**
     * Last status asked for, one of the STATUS_ constants.
     */
    public int status;

    public MultipleStatusLayout(Context context) {
        this(context, null);
    }

    public MultipleStatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusLayout, defStyleAttr, 0);

        emptyLayoutId = array.getResourceId(R.styleable.MultipleStatusLayout_emptyView, R.layout.ysf_layout_msl_default_empty);
        errorLayoutId = array.getResourceId(R.styleable.MultipleStatusLayout_errorView, R.layout.ysf_layout_msl_default_error);
        loadingLayoutId = array.getResourceId(R.styleable.MultipleStatusLayout_loadingView, R.layout.ysf_layout_msl_default_loading);
        noNetworkLayoutId = array.getResourceId(R.styleable.MultipleStatusLayout_noNetworkView, R.layout.ysf_layout_msl_default_no_network);
        customLayoutId = array.getResourceId(R.styleable.MultipleStatusLayout_customView, -1);

        array.recycle();
    }

    /**
     * Views never inflated stay null and are skipped. STATUS_CONTENT matches no view, so it hides
     * all of them.
     */
    private void updateViews(int status) {
        if (loadingView != null) {
            loadingView.setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(status == STATUS_EMPTY ? View.VISIBLE : View.GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(status == STATUS_ERROR ? View.VISIBLE : View.GONE);
        }
        if (noNetworkView != null) {
            noNetworkView.setVisibility(status == STATUS_NO_NETWORK ? View.VISIBLE : View.GONE);
        }
        if (customView != null) {
            customView.setVisibility(status == STATUS_CUSTOM ? View.VISIBLE : View.GONE);
        }
    }

    public final void showContent() {
        status = STATUS_CONTENT;
        updateViews(STATUS_CONTENT);
    }

    public final void showCustomView(LayoutParams params) {
        status = STATUS_CUSTOM;
        if (customView == null && customLayoutId != -1) {
            // With no custom layout id nothing is inflated, and the call only hides the other
            // status views.
            customView = inflater.inflate(customLayoutId, null);
            // Added with the caller's params rather than matchParams, so the custom view can be
            // sized differently from the other status views.
            addView(customView, params);
        }
        updateViews(status);
    }

    public final void showError() {
        status = STATUS_ERROR;
        if (errorView == null) {
            errorView = inflater.inflate(errorLayoutId, null);
            // The retry button is optional in the error layout; a layout without this id simply
            // gets no listener.
            retryButton = errorView.findViewById(R.id.ysf_btn_msl_fail_reload);
            if (retryListener != null && retryButton != null) {
                retryButton.setOnClickListener(retryListener);
            }
            // Added after the existing children, so the FrameLayout draws it above the content.
            addView(errorView, matchParams);
        }
        updateViews(status);
    }

    public final void showLoading() {
        status = STATUS_LOADING;
        if (loadingView == null) {
            loadingView = inflater.inflate(loadingLayoutId, null);
            addView(loadingView, matchParams);
        }
        updateViews(status);
    }

    public final View getCustomView() {
        return customView;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        inflater = LayoutInflater.from(getContext());
        // Starts with all status views hidden, so the XML children show first.
        showContent();
    }
}
