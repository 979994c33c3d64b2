/*
 * Stands in for a servo with no hardware: each setter stores its argument and each getter returns
 * the last value stored.
 */
package org.firstinspires.ftc.teamcode.libs.sdk_interface.hardware;

/**
 * In-memory servo for tests. Setters store values and getters return them.
 */
public class BTServoStub implements BTIServo {

    /**
     * Starts at 0.0; any value is kept as given, not clamped and not flipped by direction.
     */
    private double position = 0.0;
    private BTIServo.Direction direction = BTIServo.Direction.FORWARD;

    @Override
    public void setPosition(double position) {

        this.position = position;
    }

    @Override
    public double getPosition() {

        return this.position;
    }

    @Override
    public void setDirection(BTIServo.Direction direction) {

        this.direction = direction;
    }

    @Override
    public BTIServo.Direction getDirection() {

        return this.direction;
    }
}
