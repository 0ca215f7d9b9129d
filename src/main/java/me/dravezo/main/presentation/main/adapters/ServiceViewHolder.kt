/*
 * Binds the two action views of the main list's service row to listener callbacks, looking each
 * one up by id.
 */
package me.dravezo.main.presentation.main.adapters

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import me.dravezo.core.extensions.setDebounceClickListener
import me.dravezo.main.R

internal class ServiceViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * How it works opens the stories, Ask a question the messengers.
     */
    fun bind(listener: MainAdapter.Listener) {
        // The lookups run on every bind, and each call replaces the click handler set by the
        // previous bind.
        itemView.findViewById<View>(R.id.howItWorks).setDebounceClickListener { listener.onHowItWorksClick() }
        itemView.findViewById<View>(R.id.askQuestion).setDebounceClickListener { listener.onOpenChatClick() }
    }
}
