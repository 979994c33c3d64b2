/*
 * Estimates position by adding the distances from two odometer encoders, one per axis, to a fixed
 * start location. Each call recomputes from the encoders' total counts, so the result assumes both
 * encoders read zero at the start position.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.location;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;

public class BTVectorLocator {
  BTOdometer xLocator;
  BTOdometer yLocator;
  BTLocation startPos;

  /**
   * The no-argument form starts from a default-constructed BTLocation.
   */
  protected BTVectorLocator() throws BTHardwareNotFoundException {
    initialize(new BTLocation());
  }

  public BTVectorLocator(BTLocation startPos) throws BTHardwareNotFoundException {
    initialize(startPos);
  }

  private void initialize(BTLocation startPos) throws BTHardwareNotFoundException {
    this.startPos = startPos;

    // xLocator = back left
    xLocator = new BTOdometer("dtBL");
    // yLocator = front left
    yLocator = new BTOdometer("dtFL");
  }

  public BTLocation getStartPosition() {
    return startPos;
  }

  public BTLocation getPosition() {
    double distanceX = xLocator.getDistance();
    // The y reading is negated so the encoder's count direction matches the location's y axis; x
    // is used as read.
    double distanceY = -yLocator.getDistance(); // negated

    BTLocation offsetLoc = new BTLocation(distanceX, distanceY);

    return startPos.add(offsetLoc);
  }
}
