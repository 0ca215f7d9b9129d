/*
 * Builds AuthInteractor from one dependency that Koin resolves by type.
 */
package me.dravezo.app.di

import me.dravezo.core.domain.interactor.auth.AuthInteractor
import org.koin.core.definition.Definition

internal val AuthInteractorDefinition: Definition<AuthInteractor> = {
    AuthInteractor(get())
}
