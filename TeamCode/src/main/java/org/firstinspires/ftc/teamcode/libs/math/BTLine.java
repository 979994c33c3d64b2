package org.firstinspires.ftc.teamcode.libs.math;

/**
 * Represents a 2D line defined by its slope and intercept values on the Y-axis.
 */
public class BTLine {
    /**
     * The slope of the line.
     */
    private double slope;

    /**
     * The y-intercept of the line.
     */
    private double intercept;

    /**
     * Constructs a new BTLine using two BTLocation points.
     *
     * @param a The first point of the line.
     * @param b The second point of the line.
     */
    public BTLine(BTLocation a, BTLocation b) {
        // Slope-intercept form holds no vertical line. Two points with equal x give dx = 0 and an
        // infinite or NaN slope.
        init(a, b);
    }

    /**
     * Constructs a new BTLine using a point and an angle.
     *
     * @param point The point on the line.
     * @param angle The angle of the line in degrees.
     */
    public BTLine(BTLocation point, double angle) {
        // Example: 45° through (2, 3) gives slope 1 and intercept 1. At 90°, tan of the rounded
        // π/2 is a huge finite slope, not infinity.
        double angleRadians = Math.toRadians(angle);
        slope = Math.tan(angleRadians);
        intercept = point.getY() - (slope * point.getX());
    }

    /**
     * Initializes the line based on two points.
     *
     * @param a The first point of the line.
     * @param b The second point of the line.
     */
    private void init(BTLocation a, BTLocation b) {

        // The two points are expected to differ in x. Coinciding points give 0/0 = NaN.
        double dy = b.getY() - a.getY();
        double dx = b.getX() - a.getX();
        slope = dy / dx;

        // intercept = y-intercept
        intercept = a.getY() - (slope * a.getX());
    }

    /**
     * Checks if this line is equal to another BTLine.
     *
     * @param l2 The other BTLine to compare.
     * @return True if the lines are equal, false otherwise.
     */
    public boolean equals(BTLine l2) {
        // Both coefficients are compared with exact double equality.
        return slope == l2.slope && intercept == l2.intercept;
    }

    /**
     * Checks if a point is on this line.
     *
     * @param l The point to check.
     * @return True if the point is on the line, false otherwise.
     */
    public boolean isPointOnLine(BTLocation l) {
        // Exact equality with no tolerance.
        return l.getY() == ((slope * l.getX()) + intercept);
    }

    /**
     * Finds the intersection point between this line and another BTLine.
     *
     * @param l2 The other BTLine.
     * @return The intersection point as a BTLocation, or null if the lines are parallel or identical.
     */
    public BTLocation findIntersection(BTLine l2) {

        // are the slopes equal (parallel)
        if (slope == l2.slope) {
            // yes, the slopes are equal
            if (intercept == l2.intercept) {
                // yes, they're the same line
                return null;
            } else {
                // nope, they're parallel and never intersect
                return null;
            }
        } else {
            // no, the slopes are not equal
            double x = (l2.intercept - intercept) / (slope - l2.slope);
            // Found by solving slope·x + intercept = l2.slope·x + l2.intercept. For y = x and y =
            // -x + 2, x = (2 - 0) / (1 + 1) = 1 and y = 1.
            double y = (slope * x) + intercept;
            return new BTLocation(x, y);
        }
    }

    /**
     * Gets the slope of the line.
     *
     * @return The slope of the line.
     */
    public double getSlope() {
        return slope;
    }

    /**
     * Gets the y-intercept of the line.
     *
     * @return The y-intercept of the line.
     */
    public double getIntercept() {
        return intercept;
    }

    /**
     * Returns a string representation of the line in the form "y = slope * x + intercept".
     *
     * @return A string representing the line equation.
     */
    @Override
    public String toString() {
        return "y = " + getSlope() + " * x + " + getIntercept();
    }

    /**
     * Finds the smallest angle between this line and another BTLine.
     *
     * @param l2 The other BTLine.
     * @return The smallest angle between the two lines in degrees.
     */
    public double findSmallestAngle(BTLine l2) {
        double angleRadians;
        double angleDegrees;
        // The absolute value keeps the result in [0, 90] degrees; slopes 0 and 1 give atan(1) =
        // 45°. Perpendicular slopes (product -1) make the denominator 0, the quotient infinite and
        // the result 90°.
        angleRadians = Math.atan(Math.abs((l2.getSlope() - getSlope()) / (1 + getSlope() * l2.getSlope())));
        angleDegrees = Math.toDegrees(angleRadians);
        return angleDegrees;
    }
}
