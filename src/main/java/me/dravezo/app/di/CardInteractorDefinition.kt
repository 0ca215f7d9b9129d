/*
 * Builds CardInteractor; its single get() is resolved by parameter type at creation.
 */
package me.dravezo.app.di

import me.dravezo.core.domain.interactor.card.CardInteractor
import org.koin.core.definition.Definition

internal val CardInteractorDefinition: Definition<CardInteractor> = {
    CardInteractor(get())
}
