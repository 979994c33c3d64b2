package org.firstinspires.ftc.teamcode.libs.subsystems.control;

public class BTPIDController {

    private double kP=0, kI=0, kD=0;
    private double integral = 0;
    /**
     * Caps the accumulated integral term, gain included, to plus or minus 100.
     */
    private double maxI = 100.0;
    private long previousTime;
    private double previousError = 0;

    BTPIDController(double kP, double kI, double kD) {
        this.kP = kP;
        this.kI = kI;
        this.kD = kD;
        this.previousTime = System.currentTimeMillis();
    }

    private double computeP(double currentError) {
        return kP * currentError;
    }

    private double computeI(double currentError, double dTime) {
        // Time is in milliseconds: with kI 0.2, an error of 1 and 20 ms between calls, the
        // integral grows by 4.
        double i = kI * currentError * dTime;
        i += this.integral;
        if (i > maxI) {
            i = maxI;
        } else if (i < -this.maxI) {
            i = -this.maxI;
        }
        return i;
    }

    private double computeD(double currentError, double dTime) {
        // On the first call the previous error is 0, so the whole error counts as change.
        double dErr = (currentError - this.previousError);
        // Two calls within the same millisecond give no time to take a rate over.
        return dTime == 0 ? 0 : kD * (dErr/dTime);
    }

    private double computeCurrentError(double desiredPos, double currentPos) {
        return desiredPos - currentPos;
    }

    public double f(double currentError) {
        long currentTime = System.currentTimeMillis();
        long dTime = currentTime - this.previousTime;
        double p = computeP(currentError);
        double i = computeI(currentError, dTime);
        double d = computeD(currentError, dTime);

        this.previousError = currentError;
        this.previousTime = currentTime;
        this.integral = i;
        double out = p + i + d;
        return out;
    }

    public double f(double desiredPos, double currentPos) {
        // Error is desired minus current: desired 10 with current 7 gives 3.
        double currentError = computeCurrentError(desiredPos, currentPos);
        return f(currentError);
    }
}
