/*
 * Turns an error value into motor power: the PID output is squashed by tanh into (-1, 1), scaled
 * by maxPwr (capped at 1), then pushed past static friction by adding 0.12 in the direction of the
 * error.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.control;

public class BTPowerControl {
    private BTPIDController pidController;
    private BTPowerCurveSmoother powerSmoother;
    private double maxPwr = 1D;

    private static final double staticFriction = 0.12;

    public BTPowerControl(double maxPwr) {
        this.maxPwr = Math.min(Math.abs(maxPwr), 1D);
        this.pidController = new BTPIDController(0.8, 0, 0.8);
        this.powerSmoother = new BTPowerCurveSmoother(10);
    }

    public static double getFrictionCoefficient() {
        return staticFriction;
    }

    private double squash(double pwr) {
        return Math.tanh(pwr);
    }

    public double getPower(double currentError) {
        double pidPwr = pidController.f(currentError);
        double squashed = squash(pidPwr);
        double scaled = squashed * maxPwr;
        double smooth = scaled;
        // Near-zero outputs return 0 with no friction offset; otherwise a PID output of 0.4 with
        // maxPwr 0.3 gives about 0.114, plus 0.12 is about 0.234.
        if (Math.abs(smooth) < 0.001) return 0;

        double sign =  Math.signum(currentError);
        return (sign * staticFriction) + smooth;
    }
}
