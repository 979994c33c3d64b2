/*
 * Tests the A* path search on a 72 by 72 inch map of 4 inch cells, 18 rows by 18 columns. A wall
 * feature is added to the map, the grid is taken from it, and findPath returns the cells from
 * start to goal, or an empty list when the wall cuts the field. The checks cover neighbour-only
 * steps, clearance from the wall, a reused navigator and grid, and corner order in features.
 */
package org.firstinspires.ftc.teamcode.libs.subsystems.planning;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.firstinspires.ftc.teamcode.libs.math.BTLocation;
import org.firstinspires.ftc.teamcode.libs.robots.BT2023SeasonRobotV1;
import org.firstinspires.ftc.teamcode.libs.robots.BTRobotDimensions;
import org.firstinspires.ftc.teamcode.libs.robots.BTRobotInstance;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTHardwareFactory;
import org.firstinspires.ftc.teamcode.libs.sdk_interface.BTStubHardwareProvider;
import org.junit.jupiter.api.Test;

import java.util.List;

class BTAstarNavigatorTest {

    /** 72 x 72 in field of 4 in cells, with a wall from the bottom edge up to 40 in at x 32..40. */
    private static BTMap mapWithWall(double wallTop) throws Exception {
        // 72 / 4 gives 18 cells a side, and a wall top of 40 in reaches 10 cells up.
        BTMap map = new BTMap(4, 72, 72);
        map.addFeature(new BTMapFeature(new BTLocation(32, 0), new BTLocation(40, wallTop)));
        return map;
    }

    @Test
    void thePathGoesAroundTheWallWithTheRobotClear() throws Exception {
        // the cells check their clearance against the robot's footprint
        BTHardwareFactory.getInstance().initProvider(new BTStubHardwareProvider());
        // The robot goes into the shared instance before the map and grid are built. Its
        // dimensions then give the footprint checked below.
        BT2023SeasonRobotV1 robot = new BT2023SeasonRobotV1();
        BTRobotInstance.getInstance().setRobot(robot);
        BTMap map = mapWithWall(40);
        BTMapGrid grid = map.getGrid();
        BTGridCell start = grid.getCell(2, 2);
        BTGridCell goal = grid.getCell(15, 2);

        List<BTGridCell> path = new BTAstarNavigator(grid).findPath(start, goal);

        assertEquals(start, path.get(0));
        assertEquals(goal, path.get(path.size() - 1));
        // The wall is the only feature added, so it is the first denied area.
        BTMapFeature wall = map.getDeniedAreas().get(0);
        BTRobotDimensions dimensions = robot.getDimensions();
        for (int i = 0; i < path.size(); i++) {
            BTGridCell cell = path.get(i);
            assertTrue(cell.exceedsMinClearanceRequirements(), cell.getName());
            assertFalse(cell.isDenied(), cell.getName());
            if (i > 0) {
                BTGridCell previous = path.get(i - 1);
                // Row and column each change by at most one between consecutive cells, so diagonal
                // steps pass but no cell is skipped.
                assertTrue(Math.abs(cell.getRow() - previous.getRow()) <= 1 && Math.abs(cell.getColumn() - previous.getColumn()) <= 1);
            }
            // 40 in / 4 in cells = 10, so rows 0 to 9 lie beside the wall's height.
            if (cell.getRow() < 10) {
                // below the top of the wall the robot's footprint stays beside it
                assertFalse(dimensions.getRobotMapFeature(cell.getCenter()).overlapsNotEqual(wall), cell.getName());
            }
        }
        // Row 12 starts at 48 in, 8 in above the wall top, so the path must rise past the wall to
        // reach the goal.
        assertTrue(path.stream().anyMatch(cell -> cell.getRow() >= 12), "the path climbs over the wall");
    }

    @Test
    void aSecondSearchOnTheSameGridStartsAfresh() throws Exception {
        // No feature is added, so the grid is open and the path is straight: 13 steps apart gives
        // 14 cells, ends included.
        BTMapGrid grid = new BTMap(4, 72, 72).getGrid();
        BTAstarNavigator navigator = new BTAstarNavigator(grid);
        assertEquals(14, navigator.findPath(grid.getCell(2, 2), grid.getCell(15, 2)).size());
        // back again: the cells' scores and parents from the first search must not count
        List<BTGridCell> back = navigator.findPath(grid.getCell(15, 2), grid.getCell(2, 2));
        assertEquals(14, back.size());
        // Index 13 is the last of the 14 cells, so the reverse path ends at the first search's
        // start.
        assertEquals(grid.getCell(2, 2), back.get(13));
    }

    @Test
    void aFeatureTakesAnyTwoOppositeCornersInAnyOrder() {
        BTLocation inside = new BTLocation(36, 20);
        // (40, 40) with (32, 0) gives the same rectangle as (32, 0) with (40, 40): x 32 to 40, y 0
        // to 40, and (36, 20) falls inside it.
        assertTrue(new BTMapFeature(new BTLocation(40, 40), new BTLocation(32, 0)).containsCoordinate(inside));
        assertTrue(new BTMapFeature(new BTLocation(32, 40), new BTLocation(40, 0)).containsCoordinate(inside));
        // x 30 is left of 32, so this point is outside even with the corners swapped.
        assertFalse(new BTMapFeature(new BTLocation(32, 40), new BTLocation(40, 0)).containsCoordinate(new BTLocation(30, 20)));
    }

    @Test
    void aWallAcrossTheWholeFieldLeavesNoPath() throws Exception {
        // A wall top of 72 covers the field's full height, so no route crosses x 32 to 40 and the
        // result is empty.
        BTMapGrid grid = mapWithWall(72).getGrid();
        assertTrue(new BTAstarNavigator(grid).findPath(grid.getCell(2, 2), grid.getCell(15, 2)).isEmpty());
    }
}
