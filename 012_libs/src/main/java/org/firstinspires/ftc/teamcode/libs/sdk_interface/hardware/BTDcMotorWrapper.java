/*
 * Adapts an untyped motor object to BTIDcMotor by calling its methods through reflection, looking
 * each one up by name on every call. Any failure is swallowed, whether a missing method, a wrong
 * type or an exception thrown by the motor itself. Setters then do nothing, and getters return a
 * fixed fallback: 0 or 0.0, false, FORWARD or RUN_WITHOUT_ENCODER. Enum values pass between the
 * two sides by constant name only.
 */
package org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware;

import java.lang.reflect.Method;

public class BTDcMotorWrapper implements BTIDcMotor {
    /**
     * The wrapped motor. A null here makes every call fail inside its try block, so setters do
     * nothing and getters return their defaults.
     */
    private Object realMotor;

    public BTDcMotorWrapper(Object motor) {

        this.realMotor = motor;
    }

    @Override
    public void setPower(double power) {
        try {
            Method method = realMotor.getClass().getMethod("setPower", double.class);
            method.invoke(realMotor, power);
        } catch (Exception ignored) {
        }
    }

    @Override
    public double getPower() {
        try {
            Method method = realMotor.getClass().getMethod("getPower");
            // The boxed result must be a Double for this cast; any other type throws
            // ClassCastException, which is caught below and gives 0.0.
            return (double) method.invoke(realMotor);
        } catch (Exception ignored) {
            return 0.0;
        }
    }

    @Override
    public void setDirection(Direction direction) {
        try {
            // The motor's own direction type is the one its getDirection returns; passed by name.
            Class type = realMotor.getClass().getMethod("getDirection").getReturnType();
            Method method = realMotor.getClass().getMethod("setDirection", type);
            // If the motor's enum has no constant with the same name, valueOf throws and the motor
            // keeps its current direction.
            method.invoke(realMotor, Enum.valueOf(type, direction.name()));
        } catch (Exception ignored) {}
    }

    @Override
    public Direction getDirection() {
        try {
            Method method = realMotor.getClass().getMethod("getDirection");
            // A motor constant named anything other than FORWARD or REVERSE makes valueOf throw,
            // so the FORWARD fallback is returned.
            return Direction.valueOf(((Enum<?>) method.invoke(realMotor)).name());
        } catch (Exception e) {
            return Direction.FORWARD;
        }
    }

    @Override
    public void setMode(RunMode mode) {
        try {
            // The motor's own run mode type is the one its getMode returns; passed by name.
            Class type = realMotor.getClass().getMethod("getMode").getReturnType();
            Method method = realMotor.getClass().getMethod("setMode", type);
            method.invoke(realMotor, Enum.valueOf(type, mode.name()));
        } catch (Exception ignored) {}
    }

    @Override
    public RunMode getMode() {
        try {
            Method method = realMotor.getClass().getMethod("getMode");
            return RunMode.valueOf(((Enum<?>) method.invoke(realMotor)).name());
        } catch (Exception ignored) {
            return RunMode.RUN_WITHOUT_ENCODER;
        }
    }

    @Override
    public void setTargetPosition(int position) {

        try {
            Method method = realMotor.getClass().getMethod("setTargetPosition", int.class);
            method.invoke(this.realMotor, position);
        } catch (Exception ignored) {}
    }

    @Override
    public int getTargetPosition() {
        try {
            Method method = realMotor.getClass().getMethod("getTargetPosition");
            // The result must box to an Integer. A failed read returns 0, which looks the same as
            // a real target of zero.
            return (int) method.invoke(this.realMotor);
        } catch (Exception ignored) {
            return 0;
        }
    }

    @Override
    public boolean isBusy() {
        try {
            Method method = realMotor.getClass().getMethod("isBusy");
            return (boolean) method.invoke(this.realMotor);
        } catch (Exception ignored) {
            return false;
        }
    }

    @Override
    public int getCurrentPosition() {
        try {
            Method method = realMotor.getClass().getMethod("getCurrentPosition");
            return (int) method.invoke(this.realMotor);
        } catch (Exception ignored) {
            return 0;
        }
    }
}
