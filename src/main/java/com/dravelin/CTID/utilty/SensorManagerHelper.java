package com.dravelin.CTID.utilty;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Listens to the accelerometer from creation until stop(). Each reading's component along the
 * phone's long (y) axis goes to the listener twice: as onGraze, which is about 9.8 while the phone
 * stands upright and less when it tilts, and as onShake, the sample whose swings tell a movement
 * of the phone.
 */
public class SensorManagerHelper implements SensorEventListener {

    private final SensorManager mSensorManager;
    private OnShakeListener mOnShakeListener;

    public SensorManagerHelper(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor != null) {
                mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
            }
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mOnShakeListener = listener;
    }

    public void stop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (mOnShakeListener == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float y = event.values[1];
        mOnShakeListener.onGraze(y);
        mOnShakeListener.onShake(y);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        /** The acceleration along the phone's long axis, in m/s². */
        void onGraze(float acceleration);

        void onShake(double acceleration);
    }
}
