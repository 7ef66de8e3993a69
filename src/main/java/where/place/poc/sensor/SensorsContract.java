/*
 * Declares a sensor source with a callback setter, an energy-saving switch, start and stop, plus
 * the callback that receives its readings.
 */
package where.place.poc.sensor;

public interface SensorsContract {

    interface Sensors {
        void setSensorsCallback(SensorsCallback sensorsCallback);

        void setEnergySavingMode(boolean isEnabled);

        void start();

        void stop();
    }

    /**
     * Linear acceleration and rotation arrive as three values each, the magnetic field as one.
     */
    interface SensorsCallback {
        void onLinearAccelerationChange(float linearAcceleration1, float linearAcceleration2, float linearAcceleration3);

        void onRotationChange(float rotation1, float rotation2, float rotation3);

        void onAccuracyChanged(int accuracy);

        void onSensorsNotFound();

        void onMagneticFieldChange(float field);

    }
}
