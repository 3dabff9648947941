/*
 * Shows the reward notification, which opens MainActivity with a boolean "notification" extra, and
 * then sets an alarm that broadcasts back to this same receiver. Each delivery therefore schedules
 * the next one three hours later. The cycle starts only after something first broadcasts to this
 * receiver, and it goes on while the alarms keep firing.
 */
package com.brisaria.makemoney.makemoneyearnfreecash.core.receiver

import android.app.AlarmManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.support.v7.app.NotificationCompat

import com.brisaria.makemoney.makemoneyearnfreecash.R
import com.brisaria.makemoney.makemoneyearnfreecash.screens.MainActivity

class Receiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val mNotificationManager =
                context?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val resultIntent = Intent(context, MainActivity::class.java)
        resultIntent.putExtra("notification", true)
        val resultPendingIntent = PendingIntent.getActivity(context, 0,
                resultIntent, 0)
        val mBuilder = NotificationCompat.Builder(context)
                .setContentTitle(context!!.getString(R.string.app_name))
                .setContentText("Yor reward is ready! Claim bonus Cents!")
                .setSmallIcon(R.drawable.coins)
                .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.drawable.logo))
                .setContentIntent(resultPendingIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
        val notificationId = 0
        mNotificationManager.notify(notificationId, mBuilder.build())
        // Rescheduling after posting keeps the cycle alive, and without it the reward notification
        // would appear only once.
        scheduleAlarm(context)
    }

    // Schedules the next reward notification three hours from now
    private fun scheduleAlarm(context: Context) {
        val intent = Intent(context, Receiver::class.java)
        // The same target, request code 0 and FLAG_UPDATE_CURRENT give an equal PendingIntent, so
        // the new alarm replaces any pending one instead of adding a second.
        val pendingIntent = PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val am =
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // From KitKat on, the system may defer and batch set(), so setExact keeps the three-hour
        // delay precise, while set() is already exact on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            am.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 10800000, pendingIntent)
        else
            am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 10800000, pendingIntent)
    }
}
