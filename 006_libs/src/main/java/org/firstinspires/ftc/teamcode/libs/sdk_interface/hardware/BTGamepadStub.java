/*
 * Scriptable gamepad for running code without a physical controller. Every input starts released
 * or at zero, so a fresh stub reads as an untouched gamepad. Buttons are driven by the public
 * setters, and the getters return whatever was last set. The stick and trigger fields have no
 * setter in this class, so they stay at 0.0. getDriveVector and getRotationVector build their
 * vectors from the stick getters rather than from the fields, so the vectors follow whatever those
 * getters return.
 */
package org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware;

import org.firstinspires.ftc.teamcode.libs.math.BTVector;

public class BTGamepadStub implements BTIGamepad {
    /**
     * Each button has its own flag, and setting one never affects another, so any combination of
     * buttons can be pressed at the same moment.
     */
    private boolean aButtonPressed = false;
    private boolean bButtonPressed = false;
    private boolean xButtonPressed = false;
    private boolean yButtonPressed = false;
    private boolean leftBumperPressed = false;
    private boolean rightBumperPressed = false;
    private boolean leftStickButtonPressed = false;
    private boolean rightStickButtonPressed = false;
    private boolean dpadUpPressed = false;
    private boolean dpadDownPressed = false;
    private boolean dpadLeftPressed = false;
    private boolean dpadRightPressed = false;
    private boolean backButtonPressed = false;
    private boolean startButtonPressed = false;
    private boolean guideButtonPressed = false;

    /**
     * The stick axes and triggers start at 0.0F and nothing in this class writes to them.
     */
    private float leftStickX = 0.0F;
    private float leftStickY = 0.0F;
    private float rightStickX = 0.0F;
    private float rightStickY = 0.0F;

    private float leftTriggerValue = 0.0F;
    private float rightTriggerValue = 0.0F;

    @Override
    public boolean isAButtonPressed() { return aButtonPressed; }

    @Override
    public boolean isBButtonPressed() { return bButtonPressed; }

    @Override
    public boolean isXButtonPressed() { return xButtonPressed; }

    @Override
    public boolean isYButtonPressed() { return yButtonPressed; }

    @Override
    public boolean isLeftBumperPressed() { return leftBumperPressed; }

    @Override
    public boolean isRightBumperPressed() { return rightBumperPressed; }

    @Override
    public boolean isLeftStickButtonPressed() { return leftStickButtonPressed; }

    @Override
    public boolean isRightStickButtonPressed() { return rightStickButtonPressed; }

    @Override
    public boolean isDpadUpPressed() { return dpadUpPressed; }

    @Override
    public boolean isDpadDownPressed() { return dpadDownPressed; }

    @Override
    public boolean isDpadLeftPressed() { return dpadLeftPressed; }

    @Override
    public boolean isDpadRightPressed() { return dpadRightPressed; }

    @Override
    public boolean isBackButtonPressed() { return  backButtonPressed; }

    @Override
    public boolean isStartButtonPressed() { return startButtonPressed; }

    @Override
    public boolean isGuideButtonPressed() { return guideButtonPressed; }

    @Override
    public float getLeftStickX() { return leftStickX; }

    @Override
    public float getLeftStickY() { return leftStickY; }

    @Override
    public float getRightStickX() { return rightStickX; }

    @Override
    public float getRightStickY() { return rightStickY; }

    @Override
    public float getLeftTriggerValue() { return leftTriggerValue; }

    @Override
    public float getRightTriggerValue() { return rightTriggerValue; }

    /**
     * The setters simply overwrite the flag, so a button stays pressed until it is set back to
     * false.
     */
    public void setAButtonPressed(boolean pressed) { aButtonPressed = pressed; }

    public void setBButtonPressed(boolean pressed) { bButtonPressed = pressed; }

    public void setXButtonPressed(boolean pressed) { xButtonPressed = pressed; }

    public void setYButtonPressed(boolean pressed) { yButtonPressed = pressed; }

    public void setLeftBumperPressed(boolean pressed) { leftBumperPressed = pressed; }

    public void setRightBumperPressed(boolean pressed) { rightBumperPressed = pressed; }

    public void setLeftStickButtonPressed(boolean pressed) { leftStickButtonPressed = pressed; }

    public void setRightStickButtonPressed(boolean pressed) { rightStickButtonPressed = pressed; }

    public void setDpadUpPressed(boolean pressed) { dpadUpPressed = pressed; }

    public void setDpadDownPressed(boolean pressed) { dpadDownPressed = pressed; }

    public void setDpadLeftPressed(boolean pressed) { dpadLeftPressed = pressed; }

    public void setDpadRightPressed(boolean pressed) { dpadRightPressed = pressed; }

    public void setBackButtonPressed(boolean pressed) { backButtonPressed = pressed; }

    public void setStartButtonPressed(boolean pressed) { startButtonPressed = pressed; }

    public void setGuideButtonPressed(boolean pressed) { guideButtonPressed = pressed; }

    @Override
    public BTVector getDriveVector() {
        // The stick Y value is negated before it becomes the vector's y component. For example, a
        // left stick reading of (0.3, -0.5) gives a drive vector of (0.3, 0.5). With the stub's
        // zero sticks the result is (0, 0).
        return new BTVector(getLeftStickX(), -getLeftStickY());
    }

    @Override
    public BTVector getRotationVector() {
        // Only the right stick's X axis is used and y is fixed at 0.0. A right stick X of 0.4
        // therefore gives (0.4, 0.0), and the right stick's Y axis has no effect.
        return new BTVector(getRightStickX(), 0.0);
    }
}
