/*
 * A mutable 2D position in normalized units with an integer index; setPosition sets all three
 * together.
 */
package ixroza;

public final class Point {

    //------------------------------------------------------------------
    float x;
    float y;
    int index = 0;
//------------------------------------------------------------------

    final void setPosition(float inX, float inY, int inIndex) {
        x = inX;
        y = inY;
        index = inIndex;
    }
    //------------------------------------------------------------------
}
