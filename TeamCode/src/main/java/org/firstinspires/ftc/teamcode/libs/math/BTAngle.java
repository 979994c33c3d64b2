package org.firstinspires.ftc.teamcode.libs.math;

/**
 * An angle class that simplifies working with degrees and radians.
 */
public class BTAngle {

    /**
     * The angle measurement in radians.
     */
    private double angleInRadians;

    /**
     * The maximum number of radians allowed (equivalent to 2 * PI).
     */
    private static double maxRadians = 2 * Math.PI;

    /**
     * Constructs a new BTAngle with an angle of 0 degrees.
     */
    public BTAngle() {
        // A fresh angle is stored as 0 radians, already inside the normalized range.
        setAngleInDegrees(0);
    }

    /**
     * Constructs a new BTAngle with the specified angle in degrees.
     *
     * @param angleInDegrees The angle in degrees.
     */
    public BTAngle(double angleInDegrees) {
        setAngleInDegrees(angleInDegrees);
    }

    /**
     * Gets the angle in radians.
     *
     * @return The angle in radians.
     */
    public double getRadians() {
        return angleInRadians;
    }

    /**
     * Gets the angle in degrees.
     *
     * @return The angle in degrees.
     */
    public double getDegrees() {
        return Math.toDegrees(angleInRadians);
    }

    /**
     * Converts the angle to a ratio of the maximum allowed radians (2 * PI).
     *
     * @return The angle as a ratio between 0 and 1.
     */
    public double asRatio() {
        // The stored value is kept in [0, 2π), so the ratio falls in [0, 1); for example, 90°
        // gives 0.25.
        return angleInRadians / maxRadians;
    }

    /**
     * Sets the angle in degrees and converts it to radians internally.
     *
     * @param angle The angle in degrees.
     */
    public void setAngleInDegrees(double angle) {
        setAngleInRadians(Math.toRadians(angle));
    }

    /**
     * Sets the angle in radians and normalizes it to be within the range [0, 2 * PI).
     *
     * @param angle The angle in radians.
     */
    public void setAngleInRadians(double angle) {
        // Java's % keeps the sign of the dividend. 450° (7.85 rad) becomes 90°, but -90° stays
        // negative here and is fixed on the next line.
        angle = (angle % maxRadians);
        // A negative remainder is shifted up by one full turn, so -π/2 becomes 3π/2. The stored
        // value is always in [0, 2π).
        if (angle < 0) angle = maxRadians + angle;
        angleInRadians = angle;
    }

    /**
     * Adds another BTAngle to this angle and returns the result as a new BTAngle.
     *
     * @param x The BTAngle to add.
     * @return A new BTAngle representing the sum of the two angles.
     */
    public BTAngle add(BTAngle x) {
        // The constructor normalizes the sum, so 350° + 20° yields 10°.
        double newAngle = getDegrees() + x.getDegrees();
        return new BTAngle(newAngle);
    }

    /**
     * Subtracts another BTAngle from this angle and returns the result as a new BTAngle.
     *
     * @param x The BTAngle to subtract.
     * @return A new BTAngle representing the difference of the two angles.
     */
    public BTAngle substract(BTAngle x) {
        // The constructor normalizes the difference, so 10° - 20° yields 350°.
        double newAngle = getDegrees() - x.getDegrees();
        return new BTAngle(newAngle);
    }

    /**
     * Multiplies this angle by a scalar value and returns the result as a new BTAngle.
     *
     * @param x The scalar value to multiply by.
     * @return A new BTAngle representing the product of the angle and the scalar.
     */
    public BTAngle multiply(double x) {
        // The normalized value is scaled, not the value first given. -90° is held as 270°, so
        // times 2 gives 540°, normalized to 180°.
        double newAngle = getDegrees() * x;
        return new BTAngle(newAngle);
    }

    /**
     * Divides this angle by a scalar value and returns the result as a new BTAngle.
     *
     * @param x The scalar value to divide by.
     * @return A new BTAngle representing the quotient of the angle and the scalar.
     */
    public BTAngle divide(double x) {
        // A divisor of 0 makes the factor infinite, and the stored angle becomes NaN.
        return multiply(1 / x);
    }

    /**
     * Normalizes the angle to be within the range (-180, 180] degrees.
     *
     * @return The normalized angle in degrees.
     */
    public double getDegreesNormalized() {
        // getDegrees() is in [0, 360), so only values above 180 need shifting. 270 gives -90, and
        // exactly 180 stays 180.
        double angle = getDegrees();
        if (angle > 180) return angle - 360;
        return angle;
    }

    /**
     * Checks if this angle is within a certain error range of another BTAngle.
     *
     * @param l     The other BTAngle.
     * @param error The maximum allowable error in degrees.
     * @return True if this angle is within the error range of the other angle, false otherwise.
     */
    public boolean isWithinErrorOf(BTAngle l, double error) {
        double angle1 = getDegrees();
        double angle2 = l.getDegrees();
        double diff = Math.abs(angle1 - angle2);
        // Takes the shorter way round the circle. 350° against 10° gives 340, which folds to 20.
        if (diff > 180) diff = 360 - diff;
        return diff <= error;
    }

    /**
     * Returns a string representation of the angle in radians using a default format.
     *
     * @return A string representing the angle in radians.
     */
    @Override
    public String toString() {
        // Prints radians, not degrees, so 90° shows as "1.6".
        return toString("%.1f");
    }

    /**
     * Returns a string representation of the angle in radians using the specified format.
     *
     * @param format The format string for formatting the angle.
     * @return A string representing the angle in radians with the specified format.
     */
    public String toString(String format) {
        return String.format(format, getRadians());
    }

    /**
     * Checks if this BTAngle is equal to another BTAngle.
     *
     * @param l The other BTAngle.
     * @return True if the two angles are equal, false otherwise.
     */
    public boolean equals(BTAngle l) {
        // Exact double comparison of the normalized radians. This overloads Object.equals rather
        // than overriding it, so it is used only when the argument's static type is BTAngle.
        return getRadians() == l.getRadians();
    }
}
