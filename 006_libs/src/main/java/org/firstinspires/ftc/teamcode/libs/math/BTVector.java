package org.firstinspires.ftc.teamcode.libs.math;

/**
 * A Euclidean vector with x and y coordinates.
 */
public class BTVector {
    private double x;
    private double y;

    /**
     * Instantiates BTVector with x and y values of 0.
     */
    public BTVector() {
        x = 0;
        y = 0;
    }

    /**
     * Instantiates BTVector with custom x and y values.
     * @param x X value.
     * @param y Y value.
     */
    public BTVector(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Instantiates BTVector with custom x and y values from BTLocation.
     * @param l Location.
     */
    public BTVector(BTLocation l) {
        x = l.getX();
        y = l.getY();
    }

    /**
     * Gets X coordinate.
     * @return X coordinate.
     */
    public double getX() {
        return x;
    }

    /**
     * Gets Y coordinate.
     * @return Y coordinate.
     */
    public double getY() {
        return y;
    }

    /**
     * Returns BTLocation representation of vector.
     * @return BTLocation.
     */
    public BTLocation getLocation() {
        return new BTLocation(getX(), getY());
    }

    /**
     * Gets the magnitude (length) of the vector.
     * @return Magnitude of vector.
     */
    public double getMagnitude() {
        double a_squared = Math.pow(x, 2);
        double b_squared = Math.pow(y, 2);

        return Math.sqrt(a_squared + b_squared);
    }

    /**
     * Multiplies vector values by a scale number. It scales, but only linearly.
     * @param factor Scale factor
     * @return Scaled vector.
     */
    public BTVector scale(double factor) {
        return this.multiply(factor);
    }

    /**
     * Scales the vector to a specified magnitude.
     * @param newMagnitude Magnitude wanted.
     * @return Scaled vector.
     */
    public BTVector scaleToMagnitude(double newMagnitude) {
        // Get magnitude of this vector
        double currentMagnitude = getMagnitude();

        // Prevent zero (divide by zero error)
        if (currentMagnitude == 0) {
            // A zero vector has no direction, so it stays zero whatever magnitude is asked for.
            // Otherwise (3,4) scaled to 10 uses factor 2 and gives (6,8). A negative magnitude
            // reverses the direction.
            return new BTVector(0, 0);
        }

        // Determine scale factor needed to get to the wanted magnitude
        double scaleFactor = newMagnitude / currentMagnitude;

        // Scale this vector to the wanted magnitude
        return scale(scaleFactor);
    }

    /**
     * Adds two vectors together.
     * @param v Other vector.
     * @return Sum of both vectors.
     */
    public BTVector add(BTVector v) {
        double new_x = x + v.getX();
        double new_y = y + v.getY();

        return new BTVector(new_x, new_y);
    }

    /**
     * Substracts other vector from this vector by adding its negation.
     * @param v Other vector.
     * @return Substracted vector.
     */
    public BTVector substract(BTVector v) {
        // Subtraction is done by negating v and adding. For example, (5,3) minus (2,1) gives
        // (3,2).
        BTVector minus_v = v.multiply(-1);

        return this.add(minus_v);
    }

    /**
     * Multiplies this vector by a factor.
     * @param multiplier Factor.
     * @return Multiplied vector.
     */
    public BTVector multiply(double multiplier) {
        double new_x = x * multiplier;
        double new_y = y * multiplier;

        return new BTVector(new_x, new_y);
    }

    /**
     * Divides vector values by a divisor.
     * @param divisor Divisor.
     * @return Divided vector.
     */
    public BTVector divide(double divisor) {
        // No check for zero here: dividing by 0 gives an infinite multiplier, so components become
        // ±Infinity, or NaN where they are 0.
        double multiplier = 1 / divisor;
        return this.multiply(multiplier);
    }

    /**
     * Returns the angle of the vector from the positive X axis
     * @return Angle of vector. 0 to 360, 0 being parrallel to the positive X axis (east).
     */
    public double getAngle() {
        // Get angle of vector from the positive X axis
        double cosTheta = getX() / getMagnitude();
        // acos only yields 0 to 180 degrees, so the sign of y picks the half-plane below. A zero
        // vector gives 0/0 = NaN, and the angle is NaN.
        double angleRadians = Math.acos(cosTheta);
        double angleDegrees = Math.toDegrees(angleRadians);

        // Adjust angle to cartesian plane coords (360 degrees around)
        if (getY() < 0) {
            // Mirrors downward vectors into the lower half, e.g. (0,-1): acos gives 90, so the
            // result is 270. Results fall in [0, 360).
            angleDegrees = 360 - angleDegrees;
        }

        return angleDegrees;
    }

    /**
     * Adds angle to this vector.
     * @param angle Angle to add in degrees.
     * @return New vector with new angle.
     */
    public BTVector addAngle(double angle) {
        // Get angle of vector from the positive X axis
        double newAngle = (getAngle() + angle) % 360;

        // Create new vector with new angle
        double angleInRadians = Math.toRadians(newAngle);
        // Keeps the length and only rotates. Java's % keeps the sign, so 10 plus -30 gives -20,
        // which sin and cos accept. (1,0) rotated 90 gives about (0,1), with x a tiny rounding
        // residue rather than 0. A zero vector yields NaN components.
        double magnitude = getMagnitude(); // Use old magnitude
        double newY = magnitude * Math.sin(angleInRadians);
        double newX = magnitude * Math.cos(angleInRadians);

        // Return new vector with old magnitude and new angle
        return new BTVector(newX, newY);
    }

    public double slope() {
        // No check for zero x: a vertical vector gives ±Infinity, and the zero vector gives NaN.
        return getY() / getX();
    }

    /**
     * Returns string representation of vector.
     * @return String representation of vector.
     */
    @Override
    public String toString() {
        // Reuses BTLocation's one-decimal format so vectors and locations print alike.
        return new BTLocation(this).toString();
    }
}
