package me.dravezo.destination_new.presentation.destination.filter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Loading placeholder; the layout carries the whole look, so there is nothing to bind.
 */
internal class TagsSkeletonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
