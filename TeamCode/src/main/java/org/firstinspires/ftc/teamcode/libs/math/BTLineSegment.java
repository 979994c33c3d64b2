package org.firstinspires.ftc.teamcode.libs.math;

/**
 * Segment between a and b, keeping both endpoints alongside the inherited slope and intercept.
 */
public class BTLineSegment extends BTLine {

    BTLocation a,b; // the beginning and ending point of a line segment

    public BTLineSegment(BTLocation a, BTLocation b){
        super(a,b);
        init(a,b);
    }

    private void init(BTLocation a, BTLocation b) {
        this.a = a;
        this.b = b;
    }

    public boolean intersects(BTLine l) {
        if(l.equals(this)) // the segment lies on the given line.
            return true;

        BTLocation intersect = findIntersection(l);
        if(intersect == null) // parallel lines never meet
            return false;
        // The range check uses x only and expects a's x to be no greater than b's x.
        return intersect.getX() >= this.a.getX() && intersect.getX() <= this.b.getX();
    }


    public String toString() {
        return "[ " + this.a.toString() + "] , [" + this.b.toString() + "]";
    }

}
