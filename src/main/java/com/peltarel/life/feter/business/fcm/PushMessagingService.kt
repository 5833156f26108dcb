/*
 * Handles Firebase Cloud Messaging callbacks. A new token is logged and posted on the event bus as
 * a RefreshFcmTokenEvent. Each incoming message becomes a system notification. onMessageReceived
 * picks the text and type, and sendNotification builds an intent to MainActivity, wraps it in a
 * one-shot PendingIntent and posts it with a bundled sound on the "default" channel. The type
 * number is both the PendingIntent request code and the notification id, so messages of the same
 * type replace each other.
 */
package com.peltarel.life.feter.business.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat

import com.peltarel.life.feter.R
import com.peltarel.life.feter.busevent.RefreshFcmTokenEvent
import com.peltarel.life.feter.business.main.MainActivity
import com.peltarel.life.feter.manager.AppManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.quavimex.base.bus.EventBusManager

import timber.log.Timber

class PushMessagingService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Timber.d("onNewToken ==> %s", token)
        EventBusManager.getInstance().post(RefreshFcmTokenEvent(token))
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("onMessageReceived ==> %s", remoteMessage.data)

        val data = remoteMessage.data
        // With no notification payload the body is an empty string, so a message with neither this
        // body nor a "message" data field shows blank text.
        val body = remoteMessage.notification?.body ?: ""
        // Data fields take priority over the notification body. "type" is parsed with toInt, so a
        // non-numeric value throws NumberFormatException. A missing type becomes 0.
        sendNotification(
            message = if (data.containsKey("message")) data["message"].toString() else body,
            type = if (data.containsKey("type")) data["type"].toString().toInt() else 0
        )
    }

    private fun sendNotification(message: String, type: Int) {

        val appManager = AppManager.getAppManager()
        val topActivity = appManager.topActivity
        // Starting an activity from the service context needs NEW_TASK. When an activity is
        // tracked, SINGLE_TOP reuses MainActivity if it is already on top.
        val intent: Intent = if (topActivity == null) {
            Intent(this@PushMessagingService, MainActivity::class.java).apply {
                //launch app
                this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        } else {
            Intent(topActivity, MainActivity::class.java).apply {
                //resume app
                this.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
        }

        // FLAG_ONE_SHOT lets the PendingIntent fire only once.
        val pendingIntent = PendingIntent.getActivity(
            this, type,
            intent, PendingIntent.FLAG_ONE_SHOT
        )

        // Builds a resource URI to the bundled raw sound, so it can be used by both the builder
        // and the channel.
        val soundUri =
            Uri.parse("android.resource://${packageName}/${R.raw.notification}")

        val notificationBuilder = NotificationCompat.Builder(this, "default")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(message)
            .setContentText(message)
            .setAutoCancel(true)
            .setSound(soundUri)
            .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
            .setContentIntent(pendingIntent)

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Channels exist only from Android O. On those versions the channel's sound applies
        // instead of the builder's, and a channel's sound is fixed once the channel is first
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "default",
                    "default",
                    NotificationManager.IMPORTANCE_DEFAULT
                ).apply {
                    setSound(
                        soundUri,
                        AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build()
                    )
                }
            )
        }

        // The id is the type, so two messages with type 3 leave a single notification showing the
        // later text.
        notificationManager.notify(type, notificationBuilder.build())
    }
}
