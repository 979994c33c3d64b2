package org.firstinspires.ftc.teamcode.libs.subsystems.control;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTControllerInitializationException;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTNavigationV2;
import org.firstinspires.ftc.teamcode.libs.subsystems.planning.BTRoute;

public class BTAutonomousControlModule extends BTControlModule {
    public BTAutonomousControlModule() throws BTControllerInitializationException { }

    @Override
    public void initialize() throws BTControllerInitializationException {
        //overriding the base controller for the autonomous player
        //here, there's a rudimentary path planning and using BTNavigationV2 as the controller

        try {
            // blue side positions, in inches
            BTLocation blue1Home = new BTLocation(59.5, 7.125, 90.0);
            BTLocation blue1PixelCenterPos = new BTLocation(59.5, 39.375, 90.0);
            BTLocation blue1CornerPos = new BTLocation(8.0, 7.125, 90.0);

            BTRoute route = new BTRoute();
            // Stops are visited in the order added: out to the center pixel position, back home,
            // then to the corner. Reordering these lines changes the path.
            route.addStop(blue1PixelCenterPos);
            route.addStop(blue1Home);
            route.addStop(blue1CornerPos);

            BTNavigationV2 navigation = new BTNavigationV2();
            // The start position equals the home stop, so the first leg is pure +Y travel: 39.375
            // - 7.125 = 32.25 inches.
            navigation.setPosition(blue1Home);
            navigation.setSimulate(true);
            navigation.setRoute(route);
            controller = navigation;
        }
        catch (Exception e) { //every exception is turned into this custom exception
            // Checked and unchecked failures both end up in the one checked type callers declare.
            // Only the cause's text is kept in the message.
            throw new BTControllerInitializationException("Control Module: Failed to initialize autonomous controller: " + e);
        }
    }
}
