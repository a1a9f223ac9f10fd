/*
 * Runs the game4 MIDlet under the emulator as JUnit tests, stopping its loop thread in setup so
 * each test drives frames through the static tick. Input is simulated by setting MainCanvas key
 * flags or pointer fields before a tick. Results are read from the current screen and dialog, the
 * main menu's entry state, list selections, GameServer's last request and fighters' hit points.
 * Setup and teardown only close the dialog and clear effects, so several tests set selections and
 * indexes themselves before acting.
 */
package game4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import server.GameServer;
import support.Device;

public class Game4Test {

    @Before
    public void start() throws Exception {
        MIDlet midlet = Device.start(GameMidlet.class);
        // The loop thread is stopped so that the test drives the ticks itself.
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        Thread.sleep(120);
        GameCanvas.closeDialog();
        // The effect list is emptied because the sprite test counts its entries from zero.
        EffectLayer.effects.removeAllElements();
    }

    @After
    public void stop() {
        GameCanvas.closeDialog();
    }

    /**
     * Key flags live on MainCanvas while tick is on GameCanvas; one press is one flag and one
     * frame.
     */
    private static void press(int key) {
        MainCanvas.keys[key] = true;
        GameCanvas.tick();
    }

    private static MessageDialog openNameDialog() {
        GameCanvas.mainScreen.open(2);
        return (MessageDialog) GameCanvas.dialog;
    }

    @Test
    public void startsOnTheMainMenuOverTheSharedState() {
        assertSame(GameCanvas.mainScreen, GameCanvas.screen);
        // The battle state is the same object under both canvas names; one press of 8 moves the
        // menu to entry 1, and fire opens the item list.
        assertSame(MainCanvas.gameState, GameCanvas.stage);
        press(8);
        assertEquals(1, GameCanvas.mainScreen.entry.index);
        press(5);
        assertTrue(GameCanvas.screen instanceof ItemListScreen);
    }

    @Test
    public void nameEntryOkSendsTheTypedNameAndPutsTheMenuCursorOnTheFirstEntry() {
        // Down twice and fire opens entry 2, the name dialog; in this game the right soft key
        // confirms and the left one closes.
        press(8);
        press(8);
        press(5);
        MessageDialog dialog = (MessageDialog) GameCanvas.dialog;
        assertSame(dialog.textField, GameCanvas.textField);
        GameCanvas.textField.input.setString("Kiet");
        press(GameCanvas.SOFT_RIGHT);
        assertEquals("name Kiet", GameServer.last());
        assertEquals("Kiet", GameCanvas.mainScreen.entry.name);
        // After OK the menu state is 1 with the cursor on the first entry, which fire opens as the
        // world chat.
        assertEquals(1, GameCanvas.mainScreen.entry.state);
        assertNull(GameCanvas.dialog);
        press(5);
        assertSame(ChannelScreen.instance, GameCanvas.screen);
    }

    @Test
    public void emptyNameChangesNothing() {
        MessageDialog dialog = openNameDialog();
        int requests = GameServer.requests.size();
        // Index 4 is set so that an unchanged 4 afterwards shows the empty name did not move the
        // menu.
        GameCanvas.mainScreen.entry.index = 4;
        press(GameCanvas.SOFT_RIGHT);
        assertEquals(requests, GameServer.requests.size());
        assertEquals(4, GameCanvas.mainScreen.entry.index);
        assertSame(dialog, GameCanvas.dialog);
    }

    @Test
    public void closeCommandClosesTheDialogWithoutSending() {
        openNameDialog();
        GameCanvas.textField.input.setString("Other");
        int requests = GameServer.requests.size();
        press(GameCanvas.SOFT_LEFT);
        assertNull(GameCanvas.dialog);
        assertEquals(requests, GameServer.requests.size());
    }

    @Test
    public void fireKeyOnTheDialogIsTakenByTheTextField() {
        MessageDialog dialog = openNameDialog();
        // The flag is set in GameCanvas.keyPressed but the check reads MainCanvas.keys; the test
        // expects the fire key to be clear there once the dialog has handled it.
        GameCanvas.keyPressed[5] = true;
        dialog.handleKey(5);
        assertFalse(MainCanvas.keys[5]);
    }

    @Test
    public void promptWiderThanTheScreenIsCut() throws Exception {
        MessageDialog dialog = new MessageDialog();
        StringBuffer prompt = new StringBuffer();
        // The prompt grows until it is at least twice the screen width; the shortened text is a
        // private field read by reflection.
        while (Fonts.font.getWidth(prompt.toString()) < GameCanvas.screenWidth * 2) {
            prompt.append("abcdefgh ");
        }
        dialog.show(prompt.toString(), null, 0, 10, false);
        java.lang.reflect.Field message = MessageDialog.class.getDeclaredField("message");
        message.setAccessible(true);
        String shown = (String) message.get(dialog);
        assertTrue(shown.endsWith("..."));
        assertTrue(Fonts.font.getWidth(shown) < GameCanvas.screenWidth);
    }

    @Test
    public void worldChatListsWrappedLinesAndKeepsItsRangeOnReopen() {
        GameCanvas.mainScreen.open(0);
        ChannelScreen chat = ChannelScreen.instance;
        assertSame(chat, GameCanvas.screen);
        assertTrue(MainCanvas.gameState.paused);
        // Wrapped messages give more lines than messages; leaving with a key flag set must clear
        // it and resume the game, and reopening must keep the same line count.
        int lines = chat.totalLines;
        assertTrue(lines > Stage.chatMessages.size());
        press(8);
        press(8);
        assertEquals(2, chat.selected);
        press(2);
        assertEquals(1, chat.selected);
        MainCanvas.keys[1] = true;
        press(GameCanvas.SOFT_RIGHT);
        assertSame(GameCanvas.mainScreen, GameCanvas.screen);
        assertFalse(MainCanvas.keys[1]);
        assertFalse(MainCanvas.gameState.paused);
        GameCanvas.mainScreen.open(0);
        assertEquals(lines, chat.totalLines);
        // A hundred downs must stop the selection on the last line.
        for (int i = 0; i < 100; i++) {
            press(8);
        }
        assertEquals(lines - 1, chat.selected);
    }

    @Test
    public void worldChatDragScrollsAndTapSelectsTheRowUnderIt() {
        GameCanvas.mainScreen.open(0);
        ChannelScreen chat = ChannelScreen.instance;
        MainCanvas.pointerX = 50;
        MainCanvas.pressY = 100;
        MainCanvas.pointerY = 85;
        MainCanvas.pointerDown = true;
        // Twenty held ticks let the list follow the drag before the release is handled as a tap at
        // y 85.
        for (int i = 0; i < 20; i++) {
            GameCanvas.tick();
        }
        MainCanvas.pointerDown = false;
        MainCanvas.pointerReleased = true;
        GameCanvas.tick();
        // Dragged up by 15 pixels, one row: the tap on the third row shown picks row 3.
        assertEquals((15 + 85 - 47) / 15, chat.selected);
    }

    @Test
    public void worldChatTapAfterKeysNearTheTopPicksTheRowUnderIt() {
        GameCanvas.mainScreen.open(0);
        ChannelScreen chat = ChannelScreen.instance;
        chat.selected = 0;
        press(8);
        for (int i = 0; i < 20; i++) {
            GameCanvas.tick();
        }
        MainCanvas.pointerX = 50;
        MainCanvas.pointerY = 47 + 3 * 15 + 5;
        MainCanvas.pointerReleased = true;
        GameCanvas.tick();
        assertEquals(3, chat.selected);
    }

    @Test
    public void removeTellsTheServerAndMovesTheSelection() {
        GameCanvas.mainScreen.open(1);
        ItemListScreen screen = (ItemListScreen) GameCanvas.screen;
        int size = screen.list.items.size();
        // The second fighter is kept so the test can check that the "delete" request names its id
        // and that only it left the list.
        Fighter second = (Fighter) screen.list.items.elementAt(1);
        press(8);
        press(GameCanvas.SOFT_LEFT);
        assertEquals("delete " + second.id, GameServer.last());
        assertEquals(size - 1, screen.list.items.size());
        assertFalse(screen.list.items.contains(second));
        assertEquals(0, ListState.selectedIndex);
    }

    @Test
    public void removingTheFirstEntryLeavesNoSelection() {
        GameCanvas.mainScreen.open(1);
        ItemListScreen screen = (ItemListScreen) GameCanvas.screen;
        int size = screen.list.items.size();
        // Deleting entry 0 leaves the selection at -1, so the second press deletes nothing.
        press(GameCanvas.SOFT_LEFT);
        assertEquals(-1, ListState.selectedIndex);
        press(GameCanvas.SOFT_LEFT);
        assertEquals(size - 1, screen.list.items.size());
    }

    @Test
    public void itemListShowsCopiesOfTheRecordsFoundByCode() {
        GameCanvas.mainScreen.open(1);
        ItemListScreen screen = (ItemListScreen) GameCanvas.screen;
        Fighter entry = (Fighter) screen.list.items.elementAt(0);
        RecordEntry record = RecordEntry.findByCode(entry.item.code);
        // Code and id lookups give the same shared record, the fighter holds a copy with the same
        // value, and copyInto does not carry locked over.
        assertSame(record, RecordEntry.findById(entry.item.id));
        assertNotSame(record, entry.item);
        assertEquals(record.value, entry.item.value);
        record.locked = true;
        assertFalse(RecordEntry.copyInto(record, new RecordEntry()).locked);
        record.locked = false;
        assertNull(RecordEntry.findById((short) 99));
        // A record built with id 200 must be found after it is added to the shared records; it is
        // then removed again.
        RecordEntry high = new RecordEntry(200);
        GameData.records.addElement(high);
        assertSame(high, RecordEntry.findById((short) 200));
        GameData.records.removeElement(high);
    }

    @Test
    public void backFromBattleSendsCommandTwoAndReturnsToTheMenu() {
        GameCanvas.mainScreen.open(3);
        assertSame(MainCanvas.gameState, GameCanvas.screen);
        // Index 3 is set so that the reset to 0 shows leaving the battle also returned the menu
        // cursor to the top.
        GameCanvas.mainScreen.entry.index = 3;
        press(GameCanvas.SOFT_RIGHT);
        assertEquals("command 2", GameServer.last());
        assertSame(GameCanvas.mainScreen, GameCanvas.screen);
        assertEquals(0, GameCanvas.mainScreen.entry.index);
    }

    /**
     * Opens the battle, presses the action key once and ticks until no skill runs and no missile
     * flies, at most 200 ticks.
     */
    private static void fight(int key) {
        GameCanvas.mainScreen.open(3);
        press(key);
        Stage stage = MainCanvas.gameState;
        for (int i = 0; i < 200 && (stage.player.skill != null || stage.missiles.size() > 0); i++) {
            GameCanvas.tick();
        }
    }

    @Test
    public void shotEffectSplitsItsDamageIntoHitCountShots() {
        Stage stage = MainCanvas.gameState;
        Actor target = stage.player.target;
        // The target and its hit points are read before the fight so the total loss can be
        // compared with the player's damage.
        int hp = target.hp;
        fight(1);
        // Three shots of 30 each.
        assertEquals(hp - stage.player.damage, target.hp);
        assertNull(stage.player.anim);
    }

    @Test
    public void spreadEffectHitsEveryTargetAndSplashes() {
        Stage stage = MainCanvas.gameState;
        Actor first = (Actor) stage.targets.elementAt(0);
        Actor second = (Actor) stage.targets.elementAt(1);
        // Both targets get a large hit point value so neither dies; the first must take between 1
        // + 3 × 1 = 4 and 1 + 3 × 3 = 10 hits, and the second must lose more than three hits'
        // worth.
        first.hp = 100000;
        second.hp = 100000;
        fight(3);
        // One shot each at tick 10, then 1-3 splash shots each on ticks 13, 14 and 15.
        int hits = (100000 - first.hp) / stage.player.damage;
        assertTrue(hits >= 4 && hits <= 10);
        assertTrue(second.hp < 100000 - 3 * stage.player.damage);
    }

    @Test
    public void homingMissileArrivesWithin16OrGivesUpAfter60Ticks() {
        Fighter target = new Fighter();
        target.x = 150;
        target.y = 100;
        HomingMissile missile = new HomingMissile();
        // The missile must arrive within 60 updates near the point half the target's height above
        // its y; at x 30000 it gives up with 61 ticks, and with no target one update ends it.
        missile.start(0, 10, 80, 2, target);
        while (!missile.done) {
            missile.update();
        }
        assertTrue(missile.ticks <= 60);
        assertTrue(Math.abs(target.x - missile.posX) < 16 && Math.abs(target.y - target.height / 2 - missile.posY) < 16);
        target.x = 30000;
        missile = new HomingMissile();
        missile.start(0, 10, 80, 3, target);
        while (!missile.done) {
            missile.update();
        }
        assertEquals(61, missile.ticks);
        missile.target = null;
        missile.done = false;
        missile.update();
        assertTrue(missile.done);
    }

    @Test
    public void missedMissileDealsNoDamage() {
        Stage stage = MainCanvas.gameState;
        Fighter far = new Fighter();
        far.x = 30000;
        far.hp = 50;
        // Seventy stage updates outlast the missile, so the list must be empty and the far
        // fighter's hit points unchanged.
        Stage.spawn(0, stage.player, far, 10, 10, 20, 0, 3);
        for (int i = 0; i < 70; i++) {
            stage.update();
        }
        assertEquals(0, stage.missiles.size());
        assertEquals(50, far.hp);
    }

    @Test
    public void sparklesOfBothModesFinish() {
        Graphics g = Image.createImage(100, 100).getGraphics();
        for (int mode = 0; mode < 2; mode++) {
            Sparkle sparkle = new Sparkle(mode, 50, 50);
            sparkle.shift = 7;
            int ticks = 0;
            // Both modes draw onto one off-screen graphics on each update; the cap of 100 guards
            // against a sparkle that never finishes, and each must finish within 19.
            while (!sparkle.finished && ticks < 100) {
                sparkle.update();
                sparkle.paint(g);
                ticks++;
            }
            assertTrue("mode " + mode, sparkle.finished);
            assertTrue(ticks <= 19);
        }
    }

    @Test
    public void animatedSpritePlaysItsFramesAndFiresItsTriggers() {
        AnimatedSprite anim = new AnimatedSprite(1, 40, 60, 1);
        assertEquals(2, anim.frames.size());
        // With the event set, the first effect appears on the third advance, shakeTime is 20 after
        // the fifth and the sprite finishes on the sixth; id 77 gives no frames.
        anim.setEvent(1, 0, 3);
        anim.advance();
        anim.advance();
        assertEquals(0, EffectLayer.effects.size());
        anim.advance();
        assertEquals(1, EffectLayer.effects.size());
        anim.advance();
        anim.advance();
        assertEquals(20, GameCanvas.stage.shakeTime);
        assertFalse(anim.finished);
        anim.advance();
        assertTrue(anim.finished);
        assertEquals(0, new AnimatedSprite(77, 0, 0, 0).frames.size());
    }

    @Test
    public void animatedSpriteShowsEveryStepOfALongSequenceIncludingTheLast() throws Exception {
        byte[] head = {1, 0, 0, 16, 16, 0, 0, 1, 1, -1, -8, -1, -16, 0, 0, 0, (byte) 130};
        MacroSlot entry = new MacroSlot((short) 0, (short) 0, (byte) 0);
        entry.data = new byte[head.length + 130 * 2 + 4];
        System.arraycopy(head, 0, entry.data, 0, head.length);
        // Step i gets the value i + 1 in its second byte; values past 127 wrap to negative, and
        // the expected value is cast the same way, so the check holds across the wrap.
        for (int i = 0; i < 130; i++) {
            entry.data[head.length + 2 * i + 1] = (byte) (i + 1);
        }
        AnimatedSprite.cache.put("90", entry);
        AnimatedSprite anim = new AnimatedSprite(90, 0, 0, 0);
        java.lang.reflect.Field current = AnimatedSprite.class.getDeclaredField("currentFrame");
        current.setAccessible(true);
        // The private current frame is read after each of the 130 advances, so the last step must
        // be shown before the sprite reports finished.
        for (int i = 0; i < 130; i++) {
            anim.advance();
            assertEquals((byte) (i + 1), current.getByte(anim));
        }
        assertTrue(anim.finished);
        AnimatedSprite.cache.remove("90");
    }
}
