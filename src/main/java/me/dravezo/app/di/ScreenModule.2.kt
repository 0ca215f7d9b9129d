package me.dravezo.app.di

import me.dravezo.app.data.repository.AppRepository
import me.dravezo.app.domain.interactor.AppInteractor
import me.dravezo.core.data.repository.StaylistsRepository
import me.dravezo.core.domain.interactor.StaylistsInteractor
import me.dravezo.core.presentation.global.SearchParametersProvider
import me.dravezo.main.domain.interactor.MainInteractor
import me.dravezo.main.presentation.main.MainViewModel
import me.dravezo.main.presentation.notifications.NotificationCenterViewModel
import me.dravezo.search.data.cache.SearchCache
import me.dravezo.search.data.repository.SearchRepository
import me.dravezo.search.domain.interactor.SearchInteractor
import me.dravezo.search.presentation.SearchViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * factory returns a new instance on every lookup. single keeps one instance per Koin container.
 * viewModel ties an instance to the requesting owner's ViewModel lifecycle.
 */
val screenModule = module {
    factory<AppRepository>(definition = AppRepositoryDefinition)
    factory<AppInteractor>(definition = AppInteractorDefinition)

    factory<MainInteractor>(definition = MainInteractorDefinition)
    viewModel<MainViewModel>(definition = MainViewModelDefinition)
    viewModel<NotificationCenterViewModel>(definition = NotificationCenterViewModelDefinition)

    // Cache, repository and interactor for search are singles, so their state outlives any one
    // SearchViewModel.
    single<SearchCache>(definition = SearchCacheDefinition)
    single<SearchRepository>(definition = SearchRepositoryDefinition)
    single<SearchInteractor>(definition = SearchInteractorDefinition)
    viewModel<SearchViewModel>(definition = SearchViewModelDefinition)
    single<SearchParametersProvider>(definition = SearchParametersProviderDefinition)

    single<StaylistsRepository>(definition = StaylistsRepositoryDefinition)
    // Each StaylistsInteractor lookup builds a new object, but the StaylistsRepository stays one
    // shared instance.
    factory<StaylistsInteractor>(definition = StaylistsInteractorDefinition)
}
