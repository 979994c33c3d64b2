package org.firstinspires.ftc.teamcode.libs.robots;

import java.util.Random;

import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.control.BTPowerControl;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTNavigationV3;

/**
 * Adds random direction, speed and wheel-lock error to requested moves. Each instance keeps the
 * last direction error and the battery level between calls, so use one instance per simulated run.
 */
public class BTRobotMovementSimulator {

    private double previousDirectionError = 0;
    private double previousSpeedError = 0;
    private double batteryLevel; // This should be a number between 0 and 1, where 1 is full battery and 0 is completely drained
    private Random random = new Random();

    /**
     * Constructs a new BTRobotMovementSimulator with the given initial battery level.
     *
     * @param initialBatteryLevel A number between 0 and 1 representing the initial battery level.
     * @throws IllegalArgumentException If the initial battery level is not between 0 and 1.
     */
    public BTRobotMovementSimulator(double initialBatteryLevel) {
        if (initialBatteryLevel < 0 || initialBatteryLevel > 1) {
            throw new IllegalArgumentException("Battery level must be in the range [0, 1]");
        }
        this.batteryLevel = initialBatteryLevel;
    }

    /**
     * Simulates the movement of the robot based on the desired movement vector.
     *
     * @param desiredMovement The BTVector representing the desired movement.
     * @return The actual BTVector representing the realistic movement of the robot.
     */
    public BTVector simulateMovement(BTVector desiredMovement) {

        // Calculates the magnitude of the desired movement.
        double magnitude = desiredMovement.getMagnitude();

        // If the magnitude is 0, return the desired movement as the actual movement.
        if (magnitude == 0) return desiredMovement;

        // Calculate the slippage error.
        double slippageError = random.nextGaussian() * magnitude;

        // Calculate the directional error, incorporating inertia.
        double actualDirectionError = slippageError + 0.8 * previousDirectionError;

        // Apply the directional error to the desired movement.
        BTVector actualMovement = new BTVector(desiredMovement.getX(), desiredMovement.getY(), desiredMovement.getOrient());
        // BTAngle takes degrees, so the magnitude-scaled noise is a rotation in degrees. Magnitude
        // 2 with a draw of 1.5 gives 3°, plus 0.8 of the previous error.
        actualMovement = actualMovement.rotate(new BTAngle(actualDirectionError));

        // Calculate battery drain's impact on speed.
        // The speed factor is the battery level plus a random variance (standard deviation 0.1).
        double speedFactor = batteryLevel;
        // Battery 0.9 with a noise draw of 0.05 and magnitude 10 gives a target length of 9.5. A
        // negative factor reverses the vector, and scaling also multiplies the orientation.
        double actualSpeedError = speedFactor + random.nextGaussian() * 0.1;
        actualMovement = actualMovement.scaleToMagnitude(actualSpeedError * desiredMovement.getMagnitude());

        // Update the previous errors for the next iteration.
        previousDirectionError = actualDirectionError;
        previousSpeedError = actualSpeedError;

        // Account for wheel lock issues: 5% of the time, add a random rotation error
        // (standard deviation 15 degrees) outside of normal slippage.
        if (random.nextDouble() < 0.05) {
            // Triggered on about 5% of calls; the rotation is in degrees.
            actualMovement = actualMovement.rotate(new BTAngle(random.nextGaussian() * 15));
        }

        // Simulate battery drain. Here, we assume a base drain plus a random variance.
        batteryLevel -= 0.001; // Base drain
        // Drain plus noise can leave [0, 1], so the clamp below must follow.
        batteryLevel += random.nextGaussian() * 0.001; // Random variance

        // Ensure battery level stays between 0 and 1.
        batteryLevel = Math.max(0, Math.min(1, batteryLevel));

        return actualMovement;
    }

    // Reduces the magnitude of a force by the friction coefficient, never reversing its sign.
    private static double simulateFricton(double force, double frictionCoeff) {
        double direction = Math.signum(force);
        double absForce = Math.abs(force);
        // Friction is capped at the force's magnitude, so the sign never flips. Force -0.3 with
        // coefficient 0.1 gives -0.2, and 0.05 gives 0.
        double frictForce = Math.min(absForce, frictionCoeff);
        double netForce = absForce - frictForce;
        return direction * netForce;
    }

    public static BTVector simulateFricton(BTVector dV){
        // The same coefficient is applied separately to x, y and the orientation component.
        double frictionCoeff = BTPowerControl.getFrictionCoefficient();
        double newX = simulateFricton(dV.getX(),frictionCoeff);
        double newY = simulateFricton(dV.getY(), frictionCoeff);
        double newT = simulateFricton(dV.getOrient(), frictionCoeff);
        return new BTVector(newX,newY,newT);
    }

    public static void simulateMovement(BTNavigationV3 n, BTVector dV){
        double wheelSpeed = 1.0;  // Assumed wheel speed.
        double width = 14.937;
        double length = 15.015;
        // r is half the diagonal of a 14.937 by 15.015 inch footprint, about 10.59. The angular
        // velocity is then about 0.0944 rad, or 5.41°, per unit wheel speed.
        double r = Math.sqrt(Math.pow(width, 2) + Math.pow(length, 2)) / 2;
        double angularVelocityRad = wheelSpeed / r;
        double angularVelocityDeg = Math.toDegrees(angularVelocityRad);
        // x and y scale by wheel speed, while the orientation component becomes degrees via the
        // angular velocity.
        BTVector vAdjDv = new BTVector(dV.getX() * wheelSpeed, dV.getY() * wheelSpeed, dV.getOrient() * angularVelocityDeg);
        n.getLocator().move(vAdjDv);
    }
}
