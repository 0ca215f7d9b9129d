/*
 * Cell kinds for the facilities grid: a group header, one facility, or the trailing spacer.
 */
package me.dravezo.core.presentation.hotel.pager.viewholder.facilities

sealed class FacilityCell {
    data class FacilityGroup(val group: me.dravezo.core.domain.entity.FacilityGroup) : FacilityCell()
    data class Facility(val facility: me.dravezo.core.domain.entity.Facility) : FacilityCell()
    object Space : FacilityCell()
}
