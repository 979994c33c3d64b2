package org.firstinspires.ftc.teamcode.libs.subsystems.location;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTHardwareNotFoundException;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIDcMotor;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware.BTIOdometer;

public class BTOdometer implements BTIOdometer {
  private double inchesPerTick;
  private BTIDcMotor odometer;
  private double lastDistance; // distance read by the previous getIncrementalDistance call

  public BTOdometer() throws BTHardwareNotFoundException {
    // By default reads the encoder on the dtFL port, the same port the drivetrain uses for its
    // front-left motor.
    initialize("dtFL");
  }

  public BTOdometer(String name) throws BTHardwareNotFoundException {
    initialize(name);
  }

  private void initialize(String name) throws BTHardwareNotFoundException {
    // The encoder is looked up first, so a missing port throws before inchesPerTick is computed.
    initializeEncoder(name);
    initializeInchesPerTickGoBildaOdometryPod();
    lastDistance = getDistance();
  }

  /**
   * Initialize encoder object for encoder.
   *
   * @param name of encoder port name from hardware factory.
   * @throws BTHardwareNotFoundException
   */
  private void initializeEncoder(String name) throws BTHardwareNotFoundException {
    BTHardwareFactory factory = BTHardwareFactory.getInstance();
    odometer = factory.getMotor(name);
  }

  /**
   * This method is used because the distance traveled is based on the distance traveled per
   * encoding tick. This data is based on static reality-based values provided by GoBilda.
   */
  private void initializeInchesPerTickGoBildaOdometryPod() {
    // GoBilda encTicks conversions constants
    double encoderTicksPerRevolution = 2000;
    double revolutionsPerTick = 1 / encoderTicksPerRevolution;
    double odometryWheelDiameterInches = 1.872;
    double inchesPerRevolution = Math.PI * odometryWheelDiameterInches;

    // Inches per tick value to convert to distance easily
    double inPerTick = inchesPerRevolution * revolutionsPerTick;
    this.inchesPerTick = inPerTick;
  }

  /**
   * Get distance using GoBilda Odometry Pod as readings depend on GoBilda Odometry Pod's model/pins.
   *
   * @return distance traveled using distance/ticks constant
   */
  @Override
  public double getDistance() {
    // Convert encoder ticks to inches
    int totalTicks = this.odometer.getCurrentPosition();
    // Ticks count from the last reset, so this is the signed distance since then.
    return totalTicks * this.inchesPerTick;
  }

  /**
   * Distance traveled since the previous call (since construction for the first call).
   *
   * @return distance in inches
   */
  public double getIncrementalDistance() {
    double distance = getDistance();
    double increment = distance - lastDistance;
    lastDistance = distance;
    return increment;
  }

  /** Resets the encoder to zero, then puts the motor back in the run mode it had */
  @Override
  public void reset() {
    // The port may drive a wheel, so the motor must not stay in STOP_AND_RESET_ENCODER.
    BTIDcMotor.RunMode mode = odometer.getMode();
    odometer.setMode(BTIDcMotor.RunMode.STOP_AND_RESET_ENCODER);
    odometer.setMode(mode);
    lastDistance = 0;
  }

  /**
   * Get speed using GoBilda Odometry Pod as readings depend on GoBilda Odometry Pod's model/pins.
   *
   * @return (converted) Speed of the robot based on encoding and conversion ratio.
   */
  @Override
  public double getSpeed() {
    double encoderSpeedTicksPerSecond = this.odometer.getVelocity();
    // The same tick-to-inch factor applies, giving inches per second from ticks per second.
    return encoderSpeedTicksPerSecond * this.inchesPerTick;
  }
}
