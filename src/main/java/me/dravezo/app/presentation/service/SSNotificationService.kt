/*
 * Turns incoming Firebase data messages into system notifications and keeps the device's push
 * token in preferences. A new token is stored and, once a session token exists, handed to
 * SyncFirebaseTokenWorker for upload. Each message with a "text" entry becomes a notification that
 * opens AppActivity, with the sender's avatar from the "action_user" JSON as its large icon.
 */
package me.dravezo.app.presentation.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.os.SystemClock

import androidx.core.app.NotificationCompat

import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

import me.dravezo.app.R
import me.dravezo.app.presentation.global.AppActivity
import me.dravezo.core.data.model.response.User
import me.dravezo.core.data.storage.SSPreferencesManager

import org.koin.android.ext.android.inject

class SSNotificationService : FirebaseMessagingService() {

    private val preferencesManager: SSPreferencesManager by inject()

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        preferencesManager.firebaseToken = token
        // Without a session token the new push token is only stored, not sent.
        if (preferencesManager.token.isNotEmpty()) SyncFirebaseTokenWorker.schedule(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        val data = remoteMessage.data

        if (data.isNotEmpty()) {
            val text = data["text"]

            // Malformed action_user JSON yields a null user, which only drops the avatar; the
            // notification still appears.
            val user: User? = try {
                Gson().fromJson(data["action_user"], User::class.java)
            } catch (e: Exception) {
                null
            }

            text?.let {
                // The same id is the PendingIntent request code, so each notification keeps its
                // own one-shot intent.
                val notificationId = createId()
                val intent = Intent(this, AppActivity::class.java).apply {
                    putExtra("from_push", true)
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                val pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT)

                // A null image URL or a failed load falls back to the default avatar drawable.
                val target = Glide.with(this).asBitmap().load(user?.profile?.imageUrl).circleCrop()
                    .error(R.drawable.ic_user_avatar_default).submit()

                // Waits for the sender's avatar; the notification is shown without it on failure
                val pushImage = try {
                    target.get()
                } catch (e: Exception) {
                    e.printStackTrace(); null
                }

                val channelId = getString(R.string.notification_channel)

                val builder = NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_notification_icon)
                    .setContentText(text)
                    .setAutoCancel(true)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentIntent(pendingIntent)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(text))
                    .setLargeIcon(pushImage)

                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The channel's name equals its id; recreating an existing channel leaves it
                    // in place, so this runs on every message.
                    val channel = NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT)
                    notificationManager.createNotificationChannel(channel)
                }

                notificationManager.notify(notificationId, builder.build())
            }

        }
    }

    private fun createId(): Int {
        // Uptime in milliseconds is narrowed to Int, so it wraps after about 24.8 days (2^31 ms);
        // two messages in the same millisecond share an id and the second replaces the first.
        return (SystemClock.uptimeMillis()).toInt()
    }

}
