// Stand-in of the FTC SDK (a host that is not rebuilt here): only the members this project calls.
package com.qualcomm.robotcore.hardware;

/**
 * A DC motor with an encoder. The power is kept as set; the encoder count is set by the host.
 */
public class DcMotor {
    public enum Direction { FORWARD, REVERSE }

    public enum RunMode { RUN_WITHOUT_ENCODER, RUN_USING_ENCODER, RUN_TO_POSITION, STOP_AND_RESET_ENCODER }

    private Direction direction = Direction.FORWARD;
    private RunMode mode = RunMode.RUN_WITHOUT_ENCODER;
    private double power = 0.0;
    private int targetPosition = 0;
    private int currentPosition = 0;
    private int lastPosition = 0;
    private long lastNanos = System.nanoTime();
    private double velocity = 0.0;

    public void setPower(double power) {
        this.power = power;
    }

    public double getPower() {
        return power;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public Direction getDirection() {
        return direction;
    }

    /** STOP_AND_RESET_ENCODER sets the encoder count to zero. */
    public void setMode(RunMode mode) {
        this.mode = mode;
        if (mode == RunMode.STOP_AND_RESET_ENCODER) currentPosition = lastPosition = 0;
    }

    public RunMode getMode() {
        return mode;
    }

    public void setTargetPosition(int position) {
        this.targetPosition = position;
    }

    public int getTargetPosition() {
        return targetPosition;
    }

    public boolean isBusy() {
        return false;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** Ticks per second over the last change of the encoder count. */
    public double getVelocity() {
        return velocity;
    }

    /** Host side: the encoder count the motor reads now. */
    public void setCurrentPosition(int position) {
        long now = System.nanoTime();
        velocity = (position - lastPosition) / ((now - lastNanos) / 1e9);
        lastPosition = position;
        lastNanos = now;
        this.currentPosition = position;
    }
}
