package org.firstinspires.ftc.teamcode.teleop;

/**
 * Imported by the op modes that 001_RobotProcessor generates.
 */
public class CrossCommunicator {
}
