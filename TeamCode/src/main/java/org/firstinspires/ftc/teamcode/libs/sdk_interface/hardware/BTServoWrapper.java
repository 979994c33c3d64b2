/*
 * Adapts an untyped servo object to BTIServo through reflection, looking each method up by name on
 * every call. Failures of any kind are swallowed: setters leave the servo unchanged, getPosition
 * returns 0.0 and getDirection returns FORWARD.
 */
package org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware;

import java.lang.reflect.Method;

public class BTServoWrapper implements BTIServo {
    private Object realServo;

    public BTServoWrapper(Object servo) {

        this.realServo = servo;
    }

    @Override
    public void setPosition(double position) {
        try {
            Method method = realServo.getClass().getMethod("setPosition", double.class);
            method.invoke(realServo, position);
        } catch (Exception ignored) {}
    }

    @Override
    public double getPosition() {
        try {
            Method method = realServo.getClass().getMethod("getPosition");
            // The cast needs a boxed Double. A failure reads as 0.0, which is also a valid
            // position.
            return (double) method.invoke(realServo);
        } catch (Exception ignored) {
            return 0.0;
        }
    }

    @Override
    public void setDirection(Direction direction) {
        try {
            // The servo's own direction type is the one its getDirection returns.
            Class type = realServo.getClass().getMethod("getDirection").getReturnType();
            Method method = realServo.getClass().getMethod("setDirection", type);
            // Directions map by constant name. If the servo's enum lacks a matching name, valueOf
            // throws and nothing is set.
            method.invoke(realServo, Enum.valueOf(type, direction.name()));
        } catch (Exception ignored) {}
    }

    @Override
    public Direction getDirection() {
        try {
            Method method = realServo.getClass().getMethod("getDirection");
            return Direction.valueOf(((Enum<?>) method.invoke(realServo)).name());
        } catch (Exception ignored) {
            return Direction.FORWARD;
        }
    }
}
