/*
 * Describes a rectangular world from (0,0) to (width, height), a list of denied areas and a grid
 * of cells over that world. Each change to the denied-area list, through addFeature or
 * setFeatures, builds a new BTMapGrid, which reads this map's boundary and denied areas back when
 * it is built and used.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.planning;

import java.util.ArrayList;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;
import org.firstinspires.ftc.teamcode.libs.math.BTLocation;

public class BTMap {
    private BTLocation worldOrigin;
    private BTLocation worldBoundary;
    private ArrayList<BTMapFeature> deniedAreas;
    private BTMapGrid grid;
    private double cellWidth;
    private double mapWidth, mapHeight;
    public BTMap() throws BTRobotNotInitializedException {
        // With these defaults, 144 / 4 gives a grid of 36 columns by 36 rows.
        double cellsize = 4;
        double width = 144;
        double height = 144;
        init(cellsize, width, height);
    }
    public BTMap(double cellWidth, double mapWidth, double mapHeight) throws BTRobotNotInitializedException {
        init(cellWidth, mapWidth, mapHeight);
    }
    private void init(double cellWidth, double mapWidth, double mapHeight) throws BTRobotNotInitializedException
    {
        this.cellWidth = cellWidth;
        this.mapWidth = mapWidth;
        this.mapHeight = mapHeight;
        worldOrigin = new BTLocation(0, 0);
        worldBoundary = new BTLocation(this.mapWidth, this.mapHeight);
        deniedAreas = new ArrayList<>();
        
        // This must run after worldBoundary is set, because the grid sizes itself from
        // getWorldBoundary.
        recomputeGrid();
    }
    public void addFeature(BTMapFeature feature) throws BTRobotNotInitializedException {
        deniedAreas.add(feature);
        recomputeGrid();
    }
    public void setFeatures(ArrayList<BTMapFeature> features) throws BTRobotNotInitializedException {
        deniedAreas = features;
        recomputeGrid();
    }
    public BTLocation getWorldOrigin() { return worldOrigin; }
    public BTLocation getWorldBoundary() { return worldBoundary; }
    /**
     * A new grid replaces the old one, so cells are rebuilt against the current deniedAreas.
     * Anything holding an earlier grid keeps that grid's cells.
     */
    private void recomputeGrid() throws BTRobotNotInitializedException {
        grid = new BTMapGrid(this, cellWidth);
    }
    public BTMapGrid getGrid() {
        return grid;
    }
    public ArrayList<BTMapFeature> getDeniedAreas() {
        return deniedAreas;
    }
}
