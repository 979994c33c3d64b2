/*
 * Exposes the buttons, sticks and triggers of an untyped gamepad object as BTIGamepad by reading
 * its fields through reflection. Each interface method passes a fixed field name to one of two
 * helpers: buttons go through getButtonState, and sticks and triggers go through getJoystickValue.
 * The helpers look the field up on the wrapped object's runtime class on every call, so each read
 * returns the field's current value and nothing is cached. A missing or wrongly typed field only
 * fails when that particular input is read.
 */
package org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware;

import java.lang.reflect.Field;

public class BTGamepadWrapper implements BTIGamepad {
    /**
     * Held untyped and not checked here, so a null gamepad is only noticed when a read
     * dereferences it, and it is then reported as the wrapped RuntimeException.
     */
    private Object realGamepad;

    public BTGamepadWrapper(Object gamepad) {
        realGamepad = gamepad;
    }

    @Override
    public boolean isAButtonPressed() {
        return getButtonState("a");
    }

    @Override
    public boolean isBButtonPressed() {
        return getButtonState("b");
    }

    @Override
    public boolean isXButtonPressed() {
        return getButtonState("x");
    }

    @Override
    public boolean isYButtonPressed() {
        return getButtonState("y");
    }

    @Override
    public boolean isLeftBumperPressed() {
        return getButtonState("left_bumper");
    }

    @Override
    public boolean isRightBumperPressed() {
        return getButtonState("right_bumper");
    }

    @Override
    public boolean isLeftStickButtonPressed() {
        return getButtonState("left_stick_button");
    }

    @Override
    public boolean isRightStickButtonPressed() {
        return getButtonState("right_stick_button");
    }

    @Override
    public boolean isDpadUpPressed() {
        return getButtonState("dpad_up");
    }

    @Override
    public boolean isDpadDownPressed() {
        return getButtonState("dpad_down");
    }

    @Override
    public boolean isDpadLeftPressed() {
        return getButtonState("dpad_left");
    }

    @Override
    public boolean isDpadRightPressed() {
        return getButtonState("dpad_right");
    }

    @Override
    public boolean isBackButtonPressed() {
        return getButtonState("back");
    }

    @Override
    public boolean isStartButtonPressed() {
        return getButtonState("start");
    }

    @Override
    public boolean isGuideButtonPressed() {
        return getButtonState("guide");
    }

    @Override
    public double getLeftStickX() {
        return getJoystickValue("left_stick_x");
    }

    @Override
    public double getLeftStickY() {
        return getJoystickValue("left_stick_y");
    }

    @Override
    public double getRightStickX() {
        return getJoystickValue("right_stick_x");
    }

    @Override
    public double getRightStickY() {
        return getJoystickValue("right_stick_y");
    }

    /**
     * Triggers share the axis helper with the sticks, so their fields must also hold double
     * values.
     */
    @Override
    public double getLeftTriggerValue() {
        return getJoystickValue("left_trigger");
    }

    @Override
    public double getRightTriggerValue() {
        return getJoystickValue("right_trigger");
    }

    /**
     * getDeclaredField searches only the runtime class itself, not its superclasses, so the named
     * field must be declared there. setAccessible lets private or protected fields be read. The
     * value must box to Boolean, or the cast throws and is rethrown as RuntimeException.
     */
    private boolean getButtonState(String buttonName) {
        try {
            Field field = realGamepad.getClass().getDeclaredField(buttonName);
            field.setAccessible(true);
            return (Boolean) field.get(realGamepad);
        } catch (Exception e) {
            throw new RuntimeException("Joystick value '" + buttonName + "' could not be read.", e);
        }
    }

    private double getJoystickValue(String axisName) {
        try {
            Field field = realGamepad.getClass().getDeclaredField(axisName);
            field.setAccessible(true);
            // The boxed value must be a Double, so a float or int field fails this cast rather
            // than being widened.
            return (Double) field.get(realGamepad);
        } catch (Exception e) {
            throw new RuntimeException("Joystick value '" + axisName + "' could not be read.", e);
        }
    }
}
