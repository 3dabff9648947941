/*
 * Posts a high-priority notification whenever this receiver gets a broadcast, and the intent's
 * contents are never read. Tapping the notification opens ClaimActivity and auto-cancel then
 * dismisses it.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.core.receiver

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.support.v7.app.NotificationCompat

import com.brisaria.makemoney.makemoneyearnfreecash.R
import com.brisaria.makemoney.makemoneyearnfreecash.screens.ClaimActivity

class ClaimTimerFinishReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val mNotificationManager =
            context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val resultIntent =
            Intent(context, ClaimActivity::class.java)
        // Request code 0 with no flags returns any matching PendingIntent unchanged, so the tap
        // still leads to ClaimActivity.
        val resultPendingIntent = PendingIntent.getActivity(context, 0,
                resultIntent, 0)

        val mBuilder = NotificationCompat.Builder(context)
                .setContentTitle(context!!.getString(R.string.app_name))
                .setContentText("Claim your free Cents!!!")
                .setSmallIcon(R.drawable.coins)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.logo))
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)

        // The fixed id 3 makes each new post replace the earlier claim notification rather than
        // stack. It also keeps it apart from Receiver's reward notification, which uses id 0.
        val notificationId = 3
        mNotificationManager.notify(notificationId, mBuilder.build())
    }
}
