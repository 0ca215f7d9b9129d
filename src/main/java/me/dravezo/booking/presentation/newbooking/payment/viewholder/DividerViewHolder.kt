/*
 * Holds the view of a divider row; it binds no data and registers no watchers.
 */
package me.dravezo.booking.presentation.newbooking.payment.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view)
