/*
 * Adapts an untyped motor object to BTIDcMotor by finding and calling its public methods by name
 * through reflection on every call. Enum values cross the boundary by constant name. The motor's
 * own Direction and RunMode types are found from the return types of its getDirection and getMode.
 * A failure in setDirection raises a RuntimeException. Every other failure is swallowed: setters
 * do nothing, and getters return 0, false, FORWARD or RUN_WITHOUT_ENCODER.
 */
package org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware;

import java.lang.reflect.Method;

public class BTDcMotorWrapper implements BTIDcMotor {

    /**
     * If this is null, getClass throws inside each try block. setDirection then raises an
     * exception, and every other method takes its fallback.
     */
    private Object realMotor;

    public BTDcMotorWrapper(Object motor) {
        this.realMotor = motor;
    }

    @Override
    public void setPower(double power) {
        try {
            // getMethod sees only public methods, including inherited ones. The parameter type
            // must match exactly.
            Method method = realMotor.getClass().getMethod("setPower", double.class);
            method.invoke(realMotor, power);
        } catch (Exception e) {
            // Do nothing
        }
    }

    @Override
    public double getPower() {
        try {
            Method method = realMotor.getClass().getMethod("getPower");
            return (Double) method.invoke(realMotor);
        } catch (Exception e) {
            // A missing method and an exception thrown by the motor both end here, so a failure
            // looks the same as a stopped motor.
            return 0;
        }
    }

    @Override
    public void setDirection(Direction direction) {
        try {

            // The motor's own Direction type is the one its getDirection returns, wherever it is
            // declared; the direction is passed by name.
            Class directionClass = realMotor.getClass().getMethod("getDirection").getReturnType();

            Method method = realMotor.getClass().getMethod("setDirection", directionClass);
            // Enum.valueOf needs the motor's type to have a constant of the same name. For
            // example, REVERSE maps only to a constant named REVERSE. Otherwise an
            // IllegalArgumentException is raised and rethrown below.
            method.invoke(realMotor, Enum.valueOf(directionClass, direction.name()));
        } catch (Exception e) {
            throw new RuntimeException("Error setting motor direction. Error: " + e.getMessage(), e);
        }
    }

    @Override
    public Direction getDirection() {
        try {
            Method method = realMotor.getClass().getMethod("getDirection");
            // A motor constant with no matching name makes valueOf throw, and the method then
            // falls back to FORWARD.
            return Direction.valueOf(((Enum<?>) method.invoke(realMotor)).name());
        } catch (Exception e) {
            return Direction.FORWARD;
        }    }

    @Override
    public void setMode(RunMode mode) {
        try {
            Class type = realMotor.getClass().getMethod("getMode").getReturnType();
            Method method = realMotor.getClass().getMethod("setMode", type);
            // If this fails, it fails silently, so a requested mode such as RUN_USING_ENCODER may
            // not take effect, and the caller gets no sign of it.
            method.invoke(realMotor, Enum.valueOf(type, mode.name()));
        } catch (Exception e) {
            // Do nothing
        }
    }

    @Override
    public RunMode getMode() {
        try {
            Method method = realMotor.getClass().getMethod("getMode");
            return RunMode.valueOf(((Enum<?>) method.invoke(realMotor)).name());
        } catch (Exception e) {
            return RunMode.RUN_WITHOUT_ENCODER;
        }
    }

    /**
     * you should always set the runmode before you set the target position
     * @param position
     */

    @Override
    public void setTargetPosition(int position) {
        try {
            Method method = realMotor.getClass().getMethod("setTargetPosition", int.class);
            method.invoke(realMotor, position);
        } catch (Exception e) {
            // Do nothing
        }
    }

    @Override
    public int getTargetPosition() {
        try {
            Method method = realMotor.getClass().getMethod("getTargetPosition");
            return (Integer) method.invoke(realMotor);
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public boolean isBusy() {
        try {
            Method method = realMotor.getClass().getMethod("isBusy");
            // Returning false on failure makes any loop that waits for isBusy() to become false
            // end at once.
            return (Boolean) method.invoke(realMotor);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int getCurrentPosition() {
        try {
            Method method = realMotor.getClass().getMethod("getCurrentPosition");
            return (Integer) method.invoke(realMotor);
        } catch (Exception e) {
            return 0;
        }    }
}
