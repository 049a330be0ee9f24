/*
 * Runs a background Android service that loads the cached student from shared preferences when
 * created and then polls for new notifications on a timer shared by every instance of the class.
 * Each poll asks the student object to check, and passes a callback that parses the JSON response.
 * When the response's status is true, each entry of its notification list becomes a system
 * notification with a fixed title and the entry's content as its text. Notification ids come from
 * a per-instance counter. Destroying the service cancels only this instance's polling task.
 */
package com.albenex.revision.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.albenex.revision.R;
import com.albenex.revision.model.UICallback;
import com.albenex.revision.model.user.User;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckForNotification extends Service {
    public Context ctx;
    /**
     * Static, so every instance of the service schedules its task on one timer thread; onDestroy
     * cancels the task, not this timer.
     */
    private static Timer timer = new Timer();
    /**
     * The dashboard sets this to true just before starting the service, so the dashboard starts it
     * at most once while the flag stays true.
     */
    public static boolean isStarted = false;
    User student;
    /** This instance's polling task on the shared timer; cancelled when the service is destroyed. */
    private MainTask task;
    /**
     * The notification id. The first notification uses id 0, the next uses 1, and so on. It
     * restarts at 0 with each new service instance.
     */
    public int idCounter = 0;


    @Override
    public void onCreate() {
        super.onCreate();
        ctx = this;
        // Reads the student record cached under cashedUser. When the key is absent, getString
        // returns the empty default, the JSONObject constructor throws, and json is still null
        // when it reaches initFromJson.
        SharedPreferences prefs = getSharedPreferences("appData.txt", MODE_PRIVATE);
        JSONObject json = null;
        try {
            json = new JSONObject(prefs.getString("cashedUser", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        student=new User();
        student.initFromJson(json);
        // The student must be built before scheduling, since each poll calls into it.
        startService();
    }

    private void startService() {
        // poll for new notifications every 15 minutes
        task = new MainTask();
        // 900000 ms is 15 × 60 × 1000; the zero delay makes the first check run right away.
        timer.scheduleAtFixedRate(task, 0, 900000L);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service; it runs only when started.
        return null;
    }

    private class MainTask extends TimerTask {
        public void run() {
//            check if student have new notification
            student.checkForNotification(ctx, new UICallback() {
                @Override
                public void callback(Object response) throws JSONException {
                    // The response arrives as a JSON string. getBoolean throws JSONException if
                    // status is missing, and the callback declares that exception. Only a true
                    // status reads the list; for example, a list with two entries posts two
                    // notifications.
                    JSONObject responseJson = new JSONObject((String) response);
                    boolean status=responseJson.getBoolean("status");
                    if (status){
                        JSONArray notificationListJson = responseJson.getJSONArray("notificationListJson");
                        for (int i = 0; i < notificationListJson.length(); i++) {
                            JSONObject notification=notificationListJson.getJSONObject(i);
                            showNotification("لديك اشعار جديد",notification.getString("content"));
                        }
                    }
                }
            });

        }


        void showNotification(String title,String body) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Create a NotificationChannel if needed (for Android 8.0 and higher)
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Creating a channel with an id that already exists updates that channel rather
                // than adding another, so calling this before every notification keeps a single
                // channel.
                NotificationChannel channel = new NotificationChannel(
                        "YOUR_CHANNEL_ID",
                        "YOUR_CHANNEL_NAME",
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription("YOUR_NOTIFICATION_CHANNEL_DESCRIPTION");
                notificationManager.createNotificationChannel(channel);
            }

            // On Android 8.0 and higher the builder's channel id must match the channel created
            // above for the notification to be shown; auto-cancel removes it when tapped.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "YOUR_CHANNEL_ID")
                    .setSmallIcon(R.drawable.logo_onafes_png)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                    .setAutoCancel(true);

            // Notify the notification with a unique ID
            notificationManager.notify(idCounter, builder.build());
            // A repeated id would replace the earlier notification instead of adding a new one.
            idCounter++;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels just this instance's task; the shared static timer keeps running for any other
        // tasks on it.
        task.cancel();
        Toast.makeText(this, "Service Stopped ...", Toast.LENGTH_SHORT).show();
    }

    private final Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(getApplicationContext(), "test", Toast.LENGTH_SHORT).show();
        }
    };

}
