/*
 * A two-component vector of doubles whose arithmetic methods return new vectors and leave this one
 * unchanged; subtraction reuses multiply and add, division reuses multiply, and main prints the
 * magnitude of (3, 4).
 */
package org.firstinspires.ftc.teamcode.libs.math;

public class BTVector {
    private double x, y;

    public BTVector(double x, double y) {
        this.x=x;
        this.y=y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    /**
     * Euclidean length sqrt(x² + y²); for (3, 4) that is sqrt(9 + 16) = 5, the value main prints.
     */
    public double getMagnitude() {
        double a_squared = Math.pow(this.x, 2);
        double b_squared = Math.pow(this.y, 2);

        double mag = Math.sqrt(a_squared + b_squared);

        return mag;
    }

    //Vector addition, subtraction and multiplication
    public BTVector add(BTVector v) {
        double new_x = this.x + v.getX();
        double new_y = this.y + v.getY();

        BTVector new_vector = new BTVector(new_x, new_y);
        return new_vector;
    }

    public BTVector substract(BTVector v) {
        BTVector minus_v = v.multiply(-1);
        BTVector new_vector = this.add(minus_v);
        return new_vector;
    }

    public BTVector multiply(double multiplier) {
        double new_x = this.x * multiplier;
        double new_y = this.y * multiplier;

        BTVector new_vector = new BTVector(new_x, new_y);
        return new_vector;
    }

    public BTVector divide(double divisor) {
        // A divisor of 0 gives an infinite multiplier, so nonzero components become ±Infinity and
        // zero ones NaN instead of throwing.
        double multiplier = 1.0 / divisor;
        BTVector new_vector = this.multiply(multiplier);
        return new_vector;
    }

    public static void main(String[] args) {
        BTVector helper = new BTVector(3, 4);
        System.out.println("Test output: ..." + helper.getMagnitude());
    }
}
