/*
 * Decodes an image file at a reduced size using a power-of-two sample size.
 */
package me.dravezo.core.presentation.global

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

object BitmapHelper {
    /**
     * Decodes the image file, halving its size until it fits maxWidth x maxHeight.
     */
    fun screenBitmap(file: File, maxWidth: Int, maxHeight: Int): Bitmap {
        // A bounds-only pass reads outWidth and outHeight without allocating pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, options)
        var sampleSize = 1
        // Uses integer division. For a 4000x3000 image with limits of 1080x1920, sizes 1 and 2 are
        // too wide (4000, 2000), and size 4 gives 1000x750, which fits.
        while (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight) {
            sampleSize *= 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        return BitmapFactory.decodeFile(file.path, options)
    }
}
