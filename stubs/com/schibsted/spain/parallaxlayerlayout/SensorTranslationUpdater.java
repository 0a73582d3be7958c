/*
 * Stand-in for SensorTranslationUpdater of ParallaxLayerLayout
 * (com.schibsted.spain:parallax-layer-layout), which no Maven repository serves any more. Feeds
 * the device tilt from the rotation vector sensor to a ParallaxLayerLayout.
 */
package com.schibsted.spain.parallaxlayerlayout;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class SensorTranslationUpdater implements ParallaxLayerLayout.TranslationUpdater, SensorEventListener {

    private static final float MAX_TILT_RAD = (float) (Math.PI / 6);

    private final SensorManager sensorManager;
    private final float[] rotation = new float[9];
    private final float[] orientation = new float[3];
    private ParallaxLayerLayout parallax;

    public SensorTranslationUpdater(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void registerSensorManager() {
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unregisterSensorManager() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void subscribe(ParallaxLayerLayout view) {
        parallax = view;
    }

    @Override
    public void unSubscribe() {
        parallax = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (parallax == null) {
            return;
        }
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, orientation);
        float x = Math.max(-1f, Math.min(1f, orientation[2] / MAX_TILT_RAD));
        float y = Math.max(-1f, Math.min(1f, orientation[1] / MAX_TILT_RAD));
        parallax.updateTranslations(new float[]{x, y});
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
