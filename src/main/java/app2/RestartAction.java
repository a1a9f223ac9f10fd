/*
 * Callback that selects slot 2, resets the canvas state and flushes drawing; the prompt is unused.
 */
package app2;

public final class RestartAction implements Callback {
    RestartAction(RestartPrompt prompt) {
    }

    public final void execute() {
        PlatformService.getInstance().setSlot((byte) 2);
        GameCanvas.resetState();
        GameCanvas.draw.flush();
    }
}
