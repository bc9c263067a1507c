/*
 * Holds the player's position and vertical motion in normalized screen units, where positive y is
 * up. update is called once per step: it applies velocity, then gravity. While in GAME_PLAY it
 * tilts the shared static angle toward the direction of motion.
 */
package ixroza;

public final class Bird {
//------------------------------------------------------------------

    float x;
    float y;
    float velocity;
    float gravity = -0.001f;
    public static float angle = 0;
    public static float jumpSpeed = 0.015f;

    //------------------------------------------------------------------
    public final void reset(float in, float inX, float inY) {
        x = -0.4f;
        y = 0.0f;
        velocity = 0f;
        angle = 0f;
    }
//------------------------------------------------------------------

    public final void update() {
        y += velocity;
        velocity += gravity;
        if (GameState.state == GameState.GAME_PLAY) {
            // The limit is checked before each 2.55 step, so the tilt overshoots slightly: from 0,
            // ten falling steps reach -25.5 and then stop.
            if (velocity<0 && angle>=-25) {
                angle -= 2.55f;
            }
            if (velocity>0 && angle<=25) {
                angle += 2.55f;

            }
        }
    }
    //------------------------------------------------------------------
}
