/*
 * Drives the game in an emulator with JUnit: setup starts GameMidlet, stops its loop thread and
 * resets shared state, and each test then sets key flags or pointer fields, or calls methods
 * directly, and runs GameMain.tick by hand. Tests cover the main menu, the name dialog, the world
 * chat list, the item list, battle skills and homing missiles, particle bursts, frame animations
 * and sending an SMS. The game state the tests read sits in static fields, so it outlives each
 * test instance, and setup and teardown reset parts of it.
 */
package app;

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

public class AppTest {
    private MIDlet midlet;

    @Before
    public void start() throws Exception {
        // Device.start returns the running MIDlet, kept so setup can reach it through
        // MIDletBridge.
        midlet = Device.start(GameMidlet.class);
        // The loop thread is stopped so that the test drives the ticks itself.
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        // The pause lets the loop thread, just told to stop, finish before the shared state below
        // is reset.
        Thread.sleep(120);
        Display.refresh();
        // Effects left by an earlier test are cleared, so the effect count starts from zero as the
        // animation test expects.
        Fx.effects.removeAllElements();
    }

    @After
    public void stop() {
        // Display.refresh runs again after each test because Display's fields are static and would
        // carry over to the next test.
        Display.refresh();
    }

    /**
     * Sets one key's flag and runs a single tick, so the game sees that key during that tick.
     */
    private static void press(int key) {
        GameMain.keys[key] = true;
        GameMain.tick();
    }

    /**
     * Main menu entry 2 opens the name dialog; the cast expects Display.dialog to hold a
     * MessageDialog afterwards.
     */
    private static MessageDialog openNameDialog() {
        GameMain.mainScreen.open(2);
        return (MessageDialog) Display.dialog;
    }

    /**
     * getDeclaredField finds only fields declared on the object's own class and throws
     * NoSuchFieldException otherwise; a null value comes back as the string "null".
     */
    private static String field(Object o, String name) throws Exception {
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return String.valueOf(f.get(o));
    }

    @Test
    public void startsOnTheMainMenuAndKeysMoveItsCursor() {
        // Display holds the very screen, key array and battle that GameMain holds, so a change
        // made through either side is seen by both.
        assertSame(GameMain.mainScreen, Display.screen);
        assertSame(GameMain.keys, Display.keyFlags);
        assertSame(GameMain.gameState, Display.gameState);
        // Key 8 moves the cursor down one row, two presses taking it from 0 to 2; key 5 then opens
        // that row, the name dialog.
        press(8);
        press(8);
        assertEquals(2, GameMain.mainScreen.state.selected);
        press(5);
        assertTrue(Display.dialog instanceof MessageDialog);
    }

    @Test
    public void nameEntryOkSavesTheTypedName() {
        MessageDialog dialog = openNameDialog();
        // The dialog's panel is Display.textField itself, so text set on the field is what the
        // dialog reads.
        assertSame(dialog.panel, Display.textField);
        Display.textField.content.setString("Kiet");
        ListState state = GameMain.mainScreen.state;
        // Non-default selected and step values let the test see OK reset them to 0 and 1.
        state.selected = 3;
        state.step = 4;
        // SOFT_LEFT is the OK key: one "name Kiet" request goes out, the name is stored and the
        // dialog closes.
        press(GameMain.SOFT_LEFT);
        assertEquals("name Kiet", GameServer.last());
        assertEquals("Kiet", state.name);
        assertEquals(0, state.selected);
        assertEquals(1, state.step);
        assertNull(Display.dialog);
    }

    @Test
    public void emptyNameChangesNothing() {
        MessageDialog dialog = openNameDialog();
        // With nothing typed, OK sends no request, leaves step at 4 and keeps the same dialog
        // open.
        int requests = GameServer.requests.size();
        GameMain.mainScreen.state.step = 4;
        press(GameMain.SOFT_LEFT);
        assertEquals(requests, GameServer.requests.size());
        assertEquals(4, GameMain.mainScreen.state.step);
        assertSame(dialog, Display.dialog);
    }

    @Test
    public void closeButtonClosesTheDialogWithoutSaving() {
        openNameDialog();
        Display.textField.content.setString("Other");
        int requests = GameServer.requests.size();
        // SOFT_RIGHT closes the dialog and sends nothing, even with text typed.
        press(GameMain.SOFT_RIGHT);
        assertNull(Display.dialog);
        assertEquals(requests, GameServer.requests.size());
    }

    @Test
    public void promptWiderThanTheScreenIsCut() throws Exception {
        MessageDialog dialog = new MessageDialog();
        StringBuffer prompt = new StringBuffer();
        // Repeating a nine-character chunk builds a prompt at least twice the screen width; show
        // must cut it below the screen width and end it with "...".
        while (TextDrawer.font.stringWidth(prompt.toString()) < GameMain.width * 2) {
            prompt.append("abcdefgh ");
        }
        dialog.show(prompt.toString(), null, 0, 0, false);
        String shown = field(dialog, "message");
        assertTrue(shown.endsWith("..."));
        assertTrue(TextDrawer.font.stringWidth(shown) < GameMain.width);
        // A short prompt shown next on the same dialog comes back unchanged, so an earlier cut
        // does not stick.
        dialog.show("Ok?", null, 0, 0, false);
        assertEquals("Ok?", field(dialog, "message"));
    }

    @Test
    public void worldChatListsWrappedLinesAndKeepsItsRangeOnReopen() {
        // Entry 0 opens the world chat and pauses the battle; long messages wrap, so there are
        // more rows than messages.
        GameMain.mainScreen.open(0);
        WorldChatScreen chat = WorldChatScreen.instance;
        assertSame(chat, Display.screen);
        assertTrue(GameMain.gameState.paused);
        int rows = chat.lineCount;
        assertTrue(rows > Battle.chatMessages.size());
        // Key 8 moves down and key 2 moves up: 0, 1, 2, then back to 1.
        press(8);
        press(8);
        assertEquals(2, chat.selected);
        press(2);
        assertEquals(1, chat.selected);
        // Key 1 is set before leaving so the test can check that leaving the chat clears it and
        // unpauses the battle.
        GameMain.keys[1] = true;
        press(GameMain.SOFT_RIGHT);
        assertSame(GameMain.mainScreen, Display.screen);
        assertFalse(GameMain.keys[1]);
        assertFalse(GameMain.gameState.paused);
        // Reopening must rebuild the same number of rows, and 100 downs stop at the last row, rows
        // - 1.
        GameMain.mainScreen.open(0);
        assertEquals(rows, chat.lineCount);
        for (int i = 0; i < 100; i++) {
            press(8);
        }
        assertEquals(rows - 1, chat.selected);
    }

    @Test
    public void worldChatDragFollowsTheFingerAndTapSelectsTheRowUnderIt() {
        GameMain.mainScreen.open(0);
        WorldChatScreen chat = WorldChatScreen.instance;
        GameMain.pointerX = 50;
        GameMain.pressY = 100;
        GameMain.pointerY = 85;
        GameMain.pressed = true;
        // The press is held for 20 ticks; the expected row assumes the list has scrolled the full
        // 15 pixels by the release.
        for (int i = 0; i < 20; i++) {
            GameMain.tick();
        }
        // Worked: (15 + 85 - 47) / 15 = 53 / 15 = 3 by integer division.
        GameMain.pressed = false;
        GameMain.released = true;
        GameMain.tick();
        // Dragged up by 15 pixels, one row: the tap at row 2 on screen picks row 3.
        assertEquals((15 + 85 - 47) / 15, chat.selected);
    }

    @Test
    public void worldChatTapAfterKeysNearTheTopPicksTheRowUnderTheFinger() {
        GameMain.mainScreen.open(0);
        WorldChatScreen chat = WorldChatScreen.instance;
        // Selection goes back to 0 and one key press moves it down, then 30 ticks pass; the tap
        // must still pick the row under the finger, not the keyed row.
        chat.selected = 0;
        press(8);
        for (int i = 0; i < 30; i++) {
            GameMain.tick();
        }
        GameMain.pointerX = 50;
        GameMain.pressY = 100;
        // pressY equals pointerY, so the release is a tap with no drag; (100 - 47) / 15 = 53 / 15
        // = 3.
        GameMain.pointerY = 100;
        GameMain.released = true;
        GameMain.tick();
        // The list still shows from its top, so the tap at y 100 is on row 3.
        assertEquals((100 - 47) / 15, chat.selected);
    }

    @Test
    public void removeTellsTheServerAndMovesTheSelection() {
        // Entry 1 opens the item list; one down press selects the second entry and SOFT_LEFT
        // removes it.
        GameMain.mainScreen.open(1);
        ItemListScreen list = (ItemListScreen) Display.screen;
        int size = list.state.items.size();
        ItemListEntry second = (ItemListEntry) list.state.items.elementAt(1);
        press(8);
        press(GameMain.SOFT_LEFT);
        // The server gets "remove" with that entry's item id, the entry leaves the list and the
        // static selection moves up to 0.
        assertEquals("remove " + second.itemId, GameServer.last());
        assertEquals(size - 1, list.state.items.size());
        assertFalse(list.state.items.contains(second));
        assertEquals(0, ListState.selectedIndex);
    }

    @Test
    public void removingTheFirstEntryLeavesNoSelection() {
        GameMain.mainScreen.open(1);
        ItemListScreen list = (ItemListScreen) Display.screen;
        int size = list.state.items.size();
        // Removing the first entry leaves selection -1, so the next SOFT_LEFT removes nothing and
        // the size stays at size - 1.
        press(GameMain.SOFT_LEFT);
        assertEquals(-1, ListState.selectedIndex);
        press(GameMain.SOFT_LEFT);
        assertEquals(size - 1, list.state.items.size());
    }

    @Test
    public void itemListShowsCopiesOfTheRecordsFoundByCode() {
        GameMain.mainScreen.open(1);
        ItemListScreen list = (ItemListScreen) Display.screen;
        // Lookup by code and by id return one shared record, while the list entry is a separate
        // object with the same count.
        ItemListEntry entry = (ItemListEntry) list.state.items.elementAt(0);
        ItemRecord record = ItemRecord.findByCode(entry.item.code);
        assertSame(record, ItemRecord.findById(entry.item.id));
        assertNotSame(record, entry.item);
        assertEquals(record.count, entry.item.count);
        // copyInto onto a fresh record must not carry the unlocked flag over.
        record.unlocked = true;
        assertFalse(ItemRecord.copyInto(record, new ItemRecord()).unlocked);
        // An unknown id finds nothing; id 200 lies above the byte range and must still be found.
        assertNull(ItemRecord.findById((short) 99));
        ItemRecord big = new ItemRecord(200);
        ItemRepository.items.addElement(big);
        assertSame(big, ItemRecord.findById((short) 200));
        // The extra record is taken out again so later tests see the repository as before.
        ItemRepository.items.removeElement(big);
    }

    @Test
    public void backSendsScreenTwoAndGoesBackToTheTopOfTheMenu() {
        // With row 6 selected at step 1, the fire key sends "screen 2", stays on the main menu and
        // resets selected and step to 0.
        GameMain.mainScreen.state.selected = 6;
        GameMain.mainScreen.state.step = 1;
        press(5);
        assertEquals("screen 2", GameServer.last());
        assertSame(GameMain.mainScreen, Display.screen);
        assertEquals(0, GameMain.mainScreen.state.selected);
        assertEquals(0, GameMain.mainScreen.state.step);
    }

    /**
     * Entry 3 starts a fight and the key casts a skill; ticks then run until the player has no
     * behavior and no shot flies, capped at 300 so a stuck fight cannot hang the test.
     */
    private static void fight(int key) {
        GameMain.mainScreen.open(3);
        press(key);
        Battle battle = GameMain.gameState;
        for (int i = 0; i < 300 && (battle.player.behavior != null || battle.shots.size() > 0); i++) {
            GameMain.tick();
        }
    }

    @Test
    public void burstSplitsItsDamageIntoHitCountShots() {
        Battle battle = GameMain.gameState;
        Target target = battle.player.target;
        int health = target.health;
        // Key 1 casts the burst; however its hits are split, the target loses exactly the player's
        // damage in total.
        fight(1);
        assertEquals(health - battle.player.damage, target.health);
        // Once the skill ends, the player keeps neither an animation nor a behavior.
        assertNull(battle.player.anim);
        assertNull(battle.player.behavior);
    }

    @Test
    public void burstInModeOneStrikesTheTargetOnceWithoutMissiles() {
        GameMain.mainScreen.open(3);
        Battle battle = GameMain.gameState;
        Target target = battle.player.target;
        int health = target.health;
        // Built by hand in mode 1; setIndex and loadDivisor are called before it is cast at index
        // 0.
        BurstAttackBehavior skill = new BurstAttackBehavior(1);
        skill.setIndex(2);
        skill.loadDivisor();
        battle.cast(skill, 0);
        for (int i = 0; i < 300 && battle.player.behavior != null; i++) {
            GameMain.tick();
            // Every tick checks that no shot exists, so mode 1 hits without missiles.
            assertEquals(0, battle.shots.size());
        }
        assertNull(battle.player.behavior);
        // One strike of a third: with damage 30 the target loses 10.
        assertEquals(health - battle.player.damage / 3, target.health);
    }

    @Test
    public void multiTargetHitsEveryTargetAndSplashes() {
        Battle battle = GameMain.gameState;
        Target first = (Target) battle.targets.elementAt(0);
        Target second = (Target) battle.targets.elementAt(1);
        // Both targets get 100000 health so they survive every hit and the loss can be counted.
        first.health = 100000;
        second.health = 100000;
        fight(3);
        // One shot each at state 10, then 1-3 splash shots each at states 13, 14 and 15.
        int hits = (100000 - first.health) / battle.player.damage;
        // Worked: at least 1 + 3 × 1 = 4 hits, at most 1 + 3 × 3 = 10.
        assertTrue(hits >= 4 && hits <= 10);
        // The second target must also have lost at least four hits' worth.
        assertTrue(second.health <= 100000 - 4 * battle.player.damage);
    }

    @Test
    public void missileArrivesWithin16OrGivesUpAfter60Ticks() {
        // The target stands at 150, 100; the missile must finish within 60 updates and end within
        // 16 pixels of the target's x and of its y minus half its height.
        Fighter target = new Fighter();
        target.x = 150;
        target.y = 100;
        HomingMissile missile = new HomingMissile();
        missile.launch(0, 10, 80, 2, target);
        int ticks = 0;
        while (!missile.finished) {
            missile.update();
            ticks++;
        }
        assertTrue(ticks <= 60);
        assertTrue(Math.abs(target.x - missile.x) < 16 && Math.abs(target.y - target.height / 2 - missile.y) < 16);
        // At x 30000 the target is out of reach, so the missile finishes on giving up, with ticks
        // at 61.
        target.x = 30000;
        missile = new HomingMissile();
        missile.launch(0, 10, 80, 3, target);
        while (!missile.finished) {
            missile.update();
        }
        assertEquals(61, missile.ticks);
        // With no target, the next update finishes the missile at once.
        missile.target = null;
        missile.finished = false;
        missile.update();
        assertTrue(missile.finished);
    }

    @Test
    public void missedMissileDealsNoDamage() {
        Battle battle = GameMain.gameState;
        // A fighter far out of reach takes nothing: 70 battle ticks outlast the 61-tick give-up,
        // so the shot is gone and the health stays 50.
        Fighter far = new Fighter();
        far.x = 30000;
        far.health = 50;
        Battle.fireMissile(0, battle.player, far, 10, 10, 20, 0, 3);
        for (int i = 0; i < 70; i++) {
            battle.tick();
        }
        assertEquals(0, battle.shots.size());
        assertEquals(50, far.health);
    }

    @Test
    public void particleBurstsOfBothModesFinish() {
        for (int mode = 0; mode < 2; mode++) {
            // Each mode is updated and painted onto a fresh 100 by 100 image until done, capped at
            // 100 ticks, with frameColumn set to 7 first; the burst must end within 19 ticks.
            SpriteEffect burst = new SpriteEffect(mode, 50, 50);
            burst.frameColumn = 7;
            int ticks = 0;
            while (!burst.done && ticks < 100) {
                burst.update();
                burst.paint(Image.createImage(100, 100).getGraphics());
                ticks++;
            }
            assertTrue("mode " + mode, burst.done);
            assertTrue(ticks <= 19);
        }
    }

    @Test
    public void timerPlaysItsFramesAndFiresItsTriggers() {
        // Sprite 1 has two frames; with triggers 1, 0, 3 the third advance adds one effect, the
        // fifth sets pauseTicks to 20 and the sixth ends the animation.
        Animation anim = new Animation(1, 40, 60, 1);
        assertEquals(2, anim.frames.size());
        anim.setTriggers(1, 0, 3);
        anim.advance();
        anim.advance();
        assertEquals(0, Fx.effects.size());
        anim.advance();
        assertEquals(1, Fx.effects.size());
        anim.advance();
        anim.advance();
        assertEquals(20, GameMain.gameState.pauseTicks);
        assertFalse(anim.finished);
        anim.advance();
        assertTrue(anim.finished);
        // Drawing a finished animation must not throw.
        anim.drawBack(Image.createImage(100, 100).getGraphics());
        anim.drawFront(Image.createImage(100, 100).getGraphics());
        // pauseTicks goes back to 0 so later tests start without it; sprite 77 must give an
        // animation with no frames.
        GameMain.gameState.pauseTicks = 0;
        assertEquals(0, new Animation(77, 0, 0, 0).frames.size());
    }

    @Test
    public void timerShowsEveryEntryOfItsSequenceTheLastIncluded() throws Exception {
        Animation anim = new Animation(1, 40, 60, 1);
        StringBuffer shown = new StringBuffer();
        // currentFrame is read by reflection after each advance and appended, giving the played
        // sequence as a string.
        while (!anim.finished) {
            anim.advance();
            shown.append(field(anim, "currentFrame"));
        }
        // The data file's sequence for sprite 1 is 0 1 0 1 0; the first call uses up the delay.
        assertEquals("001010", shown.toString());
        // A sequence of 200 entries, read as an unsigned byte count, plays to its end.
        byte[] data = new byte[21 + 400];
        // A hand-built entry whose sequence alternates 0 and 1 is stored under key "78".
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
        Animation.dataTable.put("78", entry);
        anim = new Animation(78, 0, 0, 0);
        // Each of the 200 advances must show i % 2 while unfinished, and only after the last one
        // is the animation finished.
        for (int i = 0; i < 200; i++) {
            assertFalse(anim.finished);
            anim.advance();
            assertEquals(String.valueOf(i % 2), field(anim, "currentFrame"));
        }
        assertTrue(anim.finished);
    }

    @Test
    public void smsSendsTheTypedTextInAThreadAndTellsHowItWent() throws Exception {
        // The open-connection count is saved so the test can later see the connection closed
        // again.
        int open = org.microemu.cldc.sms.Connection.open;
        GameMain.mainScreen.open(5);
        MessageDialog ask = (MessageDialog) Display.dialog;
        // Entry 5 asks for the SMS text with a prompt cut to fit, ending in "...".
        assertTrue(field(ask, "message").endsWith("..."));
        Display.textField.content.setString("NAP 10");
        press(GameMain.SOFT_LEFT);
        // Sending runs on another thread, so the test polls up to 50 × 20 ms, one second, for the
        // result dialog.
        for (int i = 0; i < 50 && Display.dialog == null; i++) {
            Thread.sleep(20);
        }
        // The message must go to this sms address and carry the typed text.
        assertEquals("sms://5550100", org.microemu.cldc.sms.Connection.lastAddress);
        assertEquals("NAP 10", org.microemu.cldc.sms.Connection.lastText);
        // A second poll of up to a second waits until the open count is back at its saved value.
        for (int i = 0; i < 50 && org.microemu.cldc.sms.Connection.open != open; i++) {
            Thread.sleep(20);
        }
        assertEquals(open, org.microemu.cldc.sms.Connection.open);
        // The result is a new dialog whose text panel is hidden; OK closes it.
        MessageDialog told = (MessageDialog) Display.dialog;
        assertNotSame(ask, told);
        assertFalse(told.panel.visible);
        press(GameMain.SOFT_LEFT);
        assertNull(Display.dialog);
        final boolean[] failed = new boolean[1];
        // run is called straight on the test thread with a "nowhere" address, and the callback
        // passed fourth must run.
        new app.game4.SmsSender("nowhere://1", "x", null, new ResultCallback() {
            public void perform() {
                failed[0] = true;
            }
        }).run();
        assertTrue(failed[0]);
    }
}
