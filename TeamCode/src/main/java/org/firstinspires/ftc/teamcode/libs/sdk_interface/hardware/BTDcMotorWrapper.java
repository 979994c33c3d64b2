/*
 * Adapts a motor object to BTIDcMotor by calling its methods by reflection, looked up by name on
 * the object's own class each call. Direction is kept only in the wrapper and never sent to the
 * motor; setPower and getPower both negate for REVERSE, so a power set and then read back comes
 * back unchanged. Power calls turn any failure into a RuntimeException, while the other setters
 * swallow failures and the getters fall back to 0, false or RUN_WITHOUT_ENCODER.
 */
package org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware;

import java.lang.reflect.Method;

public class BTDcMotorWrapper implements BTIDcMotor {
    private Object realMotor;
    /**
     * Null until setDirection is called, which the power methods treat like forward since only
     * REVERSE negates.
     */
    private BTIDcMotor.Direction direction;

    public BTDcMotorWrapper(Object motor) {
        this.realMotor = motor;
    }

    @Override
    public void setPower(double power) {

        try {
            double directional_power = power;
            // For example, with REVERSE set, setPower(0.6) sends -0.6 to the motor.
            if (this.getDirection() == BTIDcMotor.Direction.REVERSE) {
                directional_power = -power;
            }
            Method m = realMotor.getClass().getMethod("setPower", double.class);
            m.invoke(realMotor, directional_power);
        } catch (Exception e) {
            throw new RuntimeException("Error while setting power: " + e.getMessage());
        }
    }

    @Override
    public double getPower() {

        try {
            Method m = realMotor.getClass().getMethod("getPower");
            // The invoke result is a boxed Double; the cast unboxes it, and a non-double result
            // throws, which becomes the RuntimeException below.
            double directional_power = (double) m.invoke(realMotor);
            double power = directional_power;
            // Undoes the negation setPower applied: the motor holding -0.6 under REVERSE reads
            // back as 0.6.
            if (this.getDirection() == BTIDcMotor.Direction.REVERSE) {
                power = -directional_power;
            }

            return power;
        } catch (Exception e) {
            throw new RuntimeException("Error while getting power: " + e.getMessage());
        }
    }

    @Override
    public void setDirection(BTIDcMotor.Direction direction) {
        this.direction = direction;
    }

    @Override
    public BTIDcMotor.Direction getDirection() {
        return this.direction;
    }

    @Override
    public void setMode(BTIDcMotor.RunMode mode) {
        try {
            // The motor's own run mode type is the one its getMode returns; the mode is passed by
            // name. Any failure is swallowed and the mode stays unchanged.
            Class type = realMotor.getClass().getMethod("getMode").getReturnType();
            Method m = realMotor.getClass().getMethod("setMode", type);
            m.invoke(realMotor, Enum.valueOf(type, mode.name()));
        } catch (Exception e) {

        }
    }

    @Override
    public BTIDcMotor.RunMode getMode() {
        try {
            Method m = realMotor.getClass().getMethod("getMode");
            // The motor's mode maps to RunMode by constant name; a name RunMode lacks makes
            // valueOf throw, so RUN_WITHOUT_ENCODER is returned.
            return RunMode.valueOf(((Enum<?>) m.invoke(realMotor)).name());
        } catch (Exception e) {
            return RunMode.RUN_WITHOUT_ENCODER;
        }
    }

    @Override
    public void setTargetPosition(int position) {
        try {
            Method m = realMotor.getClass().getMethod("setTargetPosition", int.class);
            m.invoke(realMotor, position);
        } catch (Exception e) {

        }
    }

    @Override
    public int getTargetPosition() {
        try {
            Method m = realMotor.getClass().getMethod("getTargetPosition");
            // The boxed Integer from invoke is unboxed by the cast; any failure gives 0, the same
            // as an encoder at zero.
            return (int) m.invoke(realMotor);
        } catch (Exception e) {
            return 0;

        }
    }

    @Override
    public boolean isBusy() {
        try {
            Method m = realMotor.getClass().getMethod("isBusy");
            return (boolean) m.invoke(realMotor);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int getCurrentPosition() {
        try {
            Method m = realMotor.getClass().getMethod("getCurrentPosition");
            return (int) m.invoke(realMotor);
        } catch (Exception e) {
            return 0;

        }
    }

    @Override
    public double getVelocity() {
        try {
            Method m = realMotor.getClass().getMethod("getVelocity");
            return (double) m.invoke(realMotor);
        } catch (Exception e) {
            return 0.0;
        }
    }
}
