package org.firstinspires.ftc.teamcode.libs.math;

/**
 * A helper class for calculating vectors.
 */

public class BTVector {
    private double x;
    private double y;

    // the empty constructor
    public BTVector() {
        this.x = 0;
        this.y = 0;
    }

    // construct's the vector using x,y coordinates
    public BTVector(double x, double y) {
        this.x = x;
        this.y = y;
    }

    // construct's the vector using a location
    public BTVector(BTLocation l) {
        this.x = l.getX();
        this.y = l.getY();
    }

    // returns the vector's x coordinate
    public double getX() {
        return this.x;
    }

    // returns the vector's y coordinate
    public double getY() {
        return this.y;
    }

    // create a location element with x and y coordinates
    public BTLocation getLocation() {
        return new BTLocation(this.getX(), this.getY());
    }

    /**
     * Euclidean length of (x, y). For example, (3, 4) has magnitude 5.
     */
    public double getMagnitude() {
        double a_squared = Math.pow(this.x, 2);
        double b_squared = Math.pow(this.y, 2);

        double mag = Math.sqrt(a_squared + b_squared);

        return mag;
    }

    /**
     * Creates a new vector with the same direction as the caller but with magnitude newMagnitude
     *
     * @param newMagnitude the desired magnitude
     * @return a new vector with same direction but different magnitude
     */
    public BTVector scaleToMagnitude(double newMagnitude) {
        double currentMagnitude = this.getMagnitude();
        // Without this guard, newMagnitude / 0 gives Infinity, and Infinity * 0 gives NaN
        // components.
        if (currentMagnitude == 0) {
            // Cannot scale the zero vector; return a new zero vector
            return new BTVector(0, 0);
        }
        // For example, (3, 4) scaled to 10 uses a factor of 2 and gives (6, 8). A negative
        // newMagnitude flips the direction.
        double scaleFactor = newMagnitude / currentMagnitude;
        return this.multiply(scaleFactor);
    }

    // add a vector to the caller
    public BTVector add(BTVector v) {
        double new_x = this.x + v.getX();
        double new_y = this.y + v.getY();
        BTVector new_vector = new BTVector(new_x, new_y);
        return new_vector;
    }

    // substract vector from the caller
    public BTVector substract(BTVector v) {
        // Subtraction reuses add() with v negated. Neither operand is modified.
        BTVector minus_v = v.multiply(-1);
        BTVector new_vector = this.add(minus_v);
        return new_vector;
    }

    // multiply the caller by a scalar
    public BTVector multiply(double multiplier) {
        double new_x = this.x * multiplier;
        double new_y = this.y * multiplier;
        BTVector new_vector = new BTVector(new_x, new_y);
        return new_vector;
    }

    // divide the caller by a scalar
    public BTVector divide(double divisor) {
        // A divisor of 0 throws nothing. The multiplier becomes Infinity, so components become
        // infinite, or NaN where they are 0.
        double multiplier = 1 / divisor;
        BTVector new_vector = this.multiply(multiplier);
        return new_vector;
    }

    public static void main(String args[]) {
        BTVector helper = new BTVector(3, 4);
        // Prints 5.0 for the 3-4-5 triangle.
        System.out.println("Test output: ..." + helper.getMagnitude());
    }
}
