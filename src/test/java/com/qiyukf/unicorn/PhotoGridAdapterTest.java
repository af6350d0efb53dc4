package com.qiyukf.unicorn;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ArrayList<Item> items = new ArrayList<>();
        items.add(new Item("image/jpeg", Uri.parse("file:///photos/a.jpg")));
        items.add(new Item("video/mp4", Uri.parse("file:///photos/b.mp4")));
        items.add(new Item("EMPTY_TYPE_TAG", null));
        List<Integer> deleted = new ArrayList<>();
        PhotoGridAdapter adapter = new PhotoGridAdapter(activity, items, position -> deleted.add(position));
        FrameLayout parent = new FrameLayout(activity);

        adapter.getView(2, null, parent).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(17, picker.requestCode);
        assertEquals(6 - 3, picker.intent.getIntExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, 0));
        assertArrayEquals(new String[] {"image/*", "video/*"}, picker.intent.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));

        ImageView videoMark = adapter.getView(1, null, parent).findViewById(R.id.ysf_iv_leave_msg_video_tag);
        assertEquals(View.VISIBLE, videoMark.getVisibility());
        assertEquals(R.drawable.ysf_music_icon_play, shadowOf(videoMark.getDrawable()).getCreatedFromResId());

        View photo = adapter.getView(0, null, parent);
        assertEquals(View.GONE, photo.findViewById(R.id.ysf_iv_leave_msg_video_tag).getVisibility());
        photo.findViewById(R.id.ysf_iv_delete).performClick();
        assertEquals(List.of(0), deleted);
    }
}
