/*
 * Forwards a link-generation request to ShareRepository; the result arrives only through the
 * callback, whose URL argument may be null.
 */
package me.dravezo.core.domain.interactor

import me.dravezo.core.data.repository.ShareRepository

class ReferralInteractor(private val shareRepository: ShareRepository) {
    fun getReferralBranchLink(generateUrlCallback: (linkUrl: String?) -> Unit) =
        shareRepository.generateReferralBranchLink(generateUrlCallback)
}
