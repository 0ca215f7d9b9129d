/*
 * Holder for a partnership row in the booking list, with no binding logic or state of its own.
 */
package me.dravezo.booking.presentation.newbooking.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PartnershipViewHolder(view: View) : RecyclerView.ViewHolder(view)
