/*
 * Drive subsystem steered by gamepad1 through the remote control module.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.drive;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTControllerInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTSubsystemInitializationException;
import org.firstinspires.ftc.teamcode.libs.subsystems.control.BTControlModule;
import org.firstinspires.ftc.teamcode.libs.subsystems.control.BTRemoteControlModule;

public class BTRemoteControlDrive extends BTDriveSubSystem {

  /**
   * Setup happens in the superclass constructor, which creates the drivetrain and then this
   * class's control module through makeControlModule.
   */
  public BTRemoteControlDrive() throws BTSubsystemInitializationException {}

  @Override
  protected BTControlModule makeControlModule() throws BTControllerInitializationException {
    return new BTRemoteControlModule();
  }
}
