package org.firstinspires.ftc.teamcode.libs.math;

/**
 * A location. Note: Not an Euclidean vector.
 */
public class BTLocation {
    // Start private variables.
    private double x;
    private double y;
    // End private variables.

    /**
     * Constructor that sets starting coordinates to (0,0).
     */
    public BTLocation() {
        initialize(0,0);
    }

    /**
     * Constructor that sets custom starting coordinates.
     */
    public BTLocation(double x, double y) {
        initialize(x, y);
    }

    /**
     * Constructor that sets custom coordinates based off a vector.
     * @param v Vector.
     */
    public BTLocation(BTVector v) {
        initialize(v.getX(), v.getY());
    }

    /**
     * Sets class variables.
     * @param x X coordinate.
     * @param y Y coordinate.
     */
    private void initialize(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Gets the X coordinate.
     * @return X coordinate.
     */
    public double getX() {
        return x;
    }

    /**
     * Gets the Y coordinate.
     * @return Y coordinate.
     */
    public double getY() {
        return y;
    }

    /**
     * Sets the X coordinate.
     * @param x X coordinate.
     */
    public void setX(double x) {
        this.x = x;
    }

    /**
     * Sets the Y coordinate.
     * @param y Y coordinate.
     */
    public void setY(double y) {
        this.y = y;
    }

    /**
     * Adds two coordinates together. Note, it is not Euclidian vector addition.
     * @param x Second location.
     * @return Sum of locations.
     */
    public BTLocation add(BTLocation x) {
        // Adds component by component and returns a new location, leaving both operands unchanged.
        // For example, (1,2) plus (3,-1) gives (4,1).
        double newX = getX() + x.getX();
        double newY = getY() + x.getY();

        return new BTLocation(newX, newY);
    }

    /**
     * Substracts two coords from each other. Yep, not Euclidean.
     * @param x Second location.
     * @return Substracted location.
     */
    public BTLocation substract(BTLocation x) {
        // Gives this minus x, component by component, as a new location. For example, (5,5) minus
        // (2,1) gives (3,4).
        double newX = getX() - x.getX();
        double newY = getY() - x.getY();

        return new BTLocation(newX, newY);
    }

    /**
     * Checks if a location is within a distance of another location.
     * @param l Other location.
     * @param distance Distance that the other location must be within to be detected.
     * @return Boolean value indicating whether location is within distance of other location.
     */
    public boolean isWithinDistanceOf(BTLocation l, double distance) {
        // Convert to vectors so we can compare their magnitudes.
        BTVector us = new BTVector(this);
        BTVector them = new BTVector(l);

        // Use Euclidean vector substraction to compute difference between the two
        BTVector diff = us.substract(them);

        // Check if distance is within the proximity defined by us.
        double diffMagnitude = diff.getMagnitude();
        // The boundary is inclusive, so (0,0) and (3,4) with distance 5 count as within. A
        // negative distance is never met.
        return diffMagnitude <= distance;
    }

    /**
     * Returns string representation of location.
     * @return String representation of location.
     */
    @Override
    public String toString() { return toString("%.1f"); }

    /**
     * Returns string representation of location, but with a format specified by the
     * first param based off what String.format accepts.
     * @return String representation of location.
     */
    public String toString(String format) {
        // The format must take one double. It uses the default locale, so the decimal separator
        // can vary. With "%.1f", (1.26, 2) prints as "(1.3,2.0)".
        String x = String.format(format, getX());
        String y = String.format(format, getY());

        return "(" + x + "," + y + ")";
    }

    /**
     * The parameter is typed BTLocation, so this overloads Object.equals rather than overriding
     * it. Calls typed as Object compare identity. Coordinates are compared with exact ==, so NaN
     * never matches.
     */
    public boolean equals(BTLocation l) {
        return this.getX() == l.getX() && this.getY() == l.getY();
    }

}
