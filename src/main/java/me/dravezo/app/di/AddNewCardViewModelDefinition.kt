/*
 * Builds AddNewCardViewModel, with each get() resolved by the expected parameter type.
 */
package me.dravezo.app.di

import me.dravezo.core.presentation.global.createcard.AddNewCardViewModel
import org.koin.core.definition.Definition

internal val AddNewCardViewModelDefinition: Definition<AddNewCardViewModel> = {
    AddNewCardViewModel(get(), get(), get())
}
