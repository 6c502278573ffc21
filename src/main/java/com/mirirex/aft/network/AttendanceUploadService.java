package com.mirirex.aft.network;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by MainActivity: each start has AttendanceUploader send the stored attendance rows,
 * then the service stops itself.
 */
public class AttendanceUploadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new AttendanceUploader(this).uploadAttendance(() -> stopSelf(startId));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
