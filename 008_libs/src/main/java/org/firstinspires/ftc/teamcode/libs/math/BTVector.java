package org.firstinspires.ftc.teamcode.libs.math;

/* immutable 2D vector class; basically just a pair of numbers */

public class BTVector
{
    /**
     * Every method below builds and returns a new BTVector; none of them assigns x or y after
     * construction.
     */
    private double x, y;

    /**
     * Creates a new BTVector object representing the zero vector (length 0, pointing east).
     * 
     */
    public BTVector()
    {
        x = 0;
        y = 0;
    }

    /**
     * Creates a new BTVector object with the given x and y components.
     * 
     * @param xIn x component of the vector
     * @param yIn y component of the vector
     */
    public BTVector(double xIn, double yIn)
    {
        x = xIn;
        y = yIn;
    }

    /**
     * Creates a new BTVector object equivalent to the BTLocation input.
     * 
     * @param l location to translate into vector equivalent
     */
    public BTVector(BTLocation l)
    {
        x = l.getX();
        y = l.getY();
    }

    /**
     * Gets the x-component of the BTVector object.
     * 
     * @return the x-component
     */
    public double getX() { return x; }

    /**
     * Gets the y-component of the BTVector object.
     * 
     * @return the y-component
     */
    public double getY() { return y; }

    /**
     * Gets a BTLocation object that is equivalent to this vector.
     * 
     * @return the BTLocation object
     */
    public BTLocation getLocation()
    {
        return new BTLocation(getX(), getY());
    }

    /**
     * Gets the magnitude of the vector (its length).
     * 
     * @return the vector's magnitude
     */
    public double getMagnitude()  // length of vector
    {
        // Euclidean length, e.g. (3, 4) gives sqrt(9 + 16) = 5.
        double a_squared = Math.pow(x,2);
        double b_squared = Math.pow(y,2);
        return Math.sqrt(a_squared + b_squared);
    }

    /**
     * Scales the vector by the given factor.
     * 
     * @param factor the factor to multiply the original vector by
     * @return a new vector equivalent to the original vector multiplied by the given factor
     */
    public BTVector scale(double factor)  // create new vector, same slope, different mag
    {
        return multiply(factor);
    }

    /**
     * Scales the vector to the given magnitude, while maintaining the original direction.
     * 
     * @param newMagnitude the magnitude to scale the vector to
     * @return a new vector with the given magnitude and same direction as the original vector
     */
    public BTVector scaleToMagnitude(double newMagnitude) // returns new vector equivalent to original scaled to the given magnitude
    {
        double currentMagnitude = getMagnitude();

        // An exact-zero vector has no direction to keep, so the result is the zero vector whatever
        // newMagnitude is. This also avoids a division by zero below.
        if (currentMagnitude == 0) {
            // Return zero vector if original vector has zero magnitude
            return new BTVector(0, 0);
        }

        // For example, (3, 4) scaled to 10 gives a factor of 2 and so (6, 8). A negative
        // newMagnitude makes the factor negative and reverses the direction.
        double scaleFactor = newMagnitude / currentMagnitude;
        return scale(scaleFactor);
    }

    /**
     * Adds the given vector.
     * 
     * @param v the vector to add
     * @return a new vector equivalent to the sum of the original vector and the given vector
     */
    public BTVector add(BTVector v)
    {
        double new_x = x + v.getX();
        double new_y = y + v.getY();
        return new BTVector(new_x, new_y);
    }

    /**
     * Subtracts the given vector.
     * 
     * @param v the vector to subtract
     * @return a new vector equivalent to the difference between the original vector and the given vector
     */
    public BTVector substract(BTVector v)
    {
        // Subtraction is addition of v negated, so the result is this minus v.
        BTVector minus_v = v.multiply(-1);
        return add(minus_v);
    }

    /**
     * Multiplies the vector by a scalar.
     * 
     * @param multiplier the scalar to multiply the vector by
     * @return a new vector equivalent to the original vector multiplied by the given scalar
     */
    public BTVector multiply(double multiplier)
    {
        double new_x = x * multiplier;
        double new_y = y * multiplier;
        return new BTVector(new_x, new_y);
    }
    
    /**
     * Divides the vector by a given factor.
     * 
     * @param divisor the factor to divide the original vector by
     * @return a new vector with the same direction and a magnitude equivalent
     *         to the original vector's magnitude divided by the given factor
     */
    public BTVector divide(double divisor) 
    {
        // A divisor of 0 gives an infinite multiplier, so nonzero components become infinite and
        // zero components become NaN.
        double multiplier = 1.0 / divisor;
        return multiply(multiplier);
    }

    /**
     * This function returns the angle of the vector with respect to the positive x-axis,
     * measured counterclockwise.
     * It utilizes the arccosine function to calculate the angle, which results in a value in degrees.
     *
     * @return BTAngle object representing the angle between vector and positive x-axis.
     */
    public BTAngle getAngle()
    {
        // acos only returns 0..180 degrees. For the zero vector this is 0/0, so the angle is NaN.
        double cosTheta = getX() / getMagnitude();
        double angleRadians = Math.acos(cosTheta);
        double angleDegrees = Math.toDegrees(angleRadians);
        
        // A negative y mirrors the angle into 180..360. For example, (0, -1) gives acos(0) = 90
        // and then 360 - 90 = 270. When y is exactly 0 and x is negative, the result stays at 180.
        if (getY() < 0) {
            angleDegrees = 360 - angleDegrees;
        }
        
        return new BTAngle(angleDegrees);
    }

    /**
     * This function returns the slope of the vector.
     *
     * @return The slope of the vector.
     */
    public double slope()
    {
        // When x is 0 the double division gives an infinite slope, or NaN if y is also 0.
        return getY() / getX();
    }
    
    /**
    * This function rounds a number to a specified number of decimal places.
    *
    * @param number The number to be rounded.
    * @param decimalPlaces The number of decimal places to round to.
    * @return The rounded number.
    */
    private double round(double number, int decimalPlaces) 
    {
        // For example, round(1.234567, 5) scales to 123456.7, Math.round gives 123457, and
        // dividing back gives 1.23457.
        double factor = Math.pow(10, decimalPlaces);
        double roundedNumber = Math.round(number * factor) / factor;
        return roundedNumber;
    }
    
    /**
     * This function rotates the vector counterclockwise by a given angle.
     * The result components are rounded to five decimal places.
     * 
     * @param angle The angle to rotate the vector by.
     * @return A new BTVector object which is this vector rotated by the given angle.
     */
    public BTVector rotate(BTAngle angle)
    {
        double theta = angle.getRadians();
        double x = getX();
        double y = getY();
    
        // Rounding to 5 places clears floating residue such as cos(90°) ≈ 6e-17, so rotating (1,
        // 0) by 90 degrees gives exactly (0, 1).
        double xPrime = round((x * Math.cos(theta) - y * Math.sin(theta)), 5);
        double yPrime = round((x * Math.sin(theta) + y * Math.cos(theta)), 5);
    
        return new BTVector(xPrime, yPrime);
    }

    /**
     * Generates a string representation of the BTVector, using the
     * representation of the equivalent BTLocation.
     *
     * @return A string representation of the BTVector.
     */
    @Override
    public String toString() {
        // Uses the same text format as BTLocation, so vectors and locations print alike.
        return (new BTLocation(this)).toString();

    }
}
