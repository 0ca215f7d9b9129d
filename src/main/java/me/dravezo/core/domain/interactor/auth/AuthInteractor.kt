/*
 * Forwards phone-based sign-in calls to AuthRepository. sendCode and updatePhone return
 * SmsCodeData, while authWithPhone and confirmNewPhone take a code and return a User.
 */
package me.dravezo.core.domain.interactor.auth

import me.dravezo.core.data.repository.auth.AuthRepository
import me.dravezo.core.domain.entity.CountryInfo
import me.dravezo.core.domain.entity.SmsCodeData
import me.dravezo.core.domain.entity.User

class AuthInteractor(private val repository: AuthRepository) {

    /**
     * Not suspend, unlike the other methods, so it can be called outside a coroutine.
     */
    fun getCountries(): List<CountryInfo> = repository.getCountries()

    suspend fun sendCode(
        phone: String,
        countryCode: String,
        inviterUserId: Int? = null,
    ): SmsCodeData {
        return repository.sendCode(phone, countryCode, inviterUserId)
    }

    suspend fun authWithPhone(phone: String, code: String): User {
        return repository.authWithPhone(phone, code)
    }

    /**
     * Overload that also forwards a reservation id along with the phone and code.
     */
    suspend fun authWithPhone(
        phone: String,
        code: String,
        reservationId: Long
    ): User {
        return repository.authWithPhone(phone, code, reservationId)
    }

    suspend fun updatePhone(phone: String, countryCode: String): SmsCodeData {
        return repository.updatePhone(phone, countryCode)
    }

    suspend fun confirmNewPhone(code: String): User {
        return repository.confirmNewPhone(code)
    }
}
