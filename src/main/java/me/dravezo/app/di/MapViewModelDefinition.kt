/*
 * Builds MapViewModel; each of seven get() calls resolves its position's parameter type.
 */
package me.dravezo.app.di

import me.dravezo.destination_new.presentation.map.MapViewModel
import org.koin.core.definition.Definition

internal val MapViewModelDefinition: Definition<MapViewModel> = {
    MapViewModel(get(), get(), get(), get(), get(), get(), get())
}
