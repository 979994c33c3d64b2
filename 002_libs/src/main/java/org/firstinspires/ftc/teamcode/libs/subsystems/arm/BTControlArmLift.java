/*
 * Drives two arm motors as a pair. The constructor looks up the motors named armL and armR from
 * the hardware factory and turns any failure into BTControlArmLiftInitializationException. It then
 * sets both motors to zero power through lift, and stop does the same.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.arm;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTControlArmLiftInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIDcMotor;

public class BTControlArmLift {
    private BTIDcMotor armL;
    private BTIDcMotor armR;
    /**
     * Holds the last value passed to lift, which is 0.0 after construction and after stop.
     */
    private double liftVelocity;

    public BTControlArmLift() throws BTControlArmLiftInitializationException {
        try { initializeMotors(); }
        catch (BTHardwareNotFoundException e) { throw new BTControlArmLiftInitializationException("Failed to instantiate drivetrain motors.", e); }
        catch (Exception e) { throw new BTControlArmLiftInitializationException("Unknown error during intialization of drive train motors.", e); }

        // Runs only after both motors were found, since any lookup failure has already thrown.
        initializeVectors();
    }

    private void initializeMotors() throws BTHardwareNotFoundException {
        BTHardwareFactory factory = BTHardwareFactory.getInstance();

        this.armL = factory.getMotor("armL");
        this.armR = factory.getMotor("armR");
    }

    private void initializeVectors() {
        lift(0.0);
    }

    public void stop() { lift(0.0); }

    public void lift(double v) {
        this.liftVelocity = v;

        // The two arm motors face opposite ways, so they get opposite power
        armL.setPower(1*v);
        // For example, lift(0.4) sets armL to 0.4 and armR to -0.4.
        armR.setPower(-1*v);
    }
}
