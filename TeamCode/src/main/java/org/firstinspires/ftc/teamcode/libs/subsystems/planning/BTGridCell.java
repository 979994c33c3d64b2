package org.firstinspires.ftc.teamcode.libs.subsystems.planning;

import java.util.ArrayList;
import java.util.Objects;

import org.firstinspires.ftc.teamcode.libs.math.BTLocation;

/**
 * A square feature on a map grid whose logic is delegated to the map grid.
 * 
 * The square is represented as a name and an X-Y location on a Cartesian plane.
 */
public class BTGridCell extends BTMapFeature implements Comparable<BTGridCell> {
    /**
     * Location in the grid.
     */
    protected int row, col;
    /**
     * Reference to the parent grid to compute information about adjacent cells.
     */
    protected BTMapGrid grid;
    /**
     * Flag to determine whether the denied status of this cell has already been
     * computed. An area may be denied for one of many reasons, but ultimately
     * navigation to a cell is either a yes or a no.
     */
    private boolean haveComputedDenyStatus;
    /**
     * Variables for A* algorithm navigation.
     */
    private double gScore, hScore, fScore;
    /**
     * Fields for route planning and traversal.
     */
    private BTGridCell parent;

    /**
     * Column comes first, matching grid.getCell(col, row).
     */
    public BTGridCell(int col, int row, BTMapGrid grid) {
        init(col, row, grid);
    }

    private void init(int col, int row, BTMapGrid grid) {
        this.grid = grid;
        this.row = row;
        this.col = col;
        this.haveComputedDenyStatus = false;
        this.gScore = Double.MAX_VALUE;
        this.hScore = Double.MAX_VALUE;
        this.fScore = Double.MAX_VALUE;
        this.parent = null;

        double cellWidth = this.grid.getCellWidth();
        // Cell bounds are col·width to (col+1)·width in x, and row·width to (row+1)·width in y.
        // With 4 in cells, cell (2,3) spans x 8..12 and y 12..16.
        double rowX0 = this.col * cellWidth;
        double rowX1 = (this.col + 1) * cellWidth;
        double colY0 = this.row * cellWidth;
        double colY1 = (this.row + 1) * cellWidth;

        BTLocation locA = new BTLocation(rowX0, colY0);
        BTLocation locB = new BTLocation(rowX1, colY1);

        String cellName = "Cell (" + this.col + "," + this.row + ")";
        // The exclude flag given here is replaced by the computed value the first time isDenied
        // runs.
        super.initMembers(locA, locB, cellName, true);
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return col;
    }

    protected boolean computeIsCellDenied() {
        ArrayList<BTMapFeature> deniedAreas = grid.getMap().getDeniedAreas();
        for (BTMapFeature deniedArea : deniedAreas) {
            // The strict overlap test means a cell that only shares an edge with a denied area is
            // not denied.
            if (overlapsNotEqual(deniedArea)) {
                return true;
            }
        }
        return false;
    }

    public boolean isDenied() {
        // The result is computed once and cached. BTMap builds a new grid, with new cells,
        // whenever its features change.
        if (! haveComputedDenyStatus) {
            isExcludeAccess = computeIsCellDenied();
            haveComputedDenyStatus = true;
        }
        return isExcludeAccess;
    }
    /**
     * Returns the cells adjacent to the current cell (including diagonals).
     * 
     * The 3x3 grid that should be accounted for is:
     * 
     *      col-1  col  col+1
     * row-1  .     .   .   
     * row    .     X   .
     * row+1  .     .   .
     * 
     * Where X is the current cell.
     */
    protected ArrayList<BTGridCell> getNeighbors() {
        ArrayList<BTGridCell> adjacents = new ArrayList<>();
        for (int r : new int[]{row-1, row, row+1}) {
            for (int c : new int[]{col-1, col, col+1}) {
                if (row == r && col == c) {
                    // This is the current cell, ignore it.
                } else {
                    try {
                        // Off-grid indices make the array access throw
                        // ArrayIndexOutOfBoundsException, which is caught below. Corner cells get
                        // 3 neighbours, edge cells 5, interior cells 8.
                        BTGridCell cell = grid.getCell(c, r);
                        adjacents.add(cell);
                    } catch (IndexOutOfBoundsException e) {}
                }
            }
        }
        return adjacents;
    }

    public ArrayList<BTGridCell> getAllowedNeighbors() {
        ArrayList<BTGridCell> alloweds = new ArrayList<>();
        for (BTGridCell adjacentCell : getNeighbors()) {
            if (! adjacentCell.isDenied()) {
                alloweds.add(adjacentCell);
            }
        }
        return alloweds;
    }

    /**
     * Checks if this cell exceeds the minimum clearance requirements.
     */
    public boolean exceedsMinClearanceRequirements() {
        // For simplicity, we'll consider all cells as valid here.
        return true;
    }

    // Getter and setter methods for A* algorithm variables.

    public double getGScore() {
        return gScore;
    }

    public void setGScore(double gScore) {
        this.gScore = gScore;
    }

    public double getHScore() {
        return hScore;
    }

    public void setHScore(double hScore) {
        this.hScore = hScore;
    }

    public double getFScore() {
        return fScore;
    }

    public void setFScore(double fScore) {
        this.fScore = fScore;
    }

    // Getter and setter methods for route planning and traversal.

    public BTGridCell getParent() {
        return parent;
    }

    public void setParent(BTGridCell parent) {
        this.parent = parent;
    }
    @Override
    public int compareTo(BTGridCell other) {
        // Ordering uses only fScore, so distinct cells can compare as equal while equals returns
        // false.
        return Double.compare(this.fScore, other.fScore);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BTGridCell other = (BTGridCell) obj;
        // Equality is by row and column only, consistent with hashCode, so scores and parent do
        // not affect HashSet membership.
        return Double.compare(row, other.row) == 0 &&
               Double.compare(col, other.col) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(row, col);
    }
}
