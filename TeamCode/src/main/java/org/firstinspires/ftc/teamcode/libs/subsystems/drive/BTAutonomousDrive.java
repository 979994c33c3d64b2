/*
 * Drive subsystem whose vectors come from the autonomous route controller rather than a gamepad.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.drive;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTControllerInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTSubsystemInitializationException;
import org.firstinspires.ftc.teamcode.libs.subsystems.control.BTAutonomousControlModule;
import org.firstinspires.ftc.teamcode.libs.subsystems.control.BTControlModule;

public class BTAutonomousDrive extends BTDriveSubSystem{


  /**
   * The implicit super call runs initialize, which builds the drivetrain and then calls
   * makeControlModule, so this body needs nothing.
   */
  public BTAutonomousDrive() throws BTSubsystemInitializationException {

  }

  @Override
  protected BTControlModule makeControlModule() throws BTControllerInitializationException {
    return new BTAutonomousControlModule();
  }
}
