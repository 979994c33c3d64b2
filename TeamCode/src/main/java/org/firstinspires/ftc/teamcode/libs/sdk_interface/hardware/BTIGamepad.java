/*
 * Contract for a gamepad. It extends BTIController, so every gamepad also supplies drive and
 * rotation vectors alongside one boolean query per button.
 */
package org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware;

public interface BTIGamepad extends BTIController {

    /*******************************************
     * Shared interface wrapper for gamepads   *
     *                                         *
     ******************************************/

    boolean isAButtonPressed();
    boolean isBButtonPressed();
    boolean isXButtonPressed();
    boolean isYButtonPressed();
    boolean isLeftBumperPressed();
    boolean isRightBumperPressed();
    boolean isLeftStickButtonPressed();
    boolean isRightStickButtonPressed();
    boolean isDpadUpPressed();
    boolean isDpadDownPressed();
    boolean isDpadLeftPressed();
    boolean isDpadRightPressed();
    boolean isBackButtonPressed();
    boolean isStartButtonPressed();
    boolean isGuideButtonPressed();
    /**
     * Analog inputs are read as floats: two axes for each stick and one value for each trigger.
     * Implementations can build the controller vectors from these reads.
     */
    float getLeftStickX();
    float getLeftStickY();
    float getRightStickX();
    float getRightStickY();
    float getLeftTriggerValue();
    float getRightTriggerValue();
}
