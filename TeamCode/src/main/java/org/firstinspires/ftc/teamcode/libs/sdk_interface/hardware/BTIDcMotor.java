package org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware;

/**
 * Implemented by BTDcMotorStub for tests and by BTDcMotorWrapper for a real motor. Neither
 * implementation throws from these methods.
 */
public interface BTIDcMotor {

    /**
     * Both implementations report FORWARD when no direction has been set or read.
     */
    enum Direction {
        FORWARD,
        REVERSE
    }

    /**
     * When the mode is unknown, implementations here report RUN_WITHOUT_ENCODER. BTHardwareFactory
     * sets RUN_USING_ENCODER on every motor it returns.
     */
    enum RunMode {
        RUN_WITHOUT_ENCODER,
        RUN_USING_ENCODER,
        RUN_TO_POSITION,
        STOP_AND_RESET_ENCODER
    }

    /**
     * Motor models and their maximum speed, in revolutions per minute.
     */
    enum MotorType {
        GOBILDA_5202_SERIES(312);

        private final double maxRPM;

        MotorType(double maxRPM) {
            this.maxRPM = maxRPM;
        }

        public double getMaxRPM() {
            return maxRPM;
        }
    }

    /**
     * Set the power of the DC motor.
     *
     * @param power The power to set the motor to.
     */
    void setPower(double power);

    /**
     * Get the current power of the DC motor.
     *
     * @return The current power of the DC motor.
     */
    double getPower();

    /**
     * Set the direction of the DC motor.
     *
     * @param direction The direction the DC motor should turn.
     */
    void setDirection(Direction direction);

    /**
     * Get the current direction of the DC motor.
     *
     * @return The current direction of the DC motor.
     */
    Direction getDirection();

    /**
     * Set the run mode of the DC motor.
     *
     * @param mode The run mode to set it to.
     */
    void setMode(RunMode mode);

    /**
     * The run mode of the DC motor.
     *
     * @return The run mode of the DC motor.
     */
    RunMode getMode();

    /**
     * Set the target encoder position of the DC motor. It won't be used
     * unless the run mode is run to position.
     *
     * @param position The encoder position to target.
     */
    void setTargetPosition(int position);

    /**
     * Get the target encoder position of the DC motor.
     *
     * @return The target encoder position of the DC motor.
     */
    int getTargetPosition();

    /**
     * returns whether or not the DC motor is moving to the target position.
     *
     * @return Whether or not the DC motor is moving to the target position.
     */
    boolean isBusy();

    /**
     * The current encoder position of the DC motor.
     *
     * @return The current encoder position of the DC motor.
     */
    int getCurrentPosition();

    /**
     * The current encoder velocity of the DC motor.
     *
     * @return The current encoder velocity, in ticks per second.
     */
    double getVelocity();
}
