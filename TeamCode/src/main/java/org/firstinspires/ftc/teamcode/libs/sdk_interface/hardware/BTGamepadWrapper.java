/*
 * Adapts an arbitrary gamepad object to BTIGamepad by reading its fields by name through
 * reflection on every call. Button getters pass a field name to getButtonState and axis getters
 * pass one to getJoystickValue; each helper looks the field up, unlocks it and reads it, so
 * nothing is cached and each read sees the object's current state. Any lookup or read failure
 * becomes an unchecked RuntimeException.
 */
package org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware;

import org.firstinspires.ftc.teamcode.libs.math.BTVector;

import java.lang.reflect.Field;

public class BTGamepadWrapper implements BTIGamepad {
        /**
         * Typed as Object so no gamepad class is needed here; a null makes getClass throw inside
         * the helpers, which they rethrow as RuntimeException.
         */
        private Object realGamepad;

        public BTGamepadWrapper(Object gamepad) {
            this.realGamepad = gamepad;
        }

        @Override
        public boolean isAButtonPressed() {
            // These string literals must equal the wrapped object's declared field names exactly;
            // a mismatch only shows up at runtime, when the getter throws.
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
        public float getLeftStickX() {
            return getJoystickValue("left_stick_x");
        }

        @Override
        public float getLeftStickY() {
            return getJoystickValue("left_stick_y");
        }

        @Override
        public float getRightStickX() {
            return getJoystickValue("right_stick_x");
        }

        @Override
        public float getRightStickY() {
            return getJoystickValue("right_stick_y");
        }

        @Override
        public float getLeftTriggerValue() {
            return getJoystickValue("left_trigger");
        }

        @Override
        public float getRightTriggerValue() {
            return getJoystickValue("right_trigger");
        }

        @Override
        public BTVector getDriveVector() {
            // The right stick X is scaled to an orientation in degrees; the Y-axis on controllers
            // is flipped.
            return new BTVector(getLeftStickX(), -getLeftStickY(), getRightStickX() * 180);
        }

        private boolean getButtonState(String buttonName) {
            try {
                // getDeclaredField searches only the object's own runtime class, not its
                // superclasses, so a field inherited from a parent class is reported as missing.
                Field field = realGamepad.getClass().getDeclaredField(buttonName);
                // Lets private fields be read; because the Field is looked up afresh on each call,
                // this also runs on every read.
                field.setAccessible(true);
                // Field.get boxes the value; the cast unboxes it and throws ClassCastException if
                // the field is not boolean, which the catch also wraps.
                return (boolean) field.get(realGamepad);
            }
            catch (Exception e) {
                // Missing field, denied access, null gamepad and wrong type all end here, rethrown
                // unchecked with the original exception kept as the cause.
                throw new RuntimeException("Joystick value '" + buttonName + "' could not be read. Error: " + e.getMessage(), e);
            }
        }

        private float getJoystickValue(String axisName) {
            try {
                Field field = realGamepad.getClass().getDeclaredField(axisName);
                field.setAccessible(true);
                // Casting Object to float requires a Float, so a double-typed field fails with
                // ClassCastException instead of being narrowed.
                return (float) field.get(realGamepad);
            }
            catch (Exception e) {
                throw new RuntimeException("Joystick value '" + axisName + "' could not be read. Error: " + e.getMessage(), e);
            }
        }
    }
