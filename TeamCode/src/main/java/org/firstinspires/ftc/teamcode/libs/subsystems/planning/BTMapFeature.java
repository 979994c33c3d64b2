package org.firstinspires.ftc.teamcode.libs.subsystems.planning;

import org.firstinspires.ftc.teamcode.libs.math.BTLocation;

/**
 * A square feature on a map whose left bottom corner and the right upper corner 
 * are the primary coordinates of the square.
 * 
 * The square is represented as a name and an X-Y location on a cartesian plain.
 */
public class BTMapFeature {
    /* Coordinates (in inches) from the origin of the grid (where true angle is 
       zero) to a pair of opposite corners of the square. */
    private BTLocation cornerA, cornerB;
    /** Name of the feature. */
    private String name;
    /** The robot should never cross or be within these areas. */
    protected boolean isExcludeAccess;
    protected BTMapFeature() {
        // This gives a zero-size feature at the origin. Subclasses replace it by calling
        // initMembers.
        initMembers(new BTLocation(), new BTLocation(), "", true);
    }
    public BTMapFeature(BTLocation cornerA, BTLocation cornerB) {
        initMembers(cornerA, cornerB, "", true);
    }
    public BTMapFeature(BTLocation cornerA, BTLocation cornerB, String name) {
        initMembers(cornerA, cornerB, name, true);
    }
    public BTMapFeature(BTLocation cornerA, BTLocation cornerB, 
                          String name, boolean isExclude) {
        initMembers(cornerA, cornerB, name, isExclude);
    }
    protected void initMembers(BTLocation cornerA, BTLocation cornerB, 
                                 String name, boolean isExclude) {
        // Ensure cornerA is the left bottom and cornerB is the right upper corner, whichever
        // pair of opposite corners is given and in whichever order
        this.cornerA = new BTLocation(Math.min(cornerA.getX(), cornerB.getX()), Math.min(cornerA.getY(), cornerB.getY()));
        this.cornerB = new BTLocation(Math.max(cornerA.getX(), cornerB.getX()), Math.max(cornerA.getY(), cornerB.getY()));
        this.isExcludeAccess = isExclude;
        this.name = name;
    }
    public boolean containsCoordinate(BTLocation coord) {
        // The box is half-open: lower edges are inside and upper edges outside. For (0,0)-(4,4),
        // (0,0) is contained but (4,0) is not.
        boolean inX = (coord.getX() >= cornerA.getX()) &&
                      (coord.getX() < cornerB.getX());
        boolean inY = (coord.getY() >= cornerA.getY()) &&
                      (coord.getY() < cornerB.getY());
        return inX && inY; 
    }
    /**
     * Checks if this feature overlaps another, but if they share a side, they
     * are not seen as overlapping.
     */
    public boolean overlapsNotEqual(BTMapFeature other) {
        // The comparisons are strict. (0,0)-(4,4) and (4,0)-(8,4) share an edge and give false
        // here, while overlapsEqual gives true.
        return (cornerA.getX() < other.cornerB.getX() &&
                cornerB.getX() > other.cornerA.getX() &&
                cornerA.getY() < other.cornerB.getY() &&
                cornerB.getY() > other.cornerA.getY());
    }
    /**
     * Checks if this feature overlaps another, but if they share a side, they
     * are seen as overlapping.
     */
    public boolean overlapsEqual(BTMapFeature other) {
        return (cornerA.getX() <= other.cornerB.getX() &&
                cornerB.getX() >= other.cornerA.getX() &&
                cornerA.getY() <= other.cornerB.getY() &&
                cornerB.getY() >= other.cornerA.getY());
    }
    public boolean isNavegable() {
        return (! isExcludeAccess);
    }
    public BTLocation getCornerA() {
        return cornerA;
    }
    public BTLocation getCornerB() {
        return cornerB;
    }
    public BTLocation getCenter() {
        double midX = (cornerB.getX() + cornerA.getX()) / 2;
        double midY = (cornerB.getY() + cornerA.getY()) / 2;
        return new BTLocation(midX, midY);
    }
    public String getName() {
        return name;
    }
    
}
