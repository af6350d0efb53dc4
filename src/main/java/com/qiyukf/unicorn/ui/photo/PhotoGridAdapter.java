/*
 * Grid adapter for the photos and videos attached to a leave-message form. Each cell binds either
 * a placeholder item, whose mimeType is "EMPTY_TYPE_TAG", that opens the media picker once storage
 * permissions are granted, or a real item that loads a thumbnail, marks videos, and offers delete
 * and full-screen preview. The adapter only reads the shared items list: deletion is handed to the
 * listener by position, and the picker and the preview are launched with request codes 17 and 18
 * for the hosting activity to tell apart.
 */
package com.qiyukf.unicorn.ui.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qiyukf.basesdk.utils.PermissionHelper;
import com.qiyukf.basesdk.utils.system.ToastUtil;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.mediaselect.MediaSelector;
import com.qiyukf.unicorn.mediaselect.MimeType;
import com.qiyukf.unicorn.mediaselect.internal.entity.Item;
import com.qiyukf.unicorn.mediaselect.internal.utils.ImageSizeUtils;
import com.qiyukf.unicorn.mediaselect.listener.OnSelectedListener;
import com.qiyukf.unicorn.ui.activity.LeaveMessageActivity;
import com.qiyukf.unicorn.ui.activity.WatchPictureActivity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public final class PhotoGridAdapter extends BaseAdapter {

    /**
     * Used to inflate cells, request permissions, and launch the picker and the preview screen.
     */
    public Activity activity;

    /**
     * Owned by the caller; the preview click treats the placeholder item, when present, as the
     * last entry.
     */
    public ArrayList<Item> items;

    /**
     * Called with a cell's position when its delete icon is tapped; the adapter itself removes
     * nothing.
     */
    public LeaveMessageActivity.OnPhotoDeleteListener listener;

    public PhotoGridAdapter(Activity activity, ArrayList<Item> items, LeaveMessageActivity.OnPhotoDeleteListener deleteListener) {
        this.activity = activity;
        this.items = items;
        this.listener = deleteListener;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return itemAt(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position is used as the id, so ids shift when an item is deleted.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Point point;

        // A new cell is inflated only when no recycled view is given; the ViewHolder stores itself
        // as the view's tag, which is read back below.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.ysf_item_loading_unloading_confirm, null);
            // the holder attaches itself to the view as its tag
            new ViewHolder(convertView);
        }
        // For a position past the end of the list, the view is returned without binding.
        if (items.size() > position) {
            final ViewHolder holder = (ViewHolder) convertView.getTag();

            final Item item = itemAt(position);
            // Records which item this image view now shows; the load callback compares against it
            // before setting a bitmap.
            holder.photoView.setTag(item);

            // Placeholder cell: a default background with an add icon and the upload text, and no
            // delete icon.
            if ("EMPTY_TYPE_TAG".equals(item.mimeType)) {
                holder.photoView.setImageResource(R.drawable.ysf_leave_msg_select_photo_default_back);
                holder.deleteView.setVisibility(View.GONE);
                holder.videoTagView.setVisibility(View.GONE);
                holder.upTextView.setVisibility(View.VISIBLE);
                holder.videoTagView.setVisibility(View.VISIBLE);
                holder.videoTagView.setImageResource(R.drawable.ysf_leave_msg_add_back);

                holder.photoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // items.size() includes the placeholder, so with two photos plus the
                        // placeholder the picker allows 6 - 3 = 3 more selections.
                        final int MAX = 6;

                        // The picker opens only after both storage permissions are granted; if
                        // they are denied, a toast is shown instead.
                        PermissionHelper.with(activity).
                            permissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE").
                            callback(new PermissionHelper.Callback() {
                                @Override
                                public final void onGranted() {
                                    MediaSelector.from(activity).
                                        choose(MimeType.ofAll()).
                                            countable().
                                            maxSelectable(MAX - items.size()).
                                        addFilter(new com.qiyukf.unicorn.mediaselect.filter.impl.DefaultFilter()).
                                            gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.ysf_grid_expected_size)).
                                            lockOrientation().
                                        scaleThumbnail().
                                        imageEngine(new com.qiyukf.unicorn.mediaselect.engine.impl.DefaultImageEngine()).
                                            setOnSelectedListener(new OnSelectedListener() {
                                                @Override
                                                public final void onSelected(@NonNull List<String> list) {
                                                    String msg = "onSelected: pathList=" + list;
                                                }
                                            }).
                                            enableOriginal().
                                        autoHideToolbar().
                                        setOnCheckedListener(new com.qiyukf.unicorn.mediaselect.listener.OnCheckedListener() {
                                            @Override
                                            public final void onCheck(boolean isChecked) {
                                                String msg = "onCheck: isChecked=" + isChecked;
                                            }
                                        }).
                                            forResult(17);
                                }

                                @Override
                                public final void onDenied() {
                                    ToastUtil.showToast(R.string.ysf_no_permission_photo);
                                }
                            }).request();
                    }
                });
            } else {
                // Videos get a play icon overlay; for any other type the overlay is hidden.
                if (MimeType.isVideo(item.mimeType) == true) {
                    holder.videoTagView.setVisibility(View.VISIBLE);
                    holder.videoTagView.setImageResource(R.drawable.ysf_music_icon_play);
                } else {
                    holder.videoTagView.setVisibility(View.GONE);
                }

                // The size worked out from the item's uri is passed to the loader as the requested
                // width and height.
                point = ImageSizeUtils.getImageSize(item.uri, activity);

                com.qiyukf.nim.uikit.ImageLoaderProxy.loadImage(item.uri.toString(), point.x, point.y, new ImageLoaderListener() {
                    @Override
                    public void onLoadComplete(@NonNull Bitmap bitmap) {
                        // By the time loading finishes a recycled holder may already be bound to
                        // another item, whose picture this is not.
                        if (holder.photoView.getTag() != item) {
                            return;
                        }

                        holder.photoView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(Throwable e) {
                        // A failed load is only logged, and the image view is left unchanged.
                        com.qiyukf.basesdk.log.LogUtil.error("GlideEngine loadImage is error", e.getMessage());
                    }
                });

                holder.deleteView.setVisibility(View.VISIBLE);
                holder.upTextView.setVisibility(View.GONE);

                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position from the last bind of this cell, so the listener gets
                        // the index the item had at that time.
                        listener.onDelete(position);
                    }
                });

                holder.photoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        ArrayList<Item> list = new ArrayList<>();
                        list.addAll(items);

                        // The copy lets the preview drop the trailing placeholder without touching
                        // items: [a, b, placeholder] becomes [a, b], and the positions still
                        // match.
                        if ("EMPTY_TYPE_TAG".equals(list.get(list.size() - 1).mimeType)) {
                            list.remove(list.size() - 1);
                        }

                        WatchPictureActivity.start(activity, list, position, 18);
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Throws IndexOutOfBoundsException outside the list; getView checks the size before calling
     * it.
     */
    private Item itemAt(int position) {
        return items.get(position);
    }

    /**
     * Caches a cell's child views; the constructor stores the holder as the cell's tag so getView
     * can fetch it with getTag.
     */
    public final class ViewHolder {
        public FrameLayout photoLayout;

        public ImageView photoView;

        public ImageView deleteView;

        public ImageView videoTagView;

        public TextView upTextView;


        public ViewHolder(View convertView) {
            photoLayout = convertView.findViewById(R.id.ysf_fl_Photo);
            photoView = convertView.findViewById(R.id.ysf_iv_Photo);
            deleteView = convertView.findViewById(R.id.ysf_iv_delete);
            videoTagView = convertView.findViewById(R.id.ysf_iv_leave_msg_video_tag);
            upTextView = convertView.findViewById(R.id.ysf_tv_leave_msg_item_up_text);
            // getView relies on this tag to find the holder for both new and recycled cells.
            convertView.setTag(ViewHolder.this);
        }
    }
}
