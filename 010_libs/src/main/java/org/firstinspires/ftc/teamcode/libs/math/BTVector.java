package org.firstinspires.ftc.teamcode.libs.math;

/**
 * 2D vector whose operations never change it; each returns a new BTVector.
 */
public class BTVector {
    private double x;
    private double y;

    public BTVector(){
        this.x = 0;
        this.y = 0;
    }

    public BTVector(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public BTVector(BTLocation l){
        /*
        A navigation vector is a vector assigned to the point that it is at.
        As a result, it's t_x and t_y will just be the point's x and y.
        The location function is responsible for determing the magnitude and
        value of the vector when necessary.
         */
        this.x = l.getX();
        this.y = l.getY();
    }
    

    public double getX() {
        return this.x;
    }

    public double getY() {
        return this.y;
    }

    public BTLocation getLocation(){
        return new BTLocation(this.getX(), this.getY());
    }

    /**
     * Euclidean length; (3,4) gives sqrt(9+16) = 5.
     */
    public double getMagnitude(){
        // find it's distance from the origin
        //(0,0)
        double a_squared = Math.pow(this.x, 2);
        double b_squared = Math.pow(this.y, 2);
        double mag = Math.sqrt(a_squared + b_squared);

        return mag;
    }

    public BTVector scaleToMagnitude(double newMagnitude) {
        /*
        Keeps the ratio of x,y but changes the size of the vector
         */
        double currentMagnitude = this.getMagnitude();
        // A zero vector has no direction, so it stays zero rather than dividing by zero.
        if (currentMagnitude == 0) {
            return new BTVector(0, 0);
        }
        // (3,4) scaled to 10: factor 10/5 = 2, giving (6,8).
        double scaleFactor = newMagnitude / currentMagnitude;
        return this.multiply(scaleFactor);
    }

    public BTVector add(BTVector v){
        /**
        * Adding two vectors
         */

        // new vector
        double new_x = this.x + v.getX();
        double new_y = this.y + v.getY();
        BTVector new_vector = new BTVector(new_x, new_y);
        return new_vector;


    }

    /**
     * Neither this vector nor v is modified.
     */
    public BTVector substract(BTVector v) {
        /*
        v_substracted = v1 - v2 = v1 + (-1 * v2)
         */
        BTVector minus_v = v.multiply(-1);
        BTVector new_vector = this.add(minus_v);
        return new_vector;
    }

    public BTVector multiply(double multiplier) {
        /*
        While adding and subtracting is done by adding and substracting the
        components, multiplying is done by multiplying all the components
        by the same number.

         [a, b] * 5 = [5a, 5b]
         */
        double new_x = this.x * multiplier;
        double new_y = this.y * multiplier;
        BTVector new_vector = new BTVector(new_x, new_y);
        return new_vector;
    }

    /**
     * A divisor of 0 gives infinite or NaN components rather than an exception.
     */
    public BTVector divide(double divisor) {
        /*
        For division, we will multiply by the member inverse.
         */
        double multiplier = 1 / divisor;
        BTVector new_vector = this.multiply(multiplier);
        return new_vector;
    }

    /**
     * An x of 0 gives an infinite or NaN slope.
     */
    public double slope() {
        /*
        if this vector were a line, the "steepness" of the line.
         */
        return this.getY()/this.getX();

    }

    public String toString(){
        return "(" + this.getX() + "," + this.getY() + ")";
    }
}
