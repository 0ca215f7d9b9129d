/*
 * Loads remote images into ImageView objects with Glide, treating a missing URL differently for
 * plain images and for avatars.
 */
package me.dravezo.core.extensions

import android.widget.ImageView
import com.bumptech.glide.Glide
import me.dravezo.core.R

/**
 * A null or empty URL leaves the view unchanged, so any earlier image stays visible.
 */
fun ImageView.loadImage(url: String?) {
    if (!url.isNullOrEmpty()) Glide.with(context).load(url).into(this)
}

fun ImageView.loadAvatar(url: String?) {
    if (url.isNullOrEmpty()) {
        setImageResource(R.drawable.ic_user_avatar_default)
    } else Glide.with(context)
            .load(url)
            .circleCrop()
            .placeholder(R.drawable.ic_avatar_placeholder)
            .error(R.drawable.ic_user_avatar_default)
            .into(this)
}

/**
 * The icon URL is built by inserting langCode into the path, with no checks on it.
 */
fun ImageView.loadLangIcon(langCode: String) {
    Glide.with(context).load("https://cdn.lodging.example/assets/icons/langs/${langCode}.png").into(this)
}
