/*
 * Builds CardRepository; Koin fails at creation if either argument type is unregistered.
 */
package me.dravezo.app.di

import me.dravezo.core.data.repository.card.CardRepository
import org.koin.core.definition.Definition

internal val CardRepositoryDefinition: Definition<CardRepository> = {
    CardRepository(get(), get())
}
