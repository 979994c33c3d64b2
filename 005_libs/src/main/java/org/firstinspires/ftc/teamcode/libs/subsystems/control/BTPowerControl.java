/*
 * Turns a position error into motor power. The PID output (gains 0.8, 0.2, 0.01) is squashed by
 * tanh and averaged over the last 10 values. It is then offset by 0.12 in the error's direction to
 * overcome static friction.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.control;

public class BTPowerControl {

    private BTPIDController pidController;
    private BTPowerCurveSmoother powerSmoother;

    private double staticFriction = 0.12;

    public BTPowerControl() {
        this.pidController = new BTPIDController(0.8, 0.2, 0.01);
        this.powerSmoother = new BTPowerCurveSmoother(10);
    }

    private double squash(double pwr) {
        return Math.tanh(pwr);
    }

    public double getPower(double currentError) {
        double pidPwr = this.pidController.f(currentError); // get PID power
        double squashed = this.squash(pidPwr); // squash into (-1, 1)
        double smooth = this.powerSmoother.smoothen(squashed); // moving average of recent power values
        // An exactly zero average returns 0 without the friction offset.
        if(smooth == 0)
            return 0.0;

        double sign = Math.signum(currentError); // compute required power direction
        // Smooth 0.3 with a negative error gives -0.12 + 0.3 = 0.18, and magnitudes up to about
        // 1.12 can come out.
        return sign * this.staticFriction + smooth;
    }
}
