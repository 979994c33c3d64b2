package org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware;

/**
 * Polled state of one controller. Each call reports the state at that moment, with no press or
 * release events, so a caller that acts once per press must track the previous value itself. The
 * stub returns only what a test has set. The wrapper returns false or 0.0 when a value cannot be
 * read, so a missing input looks the same as an idle one.
 */
public interface BTIGamepad {

    /**
     * Check if the A button is pressed.
     *
     * @return Whether the button is pressed.
     */
    boolean isAButtonPressed();

    /**
     * Check if the B button is pressed.
     *
     * @return Whether the button is pressed.
     */
    boolean isBButtonPressed();

    /**
     * Check if the X button is pressed.
     *
     * @return Whether the button is pressed.
     */
    boolean isXButtonPressed();

    /**
     * Check if the Y button is pressed.
     *
     * @return Whether the button is pressed.
     */
    boolean isYButtonPressed();

    /**
     * Check if the left bumper button is pressed.
     *
     * @return Whether the button is pressed.
     */
    boolean isLeftBumperPressed();

    /**
     * Check if the right bumper button is pressed.
     *
     * @return Whether the button is pressed.
     */
    boolean isRightBumperPressed();

    /**
     * Check if the left stick button is pressed.
     *
     * @return Whether the button is pressed.
     */
    boolean isLeftStickButtonPressed();

    /**
     * Check if the right stick button is pressed.
     *
     * @return Whether the button is pressed.
     */
    boolean isRightStickButtonPressed();

    /**
     * Check if the Dpad up button is pressed.
     *
     * @return Whether the button is pressed.
     */
    boolean isDpadUpPressed();

    /**
     * Check if the Dpad down button is pressed.
     *
     * @return Whether the button is pressed.
     */
    boolean isDpadDownPressed();

    /**
     * Check if the Dpad left button is pressed.
     *
     * @return Whether the button is pressed.
     */
    boolean isDpadLeftPressed();

    /**
     * Check if the Dpad right button is pressed.
     *
     * @return Whether the button is pressed.
     */
    boolean isDpadRightPressed();

    /**
     * Check if the back button is pressed.
     *
     * @return Whether the button is pressed.
     */
    boolean isBackButtonPressed();

    /**
     * Check if the start button is pressed.
     *
     * @return Whether the button is pressed.
     */
    boolean isStartButtonPressed();

    /**
     * Check if the guide button is pressed.
     *
     * @return Whether the button is pressed.
     */
    boolean isGuideButtonPressed();

    /**
     * Get the value of the x-axis on the left joystick.
     *
     * @return The value of the joystick, from -1.0 to 1.0.
     */
    double getLeftStickX();

    /**
     * Get the value of the y-axis on the left joystick.
     *
     * @return The value of the joystick, from -1.0 to 1.0.
     */
    double getLeftStickY();

    /**
     * Get the value of the x-axis on the right joystick.
     *
     * @return The value of the joystick, from -1.0 to 1.0.
     */
    double getRightStickX();

    /**
     * Get the value of the y-axis on the right joystick.
     *
     * @return The value of the joystick, from -1.0 to 1.0.
     */
    double getRightStickY();

    /**
     * Get the value of the left trigger.
     *
     * @return The value of the trigger, from 0.0 to 1.0.
     */
    double getLeftTriggerValue();

    /**
     * Get the value of the right trigger.
     *
     * @return The value of the trigger, from 0.0 to 1.0.
     */
    double getRightTriggerValue();
}
