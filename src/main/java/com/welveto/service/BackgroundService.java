/*
 * Runs a long-lived started service that wires the app's device listeners: a screen
 * on/off/user-present receiver, a proximity sensor listener and a call-state listener, plus a
 * lockscreen launch task for the locker products. onCreate builds and registers these in order,
 * after seeding monitor defaults and, when needed, starting a license check. onDestroy undoes the
 * receiver, sensor and call-state registrations. The sensor manager and its listener are static so
 * other code can reach them.
 */
package com.welveto.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.welveto.device.ScreenStateReceiver;
import com.welveto.phone.CallStateListener;
import com.welveto.phone.CallUtils;
import com.welveto.preferences.AppSettings;
import com.welveto.utils.AppChecks;
import com.welveto.utils.LicenseChecker;
import com.welveto.utils.MonitorStore;

public class BackgroundService extends Service {

    /**
     * Created once and kept across service instances; onCreate only fills it while it is null.
     */
    public static SensorManager sensorManager;
    /**
     * Replaced with a fresh ProximitySensorListener on every onCreate, so onDestroy unregisters
     * the most recent one.
     */
    public static SensorEventListener sensorListener;

    Context context;
    private ScreenStateReceiver screenReceiver;
    private CallStateListener callStateListener;

    public static void launch(Context context) {
        Intent intent = new Intent(context, BackgroundService.class);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which keeps the
        // listeners registered.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();
        MonitorStore.ensureDefaults(context);

        if (!LicenseChecker.isLicensed(context) &&
                !AppChecks.isSettingDisabled(context)) {
            LicenseChecker.checkLicense(this);
        }

        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        if (screenReceiver == null) {
            screenReceiver = new ScreenStateReceiver();
        }
        // Screen on and off broadcasts reach only receivers registered at runtime, so this
        // receiver can't be declared in the manifest.
        context.registerReceiver(screenReceiver, filter);

        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }

        sensorListener = new ProximitySensorListener(this);

        if (AppSettings.getNotificationProximity(context)) {
            sensorManager.registerListener(sensorListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }

        // One call-state listener while the service runs: in-call state and missed calls.
        callStateListener = new CallStateListener(context);
        ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);

        // For these products the lockscreen is started from the screen-off hook, and CallUtils
        // adds its own call-state handling on top of the listener above.
        if (AppChecks.isLockerProOrIlock(context)) {
            ScreenStateReceiver
                    .setScreenOffTask(new Thread(new LockscreenLauncher(this)));

            CallUtils.listenForCallState(context);
        }

        launch(context);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(screenReceiver);
        sensorManager.unregisterListener(sensorListener);
        ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .listen(callStateListener, PhoneStateListener.LISTEN_NONE);
    }
}
