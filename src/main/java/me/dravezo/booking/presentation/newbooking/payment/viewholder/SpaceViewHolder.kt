/*
 * Holder for a spacer row; it binds nothing and keeps no state.
 */
package me.dravezo.booking.presentation.newbooking.payment.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpaceViewHolder(view: View) : RecyclerView.ViewHolder(view)
