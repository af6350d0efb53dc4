// Stand-in for the customer-service SDK's (Qiyu) media picker: forResult opens the system picker for the chosen
// types, allowing the given count. The system picker has no grid, orientation, thumbnail, engine or toolbar
// options, and it answers the activity's onActivityResult, so those settings and listeners change nothing here.
package com.qiyukf.unicorn.mediaselect;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

import com.qiyukf.unicorn.mediaselect.engine.impl.DefaultImageEngine;
import com.qiyukf.unicorn.mediaselect.filter.impl.DefaultFilter;
import com.qiyukf.unicorn.mediaselect.listener.OnCheckedListener;
import com.qiyukf.unicorn.mediaselect.listener.OnSelectedListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class MediaSelector {
    private final Activity activity;
    private final List<String> types = new ArrayList<>();
    private int maxSelectable = 1;

    private MediaSelector(Activity activity) {
        this.activity = activity;
    }

    public static MediaSelector from(Activity activity) {
        return new MediaSelector(activity);
    }

    public MediaSelector choose(Set<MimeType> mimeTypes) {
        for (MimeType type : mimeTypes) {
            types.add(type.pattern);
        }
        return this;
    }

    public MediaSelector maxSelectable(int count) {
        maxSelectable = count;
        return this;
    }

    public MediaSelector countable() {
        return this;
    }

    public MediaSelector addFilter(DefaultFilter filter) {
        return this;
    }

    public MediaSelector gridExpectedSize(int size) {
        return this;
    }

    public MediaSelector lockOrientation() {
        return this;
    }

    public MediaSelector scaleThumbnail() {
        return this;
    }

    public MediaSelector imageEngine(DefaultImageEngine engine) {
        return this;
    }

    public MediaSelector setOnSelectedListener(OnSelectedListener listener) {
        return this;
    }

    public MediaSelector enableOriginal() {
        return this;
    }

    public MediaSelector autoHideToolbar() {
        return this;
    }

    public MediaSelector setOnCheckedListener(OnCheckedListener listener) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]))
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1)
                .putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, maxSelectable);
        activity.startActivityForResult(intent, requestCode);
    }
}
