/*
 * Runs the game MIDlet in an emulated device and checks its main menu, name dialog, world chat
 * list, item list, combat shots, particle bursts and animation playback. Setup launches the
 * MIDlet, destroys it so its own loop stops, and resets shared static state. Each test then writes
 * input straight into GameCanvas's static fields (keys, pointer position, press and release flags)
 * and calls GameCanvas.tick() to run one frame at a time. Requests the game sends are read back
 * from GameServer's request log. GameCanvas, EffectList, ItemTable and the animation cache are
 * static, so tests that add table or cache entries remove them again.
 */
package game6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import server.GameServer;
import support.Device;

public class Game6Test {
    /**
     * Kept so setup can reach the MIDlet's lifecycle through MIDletBridge.
     */
    private MIDlet midlet;

    @Before
    public void start() throws Exception {
        midlet = Device.start(GameMidlet.class);
        // The loop thread is stopped so that the test drives the ticks itself.
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        // Gives the loop thread, once told to stop, time to end its current frame, so it does not
        // tick alongside the test.
        Thread.sleep(120);
        // Clears state left by the launch and by earlier tests; emptying the effect list lets the
        // animation test count new effects from zero.
        GameCanvas.refresh();
        EffectList.effects.removeAllElements();
    }

    @After
    public void stop() {
        // Resets the shared canvas again so state changed in this test does not carry into the
        // next one.
        GameCanvas.refresh();
    }

    /**
     * Sets the key and runs exactly one frame, so the key is seen in that frame; press itself
     * never clears the flag afterwards.
     */
    private static void press(int key) {
        GameCanvas.keys[key] = true;
        GameCanvas.tick();
    }

    /**
     * Menu entry 2 is the name dialog; the cast fails if a dialog of another kind is showing.
     */
    private static MessageDialog openNameDialog() {
        GameCanvas.mainScreen.openEntry(2);
        return (MessageDialog) GameCanvas.dialog;
    }

    @Test
    public void startsOnTheMainMenuAndATapOpensAnEntry() {
        assertSame(GameCanvas.mainScreen, GameCanvas.screen);
        assertEquals(0, GameCanvas.mainScreen.state.index);
        GameCanvas.pointerX = 50;
        GameCanvas.pointerY = 40 + 18 + 5;
        // The release lands at y 40 + 18 + 5 = 63 and is handled in a single frame, which must
        // leave a ListScreen showing.
        GameCanvas.pointerReleased = true;
        GameCanvas.tick();
        assertTrue(GameCanvas.screen instanceof ListScreen);
    }

    @Test
    public void nameEntryOkSendsTheNameAndPutsTheMenuCursorOnTheFirstEntry() {
        // Down, down, fire: the cursor reaches entry 2, the same dialog that openNameDialog opens
        // directly.
        press(8);
        press(8);
        press(5);
        MessageDialog dialog = (MessageDialog) GameCanvas.dialog;
        // The dialog's field must be the canvas-wide text field, since the typing below goes
        // through GameCanvas.textField.
        assertSame(dialog.field, GameCanvas.textField);
        GameCanvas.textField.input.setString("Kiet");
        // SOFT_RIGHT confirms: the name request is sent, the name is stored, subIndex becomes 1
        // and the dialog closes.
        press(GameCanvas.SOFT_RIGHT);
        assertEquals("name Kiet", GameServer.last());
        assertEquals("Kiet", GameCanvas.mainScreen.state.name);
        assertEquals(1, GameCanvas.mainScreen.state.subIndex);
        assertNull(GameCanvas.dialog);
        // Firing once more opens WorldChannelScreen, the screen that openEntry(0) shows in the
        // chat tests.
        press(5);
        assertSame(WorldChannelScreen.instance, GameCanvas.screen);
    }

    @Test
    public void emptyNameChangesNothing() {
        MessageDialog dialog = openNameDialog();
        int requests = GameServer.requests.size();
        // The index is set to 4 so that any cursor reset by the confirm would show; the text field
        // is left empty.
        GameCanvas.mainScreen.state.index = 4;
        press(GameCanvas.SOFT_RIGHT);
        assertEquals(requests, GameServer.requests.size());
        assertEquals(4, GameCanvas.mainScreen.state.index);
        // Nothing is sent, the cursor is unchanged and the same dialog stays open.
        assertSame(dialog, GameCanvas.dialog);
    }

    @Test
    public void closeKeyClosesTheDialogWithoutSending() {
        openNameDialog();
        // Text is typed first, so the checks below show that closing discards it rather than
        // sending it.
        GameCanvas.textField.input.setString("Other");
        int requests = GameServer.requests.size();
        press(GameCanvas.SOFT_LEFT);
        assertNull(GameCanvas.dialog);
        assertEquals(requests, GameServer.requests.size());
    }

    @Test
    public void fireKeyOnTheDialogIsTakenByTheTextField() {
        MessageDialog dialog = openNameDialog();
        // Key 5 is held when the dialog handles it; afterwards the canvas's keyFlags entry for 5
        // is false, so the press does not pass on past the text field.
        GameCanvas.keys[5] = true;
        dialog.onKey(5);
        assertFalse(GameCanvas.keyFlags[5]);
    }

    @Test
    public void promptWiderThanTheScreenIsCut() throws Exception {
        MessageDialog dialog = new MessageDialog();
        StringBuffer prompt = new StringBuffer();
        // Appends nine-character chunks until the prompt measures at least twice the screen width.
        while (FontHolder.font.stringWidth(prompt.toString()) < GameCanvas.screenWidth * 2) {
            prompt.append("abcdefgh ");
        }
        dialog.show(prompt.toString(), null, 0, 0, false);
        // The shown title is private, so it is read through reflection; it must end in "..." and
        // measure narrower than the screen.
        java.lang.reflect.Field title = MessageDialog.class.getDeclaredField("title");
        title.setAccessible(true);
        String shown = (String) title.get(dialog);
        assertTrue(shown.endsWith("..."));
        assertTrue(FontHolder.font.stringWidth(shown) < GameCanvas.screenWidth);
    }

    @Test
    public void worldChatListsWrappedLinesAndKeepsItsRangeOnReopen() {
        GameCanvas.mainScreen.openEntry(0);
        WorldChannelScreen chat = WorldChannelScreen.instance;
        assertSame(chat, GameCanvas.screen);
        // Opening the chat pauses the game until the screen is left again.
        assertTrue(GameCanvas.gameState.paused);
        int lines = chat.totalLines;
        // Wrapping splits messages into several display lines, so the line count exceeds the
        // message count.
        assertTrue(lines > GameCore.worldChat.size());
        // From row 0, two downs give row 2 and one up then gives row 1.
        press(8);
        press(8);
        assertEquals(2, chat.selected);
        press(2);
        assertEquals(1, chat.selected);
        // Key 1 is held while SOFT_RIGHT leaves the screen; leaving must clear it and unpause the
        // game.
        GameCanvas.keys[1] = true;
        press(GameCanvas.SOFT_RIGHT);
        assertSame(GameCanvas.mainScreen, GameCanvas.screen);
        assertFalse(GameCanvas.keys[1]);
        assertFalse(GameCanvas.gameState.paused);
        GameCanvas.mainScreen.openEntry(0);
        // Reopening must not wrap the messages again, so the line count is unchanged.
        assertEquals(lines, chat.totalLines);
        // One hundred downs run past the end; the selection stops at the last line, lines - 1.
        for (int i = 0; i < 100; i++) {
            press(8);
        }
        assertEquals(lines - 1, chat.selected);
    }

    @Test
    public void worldChatDragScrollsAndTapSelectsTheRowUnderIt() {
        GameCanvas.mainScreen.openEntry(0);
        WorldChannelScreen chat = WorldChannelScreen.instance;
        GameCanvas.pointerX = 50;
        // pressY 100 with pointerY 85 is an upward drag of 15 pixels; the twenty held frames let
        // the list follow the finger before the release.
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
        assertEquals((15 + 85 - 47) / 15, chat.selected);
    }

    @Test
    public void tapNearTheTopAfterKeyMovesPicksTheRowUnderTheFinger() {
        GameCanvas.mainScreen.openEntry(0);
        WorldChannelScreen chat = WorldChannelScreen.instance;
        // Row 1 plus one up gives row 0; the forty frames give the scroll time to settle.
        chat.selected = 1;
        press(2);
        for (int i = 0; i < 40; i++) {
            GameCanvas.tick();
        }
        // The key aims the scroll above the top, but the view stays at the top: the tap on row 2
        // of the view picks row 2.
        GameCanvas.pointerX = 50;
        // y is 47 + 30 + 5 = 82 and pressY equals it, so there is no drag: (82 - 47) / 15 = 2.
        GameCanvas.pointerY = 47 + 2 * 15 + 5;
        GameCanvas.pressY = GameCanvas.pointerY;
        GameCanvas.pointerReleased = true;
        GameCanvas.tick();
        assertEquals(2, chat.selected);
    }

    @Test
    public void removeTellsTheServerAndMovesTheSelection() {
        // Entry 1 shows the item list, whose children are Fighter objects.
        GameCanvas.mainScreen.openEntry(1);
        ListScreen list = (ListScreen) GameCanvas.screen;
        Vector children = list.container.children;
        int size = children.size();
        Fighter second = (Fighter) children.elementAt(1);
        // One down selects index 1 and SOFT_LEFT deletes it: the server gets "delete" with that
        // entry's record id, and the selection moves up to index 0.
        press(8);
        press(GameCanvas.SOFT_LEFT);
        assertEquals("delete " + second.recordId, GameServer.last());
        assertEquals(size - 1, children.size());
        assertFalse(children.contains(second));
        assertEquals(0, ListState.selectedIndex);
    }

    @Test
    public void removingTheFirstEntryLeavesNoSelection() {
        GameCanvas.mainScreen.openEntry(1);
        ListScreen list = (ListScreen) GameCanvas.screen;
        int size = list.container.children.size();
        // Deleting index 0 leaves selection -1; with nothing selected the second SOFT_LEFT deletes
        // nothing, so the size falls by one only.
        press(GameCanvas.SOFT_LEFT);
        assertEquals(-1, ListState.selectedIndex);
        press(GameCanvas.SOFT_LEFT);
        assertEquals(size - 1, list.container.children.size());
    }

    @Test
    public void itemListShowsCopiesOfTheRecordsFoundByCode() {
        GameCanvas.mainScreen.openEntry(1);
        ListScreen list = (ListScreen) GameCanvas.screen;
        Fighter entry = (Fighter) list.container.children.elementAt(0);
        // Both lookups return the one shared record, while the list entry holds a separate copy
        // with the same count.
        ItemRecord record = ItemRecord.findByCode(entry.record.code);
        assertSame(record, ItemRecord.findById(entry.record.itemId));
        assertNotSame(record, entry.record);
        assertEquals(record.count, entry.record.count);
        // copyInto keeps the target's equipped flag: source false, target true, and the record it
        // returns still reads true.
        ItemRecord target = new ItemRecord();
        target.equipped = true;
        record.equipped = false;
        assertTrue(ItemRecord.copyInto(record, target).equipped);
        // An id with no record gives null.
        assertNull(ItemRecord.findById((short) 99));
        // 200 is above Byte.MAX_VALUE, 127; the finally block takes the record out again so the
        // shared table is unchanged for later tests even when the check fails.
        ItemRecord high = new ItemRecord(200);
        ItemTable.items.addElement(high);
        try {
            assertSame(high, ItemRecord.findById((short) 200));
        } finally {
            ItemTable.items.removeElement(high);
        }
    }

    @Test
    public void quitSendsStateTwoAndGoesBackToTheTopOfTheMenu() {
        // The index is set to 3 first so the return to index 0 can be seen.
        GameCanvas.mainScreen.state.index = 3;
        GameCanvas.mainScreen.openEntry(4);
        assertEquals("state 2", GameServer.last());
        assertSame(GameCanvas.mainScreen, GameCanvas.screen);
        assertEquals(0, GameCanvas.mainScreen.state.index);
    }

    /**
     * Opens the combat entry, presses the given key and ticks while the player's skill runs or
     * shots fly, for at most 200 frames so a stuck skill cannot hang the test. After each frame
     * the watched target's hp is added if not yet listed, giving each distinct hp value in the
     * order seen.
     */
    private static Vector fight(int key, Target watched) {
        GameCanvas.mainScreen.openEntry(3);
        press(key);
        GameCore core = GameCanvas.gameState;
        Vector seen = new Vector();
        for (int i = 0; i < 200 && (core.player.skill != null || core.shots.size() > 0); i++) {
            GameCanvas.tick();
            Integer hp = new Integer(watched.hp);
            if (!seen.contains(hp)) {
                seen.addElement(hp);
            }
        }
        return seen;
    }

    @Test
    public void attackAnimationSplitsItsDamageIntoHitCountShots() {
        GameCore core = GameCanvas.gameState;
        Target target = core.player.target;
        int hp = target.hp;
        // Each shot takes damage / 3. With damage 30 the hp passes hp - 10 and hp - 20, and the
        // final loss is the full damage, so the last shot carries any remainder (damage 31: 10,
        // 10, 11).
        int third = core.player.damage / 3;
        Vector seen = fight(1, target);
        assertEquals(hp - core.player.damage, target.hp);
        assertTrue(seen.contains(new Integer(hp - third)));
        assertTrue(seen.contains(new Integer(hp - 2 * third)));
        assertNull(core.player.anim);
    }

    @Test
    public void attackAnimationInModeOneStrikesTheTargetOnceWithoutShots() {
        GameCanvas.mainScreen.openEntry(3);
        GameCore core = GameCanvas.gameState;
        Target target = core.player.target;
        int hp = target.hp;
        // A mode-1 skill at index 2 is cast straight into the game core, without going through the
        // menu keys.
        AttackAnimation skill = new AttackAnimation(1);
        skill.setIndex(2);
        skill.getHitCount();
        core.cast(skill, 0);
        for (int i = 0; i < 300 && core.player.skill != null; i++) {
            GameCanvas.tick();
            // No shot may exist in any frame, so the hit lands directly.
            assertEquals(0, core.shots.size());
        }
        assertNull(core.player.skill);
        // The target loses a single share, damage / 3, not the full damage.
        assertEquals(hp - core.player.damage / 3, target.hp);
    }

    @Test
    public void multiTargetAnimationHitsEveryTargetAndSplashes() {
        GameCore core = GameCanvas.gameState;
        Target first = (Target) core.targets.elementAt(0);
        Target second = (Target) core.targets.elementAt(1);
        // High hp keeps both targets alive for the whole skill.
        first.hp = 100000;
        second.hp = 100000;
        fight(3, first);
        // One shot each at frame 10, then 1-3 ring shots each on frames 13, 14 and 15.
        int hits = (100000 - first.hp) / core.player.damage;
        // The count of whole damages runs from 1 + 3 × 1 = 4 to 1 + 3 × 3 = 10.
        assertTrue(hits >= 4 && hits <= 10);
        // The second target must lose more than three full damages, so splash shots reach it as
        // well.
        assertTrue(second.hp < 100000 - 3 * core.player.damage);
    }

    @Test
    public void homingProjectileArrivesWithin16OrGivesUpAfter60Ticks() {
        Mob target = new Mob();
        target.x = 150;
        target.y = 100;
        HomingProjectile shot = new HomingProjectile();
        // Aimed at a mob at (150, 100), the shot must finish within 60 updates and end within 16
        // pixels of the mob's x and of its y less half its targetHeight.
        shot.launch(0, 10, 80, 2, target);
        int ticks = 0;
        while (!shot.done) {
            shot.update();
            ticks++;
        }
        assertTrue(ticks <= 60);
        assertTrue(Math.abs(target.x - shot.posX) < 16 && Math.abs(target.y - target.targetHeight / 2 - shot.posY) < 16);
        // With the mob at x 30000 the shot never arrives and gives up when its age reaches 61.
        target.x = 30000;
        shot = new HomingProjectile();
        shot.launch(0, 10, 80, 3, target);
        while (!shot.done) {
            shot.update();
        }
        assertEquals(61, shot.age);
        // A shot whose target is cleared finishes on its next update.
        shot.target = null;
        shot.done = false;
        shot.update();
        assertTrue(shot.done);
    }

    @Test
    public void missedShotDealsNoDamage() {
        GameCore core = GameCanvas.gameState;
        Mob far = new Mob();
        far.x = 30000;
        far.hp = 50;
        // The shot aims at a mob it cannot reach; 70 frames pass the give-up age of 61, after
        // which the shot is gone and the mob keeps its 50 hp.
        GameCore.launchAttack(0, core.player, far, 10, 10, 20, 0, 3);
        for (int i = 0; i < 70; i++) {
            core.tick();
        }
        assertEquals(0, core.shots.size());
        assertEquals(50, far.hp);
    }

    @Test
    public void particleEffectsOfBothModesFinish() {
        // Both burst modes must finish within 19 updates; the cap of 100 turns a burst that never
        // ends into a failed check rather than a hang. Rendering each step onto a fresh 100x100
        // image also runs the drawing code.
        for (int mode = 0; mode < 2; mode++) {
            ParticleEffect burst = new ParticleEffect(mode, 50, 50);
            burst.column = 7;
            int ticks = 0;
            while (!burst.finished && ticks < 100) {
                burst.update();
                burst.render(Image.createImage(100, 100).getGraphics());
                ticks++;
            }
            assertTrue("mode " + mode, burst.finished);
            assertTrue(ticks <= 19);
        }
    }

    @Test
    public void animationPlayerPlaysItsFramesAndFiresItsTriggers() {
        // Animation 1 loads two frames, while the unknown id 77 below loads none.
        AnimationPlayer anim = new AnimationPlayer(1, 40, 60, 1);
        assertEquals(2, anim.frames.size());
        // With these triggers an effect is queued on the third update, a shake of 20 is set by the
        // fifth, and the player finishes on the sixth.
        anim.setEventTriggers(1, 0, 3);
        anim.update();
        anim.update();
        assertEquals(0, EffectList.effects.size());
        anim.update();
        assertEquals(1, EffectList.effects.size());
        anim.update();
        anim.update();
        assertEquals(20, GameCanvas.gameState.shakeTicks);
        assertFalse(anim.finished);
        anim.update();
        assertTrue(anim.finished);
        // Painting must still work on a player that has finished.
        anim.paintBackLayer(Image.createImage(100, 100).getGraphics());
        assertEquals(0, new AnimationPlayer(77, 0, 0, 0).frames.size());
    }

    /** Two 16x16 frames and a sequence of the given length, entries alternating 0 and 1. */
    private static void cacheAnimation(String id, int length) throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.write(new byte[] {1, 0, 0, 0, 16, 16});
        out.writeShort(2);
        for (int i = 0; i < 2; i++) {
            out.write(new byte[] {1, -1, -8, -1, -16, 0, 0, 0});
        }
        // The count is a single byte; 201 is above 127, so the player has to read it unsigned to
        // show every entry.
        out.writeByte(length);
        for (int i = 0; i < length; i++) {
            out.writeShort(i % 2);
        }
        out.write(new byte[4]);
        // Stored under the id as text, the cell is what AnimationPlayer uses for that numeric id.
        FrameCell cell = new FrameCell((short) 0, (short) 0, (byte) 0);
        cell.data = bytes.toByteArray();
        AnimationPlayer.cache.put(id, cell);
    }

    /**
     * currentFrame is private; its value comes back boxed as a Byte.
     */
    private static Object currentFrame(AnimationPlayer anim) throws Exception {
        java.lang.reflect.Field f = AnimationPlayer.class.getDeclaredField("currentFrame");
        f.setAccessible(true);
        return f.get(anim);
    }

    @Test
    public void animationPlayerShowsEveryEntryOfALongSequenceIncludingTheLast() throws Exception {
        // Each of the 201 updates must show entry i % 2, and the player finishes only after the
        // last; the cache entry is then removed so it does not reach other tests.
        cacheAnimation("901", 201);
        AnimationPlayer anim = new AnimationPlayer(901, 0, 0, 0);
        for (int i = 0; i < 201; i++) {
            assertFalse(anim.finished);
            anim.update();
            assertEquals("step " + i, new Byte((byte) (i % 2)), currentFrame(anim));
        }
        assertTrue(anim.finished);
        AnimationPlayer.cache.remove("901");
    }

    @Test
    public void repeatingAnimationHoldsItsLastFrameWhileTheDelayRuns() throws Exception {
        cacheAnimation("902", 2);
        AnimationPlayer anim = new AnimationPlayer(902, 0, 0, -1L);
        anim.setDelay((byte) 5);
        // The first pass ends at once (the wait counts from time 0); the second waits 5 seconds.
        for (int i = 0; i < 6; i++) {
            anim.advance();
        }
        // Every one of the 300 further calls must keep frame 1, the sequence's last entry, while
        // the five-second wait runs.
        for (int i = 0; i < 300; i++) {
            anim.advance();
            assertEquals("call " + i, new Byte((byte) 1), currentFrame(anim));
        }
        AnimationPlayer.cache.remove("902");
    }
}
