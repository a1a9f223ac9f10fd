/*
 * Pages through the clan's member list three names at a time and offers five buttons, picked with
 * keys 2 and 8 and run with key 5. The page actions keep page within 1..pageCount. refresh
 * recomputes pageCount from the shared member list, so the page stays in range after the list
 * shrinks.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The clan menu: a page of the member list (mode 0) and the menu's buttons (keys 2/8 pick one,
 * 5 runs it): next page, previous page, refresh, ranking, info.
 */
public final class ClanMenu extends Screen {
    static final int PAGE_SIZE = 3;
    public int mode;
    public int page = 1;
    public int pageCount;
    public String clanName = "";
    public ScreenHolder pages;
    public Vector buttons = new Vector();
    private int cursor;

    public ClanMenu(Game state) {
        // The ranking screen is built here and wrapped together with the game state.
        pages = new ScreenHolder(state, new MenuScreen("X\u1ebfp h\u1ea1ng", GameMain.ranking));
        buttons.addElement(new Button("Trang sau", new ClanPageNextAction(this)));
        buttons.addElement(new Button("Trang tr\u01b0\u1edbc", new ClanPageBackAction(this)));
        buttons.addElement(new Button("L\u00e0m m\u1edbi", new ClanRefreshAction(this)));
        buttons.addElement(new Button("X\u1ebfp h\u1ea1ng", new ShowRankingAction(this)));
        buttons.addElement(new Button("Th\u00f4ng tin", new ClanNoOpAction(this)));
        closeButton = backButton();
        refresh();
    }

    public static void pageNext(ClanMenu menu) {
        if (menu.page < menu.pageCount) {
            menu.page++;
        }
    }

    public static void pageBack(ClanMenu menu) {
        if (menu.page > 1) {
            menu.page--;
        }
    }

    /** Counts the pages of the member list again (members may have been kicked). */
    public void refresh() {
        // Ceiling division: 7 members give (7 + 2) / 3 = 3 pages, and 0 members give 0, which the
        // next check raises to 1.
        pageCount = (GameMain.clans.members.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        if (pageCount < 1) {
            pageCount = 1;
        }
        // Pulls the current page back when members were removed, so paint never starts past the
        // end of the list.
        if (page > pageCount) {
            page = pageCount;
        }
    }

    public final void tick() {
        if (GameMain.keyState[8]) {
            GameMain.keyState[8] = false;
            // The cursor wraps both ways over the buttons.
            cursor = (cursor + 1) % buttons.size();
        } else if (GameMain.keyState[2]) {
            GameMain.keyState[2] = false;
            cursor = (cursor + buttons.size() - 1) % buttons.size();
        } else if (GameMain.keyState[5]) {
            GameMain.keyState[5] = false;
            ((Button) buttons.elementAt(cursor)).action.execute();
        }
        super.tick();
    }

    public void paint(Graphics g) {
        Utils.drawBox(g, 0, 0, GameMain.width, GameMain.height);
        TextRenderer.font.drawString(g, "Bang " + clanName + "  " + page + "/" + pageCount, GameMain.centerX, 6, 2);
        Vector members = GameMain.clans.members;
        // Page 2 shows indices 3 to 5, drawn in rows 0 to 2 through i % PAGE_SIZE; any mode other
        // than 0 draws no members.
        for (int i = (page - 1) * PAGE_SIZE; mode == 0 && i < page * PAGE_SIZE && i < members.size(); i++) {
            TextRenderer.font.drawString(g, ((ClanMember) members.elementAt(i)).name, 12, 26 + (i % PAGE_SIZE) * 16, 0);
        }
        for (int i = 0; i < buttons.size(); i++) {
            if (i == cursor) {
                g.setColor(0x406090);
                // Buttons start at y 80, below the three member rows.
                g.fillRect(4, 80 + i * 16, GameMain.width - 8, 16);
            }
            TextRenderer.font.drawString(g, ((Button) buttons.elementAt(i)).label, 12, 81 + i * 16, 0);
        }
        super.paint(g);
    }
}
