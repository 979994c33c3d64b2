/*
 * An in-memory motor implementing BTIDcMotor: each setter stores its argument and the matching
 * getter returns it, with no hardware involved. Encoder position changes only through resetEncoder
 * and simulateEncoderChange. Nothing assigns isBusy, so it always reports false.
 */
package org.firstinspires.ftc.teamcode.libs.sdk_interface;

public class BTDcMotorStub implements BTIDcMotor {
    /**
     * These nested enums are separate types from BTIDcMotor's Direction and RunMode. The fields
     * and methods here use BTIDcMotor's versions.
     */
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

    private double power = 0;
    private BTIDcMotor.Direction direction = BTIDcMotor.Direction.FORWARD;
    /**
     * Starts without encoder use; BTHardwareFactory.getMotor switches it to RUN_USING_ENCODER
     * right after creation.
     */
    private BTIDcMotor.RunMode mode = BTIDcMotor.RunMode.RUN_WITHOUT_ENCODER;
    private int targetPosition = 0;
    private boolean isBusy = false;
    private int currentPos = 0;

    public void setPower(double power) {
        this.power = power;
    }

    public double getPower() {
        return power;
    }

    public void setDirection(BTIDcMotor.Direction direction) {
        this.direction = direction;
    }

    public BTIDcMotor.Direction getDirection() {
        return direction;
    }

    public void setMode(BTIDcMotor.RunMode mode) {
        this.mode = mode;
    }

    public BTIDcMotor.RunMode getMode() {
        return mode;
    }

    public void setTargetPosition(int position) {
        this.targetPosition = position;
    }

    public int getTargetPosition() {
        return targetPosition;
    }

    public boolean isBusy() {
        return isBusy;
    }

    public int getCurrentPosition() {
        return currentPos;
    }

    // Stub method: simulate resetting the encoder
    public void resetEncoder() {
        this.currentPos = 0;
    }

    // Stub method: simulate encoder change
    public void simulateEncoderChange() {
        // Each call advances the position by 10, so three calls after resetEncoder give 30.
        this.currentPos += 10;
    }
}
