package org.firstinspires.ftc.teamcode.libs.subsystems.arm;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTControlArmLiftInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIDcMotor;

/**
 * An instance of a lift arm.
 */
public class BTControlArmLift {
    // TODO: make sure this actually works with GoBilda motor info

    private double liftVelocity; // vertical velocity of the lift
    private double liftPosition; // position of the lift

    /**
     * In inches, the same unit that getCurrentPosition returns.
     */
    private double maxLiftHeight = 22.0; // maximum height of the lift in inches

    // lift motors
    private BTIDcMotor armL;
    private BTIDcMotor armR;

    private double inchesPerTick;

    public BTControlArmLift() throws BTControlArmLiftInitializationException {
        try {
            initializeMotors();
        } catch (BTHardwareNotFoundException e) {
            throw new BTControlArmLiftInitializationException("Failed to instantiate lift motors.", e);
        } catch (Exception e) {
            throw new BTControlArmLiftInitializationException("Unknown error during intialization of lift motors.", e);
        }
        // Power is zeroed only after both motors are found; if motor lookup fails, an exception is
        // thrown first.
        initializeVectors();
    }

    private void initializeMotors() throws BTHardwareNotFoundException {
        BTHardwareFactory factory = BTHardwareFactory.getInstance();
        armL = factory.getMotor("armL");
        armR = factory.getMotor("armR");

        initializeInchesPerTickGoBildaMotor();
    }

    private void initializeVectors() {
        setPower(0.0);
    }

    public void stop() {
        setPower(0.0);
    }

    public boolean liftAtMinHeight() {
        // Negative readings also count as the bottom.
        return getCurrentPosition() <= 0;
    }

    // determines if the lift is at the top of its vertical range
    private boolean liftAtMaxHeight() {
        return getCurrentPosition() >= maxLiftHeight;
    }

    private void initializeInchesPerTickGoBildaMotor() {
        // 537.7 ticks per revolution and a 1.5 in diameter give pi * 1.5 ≈ 4.712 in per
        // revolution, or about 0.008764 in per tick.
        double encoderTicksPerRevolution = 537.7;
        double revolutionsPerTick = 1 / encoderTicksPerRevolution;
        double odometryWheelDiameterInches = 1.5;
        double inchesPerRevolution = Math.PI * odometryWheelDiameterInches;
        double inPerTick = inchesPerRevolution * revolutionsPerTick;
        inchesPerTick = inPerTick;
    }

    // gets the position of the lift and returns it in terms of height
    private double getCurrentPosition() {
        int ticksL = armL.getCurrentPosition();
        int ticksR = armR.getCurrentPosition();
        // The left motor is powered negated (see setPower), so its encoder counts the other way.
        // Dividing by 2.0 keeps the half tick: 100 and -101 average to 100.5 rather than 100.
        double avgTicks = (ticksR - ticksL) / 2.0;
        double positionInches = avgTicks * inchesPerTick;
        return positionInches;
    }

    private void setPower(double pwr) {
        // The left motor gets the negated power, so the two motors are always driven in opposite
        // directions at equal magnitude.
        armL.setPower(-pwr);
        armR.setPower(pwr);
    }

    // raises or lowers the lift
    public void lift(double v) {
        // Upward power is refused at or above 22 in and downward power at or below 0; a v of zero
        // always passes through.
        if (liftAtMaxHeight() && (v > 0)) {
            this.setPower(0);
            return;
        }
        if (liftAtMinHeight() && (v < 0)) {
            this.setPower(0);
            return;
        }
        // Blocked calls return early, so liftVelocity keeps its previous value.
        liftVelocity = v;
        this.setPower(v);
    }
}
