/*
 * In-memory motor that satisfies BTIDcMotor without hardware: each setter stores its argument in a
 * field and the matching getter returns it unchanged. Setting a mode, power or target never moves
 * the encoder; only resetEncoder and simulateEncoderChange alter the reported position.
 */
package org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware;

public class BTDcMotorStub implements BTIDcMotor {

    private double power = 0.0;
    private BTIDcMotor.Direction direction = BTIDcMotor.Direction.FORWARD;
    private BTIDcMotor.RunMode mode = BTIDcMotor.RunMode.RUN_WITHOUT_ENCODER;
    private int targetPosition = 0;
    /**
     * Nothing in this class sets this flag, so isBusy always reports false.
     */
    private boolean isBusy = false;
    private int currentPos = 0;
    private double velocity = 0.0;
    /**
     * A single set of coefficients is shared by every run mode, because the mode argument is
     * ignored on both set and get.
     */
    private PIDFCoefficients pidfCoefficients = new PIDFCoefficients();
    private double maxPower = 1.0;
    private ZeroPowerBehavior zeroPowerBehavior = ZeroPowerBehavior.FLOAT;
    private MotorType motorType = MotorType.GOBILDA_5202_SERIES;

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

    @Override
    public void setPower(double power) {
        // Stored exactly as given, with no clamping or range check.
        this.power = power;
    }

    @Override
    public double getPower() {
        return power;
    }

    @Override
    public void setDirection(BTIDcMotor.Direction direction) {
        this.direction = direction;
    }

    @Override
    public BTIDcMotor.Direction getDirection() {
        return direction;
    }

    @Override
    public void setMode(BTIDcMotor.RunMode mode) {
        // STOP_AND_RESET_ENCODER is only recorded here and does not zero currentPos; call
        // resetEncoder for that.
        this.mode = mode;
    }

    @Override
    public BTIDcMotor.RunMode getMode() {
        return mode;
    }

    @Override
    public void setTargetPosition(int position) {
        this.targetPosition = position;
    }

    @Override
    public int getTargetPosition() {
        return targetPosition;
    }

    @Override
    public boolean isBusy() {
        return isBusy;
    }

    @Override
    public int getCurrentPosition() {
        return currentPos;
    }

    public void resetEncoder() {
        currentPos = 0;
    }

    public void simulateEncoderChange() {
        // Each call advances the encoder by a fixed 10 ticks, so after resetEncoder and three
        // calls getCurrentPosition returns 30.
        this.currentPos += 10;
    }

    @Override
    public MotorType getMotorType() {
        return motorType;
    }

    @Override
    public void setVelocity(double velocity) {
        this.velocity = velocity;
    }

    @Override
    public double getVelocity() {
        return velocity;
    }

    @Override
    public void setPIDFCoefficients(BTIDcMotor.RunMode mode, PIDFCoefficients pidfCoefficients) {
        this.pidfCoefficients = pidfCoefficients;
    }

    @Override
    public PIDFCoefficients getPIDFCoefficients(BTIDcMotor.RunMode mode) {
        return pidfCoefficients;
    }

    @Override
    public void setZeroPowerBehavior(ZeroPowerBehavior zeroPowerBehavior) {
        this.zeroPowerBehavior = zeroPowerBehavior;
    }

    @Override
    public ZeroPowerBehavior getZeroPowerBehavior() {
        return zeroPowerBehavior;
    }
}
