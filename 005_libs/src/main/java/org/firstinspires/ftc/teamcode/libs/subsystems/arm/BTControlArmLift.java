/*
 * Drives a two-motor lift, plus servos for an arm's elbow, wrist and door, and measures height as
 * the averaged encoder counts of both motors converted to inches. Construction looks up all five
 * devices, computes the inches-per-tick factor and sets motor power to zero. lift() is the entry
 * point: it compares the height against 0, the 8-inch arm clearance and the 22-inch maximum. It
 * stops at either end, repositions the servos as the lift moves through those bands, and then
 * applies the requested power to both motors.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.arm;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTControlArmLiftInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIDcMotor;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIServo;

public class BTControlArmLift {
    private double liftPosition;
    private double maxLiftHeight = 22.0;
    private double minArmClearance = 8.0;

    /**
     * Filled in by initializeMotors, so heights are meaningful only after construction succeeds.
     */
    private double inchesPerTick;

    private BTIDcMotor armL;
    private BTIDcMotor armR;

    private BTIServo wrist;
    private BTIServo elbow;
    private BTIServo door;

    public BTControlArmLift() throws BTControlArmLiftInitializationException {
        try {
            initializeMotors();
        } catch (BTHardwareNotFoundException e) {
            throw new BTControlArmLiftInitializationException("Failed to instantiate lift motors.", e);
        } catch (Exception e) {
            // Any other failure during lookup or setup is wrapped in the same exception type.
            throw new BTControlArmLiftInitializationException("Unknown error during intialization of lift motors.", e);
        }
        initializeVectors();
    }

    private void initializeMotors() throws BTHardwareNotFoundException {
        BTHardwareFactory factory = BTHardwareFactory.getInstance();
        armL = factory.getMotor("armL");
        armR = factory.getMotor("armR");
        wrist = factory.getServo("armWrist");
        elbow = factory.getServo("armElbow");
        door = factory.getServo("armDoor");
        initializeInchesPerTickGoBildaMotor();
    }

    private void initializeVectors() {
        setPower(0);
    }

    public void stop() {
        setPower(0);
    }

    /**
     * Heights are measured from the encoders' zero, so at or below zero counts as the bottom.
     */
    public boolean liftAtMinHeight() {
        if (getCurrentPosition() <= 0) {
            return true;
        } else {
            return false;
        }
    }
    private boolean liftAtMaxHeight() {
        if (getCurrentPosition() >= maxLiftHeight) {
            return true;
        } else {
            return false;
        }
    }
    private boolean liftAtArmOperatingClearance() {
        if (getCurrentPosition() >= minArmClearance) {
            return true;
        } else {
            return false;
        }
    }
    private void initializeInchesPerTickGoBildaMotor() { // PPR = 537.7
        // Worked numbers: pi times 1.5 is about 4.712 inches per revolution, divided by 537.7
        // ticks gives about 0.00876 inches per tick. The 22-inch maximum is therefore about 2510
        // averaged ticks, and the 8-inch clearance is about 913.
        double encoderTicksPerRevolution = 537.7; //TICKS PER REV
        double revolutionsPerTick = (1)/(encoderTicksPerRevolution);
        double odometryWheelDiameterInches = 1.5;
        double inchesPerRevolution = Math.PI*odometryWheelDiameterInches;

        double inPerTick = (inchesPerRevolution * revolutionsPerTick);
        inchesPerTick = inPerTick;
    }

    private double getCurrentPosition() {
        int ticksL = armL.getCurrentPosition();
        int ticksR = armR.getCurrentPosition();
        // Dividing by 2.0 keeps the fraction: 100 and 101 ticks average to 100.5, not 100.
        double avgTicks = (ticksL + ticksR)/2.0;

        double positionInches = (avgTicks*inchesPerTick);
        return positionInches;
    }

    private void setPower(double pwr) {
        armL.setPower(pwr);
        armR.setPower(pwr);
    }

    private double liftVelocity;
    /**
     * Positive v raises the lift and negative v lowers it. With v of zero every servo step is
     * skipped and both motors get zero power.
     */
    public void lift(double v) {
        //if lift is past the max height, stop it
        if (liftAtMaxHeight() && v > 0) {
            setPower(0);
            return;
            //if lift is below the minimum height, stop it
        } else if (liftAtMinHeight() && v < 0) {
            setPower(0);
            return;
        } else if (liftAtMinHeight() && v > 0) {
            // Leaving the bottom: the wrist goes to 0.25 and the door closes.
            moveWrist(0.25);
            setDoorOpen(false);
        }
        //checks to see if the lift wants to go past minimum clearance height while it is in operational range
        if (liftAtArmOperatingClearance() && v > 0) {
            // moveElbow is relative, so the elbow steps down by 0.05 on every call while the lift
            // rises above clearance.
            moveElbow(-0.05);
        }
        //checks to see if the lift is going down while below minimum clearance height
        if (!liftAtArmOperatingClearance() && v < 0) {
            // Going down at the bottom already returned above, so this only runs between 0 and 8
            // inches. Each such call adds 0.4 to the elbow.
            moveElbow(0.4);
            moveWrist(0.5);
            setDoorOpen(true);
        }
        liftVelocity = v;
        setPower(v);
    }

    private void moveElbow(double position) {
        double currPos = elbow.getPosition();
        // Adds the offset to the current position, so repeated calls accumulate.
        elbow.setPosition(currPos + position);
    }
    private void moveWrist(double position) {
        wrist.setPosition(position);
    }
    private void setDoorOpen(boolean open) {
        if (open) {
            door.setPosition(0.5);
        } else {
            door.setPosition(0);
        }
    }
}
