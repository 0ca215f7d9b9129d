package me.dravezo.main.presentation.main.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Sets nothing up; the listener is neither stored nor attached to any view.
     */
    fun bind(listener: MainAdapter.Listener) {
    }
}
