/*
 * Couples a control module to the four-motor drivetrain: construction creates both, each loop call
 * pulls the latest drive and rotation vectors from the module and passes them to the drivetrain,
 * and stop zeroes the motors. Subclasses choose where input comes from by implementing
 * makeControlModule.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.drive;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTControllerInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTDriveTrainInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTSubsystemInitializationException;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.subsystems.BTISubSystem;
import org.firstinspires.ftc.teamcode.libs.subsystems.control.BTControlModule;

public abstract class BTDriveSubSystem implements BTISubSystem {

  protected BTControlModule controller;
  protected BTDriveTrain drivetrain;

  /**
   * Because initialize runs inside this constructor, makeControlModule is called before the
   * subclass's own field initializers and constructor body have run.
   */
  public BTDriveSubSystem() throws BTSubsystemInitializationException {
    initialize();
  }

  protected abstract BTControlModule makeControlModule() throws BTControllerInitializationException;
  @Override
  public void initialize() throws BTSubsystemInitializationException {
    try {
      drivetrain = new BTDriveTrain();
    } catch (BTDriveTrainInitializationException e) {
      throw new BTSubsystemInitializationException(
          "Drive subsystem: Failed to instantiate drivetrain.", e);
    }

    // The drivetrain is built first, so if it fails no control module is ever created.
    try {
      controller = makeControlModule();
    } catch (BTControllerInitializationException e) {
      // Unlike the drivetrain failure above, the caught exception is passed only as text in the
      // message, not as a cause.
      throw new BTSubsystemInitializationException(
          "Drive subsystem: failed to initialize control module" + e);
    }
  }

  @Override
  public void start() {
    // no pre-loop startups to run
  }

  @Override
  public void loop() {

    // read hardware control
    BTVector[] controlReadings = controller.readControlSignals();
    // Relies on readControlSignals putting the drive vector first and the rotation vector second.
    BTVector g1MovementVector = controlReadings[0];
    BTVector g1RotationVector = controlReadings[1];

    // Move!
    drivetrain.move(g1MovementVector, g1RotationVector);
  }

  @Override
  public void stop() {
    drivetrain.stop();
  }
}
