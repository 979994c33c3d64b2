/*
 * Binds the control module to the gamepad registered as gamepad1 in the hardware factory, so
 * driver input becomes the drive and rotation vectors.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.control;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTControllerInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;

public class BTRemoteControlModule extends BTControlModule {

  public BTRemoteControlModule() throws BTControllerInitializationException {}

  @Override
  public void initialize() throws BTControllerInitializationException {
    try {
      controller = BTHardwareFactory.getInstance().getGamepad("gamepad1");
    } catch (BTHardwareNotFoundException e) {
      throw new BTControllerInitializationException("Failed to initialize controller: " + e);
    }
  }
}
