package org.firstinspires.ftc.teamcode.libs.sdk_interface;

/**
 * Interface representing the base class for DcMotor hardware objects in the FTC SDK.
 * Ideally used via BTHardwareFactory.java
 */
public interface BTIDcMotor {
    /**
     * The direction of the motor.
     */
    public enum Direction {
        /**
         * The wrapper passes these enum values to the real motor by reflection. The target must
         * declare methods using exactly these types, or calls are silently dropped.
         */
        FORWARD,
        REVERSE,
    }

    /**
     * The run mode of the motor.
     */
    public enum RunMode {
        /**
         * Constant order differs from BTDcMotorStub.RunMode, so ordinals and values are not
         * interchangeable between the two enums.
         */
        RUN_WITHOUT_ENCODER,
        RUN_USING_ENCODER,
        RUN_TO_POSITION,
        STOP_AND_RESET_ENCODER
    }

    /**
     * Sets the power of the motor.
     *
     * @param power The power level to set.
     */
    public void setPower(double power);

    /**
     * Gets the current power level of the motor.
     *
     * @return The current power level of the motor.
     */
    public double getPower();
    /**
     * Sets the direction of the motor.
     *
     * @param direction The direction to set.
     */
    public void setDirection(Direction direction);
    /**
     * Gets the current direction of the motor.
     *
     * @return The current direction of the motor.
     */
    public Direction getDirection();

    /**
     * Sets the RunMode of the motor.
     *
     * @param mode The RunMode to set.
     */
    public void setMode(RunMode mode);

    /**
     * Gets the current RunMode of the motor.
     *
     * @return The current RunMode of the motor.
     */
    public RunMode getMode();

    /**
     * Sets the target position of the motor.
     *
     * @param position The target position to set.
     */
    public void setTargetPosition(int position);

    /**
     * Gets the target position of the motor.
     *
     * @return The target position of the motor.
     */
    public int getTargetPosition();

    /**
     * Returns true if the motor is currently running.
     *
     * @return true if the motor is running, false otherwise.
     */
    public boolean isBusy();

    /**
     * Gets the current position of the motor.
     *
     * @return The current position of the motor.
     */
    public int getCurrentPosition();
    
}
