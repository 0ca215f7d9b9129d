/*
 * Renders avatar cells as RecyclerView items, picks one of four view holders by cell type, and
 * reports taps to a listener as item positions. getItemViewType maps each cell to a view type, and
 * onCreateViewHolder builds the matching holder. onBindViewHolder then casts the cell at that
 * position back to its subtype, so these three mappings must stay in step. String avatars load
 * through Glide with a progress bar, files load through Glide without one, and defaults load from
 * a drawable resource.
 */
package me.dravezo.profile.presentation.edit

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import java.io.File

import me.dravezo.core.extensions.loadAvatar
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.profile.R
import me.dravezo.profile.databinding.ItemAvatarAddPhotoBinding
import me.dravezo.profile.databinding.ItemAvatarDefaultBinding
import me.dravezo.profile.databinding.ItemUserAvatarBinding

class AvatarsViewPagerAdapter(
    initialCells: List<AvatarCell>,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds a copy of the initial cells that is filled only in init and never changed afterwards,
     * so later edits to the caller's list do not reach the adapter.
     */
    private val cells = mutableListOf<AvatarCell>()

    init {
        cells.addAll(initialCells)
    }

    /**
     * Any viewType outside the four constants throws. Both user avatar types inflate the same
     * layout but keep separate types, so a recycled holder is reused only for its own cell kind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_ADD_PHOTO -> {
                val inflater = LayoutInflater.from(parent.context)
                AddPhotoViewHolder(
                    view = inflater.inflate(R.layout.item_avatar_add_photo, parent, false),
                    listener = listener
                )
            }
            VIEW_TYPE_USER_AVATAR -> {
                val inflater = LayoutInflater.from(parent.context)
                UserAvatarViewHolder(
                    view = inflater.inflate(R.layout.item_user_avatar, parent, false),
                    listener = listener
                )
            }
            VIEW_TYPE_USER_FILE_AVATAR -> {
                val inflater = LayoutInflater.from(parent.context)
                UserFileAvatarViewHolder(
                    view = inflater.inflate(R.layout.item_user_avatar, parent, false),
                    listener = listener
                )
            }
            VIEW_TYPE_DEFAULT_AVATAR -> {
                val inflater = LayoutInflater.from(parent.context)
                DefaultAvatarViewHolder(
                    view = inflater.inflate(R.layout.item_avatar_default, parent, false),
                    listener = listener
                )
            }
            else -> throw IllegalArgumentException("Unknown viewType $viewType")
        }
    }

    /**
     * The holder's type stands in for the cell's type; if getItemViewType and onCreateViewHolder
     * ever disagree, the cast throws ClassCastException. The add-photo holder needs no per-item
     * data, so it binds nothing here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AddPhotoViewHolder -> {}
            is UserAvatarViewHolder -> {
                val cell = cells[position] as AvatarCell.UserAvatar
                holder.bind(cell.avatar)
            }
            is UserFileAvatarViewHolder -> {
                val cell = cells[position] as AvatarCell.UserFileAvatar
                holder.bind(cell.avatar)
            }
            is DefaultAvatarViewHolder -> {
                val cell = cells[position] as AvatarCell.DefaultAvatar
                holder.bind(cell.drawable)
            }
        }
    }

    override fun getItemCount(): Int {
        return cells.size
    }

    /**
     * The when is exhaustive over the sealed class, so a new AvatarCell subtype will not compile
     * here until it gets a view type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (cells[position]) {
            is AvatarCell.AddPhoto -> VIEW_TYPE_ADD_PHOTO
            is AvatarCell.UserAvatar -> VIEW_TYPE_USER_AVATAR
            is AvatarCell.UserFileAvatar -> VIEW_TYPE_USER_FILE_AVATAR
            is AvatarCell.DefaultAvatar -> VIEW_TYPE_DEFAULT_AVATAR
        }
    }

    /**
     * Receives the adapter position of the tapped cell, which indexes the cells list this adapter
     * was built with.
     */
    interface Listener {
        fun onAvatarItemClick(position: Int)
    }

    class AddPhotoViewHolder(
        view: View,
        private val listener: Listener
    ) : RecyclerView.ViewHolder(view) {

        private val binding = ItemAvatarAddPhotoBinding.bind(view)

        init {
            // Wired once in init because this holder has no per-item state. adapterPosition is
            // read at tap time rather than at bind time, so it reflects any moves since binding.
            binding.addPhoto.setDebounceClickListener {
                listener.onAvatarItemClick(adapterPosition)
            }
        }
    }

    class UserAvatarViewHolder(
        view: View,
        private val listener: Listener
    ) : RecyclerView.ViewHolder(view) {

        private val binding = ItemUserAvatarBinding.bind(view)

        /**
         * An empty string sets the default drawable directly and skips Glide. Otherwise the
         * progress bar shows until the request fails or succeeds. Both callbacks return false, so
         * Glide still puts the error drawable or the loaded image into the view.
         */
        fun bind(avatar: String) {
            binding.userAvatar.loadAvatar(avatar)
            if (avatar.isEmpty()) {
                binding.userAvatar.setImageResource(me.dravezo.core.R.drawable.ic_user_avatar_default)
            } else {
                binding.avatarProgressBar.visibility = View.VISIBLE
                Glide.with(itemView.context)
                    .load(avatar)
                    .circleCrop()
                    .placeholder(me.dravezo.core.R.drawable.ic_avatar_placeholder)
                    .error(me.dravezo.core.R.drawable.ic_user_avatar_default)
                    .addListener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                            binding.avatarProgressBar.visibility = View.GONE
                            return false
                        }
                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            binding.avatarProgressBar.visibility = View.GONE
                            return false
                        }
                    })
                    .into(binding.userAvatar)
            }
            binding.userAvatar.setDebounceClickListener {
                listener.onAvatarItemClick(adapterPosition)
            }
        }
    }

    class UserFileAvatarViewHolder(
        view: View,
        private val listener: Listener
    ) : RecyclerView.ViewHolder(view) {

        private val binding = ItemUserAvatarBinding.bind(view)

        /**
         * Loads the file as a circle crop with a placeholder and an error fallback. Unlike the
         * string holder, it has no empty-input branch and never touches the progress bar.
         */
        fun bind(avatar: File) {
            Glide.with(binding.userAvatar.context)
                .load(avatar)
                .circleCrop()
                .placeholder(me.dravezo.core.R.drawable.ic_avatar_placeholder)
                .error(me.dravezo.core.R.drawable.ic_user_avatar_default)
                .into(binding.userAvatar)
            binding.userAvatar.setDebounceClickListener {
                listener.onAvatarItemClick(adapterPosition)
            }
        }
    }

    class DefaultAvatarViewHolder(
        view: View,
        private val listener: Listener
    ) : RecyclerView.ViewHolder(view) {

        private val binding = ItemAvatarDefaultBinding.bind(view)

        /**
         * drawable is a resource id, set directly without Glide.
         */
        fun bind(drawable: Int) {
            binding.defaultAvatar.setImageResource(drawable)
            binding.defaultAvatar.setDebounceClickListener {
                listener.onAvatarItemClick(adapterPosition)
            }
        }
    }

    companion object {

        /**
         * These values only need to be distinct; any other number reaching onCreateViewHolder is
         * rejected.
         */
        private const val VIEW_TYPE_ADD_PHOTO = 1
        private const val VIEW_TYPE_USER_AVATAR = 2
        private const val VIEW_TYPE_USER_FILE_AVATAR = 3
        private const val VIEW_TYPE_DEFAULT_AVATAR = 4

    }
}
