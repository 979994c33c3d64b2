package org.firstinspires.ftc.teamcode.libs.math;

/**
 * Represents a 2-dimensional vector with coordinates (x, y) and optional angle (theta).
 */
public class BTVector {
    /**
     * The x-coordinate of the vector.
     */
    private double x;

    /**
     * The y-coordinate of the vector.
     */
    private double y;

    /**
     * The angle (theta) of the vector in degrees.
     */
    private double theta;

    /**
     * Constructs a new BTVector with coordinates (0.0, 0.0) and an angle of 0.0 degrees.
     */
    public BTVector() {
        x = 0.0;
        y = 0.0;
        theta = 0.0;
    }

    /**
     * Constructs a new BTVector with the specified coordinates (x, y) and an angle of 0.0 degrees.
     *
     * @param x The x-coordinate of the vector.
     * @param y The y-coordinate of the vector.
     */
    public BTVector(double x, double y) {
        this.x = x;
        this.y = y;
        // This constructor sets theta to 0 directly; the three-argument constructor normalizes
        // through BTAngle.
        theta = 0.0;
    }

    /**
     * Constructs a new BTVector with the specified coordinates (x, y) and angle (theta).
     *
     * @param x     The x-coordinate of the vector.
     * @param y     The y-coordinate of the vector.
     * @param theta The angle (theta) of the vector in degrees.
     */
    public BTVector(double x, double y, double theta) {
        this.x = x;
        this.y = y;
        // theta is normalized to [0, 360), so -20 is stored as 340.
        this.theta = new BTAngle(theta).getDegrees();
    }

    /**
     * Constructs a new BTVector from a BTLocation object.
     *
     * @param l The BTLocation from which to create the vector.
     */
    public BTVector(BTLocation l) {
        this.x = l.getX();
        this.y = l.getY();
        // A location's orientation is already normalized by BTLocation.setOrient.
        this.theta = l.getOrient();
    }

    /**
     * Gets the x-coordinate of the vector.
     *
     * @return The x-coordinate.
     */
    public double getX() {
        return x;
    }

    /**
     * Gets the y-coordinate of the vector.
     *
     * @return The y-coordinate.
     */
    public double getY() {
        return y;
    }

    /**
     * Gets the angle (theta) of the vector in degrees.
     *
     * @return The angle (theta) in degrees.
     */
    public double getOrient() {
        return theta;
    }

    /**
     * Converts this BTVector to a BTLocation.
     *
     * @return A BTLocation representing this BTVector.
     */
    public BTLocation getLocation() {
        return new BTLocation(getX(), getY(), getOrient());
    }

    /**
     * Calculates the magnitude (length) of the vector.
     *
     * @return The magnitude of the vector.
     */
    public double getMagnitude() {
        // Magnitude uses only x and y; theta plays no part.
        double a_squared = Math.pow(x, 2);
        double b_squared = Math.pow(y, 2);
        return Math.sqrt(a_squared + b_squared);
    }

    /**
     * Scales the vector by a specified factor and returns the scaled vector as a new BTVector.
     *
     * @param factor The scale factor.
     * @return A new BTVector representing the scaled vector.
     */
    public BTVector scale(double factor) {
        return multiply(factor);
    }

    /**
     * Scales the vector to achieve a new magnitude while keeping its direction the same.
     *
     * @param newMagnitude The desired new magnitude.
     * @return A new BTVector with the scaled magnitude.
     */
    public BTVector scaleToMagnitude(double newMagnitude) {
        double currentMagnitude = getMagnitude();
        // A zero-length vector returns (0, 0) with theta 0 whatever newMagnitude is, and any
        // orientation is dropped.
        if (currentMagnitude == 0) return new BTVector(0.0, 0.0); // cannot scale a vector with 0 magnitude
        double scaleFactor = newMagnitude / currentMagnitude;
        // scale() also multiplies theta. (3, 4, 10°) scaled to magnitude 10 uses factor 2 and
        // gives (6, 8, 20°). A negative newMagnitude reverses the direction.
        return scale(scaleFactor);
    }

    /**
     * Adds another BTVector to this vector and returns the result as a new BTVector.
     *
     * @param v The BTVector to add.
     * @return A new BTVector representing the sum of the two vectors.
     */
    public BTVector add(BTVector v) {
        double new_x = x + v.getX();
        double new_y = y + v.getY();
        // The summed theta is normalized by the three-argument constructor.
        double new_t = getOrient() + v.getOrient();
        return new BTVector(new_x, new_y, new_t);
    }

    /**
     * Subtracts another BTVector from this vector and returns the result as a new BTVector.
     *
     * @param v The BTVector to subtract.
     * @return A new BTVector representing the difference of the two vectors.
     */
    public BTVector substract(BTVector v) {
        // multiply(-1) turns theta into its normalized negative, so adding it subtracts modulo
        // 360. A theta of 10 minus 20 gives 10 + 340, stored as 350.
        BTVector minus_v = v.multiply(-1);
        return this.add(minus_v);
    }

    /**
     * Multiplies this vector by a scalar multiplier and returns the result as a new BTVector.
     *
     * @param multiplier The scalar multiplier.
     * @return A new BTVector representing the product of the vector and the scalar.
     */
    public BTVector multiply(double multiplier) {
        double new_x = x * multiplier;
        double new_y = y * multiplier;
        // theta is scaled together with x and y, then normalized, so 270 × 2 is stored as 180.
        double new_t = theta * multiplier;
        return new BTVector(new_x, new_y, new_t);
    }

    /**
     * Divides this vector by a scalar divisor and returns the result as a new BTVector.
     *
     * @param divisor The scalar divisor.
     * @return A new BTVector representing the quotient of the vector and the scalar.
     */
    public BTVector divide(double divisor) {
        // A divisor of 0 gives an infinite multiplier. Non-zero components become infinite, zero
        // components become NaN, and theta becomes NaN.
        double multiplier = 1 / divisor;
        return multiply(multiplier);
    }

    /**
     * Gets the angle (theta) of the vector as a new BTAngle.
     *
     * @return A new BTAngle representing the angle (theta) of the vector.
     */
    public BTAngle getOrientation() {
        return new BTAngle(theta);
    }

    /**
     * Gets the angle of the vector relative to the origin (0, 0) as a new BTAngle.
     *
     * @return A new BTAngle representing the angle of the vector relative to the origin.
     */
    public BTAngle getAngleVsOrigin() {
        double magnitude = getMagnitude();
        // A zero vector gives 0/0 = NaN here, and the returned angle is NaN.
        double cosTheta = getX() / magnitude;
        // acos only covers [0, 180] degrees, so the sign of y decides the half below.
        double angleRadians = Math.acos(cosTheta);
        double angleDegrees = Math.toDegrees(angleRadians);
        // Reflects into the lower half, so (0, -1) gives 360 - 90 = 270.
        if (getY() < 0.0) angleDegrees = 360 - angleDegrees;    // Y is negative, adjust the angle.
        return new BTAngle(angleDegrees);
    }

    /**
     * Calculates the slope of the vector.
     *
     * @return The slope of the vector.
     */
    public double slope() {
        // x = 0 gives an infinite slope, or NaN for the zero vector.
        return getY() / getX();
    }

    /**
     * Private helper method that rounds a double value to the given number of decimal places.
     *
     * @param n   the specified double
     * @param dps the specified decimal places
     * @return rounded value
     */
    private double round(double n, int dps) {
        double x = Math.pow(10, dps);
        // Example: n = 1.234567 with dps = 5 gives round(123456.7) = 123457, divided back to
        // 1.23457.
        double y = Math.round(n * x) / x;
        return y;
    }

    /**
     * Rotates the vector by a specified angle and returns the rotated vector as a new BTVector.
     *
     * @param angle The rotation angle.
     * @return A new BTVector representing the rotated vector.
     */
    public BTVector rotate(BTAngle angle) {
        // Counter-clockwise rotation by the angle's radians. With the rounding below, rotating (1,
        // 0) by 90° gives exactly (0, 1) instead of a residue near 6e-17 in x.
        double theta = angle.getRadians();
        double x = getX();
        double y = getY();

        // results are rounded to 5 decimal places
        double xPrime = round((x * Math.cos(theta)) - (y * Math.sin(theta)), 5);
        double yPrime = round((x * Math.sin(theta)) + (y * Math.cos(theta)), 5);

        // Only x and y rotate; the orientation is carried over unchanged.
        return new BTVector(xPrime, yPrime, getOrient());
    }

    /**
     * Checks if the vector is a zero vector (all components are zero).
     *
     * @return True if the vector is a zero vector, false otherwise.
     */
    public boolean isZero() {
        boolean isX = getX() == 0.0;
        boolean isY = getY() == 0.0;
        // Orientation counts here, unlike in getMagnitude, so (0, 0, 90°) is not zero.
        boolean isT = getOrient() == 0.0;
        return isX && isY && isT;
    }

    /**
     * Returns a string representation of the vector in the format "( x , y @ theta° )".
     *
     * @return A string representing the vector.
     */
    @Override
    public String toString() {
        // Formatting goes through BTLocation, which normalizes the orientation again before
        // printing.
        return new BTLocation(this).toString();
    }

    /**
     * Converts this BTVector to a BTLocation.
     *
     * @return A BTLocation representing this BTVector.
     */
    public BTLocation toLocation() {
        return new BTLocation(this);
    }

    /**
     * Converts this BTVector to a BTLine.
     *
     * @return A BTLine representing this BTVector.
     */
    public BTLine toLine() {
        // The line runs from the origin to (x, y). When x is 0, dx is 0 in BTLine and the slope is
        // not finite.
        BTLocation origin = new BTLocation(0, 0);
        BTLocation point = new BTLocation(x, y);
        return new BTLine(origin, point);
    }

    /**
     * Checks whether the provided Other BTVector, is *exactly* the same as this BTVector
     *
     * @param other The BTVector to compare against
     * @return True if the provided BTVector is *identical* to this BTVector
     */
    public boolean isEqual(BTVector other) {
        if (other == null) return false;
        // Exact comparison of all three fields, theta included. A null argument returns false.
        return x == other.x && y == other.y && theta == other.theta;
    }
}
