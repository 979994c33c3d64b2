// Stand-in of the FTC SDK (a host that is not rebuilt here): only the members this project calls.
package com.qualcomm.robotcore.hardware;

/**
 * A servo that keeps the position it is given.
 */
public class Servo {
    public enum Direction { FORWARD, REVERSE }

    private double position = 0.0;
    private Direction direction = Direction.FORWARD;

    public void setPosition(double position) {
        this.position = position;
    }

    public double getPosition() {
        return position;
    }

    public void setDirection(Direction direction) {
        this.direction = direction;
    }

    public Direction getDirection() {
        return direction;
    }
}
