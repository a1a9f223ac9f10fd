package unnamed;

import java.util.Vector;

public final class PopupMenuAction implements ActionListener
{
    private MenuScreen menuScreen;
    
    PopupMenuAction(final MenuScreen menuScreen) {
        this.menuScreen = menuScreen;
    }
    
    @Override
    public final void execute() {
        // A new list on each call, so buttons from an earlier popup never carry over.
        final Vector buttons = new Vector();
        // With no items nothing happens; otherwise the menu is shown even when the selected item's
        // type adds no button, leaving the list empty.
        if (menuScreen.items.size() > 0) {
            final MenuItem menuItem;
            // Every entry of items is cast to MenuItem; types 2 and 3 share the equip button.
            if ((menuItem = (MenuItem) menuScreen.items.elementAt(MenuScreen.selectedIndex(menuScreen))).type == 0) {
                buttons.addElement(menuScreen.useButton);
            }
            else if (menuItem.type == 2 || menuItem.type == 3) {
                buttons.addElement(menuScreen.equipButton);
            }
            Game.canvas.showMenu(buttons, 0);
        }
    }
}
