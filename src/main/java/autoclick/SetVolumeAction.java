/*
 * Action that casts the target setting's value to int, applies it as the controller volume, then
 * closes the dialog.
 */
package autoclick;

public final class SetVolumeAction implements Action {

    private final VolumeSetting target;

    SetVolumeAction(VolumeScreen screen, VolumeSetting target) {
        this.target = target;
    }

    public final void execute() {
        GameController.getInstance().setVolume((int) target.value);
        Game.closeDialog();
    }
}
