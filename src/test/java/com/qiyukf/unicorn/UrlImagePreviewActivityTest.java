/*
 * Opens UrlImagePreviewActivity on local PNG files written to a temporary folder, then checks
 * paging, image decoding, saving on long press and the empty-list exit. open() passes the paths as
 * the url_list extra and the start page as position. page() fetches the zoomable image view of one
 * ViewPager child. Decoding finishes later than setup, so the test polls with Await.until until no
 * page still shows the activity's loadingBitmap.
 */
package com.qiyukf.unicorn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;

import com.qiyukf.nim.uikit.common.ui.imageview.MultiTouchZoomableImageView;
import com.qiyukf.nimlib.util.storage.StorageUtil;
import com.qiyukf.unicorn.ui.activity.UrlImagePreviewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UrlImagePreviewActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private UrlImagePreviewActivity open(ArrayList<String> urls, int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UrlImagePreviewActivity.class)
                .putStringArrayListExtra("url_list", urls).putExtra("position", position);
        return Robolectric.buildActivity(UrlImagePreviewActivity.class, intent).setup().get();
    }

    private MultiTouchZoomableImageView page(UrlImagePreviewActivity activity, int child) {
        // The child index is the pager's view order, so the widths are later compared as a set and
        // do not depend on which page sits at which index.
        return activity.viewPager.getChildAt(child).findViewById(R.id.ysf_image_preview_image);
    }

    @Test
    public void pagesThroughTheImagesAndSavesOneOnLongPress() throws Exception {
        ArrayList<String> urls = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // The images are 10, 11 and 12 px wide and 10 px high, so each page's bitmap can be
            // told apart by its width alone.
            urls.add(Await.png(tmp.getRoot(), i + ".png", 10 + i, 10).getPath());
        }
        UrlImagePreviewActivity activity = open(urls, 1);
        assertEquals(1, activity.viewPager.getCurrentItem());
        // Starting at position 1 with three images, the pager's one-page offscreen limit keeps all
        // three pages attached. The wait ends only when each page has replaced the placeholder
        // bitmap.
        Await.until(() -> activity.viewPager.getChildCount() == 3
                && page(activity, 0).getBitmap() != activity.loadingBitmap
                && page(activity, 1).getBitmap() != activity.loadingBitmap
                && page(activity, 2).getBitmap() != activity.loadingBitmap);
        Set<Integer> widths = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            widths.add(page(activity, i).getBitmap().getWidth());
        }
        assertEquals(Set.of(10, 11, 12), widths);

        // The permission is granted before the long press so the save can write to external
        // storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page(activity, 0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The save is expected to leave exactly one file, named .jpg even though the source was
        // PNG, not empty, plus a toast with the save text.
        File[] saved = new File(StorageUtil.getImageSaveDir()).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        assertEquals(activity.getString(R.string.ysf_picture_save_to), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyListFinishes() {
        // With no URLs there is nothing to page through, and the activity is expected to finish
        // during setup.
        assertTrue(open(new ArrayList<>(), 0).isFinishing());
    }
}
