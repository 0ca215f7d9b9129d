/*
 * Gets the StaylistViewModel through Koin from the given ViewModelStoreOwner, so it is kept in
 * that owner's store and reused across calls; callers receive it typed as ViewModel.
 */
package me.dravezo.staylist.presentation.staylist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier

class StaylistViewModelLookup(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> DefinitionParameters)?,
) : () -> ViewModel {

    override fun invoke(): ViewModel {
        return owner.getViewModel<StaylistViewModel>(qualifier, parameters)
    }
}
