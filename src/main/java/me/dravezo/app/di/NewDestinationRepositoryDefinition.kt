/*
 * Builds NewDestinationRepository from three dependencies; the lambda runs each time Koin creates
 * an instance.
 */
package me.dravezo.app.di

import me.dravezo.destination_new.data.repository.NewDestinationRepository
import org.koin.core.definition.Definition

internal val NewDestinationRepositoryDefinition: Definition<NewDestinationRepository> = {
    NewDestinationRepository(get(), get(), get())
}
