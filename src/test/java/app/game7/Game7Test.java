/*
 * Drives the game MIDlet from JUnit by setting GameMain.keys or pointer fields and calling
 * GameMain.tick directly. Results are read from static state: the current screen and dialog,
 * ListController, GameWorld, item records and the GameServer request log. start destroys the
 * MIDlet so its loop no longer ticks, then closes any dialog and empties EffectList; stop closes
 * the dialog again, since that state is shared by every test. In this game SOFT_LEFT confirms a
 * dialog or removes a list entry, and SOFT_RIGHT closes a dialog or a screen. Private dialog text
 * and frame indexes are read by reflection.
 */
package app.game7;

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

import server.GameServer;
import support.Device;

public class Game7Test {
    /**
     * Kept only so start can reach this MIDlet's MIDletAccess and destroy it.
     */
    private MIDlet midlet;

    @Before
    public void start() throws Exception {
        midlet = Device.start(GameMidlet.class);
        // The loop thread is stopped so that the test drives the ticks itself.
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        // The pause gives the loop thread stopped above time to end before the test changes the
        // static state it also reads.
        Thread.sleep(120);
        GameMain.closeDialog();
        // EffectList is static, so it is emptied here; the sprite animation test counts its
        // effects from zero.
        EffectList.effects.removeAllElements();
    }

    @After
    public void stop() {
        GameMain.closeDialog();
    }

    /**
     * Sets the key flag and runs one tick. press never clears the flag, so any clearing the tests
     * check is done by the game.
     */
    private static void press(int key) {
        GameMain.keys[key] = true;
        GameMain.tick();
    }

    /**
     * Main menu entry 2 opens the name dialog; the cast relies on it being a MessageDialog.
     */
    private static MessageDialog openNameDialog() {
        GameMain.mainMenu.open(2);
        return (MessageDialog) GameMain.dialog;
    }

    /**
     * Reads the private text field so the tests see what the dialog holds after any cutting.
     */
    private static String textOf(MessageDialog dialog) throws Exception {
        java.lang.reflect.Field text = MessageDialog.class.getDeclaredField("text");
        text.setAccessible(true);
        return (String) text.get(dialog);
    }

    @Test
    public void startsOnTheMainMenu() {
        assertSame(GameMain.mainMenu, GameMain.screen);
        assertSame(GameMain.mainMenu.menu.controller, ListController.active);
        // Both size pairs must agree, so code reading either pair sees the same screen size.
        assertEquals(GameMain.width, GameMain.screenWidth);
        assertEquals(GameMain.height, GameMain.screenHeight);
    }

    @Test
    public void nameEntryOkSubmitsTheTypedName() {
        MessageDialog dialog = openNameDialog();
        assertSame(dialog.panel, GameMain.textField);
        GameMain.textField.input.setString("Kiet");
        // Page 4 is a non-default value, so the asserts below prove that a submit sets the page to
        // 0 and the tab to 1.
        GameMain.mainMenu.preferences.page = 4;
        // SOFT_LEFT is OK here. It sends "name " plus the typed text, stores the name and closes
        // the dialog.
        press(GameMain.SOFT_LEFT);
        assertEquals("name Kiet", GameServer.last());
        assertEquals("Kiet", GameMain.mainMenu.preferences.name);
        assertEquals(0, GameMain.mainMenu.preferences.page);
        assertEquals(1, GameMain.mainMenu.preferences.tab);
        assertNull(GameMain.dialog);
    }

    @Test
    public void emptyNameChangesNothing() {
        MessageDialog dialog = openNameDialog();
        // Counted after the dialog opens, so only requests caused by the key press are measured.
        int requests = GameServer.requests.size();
        GameMain.mainMenu.preferences.page = 4;
        // With the field empty, OK sends nothing and changes neither page nor tab, and the same
        // dialog stays open.
        press(GameMain.SOFT_LEFT);
        assertEquals(requests, GameServer.requests.size());
        assertEquals(4, GameMain.mainMenu.preferences.page);
        assertEquals(0, GameMain.mainMenu.preferences.tab);
        assertSame(dialog, GameMain.dialog);
    }

    @Test
    public void closeButtonClosesTheDialogWithoutSubmitting() {
        openNameDialog();
        GameMain.textField.input.setString("Other");
        int requests = GameServer.requests.size();
        // SOFT_RIGHT closes the dialog. No request goes out, and the stored name stays empty.
        press(GameMain.SOFT_RIGHT);
        assertNull(GameMain.dialog);
        assertEquals(requests, GameServer.requests.size());
        assertEquals("", GameMain.mainMenu.preferences.name);
    }

    @Test
    public void fireKeyOnTheDialogIsTakenByTheTextField() {
        MessageDialog dialog = openNameDialog();
        GameMain.keys[5] = true;
        // Key 5 goes straight to the dialog, and the text field must take it and clear its flag in
        // keys.
        dialog.handleKey(5);
        assertFalse(GameMain.keys[5]);
    }

    @Test
    public void promptWiderThanTheScreenIsCut() throws Exception {
        // The name dialog's own prompt is too wide, so it is shown cut with three dots.
        String shown = textOf(openNameDialog());
        assertTrue(shown.endsWith("..."));
        assertTrue(Fonts.font.stringWidth(shown) < GameMain.screenWidth);
        MessageDialog fits = new MessageDialog();
        fits.show("Ok?", null, 0, 0, false);
        assertEquals("Ok?", textOf(fits));
        // A prompt that fits is kept as typed, and the panel height is the screen width minus 70.
        assertEquals(GameMain.screenWidth - 70, fits.panel.height);
    }

    @Test
    public void worldChatListsWrappedLinesAndKeepsItsRangeOnReopen() {
        GameMain.mainMenu.open(0);
        WorldChannelScreen channels = WorldChannelScreen.instance;
        assertSame(channels, GameMain.screen);
        // The world state is paused while the chat screen is open and resumes when it closes.
        assertTrue(GameMain.gameState.paused);
        int rows = channels.totalLines;
        assertTrue(rows > GameWorld.worldChat.size());
        // Key 8 moves the selection down one row per press, and key 2 moves it up.
        press(8);
        press(8);
        assertEquals(2, channels.selected);
        press(2);
        assertEquals(1, channels.selected);
        // Key 1 is held while the screen closes. The assert below expects closing to clear it, so
        // the key does not reach the menu.
        GameMain.keys[1] = true;
        press(GameMain.SOFT_RIGHT);
        assertSame(GameMain.mainMenu, GameMain.screen);
        assertFalse(GameMain.keys[1]);
        assertFalse(GameMain.gameState.paused);
        // Reopening must give the same line count, so wrapped lines are not added twice.
        GameMain.mainMenu.open(0);
        assertEquals(rows, channels.totalLines);
    }

    @Test
    public void worldChatDragScrollsAndTapSelectsTheRowUnderIt() {
        GameMain.mainMenu.open(0);
        WorldChannelScreen channels = WorldChannelScreen.instance;
        // Pressed at y 100 and now at y 85, a 15-pixel drag upward; 20 ticks let the list scroll
        // by one 15-pixel row.
        GameMain.pointerX = 50;
        GameMain.pressY = 100;
        GameMain.pointerY = 85;
        GameMain.pointerHeld = true;
        for (int i = 0; i < 20; i++) {
            GameMain.tick();
        }
        GameMain.pointerHeld = false;
        GameMain.pointerReleased = true;
        GameMain.tick();
        // Dragged up by 15 pixels, one row: the tap at row 2 on screen picks row 3.
        assertEquals((15 + 85 - 47) / 15, channels.selected);
        // A hundred presses exceeds the line count, so the selection must stop on the last line.
        for (int i = 0; i < 100; i++) {
            press(8);
        }
        assertEquals(channels.totalLines - 1, channels.selected);
    }

    @Test
    public void worldChatTapAfterKeysNearTheTopPicksTheRowUnderTheFinger() {
        GameMain.mainMenu.open(0);
        WorldChannelScreen channels = WorldChannelScreen.instance;
        do {
            press(2);
        } while (channels.selected > 0);
        for (int i = 0; i < 20; i++) {
            GameMain.tick();
        }
        // Nothing scrolled: row 3 is drawn from 47 + 2 + 45 down.
        GameMain.pointerX = 50;
        GameMain.pointerY = 47 + 2 + 45 + 5;
        GameMain.pointerReleased = true;
        GameMain.tick();
        assertEquals(3, channels.selected);
    }

    @Test
    public void removeTellsTheServerAndMovesTheSelection() {
        GameMain.mainMenu.open(1);
        ListScreen list = (ListScreen) GameMain.screen;
        int size = list.list.rows.size();
        ListEntry second = (ListEntry) list.list.rows.elementAt(1);
        // Key 8 selects the second row, and SOFT_LEFT removes it with a "close" request carrying
        // its id. The selection then moves up to 0.
        press(8);
        press(GameMain.SOFT_LEFT);
        assertEquals("close " + second.id, GameServer.last());
        assertEquals(size - 1, list.list.rows.size());
        assertFalse(list.list.rows.contains(second));
        assertEquals(0, ListController.selectedIndex);
    }

    @Test
    public void removingTheFirstEntryLeavesNoSelection() {
        GameMain.mainMenu.open(1);
        ListScreen list = (ListScreen) GameMain.screen;
        int size = list.list.rows.size();
        // From the first row the selection drops to -1. With nothing selected, the second press
        // removes nothing and sends no request.
        press(GameMain.SOFT_LEFT);
        assertEquals(-1, ListController.selectedIndex);
        int requests = GameServer.requests.size();
        press(GameMain.SOFT_LEFT);
        assertEquals(size - 1, list.list.rows.size());
        assertEquals(requests, GameServer.requests.size());
    }

    @Test
    public void itemListShowsCopiesOfTheRecordsFoundByCode() {
        GameMain.mainMenu.open(1);
        ListScreen list = (ListScreen) GameMain.screen;
        // The list has one row per owned item.
        assertEquals(ItemTable.owned.size(), list.list.rows.size());
        ListEntry entry = (ListEntry) list.list.rows.elementAt(0);
        // findByKey and findById must return the same table record. The row holds a separate
        // object with an equal count.
        ItemRecord record = ItemRecord.findByKey(entry.record.key);
        assertSame(record, ItemRecord.findById(entry.record.id));
        assertNotSame(record, entry.record);
        assertEquals(record.count, entry.record.count);
        record.flag = true;
        // copyInto must not copy the flag, so the copy's flag is false while the record's is true.
        assertFalse(ItemRecord.copyInto(record, new ItemRecord()).flag);
        // Unknown id 99 and unknown key 999 both give null.
        assertNull(ItemRecord.findById((short) 99));
        assertNull(ItemRecord.findByKey((short) 999));
        // Id 200 is above 127, the largest signed byte, so this checks that findById still matches
        // it. The record is removed afterwards.
        ItemRecord high = new ItemRecord(200);
        ItemTable.items.addElement(high);
        assertSame(high, ItemRecord.findById((short) 200));
        ItemTable.items.removeElement(high);
    }

    @Test
    public void backSendsScreenTwoAndGoesBackToTheTopOfTheMenu() {
        // Four presses of key 8 move to menu entry 4, and fire key 5 chooses it.
        press(8);
        press(8);
        press(8);
        press(8);
        assertEquals(4, ListController.selectedIndex);
        press(5);
        // Entry 4 sends "screen 2", makes the main menu's list active again with index 0 and
        // returns to the main menu.
        assertEquals("screen 2", GameServer.last());
        assertSame(GameMain.mainMenu.menu.controller, ListController.active);
        assertEquals(0, ListController.selectedIndex);
        assertSame(GameMain.mainMenu, GameMain.screen);
    }

    /**
     * Opens the battle through main menu entry 3 and presses the skill key. It then ticks until
     * the skill is over and no missiles remain, stopping at 200 ticks so a stuck skill cannot hang
     * the test.
     */
    private static void fight(int key) {
        GameMain.mainMenu.open(3);
        press(key);
        GameWorld world = GameMain.gameState;
        for (int i = 0; i < 200 && (world.player.skill != null || world.missiles.size() > 0); i++) {
            GameMain.tick();
        }
    }

    @Test
    public void multiHitSkillSplitsItsDamageIntoHitCountShots() {
        GameWorld world = GameMain.gameState;
        Target target = world.player.target;
        int hp = target.hp;
        fight(1);
        // Three hits of 90 / 3.
        assertEquals(hp - 3 * (world.player.damage / 3), target.hp);
        // The second target must still have the starting value, and the player's active flag
        // returns to 0 after the skill.
        assertEquals(hp, ((Target) world.targets.elementAt(1)).hp);
        assertNull(world.player.anim);
        assertEquals(0, world.player.active);
    }

    @Test
    public void multiHitSkillInModeOneStrikesAtOnceWithoutAMissile() {
        GameMain.mainMenu.open(3);
        GameWorld world = GameMain.gameState;
        Target target = world.player.target;
        int hp = target.hp;
        // The skill is built by hand with mode 1 and index 2, and its hit total is looked up
        // before it is cast.
        MultiHitSkill skill = new MultiHitSkill(1);
        skill.setIndex(2);
        skill.lookupTotalHits();
        world.cast(skill, 0);
        // Ticks until the player's state passes 10, when the strike has landed.
        while (world.player.state <= 10) {
            GameMain.tick();
        }
        // One strike of damage / 3 lands, and no missile is left over.
        assertEquals(hp - world.player.damage / 3, target.hp);
        assertEquals(0, world.missiles.size());
    }

    @Test
    public void multiTargetSkillHitsEveryTargetAndSplashes() {
        GameWorld world = GameMain.gameState;
        Target first = (Target) world.targets.elementAt(0);
        Target second = (Target) world.targets.elementAt(1);
        // Both targets get hp far above what the skill can deal, so the hp lost counts every hit.
        first.hp = 100000;
        second.hp = 100000;
        fight(3);
        // One missile each at state 10, then 1-3 splash missiles each on states 13, 14 and 15.
        int hits = (100000 - first.hp) / world.player.damage;
        // That is at least 1 + 3 = 4 hits and at most 1 + 3 * 3 = 10 per target.
        assertTrue(hits >= 4 && hits <= 10);
        assertTrue(second.hp <= 100000 - 4 * world.player.damage);
    }

    @Test
    public void homingMissileArrivesWithin16OrGivesUpAfter60Ticks() {
        Target target = new Target();
        // The target stands at (150, 100), and the loop counts updates until the missile is done.
        target.place(150, 100);
        HomingMissile missile = new HomingMissile();
        missile.launch(0, 10, 80, 2, target);
        int ticks = 0;
        while (!missile.done) {
            missile.update();
            ticks++;
        }
        assertTrue(ticks <= 60);
        // Arrival is measured against the target's middle, y minus half its height, within 16
        // pixels on each axis.
        assertTrue(Math.abs(target.x - missile.x) < 16 && Math.abs(target.y - target.height / 2 - missile.y) < 16);
        // At x 30000 the target is out of reach, so the missile gives up and is done at age 61.
        target.place(30000, 100);
        missile = new HomingMissile();
        missile.launch(0, 10, 80, 3, target);
        while (!missile.done) {
            missile.update();
        }
        assertEquals(61, missile.age);
        // A missile with no target is done on its next update.
        missile.target = null;
        missile.done = false;
        missile.update();
        assertTrue(missile.done);
    }

    @Test
    public void missedMissileDealsNoDamage() {
        GameWorld world = GameMain.gameState;
        Target far = new Target();
        far.place(30000, 0);
        far.hp = 50;
        // The damage is aimed at a target out of reach. After 70 ticks the missile has given up
        // and been removed, and hp is still 50.
        GameWorld.spawnDamage(0, world.player, far, 10, 10, 20, 0, 3);
        for (int i = 0; i < 70; i++) {
            world.tick();
        }
        assertEquals(0, world.missiles.size());
        assertEquals(50, far.hp);
    }

    @Test
    public void fallingBurstsOfBothTypesFinish() {
        for (int type = 0; type < 2; type++) {
            FallingEffect burst = new FallingEffect(type, 50, 50);
            // Each tick also renders on a fresh 100x100 image, so drawing runs for both types.
            burst.column = 7;
            int ticks = 0;
            // The 100-tick cap turns an endless burst into a failed assert instead of a hang; each
            // type must finish within 19 ticks.
            while (!burst.finished && ticks < 100) {
                burst.update();
                burst.render(Image.createImage(100, 100).getGraphics());
                ticks++;
            }
            assertTrue("type " + type, burst.finished);
            assertTrue(ticks <= 19);
        }
    }

    @Test
    public void spriteAnimationPlaysItsFramesAndFiresItsTriggers() {
        // Sprite 1 from the game's data has two frames.
        SpriteAnimation anim = new SpriteAnimation(1, 40, 60, 1);
        assertEquals(2, anim.frames.size());
        // With triggers set as (1, 0, 3), nothing is queued after two updates, and one effect is
        // queued on the third.
        anim.setTriggers(1, 0, 3);
        anim.update();
        anim.update();
        assertEquals(0, EffectList.effects.size());
        anim.update();
        assertEquals(1, EffectList.effects.size());
        anim.update();
        anim.update();
        // After the fifth update the shared world has shakeTicks 20. The animation finishes only
        // on the seventh update.
        assertEquals(20, GameMain.gameState.shakeTicks);
        anim.update();
        assertFalse(anim.finished);
        anim.update();
        assertTrue(anim.finished);
        // Painting the base after the animation finishes must still work.
        anim.paintBase(Image.createImage(100, 100).getGraphics());
        // An unknown sprite, 77, gives an empty frame list.
        assertEquals(0, new SpriteAnimation(77, 0, 0, 0).frames.size());
    }

    @Test
    public void spriteAnimationShowsEveryStepOfALongSequenceIncludingTheLast() throws Exception {
        // One 16x16 part, one frame, then a sequence of 200 steps i % 100.
        byte[] head = {1, 0, 0, 0, 16, 16, 0, 1, 1, -1, -8, -1, -16, 0, 0, 0, (byte) 200};
        // Each step is two bytes with its frame in the second byte, and four spare bytes follow
        // the 200 steps.
        byte[] data = new byte[head.length + 400 + 4];
        System.arraycopy(head, 0, data, 0, head.length);
        for (int i = 0; i < 200; i++) {
            data[head.length + 2 * i + 1] = (byte) (i % 100);
        }
        SpriteCell entry = new SpriteCell((short) 0, (short) 0, (byte) 0);
        entry.data = data;
        // Putting the data in the cache under "98" makes the constructor below use it for sprite
        // 98.
        SpriteAnimation.cache.put("98", entry);
        SpriteAnimation anim = new SpriteAnimation(98, 0, 0, 0);
        java.lang.reflect.Field current = SpriteAnimation.class.getDeclaredField("currentFrame");
        current.setAccessible(true);
        // Each update must show the next step, and after the 200th the animation is finished.
        for (int i = 0; i < 200; i++) {
            anim.update();
            assertEquals("step " + i, i % 100, current.getByte(anim));
        }
        assertTrue(anim.finished);
        // The hand-built entry is removed so later tests do not load it for sprite 98.
        SpriteAnimation.cache.remove("98");
    }
}
