/*
 * On confirm, reads the name in the text field. Only when it is not empty does it store the name
 * in the session and profile, close the dialog and set the owner's nav to mode 0, step 1.
 */
package app.game5;

public final class NameConfirmCallback implements Callback {
    private NameEntry owner;

    NameConfirmCallback(final NameEntry owner) {
        this.owner = owner;
    }

    @Override
	public final void onConfirm() {
        final String name;
        if (!(name = GameCanvas.textField.editor.getText()).equals("")) {
            Session.current().setPlayerName(name);
            ProfileStore.setName(this.owner.screen.nav, name);
            GameCanvas.closeDialog();
            this.owner.screen.nav.mode = 0;
            this.owner.screen.nav.step = 1;
        }
    }
}
