/*
 * Combines a forward (y), sideways (x) and turn (rotation x) component into powers for four wheel
 * motors. The motors are looked up by name from the hardware factory at construction. move stores
 * both vectors and then sets all four powers in one pass, and stop sends zero vectors through the
 * same path.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.drive;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTDriveTrainInitializationException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.math.BTVector;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIDcMotor;

public class BTDriveTrain {

  private BTVector movement;
  private BTVector rotation;
  private BTIDcMotor dtFR;
  private BTIDcMotor dtFL;
  private BTIDcMotor dtBR;
  private BTIDcMotor dtBL;

  public BTDriveTrain() throws BTDriveTrainInitializationException {
    initializeVectors();

    // Initialize all four motors
    try {
      initializeMotors();
    } catch (BTHardwareNotFoundException e) {
      // Both hardware lookup failures and any other exception are wrapped, so callers only ever
      // see the drivetrain initialization exception.
      throw new BTDriveTrainInitializationException(
          "Failed to instantiate drivetrain motors.", e);
    } catch (Exception e) {
      throw new BTDriveTrainInitializationException("Unknown error during intialization of drive train motors.", e);
    }
  }

  private void initializeMotors() throws BTHardwareNotFoundException {
    BTHardwareFactory factory = BTHardwareFactory.getInstance();

    dtFR = factory.getMotor("dtFR");
    dtFL = factory.getMotor("dtFL");
    dtBR = factory.getMotor("dtBR");
    dtBL = factory.getMotor("dtBL");
  }

  private void initializeVectors() {
    // Establish Movement/Rotation Vector
    BTVector zeroMovement = new BTVector();
    BTVector zeroRotation = new BTVector();

    // set movement and rotation to 0
    setMovement(zeroMovement);
    setRotation(zeroRotation);
  }

  public void stop() {
    BTVector zeroMovement = new BTVector();
    BTVector zeroRotation = new BTVector();
    move(zeroMovement, zeroRotation);
  }

  private void setMovement(BTVector v) {
    this.movement = v;
  }

  private void setRotation(BTVector r) {
    // Only the x component of a rotation vector is kept; its y is dropped before it is stored.
    BTVector cleanR = new BTVector(r.getX(), 0);
    this.rotation = cleanR;
  }

  public void move(BTVector movement, BTVector rotation) {
    setMovement(movement);
    setRotation(rotation);

    // Calculate necessary parts for motor powers
    double y = this.movement.getY();
    double x = this.movement.getX() * 1.1;
    double rx = this.rotation.getX();

    // Denominator is the sum of the absolute inputs or 1
    double denominator = Math.max(Math.abs(y) + Math.abs(x) + Math.abs(rx), 1);
    double frontLeftPower = (y + x + rx) / denominator;
    double backLeftPower = (y - x + rx) / denominator;
    double frontRightPower = (y - x - rx) / denominator;
    double backRightPower = (y + x - rx) / denominator;

    // Implement calculated powers differently for each wheel
    dtFL.setPower(frontLeftPower);
    dtBL.setPower(backLeftPower);
    dtFR.setPower(frontRightPower);
    dtBR.setPower(backRightPower);
  }
}
