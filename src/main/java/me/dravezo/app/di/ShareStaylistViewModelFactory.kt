/*
 * Builds a ShareStaylistViewModel whose dependencies come from two packages: StaylistInteractor
 * from the staylist domain, and preferences, analytics and ImageCacheManager from core.
 */
package me.dravezo.app.di

import me.dravezo.core.data.model.analytics.AnalyticsManager
import me.dravezo.core.data.storage.SSPreferencesManager
import me.dravezo.core.presentation.utils.ImageCacheManager
import me.dravezo.staylist.domain.interactor.StaylistInteractor
import me.dravezo.staylist.presentation.sharestaylist.ShareStaylistViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ShareStaylistViewModelFactory : Function2<Scope, DefinitionParameters, ShareStaylistViewModel> {
    /**
     * Lookups run in argument order, so if StaylistInteractor has no definition the call throws
     * before the other three are resolved.
     */
    override fun invoke(viewModel: Scope, it: DefinitionParameters): ShareStaylistViewModel =
        ShareStaylistViewModel(
            viewModel.get<StaylistInteractor>(),
            viewModel.get<SSPreferencesManager>(),
            viewModel.get<AnalyticsManager>(),
            viewModel.get<ImageCacheManager>()
        )
}
