/*
 * Checks that BTRobotMovementSimulator refuses battery levels just below 0 or just above 1,
 * accepts both ends of that range, and simulates no movement for a zero drive vector.
 */
package org.firstinspires.ftc.teamcode.libs.robots;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.junit.jupiter.api.Test;

class BTRobotMovementSimulatorTest {

    @Test
    void aBatteryLevelOutsideZeroToOneIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> new BTRobotMovementSimulator(-0.01));
        assertThrows(IllegalArgumentException.class, () -> new BTRobotMovementSimulator(1.01));
        // Both ends of the range are accepted.
        new BTRobotMovementSimulator(0);
        BTRobotMovementSimulator full = new BTRobotMovementSimulator(1);
        // standing still stays still
        assertTrue(full.simulateMovement(new BTVector()).isZero());
    }
}
