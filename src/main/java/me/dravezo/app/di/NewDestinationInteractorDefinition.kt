/*
 * Builds NewDestinationInteractor when requested, resolving its three constructor dependencies by
 * type through get().
 */
package me.dravezo.app.di

import me.dravezo.destination_new.domain.interactor.NewDestinationInteractor
import org.koin.core.definition.Definition

internal val NewDestinationInteractorDefinition: Definition<NewDestinationInteractor> = {
    NewDestinationInteractor(get(), get(), get())
}
