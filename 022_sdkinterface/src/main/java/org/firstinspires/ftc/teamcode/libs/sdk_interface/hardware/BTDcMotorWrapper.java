/*
 * Adapts any object to BTIDcMotor by looking up each public method by name through reflection on
 * every call, so no motor class is needed at compile time. The setters for power, mode and target
 * position swallow failures. setDirection rethrows, so a motor fetched through
 * BTHardwareFactory.getMotor fails loudly there. Getters fall back to fixed values: 0, 0.0,
 * FORWARD, RUN_WITHOUT_ENCODER or false.
 */
package org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware;

import java.lang.reflect.Method;

public class BTDcMotorWrapper implements BTIDcMotor {

    private Object realMotor;

    public BTDcMotorWrapper(Object realMotor) {
        this.realMotor = realMotor;
    }

    @Override
    public void setPower(double p) {
        try {
            Method m = realMotor.getClass().getMethod("setPower", double.class);
            m.invoke(realMotor, p);
        }
        catch (Exception e) {
            // Not crash;
        }
    }
    @Override
    public double getPower() {
        try {
            Method m = realMotor.getClass().getMethod("getPower");
            
            // A null or non-Double result raises an exception during the cast or unboxing, which
            // the catch turns into 0.0.
            return (Double)m.invoke(realMotor);
        }
        catch (Exception e) {
            return 0.0;
        }
    }

    @Override
    public void setDirection(Direction d) {
        try {
            // getMethod needs an exact parameter type, so the wrapped object must declare
            // setDirection taking this interface's own Direction type. Any other enum fails the
            // lookup.
            Method m = realMotor.getClass().getMethod("setDirection", Direction.class);
            m.invoke(realMotor, d);
        }
        catch (Exception e) {
            // Direction is the one setter that fails loudly, because a silently wrong direction
            // would invert the motor.
            throw new RuntimeException("Error setting motor direction. Error: " + e.getMessage(), e);
        }
    }
    @Override
    public Direction getDirection() {
        try {
            Method m = realMotor.getClass().getMethod("getDirection");
            return (Direction)m.invoke(realMotor);
        }
        catch (Exception e) {
            return Direction.FORWARD;
        }
    }

    @Override
    public int getCurrentPosition() {
        try {
            Method m = realMotor.getClass().getMethod("getCurrentPosition");
            // An Integer result is unboxed here; a missing method or a wrong result type returns 0
            // instead of the real position.
            return (Integer)m.invoke(realMotor);
        }
        catch (Exception e) {
            return 0;
        }        
    }

    @Override
    public void setMode(RunMode m) {
        try {
            Method method = realMotor.getClass().getMethod("setMode", RunMode.class);
            method.invoke(realMotor, m);
        }
        catch (Exception e) {
            // Not crash
        }
    }

    @Override
    public RunMode getMode() {
        try {
            Method method = realMotor.getClass().getMethod("getMode");
            return (RunMode)method.invoke(realMotor);
        }
        catch (Exception e) {
            // This default reports no encoder use when the mode cannot be read, even right after
            // setMode asked for RUN_USING_ENCODER.
            return RunMode.RUN_WITHOUT_ENCODER;
        }
    }

    @Override
    public void setTargetPosition(int v) {
       try {
            Method m = realMotor.getClass().getMethod("setTargetPosition", int.class);
            m.invoke(realMotor, v);
        }
        catch (Exception e) {
            // Not crash
        } 
    }
    @Override
    public int getTargetPosition() {
        try {
            Method m = realMotor.getClass().getMethod("getTargetPosition");
            return (Integer)m.invoke(realMotor);
        }
        catch (Exception e) {
            return 0;
        }   
    }

    @Override
    public boolean isBusy() {
        try {
            Method m = realMotor.getClass().getMethod("isBusy");
            // The cast unboxes a Boolean result; any failure reads as not busy, so a loop waiting
            // on isBusy ends at once.
            return (boolean)m.invoke(realMotor);
        }
        catch (Exception e) {
            return false;
        }   
    }
}
