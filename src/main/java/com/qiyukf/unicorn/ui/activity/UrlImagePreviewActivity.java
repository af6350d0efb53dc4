/*
 * A full-screen, swipeable viewer for a list of image URLs. The list and the start index arrive as
 * intent extras, and onCreate checks them before attaching the pager adapter. Each page inflates a
 * zoomable image view: a tap or a swipe down closes the activity, and a long press offers to save
 * the image. loadImage first shows a cached copy or a loading placeholder, then swaps in the
 * downloaded bitmap. The two placeholder bitmaps are decoded once, shared by every page, and
 * recycled in onDestroy.
 */
package com.qiyukf.unicorn.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qiyukf.basesdk.utils.PermissionHelper;
import com.qiyukf.basesdk.utils.ui.ToastUtil;
import com.qiyukf.nim.uikit.ImageLoaderKit;
import com.qiyukf.nim.uikit.common.activity.BaseFragmentActivity;
import com.qiyukf.nim.uikit.common.ui.imageview.ImageGestureListener;
import com.qiyukf.nim.uikit.common.ui.imageview.MultiTouchZoomableImageView;
import com.qiyukf.nimlib.util.storage.StorageUtil;
import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.util.ImageCacheUtil;
import com.qiyukf.unicorn.widget.dialog.DialogHelper;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UrlImagePreviewActivity extends BaseFragmentActivity {

    public ViewPager viewPager;
    public List<String> imageUrls;
    public Bitmap loadingBitmap;
    public Bitmap failBitmap;

    /**
     * The extra keys "url_list" and "position" must match the ones onCreate reads. pos must be
     * below urls.size(), or the activity finishes as soon as it is created.
     */
    public static void start(Context context, ArrayList<String> urls, int pos) {
        Intent intent = new Intent(context, UrlImagePreviewActivity.class);
        intent.putExtra("url_list", urls);
        intent.putExtra("position", pos);
        context.startActivity(intent);
    }

    @Override
    public final boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.ysf_activity_url_image_preview_activity);

        viewPager = (ViewPager) findViewById(R.id.ysf_image_preview_view_pager);

        imageUrls = getIntent().getStringArrayListExtra("url_list");
        int position = getIntent().getIntExtra("position", 0);
        // Closes the activity when the list is missing or empty, or when the index is past the
        // end. For example, three URLs with position 3 end here, and the pager never gets an
        // adapter.
        if (imageUrls == null || imageUrls.isEmpty() || position >= imageUrls.size()) {
            finish();
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            viewPager.setAdapter(new ImagePagerAdapter());
            viewPager.setCurrentItem(position);
            // A limit of 2 keeps up to two pages alive on each side of the current one, so as many
            // as five pages can hold bitmaps at the same time.
            viewPager.setOffscreenPageLimit(2);
        }
    }

    @Override
    public void onDestroy() {
        // The placeholders are shared by all pages, so they are recycled only here, once every
        // page is gone.
        if (loadingBitmap != null && !loadingBitmap.isRecycled()) {
            loadingBitmap.recycle();
        }
        if (failBitmap != null && !failBitmap.isRecycled()) {
            failBitmap.recycle();
        }
        super.onDestroy();
    }

    private void loadImage(final MultiTouchZoomableImageView imageView, final ProgressBar progress, String url) {
        progress.setVisibility(View.VISIBLE);

        // show the cached image, if any, while the image loads
        Bitmap thumbFromCache = null;
        if (ImageCacheUtil.isCached(url)) {
            thumbFromCache = ImageLoaderKit.loadImageSync(ImageCacheUtil.getCachePath(url), 0, 0);
        }

        // Falls back to the shared loading placeholder when nothing is cached or the cached decode
        // gives null or a recycled bitmap.
        imageView.setBitmap((thumbFromCache != null && !thumbFromCache.isRecycled()) ? thumbFromCache : obtainLoadingBitmap());

        ImageLoaderKit.loadImage(url, new ImageLoaderListener() {
            @Override
            public void onLoadComplete(@NonNull Bitmap b) {
                // destroyItem strips the page's children, which leaves the image view with no
                // parent. A download that finishes after its page was torn down is then ignored.
                if (imageView.getParent() != null) {
                    progress.setVisibility(View.GONE);
                    imageView.setBitmap(b);
                }
            }

            @Override
            public void onLoadFailed(Throwable e) {
                if (imageView.getParent() != null) {
                    progress.setVisibility(View.GONE);
                    // This is an identity comparison with the shared placeholder. The failure
                    // image replaces only the loading placeholder, so a cached thumbnail stays
                    // visible when the download fails.
                    if (imageView.getBitmap() == obtainLoadingBitmap()) {
                        imageView.setBitmap(obtainFailBitmap());
                    }
                }
            }
        });
    }

    private void showSaveDialog(final MultiTouchZoomableImageView imageView) {
        if (imageView != null) {
            final Bitmap bitmap = imageView.getBitmap();
            // The dialog is offered only for a real image. Comparing by reference against both
            // placeholders rules them out, along with null or recycled bitmaps.
            if (bitmap != null && !bitmap.isRecycled() &&
                    bitmap != obtainLoadingBitmap() && bitmap != obtainFailBitmap()) {
                DialogHelper.showItemsDialog(this, null,
                        new CharSequence[]{getString(R.string.ysf_save_to_device)},
                        new DialogHelper.OnItemClickListener() {
                            @Override
                            public void onClick(int position) {
                                // The dialog has a single item, so the clicked position is not
                                // checked. Storage permission is requested only when the user
                                // picks that item, and saving runs only once it is granted.
                                PermissionHelper.with(UrlImagePreviewActivity.this)
                                        .permissions("android.permission.WRITE_EXTERNAL_STORAGE")
                                        .callback(new PermissionHelper.Callback() {
                                            @Override
                                            public void onGranted() {
                                                saveBitmap(bitmap);
                                            }

                                            @Override
                                            public void onDenied() {
                                                ToastUtil.showToast(R.string.ysf_no_permission_save_image);
                                            }
                                        }).request();
                            }
                        });
            }
        }
    }

    private void saveBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            String dirPath = StorageUtil.getImageSaveDir();
            // The millisecond timestamp gives each save its own file name in the image save
            // directory.
            String fileName = "img_" + System.currentTimeMillis() + ".jpg";
            File file = new File(dirPath, fileName);
            try {
                FileOutputStream fos = new FileOutputStream(file);
                // Compresses to JPEG at quality 90. An IOException here skips the success path and
                // falls through to the failure toast.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                fos.flush();
                fos.close();

                // Asks the media scanner to index the new file so other apps can list it.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(file));
                sendBroadcast(intent);
                ToastUtil.showLongToast(R.string.ysf_picture_save_to);
                return;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Reached for a null or recycled bitmap, or after an IOException while writing.
        ToastUtil.showToast(R.string.ysf_picture_save_fail);
    }

    /**
     * The placeholder is decoded lazily and kept in a field. Returning the same instance every
     * time is what lets loadImage and showSaveDialog recognise it by reference.
     */
    private Bitmap obtainLoadingBitmap() {
        if (loadingBitmap == null) {
            loadingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ysf_image_placeholder_loading);
        }
        return loadingBitmap;
    }

    private Bitmap obtainFailBitmap() {
        if (failBitmap == null) {
            failBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ysf_image_placeholder_fail);
        }
        return failBitmap;
    }

    public final class ImagePagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and added to the container by hand below. This root view
            // is the page key that isViewFromObject compares against.
            View v = LayoutInflater.from(container.getContext()).inflate(R.layout.ysf_url_image_preview_item, null);
            final MultiTouchZoomableImageView imageView = (MultiTouchZoomableImageView) v.findViewById(R.id.ysf_image_preview_image);
            final ProgressBar progress = (ProgressBar) v.findViewById(R.id.ysf_image_preview_progress);

            imageView.setViewPager(viewPager);
            imageView.setImageGestureListener(new ImageGestureListener() {
                @Override
                public void onSingleTap() {
                    finish();
                }

                @Override
                public void onLongPress() {
                    showSaveDialog(imageView);
                }

                @Override
                public void onSwipeDown() {
                    finish();
                }
            });

            // The pager position indexes imageUrls directly, which matches getCount returning the
            // list size.
            loadImage(imageView, progress, imageUrls.get(position));
            container.addView(v);
            return v;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the root view returned by instantiateItem. removeAllViews detaches the
            // image view, so late load callbacks for this page find no parent and do nothing.
            ViewGroup v = (ViewGroup) object;
            v.removeAllViews();
            container.removeView(v);
        }
    }

}
