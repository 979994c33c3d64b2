/*
 * Fixes the conventions the navigation math relies on. Vectors turn counter-clockwise and keep
 * their orientation, and angles wrap into one turn or normalise to a signed range that keeps +180.
 * Distance and angle tolerances count their bound as inside and measure the shorter way round.
 * Scaling the zero vector leaves it zero.
 */
package org.firstinspires.ftc.teamcode.libs.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The vector, angle and location arithmetic that the navigation rests on.
 */
class BTNavigationMathTest {

    @Test
    void rotationIsCounterClockwiseAndKeepsTheOrientation() {
        // (1, 0) turned 90 degrees becomes (0, 1); the third value, 30, is the orientation and is
        // left alone.
        BTVector rotated = new BTVector(1, 0, 30).rotate(new BTAngle(90));
        assertEquals(0.0, rotated.getX(), 1e-12);
        assertEquals(1.0, rotated.getY(), 1e-12);
        assertEquals(30.0, rotated.getOrient(), 1e-9);
    }

    @Test
    void anglesWrapIntoOneTurnAndNormaliseToSignedDegrees() {
        BTAngle minus90 = new BTAngle(-90);
        assertEquals(270.0, minus90.getDegrees(), 1e-9);
        assertEquals(-90.0, minus90.getDegreesNormalized(), 1e-9);
        assertEquals(180.0, new BTAngle(180).getDegreesNormalized(), 1e-9);
        // 450 wraps to 90, and 90 minus 80 is 10.
        assertEquals(10.0, new BTAngle(450).substract(new BTAngle(80)).getDegrees(), 1e-9);
        // orientation differences wrap the same way
        assertEquals(350.0, new BTVector(0, 0, 10).substract(new BTVector(0, 0, 20)).getOrient(), 1e-9);
    }

    @Test
    void distanceAndAngleTolerancesAreInclusiveAndTakeTheShortWayRound() {
        BTLocation here = new BTLocation(0, 0, 355);
        // A 3-4-5 triangle puts the point exactly 5 away, which passes; its heading of 90 plays no
        // part in the distance.
        assertTrue(here.isWithinDistanceOf(new BTLocation(3, 4, 90), 5));
        assertFalse(here.isWithinDistanceOf(new BTLocation(3, 4), 4.99));
        // 355 and 5 are 10 degrees apart going through 0, not 350.
        assertTrue(here.isWithinAngleOf(new BTAngle(5), 10));
        assertFalse(here.isWithinAngleOf(new BTAngle(5), 9.9));
    }

    @Test
    void scalingToAMagnitudeKeepsTheDirectionAndLeavesZeroAlone() {
        BTVector scaled = new BTVector(3, 4).scaleToMagnitude(0.3);
        // (3, 4) has magnitude 5, so each part is scaled by 0.3 / 5 = 0.06.
        assertEquals(0.18, scaled.getX(), 1e-12);
        assertEquals(0.24, scaled.getY(), 1e-12);
        assertTrue(new BTVector().scaleToMagnitude(0.3).isZero());
    }
}
