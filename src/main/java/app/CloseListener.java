/*
 * A command action that calls exit on the scene it was built with.
 */
package app;

/** Leaves a scene. */
public final class CloseListener implements ResultCallback {
    private Scene scene;

    CloseListener(Scene scene) {
        this.scene = scene;
    }

    public final void perform() {
        scene.exit();
    }
}
