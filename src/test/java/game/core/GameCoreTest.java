/*
 * Drives the game core inside the emulator one tick at a time. Setup starts the MIDlet and stops
 * its loop, and tests then set key flags or pointer fields and call tick themselves before
 * checking screens, menu state, the requests sent to GameServer, and battle state. The tests cover
 * the main menu and its name dialog, scrolling and tapping in the world-chat list, removal and
 * record lookups in the item list, and the battle: skill effects that split damage into shots,
 * homing projectiles, particle bursts and sprite animations. State sits in static fields that the
 * tests share. Setup therefore clears the effect list, and tests put back what they change, such
 * as the added repository item, the equipped flag and the animation cache entry.
 */
package game.core;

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

public class GameCoreTest {
    private MIDlet midlet;

    @Before
    public void start() throws Exception {
        midlet = Device.start(GameMidlet.class);
        // The loop thread is stopped so that the test drives the ticks itself.
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        // Gives the stopped loop thread time to end, so it cannot run ticks alongside the ones the
        // test makes.
        Thread.sleep(120);
        GameCanvas.refresh();
        // The effect list is static, so it is emptied here. The sprite test expects a count of 0
        // before its trigger step.
        FxPlayer.effects.removeAllElements();
    }

    @After
    public void stop() {
        GameCanvas.refresh();
    }

    /**
     * The test's only way to press a key: it raises the flag in the shared key array and then runs
     * exactly one tick so the current screen can act on it.
     */
    private static void press(int key) {
        GameCanvas.keys[key] = true;
        GameCanvas.tick();
    }

    /**
     * Menu entry 2 is the name dialog. startsOnTheMainMenu reaches the same entry with two down
     * presses and key 5, and this helper returns the dialog the menu installed.
     */
    private static MessageDialog openNameDialog() {
        GameCanvas.mainScreen.open(2);
        return GameCanvas.dialog;
    }

    @Test
    public void startsOnTheMainMenu() {
        assertSame(GameCanvas.mainScreen, GameCanvas.screen);
        // Key 8 moves the menu index down by one, so two presses from 0 leave it at 2.
        press(8);
        press(8);
        assertEquals(2, GameCanvas.mainScreen.state.index);
        press(5);
        assertTrue(GameCanvas.dialog != null);
    }

    @Test
    public void nameEntryOkSubmitsTheTypedName() {
        MessageDialog dialog = openNameDialog();
        assertSame(dialog.panel, GameCanvas.textField);
        GameCanvas.textField.input.setString("Kiet");
        // The index is set to 3 beforehand so the test can see OK reset it to 0. In the empty-name
        // test the same 3 must survive untouched.
        GameCanvas.mainScreen.state.index = 3;
        press(GameCanvas.SOFT_RIGHT);
        assertEquals("input Kiet", GameServer.last());
        assertEquals("Kiet", GameCanvas.mainScreen.state.name);
        assertEquals(0, GameCanvas.mainScreen.state.index);
        assertEquals(1, GameCanvas.mainScreen.state.phase);
        assertNull(GameCanvas.dialog);
    }

    @Test
    public void emptyNameChangesNothing() {
        MessageDialog dialog = openNameDialog();
        int requests = GameServer.requests.size();
        GameCanvas.mainScreen.state.index = 3;
        // With no text typed, OK must send nothing, leave index and phase alone and keep the same
        // dialog open.
        press(GameCanvas.SOFT_RIGHT);
        assertEquals(requests, GameServer.requests.size());
        assertEquals(3, GameCanvas.mainScreen.state.index);
        assertEquals(0, GameCanvas.mainScreen.state.phase);
        assertSame(dialog, GameCanvas.dialog);
    }

    @Test
    public void closeButtonClosesTheDialogWithoutSubmitting() {
        openNameDialog();
        GameCanvas.textField.input.setString("Other");
        int requests = GameServer.requests.size();
        // Soft-left closes the dialog and drops the typed "Other" without sending a request.
        press(GameCanvas.SOFT_LEFT);
        assertNull(GameCanvas.dialog);
        assertEquals(requests, GameServer.requests.size());
    }

    @Test
    public void fireKeyOnTheDialogIsTakenByTheTextField() {
        MessageDialog dialog = openNameDialog();
        // The flag is raised before onKey is called, so the assertion shows that the dialog's text
        // field consumed and cleared it.
        GameCanvas.keys[5] = true;
        dialog.onKey(5);
        assertFalse(GameMain.keys[5]);
    }

    @Test
    public void promptWiderThanTheScreenIsCut() throws Exception {
        MessageDialog dialog = new MessageDialog();
        StringBuffer prompt = new StringBuffer();
        // Appends a 9-character chunk until the prompt is at least twice the screen width, which
        // guarantees the dialog has to cut it.
        while (Assets.font.stringWidth(prompt.toString()) < GameCanvas.width * 2) {
            prompt.append("abcdefgh ");
        }
        dialog.show(prompt.toString(), null, 0, 0, false);
        // The shown text is private, so it is read by reflection to check the "..." ending and
        // that it fits within the screen width.
        java.lang.reflect.Field text = MessageDialog.class.getDeclaredField("text");
        text.setAccessible(true);
        String shown = (String) text.get(dialog);
        assertTrue(shown.endsWith("..."));
        assertTrue(Assets.font.stringWidth(shown) < GameCanvas.width);
        assertEquals(Assets.font.stringWidth(shown) + 30 - 40, dialog.panel.height);
    }

    @Test
    public void worldChatListsWrappedLinesAndKeepsItsRangeOnReopen() {
        GameCanvas.mainScreen.open(0);
        WorldChannelScreen channels = WorldChannelScreen.instance;
        assertSame(channels, GameCanvas.screen);
        assertTrue(GameCanvas.gameState.paused);
        // The list counts wrapped lines, not messages, so with at least one long message it holds
        // more rows than GameData.channels has entries.
        int rows = channels.totalLines;
        assertTrue(rows > GameData.channels.size());
        press(8);
        press(8);
        assertEquals(2, channels.selectedIndex);
        // Key 2 moves the selection up by one, undoing one of the two down presses.
        press(2);
        assertEquals(1, channels.selectedIndex);
        // Key 1 is held while the screen is left, and the test expects the flag to be cleared so
        // the main menu does not see a stale press.
        GameCanvas.keys[1] = true;
        press(GameCanvas.SOFT_RIGHT);
        assertSame(GameCanvas.mainScreen, GameCanvas.screen);
        assertFalse(GameCanvas.keys[1]);
        assertFalse(GameCanvas.gameState.paused);
        // Reopening reuses the same instance and must not wrap the messages again, so totalLines
        // stays equal to the first count.
        GameCanvas.mainScreen.open(0);
        assertEquals(rows, channels.totalLines);
        // Five presses more than the row count check that the selection stops at the last row,
        // rows - 1, and does not wrap.
        for (int i = 0; i < rows + 5; i++) {
            press(8);
        }
        assertEquals(rows - 1, channels.selectedIndex);
    }

    @Test
    public void worldChatDragScrollsAndTapSelectsTheRowUnderIt() {
        GameCanvas.mainScreen.open(0);
        WorldChannelScreen channels = WorldChannelScreen.instance;
        // The press starts at y 100 and the pointer sits at 85, a 15-pixel drag upward held for 20
        // ticks. Releasing it afterwards is then handled as a tap at y 85.
        GameMain.pointerX = 50;
        GameMain.pointerStartY = 100;
        GameMain.pointerY = 85;
        GameMain.pointerHeld = true;
        for (int i = 0; i < 20; i++) {
            GameCanvas.tick();
        }
        GameMain.pointerHeld = false;
        GameMain.pointerReleased = true;
        GameCanvas.tick();
        // Dragged up by 15 pixels, one row: the tap at row 2 on screen picks row 3.
        assertEquals((15 + 85 - 47) / 15, channels.selectedIndex);
    }

    @Test
    public void worldChatTapAfterKeysNearTheTopPicksTheRowUnderIt() {
        GameCanvas.mainScreen.open(0);
        WorldChannelScreen channels = WorldChannelScreen.instance;
        // The selection starts at row 0 and one down press moves it to row 1. The 20 extra ticks
        // let the list finish reacting before the tap.
        channels.selectedIndex = 0;
        press(8);
        for (int i = 0; i < 20; i++) {
            GameCanvas.tick();
        }
        GameMain.pointerX = 50;
        // y 97 is 50 pixels below 47, which falls in row 3 at 15 pixels a row. Expecting row 3
        // means the key move near the top left the list unscrolled.
        GameMain.pointerY = 47 + 3 * 15 + 5;
        GameMain.pointerReleased = true;
        GameCanvas.tick();
        assertEquals(3, channels.selectedIndex);
    }

    @Test
    public void removeTellsTheServerAndMovesTheSelection() {
        GameCanvas.mainScreen.open(1);
        ItemListScreen list = (ItemListScreen) GameCanvas.screen;
        int size = list.list.items.size();
        ItemEntry second = (ItemEntry) list.list.items.elementAt(1);
        // The first down press selects the second entry. Soft-left removes it, sends "remove" with
        // its item id, and moves the selection back to index 0.
        press(8);
        press(GameCanvas.SOFT_LEFT);
        assertEquals("remove " + second.itemId, GameServer.last());
        assertEquals(size - 1, list.list.items.size());
        assertFalse(list.list.items.contains(second));
        assertEquals(0, ListState.selectedIndex);
    }

    @Test
    public void removingTheFirstEntryLeavesNoSelection() {
        GameCanvas.mainScreen.open(1);
        ItemListScreen list = (ItemListScreen) GameCanvas.screen;
        int size = list.list.items.size();
        int requests = GameServer.requests.size();
        // With the first entry selected, the first soft-left only clears the selection to -1.
        // Together the two presses remove one entry and send one request.
        press(GameCanvas.SOFT_LEFT);
        assertEquals(-1, ListState.selectedIndex);
        press(GameCanvas.SOFT_LEFT);
        assertEquals(size - 1, list.list.items.size());
        assertEquals(requests + 1, GameServer.requests.size());
    }

    @Test
    public void itemListShowsCopiesOfTheRecordsFoundByCode() {
        GameCanvas.mainScreen.open(1);
        ItemListScreen list = (ItemListScreen) GameCanvas.screen;
        ItemEntry entry = (ItemEntry) list.list.items.elementAt(0);
        // The lookup by record code and the lookup by type id must return the same stored record.
        // The list entry holds a copy of it with an equal quantity.
        ItemRecord record = ItemRecord.findByCode(entry.item.recordCode);
        assertSame(record, ItemRecord.findById(entry.item.typeId));
        assertNotSame(record, entry.item);
        assertEquals(record.quantity, entry.item.quantity);
        // copyInto does not carry the equipped flag into the new record. The flag is reset
        // afterwards because the record is shared with later tests.
        record.equipped = true;
        assertFalse(ItemRecord.copyInto(record, new ItemRecord()).equipped);
        record.equipped = false;
        assertNull(ItemRecord.findById((short) 99));
        // A record added with id 200 is found by findById, so the lookup reads the live repository
        // vector. It is removed again so other tests see the original contents.
        ItemRecord high = new ItemRecord(200);
        ItemRepository.items.addElement(high);
        assertSame(high, ItemRecord.findById((short) 200));
        ItemRepository.items.removeElement(high);
    }

    @Test
    public void backSendsShutdownTwoAndGoesBackToTheTopOfTheMenu() {
        // Opening entry 4 sends "shutdown 2" and leaves the menu on screen with its index back at
        // 0, from the 3 set here.
        GameCanvas.mainScreen.state.index = 3;
        GameCanvas.mainScreen.open(4);
        assertEquals("shutdown 2", GameServer.last());
        assertSame(GameCanvas.mainScreen, GameCanvas.screen);
        assertEquals(0, GameCanvas.mainScreen.state.index);
    }

    /**
     * Opens the battle (entry 3), casts the skill on the given key, and ticks until no skill or
     * shot remains. The 200-tick cap stops a stuck effect from hanging the test.
     */
    private static void fight(int key) {
        GameCanvas.mainScreen.open(3);
        press(key);
        GameData world = GameCanvas.gameState;
        for (int i = 0; i < 200 && (world.player.skill != null || world.shots.size() > 0); i++) {
            GameCanvas.tick();
        }
    }

    @Test
    public void skillEffectSplitsItsDamageIntoHitCountShots() {
        GameData world = GameCanvas.gameState;
        Target target = world.player.target;
        target.hp = 300;
        GameCanvas.mainScreen.open(3);
        press(1);
        int hits = 0;
        // Records hp before each tick, so every change is checked as a single 30-point hit. Three
        // hits of 30 only equal the full damage when it is 90.
        for (int i = 0; i < 200 && (world.player.skill != null || world.shots.size() > 0); i++) {
            int hp = target.hp;
            GameCanvas.tick();
            if (target.hp != hp) {
                assertEquals(30, hp - target.hp);
                hits++;
            }
        }
        assertEquals(3, hits);
        assertEquals(300 - world.player.damage, target.hp);
        assertNull(world.player.anim);
    }

    @Test
    public void skillEffectInModeOneStrikesTheTargetOnceWithoutShots() {
        GameCanvas.mainScreen.open(3);
        GameData world = GameCanvas.gameState;
        Target target = world.player.target;
        int hp = target.hp;
        // A mode-1 effect is cast directly at frame 2. At no tick may it create a shot, and it
        // takes damage / 3 off the target once.
        SkillEffect skill = new SkillEffect(1);
        skill.setFrame(2);
        skill.getFrameInterval();
        world.cast(skill, 0);
        for (int i = 0; i < 300 && world.player.skill != null; i++) {
            GameCanvas.tick();
            assertEquals(0, world.shots.size());
        }
        assertNull(world.player.skill);
        assertEquals(hp - world.player.damage / 3, target.hp);
    }

    @Test
    public void multiTargetEffectHitsEveryTargetAndSplashes() {
        GameData world = GameCanvas.gameState;
        Target first = (Target) world.targets.elementAt(0);
        Target second = (Target) world.targets.elementAt(1);
        first.hp = 100000;
        second.hp = 100000;
        fight(3);
        // One shot each at phase 10, then 1-3 splash shots each on phases 13, 14 and 15.
        int hits = (100000 - first.hp) / world.player.damage;
        // One direct shot plus 1 to 3 splash shots on each of three phases gives 1 + 3 = 4 hits at
        // least and 1 + 9 = 10 at most.
        assertTrue(hits >= 4 && hits <= 10);
        // The second target must also take at least the 4 hits that a target gets in the smallest
        // case.
        assertTrue(second.hp <= 100000 - 4 * world.player.damage);
    }

    @Test
    public void homingProjectileArrivesWithin16OrGivesUpAfter60Ticks() {
        Combatant target = new Combatant();
        target.place(150, 100);
        HomingProjectile shot = new HomingProjectile();
        shot.init(0, 10, 80, 2, target);
        int ticks = 0;
        while (!shot.dead) {
            shot.update();
            ticks++;
        }
        assertTrue(ticks <= 60);
        // The shot counts as arrived when it is within 16 pixels of the target's x and of a point
        // half the target's height above its y.
        assertTrue(Math.abs(target.x - shot.x) < 16 && Math.abs(target.y - target.height / 2 - shot.y) < 16);
        // A target 30000 pixels away cannot be reached, so the shot dies of age instead, with age
        // 61.
        target.place(30000, 100);
        shot = new HomingProjectile();
        shot.init(0, 10, 80, 3, target);
        while (!shot.dead) {
            shot.update();
        }
        assertEquals(61, shot.age);
        // With no target left, a single update is enough to kill the shot.
        shot.target = null;
        shot.dead = false;
        shot.update();
        assertTrue(shot.dead);
    }

    @Test
    public void missedShotDealsNoDamage() {
        GameData world = GameCanvas.gameState;
        Combatant far = new Combatant();
        far.place(30000, 0);
        far.hp = 50;
        GameData.spawnEffect(0, world.player, far, 10, 10, 20, 0, 3);
        // 70 world ticks outlast the shot's 61-tick life, so it is removed from the list and the
        // far target keeps all 50 hp.
        for (int i = 0; i < 70; i++) {
            world.tick();
        }
        assertEquals(0, world.shots.size());
        assertEquals(50, far.hp);
    }

    @Test
    public void particleBurstsOfBothModesFinish() {
        for (int mode = 0; mode < 2; mode++) {
            ParticleEffect burst = new ParticleEffect(mode, 50, 50);
            burst.column = 7;
            int ticks = 0;
            // The 100-tick cap keeps a burst that never finishes from looping forever. Both modes
            // must finish within 19 updates, and each one is painted every step.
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
    public void spriteAnimationPlaysItsFramesAndFiresItsTriggers() {
        SpriteAnimation anim = new SpriteAnimation(1, 40, 60, 1);
        assertEquals(2, anim.sequences.size());
        // With these actions, the effect is added on the third update and eventTimer reads 20
        // after the fifth. The animation finishes on the sixth update.
        anim.setActions(1, 0, 3);
        anim.update();
        anim.update();
        assertEquals(0, FxPlayer.effects.size());
        anim.update();
        assertEquals(1, FxPlayer.effects.size());
        anim.update();
        anim.update();
        assertEquals(20, GameCanvas.gameState.eventTimer);
        assertFalse(anim.finished);
        anim.update();
        assertTrue(anim.finished);
        anim.paintBase(Image.createImage(100, 100).getGraphics());
        // eventTimer lives on the shared game state, so it is cleared for later tests.
        GameCanvas.gameState.eventTimer = 0;
        assertEquals(0, new SpriteAnimation(77, 0, 0, 0).sequences.size());
    }

    @Test
    public void spriteAnimationShowsEveryStepOfALongSequenceIncludingTheLast() throws Exception {
        // The cache entry is a header followed by pairs of bytes, and the loop writes i + 1 into
        // the second byte of each pair. After every update, currentFrame must match the byte for
        // that step, up to and including the last.
        byte[] head = {1, 0, 0, 16, 16, 0, 0, 1, 1, -1, -8, -1, -16, 0, 0, 0, (byte) 130};
        FrameElement entry = new FrameElement((short) 0, (short) 0, (byte) 0);
        entry.data = new byte[head.length + 130 * 2 + 4];
        System.arraycopy(head, 0, entry.data, 0, head.length);
        for (int i = 0; i < 130; i++) {
            entry.data[head.length + 2 * i + 1] = (byte) (i + 1);
        }
        SpriteAnimation.cache.put("90", entry);
        SpriteAnimation anim = new SpriteAnimation(90, 0, 0, 0);
        java.lang.reflect.Field current = SpriteAnimation.class.getDeclaredField("currentFrame");
        current.setAccessible(true);
        for (int i = 0; i < 130; i++) {
            anim.update();
            assertEquals((byte) (i + 1), current.getByte(anim));
        }
        assertTrue(anim.finished);
        // The cache is static, so the test entry under "90" is removed.
        SpriteAnimation.cache.remove("90");
    }
}
