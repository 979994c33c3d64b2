/*
 * Holds gamepad state in plain fields so code written against BTIGamepad can run without hardware:
 * each getter returns its field, and setters exist only for the fifteen buttons. Every button
 * starts unpressed and every axis at 0f, and since nothing in the class changes the stick and
 * trigger fields, they keep reading 0f. State persists between reads until a setter overwrites it.
 */
package org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware;

public class BTGamepadStub implements BTIGamepad{

    /**
     * Defaults of false make a new stub report an idle gamepad until a setter is called.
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
     * No setter writes these axis fields, so getLeftStickX through getRightTriggerValue return 0f
     * for the stub's whole life.
     */
    private float leftStickX = 0f, leftStickY = 0f;
    private float rightStickX = 0f, rightStickY = 0f;
    private float leftTriggerValue = 0f, rightTriggerValue = 0f;

    /**
     * Returns the stored flag as is; there is no edge detection, so a pressed button reads true on
     * every call until it is set back to false.
     */
    @Override
    public boolean isAButtonPressed() {
        return aButtonPressed;
    }

    @Override
    public boolean isBButtonPressed() {
        return bButtonPressed;
    }

    @Override
    public boolean isXButtonPressed() {
        return xButtonPressed;
    }

    @Override
    public boolean isYButtonPressed() {
        return yButtonPressed;
    }

    @Override
    public boolean isLeftBumperPressed() {
        return leftBumperPressed;
    }

    @Override
    public boolean isRightBumperPressed() {
        return rightBumperPressed;
    }

    @Override
    public boolean isLeftStickButtonPressed() {
        return leftStickButtonPressed;
    }

    @Override
    public boolean isRightStickButtonPressed() {
        return rightStickButtonPressed;
    }

    /**
     * Each d-pad direction has its own flag, so opposite directions can both be set true at once;
     * nothing here prevents it.
     */
    @Override
    public boolean isDpadUpPressed() {
        return dpadUpPressed;
    }

    @Override
    public boolean isDpadDownPressed() {
        return dpadDownPressed;
    }

    @Override
    public boolean isDpadLeftPressed() {
        return dpadLeftPressed;
    }

    @Override
    public boolean isDpadRightPressed() {
        return dpadRightPressed;
    }

    @Override
    public boolean isBackButtonPressed() {
        return backButtonPressed;
    }

    @Override
    public boolean isStartButtonPressed() {
        return startButtonPressed;
    }

    @Override
    public boolean isGuideButtonPressed() {
        return guideButtonPressed;
    }

    /**
     * Axis getters apply no dead zone, scaling or sign change; the raw stored float is returned.
     */
    @Override
    public float getLeftStickX() {
        return leftStickX;
    }

    @Override
    public float getLeftStickY() {
        return leftStickY;
    }

    @Override
    public float getRightStickX() {
        return rightStickX;
    }

    @Override
    public float getRightStickY() {
        return rightStickY;
    }

    @Override
    public float getLeftTriggerValue() {
        return leftTriggerValue;
    }

    @Override
    public float getRightTriggerValue() {
        return rightTriggerValue;
    }

    /**
     * Setters overwrite the flag at once and the next matching getter sees the new value; setting
     * the same value twice has no further effect.
     */
    public void setAButtonPressed(boolean pressed) {
        this.aButtonPressed = pressed;
    }

    public void setBButtonPressed(boolean pressed) {
        this.bButtonPressed = pressed;
    }

    public void setXButtonPressed(boolean pressed) {
        this.xButtonPressed = pressed;
    }

    public void setYButtonPressed(boolean pressed) {
        this.yButtonPressed = pressed;
    }

    public void setLeftBumperPressed(boolean pressed) {
        this.leftBumperPressed = pressed;
    }

    public void setRightBumperPressed(boolean pressed) {
        this.rightBumperPressed = pressed;
    }

    public void setLeftStickButtonPressed(boolean pressed) {
        this.leftStickButtonPressed = pressed;
    }

    public void setRightStickButtonPressed(boolean pressed) {
        this.rightStickButtonPressed = pressed;
    }

    public void setDpadUpPressed(boolean pressed) {
        this.dpadUpPressed = pressed;
    }

    public void setDpadDownPressed(boolean pressed) {
        this.dpadDownPressed = pressed;
    }

    public void setDpadLeftPressed(boolean pressed) {
        this.dpadLeftPressed = pressed;
    }

    public void setDpadRightPressed(boolean pressed) {
        this.dpadRightPressed = pressed;
    }

    public void setBackButtonPressed(boolean pressed) {
        this.backButtonPressed = pressed;
    }

    public void setStartButtonPressed(boolean pressed) {
        this.startButtonPressed = pressed;
    }

    /**
     * Like the others, this setter touches only its own flag, so several buttons can be held at
     * once by calling several setters.
     */
    public void setGuideButtonPressed(boolean pressed) {
        this.guideButtonPressed = pressed;
    }

}
