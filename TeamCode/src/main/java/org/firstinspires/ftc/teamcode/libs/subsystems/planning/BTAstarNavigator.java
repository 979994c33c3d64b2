package org.firstinspires.ftc.teamcode.libs.subsystems.planning;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.PriorityQueue;
import java.util.Set;

public class BTAstarNavigator {
    private BTMapGrid mapGrid;

    public BTAstarNavigator(BTMapGrid mapGrid) {
        this.mapGrid = mapGrid;
    }

    /**
     * G, H and F scores and parent links are stored on the cells themselves; they are cleared at
     * the start of each call and remain after it. The returned path starts at start and ends at
     * goal, or is empty if the goal is unreachable.
     */
    public List<BTGridCell> findPath(BTGridCell start, BTGridCell goal) {
        PriorityQueue<BTGridCell> openList = new PriorityQueue<>(Comparator.comparingDouble(BTGridCell::getFScore));
        Set<BTGridCell> closedList = new HashSet<>();
        for (BTGridCell cell : mapGrid.getAllowedCells()) {
            cell.setGScore(Double.MAX_VALUE);
            cell.setParent(null);
        }
        start.setParent(null);

        start.setGScore(0);
        start.setHScore(calculateHeuristic(start, goal));
        start.setFScore(start.getGScore() + start.getHScore());
        openList.add(start);
    
        while (!openList.isEmpty()) {
            BTGridCell current = openList.poll();

            System.out.println("Current: " + current.getName());
    
            for (BTGridCell neighbor : current.getAllowedNeighbors()) {
                System.out.println(" Neighbor: " + neighbor.getName());
            }
    
            // Goal matching uses equals, which compares only row and column, so any cell instance
            // with the goal's coordinates ends the search.
            if (current.equals(goal)) {
                return reconstructPath(current);
            }
    
            closedList.add(current);
    
            for (BTGridCell neighbor : current.getAllowedNeighbors()) {
                if (closedList.contains(neighbor)) {
                    continue;
                }
    
                // Check if the neighbor exceeds minimum clearance requirements
                if (!neighbor.exceedsMinClearanceRequirements()) {
                    System.out.println("  Discarded (no clearance): " + neighbor.getName());
                    continue; // Skip this neighbor
                }
    
                double tentativeGScore = current.getGScore() + calculateDistance(current, neighbor);
                // Cells start with a G score of Double.MAX_VALUE, so the first visit to a cell
                // always passes this test.
                if (tentativeGScore < neighbor.getGScore()) {
                    neighbor.setParent(current);
                    neighbor.setGScore(tentativeGScore);
                    neighbor.setHScore(calculateHeuristic(neighbor, goal));
                    neighbor.setFScore(neighbor.getGScore() + neighbor.getHScore());
    
                    // Removed and added again, so the queue orders it by its new F score.
                    openList.remove(neighbor);
                    openList.add(neighbor);
                }
            }
        }
    
        // If no path is found, return an empty list
        return Collections.emptyList();
    }
    
    
    private double calculateHeuristic(BTGridCell from, BTGridCell to) {
        // Chebyshev distance: the fewest steps when a diagonal step costs 1, as any other step
        return Math.max(Math.abs(from.getRow() - to.getRow()), Math.abs(from.getColumn() - to.getColumn()));
    }
    
    private double calculateDistance(BTGridCell from, BTGridCell to) {
        // Every step to an adjacent cell, diagonals included, costs 1.
        return 1;
    }
    
    private List<BTGridCell> reconstructPath(BTGridCell goal) {
        List<BTGridCell> path = new ArrayList<>();
        // This follows parent links back until it reaches a cell with no parent.
        for (BTGridCell current = goal; current != null; current = current.getParent()) {
            path.add(current);
        }
        // Parent links run from goal to start, so the list is reversed to put start first.
        Collections.reverse(path);
        return path;
    }
    
}
