/*
 * Builds ActivateCardViewModel for Koin, resolving its three constructor arguments by type with
 * get().
 */
package me.dravezo.app.di

import me.dravezo.profile.presentation.rewards.popups.ActivateCardViewModel
import org.koin.core.definition.Definition

internal val ActivateCardViewModelDefinition: Definition<ActivateCardViewModel> = {
    ActivateCardViewModel(get(), get(), get())
}
