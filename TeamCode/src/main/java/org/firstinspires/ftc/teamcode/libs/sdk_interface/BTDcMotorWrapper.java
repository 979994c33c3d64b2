package org.firstinspires.ftc.teamcode.libs.sdk_interface;

import java.lang.reflect.Method;

/**
 * Wrapper class for a real DC motor.
 * Provides basic motor control functionality via reflection.
 */
public class BTDcMotorWrapper implements BTIDcMotor {
    /**
     * Any object with matching public methods works. Methods are looked up by name and exact
     * parameter type on every call.
     */
    private Object realMotor;

    /**
     * Constructs a wrapper around a real DC motor object.
     *
     * @param realMotor The real motor object to be wrapped.
     */
    public BTDcMotorWrapper(Object realMotor) 
    {
        this.realMotor = realMotor;
    }

    // Methods from BTIDcMotor
    /**
     * Sets the power of the motor.
     *
     * @param power The power level to set.
     */
    public void setPower(double power) {
        // Returns void (nothing to do on exceptions)
        try {
            // The parameter must be exactly primitive double. Any failure, including a null motor,
            // is swallowed and the call does nothing.
            Method m = realMotor.getClass().getMethod("setPower", double.class);
            m.invoke(realMotor, power);
        } catch (Exception ignored) {}
    }

    /**
     * Gets the current power level of the motor.
     *
     * @return The current power level of the motor.
     */
    public double getPower() {
        // Returns double (0 on exception)
        try {
            Method m = realMotor.getClass().getMethod("getPower");
            // Unboxed inside the try, so a null or non-Double result falls through to 0.0.
            return (Double) m.invoke(realMotor);
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * Sets the direction of the motor.
     *
     * @param direction The direction to set.
     */
    public void setDirection(BTIDcMotor.Direction direction) {
        // Returns void (nothing to do on exceptions)
        try {
            // The motor's own direction type is the one its getDirection returns; the direction
            // is passed by name. A motor without these methods makes the call a silent no-op.
            Class type = realMotor.getClass().getMethod("getDirection").getReturnType();
            Method m = realMotor.getClass().getMethod("setDirection", type);
            m.invoke(realMotor, Enum.valueOf(type, direction.name()));
        } catch (Exception ignored) {}
    }

    /**
     * Gets the current direction of the motor.
     *
     * @return The current direction of the motor.
     */
    public BTIDcMotor.Direction getDirection() {
        // Returns Direction (FORWARD on exception)
        try {
            Method m = realMotor.getClass().getMethod("getDirection");
            // Read by name, so the motor's own enum type maps onto this one.
            return BTIDcMotor.Direction.valueOf(((Enum<?>) m.invoke(realMotor)).name());
        } catch (Exception e) {
            return BTIDcMotor.Direction.FORWARD;
        }
    }

    /**
     * Sets the RunMode of the motor.
     *
     * @param mode The RunMode to set.
     */
    public void setMode(BTIDcMotor.RunMode mode) {
        // Returns void (nothing to do on exceptions)
        try {
            Class type = realMotor.getClass().getMethod("getMode").getReturnType();
            Method m = realMotor.getClass().getMethod("setMode", type);
            m.invoke(realMotor, Enum.valueOf(type, mode.name()));
        } catch (Exception ignored) {}
    }

    /**
     * Gets the current RunMode of the motor.
     *
     * @return The current RunMode of the motor.
     */
    public BTIDcMotor.RunMode getMode() {
        // Returns RunMode (RUN_WITHOUT_ENCODER on exception)
        try {
            Method m = realMotor.getClass().getMethod("getMode");
            // Read by name. A failed lookup reads as RUN_WITHOUT_ENCODER, which is
            // indistinguishable from a real value.
            return BTIDcMotor.RunMode.valueOf(((Enum<?>) m.invoke(realMotor)).name());
        } catch (Exception e) {
            return BTIDcMotor.RunMode.RUN_WITHOUT_ENCODER;
        }
    }

    /**
     * Sets the target position of the motor.
     *
     * @param position The target position to set.
     */
    public void setTargetPosition(int position) {
        // Returns void (nothing to do on exceptions)
        try {
            // Requires a primitive int parameter. A method taking Integer is not found.
            Method m = realMotor.getClass().getMethod("setTargetPosition", int.class);
            m.invoke(realMotor, position);
        } catch (Exception ignored) {}
    }

    /**
     * Gets the target position of the motor.
     *
     * @return The target position of the motor.
     */
    public int getTargetPosition() {
        // Returns int (0 on exception)
        try {
            Method m = realMotor.getClass().getMethod("getTargetPosition");
            // A failed read returns 0, the same as a genuine target of zero.
            return (Integer) m.invoke(realMotor);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns true if the motor is currently running.
     *
     * @return true if the motor is running, false otherwise.
     */
    public boolean isBusy() {
        // Returns boolean (false on exception)
        try {
            Method m = realMotor.getClass().getMethod("isBusy");
            // Any failure reports not busy, so a loop waiting on this ends at once.
            return (Boolean) m.invoke(realMotor);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Gets the current position of the motor.
     *
     * @return The current position of the motor.
     */
    public int getCurrentPosition() {
        // Returns int (0 on exception)
        try {
            Method m = realMotor.getClass().getMethod("getCurrentPosition");
            // A failed read returns 0, the same as a freshly reset encoder.
            return (Integer) m.invoke(realMotor);
        } catch (Exception e) {
            return 0;
        }
    }
}
