package me.dravezo.core.presentation.utils

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import me.dravezo.core.data.networking.StaylistApi

/**
 * Keeps downloaded images in the cache directory, where the app's FileProvider shares them from.
 */
class ImageCacheManager(private val context: Context, private val staylistApi: StaylistApi) {

    /**
     * Returns the cached file named fileName, downloading url into it first if it is not there yet.
     */
    suspend fun downloadImage(url: String, fileName: String): File {
        val file = File(context.cacheDir, fileName)
        if (!file.exists()) {
            val body = staylistApi.downloadFile(url)
            withContext(Dispatchers.IO) {
                try {
                    body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                } catch (e: Throwable) {
                    file.delete()
                    throw e
                }
            }
        }
        return file
    }
}
