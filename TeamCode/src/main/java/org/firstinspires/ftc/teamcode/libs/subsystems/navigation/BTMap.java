/*
 * Defines a rectangular field from the origin to a corner location, 144 by 144 inches by default,
 * and clamps locations into it.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.navigation;

import org.firstinspires.ftc.teamcode.libs.math.BTLocation;

public class BTMap {

    private BTLocation worldBoundary;

    public BTMap() {  // Creates a 12'x12' map -> 144" x 144"
        double x_inches = 12.0 * 12.0;
        double y_inches = 12.0 * 12.0;
        worldBoundary = new BTLocation(x_inches, y_inches);

    }

    public BTMap(BTLocation boundary) { // creates a map that is boundary in size
        // Zero is accepted; a zero side pins every clamped location to 0 on that axis.
        if (boundary.getX() < 0 || boundary.getY() < 0) {
            throw new IllegalArgumentException("World boundaries must be positive coordinates");
        }

        worldBoundary = boundary;


    }


    public double getWorldXBoundary() {
        return worldBoundary.getX();
    }

    public double getWorldYBoundary() {
        return worldBoundary.getY();
    }

    // clamp the location to within the world boundary
    public BTLocation getWorldLocation(BTLocation l) {
        // Each axis is clamped separately into 0 to the boundary, so (150, -3) on the default map
        // becomes (144, 0); a point already inside is returned as a new location.
        double x = 0;
        double y = 0;

        if (l.getX() > worldBoundary.getX()) {
            x = worldBoundary.getX();
        } else if (l.getX() < 0) {
            x = 0;
        } else {
            x = l.getX();
        }
        if (l.getY() > worldBoundary.getY()) {
            y = worldBoundary.getY();
        } else if (l.getY() < 0) {
            y = 0;
        } else {
            y = l.getY();
        }

        return new BTLocation(x, y);

    }

}
