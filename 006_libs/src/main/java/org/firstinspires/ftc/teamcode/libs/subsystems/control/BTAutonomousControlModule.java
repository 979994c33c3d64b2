/*
 * Supplies a preplanned controller for autonomous driving: initialize builds a three-stop route
 * and hands it to a navigation object, which then serves as the module's controller.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.control;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTControllerInitializationException;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.subsystems.navigation.BTNavigation;
import org.firstinspires.ftc.teamcode.libs.subsystems.planning.BTRoute;

public class BTAutonomousControlModule extends BTControlModule {

  public BTAutonomousControlModule() throws BTControllerInitializationException {}

  @Override
  public void initialize() throws BTControllerInitializationException {

    try {
      BTLocation blue1Home = new BTLocation(59.5, 7.125);
      BTLocation blue1PixelCenterPos = new BTLocation(59.5, 39.375);
      BTLocation blue1CornerPos = new BTLocation(8, 7.125);

      // Stops are added in travel order: out to the pixel center position, back to home, then to
      // the corner.
      BTRoute r = new BTRoute();
      r.addStop(blue1PixelCenterPos);
      r.addStop(blue1Home);
      r.addStop(blue1CornerPos);

      BTNavigation n = new BTNavigation(blue1Home, true);

      n.setRoute(r);
      controller = n;
    } catch (Exception e) {
      throw new BTControllerInitializationException(
          "Control Module: Failed to initialize autonomous controller: " + e);
    }
  }
}
