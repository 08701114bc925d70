/*
 * Binds a grid of background-image thumbnails, which are either app presets or media-store photos,
 * and tracks one selected position. Callers fill items and may call setSelectedItem. Each view's
 * tag records the position it is showing, so a rebind for the same position skips the reload.
 * Other bitmaps are decoded on Dispatchers.Default and then set on the main thread. A click moves
 * selectedPosition, repaints the previously selected row, and passes the item to onImageSelected,
 * which subclasses override.
 */
package jp.co.welvevik.shinsei_bank.presentation.fragment.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import jp.co.welvevik.shinsei_bank.util.extension.loadMediaBitmap
import jp.co.welvevik.shinsei_bank.util.extension.loadPresetBitmap
import com.shinseibank.powerdirect.R
import jp.co.welvevik.shinsei_bank.domain.entity.data.BackgroundSettingData
import jp.co.welvevik.shinsei_bank.domain.value.data.Album
import jp.co.welvevik.shinsei_bank.domain.value.define.BackgroundSettingImage
import jp.co.welvevik.shinsei_bank.domain.value.define.ImageSelectType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class ImageSelectAdapter() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: MutableList<BackgroundSettingData> = mutableListOf()

    /**
     * A value of -1 means no item is selected.
     */
    var selectedPosition = -1

    override fun getItemCount(): Int = items.size

    /**
     * The cast assumes the RecyclerView uses a DefaultItemAnimator. Turning off change animations
     * stops the notifyItemChanged calls made for selection from cross-fading the thumbnails.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        val itemAnimator = recyclerView.itemAnimator as DefaultItemAnimator
        itemAnimator.supportsChangeAnimations = false
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder.itemView) {

            // The tag holds the bound position as a string. When it already matches, the image
            // stays as it is and only the selection overlay below is refreshed. Otherwise the old
            // image is cleared and hidden until the new one is ready.
            if (findViewById<ImageView>(R.id.img_image_select_thumbnail).tag != position.toString()) {
                findViewById<ImageView>(R.id.img_image_select_thumbnail).tag = position.toString()
                findViewById<ImageView>(R.id.img_image_select_thumbnail).setImageDrawable(null)
                findViewById<ImageView>(R.id.img_image_select_thumbnail).visibility = View.INVISIBLE

                val item = items[position]
                // Only the black preset is set straight from a resource. Every other item is
                // decoded as a bitmap off the main thread.
                if (item.imageSelectType == ImageSelectType.APP_PRESET &&
                    item.backgroundSettingImage == BackgroundSettingImage.PRESET_BLACK) {
                    findViewById<ImageView>(R.id.img_image_select_thumbnail).setImageResource(item.backgroundSettingImage.imageId)
                    findViewById<ImageView>(R.id.img_image_select_thumbnail).visibility = View.VISIBLE
                } else {
                    GlobalScope.launch(Dispatchers.Main) {
                        val bmp = withContext(Dispatchers.Default) {
                            when (item.imageSelectType) {
                                ImageSelectType.APP_PRESET -> context.loadPresetBitmap(item.backgroundSettingImage)
                                else -> {
                                    context.contentResolver.loadMediaBitmap(
                                        Album.MediaStoreImage().apply {
                                            coverID = item.storageCoverID
                                            fileUri = item.storageFileUri
                                        }
                                    )
                                }
                            }
                        }

                        // The view may have been rebound to another position while loading
                        if (findViewById<ImageView>(R.id.img_image_select_thumbnail).tag == position.toString()) {
                            findViewById<ImageView>(R.id.img_image_select_thumbnail).setImageBitmap(bmp)
                            findViewById<ImageView>(R.id.img_image_select_thumbnail).visibility = View.VISIBLE
                        }
                    }
                }

                // The click listener is attached only on the bind that turns a GONE item view
                // visible. It stores this position, but its click handling reads
                // holder.adapterPosition.
                if (this.visibility == View.GONE) {
                    this.visibility = View.VISIBLE
                    setOnClickListener(ItemClickListener(this, this@ImageSelectAdapter, position, holder))
                }
            }

            // This runs on every bind, so notifyItemChanged is enough to show or hide the
            // selection overlay.
            findViewById<View>(R.id.view_selected).visibility = if (selectedPosition == position) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Presets match on backgroundSettingImage and other items match on storageCoverID, within
     * items of the same type only. For example, with items [preset A, preset B, photo with cover
     * 5], selecting cover 5 gives indexOf = 2. If nothing matches, the result is -1.
     */
    fun setSelectedItem(backgroundSettingData: BackgroundSettingData) {
        val sameSelectTypeList = items.filter {
            it.imageSelectType == backgroundSettingData.imageSelectType
        }

        val newSelectedPosition = if (sameSelectTypeList.isEmpty()) {
            -1
        } else {
            sameSelectTypeList.find {
                if (backgroundSettingData.imageSelectType == ImageSelectType.APP_PRESET) {
                    it.backgroundSettingImage == backgroundSettingData.backgroundSettingImage
                } else {
                    it.storageCoverID == backgroundSettingData.storageCoverID
                }
            }?.let {
                items.indexOf(it)
            } ?: -1
        }
        // Both the old and the new positions are notified, so one row loses its overlay and the
        // other gains it. Nothing is notified when the selection does not change.
        if (selectedPosition != newSelectedPosition) {
            val temp = selectedPosition
            selectedPosition = newSelectedPosition
            notifyItemChanged(temp)
            notifyItemChanged(selectedPosition)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_image_select, parent, false)
        return ImageViewHolder(view)
    }

    inner class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * 写真が選択された時に呼び出されます。
     * @param item 選択されたアイテム
     */
    open fun onImageSelected(item: BackgroundSettingData) {}

    private class ItemClickListener(itemView: View, adapter: ImageSelectAdapter, position: Int, holder: RecyclerView.ViewHolder) : View.OnClickListener {
        private val adapter: ImageSelectAdapter = adapter
        private val holder: RecyclerView.ViewHolder = holder
        private val itemView: View = itemView

        /**
         * The clicked view shows its overlay at once, so only the previously selected position is
         * notified. onImageSelected is called even when the same item is clicked again.
         */
        override fun onClick(v: View) {
            itemView.findViewById<View>(R.id.view_selected).visibility = View.VISIBLE

            if (adapter.selectedPosition != holder.adapterPosition) {
                val selected = adapter.selectedPosition
                adapter.selectedPosition = holder.adapterPosition
                adapter.notifyItemChanged(selected)
            }

            adapter.onImageSelected(adapter.items[holder.adapterPosition])
        }

    }
}
