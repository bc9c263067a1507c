/*
 * A plain particle record that spawnParticles fills in. Its starting position of -100 normalized
 * lies far outside the visible range of -1 to 1.
 */
package ixroza;

public final class Particle {

    //------------------------------------------------------------------
    public Particle(GameCanvas gameCanvas) {

    }
    float x = -100.0f;
    float y = -100.0f;
    float velX;
    float velY;
    float life;
    //------------------------------------------------------------------
}
