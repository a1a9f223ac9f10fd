/*
 * Drives the game MIDlet from JUnit by setting GameCanvas key and pointer flags and calling
 * GameCanvas.tick directly. Results are checked through static game state: the current screen and
 * dialog, ListState, the battle, item records and the GameServer request log. Each test starts the
 * MIDlet through Device.start, destroys it so its loop no longer ticks, then calls
 * GameCanvas.refresh and empties the effects queue; stop calls refresh again. This matters because
 * all of that state is static and is shared by every test. Private fields, such as a dialog's
 * shown text and an animation's frame index, are read by reflection.
 */
package app.game3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import game3.SmsSender;
import server.GameServer;
import support.Device;

public class Game3Test {
    /**
     * Kept only so start can reach this MIDlet's MIDletAccess and destroy it.
     */
    private MIDlet midlet;

    @Before
    public void start() throws Exception {
        midlet = Device.start(GameMidlet.class);
        // The loop thread is stopped so that the test drives the ticks itself.
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        // The pause gives the loop thread stopped above time to end before the test starts
        // changing static state that the loop also reads.
        Thread.sleep(120);
        GameCanvas.refresh();
        // The effects queue is static and survives between tests, so it is emptied here; the
        // animation test counts its size from zero.
        ActionQueue.effects.removeAllElements();
    }

    @After
    public void stop() {
        GameCanvas.refresh();
    }

    /**
     * Sets the key's held flag and runs exactly one tick. press never clears the flag itself; the
     * tests below check where the game clears it.
     */
    private static void press(int key) {
        GameCanvas.keyDown[key] = true;
        GameCanvas.tick();
    }

    /**
     * Reads the private message field so the tests see the text the dialog actually holds after
     * any cutting.
     */
    private static String message(MessageDialog dialog) throws Exception {
        java.lang.reflect.Field field = MessageDialog.class.getDeclaredField("message");
        field.setAccessible(true);
        return (String) field.get(dialog);
    }

    @Test
    public void nameEntryOkSubmitsTheTypedName() {
        // Menu entry 2 opens the name dialog, whose panel is the shared text field.
        GameCanvas.menu.open(2);
        MessageDialog dialog = (MessageDialog) GameCanvas.dialog;
        assertSame(dialog.panel, GameCanvas.textField);
        GameCanvas.textField.input.setString("Kiet");
        // Page and selection start at non-default values, so the asserts below prove that a submit
        // resets the selection to 0 and the page to 1.
        GameCanvas.menu.profile.page = 4;
        ListState.selected = 3;
        // On this dialog SOFT_LEFT is OK. It sends "name " plus the typed text, stores the name
        // and closes the dialog.
        press(GameCanvas.SOFT_LEFT);
        assertEquals("name Kiet", GameServer.last());
        assertEquals("Kiet", GameCanvas.menu.profile.name);
        assertEquals(0, ListState.selected);
        assertEquals(1, GameCanvas.menu.profile.page);
        assertNull(GameCanvas.dialog);
    }

    @Test
    public void emptyNameChangesNothing() {
        GameCanvas.menu.open(2);
        MessageDialog dialog = (MessageDialog) GameCanvas.dialog;
        // The request count is taken after the dialog opens, so only requests caused by the key
        // press are measured.
        int requests = GameServer.requests.size();
        GameCanvas.menu.profile.page = 4;
        // With the field left empty, OK must send nothing, keep page 4 and leave the same dialog
        // object open.
        press(GameCanvas.SOFT_LEFT);
        assertEquals(requests, GameServer.requests.size());
        assertEquals(4, GameCanvas.menu.profile.page);
        assertSame(dialog, GameCanvas.dialog);
    }

    @Test
    public void closeButtonClosesTheDialogWithoutItsAction() {
        GameCanvas.menu.open(2);
        GameCanvas.textField.input.setString("Other");
        int requests = GameServer.requests.size();
        // SOFT_RIGHT closes the dialog without sending the typed text.
        press(GameCanvas.SOFT_RIGHT);
        assertNull(GameCanvas.dialog);
        assertEquals(requests, GameServer.requests.size());
    }

    @Test
    public void fireOnTheDialogIsTakenByTheTextField() {
        GameCanvas.menu.open(2);
        GameCanvas.keyDown[5] = true;
        // Key 5 is held and fed straight to the dialog; the text field must take it, so the game
        // never records it as pressed.
        GameCanvas.dialog.keyPressed(5);
        assertFalse(GameCanvas.keyPressed[5]);
    }

    @Test
    public void promptWiderThanTheScreenIsCut() throws Exception {
        MessageDialog dialog = new MessageDialog();
        StringBuffer prompt = new StringBuffer();
        // The prompt grows to at least twice the screen width, so it cannot fit and must be cut.
        while (Fonts.font.stringWidth(prompt.toString()) < GameCanvas.width * 2) {
            prompt.append("abcdefgh ");
        }
        // show must cut the prompt and end it with three dots, keeping the result narrower than
        // the screen.
        dialog.show(prompt.toString(), null, 0, 0, false);
        String shown = message(dialog);
        assertTrue(shown.endsWith("..."));
        assertTrue(Fonts.font.stringWidth(shown) < GameCanvas.width);
        // Text that already fits is kept unchanged, so the cut applies only to text that is too
        // wide.
        dialog.show("Ok?", null, 0, 0, false);
        assertEquals("Ok?", message(dialog));
    }

    @Test
    public void worldChatListsWrappedLinesAndKeepsItsRangeOnReopen() {
        GameCanvas.menu.open(0);
        ScrollListScreen list = ScrollListScreen.instance;
        assertSame(list, GameCanvas.screen);
        int rows = list.itemCount;
        // Having more rows than chat lines shows that long lines are wrapped onto several rows.
        assertTrue(rows > Battle.chatLines.size());
        // Key 8 moves the selection down one row per press, and key 2 moves it up.
        press(8);
        press(8);
        assertEquals(2, list.selected);
        press(2);
        assertEquals(1, list.selected);
        // Key 1 is held while the list is closed. The assert below expects closing to clear it, so
        // the key does not carry over to the menu.
        GameCanvas.keyDown[1] = true;
        press(GameCanvas.SOFT_RIGHT);
        assertSame(GameCanvas.menu, GameCanvas.screen);
        assertFalse(GameCanvas.keyDown[1]);
        // Reopening must give the same row count, so wrapped rows are not appended a second time.
        GameCanvas.menu.open(0);
        assertEquals(rows, list.itemCount);
    }

    @Test
    public void worldChatDragScrollsAndTapSelectsTheRowUnderIt() {
        GameCanvas.menu.open(0);
        ScrollListScreen list = ScrollListScreen.instance;
        // The pointer is pressed at y 100 and is now at y 85, a 15-pixel drag upward; the 20 ticks
        // let the list follow it.
        GameCanvas.pointerX = 50;
        GameCanvas.pressY = 100;
        GameCanvas.pointerY = 85;
        GameCanvas.pointerDown = true;
        for (int i = 0; i < 20; i++) {
            GameCanvas.tick();
        }
        GameCanvas.pointerDown = false;
        GameCanvas.pointerReleased = true;
        GameCanvas.tick();
        // Dragged up by 15 pixels, one row: the tap at row 2 on screen picks row 3.
        assertEquals((15 + 85 - 47) / 15, list.selected);
        // A hundred presses is more than the row count, so the selection must stop on the last row
        // instead of running past it.
        for (int i = 0; i < 100; i++) {
            press(8);
        }
        assertEquals(list.itemCount - 1, list.selected);
    }

    @Test
    public void worldChatTapAfterKeysNearTheTopPicksTheRowUnderTheFinger() {
        GameCanvas.menu.open(0);
        ScrollListScreen list = ScrollListScreen.instance;
        // From row 0, one press of key 8 and 30 idle ticks move the selection only to row 1, so
        // the list has no reason to scroll.
        list.selected = 0;
        press(8);
        for (int i = 0; i < 30; i++) {
            GameCanvas.tick();
        }
        GameCanvas.pointerX = 50;
        // pressY equals pointerY, so the release is a tap with no drag: (100 - 47) / 15 = 3.
        GameCanvas.pressY = 100;
        GameCanvas.pointerY = 100;
        GameCanvas.pointerReleased = true;
        GameCanvas.tick();
        // The list still shows from its top, so the tap at y 100 is on row 3.
        assertEquals((100 - 47) / 15, list.selected);
    }

    @Test
    public void removeTellsTheServerAndMovesTheSelection() {
        GameCanvas.menu.open(1);
        InventoryScreen screen = (InventoryScreen) GameCanvas.screen;
        int size = screen.list.items.size();
        InventoryEntry second = (InventoryEntry) screen.list.items.elementAt(1);
        // Key 8 selects the second entry, and SOFT_LEFT removes it with a "drop" request carrying
        // its itemId. The selection then moves up to 0.
        press(8);
        press(GameCanvas.SOFT_LEFT);
        assertEquals("drop " + second.itemId, GameServer.last());
        assertEquals(size - 1, screen.list.items.size());
        assertFalse(screen.list.items.contains(second));
        assertEquals(0, ListState.selected);
    }

    @Test
    public void removingTheFirstEntryLeavesNoSelection() {
        GameCanvas.menu.open(1);
        InventoryScreen screen = (InventoryScreen) GameCanvas.screen;
        int size = screen.list.items.size();
        // Two presses from row 0 remove exactly one entry in total. The first leaves the selection
        // at -1, and with nothing selected the second removes no more.
        press(GameCanvas.SOFT_LEFT);
        assertEquals(-1, ListState.selected);
        press(GameCanvas.SOFT_LEFT);
        assertEquals(size - 1, screen.list.items.size());
    }

    @Test
    public void itemListShowsCopiesOfTheRecordsFoundByCode() {
        GameCanvas.menu.open(1);
        InventoryScreen screen = (InventoryScreen) GameCanvas.screen;
        // Both lookups must return the same registry record. The list entry holds a separate
        // object with an equal count.
        ItemEntry shown = ((InventoryEntry) screen.list.items.elementAt(0)).item;
        ItemEntry record = ItemEntry.findByCode(shown.code);
        assertSame(record, ItemEntry.findById(shown.id));
        assertNotSame(record, shown);
        assertEquals(record.count, shown.count);
        // copyInto must not carry the flag over. The flag is set back afterwards because the
        // record is shared by later tests.
        record.flag = true;
        assertFalse(ItemEntry.copyInto(record, new ItemEntry()).flag);
        record.flag = false;
        // No record has id 99, so the lookup gives null.
        assertNull(ItemEntry.findById((short) 99));
        // An id of 200 is above 127, the largest signed byte, so this checks that findById still
        // matches it. The record is removed afterwards to leave the registry as it was.
        ItemEntry big = new ItemEntry(200);
        ItemRegistry.items.addElement(big);
        assertSame(big, ItemEntry.findById((short) 200));
        ItemRegistry.items.removeElement(big);
    }

    @Test
    public void exitSendsCommandTwoAndGoesBackToTheTopOfTheMenu() {
        // Menu entry 6 sends "command 2", stays on the menu and resets the selection from 3 to 0.
        ListState.selected = 3;
        GameCanvas.menu.open(6);
        assertEquals("command 2", GameServer.last());
        assertSame(GameCanvas.menu, GameCanvas.screen);
        assertEquals(0, ListState.selected);
    }

    /**
     * Opens the battle through menu entry 3 and presses the skill key. It then ticks until the
     * player's skill is over and no shots remain, stopping after 200 ticks so a skill that never
     * ends cannot hang the test.
     */
    private static void fight(int key) {
        GameCanvas.menu.open(3);
        press(key);
        Battle battle = GameCanvas.gameState;
        for (int i = 0; i < 200 && (battle.player.skill != null || battle.shots.size() > 0); i++) {
            GameCanvas.tick();
        }
    }

    @Test
    public void skillEffectSplitsItsDamageIntoHitCountShots() {
        Battle battle = GameCanvas.battleView;
        Combatant target = battle.player.target;
        int hp = target.hp;
        GameCanvas.menu.open(3);
        press(1);
        // Records the most shots alive at once while the skill runs; at least two shows the damage
        // went out as several shots.
        int shots = 0;
        for (int i = 0; i < 200 && battle.player.skill != null; i++) {
            shots = Math.max(shots, battle.shots.size());
            GameCanvas.tick();
        }
        assertTrue(shots >= 2);
        // Waits up to 100 more ticks for shots still flying. Together they must take exactly one
        // damage value, and the animation must be cleared.
        for (int i = 0; i < 100 && battle.shots.size() > 0; i++) {
            GameCanvas.tick();
        }
        assertEquals(hp - battle.player.damage, target.hp);
        assertNull(battle.player.anim);
    }

    @Test
    public void multiTargetSkillHitsEveryTargetAndSplashes() {
        Battle battle = GameCanvas.gameState;
        Combatant first = (Combatant) battle.targets.elementAt(0);
        Combatant second = (Combatant) battle.targets.elementAt(1);
        // Both targets get hp far above any total the skill can deal, so the hp lost counts every
        // hit.
        first.hp = 100000;
        second.hp = 100000;
        fight(3);
        // One shot each at frame 10, then 1-3 splash shots each on frames 13, 14 and 15.
        int hits = (100000 - first.hp) / battle.player.damage;
        // That is at least 1 + 3 = 4 hits and at most 1 + 3 * 3 = 10 per target.
        assertTrue(hits >= 4 && hits <= 10);
        assertTrue(second.hp <= 100000 - 4 * battle.player.damage);
    }

    @Test
    public void projectileArrivesWithin16OrGivesUpAfter60Ticks() {
        Combatant target = new Combatant();
        // The target stands at (150, 100), and the loop counts updates until the shot is dead.
        target.place(150, 100);
        Projectile shot = new Projectile();
        shot.init(0, 10, 80, 2, target);
        int ticks = 0;
        while (!shot.dead) {
            shot.update();
            ticks++;
        }
        assertTrue(ticks <= 60);
        // Arrival is measured against the target's middle, posY minus half its height, within 16
        // pixels on each axis.
        assertTrue(Math.abs(target.posX - shot.x) < 16 && Math.abs(target.posY - target.height / 2 - shot.y) < 16);
        // At x 30000 the target is out of reach, so the shot gives up and dies with age 61.
        target.place(30000, 100);
        shot = new Projectile();
        shot.init(0, 10, 80, 3, target);
        while (!shot.dead) {
            shot.update();
        }
        assertEquals(61, shot.age);
        // A shot whose target is gone dies on its next update.
        shot.target = null;
        shot.dead = false;
        shot.update();
        assertTrue(shot.dead);
    }

    @Test
    public void missedShotDealsNoDamage() {
        Battle battle = GameCanvas.gameState;
        Combatant far = new Combatant();
        far.place(30000, 0);
        far.hp = 50;
        // The shot aims at a target out of reach. After 70 ticks it has given up and been removed,
        // and the target's hp is still 50, so a missed shot deals no damage.
        Battle.fire(0, battle.player, far, 10, 10, 20, 0, 3);
        for (int i = 0; i < 70; i++) {
            battle.tick();
        }
        assertEquals(0, battle.shots.size());
        assertEquals(50, far.hp);
    }

    @Test
    public void particleBurstsOfBothModesFinish() {
        for (int mode = 0; mode < 2; mode++) {
            ParticleEffect burst = new ParticleEffect(mode, 50, 50);
            // Each tick also paints on a fresh 100x100 image, so the drawing code runs for both
            // modes.
            burst.frameColumn = 7;
            int ticks = 0;
            // The 100-tick cap turns a burst that never finishes into a failed assert instead of a
            // hang; each mode must finish within 19 ticks.
            while (!burst.finished && ticks < 100) {
                burst.update();
                burst.paint(Image.createImage(100, 100).getGraphics());
                ticks++;
            }
            assertTrue("mode " + mode, burst.finished);
            assertTrue(ticks <= 19);
        }
    }

    @Test
    public void animationPlaysItsFramesAndFiresItsEvents() {
        // Sprite 1 from the game's data has two frames.
        Animation anim = new Animation(1, 40, 60, 1);
        assertEquals(2, anim.frames.size());
        // With the event set as (1, 0, 3), nothing is queued after two updates, and one effect is
        // queued on the third.
        anim.setEvent(1, 0, 3);
        anim.update();
        anim.update();
        assertEquals(0, ActionQueue.effects.size());
        anim.update();
        assertEquals(1, ActionQueue.effects.size());
        anim.update();
        // After the fifth update the shared game state has pendingCode 20, and the sixth update
        // ends the animation. pendingCode is set back to 0 for later tests.
        anim.update();
        assertEquals(20, GameCanvas.gameState.pendingCode);
        assertFalse(anim.finished);
        anim.update();
        assertTrue(anim.finished);
        GameCanvas.gameState.pendingCode = 0;
        // An unknown sprite, 77, gives an empty frame list instead of an error.
        assertEquals(0, new Animation(77, 0, 0, 0).frames.size());
    }

    @Test
    public void animationPlaysASequenceOf200StepsToItsEnd() throws Exception {
        // frameIndex is private, so it is read by reflection after each update.
        java.lang.reflect.Field frame = Animation.class.getDeclaredField("frameIndex");
        frame.setAccessible(true);
        // The data is built by hand: from index 12 come 200 two-byte steps whose first byte
        // alternates 0 and 1. The count 200 is stored as a byte, which reads as 200 only when
        // taken unsigned.
        byte[] data = new byte[421];
        data[0] = 1;
        data[3] = 16;
        data[4] = 16;
        data[7] = 2;
        data[10] = (byte) 200;
        for (int i = 0; i < 200; i++) {
            data[12 + 2 * i] = (byte) (i % 2);
        }
        FrameElement entry = new FrameElement((short) 0, (short) 0, (byte) 0);
        entry.data = data;
        // Putting the data in the cache under "78" lets the constructor below use it for sprite
        // 78.
        Animation.cache.put("78", entry);
        Animation anim = new Animation(78, 0, 0, 0);
        // Each update must advance exactly one step and stay unfinished until the 200th, so the
        // last step is shown too.
        for (int i = 0; i < 200; i++) {
            assertFalse(anim.finished);
            anim.update();
            assertEquals((byte) (i % 2), frame.get(anim));
        }
        assertTrue(anim.finished);
    }

    @Test
    public void smsSendsTheTypedTextInAThreadAndShowsTheResult() throws Exception {
        // Records the emulator's count of open connections, so the test can wait until the sender
        // has closed its own.
        int open = org.microemu.cldc.sms.Connection.open;
        GameCanvas.menu.open(5);
        GameCanvas.textField.input.setString("NAP 50");
        press(GameCanvas.SOFT_LEFT);
        // The message is sent on another thread, so the test polls for up to one second (50 x 20
        // ms) for the result dialog.
        for (int i = 0; i < 50 && GameCanvas.dialog == null; i++) {
            Thread.sleep(20);
        }
        assertEquals("sms://5550100", org.microemu.cldc.sms.Connection.lastAddress);
        assertEquals("NAP 50", org.microemu.cldc.sms.Connection.lastText);
        // Waits up to one second for the open count to return to its starting value, which shows
        // the connection was closed.
        for (int i = 0; i < 50 && org.microemu.cldc.sms.Connection.open != open; i++) {
            Thread.sleep(20);
        }
        assertEquals(open, org.microemu.cldc.sms.Connection.open);
        // The dialog shows the success text, and OK closes it.
        assertEquals("\u0110\u00e3 g\u1eedi tin nh\u1eafn", message((MessageDialog) GameCanvas.dialog));
        press(GameCanvas.SOFT_LEFT);
        assertNull(GameCanvas.dialog);
        // run is called on the test thread with a null address, and the failure notice passed in
        // must be the dialog shown.
        new SmsSender(null, "x", null, Menu.notice("fail")).run();
        assertEquals("fail", message((MessageDialog) GameCanvas.dialog));
    }
}
