/*
 * Builds NewDestinationViewModel by resolving eight constructor dependencies by type; every type
 * needs a registered definition.
 */
package me.dravezo.app.di

import me.dravezo.destination_new.presentation.destination.NewDestinationViewModel
import org.koin.core.definition.Definition

internal val NewDestinationViewModelDefinition: Definition<NewDestinationViewModel> = {
    NewDestinationViewModel(get(), get(), get(), get(), get(), get(), get(), get())
}
