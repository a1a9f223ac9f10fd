package game4;

import javax.microedition.lcdui.Graphics;

/**
 * Dialog base; keys are ignored unless a subclass overrides handleKey.
 */
public abstract class Dialog extends CommandPanel {
	public void paint(Graphics g) {
		super.paint(g);
	}

	public void handleKey(int key) {
	}

	public void update() {
		// Only the bottom-bar commands react each tick.
		super.handleCommands();
	}
}
