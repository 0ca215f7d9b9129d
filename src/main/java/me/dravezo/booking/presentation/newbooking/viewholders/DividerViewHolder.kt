/*
 * Holder for a divider row in the booking list; it binds no data and keeps no state.
 */
package me.dravezo.booking.presentation.newbooking.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view)
