/*
 * Sends the stored push token with the device id and OS name to the server as a one-time
 * background job.
 */
package me.dravezo.app.presentation.service

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import kotlinx.coroutines.coroutineScope

import me.dravezo.core.data.networking.UserApi
import me.dravezo.core.data.storage.SSPreferencesManager

import org.koin.core.KoinComponent
import org.koin.core.inject

class SyncFirebaseTokenWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params),
    KoinComponent {

    private val preferencesManager: SSPreferencesManager by inject()

    private val deviceApi: UserApi by inject()

    override suspend fun doWork(): Result = coroutineScope {
        // Both the session token and the push token must be non-empty; otherwise the job ends with
        // failure, which WorkManager does not retry.
        if (preferencesManager.token.isNotEmpty() && preferencesManager.firebaseToken.isNotEmpty()) {
            deviceApi.updateDeviceInfo(preferencesManager.deviceId, preferencesManager.firebaseToken, OS)

            return@coroutineScope Result.success()
        }

        return@coroutineScope Result.failure()
    }

    companion object {

        private const val OS = "android"

        /**
         * Each call enqueues a new independent request with no constraints, so repeated token
         * refreshes can queue several uploads.
         */
        fun schedule(context: Context) {
            val request = OneTimeWorkRequest.Builder(
                SyncFirebaseTokenWorker::class.java
            ).build()
            WorkManager.getInstance(context).beginWith(request).enqueue()
        }

    }

}
