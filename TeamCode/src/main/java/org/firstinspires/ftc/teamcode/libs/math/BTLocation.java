package org.firstinspires.ftc.teamcode.libs.math;

/**
 * Represents a location in a 2D coordinate system with optional orientation.
 */
public class BTLocation {

    /**
     * The x-coordinate of the location.
     */
    private double x = 0;

    /**
     * The y-coordinate of the location.
     */
    private double y = 0;

    /**
     * The orientation/angle of the location in degrees.
     */
    private double theta = 0;

    /**
     * Constructs a new BTLocation with coordinates (0.0, 0.0) and an orientation of 0.0 degrees.
     */
    public BTLocation() {
        // initialize() resets theta to 0, so setOrient must always come after it or the
        // orientation is lost.
        initialize(0.0, 0.0);
        setOrient(0.0);
    }

    /**
     * Constructs a new BTLocation with the specified coordinates (x, y) and an orientation of 0.0 degrees.
     *
     * @param x The x-coordinate of the location.
     * @param y The y-coordinate of the location.
     */
    public BTLocation(double x, double y) {
        // Same order as the other constructors: coordinates first, then orientation.
        initialize(x, y);
        setOrient(0.0);
    }

    /**
     * Constructs a new BTLocation with the specified coordinates (x, y) and orientation (theta).
     *
     * @param x     The x-coordinate of the location.
     * @param y     The y-coordinate of the location.
     * @param theta The orientation of the location in degrees.
     */
    public BTLocation(double x, double y, double theta) {
        // theta is normalized by setOrient, so -90 is stored as 270.
        initialize(x, y);
        setOrient(theta);
    }

    /**
     * Constructs a new BTLocation from a BTVector with its coordinates (x, y) and orientation.
     *
     * @param v The BTVector from which to create the location.
     */
    public BTLocation(BTVector v) {
        // The vector's orientation passes through setOrient and is normalized to [0, 360) again.
        initialize(v.getX(), v.getY());
        setOrient(v.getOrient());
    }

    /**
     * Constructs a new BTLocation from a BTVector with coordinates (x, y) and the orientation from a BTAngle.
     *
     * @param v The BTVector from which to create the location.
     * @param t The BTAngle representing the orientation of the location.
     */
    public BTLocation(BTVector v, BTAngle t) {
        initialize(v.getX(), v.getY());
        setOrient(t.getDegrees());
    }

    /**
     * Initializes the location with the specified coordinates (x, y) and sets the orientation (theta) to 0.0 degrees.
     *
     * @param x The x-coordinate of the location.
     * @param y The y-coordinate of the location.
     */
    private void initialize(double x, double y) {
        this.x = x;
        this.y = y;
        this.theta = 0.0;
    }

    /**
     * Gets the x-coordinate of the location.
     *
     * @return The x-coordinate.
     */
    public double getX() {
        return x;
    }

    /**
     * Gets the y-coordinate of the location.
     *
     * @return The y-coordinate.
     */
    public double getY() {
        return y;
    }

    /**
     * Gets the orientation/angle of the location in degrees.
     *
     * @return The orientation in degrees.
     */
    public double getOrient() {
        return theta;
    }

    /**
     * Sets the x-coordinate of the location.
     *
     * @param x The new x-coordinate.
     */
    public void setX(double x) {
        this.x = x;
    }

    /**
     * Sets the y-coordinate of the location.
     *
     * @param y The new y-coordinate.
     */
    public void setY(double y) {
        this.y = y;
    }

    /**
     * Sets the orientation/angle of the location in degrees.
     *
     * @param theta The new orientation in degrees.
     */
    public void setOrient(double theta) {
        // Routed through BTAngle so the stored orientation is always in [0, 360) degrees.
        this.theta = new BTAngle(theta).getDegrees();
    }

    /**
     * Adds another BTLocation to this location and returns the result as a new BTLocation.
     *
     * @param x The BTLocation to add.
     * @return A new BTLocation representing the sum of the two locations.
     */
    public BTLocation add(BTLocation x) {
        double newX = getX() + x.getX();
        double newY = getY() + x.getY();
        // The summed orientation is normalized by the constructor, so 350 + 20 is stored as 10.
        double newT = getOrient() + x.getOrient();
        return new BTLocation(newX, newY, newT);
    }

    /**
     * Subtracts another BTLocation from this location and returns the result as a new BTLocation.
     *
     * @param x The BTLocation to subtract.
     * @return A new BTLocation representing the difference of the two locations.
     */
    public BTLocation substract(BTLocation x) {
        double newX = getX() - x.getX();
        double newY = getY() - x.getY();
        // The orientation difference is normalized the same way, so 10 - 20 is stored as 350.
        double newT = getOrient() - x.getOrient();
        return new BTLocation(newX, newY, newT);
    }

    /**
     * Checks if this location is within a certain distance of another BTLocation.
     *
     * @param l        The other BTLocation.
     * @param distance The maximum allowable distance.
     * @return True if this location is within the distance of the other location, false otherwise.
     */
    public boolean isWithinDistanceOf(BTLocation l, double distance) {
        // Distance uses only x and y, since BTVector.getMagnitude ignores orientation. (0, 0) and
        // (3, 4) are 5 apart.
        BTVector us = new BTVector(this);
        BTVector them = new BTVector(l);
        BTVector diff = us.substract(them);
        double diffMagnitude = diff.getMagnitude();
        return diffMagnitude <= distance;
    }

    /**
     * Checks if this location's orientation is within a certain error margin of a given BTAngle.
     *
     * @param l        The BTAngle to compare with.
     * @param distance The maximum allowable error margin in degrees.
     * @return True if this location's orientation is within the error margin of the given BTAngle, false otherwise.
     */
    public boolean isWithinAngleOf(BTAngle l, double distance) {
        // Compares with wraparound, so orientations of 355 and 5 are 10 degrees apart.
        BTAngle us = new BTAngle(getOrient());
        return us.isWithinErrorOf(l, distance);
    }

    /**
     * Returns a string representation of the location in the format "( x , y @ theta° )".
     *
     * @return A string representing the location.
     */
    @Override
    public String toString() {
        // Width 6 with 2 decimals pads short values, so 3.5 prints as "  3.50".
        return toString("%6.2f");
    }

    /**
     * Returns a string representation of the location using the specified format for coordinates and theta.
     *
     * @param format The format string for formatting coordinates and theta.
     * @return A string representing the location using the specified format.
     */
    public String toString(String format) {
        String x = String.format(format, getX());
        String y = String.format(format, getY());
        String theta = String.format(format, getOrient());
        return String.format("( %s , %s @ %s\u00b0 )", x, y, theta);
    }

    /**
     * Checks if this BTLocation is equal to another BTLocation.
     *
     * @param l The other BTLocation.
     * @return True if the two locations are equal, false otherwise.
     */
    public boolean equals(BTLocation l) {
        // Only x and y are compared, with exact equality; orientation is ignored. This overloads
        // Object.equals rather than overriding it.
        return getX() == l.getX() && getY() == l.getY();
    }

    /**
     * Converts this BTLocation to a BTVector.
     *
     * @return A BTVector representing this BTLocation.
     */
    public BTVector toVector() {
        // Same as new BTVector(this): x, y and orientation are copied into a new object.
        return new BTVector(this);
    }

}
