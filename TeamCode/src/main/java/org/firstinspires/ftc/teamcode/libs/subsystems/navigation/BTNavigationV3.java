/*
 * Steers the robot along a planned route of stops. Each getDriveVector call refreshes the current
 * position from the vector locator. Once the present stop is reached within the distance and angle
 * tolerances, it moves on to the route's next stop. It then returns the remaining offset, turned
 * into the robot's frame. setRoute should be called before driving, since it loads the first stop
 * into nextLocation. Events are written to a black box whose entries getLog returns.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.navigation;

import java.util.List;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.math.BTAngle;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.BTBlackBox;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTIVectorLocator;
import org.firstinspires.ftc.teamcode.libs.subsystems.location.BTVectorLocatorV2;
import org.firstinspires.ftc.teamcode.libs.subsystems.planning.BTRoute;

public class BTNavigationV3 implements BTIAutonomousController {
   /**
    * The locator is the only source of position here; setPosition passes straight through to it,
    * and getDriveVector uses it again to rotate the result.
    */
   BTIVectorLocator locator = new BTVectorLocatorV2();
   BTRoute route = new BTRoute();

   /**
    * Reassigned from locator.getPosition() on every drive-vector call, so it reflects the last
    * such call.
    */
   BTLocation currentLocation = new BTLocation();
   BTLocation nextLocation = new BTLocation();

   BTBlackBox blackBox = new BTBlackBox();

   public BTNavigationV3() throws BTRobotNotInitializedException, BTHardwareNotFoundException {
   }

   @Override
   public void setPosition(BTLocation l) {
      blackBox.write("Set position to " + l.toString());
      locator.setPosition(l);
   }

   @Override
   public BTRoute getRoute() {
      return route;
   }

   @Override
   public BTLocation getCurrentLocation() {
      return currentLocation;
   }

   @Override
   public BTLocation getNextLocation() {
      return nextLocation;
   }

   @Override
   public BTIVectorLocator getLocator() {
      return locator;
   }

   @Override
   public List<String> getLog() {
      return blackBox.getLog();
   }

   @Override
   public void setRoute(BTRoute r) {
      blackBox.write("Setting route to " + r.toString());
      this.route = r;
      // Loading a stop here makes the new route take effect at once; otherwise getDriveVector
      // would keep aiming at the previous target.
      goToNextLocation();
   }

   public void goToNextLocation() {
      // The route's own state decides which stop is returned, so extra calls may move the target
      // on.
      nextLocation = route.getNextStop();
      blackBox.write("Setting next waypoint: " + nextLocation);
   }

   // Arrived when within 0.5 distance and 1.0 angle of the next stop.
   public boolean arrivedAtNextLocation() {
      boolean drive = currentLocation.isWithinDistanceOf(nextLocation, 0.5);
      boolean turn = currentLocation.isWithinAngleOf(new BTAngle(nextLocation.getOrient()), 1.0);
      return drive && turn;
   }

   @Override
   public boolean haveArrivedAtFinalDestination() {
      // Both checks are needed: reaching a stop with more stops left is only an intermediate
      // arrival, and no stops left while still short of the stop is still travel.
      return arrivedAtNextLocation() && !route.haveMoreStops();
   }

   // Runs on every getDriveVector call: refreshes the position and advances to the next stop once reached.
   private void updateLocations() {
      currentLocation = locator.getPosition();

      // If we're still moving, don't go to next stop yet
      if (!arrivedAtNextLocation()) {
         return;
      }

      // We arrived at a stop. Go to the next one, if available.
      if (!haveArrivedAtFinalDestination())  {
         blackBox.write("Arrived at waypoint " + nextLocation.toString("%.1f"));
         goToNextLocation();
      } else {
         blackBox.write("Arrived at final waypoint " + nextLocation.toString("%.1f") + " (final)");
      }
   }

   // This is the core. We use vector difference to find out.
   @Override
   public BTVector getDriveVector() {
      updateLocations();
      // Simple difference between vectors.
      BTVector nextVec = new BTVector(nextLocation);
      BTVector currVec = new BTVector(currentLocation);
      // For example, components (10, 5) minus (7, 1) give (3, 4), the offset still to travel.
      BTVector driveVec = nextVec.substract(currVec);
      // The difference is in field coordinates; the locator converts it into the robot's frame for
      // the drive.
      return locator.toRobotFrameOfReference(driveVec);
   }
}
