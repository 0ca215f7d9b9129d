/*
 * Models the row kinds of the facilities list: section titles, facility groups, single facilities
 * and spacers.
 */
package me.dravezo.core.presentation.hotel.popup.facilities

sealed class FacilityCell {
    data class Title(val title: String) : FacilityCell()
    data class FacilityGroup(val group: me.dravezo.core.domain.entity.FacilityGroup) : FacilityCell()
    data class Facility(val facility: me.dravezo.core.domain.entity.Facility) : FacilityCell()
    object Space : FacilityCell()
}
