/*
 * Adapts an untyped gamepad object to BTIGamepad by reading its public fields through reflection,
 * one field per input, using the gamepad's own field names. Button getters go through
 * getButtonState and axis getters through getJoystickValue. Each reads the field's current value
 * at call time, so nothing is cached between calls. A field that cannot be read gives the idle
 * reading, false or 0.0, instead of an exception.
 */
package org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware;

public class BTGamepadWrapper implements BTIGamepad {
    /**
     * The wrapped gamepad is read on every call, so changes to its fields show up in the next
     * reading. A null makes every read fall back to false or 0.0.
     */
    private Object realGamepad;

    public BTGamepadWrapper(Object gamepad) {

        this.realGamepad = gamepad;
    }

    @Override
    public boolean isAButtonPressed() {

        // The string must match the gamepad's field name exactly. A misspelled name never fails
        // loudly and simply reads as not pressed.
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

        // The axis value is returned as read, with no sign change or deadband.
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

    @Override
    public double getLeftTriggerValue() {

        return getJoystickValue("left_trigger");
    }

    @Override
    public double getRightTriggerValue() {

        return getJoystickValue("right_trigger");
    }

    private boolean getButtonState(String buttonName) {
        try {
            // getField finds only public fields, including inherited ones. The boolean cast needs
            // a boxed Boolean, so any other field type throws ClassCastException, which is caught
            // below.
            return (boolean)this.realGamepad.getClass().getField(buttonName).get(this.realGamepad);
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Any number field (a real gamepad's axes are floats) is read as a double. A lookup failure
     * returns 0.0, the centered or released reading.
     */
    private double getJoystickValue(String axisName) {
        try {
            return ((Number) this.realGamepad.getClass().getField(axisName).get(this.realGamepad)).doubleValue();
        } catch (Exception ignored) {
            return 0.0;
        }
    }
}
