/*
 * Robolectric tests cover the photo grid adapter: an add cell that opens the system picker for the
 * remaining slots, a delete button that reports its position, a play mark on videos, and
 * thumbnails loaded through the image loader given to Unicorn.init. The loader in the second test
 * only records each listener. The test then completes loads in any order and checks that a
 * recycled cell keeps the image of its latest position.
 */
package com.qiyukf.unicorn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnicornImageLoader;
import com.qiyukf.unicorn.mediaselect.internal.entity.Item;
import com.qiyukf.unicorn.ui.photo.PhotoGridAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoGridAdapterTest {

    @Test
    public void addCellPicksTheRestDeleteAndVideoMark() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Storage permissions are granted first, so the tap in this test reaches the picker.
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ArrayList<Item> items = new ArrayList<>();
        items.add(new Item("image/jpeg", Uri.parse("file:///photos/a.jpg")));
        items.add(new Item("video/mp4", Uri.parse("file:///photos/b.mp4")));
        // The item with EMPTY_TYPE_TAG and no URI is the add cell, last in the grid.
        items.add(new Item("EMPTY_TYPE_TAG", null));
        List<Integer> deleted = new ArrayList<>();
        PhotoGridAdapter adapter = new PhotoGridAdapter(activity, items, position -> deleted.add(position));
        FrameLayout parent = new FrameLayout(activity);

        adapter.getView(2, null, parent).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(17, picker.requestCode);
        // With three entries in the list, the picker allows 6 − 3 = 3 more picks.
        assertEquals(6 - 3, picker.intent.getIntExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 0));
        // The picker is limited to images and videos.
        assertArrayEquals(new String[] {"image/*", "video/*"}, picker.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));

        ImageView videoMark = adapter.getView(1, null, parent).findViewById(R.id.ysf_iv_leave_msg_video_tag);
        assertEquals(View.VISIBLE, videoMark.getVisibility());
        // A video cell shows the play icon, while an image cell hides it.
        assertEquals(R.drawable.ysf_music_icon_play, shadowOf(videoMark.getDrawable()).getCreatedFromResId());

        View photo = adapter.getView(0, null, parent);
        assertEquals(View.GONE, photo.findViewById(R.id.ysf_iv_leave_msg_video_tag).getVisibility());
        photo.findViewById(R.id.ysf_iv_delete).performClick();
        // The delete tap reports the cell's position, 0, to the callback given to the adapter.
        assertEquals(List.of(0), deleted);
    }

    /** Loads finish when the test says, in any order. */
    @Test
    public void videoShowsItsThumbnailAndALateLoadSparesARecycledCell() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<ImageLoaderListener> loads = new ArrayList<>();
        // Each loadImage call appends its listener, so loads.get(i) is the i-th request in getView
        // order.
        Unicorn.init(activity, "", null, new UnicornImageLoader() {
            @Override
            public void loadImage(String uri, int width, int height, ImageLoaderListener listener) {
                loads.add(listener);
            }

            @Override
            public Bitmap loadImageSync(String uri, int width, int height) {
                return null;
            }
        });
        ArrayList<Item> items = new ArrayList<>();
        items.add(new Item("video/mp4", Uri.parse("file:///photos/b.mp4")));
        items.add(new Item("image/jpeg", Uri.parse("file:///photos/a.jpg")));
        items.add(new Item("image/jpeg", Uri.parse("file:///photos/c.jpg")));
        PhotoGridAdapter adapter = new PhotoGridAdapter(activity, items, position -> { });
        FrameLayout parent = new FrameLayout(activity);
        Bitmap video = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        Bitmap a = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        Bitmap c = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);

        View cell = adapter.getView(0, null, parent);
        ImageView photo = cell.findViewById(R.id.ysf_iv_Photo);
        loads.get(0).onLoadComplete(video);
        // A video's thumbnail comes through the same loader as a photo's.
        assertSame(video, ((BitmapDrawable) photo.getDrawable()).getBitmap());

        adapter.getView(1, cell, parent);
        // One cell is reused for positions 1 and 2, so load 1 (a) and load 2 (c) both target the
        // same ImageView.
        adapter.getView(2, cell, parent);
        loads.get(2).onLoadComplete(c);
        loads.get(1).onLoadComplete(a);
        // Completing c first and a afterwards still shows c: the late load for position 1 does not
        // overwrite the recycled cell.
        assertSame(c, ((BitmapDrawable) photo.getDrawable()).getBitmap());
    }
}
