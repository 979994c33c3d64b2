/*
 * Keeps the last size values in a ring buffer and returns their running average, adjusting one
 * stored sum per call instead of re-adding the buffer.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.control;

public class BTPowerCurveSmoother {
    private final int size;
    private double values[];
    private int index = 0;
    private int count = 0;
    private double sum = 0d;

    public BTPowerCurveSmoother(int size) {
        this.size = size;
        values = new double[size];
        for (int i = 0; i < size; i++) {
            values[i] = 0;
        }
        // count starts full, so every average divides by size and early results are pulled toward
        // the zero-filled slots: with size 10, a first value of 1.0 returns 0.1.
        count = size;
    }

    public double smoothen(double newValue) {
        if (count == size) {
            sum -= values[index];
        } else {
            count++;
        }
        sum += newValue;
        values[index] = newValue;
        index = (index + 1) % size;
        return sum / count;
    }

}
