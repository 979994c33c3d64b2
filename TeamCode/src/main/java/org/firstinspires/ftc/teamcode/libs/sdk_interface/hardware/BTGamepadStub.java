/*
 * An in-memory gamepad whose button, stick and trigger states are plain fields returned unchanged
 * by the BTIGamepad getters. Every button starts released, and every stick and trigger value
 * starts at 0. Only the buttons have setters, so code can script presses between reads. Nothing in
 * this class writes the stick or trigger fields, so they stay at 0. getDriveVector combines the
 * stick fields into a movement vector, which gives a zero translation and a 0-degree angle while
 * they keep their initial values.
 */
package org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware;

import org.firstinspires.ftc.teamcode.libs.math.BTVector;

public class BTGamepadStub implements BTIGamepad
{
    /**
     * Each flag is read only by its matching is...Pressed getter and written only by its matching
     * set...Pressed setter; a flag holds its value until it is set again.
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
     * Stick axes and trigger values, all starting at 0; getDriveVector reads the left stick X and
     * Y and the right stick X.
     */
    private float leftStickX = 0;
    private float leftStickY = 0;
    private float rightStickX = 0;
    private float rightStickY = 0;
    private float leftTriggerValue = 0;
    private float rightTriggerValue = 0;


    /**
     * Getters return the stored field as-is, with no debouncing, edge detection or clamping.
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

    // Setter methods for simulation purposes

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

    public void setGuideButtonPressed(boolean pressed) {
        this.guideButtonPressed = pressed;
    }

    /**
     * Worked example: left stick (0.3, -0.8) and right stick X 0.5 give BTVector(0.3, 0.8, 90.0),
     * so pushing the stick forward yields a positive second component. The angle is not clamped,
     * so any stick value outside -1 to 1 would map beyond ±180 degrees.
     */
    @Override
    public BTVector getDriveVector()
    {
        // Create a movement vector from the gamepad input.
        // The right stick X is scaled to an orientation in degrees.
        double angleDeg = (getRightStickX() * 180); // -180 to 180

        // The Y-axis on controllers is flipped.
        return new BTVector(getLeftStickX(), -getLeftStickY(), angleDeg);
    }
}
