package org.firstinspires.ftc.teamcode.libs.robots;

import java.util.Random;

import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;

/**
 * Turns a commanded movement into a noisy actual movement. Direction error and battery level carry
 * over between calls on the same instance.
 */
public class BTRobotMovementSimulator {

    private double batteryLevel;
    private Random random = new Random();
    private double previousDirectionError = 0;
    private double previousSpeedError = 0;

    public BTRobotMovementSimulator(double initialBatteryLevel) 
    {
        // The battery level scales the output speed, so it is kept to the range 0..1 here and by
        // the clamp below.
        if (initialBatteryLevel < 0 || initialBatteryLevel > 1) {
            throw new IllegalArgumentException("Battery level must be in the range [0, 1]");
        }
        batteryLevel = initialBatteryLevel;
    }

    public BTVector simulateMovement(BTVector desiredMovement) 
    {
        double magnitude = desiredMovement.getMagnitude();

        // If the desired movement vector is empty, return immediately
        if (magnitude == 0) {
            // A zero command comes back as the same instance, draws no random numbers, and leaves
            // battery and error state unchanged.
            return desiredMovement;
        }

        // Simulate wheel slippage as a percentage of the movement magnitude
        double slippageError = random.nextGaussian() * magnitude;

        // Add angular error to the desired movement vector. 
        // This error is a combination of wheel slippage and carpet grippet.
        // 0.8 * previous error is carried over into the new error
        double actualDirectionError = slippageError + (0.8 * previousDirectionError); 

        // BTAngle takes degrees, so the angular error grows with the commanded distance. With the
        // 0.8 carry-over the drift persists, e.g. a previous error of 10 and a new sample of 2
        // give 10.
        BTVector actualMovement = new BTVector(desiredMovement.getX(), desiredMovement.getY());

        actualMovement = actualMovement.rotate(new BTAngle(actualDirectionError));



        // Add speed error to the desired movement vector. 
        // This error is a combination of uneven battery voltage decay, wheel slippage and carpet grippet.
        double actualSpeedError = batteryLevel + (random.nextGaussian() * 0.1);
        // The final length is (battery + noise) × the commanded length, e.g. 0.99 + 0.05 gives
        // 1.04 × magnitude. A negative factor reverses the vector.
        actualMovement = actualMovement.scaleToMagnitude(actualSpeedError * desiredMovement.getMagnitude());


        // Update previous direction and speed errors for next call.
        previousDirectionError = actualDirectionError;
        previousSpeedError = actualSpeedError;


        // Simulate random failure (like a wheel getting stuck)
        if (random.nextDouble() < 0.05) {
            // About 5% of calls add an extra random rotation with a spread of 15 degrees. This
            // comes after the speed scaling, so the length is kept.
            actualMovement = actualMovement.rotate(new BTAngle(random.nextGaussian() * 15));
        }

        // Simulate energy consumption, a fixed amount per call
        batteryLevel -= 0.001;

        // Simulate uneven battery voltage
        batteryLevel += (random.nextGaussian() * 0.001);
        // Clamps the battery level to the same 0..1 range that the constructor enforces.
        batteryLevel = Math.max(0, Math.min(1, batteryLevel));

        return actualMovement;
    }
}
