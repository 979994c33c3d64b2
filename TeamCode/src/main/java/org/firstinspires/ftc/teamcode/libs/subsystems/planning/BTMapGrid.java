/*
 * Divides the map's boundary into square cells of cellWidth, stored column-first as
 * grid[col][row]. Each cell gets a back reference to this grid, which it uses to find neighbors
 * and the map's denied areas. Callers look up cells by (col, row) and can list denied or allowed
 * cells in row-major order. The grid can also be rendered as text, with the top row first so that
 * y grows upward, and a given path can be marked on it.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.planning;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.firstinspires.ftc.teamcode.libs.exceptions.BTRobotNotInitializedException;

public class BTMapGrid {
    /**
     * [col][row]
     */
    private BTRobotAwareGridCell[][] grid;
    private BTMap map;
    private double cellWidth;
    private int rows, cols;
    public BTMapGrid(BTMap m, double cellWidth) throws BTRobotNotInitializedException {
        init(m, cellWidth);
    }
    private void init(BTMap m, double cellWidth) throws BTRobotNotInitializedException {
        this.map = m;
        this.cellWidth = cellWidth;
        // The cast truncates. A 10-inch boundary with 4-inch cells gives 2 rows and leaves a
        // 2-inch strip with no cells.
        this.rows = (int)(m.getWorldBoundary().getY() / this.cellWidth);
        this.cols = (int)(m.getWorldBoundary().getX() / this.cellWidth);
        this.grid = new BTRobotAwareGridCell[cols][rows];

        for(int r = 0; r < rows;r++ ) {
            for(int c = 0; c < cols; c++) {
                BTRobotAwareGridCell f = new BTRobotAwareGridCell(c, r, this);
                this.grid[c][r] = f;
            }
        }
    }
    public double getCellWidth() {
        return cellWidth;
    }
    public int getRows() {
        return rows;
    }
    public int getCols() {
        return cols;
    }
    /**
     * Flattens the grid row by row, so index i = r * cols + c. With 36 columns, column 5 of row 2
     * lands at index 77.
     */
    private BTRobotAwareGridCell[] to1DArray() {
        BTRobotAwareGridCell[] cells = new BTRobotAwareGridCell[rows * cols];
        int i = 0;
        for(int r = 0; r < rows;r++ ) {
            for(int c = 0; c < cols; c++) {
                cells[i] = grid[c][r];
                i++;
            }
        }
        return cells;
    }
    public BTMap getMap() {
        return map;
    }
    /**
     * Takes the column first. Out-of-range indices throw ArrayIndexOutOfBoundsException, which
     * BTGridCell.getNeighbors catches to skip cells past the edge.
     */
    public BTRobotAwareGridCell getCell(int col, int row) {
        return grid[col][row];
    }

    /**
     * TODO: Make generic for all grid cells (not only denied cells).
     */
    public ArrayList<BTRobotAwareGridCell> getDeniedCells() {
        var matchingCells = new ArrayList<BTRobotAwareGridCell>();
        for (BTRobotAwareGridCell gridCell : to1DArray()) {
            if (gridCell.isDenied()) { matchingCells.add(gridCell); }
        }
        return matchingCells;
    }
    /**
     * findPath uses this list to reset G scores and parents, so only the cells returned here are
     * reset. Each call runs isDenied on every cell.
     */
    public ArrayList<BTGridCell> getAllowedCells() {
        var matchingCells = new ArrayList<BTGridCell>();
        for (BTGridCell gridCell :to1DArray()) {
            if (! gridCell.isDenied()) { matchingCells.add(gridCell); }
        }
        return matchingCells;
    }
    /**
     * A failed write is only printed, and the caller gets no sign that no file was written.
     */
    public void saveMapToFile(String filePath) {
        String content = getGridAsString();
        
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(filePath))) {
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public String getGridAsString() {
        StringBuilder result = new StringBuilder(); // Using StringBuilder for efficient string concatenation
    
        // Print column labels
        /* Print some guides to make navigation easier. */
        result.append("  "); // Leading space for alignment
        // Each label shows only the last digit (col % 10), so column 12 prints as 2.
        for (int col = 0; col < getCols(); col++) {
            result.append(col % 10).append(" ");
        }
        result.append("\n"); 
    
        // Rows print from the highest index down to 0, so cells with larger y appear higher on the
        // page.
        for (int row = getRows() - 1; row >= 0; row--) {
            // Print the row labels
            result.append(row % 10).append(" ");
    
            for (int col = 0; col < getCols(); col++) {
                BTGridCell cell = getCell(col, row);
    
                if (cell.isDenied()) {
                    result.append("X ");
                } else {
                    result.append(". ");
                }
            }
            result.append("\n");
        }
        return result.toString(); // Return the final string
    }
    public void savePathToFile(List<BTGridCell> path, String filePath) {
        /**
         * Plots the map so we can review if the map generator made obvious mistakes.
         */
        String content = getMapStringWithPath(path);
        
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(filePath))) {
            writer.write(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * path.contains compares cells with BTGridCell.equals, by row and column, and scans the whole
     * list for every cell. A cell on the path prints P even if it is denied.
     */
    public String getMapStringWithPath(List<BTGridCell> path) {
        StringBuilder mapBuilder = new StringBuilder();
        mapBuilder.append("  ");
        for (int col = 0; col < getCols(); col++) {
            mapBuilder.append(col % 10).append(" ");
        }
        mapBuilder.append("\n");
    
        for (int row = getRows() - 1; row >= 0; row--) {
            mapBuilder.append(row % 10).append(" ");
    
            for (int col = 0; col < getCols(); col++) {
                BTGridCell cell = getCell(col, row);
    
                if (path.contains(cell)) {
                    mapBuilder.append("P ");
                } else if (cell.isDenied()) {
                    mapBuilder.append("X ");
                } else {
                    mapBuilder.append(". ");
                }
            }
            mapBuilder.append("\n");
        }
    
        return mapBuilder.toString();
    }
}
