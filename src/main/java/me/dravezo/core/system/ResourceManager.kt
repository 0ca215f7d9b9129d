/*
 * Each method forwards one resource lookup to the held Context, using the ContextCompat and
 * ResourcesCompat helpers for colours and fonts.
 */
package me.dravezo.core.system

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.annotation.PluralsRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import java.io.InputStream

/**
 * Resource access for classes that hold no Context.
 */
class ResourceManager(private val context: Context) {

    fun getString(@StringRes id: Int, vararg formatArgs: Any): String = context.getString(id, *formatArgs)

    /**
     * quantity only picks the plural form; if the text shows the number, it must be passed again
     * in formatArgs.
     */
    fun getQuantityString(@PluralsRes id: Int, quantity: Int, vararg formatArgs: Any): String =
        context.resources.getQuantityString(id, quantity, *formatArgs)

    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    /**
     * Nullable because ResourcesCompat.getFont returns a nullable Typeface.
     */
    fun getFont(@FontRes id: Int): Typeface? = ResourcesCompat.getFont(context, id)

    /**
     * The caller receives an open stream and is responsible for closing it.
     */
    fun getRaw(@RawRes id: Int): InputStream = context.resources.openRawResource(id)
}
