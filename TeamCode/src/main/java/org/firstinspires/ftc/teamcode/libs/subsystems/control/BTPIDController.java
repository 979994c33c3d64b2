package org.firstinspires.ftc.teamcode.libs.subsystems.control;

public class BTPIDController {
    private double kP = 0.8, kI = 0.01, kD = 0.2;
    private double integral = 0;
    private double maxI = 20;
    private long prev_time;
    private double prev_error = 0.0d;

    BTPIDController(double kP, double kI, double kD){
        this.kP = kP;
        this.kI = kI;
        this.kD = kD;
        // Starting the clock here means the first f() call's dTime spans the time since
        // construction.
        prev_time = System.currentTimeMillis();
    }

    private double computeP(double curr_error){
        return kP * curr_error;
    }

    /**
     * Trapezoid step in error times milliseconds, added to the running integral and clamped to
     * plus or minus maxI to bound windup.
     */
    private double computeI(double curr_error, double dTime){
        //Riemanns sum
        double avgErr = (curr_error + prev_error) / 2d;
        double i = kI * avgErr * dTime;
        i += integral; //Adds the previous value for integral that saved at the end of the previous call to f()
        if (i > maxI){
            i = maxI;
        } else if (i < -maxI){
            i = -maxI;
        }
        return i;
    }

    private double computeD(double curr_error, double dTime) {
        double dErr = (curr_error - prev_error);
        // dTime is in milliseconds; two calls within the same millisecond make it 0, and then
        // there is no rate to take.
        return dTime == 0 ? 0 : kD * (dErr / dTime);
    }

    private double computeCurrentError(double desiredPos, double currentPos){
        return desiredPos-currentPos;
    }

    /**
     * Each call advances the stored error, time and integral, so call it once per control cycle.
     */
    public double f(double currentError){
        long currentTime = System.currentTimeMillis();
        long dTime = currentTime - prev_time;

        double p = computeP(currentError);
        double i = computeI(currentError, dTime);
        double d = computeD(currentError, dTime);

        //Save values for next call to f()
        prev_error = currentError;
        prev_time = currentTime;
        integral = i;

        return p+i+d;
    }

    public double f(double desiredPos, double currentPos) {
        double currentError = computeCurrentError( desiredPos, currentPos);
        return f(currentError);
    }
}
