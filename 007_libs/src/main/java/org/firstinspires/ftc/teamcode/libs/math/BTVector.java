/*
 * A two-dimensional vector held as boxed Double components with no setters, so every arithmetic
 * method returns a new vector and leaves the receiver unchanged. Subtraction is built as adding
 * the vector multiplied by -1, and division as multiplying by the reciprocal, so both rely on
 * multiply and add.
 */
package org.firstinspires.ftc.teamcode.libs.math;

//vector

public class BTVector
{
    private Double x;
    private Double y;

    public BTVector(Double x, Double y){
        this.x = x;
        this.y = y;
    }

    public Double getX(){return this.x;}
    public Double getY(){return this.y;}

    public Double getMagnitude(){
        Double a_squared = Math.pow(this.x, 2);
        Double b_squared = Math.pow(this.y, 2);

        // For (3, 4) this gives sqrt(9 + 16) = 5, which is the value main prints.
        Double mag = Math.sqrt( a_squared + b_squared );
        return mag;
    }

    public BTVector add(BTVector v){
        // v1 + v2
        double new_x = this.x + v.getX();
        double new_y = this.y + v.getY();
        BTVector new_vector = new BTVector(new_x, new_y);
        return new_vector;
    }

    public BTVector substract(BTVector v){
        // v1 + -v2

        BTVector minus_v = v.multiply(-1.0);
        
        // Adding the negated vector gives this minus v, e.g. (5, 5) + (-2, -1) = (3, 4).
        BTVector new_vector = this.add(minus_v);
        return new_vector;
    }

    public BTVector multiply(double multiplier){

        double new_x = this.x * multiplier;
        double new_y = this.y * multiplier;
        BTVector new_vector = new BTVector(new_x, new_y);
        return new_vector;
    }

    public BTVector divide(double divisor){
        // Double division by zero does not throw: the multiplier becomes Infinity, so components
        // turn to Infinity, or to NaN where a component is 0.
        Double multiplier = 1 / divisor;
        BTVector new_vector = this.multiply(multiplier);

        return new_vector;
    }

    // Test the class
    public static void main(String[] args) {
        BTVector helper = new BTVector(3.0, 4.0);
        
        System.out.println("Test output: ..." + helper.getMagnitude());

        //End main()
    }
}
