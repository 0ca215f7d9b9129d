/*
 * Builds DestinationPopupViewModel, filling its four constructor parameters in order with
 * type-resolved dependencies.
 */
package me.dravezo.app.di

import me.dravezo.core.presentation.hotel.popup.DestinationPopupViewModel
import org.koin.core.definition.Definition

internal val DestinationPopupViewModelDefinition: Definition<DestinationPopupViewModel> = {
    DestinationPopupViewModel(get(), get(), get(), get())
}
