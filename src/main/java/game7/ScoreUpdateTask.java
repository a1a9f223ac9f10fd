/*
 * An action that reports the player's gold as the platform score and then refreshes the score
 * display.
 */
package game7;

public final class ScoreUpdateTask implements Action {
	private final Player player;

	ScoreUpdateTask(BattleScreen context, Player player) {
		this.player = player;
	}

	@Override
	public final void execute() {
		// The cast to int drops any fraction or high bits of the gold value.
		PlatformService.get().setScore((int) this.player.gold);
		Display.refreshScore();
	}
}
