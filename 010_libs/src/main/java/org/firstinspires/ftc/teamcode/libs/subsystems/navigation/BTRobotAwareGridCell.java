package org.firstinspires.ftc.teamcode.libs.subsystems.navigation;

import java.util.ArrayList;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.subsystems.BTRobotDimensions;
import org.firstinspires.ftc.teamcode.libs.subsystems.BTRobotInstance;

public class BTRobotAwareGridCell extends BTGridCell {

    boolean meetsClearanceRqmts;
    boolean haveComputedIsRobotDenied;

    public BTRobotAwareGridCell (int col, int row, final BTMapGrid grid)
            throws BTRobotNotInitializedException {
        super(col, row, grid);
        init();
    }

    private void init() {
        haveComputedIsRobotDenied = false;
    }

    /**
     * Falls back to default dimensions when the robot instance throws, so clearance checks still
     * run.
     */
    private BTRobotDimensions getRobotDimensions()
    {
        BTRobotDimensions rdim = null;
        try {
            rdim = BTRobotInstance.getInstance().getRobot().getDimensions();
        }
        catch (BTException e) {
            rdim = new BTRobotDimensions();
        }

        return rdim;
    }

    @Override
    public boolean exceedsMinClearanceRequirements() {

        // Computed once and cached. Denied areas added to the map after the first call are not
        // seen by this cell.
        if (! haveComputedIsRobotDenied) {
            meetsClearanceRqmts = !violatesClearanceRqmts();
            haveComputedIsRobotDenied = true;
        }

        return meetsClearanceRqmts;
    }

    /**
     * iterates through the denied areas on the map and returns true if the
     * robot footprint centered on this cell overlaps any of the presently
     * denied areas on the map.
     * @return true if this robot violates clearance requirements,
     * false otherwise
     */
    private boolean violatesClearanceRqmts() {
        final BTMapFeature robotFeature = getRobotDimensions().getRobotMapFeature(getCenter());
        final ArrayList<BTMapFeature> deniedAreas = grid.getMap().getDeniedAreas();

        // With no denied areas every cell passes.
        for (BTMapFeature deniedArea : deniedAreas) {
            if (robotFeature.overlapsNotEqual(deniedArea)) {
                return true;
            }
        }
        return false;
    }

    /**
     * scans the cells around the robot at this grid position.  What cells
     * will be scanned depends on the robot's dimensions.
     *
     * @return the cells just outside the robot footprint that lie on the grid
     */
    private ArrayList<BTGridCell> getRobotPerimeter() {
        final ArrayList<BTGridCell> perimCells = new ArrayList<>();
        final double cellWidth = grid.getCellWidth();

        final double xDim = getRobotDimensions().getWidth() / cellWidth;
        final double yDim = getRobotDimensions().getLength() / cellWidth;
        // Example: an 18 in wide robot on 6 in cells gives xDim 3 and xExpansion 1. The footprint
        // spans col-1..col+1, and the ring sits at col-2 and col+2.
        final int xExpansion = (int) Math.ceil( (xDim - 1) / 2 );
        final int yExpansion = (int) Math.ceil( (yDim - 1) / 2 );
        final int xMin = getColumn() - (xExpansion + 1);
        final int xMax = getColumn() + (xExpansion + 1);
        final int yMin = getRow()    - (yExpansion + 1);
        final int yMax = getRow()    + (yExpansion + 1);

        for (int xCellPos = xMin; xCellPos <= xMax; ++xCellPos) {
            for (int yCellPos = yMin; yCellPos <= yMax; ++ yCellPos) {
                // Keep only the outer ring of the square, not the footprint inside it.
                if (xCellPos == xMin ||
                        xCellPos == xMax ||
                        yCellPos == yMin ||
                        yCellPos == yMax
                ) {
                    try {
                        final BTGridCell cell = grid.getCell(xCellPos, yCellPos);
                        perimCells.add(cell);
                    } catch ( IndexOutOfBoundsException e) {
                        // cell lies outside the grid, skip it
                    }
                }
            }
        }
        return perimCells;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj)
            return true;

        if (obj == null ||
                getClass() != obj.getClass())
            return false;

        BTRobotAwareGridCell other = (BTRobotAwareGridCell) obj;

        // Equality is by grid position only. Cells at the same column and row are equal whatever
        // their cached clearance state.
        return Double.compare(row, other.row) == 0 &&
               Double.compare(col, other.col) == 0;
    }

}
