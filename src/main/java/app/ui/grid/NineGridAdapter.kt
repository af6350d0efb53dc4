/*
 * Shows a list of media items in grid cells, choosing an image or video layout per item and using
 * separate layouts when the list holds exactly one item. While collapsed the grid shows at most
 * nine cells, and when more than nine items exist the ninth cell becomes a "more" cell. Tapping it
 * expands the grid to every item and reloads it. getItemViewType decides each cell's type from the
 * data size, the expanded flag and isVideoFile on the path the callbacks supply.
 * onCreateViewHolder and onBindViewHolder then build and fill the matching holder. Image loading
 * and click handling are left entirely to ImageCallbacks.
 */
package app.ui.grid

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.ui.video.isVideoFile
import app.base.ui.common.R

import kotlin.math.min

/**
 * expanded is the adapter's only mutable state: false caps the grid at nine cells and true shows
 * every item. It starts at the constructor value, and MoreClickListener is the only code here that
 * changes it, always to true.
 */
class NineGridAdapter<T>(
    private val context: Context,
    private val data: List<T>,
    private val callbacks: ImageCallbacks<T>,
    private var expanded: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The SINGLE types are used only when data holds exactly one item, and TYPE_MORE only for the
     * collapsed overflow cell.
     */
    companion object {
        private const val TYPE_SINGLE_IMAGE = 0
        private const val TYPE_SINGLE_VIDEO = 1
        private const val TYPE_IMAGE = 2
        private const val TYPE_VIDEO = 3
        private const val TYPE_MORE = 4
    }

    /**
     * getImagePath supplies the path that decides video versus image. loadImage and onItemClick
     * receive the adapter position that was current at bind time.
     */
    interface ImageCallbacks<T> {
        fun loadImage(item: T, imageView: ImageView, index: Int)
        fun onMoreClick()
        fun onItemClick(item: T, imageView: ImageView, position: Int)
        fun getImagePath(item:T):String
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed with the same rules used at creation, so each cast matches the
        // holder that onCreateViewHolder built for that position.
        when (getItemViewType(position)) {
            TYPE_SINGLE_IMAGE -> (holder as SingleImageViewHolder<T>).bind(data[position], callbacks, position)
            TYPE_SINGLE_VIDEO -> (holder as SingleVideoViewHolder<T>).bind(data[position], callbacks, position)
            TYPE_IMAGE -> (holder as ImageViewHolder<T>).bind(data[position], callbacks, position)
            TYPE_VIDEO -> (holder as VideoViewHolder<T>).bind(data[position], callbacks, position)
            // The overflow cell binds no item, so data[8] is not displayed while the grid is
            // collapsed.
            TYPE_MORE -> (holder as MoreViewHolder<T>).bindMore(this)
            else->(holder as VideoViewHolder<T>).bind(data[position], callbacks, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_SINGLE_IMAGE -> SingleImageViewHolder<T>(inflateItem(R.layout.item_nine_grid_one_image, parent))
            TYPE_SINGLE_VIDEO -> SingleVideoViewHolder<T>(inflateItem(R.layout.item_nine_grid_one_video, parent))
            TYPE_IMAGE -> ImageViewHolder<T>(inflateItem(R.layout.item_nine_grid_image, parent))
            TYPE_VIDEO -> VideoViewHolder<T>(inflateItem(R.layout.item_nine_grid_video, parent))
            TYPE_MORE -> MoreViewHolder<T>(inflateItem(R.layout.item_nine_grid_more, parent))
            else -> VideoViewHolder<T>(inflateItem(R.layout.item_nine_grid_video, parent))
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the view itself. The parent is still
     * passed so the inflated layout params fit it.
     */
    fun inflateItem(resource: Int, root: ViewGroup): View {
        return LayoutInflater.from(context).inflate(resource, root, false)
    }

    override fun getItemCount(): Int {
        // With 12 items this gives 9 when collapsed and 12 when expanded. With 4 items it gives 4
        // either way, and an empty list gives 0.
        return if (expanded) data.size else min(9, data.size)
    }

    override fun getItemViewType(position: Int): Int {
        // The single-item check uses data.size, so it ignores expanded.
        return when (data.size) {
            1->{
                if(isVideoFile(callbacks.getImagePath(data[position]))) {
                    TYPE_SINGLE_VIDEO
                }else{
                    TYPE_SINGLE_IMAGE
                }
            }
            else->{
                // With 12 items collapsed, position 8 is TYPE_MORE. With exactly 9 items data.size
                // > 9 fails, so position 8 is a normal cell. Once expanded, no cell becomes
                // TYPE_MORE.
                if (!expanded && position == 8 && data.size > 9) TYPE_MORE else if(isVideoFile(callbacks.getImagePath(data[position]))){
                    TYPE_VIDEO
                }else TYPE_IMAGE
            }
        }
    }

    /**
     * Each bind finds iv_img again and installs a new listener that captures the current item and
     * position. This replaces the listener from any earlier bind of this recycled view.
     */
    class ImageViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: T, callbacks: ImageCallbacks<T>, position: Int) {
            val imageView = itemView.findViewById<ImageView>(R.id.iv_img)
            callbacks.loadImage(item, imageView, position)
            itemView.setOnClickListener(ImageClickListener(callbacks, item, imageView, position))
        }

        internal class ImageClickListener<T>(private val callbacks: ImageCallbacks<T>, private val item: T, private val imageView: ImageView, private val position: Int) :
            View.OnClickListener {
            override fun onClick(v: View?) {
                callbacks.onItemClick(item, imageView, position)
            }
        }
    }

    /**
     * Binds like ImageViewHolder, but inside the video cell layout.
     */
    class VideoViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: T, callbacks: ImageCallbacks<T>, position: Int) {
            val imageView = itemView.findViewById<ImageView>(R.id.iv_img)
            callbacks.loadImage(item, itemView.findViewById(R.id.iv_img), position)
            itemView.setOnClickListener(VideoClickListener(callbacks, item, imageView,position))
        }

        internal class VideoClickListener<T>(private val callbacks: ImageCallbacks<T>, private val item: T, private val imageView: ImageView, private val position: Int) :
            View.OnClickListener {
            override fun onClick(v: View?) {
                callbacks.onItemClick(item, imageView, position)
            }
        }
    }

    /**
     * Used only for a one-item list whose path is not a video.
     */
    class SingleImageViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: T, callbacks: ImageCallbacks<T>, position: Int) {
            val imageView = itemView.findViewById<ImageView>(R.id.iv_img)
            callbacks.loadImage(item, imageView, position)
            itemView.setOnClickListener(SingleImageClickListener(callbacks, item, imageView, position))
        }

        internal class SingleImageClickListener<T>(private val callbacks: ImageCallbacks<T>, private val item: T, private val imageView: ImageView, private val position: Int) :
            View.OnClickListener {
            override fun onClick(v: View?) {
                callbacks.onItemClick(item, imageView, position)
            }
        }
    }


    /**
     * Used only for a one-item list whose path is a video.
     */
    class SingleVideoViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(item: T, callbacks: ImageCallbacks<T>, position: Int) {
            val imageView = itemView.findViewById<ImageView>(R.id.iv_img)
            callbacks.loadImage(item, imageView, position)
            itemView.setOnClickListener(SingleVideoClickListener(callbacks, item, imageView, position))
        }

        internal class SingleVideoClickListener<T>(private val callbacks: ImageCallbacks<T>, private val item: T, private val imageView: ImageView, private val position: Int) :
            View.OnClickListener {
            override fun onClick(v: View?) {
                callbacks.onItemClick(item, imageView, position)
            }
        }
    }

    /**
     * The click target is the FrameLayout with id layout inside the cell, not itemView.
     */
    class MoreViewHolder<T>(view: View) : RecyclerView.ViewHolder(view) {
        fun bindMore(adapter: NineGridAdapter<T>) {
            itemView.findViewById<FrameLayout>(R.id.layout).setOnClickListener(MoreClickListener(adapter))
        }

        internal class MoreClickListener<T>(private val adapter: NineGridAdapter<T>) : View.OnClickListener {
            override fun onClick(v: View?) {
                // expanded is set before notifyDataSetChanged, so the rebind already sees the full
                // count and no overflow cell. onMoreClick runs before the rebind. A full change
                // notification is used because both the count and the types change.
                adapter.expanded = true
                adapter.callbacks.onMoreClick()
                adapter.notifyDataSetChanged()
            }
        }
    }



}
