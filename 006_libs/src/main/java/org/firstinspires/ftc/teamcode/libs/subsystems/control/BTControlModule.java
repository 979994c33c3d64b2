/*
 * Base for modules that own a hardware controller and turn it into drive and rotation vectors; the
 * subclass's initialize must assign controller before readControlSignals is called.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.control;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTControllerInitializationException;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIController;

public abstract class BTControlModule {
  protected BTIController controller;

  protected BTControlModule() throws BTControllerInitializationException {
    initialize();
  }

  protected abstract void initialize() throws BTControllerInitializationException;

  /**
   * Index 0 holds the drive vector and index 1 the rotation vector; BTDriveSubSystem.loop reads
   * them by those positions.
   */
  public BTVector[] readControlSignals() {
    BTVector[] signals = new BTVector[2];
    signals[0] = controller.getDriveVector();
    signals[1] = controller.getRotationVector();
    return signals;
  }
}
