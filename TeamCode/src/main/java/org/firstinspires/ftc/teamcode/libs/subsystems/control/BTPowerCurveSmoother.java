package org.firstinspires.ftc.teamcode.libs.subsystems.control;

/**
 * Moving average of the last size inputs; size must be at least 1 for the array and the modulo.
 */
public class BTPowerCurveSmoother {

    private final int size;
    private double[] values;
    private int index = 0;
    private int count = 0;
    private double sum = 0;

    public BTPowerCurveSmoother(int size) {
        this.size = size;
        this.values = new double[size];
        for (int i = 0; i < size; i++)
            this.values[i] = 0.0;
    }

    public double smoothen(double newValue) {
        if(count == size)
            sum -= values[index]; // subtract oldest value before replacement
        else
            count++;

        sum += newValue; // add new value to the sum
        values[index] = newValue; // replace oldest value
        index = (index + 1) % size; // advance to next oldest slot

        // count is at least 1 here, so early calls average only what has arrived, e.g. 0.4 then
        // 0.6 gives 0.5.
        return sum / count;
    }
}
