package org.firstinspires.ftc.teamcode.libs.math;

/**
 * Line in slope-intercept form, y = slope * x + intercept, built from two points.
 */
public class BTLine {
    private double slope;
    private double intercept;
    // x of the points the line was built from, which is all a vertical line (infinite slope) has
    private double x;

    public BTLine(BTLocation a, BTLocation b) {
        init(a, b);
    }


    /**
     * For a=(0,1) and b=(2,5): dy=4, dx=2, so slope is 2 and intercept is 1 - 2*0 = 1.
     */
    private void init(BTLocation a, BTLocation b) {
        double dy = b.getY() - a.getY();
        double dx = b.getX() - a.getX();

        // the "slope" of the line.
        this.slope = dy / dx;

        // the "y" intercept of the line.
        this.intercept = a.getY() - (this.slope * a.getX());
        this.x = a.getX();
    }

    /**
     * Compares slope and intercept with exact double equality.
     */
    public boolean equals(BTLine l2) {
        return this.slope == l2.slope && this.intercept == l2.intercept;
    }

    public boolean isPointOnLine(BTLocation l) {
        return l.getY() == (this.slope * l.getX()) + intercept;
    }

    /**
     * Returns null whenever slopes match, whether the lines coincide or are parallel.
     */
    public BTLocation findIntersection(BTLine l2) {
        if (Double.isInfinite(this.slope) || Double.isInfinite(l2.slope)) {
            // A vertical line has no intercept: the other line is met at the vertical one's x.
            if (Double.isInfinite(this.slope) && Double.isInfinite(l2.slope)) return null;
            BTLine vertical = Double.isInfinite(this.slope) ? this : l2;
            BTLine other = (vertical == this) ? l2 : this;
            return new BTLocation(vertical.x, (other.slope * vertical.x) + other.intercept);
        }
        if(this.slope == l2.slope)
            if(this.intercept == l2.intercept) // lines are on top of each other
                return null;

             else              // lines parallel
                return null;

        else{  // point of intersect
            // Solves m1*x + b1 = m2*x + b2; y=2x+1 and y=-x+4 meet at x=(4-1)/(2+1)=1, y=3.
            double x = (l2.intercept - this.intercept)/
                    (this.slope - l2.slope);

            double y = (this.slope*x)+this.intercept;
            BTLocation poi = new BTLocation(x,y);
            return poi;
        }

    }

    public double getSlope() {
        return this.slope;
    }

    public double getIntercept() {
        return this.intercept;
    }

    public String toString() {
        return "y = " + this.getSlope() + " * x + " + this.getIntercept();
    }

}
