package org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware;

/**
 * In-memory motor for tests. Setters store values and getters return them; power, mode and target
 * never move the position.
 */
public class BTDcMotorStub implements BTIDcMotor {

    public enum Direction {
        FORWARD,
        REVERSE
    }

    public enum RunMode {
        RUN_USING_ENCODER,
        RUN_WITHOUT_ENCODER,
        RUN_TO_POSITION,
        STOP_AND_RESET_ENCODER
    }

    private double power = 0.0;
    private BTIDcMotor.Direction direction = BTIDcMotor.Direction.FORWARD;
    private BTIDcMotor.RunMode mode = BTIDcMotor.RunMode.RUN_WITHOUT_ENCODER;
    private int targetPosition = 0;
    /**
     * Nothing in this class changes isBusy, so isBusy() always returns false.
     */
    private boolean isBusy = false;
    private int currentPos = 0;
    private double velocity = 0.0;

    @Override
    public void setPower(double power) {

        this.power = power;
    }

    @Override
    public double getPower() {

        return this.power;
    }

    @Override
    public void setDirection(BTIDcMotor.Direction direction) {

        this.direction = direction;
    }

    @Override
    public BTIDcMotor.Direction getDirection() {

        return this.direction;
    }

    @Override
    public void setMode(BTIDcMotor.RunMode mode) {

        this.mode = mode;
    }

    @Override
    public BTIDcMotor.RunMode getMode() {

        return this.mode;
    }

    @Override
    public void setTargetPosition(int position) {

        this.targetPosition = position;
    }

    @Override
    public int getTargetPosition() {

        return this.targetPosition;
    }

    @Override
    public boolean isBusy() {

        return this.isBusy;
    }

    @Override
    public int getCurrentPosition() {

        return this.currentPos;
    }

    @Override
    public double getVelocity() {

        return this.velocity;
    }

    /**
     * This is used for the test framework to simulate an encoder reset.
     */
    public void resetEncoder() {

        this.currentPos = 0;
    }

    /**
     * This is for the test framework to simulate the motor being moved around. By default, the
     * encoder value will change by 10 any time this function is called.
     *
     * It's just a simulation. It doesn't actually move anything.
     */
    public void simulateEncoderChange() {

        // Each call adds 10 regardless of power, direction or mode. For example, three calls after
        // resetEncoder give 30.
        this.currentPos += 10;
    }
}
