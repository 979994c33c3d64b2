package org.firstinspires.ftc.teamcode.libs.robots;

import java.util.Random;

import org.firstinspires.ftc.teamcode.libs.math.BTVector;

public class BTRobotMovementSimulator {
    private double batteryLevel;
    private double previousDirectionError = 0;
    private double previousSpeedError = 0;

    private Random random;

    public BTRobotMovementSimulator(double initialBatteryLevel) {
        // Bounds are inclusive: 0 and 1 are accepted.
        if (initialBatteryLevel < 0 || initialBatteryLevel > 1) {
            throw new IllegalArgumentException("Battery level must be in the range [0, 1]");
        }

        this.random = new Random();
        this.batteryLevel = initialBatteryLevel;
    }

    /**
     * Pipeline: rotate by a drifting angle error, scale the length by the battery factor,
     * sometimes add a large rotation, then drain the battery.
     */
    public BTVector simulateMovement(BTVector desiredMovement) {
        double magnitude = desiredMovement.getMagnitude();
        if (magnitude == 0) {
            // Zero input returns the same object, with no random draws and no battery drain.
            return desiredMovement;
        }

        // Generate Gaussian distributed errors
        double slippageError = random.nextGaussian() * magnitude;

        // Consider previous errors (short-term inertia)
        double actualDirectionError = slippageError + 0.8 * previousDirectionError;

        // Apply the direction error
        BTVector actualMovement = new BTVector(desiredMovement.getX(), desiredMovement.getY());
        // The error is in degrees, with spread proportional to the requested magnitude. It keeps
        // 0.8 of the previous error, so a previous 10 plus a new 2 gives 10. The speed factor
        // below is battery plus noise: battery 0.9 gives about 0.9 times the requested length, and
        // a negative factor reverses the direction.
        actualMovement = actualMovement.addAngle(actualDirectionError);

        // Battery level also has Gaussian distributed error
        double actualSpeedError = batteryLevel + random.nextGaussian() * 0.1;

        // Apply the speed error
        actualMovement = actualMovement.scaleToMagnitude(actualSpeedError * desiredMovement.getMagnitude());

        // Apply momentum effects to errors
        previousDirectionError = actualDirectionError;
        previousSpeedError = actualSpeedError;

        // Simulate occasional bad decisions or unexpected behavior
        if (random.nextDouble() < 0.05) {
            // About one tick in twenty adds an extra rotation with a 15-degree spread.
            actualMovement = actualMovement.addAngle(random.nextGaussian() * 15); // 5% chance of a bad decision
        }

        // Update the battery level and account for errors in its depletion rate
        batteryLevel -= 0.001; // Mean rate depletion of 0.001
        // The net drain averages 0.001 per tick, so a full battery lasts about 1000 ticks on
        // average.
        batteryLevel += random.nextGaussian() * 0.001; // Gaussian error in depletion
        // Clamped after the noise so the level stays in [0, 1].
        batteryLevel = Math.max(0, Math.min(1, batteryLevel)); // Ensure battery is in [0, 1]

        return actualMovement;
    }
}
