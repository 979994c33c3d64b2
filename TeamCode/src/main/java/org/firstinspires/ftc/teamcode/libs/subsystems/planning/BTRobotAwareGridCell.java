/*
 * Decides whether a robot centred on this grid cell stays clear of the map's denied areas. It
 * builds the robot's footprint at the cell centre from the robot's dimensions and tests it against
 * every denied area, caching the answer after the first check. Dimensions come from the shared
 * robot instance, or from defaults when that lookup throws a BTException. Two cells are equal when
 * their row and column match.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.planning;

import java.util.ArrayList;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTException;
import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.robots.BTRobotDimensions;
import org.firstinspires.ftc.teamcode.libs.robots.BTRobotInstance;

public class BTRobotAwareGridCell extends BTGridCell {
    boolean meetsClearanceRqmts;
    boolean haveComputedIsRobotDenied;

    public BTRobotAwareGridCell(int col, int row, BTMapGrid grid) throws BTRobotNotInitializedException {
        super(col, row, grid);
        init();

    }

    /**
     * Clears the cache flag, so the first call to exceedsMinClearanceRequirements runs the overlap
     * check.
     */
    private void init(){
        haveComputedIsRobotDenied = false;
    }

    private BTRobotDimensions getRobotDimensions(){
        BTRobotDimensions dims = null;
        try {
            // Read on every call rather than stored, so each check uses the robot's current
            // dimensions.
            dims = BTRobotInstance.getInstance().getRobot().getDimensions();
        } catch (BTException e) {
            // Fall back to default dimensions when no robot is available
            dims = new BTRobotDimensions();
        }

        return dims;
    }

    @Override
    public boolean exceedsMinClearanceRequirements() {
        // The result is computed once and cached
        if(!haveComputedIsRobotDenied){
            // After the first call, later changes to the denied areas or the robot dimensions are
            // not picked up for this cell.
            meetsClearanceRqmts = !violatesClearanceRqmts();
            haveComputedIsRobotDenied = true;
        }

        return meetsClearanceRqmts;
    }

    private boolean violatesClearanceRqmts(){
        BTMapFeature robotFeature = getRobotDimensions().getRobotMapFeature(getCenter());
        ArrayList<BTMapFeature> deniedAreas = grid.getMap().getDeniedAreas();
        // Any single overlap denies the cell. An empty denied-area list lets it pass.
        for (BTMapFeature deniedArea: deniedAreas){
            if(robotFeature.overlapsNotEqual(deniedArea)){
                return true;
            }
        }

        return false;
    }

    private ArrayList<BTGridCell> getRobotPerimeter(){
        ArrayList<BTGridCell> perimCells = new ArrayList<BTGridCell>();
        double cellWidth = grid.getCellWidth();
        double xDim = getRobotDimensions().getWidth()/cellWidth;
        double yDim = getRobotDimensions().getLength()/cellWidth;

        // The half-extent is counted in whole cells. For example, a robot width of 18 with a cell
        // width of 6 gives xDim 3 and xExpansion 1, so xMin is col-2 and xMax is col+2.
        int xExpansion = (int)Math.ceil((xDim - 1)/2);
        int yExpansion = (int)Math.ceil((yDim - 1)/2);

        int xMin = getColumn() - (xExpansion + 1);
        int xMax = getColumn() + (xExpansion + 1);
        int yMin = getRow() - (yExpansion + 1);
        int yMax = getRow() + (yExpansion + 1);



        for (int xCellPos = xMin; xCellPos <= xMax; xCellPos++){
            for (int yCellPos = yMin; yCellPos <= yMax; yCellPos++){
                // Keeps only the outer ring of the box, so the 5x5 box in that example gives 16
                // cells.
                if(!(xCellPos == xMin || xCellPos == xMax || yCellPos == yMin || yCellPos == yMax)){
                    continue;
                }

                try {
                    BTGridCell cell = grid.getCell(xCellPos, yCellPos);
                    perimCells.add(cell);
                } catch (IndexOutOfBoundsException ex) {
                    continue;
                }
            }
        }

        return perimCells;
    }

    @Override
    public boolean equals(Object obj) {
        // If the object is compared with itself then return true
        if (this == obj) {
            return true;
        }

        // Only objects of exactly the same class can be equal; null is never equal
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }

        BTRobotAwareGridCell other = (BTRobotAwareGridCell) obj;

        // Compare the data members and return accordingly
        return Double.compare(row, other.row) == 0
                && Double.compare(col, other.col) == 0;
    }
}
