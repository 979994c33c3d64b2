// Stand-in of the FTC SDK (a host that is not rebuilt here): only the members this project calls.
package com.qualcomm.robotcore.hardware;

/**
 * A DC motor with an encoder. The power is kept as set; the encoder count is set by the host.
 */
public class DcMotor {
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
