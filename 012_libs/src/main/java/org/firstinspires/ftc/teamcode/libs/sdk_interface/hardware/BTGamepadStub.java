/*
 * Test double for BTIGamepad that holds each input in a plain field and returns it unchanged, so
 * code driven by a gamepad can run without hardware. A test sets buttons through the setter
 * methods, and the code under test reads them back through the interface getters. No value is
 * checked, changed or linked to another. All state lives in this one instance, so separate stubs
 * do not share presses.
 */
package org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware;

public class BTGamepadStub implements BTIGamepad {

    /**
     * Every button starts released, so a fresh stub reads as an idle gamepad until a setter is
     * called.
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
     * Stick axes and triggers start at 0.0, the centered stick and released trigger. No method in
     * this class changes them, so every axis and trigger getter returns 0.0.
     */
    private double leftStickX = 0.0;
    private double leftStickY = 0.0;
    private double rightStickX = 0.0;
    private double rightStickY = 0.0;
    private double leftTriggerValue = 0.0;
    private double rightTriggerValue = 0.0;

    @Override
    public boolean isAButtonPressed() {
        // Returns whatever the last setAButtonPressed call stored, or false if none was made. The
        // other button getters follow the same pattern, each with its own field.
        return this.aButtonPressed;
    }

    @Override
    public boolean isBButtonPressed() {
        return this.bButtonPressed;
    }

    @Override
    public boolean isXButtonPressed() {
        return this.xButtonPressed;
    }

    @Override
    public boolean isYButtonPressed() {
        return this.yButtonPressed;
    }

    @Override
    public boolean isLeftBumperPressed() {
        return this.leftBumperPressed;
    }

    @Override
    public boolean isRightBumperPressed() {
        return this.rightBumperPressed;
    }

    @Override
    public boolean isLeftStickButtonPressed() {
        return this.leftStickButtonPressed;
    }

    @Override
    public boolean isRightStickButtonPressed() {
        return this.rightStickButtonPressed;
    }

    /**
     * Each d-pad direction is a separate flag, so a test may set up and left together and both
     * getters report true.
     */
    @Override
    public boolean isDpadUpPressed() {
        return this.dpadUpPressed;
    }

    @Override
    public boolean isDpadDownPressed() {
        return this.dpadDownPressed;
    }

    @Override
    public boolean isDpadLeftPressed() {
        return this.dpadLeftPressed;
    }

    @Override
    public boolean isDpadRightPressed() {
        return this.dpadRightPressed;
    }

    @Override
    public boolean isBackButtonPressed() {
        return this.backButtonPressed;
    }

    @Override
    public boolean isStartButtonPressed() {
        return this.startButtonPressed;
    }

    @Override
    public boolean isGuideButtonPressed() {
        return this.guideButtonPressed;
    }

    /**
     * The stored value is returned as is. The -1.0 to 1.0 range stated on the interface is neither
     * applied nor checked here.
     */
    @Override
    public double getLeftStickX() {
        return this.leftStickX;
    }

    @Override
    public double getLeftStickY() {
        return this.leftStickY;
    }

    @Override
    public double getRightStickX() {
        return this.rightStickX;
    }

    @Override
    public double getRightStickY() {
        return this.rightStickY;
    }

    @Override
    public double getLeftTriggerValue() {
        return this.leftTriggerValue;
    }

    @Override
    public double getRightTriggerValue() {
        return this.rightTriggerValue;
    }

    /**
     * Setters store the value as given, with no side effects. Setting true and later false models
     * a press and release, and repeated calls with the same value change nothing.
     */
    public void setAButtonPressed(boolean aButtonPressed) {
        this.aButtonPressed = aButtonPressed;
    }

    public void setBButtonPressed(boolean bButtonPressed) {
        this.bButtonPressed = bButtonPressed;
    }

    public void setXButtonPressed(boolean xButtonPressed) {
        this.xButtonPressed = xButtonPressed;
    }

    public void setYButtonPressed(boolean yButtonPressed) {
        this.yButtonPressed = yButtonPressed;
    }

    public void setLeftBumperPressed(boolean leftBumperPressed) {
        this.leftBumperPressed = leftBumperPressed;
    }

    public void setRightBumperPressed(boolean rightBumperPressed) {
        this.rightBumperPressed = rightBumperPressed;
    }

    public void setLeftStickButtonPressed(boolean leftStickButtonPressed) {
        this.leftStickButtonPressed = leftStickButtonPressed;
    }

    public void setRightStickButtonPressed(boolean rightStickButtonPressed) {
        this.rightStickButtonPressed = rightStickButtonPressed;
    }

    public void setDpadUpPressed(boolean dpadUpPressed) {
        this.dpadUpPressed = dpadUpPressed;
    }

    public void setDpadDownPressed(boolean dpadDownPressed) {
        this.dpadDownPressed = dpadDownPressed;
    }

    public void setDpadLeftPressed(boolean dpadLeftPressed) {
        this.dpadLeftPressed = dpadLeftPressed;
    }

    public void setDpadRightPressed(boolean dpadRightPressed) {
        this.dpadRightPressed = dpadRightPressed;
    }

    public void setBackButtonPressed(boolean backButtonPressed) {
        this.backButtonPressed = backButtonPressed;
    }

    public void setStartButtonPressed(boolean startButtonPressed) {
        this.startButtonPressed = startButtonPressed;
    }

    /**
     * A test that checks a combination, such as guide with A, sets each flag through its own
     * setter before the code under test polls.
     */
    public void setGuideButtonPressed(boolean guideButtonPressed) {
        this.guideButtonPressed = guideButtonPressed;
    }
}
