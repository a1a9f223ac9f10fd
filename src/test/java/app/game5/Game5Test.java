/*
 * Drives the game MIDlet from JUnit by setting GameCanvas.keyPressed flags or pointer fields and
 * calling GameCanvas.tick directly. Results are read from static state: the current screen and
 * dialog, NavState, GameData, item records and the GameServer request log. start destroys the
 * MIDlet so its loop no longer ticks, then closes any dialog and empties EffectList; stop closes
 * the dialog again. This matters because every test shares that static state. In this game the
 * right soft key confirms a dialog, and the left one closes it or removes a list entry. Private
 * dialog text and animation frame indexes are read by reflection.
 */
package app.game5;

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

import app.game6.SmsSender;
import server.GameServer;
import support.Device;

public class Game5Test {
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
        // changing the static state it also reads.
        Thread.sleep(120);
        GameCanvas.closeDialog();
        // EffectList is static, so it is emptied here; the animated sprite test counts its items
        // from zero.
        EffectList.items.removeAllElements();
    }

    @After
    public void stop() {
        GameCanvas.closeDialog();
    }

    /**
     * Sets the key flag and runs one tick. press never clears the flag, so any clearing the tests
     * check is done by the game.
     */
    private static void press(int key) {
        GameCanvas.keyPressed[key] = true;
        GameCanvas.tick();
    }

    /**
     * Main menu entry 2 opens the name dialog; the cast relies on that dialog being a
     * MessageDialog.
     */
    private static MessageDialog openNameDialog() {
        GameCanvas.mainMenu.open(2);
        return (MessageDialog) GameCanvas.dialog;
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
        assertSame(GameCanvas.mainMenu, GameCanvas.screen);
        // NavState.active is the list that key navigation drives; at start it is the main menu's
        // view.
        assertSame(GameCanvas.mainMenu.menu.view, NavState.active);
        // keyPressed and keyStates are one array, so the flags press sets are the ones the game
        // reads and clears.
        assertSame(GameCanvas.keyPressed, GameCanvas.keyStates);
    }

    @Test
    public void nameEntryOkSubmitsTheTypedName() {
        MessageDialog dialog = openNameDialog();
        assertSame(dialog.panel, GameCanvas.textField);
        GameCanvas.textField.editor.setString("Kiet");
        // Step 4 is a non-default value, so the asserts below prove that a submit resets the step
        // to 1 and the mode to 0.
        GameCanvas.mainMenu.nav.step = 4;
        // SOFT_RIGHT is OK on this dialog. It sends "name " plus the typed text, stores the name
        // and closes the dialog.
        press(GameCanvas.SOFT_RIGHT);
        assertEquals("name Kiet", GameServer.last());
        assertEquals("Kiet", GameCanvas.mainMenu.nav.name);
        assertEquals(0, GameCanvas.mainMenu.nav.mode);
        assertEquals(1, GameCanvas.mainMenu.nav.step);
        assertNull(GameCanvas.dialog);
    }

    @Test
    public void emptyNameChangesNothing() {
        MessageDialog dialog = openNameDialog();
        // Counted after the dialog opens, so only requests caused by the key press are measured.
        int requests = GameServer.requests.size();
        GameCanvas.mainMenu.nav.step = 4;
        // With the field empty, OK sends nothing, leaves step 4 and keeps the same dialog open.
        press(GameCanvas.SOFT_RIGHT);
        assertEquals(requests, GameServer.requests.size());
        assertEquals(4, GameCanvas.mainMenu.nav.step);
        assertSame(dialog, GameCanvas.dialog);
    }

    @Test
    public void closeButtonClosesTheDialogWithoutSubmitting() {
        openNameDialog();
        GameCanvas.textField.editor.setString("Other");
        int requests = GameServer.requests.size();
        // SOFT_LEFT closes the dialog and drops the typed text without a request.
        press(GameCanvas.SOFT_LEFT);
        assertNull(GameCanvas.dialog);
        assertEquals(requests, GameServer.requests.size());
    }

    @Test
    public void fireKeyOnTheDialogIsTakenByTheTextField() {
        MessageDialog dialog = openNameDialog();
        GameCanvas.keyPressed[5] = true;
        // Key 5 goes straight to the dialog. Its flag, set above in the shared array, must be
        // cleared by the text field taking the key.
        dialog.onKey(5);
        assertFalse(GameCanvas.keyStates[5]);
    }

    @Test
    public void promptWiderThanTheScreenIsCut() throws Exception {
        MessageDialog dialog = new MessageDialog();
        StringBuffer prompt = new StringBuffer();
        // The prompt grows to at least twice the screen width, so it cannot fit.
        while (FontHolder.font.width(prompt.toString()) < GameCanvas.screenWidth * 2) {
            prompt.append("abcdefgh ");
        }
        // show must cut the prompt to less than the screen width and end it with three dots.
        dialog.show(prompt.toString(), null, 0, 0, false);
        String shown = textOf(dialog);
        assertTrue(shown.endsWith("..."));
        assertTrue(FontHolder.font.width(shown) < GameCanvas.screenWidth);
    }

    @Test
    public void worldChatListsWrappedLinesAndKeepsItsRangeOnReopen() {
        GameCanvas.mainMenu.open(0);
        ChannelScreen channels = ChannelScreen.instance;
        assertSame(channels, GameCanvas.screen);
        int rows = channels.lineCount;
        // Having more rows than chat lines shows that long lines are wrapped onto several rows.
        assertTrue(rows > GameData.worldChat.size());
        // Key 8 moves the selection down one row per press, and key 2 moves it up.
        press(8);
        press(8);
        assertEquals(2, channels.selected);
        press(2);
        assertEquals(1, channels.selected);
        // Key 1 is held while the screen closes. The assert below expects closing to clear it, so
        // the key does not reach the menu.
        GameCanvas.keyPressed[1] = true;
        press(GameCanvas.SOFT_RIGHT);
        assertSame(GameCanvas.mainMenu, GameCanvas.screen);
        assertFalse(GameCanvas.keyPressed[1]);
        // Reopening must give the same line count, so wrapped lines are not added twice.
        GameCanvas.mainMenu.open(0);
        assertEquals(rows, channels.lineCount);
    }

    @Test
    public void worldChatDragScrollsAndTapSelectsTheRowUnderIt() {
        GameCanvas.mainMenu.open(0);
        ChannelScreen channels = ChannelScreen.instance;
        // Pressed at y 100 and now at y 85, a 15-pixel drag upward; 20 ticks let the list scroll
        // by one 15-pixel row.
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
        assertEquals((15 + 85 - 47) / 15, channels.selected);
        // A hundred presses exceeds the line count, so the selection must stop on the last line.
        for (int i = 0; i < 100; i++) {
            press(8);
        }
        assertEquals(channels.lineCount - 1, channels.selected);
    }

    @Test
    public void worldChatTapAfterKeysNearTheTopPicksTheRowUnderTheFinger() {
        GameCanvas.mainMenu.open(0);
        ChannelScreen channels = ChannelScreen.instance;
        channels.selected = 0;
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
        assertEquals((100 - 47) / 15, channels.selected);
    }

    @Test
    public void removeTellsTheServerAndMovesTheSelection() {
        GameCanvas.mainMenu.open(1);
        ItemListScreen list = (ItemListScreen) GameCanvas.screen;
        int size = list.list.items.size();
        Sprite second = (Sprite) list.list.items.elementAt(1);
        // Key 8 selects the second entry, and SOFT_LEFT removes it with a "remove" request
        // carrying its itemId. The selection then moves up to 0.
        press(8);
        press(GameCanvas.SOFT_LEFT);
        assertEquals("remove " + second.itemId, GameServer.last());
        assertEquals(size - 1, list.list.items.size());
        assertFalse(list.list.items.contains(second));
        assertEquals(0, NavState.selected);
    }

    @Test
    public void removingTheFirstEntryLeavesNoSelection() {
        GameCanvas.mainMenu.open(1);
        ItemListScreen list = (ItemListScreen) GameCanvas.screen;
        int size = list.list.items.size();
        // Two presses from the first entry remove one entry in total. The first leaves the
        // selection at -1, and with nothing selected the second removes no more.
        press(GameCanvas.SOFT_LEFT);
        assertEquals(-1, NavState.selected);
        press(GameCanvas.SOFT_LEFT);
        assertEquals(size - 1, list.list.items.size());
    }

    @Test
    public void itemListShowsCopiesOfTheRecordsFoundByCode() {
        GameCanvas.mainMenu.open(1);
        ItemListScreen list = (ItemListScreen) GameCanvas.screen;
        Sprite entry = (Sprite) list.list.items.elementAt(0);
        // findByCode and findById must return the same table record. The list entry holds a
        // separate object with an equal amount.
        ItemRecord record = ItemRecord.findByCode(entry.item.code);
        assertSame(record, ItemRecord.findById(entry.item.typeId));
        assertNotSame(record, entry.item);
        assertEquals(record.amount, entry.item.amount);
        // copyInto must not copy the locked flag. The flag is set back afterwards because the
        // record is shared by later tests.
        record.locked = true;
        assertFalse(ItemRecord.copyInto(record, new ItemRecord()).locked);
        record.locked = false;
        assertNull(ItemRecord.findById((short) 99));
        // Id 200 is above 127, the largest signed byte, so this checks that findById still matches
        // it. The record is then removed to leave the table as it was.
        ItemRecord big = new ItemRecord(200);
        ItemTable.items.addElement(big);
        assertSame(big, ItemRecord.findById((short) 200));
        ItemTable.items.removeElement(big);
    }

    @Test
    public void backSendsScreenTwoAndShowsTheMenuFromTheTop() {
        // Main menu entry 6 sends "screen 2", makes the main menu's view the active list again and
        // resets the selection from 3 to 0.
        NavState.selected = 3;
        GameCanvas.mainMenu.open(6);
        assertEquals("screen 2", GameServer.last());
        assertSame(GameCanvas.mainMenu.menu.view, NavState.active);
        assertEquals(0, NavState.selected);
    }

    @Test
    public void smsSendsTheTypedTextInAThreadAndShowsTheResult() throws Exception {
        // Records the emulator's count of open connections, so the test can wait until the sender
        // has closed its own.
        int open = org.microemu.cldc.sms.Connection.open;
        GameCanvas.mainMenu.open(5);
        MessageDialog prompt = (MessageDialog) GameCanvas.dialog;
        // The SMS prompt is wider than the screen, so it is shown cut and ends with three dots.
        assertTrue(textOf(prompt).endsWith("..."));
        GameCanvas.textField.editor.setString("Xin chao");
        press(GameCanvas.SOFT_RIGHT);
        // The message is sent on another thread, so the test polls up to two seconds (100 x 20 ms)
        // for the result dialog.
        for (int i = 0; i < 100 && GameCanvas.dialog == null; i++) {
            Thread.sleep(20);
        }
        assertEquals("sms://5550100", org.microemu.cldc.sms.Connection.lastAddress);
        assertEquals("Xin chao", org.microemu.cldc.sms.Connection.lastText);
        // Waits up to one second for the open count to return to its start, which shows the
        // connection was closed.
        for (int i = 0; i < 50 && org.microemu.cldc.sms.Connection.open != open; i++) {
            Thread.sleep(20);
        }
        assertEquals(open, org.microemu.cldc.sms.Connection.open);
        MessageDialog done = (MessageDialog) GameCanvas.dialog;
        assertEquals("\u0110\u00e3 g\u1eedi tin nh\u1eafn", textOf(done));
        // OK on the result dialog closes it.
        press(GameCanvas.SOFT_RIGHT);
        assertNull(GameCanvas.dialog);
    }

    @Test
    public void smsThatCannotBeSentShowsTheFailure() throws Exception {
        // run is called directly on the test thread. An address with an unknown scheme cannot be
        // sent, so the notice passed in is shown.
        new SmsSender("nosuch://1", "x", null, MainMenu.notice("fail")).run();
        assertEquals("fail", textOf((MessageDialog) GameCanvas.dialog));
    }

    /**
     * Opens the battle through main menu entry 3 and presses the skill key. It then ticks until
     * the skill is over and no missiles remain, stopping at 200 ticks so a stuck skill cannot hang
     * the test.
     */
    private static void fight(int key) {
        GameCanvas.mainMenu.open(3);
        press(key);
        GameData world = GameCanvas.gameState;
        for (int i = 0; i < 200 && (world.player.skill != null || world.missiles.size() > 0); i++) {
            GameCanvas.tick();
        }
    }

    @Test
    public void multiHitSkillSplitsItsDamageIntoHitCountShots() {
        GameData world = GameCanvas.gameState;
        Target target = world.player.target;
        int hp = target.hp;
        fight(1);
        // All the hits together take exactly one damage value, and the animation is cleared once
        // the skill ends.
        assertEquals(hp - world.player.damage, target.hp);
        assertNull(world.player.anim);
    }

    @Test
    public void multiHitSkillOfTypeOneStrikesTheTargetOnceWithoutMissiles() {
        GameCanvas.mainMenu.open(3);
        GameData world = GameCanvas.gameState;
        Target target = world.player.target;
        int hp = target.hp;
        // The skill is built by hand with type 1 and index 2, and its hit total is looked up
        // before it is cast.
        MultiHitSkill skill = new MultiHitSkill(1);
        skill.setIndex(2);
        skill.lookupTotalHits();
        world.cast(skill, 0);
        for (int i = 0; i < 200 && world.player.skill != null; i++) {
            GameCanvas.tick();
            // No missile may exist on any tick, because a type-1 skill strikes the target
            // directly.
            assertEquals(0, world.missiles.size());
        }
        assertNull(world.player.skill);
        // The target ends down by exactly damage / 3, a single strike.
        assertEquals(hp - world.player.damage / 3, target.hp);
    }

    @Test
    public void splashSkillHitsEveryTargetAndSplashes() {
        GameData world = GameCanvas.gameState;
        Target first = (Target) world.targets.elementAt(0);
        Target second = (Target) world.targets.elementAt(1);
        // Both targets get hp far above what the skill can deal, so the hp lost counts every hit.
        first.hp = 100000;
        second.hp = 100000;
        fight(3);
        // One shot each at frame 10, then 1-3 splash shots each on frames 13, 14 and 15.
        int hits = (100000 - first.hp) / world.player.damage;
        // That is at least 1 + 3 = 4 hits and at most 1 + 3 * 3 = 10.
        assertTrue(hits >= 4 && hits <= 10);
        // A loss of more than 3 * damage means the second target also took more than three hits.
        assertTrue(second.hp < 100000 - 3 * world.player.damage);
    }

    @Test
    public void missileArrivesWithin16OrGivesUpAfter60Ticks() {
        Target target = new Target();
        // The target stands at (150, 100), and the loop counts updates until the missile is dead.
        target.place(150, 100);
        HomingMissile missile = new HomingMissile();
        missile.launch(0, 10, 80, 2, target);
        int ticks = 0;
        while (!missile.dead) {
            missile.update();
            ticks++;
        }
        assertTrue(ticks <= 60);
        // Arrival is measured against the target's middle, targetY minus half its height, within
        // 16 pixels on each axis.
        assertTrue(Math.abs(target.targetX - missile.x) < 16 && Math.abs(target.targetY - target.targetHeight / 2 - missile.y) < 16);
        // At x 30000 the target is out of reach, so the missile gives up and dies with age 61.
        target.place(30000, 100);
        missile = new HomingMissile();
        missile.launch(0, 10, 80, 3, target);
        while (!missile.dead) {
            missile.update();
        }
        assertEquals(61, missile.age);
        // A missile with no target dies on its next update.
        missile.target = null;
        missile.dead = false;
        missile.update();
        assertTrue(missile.dead);
    }

    @Test
    public void missedMissileDealsNoDamage() {
        GameData world = GameCanvas.gameState;
        Target far = new Target();
        far.place(30000, 0);
        far.hp = 50;
        // The hit is aimed at a target out of reach. After 70 ticks the missile has given up and
        // been removed, and hp is still 50.
        GameData.addHit(0, world.player, far, 10, 10, 20, 0, 3);
        for (int i = 0; i < 70; i++) {
            world.tick();
        }
        assertEquals(0, world.missiles.size());
        assertEquals(50, far.hp);
    }

    @Test
    public void particleBurstsOfBothKindsFinish() {
        for (int kind = 0; kind < 2; kind++) {
            ParticleEffect burst = new ParticleEffect(kind, 50, 50);
            // Each tick also paints on a fresh 100x100 image, so drawing runs for both kinds.
            burst.column = 7;
            int ticks = 0;
            // The 100-tick cap turns an endless burst into a failed assert instead of a hang; each
            // kind must finish within 19 ticks.
            while (!burst.finished && ticks < 100) {
                burst.update();
                burst.paint(Image.createImage(100, 100).getGraphics());
                ticks++;
            }
            assertTrue("kind " + kind, burst.finished);
            assertTrue(ticks <= 19);
        }
    }

    @Test
    public void animatedSpritePlaysItsFramesAndFiresItsTriggers() {
        // Sprite 1 from the game's data has two frames.
        AnimatedSprite anim = new AnimatedSprite(1, 40, 60, 1);
        assertEquals(2, anim.frames.size());
        // With events set as (1, 0, 3), nothing is queued after two updates, and one effect is
        // queued on the third.
        anim.setEvents(1, 0, 3);
        anim.update();
        anim.update();
        assertEquals(0, EffectList.items.size());
        anim.update();
        assertEquals(1, EffectList.items.size());
        anim.update();
        anim.update();
        // After the fifth update the shared game data holds pendingEvent 20, and the sixth update
        // ends the sprite. pendingEvent is set back to 0 for later tests.
        assertEquals(20, GameCanvas.gameState.pendingEvent);
        assertFalse(anim.finished);
        anim.update();
        assertTrue(anim.finished);
        GameCanvas.gameState.pendingEvent = 0;
        // An unknown sprite, 77, gives an empty frame list.
        assertEquals(0, new AnimatedSprite(77, 0, 0, 0).frames.size());
    }

    @Test
    public void animatedSpriteShowsEveryKeyOfItsSequenceTheLastIncluded() throws Exception {
        // frameIndex is private, so it is read by reflection after each update.
        java.lang.reflect.Field frame = AnimatedSprite.class.getDeclaredField("frameIndex");
        frame.setAccessible(true);
        AnimatedSprite anim = new AnimatedSprite(1, 40, 60, 1);
        StringBuffer shown = new StringBuffer();
        // Appends the frame index after every update until the sprite finishes, one digit per
        // update.
        while (!anim.finished) {
            anim.update();
            shown.append(frame.get(anim));
        }
        // The data file's sequence for sprite 1 is 0 1 0 1 0; the first call uses up the pause.
        assertEquals("001010", shown.toString());
        // A sequence of 200 keys, read as an unsigned byte count, plays to its end.
        byte[] data = new byte[421];
        // From index 12 come 200 two-byte steps whose first byte alternates 0 and 1.
        data[0] = 1;
        data[3] = 16;
        data[4] = 16;
        data[7] = 2;
        data[10] = (byte) 200;
        for (int i = 0; i < 200; i++) {
            data[12 + 2 * i] = (byte) (i % 2);
        }
        FrameEntry entry = new FrameEntry((short) 0, (short) 0, (byte) 0);
        entry.data = data;
        // Putting the data in the cache under "78" makes the constructor below use it for sprite
        // 78.
        AnimatedSprite.cache.put("78", entry);
        anim = new AnimatedSprite(78, 0, 0, 0);
        // Each update must advance one step and stay unfinished until the 200th.
        for (int i = 0; i < 200; i++) {
            assertFalse(anim.finished);
            anim.update();
            assertEquals((byte) (i % 2), frame.get(anim));
        }
        assertTrue(anim.finished);
    }
}
