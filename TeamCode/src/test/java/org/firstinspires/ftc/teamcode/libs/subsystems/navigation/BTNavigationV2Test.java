/*
 * Tests the simulated navigation on stub hardware, in two parts. The drive vector toward the next
 * route stop comes out in the robot's own frame, not the field's. The rotation vector stays zero
 * when no turn is asked for.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.navigation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTStubHardwareProvider;
import org.firstinspires.ftc.teamcode.libs.subsystems.planning.BTRoute;
import org.junit.jupiter.api.Test;

class BTNavigationV2Test {

    /**
     * The stub provider goes in before BTNavigationV2 is constructed, and each test calls this
     * helper, so each test gets a fresh navigation.
     */
    private static BTNavigationV2 navigation() throws Exception {
        BTHardwareFactory.getInstance().initProvider(new BTStubHardwareProvider());
        BTNavigationV2 navigation = new BTNavigationV2();
        navigation.setSimulate(true);
        navigation.setDriveSpeed(0.3);
        return navigation;
    }

    @Test
    void theDriveVectorIsTurnedIntoTheRobotsFrame() throws Exception {
        BTNavigationV2 navigation = navigation();
        // The robot starts at the origin with heading 90, and the stop at (0, 10) keeps that
        // heading, so only a translation is asked for.
        navigation.setPosition(new BTLocation(0, 0, 90));
        BTRoute route = new BTRoute();
        route.addStop(new BTLocation(0, 10, 90));
        navigation.setRoute(route);
        // The readings are refreshed after the position and route are set, before the drive vector
        // is read.
        navigation.refreshReadings();

        // facing -x, a stop up the field lies to the robot's right
        BTVector drive = navigation.getDriveVector();
        assertTrue(drive.getX() > 0, drive.toString());
        // A stop lying straight off the robot's side gives no forward component, so y is zero to
        // within 1e-9.
        assertEquals(0.0, drive.getY(), 1e-9);
    }

    @Test
    void noTurnLeavesTheRotationStickAtZero() throws Exception {
        BTNavigationV2 navigation = navigation();
        navigation.setRStickEquiv(new BTVector(5, 0));
        assertTrue(navigation.getRotationVector().isZero());
    }
}
