/*
 * Read-only view of one gamepad with fifteen boolean button queries and six float axis queries,
 * met both by a reflection-based wrapper and by a settable stub.
 */
package org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware;

public interface BTIGamepad {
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
     * The interface fixes no range or sign for these axes; those come from the implementation.
     */
    float getLeftStickX();
    float getLeftStickY();
    float getRightStickX();
    float getRightStickY();
    float getLeftTriggerValue();
    float getRightTriggerValue();
}
