/*
 * Runs the battle screen: each tick, handleInput may start one skill from digit key 1 or 3 and
 * then lets Component take the soft keys; paint draws the field, the help and gold lines, then the
 * button labels on top.
 */
package game7;

import javax.microedition.lcdui.Graphics;

/**
 * The battle: key 1 casts HitAnimation, key 3 MultiTargetEffect; the left soft key sends the
 * player's gold as the score.
 */
public final class BattleScreen extends Screen {
    public BattleScreen() {
        okButton = new Button("\u0110i\u1ec3m", new ScoreUpdateTask(this, Display.gameState.player));
        softKey = backButton();
    }

    public final void handleInput() {
        GameState state = Display.gameState;
        // A skill starts only while the player has none, and GameState.update clears it once
        // animFrame passes 15; clearing the key flag makes one press cast only once.
        if (state.player.skill == null && GameMain.keys[1]) {
            GameMain.keys[1] = false;
            HitAnimation skill = new HitAnimation(0);
            skill.setIndex(2);
            skill.getRepeatCount();
            state.cast(skill, 0);
        } else if (state.player.skill == null && GameMain.keys[3]) {
            GameMain.keys[3] = false;
            MultiTargetEffect skill = new MultiTargetEffect(0);
            skill.setTargets(state.targets);
            state.cast(skill, 1);
        }
        super.handleInput();
    }

    public final void paint(Graphics g) {
        Display.gameState.paint(g);
        TextRenderer.smallFont.drawString(g, "1: HitAnimation 3: MultiTarget", 4, 14, 0);
        TextRenderer.smallFont.drawString(g, "V\u00e0ng " + Display.gameState.player.gold + "  \u0110i\u1ec3m " + Display.score, 4, 28, 0);
        super.paint(g);
    }
}
