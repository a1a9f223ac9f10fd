/*
 * Runs the game MIDlet in an emulated device and checks its menus, name dialog, world chat, save
 * slots, item grid, reset and score tasks, combat, projectiles, particle and spark effects,
 * animation playback and SMS sending. GameMain takes the input fields and the per-frame tick,
 * while Display exposes the same static state under other names, so a test may write through one
 * and read through the other. Setup destroys the launched MIDlet so its own loop stops; each test
 * then sets keys or pointer fields and calls GameMain.tick() frame by frame. Sent requests are
 * read back from GameServer, and SMS results from the emulator's connection counters.
 */
package game7;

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

import game8.SmsSender;
import server.GameServer;
import support.Device;

public class GameTest {
    /**
     * Kept so setup can reach the MIDlet's lifecycle through MIDletBridge.
     */
    private MIDlet midlet;

    @Before
    public void start() throws Exception {
        midlet = Device.start(GameMidlet.class);
        // The loop thread is stopped so that the test drives the ticks itself.
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        // Waits for the stopping loop thread to end its last frame before the test starts ticking.
        Thread.sleep(120);
        // Clears state from the launch and earlier tests; the effect queue is emptied so the
        // animation test counts from zero.
        Display.refresh();
        EffectQueue.items.removeAllElements();
    }

    @After
    public void stop() {
        // Resets the shared display again so nothing changed here carries into the next test.
        Display.refresh();
    }

    /**
     * Sets the key and runs exactly one frame; the flag is not cleared here.
     */
    private static void press(int key) {
        GameMain.keys[key] = true;
        GameMain.tick();
    }

    /**
     * Menu entry 2 opens the name dialog.
     */
    private static DialogBox openNameDialog() {
        GameMain.mainMenu.open(2);
        return GameMain.dialog;
    }

    @Test
    public void startsOnTheMainMenuSharingOneStateUnderBothNames() {
        assertSame(GameMain.mainMenu, GameMain.screen);
        // Writing GameMain.keys is therefore seen through Display.keyStates, and GameMain.scene is
        // the game state Display reads.
        assertSame(GameMain.keys, Display.keyStates);
        assertSame(GameMain.scene, Display.gameState);
        assertEquals(GameMain.screenWidth, Display.width);
    }

    @Test
    public void nameEntryOkStoresTheTypedName() {
        DialogBox dialog = openNameDialog();
        assertSame(dialog.box, Display.textField);
        Display.textField.input.setString("Kiet");
        // Key 12 confirms a dialog, and key 13 closes one. The name is sent, stored at index 0 of
        // the store's name list, and the store's index and mode become 0 and 1.
        press(12);
        assertEquals("name Kiet", GameServer.last());
        SaveStore store = GameMain.mainMenu.state.store;
        assertEquals("Kiet", store.names.elementAt(0));
        assertEquals(0, store.index);
        assertEquals(1, store.mode);
        assertNull(GameMain.dialog);
    }

    @Test
    public void emptyNameChangesNothing() {
        DialogBox dialog = openNameDialog();
        int requests = GameServer.requests.size();
        SaveStore store = GameMain.mainMenu.state.store;
        int names = store.names.size();
        // Mode is set to 0 so any change by the confirm would show; the field is left empty.
        store.mode = 0;
        press(12);
        assertEquals(requests, GameServer.requests.size());
        assertEquals(names, store.names.size());
        assertEquals(0, store.mode);
        // Nothing is sent, no name is added, the mode stays 0 and the same dialog stays open.
        assertSame(dialog, GameMain.dialog);
    }

    @Test
    public void closeButtonClosesTheDialogWithoutRunningItsAction() {
        DialogBox dialog = openNameDialog();
        // Text is typed first; closing must neither send it nor keep it, as the field is emptied.
        Display.textField.input.setString("Other");
        int requests = GameServer.requests.size();
        press(13);
        assertNull(GameMain.dialog);
        assertEquals(requests, GameServer.requests.size());
        assertEquals("", dialog.box.input.getText());
    }

    @Test
    public void fireKeyOnTheDialogIsTakenByTheTextField() {
        DialogBox dialog = openNameDialog();
        GameMain.keys[5] = true;
        // Key 5 is held when the dialog handles it; afterwards Display.keyStates[5], the same
        // array as GameMain.keys, is false, so the press stops at the text field.
        dialog.onKey(5);
        assertFalse(Display.keyStates[5]);
    }

    @Test
    public void promptWiderThanTheScreenIsCut() throws Exception {
        DialogBox dialog = new DialogBox();
        StringBuffer prompt = new StringBuffer();
        // Grows the prompt by nine-character chunks to at least twice the screen width; the
        // private text field is then read through reflection and must end in "..." and fit within
        // the screen.
        while (TextRenderer.font.stringWidth(prompt.toString()) < Display.width * 2) {
            prompt.append("abcdefgh ");
        }
        dialog.show(prompt.toString(), null, 0, 0, false);
        java.lang.reflect.Field text = DialogBox.class.getDeclaredField("text");
        text.setAccessible(true);
        String shown = (String) text.get(dialog);
        assertTrue(shown.endsWith("..."));
        assertTrue(TextRenderer.font.stringWidth(shown) < Display.width);
    }

    @Test
    public void worldChatListsWrappedLinesAndKeepsItsRangeOnReopen() {
        GameMain.mainMenu.open(0);
        WorldChannelScreen channels = WorldChannelScreen.instance;
        assertSame(channels, GameMain.screen);
        // Opening the chat pauses the game until the screen is left.
        assertTrue(Display.gameState.paused);
        int rows = channels.lineCount;
        // Wrapping splits messages into several display lines, so there are more lines than
        // messages.
        assertTrue(rows > GameState.worldChat.size());
        // From row 0, two downs give row 2 and one up gives row 1.
        press(8);
        press(8);
        assertEquals(2, channels.selected);
        press(2);
        assertEquals(1, channels.selected);
        // Key 1 is held while key 13 leaves; leaving clears it and resumes the game, and reopening
        // keeps the same line count.
        GameMain.keys[1] = true;
        press(13);
        assertSame(GameMain.mainMenu, GameMain.screen);
        assertFalse(GameMain.keys[1]);
        assertFalse(Display.gameState.paused);
        GameMain.mainMenu.open(0);
        assertEquals(rows, channels.lineCount);
    }

    @Test
    public void worldChatDragScrollsAndTapSelectsTheRowUnderIt() {
        GameMain.mainMenu.open(0);
        WorldChannelScreen channels = WorldChannelScreen.instance;
        GameMain.pointerX = 50;
        // pressY 100 with pointerY 85 is an upward drag of 15 pixels, held for twenty frames
        // before the release.
        GameMain.pressY = 100;
        GameMain.pointerY = 85;
        GameMain.pointerDown = true;
        for (int i = 0; i < 20; i++) {
            GameMain.tick();
        }
        GameMain.pointerDown = false;
        GameMain.pointerReleased = true;
        GameMain.tick();
        // Dragged up by 15 pixels, one row: the tap at row 2 on screen picks row 3.
        assertEquals((15 + 85 - 47) / 15, channels.selected);
        // One hundred downs then stop at the last line.
        for (int i = 0; i < 100; i++) {
            press(8);
        }
        assertEquals(channels.lineCount - 1, channels.selected);
    }

    @Test
    public void tapNearTheTopAfterKeyMovesPicksTheRowUnderTheFinger() {
        GameMain.mainMenu.open(0);
        WorldChannelScreen channels = WorldChannelScreen.instance;
        // Row 1 plus one up gives row 0, and forty frames let the scroll settle.
        channels.selected = 1;
        press(2);
        for (int i = 0; i < 40; i++) {
            GameMain.tick();
        }
        // The key aims the scroll above the top, but the view stays at the top: the tap on row 2
        // of the view picks row 2.
        GameMain.pointerX = 50;
        // y is 82 with no drag: (82 - 47) / 15 = 2.
        GameMain.pointerY = 47 + 2 * 15 + 5;
        GameMain.pressY = GameMain.pointerY;
        GameMain.pointerReleased = true;
        GameMain.tick();
        assertEquals(2, channels.selected);
    }

    @Test
    public void removeTellsTheServerAndMovesTheSelection() {
        // Entry 3 is the save screen.
        GameMain.mainMenu.open(3);
        SaveScreen saves = (SaveScreen) GameMain.screen;
        int size = saves.state.slots.size();
        SaveSlot second = (SaveSlot) saves.state.slots.elementAt(1);
        // One down and key 12 delete slot 1: the server gets "delete" with its slot id, the slot
        // and item lists both shrink by one, and the selection moves up to 0.
        press(8);
        press(12);
        assertEquals("delete " + second.slotId, GameServer.last());
        assertEquals(size - 1, saves.state.slots.size());
        assertFalse(saves.state.slots.contains(second));
        assertEquals(size - 1, saves.state.items.size());
        assertEquals(0, ListController.selected);
    }

    @Test
    public void removingTheFirstEntryLeavesNoSelection() {
        GameMain.mainMenu.open(3);
        SaveScreen saves = (SaveScreen) GameMain.screen;
        int size = saves.state.slots.size();
        // Deleting slot 0 leaves selection -1, and the second key 12 with nothing selected deletes
        // nothing.
        press(12);
        assertEquals(-1, ListController.selected);
        press(12);
        assertEquals(size - 1, saves.state.slots.size());
    }

    @Test
    public void exitSendsCommandTwoAndGoesBackToTheTopOfTheMenu() {
        // The selection is a static shared by the list screens, so it is set to 3 to make the
        // reset by exit visible; entry 8 sends "command 2".
        ListController.selected = 3;
        GameMain.mainMenu.open(8);
        assertEquals("command 2", GameServer.last());
        assertSame(GameMain.mainMenu, GameMain.screen);
        assertEquals(0, ListController.selected);
    }

    @Test
    public void itemRecordsAreFoundByCodeAndIdAndCopied() {
        GameMain.mainMenu.open(1);
        Sprite first = (Sprite) Display.list.items.elementAt(0);
        // Both lookups return the one shared record, and the grid entry holds a separate copy with
        // the same amount.
        Record record = Record.findBySubId(first.record.subId);
        assertSame(record, Record.findById(first.record.typeId));
        assertNotSame(record, first.record);
        assertEquals(record.amount, first.record.amount);
        // copyInto leaves the new record's unlocked flag false though the source's is true; the
        // flag is set back so the shared record is unchanged for later tests.
        record.unlocked = true;
        assertFalse(Record.copyInto(record, new Record()).unlocked);
        record.unlocked = false;
        assertNull(Record.findById((short) 99));
        // 200 is above Byte.MAX_VALUE, 127; the finally block removes the record so the registry
        // is unchanged even when the check fails.
        Record high = new Record(200);
        ItemRegistry.items.addElement(high);
        try {
            assertSame(high, Record.findById((short) 200));
        } finally {
            ItemRegistry.items.removeElement(high);
        }
    }

    @Test
    public void itemGridDrawsIconsAt18PixelStepsAndMarksTheSelection() {
        GameMain.mainMenu.open(1);
        ItemScreen grid = (ItemScreen) GameMain.screen;
        // The grid lists every owned item and starts on index 0; key 6 moves the selection to 1.
        assertEquals(ItemRegistry.owned.size(), Display.list.items.size());
        assertEquals(0, ListController.selected);
        press(6);
        assertEquals(1, ListController.selected);
        Image frame = Image.createImage(Display.width, Display.height);
        grid.paint(frame.getGraphics());
        int[] pixel = new int[1];
        for (int slot = 0; slot < Display.list.items.size(); slot++) {
            // Each icon has an 18-pixel cell with its centre 9 pixels in; the sample is 7 pixels
            // up and left of the centre, so slot 1 with 4 columns is sampled at originX + 20,
            // originY + 2. The mask drops the alpha byte that getRGB returns.
            int x = grid.originX + slot % grid.columns * 18 + 9;
            int y = grid.originY + slot / grid.columns * 18 + 9;
            frame.getRGB(pixel, 0, 1, x - 7, y - 7, 1, 1);
            // The backdrop shows around the selected icon only.
            assertEquals("slot " + slot, slot == 1, (pixel[0] & 0xFFFFFF) == 7706352);
        }
    }

    @Test
    public void resetSendsTheModeAndUpdatesTheGameState() {
        GameMain.mainMenu.open(5);
        GameState state = Display.gameState;
        // The animation and pendingEvent get non-default values so that the reset's clearing is
        // visible; the task runs directly rather than through a key.
        state.player.anim = new Animation(1, 0, 0, 0);
        state.pendingEvent = 20;
        new ResetTask((GameMenu) GameMain.screen).execute();
        assertEquals("mode 2", GameServer.last());
        assertEquals(2, PlatformService.get().mode);
        assertEquals(0, state.pendingEvent);
        assertNull(state.player.anim);
    }

    @Test
    public void scoreSendsThePlayerGoldAndRefreshesTheScore() {
        GameMain.mainMenu.open(4);
        // Key 12 on entry 4 sends the player's gold as the score, and Display.score takes the same
        // value.
        press(12);
        assertEquals("score " + Display.gameState.player.gold, GameServer.last());
        assertEquals(Display.gameState.player.gold, Display.score);
    }

    /**
     * Opens entry 4, presses the key and ticks while the skill runs or shots fly, for at most 200
     * frames.
     */
    private static void fight(int key) {
        GameMain.mainMenu.open(4);
        press(key);
        GameState state = Display.gameState;
        for (int i = 0; i < 200 && (state.player.skill != null || state.shots.size() > 0); i++) {
            GameMain.tick();
        }
    }

    @Test
    public void hitAnimationSplitsItsDamageIntoHitCountShots() {
        GameState state = Display.gameState;
        Entity target = state.player.target;
        // 1000 hp keeps the target alive; the total loss equals the player's damage, and the hits
        // leave sparks behind.
        target.hp = 1000;
        fight(1);
        assertEquals(1000 - state.player.damage, target.hp);
        assertNull(state.player.anim);
        assertTrue(state.sparks.size() > 0);
    }

    @Test
    public void hitAnimationInModeOneFiresOneShotWithOneShare() {
        GameMain.mainMenu.open(4);
        GameState state = Display.gameState;
        Entity target = state.player.target;
        int hp = target.hp;
        HitAnimation skill = new HitAnimation(1);
        skill.setIndex(2);
        skill.getRepeatCount();
        // A mode-1 skill at index 2 is cast directly; no frame may hold more than one shot, and
        // the target loses a single share, damage / 3.
        state.cast(skill, 0);
        for (int i = 0; i < 300 && (state.player.skill != null || state.shots.size() > 0); i++) {
            GameMain.tick();
            assertTrue(state.shots.size() <= 1);
        }
        assertEquals(hp - state.player.damage / 3, target.hp);
        assertTrue(state.sparks.size() > 0);
    }

    @Test
    public void multiTargetEffectHitsEveryTargetAndSplashes() {
        GameState state = Display.gameState;
        Entity first = (Entity) state.targets.elementAt(0);
        Entity second = (Entity) state.targets.elementAt(1);
        // High hp keeps both targets alive for the whole effect.
        first.hp = 100000;
        second.hp = 100000;
        fight(3);
        // One shot each at frame 10, then 1-3 splash shots each on frames 13, 14 and 15.
        int hits = (100000 - first.hp) / state.player.damage;
        // Hits range from 1 + 3 × 1 = 4 to 1 + 3 × 3 = 10; the second target must lose more than
        // three full damages, so splash shots reach it.
        assertTrue(hits >= 4 && hits <= 10);
        assertTrue(second.hp < 100000 - 3 * state.player.damage);
    }

    @Test
    public void projectileArrivesWithin16OrGivesUpAfter60Ticks() {
        Map aim = new Map();
        aim.targetX = 150;
        aim.targetY = 100;
        // With aim (150, 100) and height 30, the shot must finish within 60 updates and within 16
        // pixels of (150, 85), 85 being 100 less half of 30.
        aim.targetHeight = 30;
        Projectile shot = new Projectile();
        shot.init(0, 10, 80, 2, aim);
        int ticks = 0;
        while (!shot.finished) {
            shot.update();
            ticks++;
        }
        assertTrue(ticks <= 60);
        assertTrue(Math.abs(150 - shot.x) < 16 && Math.abs(85 - shot.y) < 16);
        // Moved to x 30000 the aim is never reached and the shot gives up at age 61; with no
        // target, the next update finishes it.
        aim.targetX = 30000;
        shot = new Projectile();
        shot.init(0, 10, 80, 3, aim);
        while (!shot.finished) {
            shot.update();
        }
        assertEquals(61, shot.age);
        shot.target = null;
        shot.finished = false;
        shot.update();
        assertTrue(shot.finished);
    }

    @Test
    public void missedShotDealsNoDamage() {
        GameState state = Display.gameState;
        Entity far = new Entity();
        far.x = 30000;
        far.hp = 50;
        // The hit aims at an entity out of reach; after 70 updates, past the give-up age of 61,
        // the shot is gone and the entity keeps its 50 hp.
        GameState.addHit(0, state.player, far, 10, 10, 20, 2, 3);
        for (int i = 0; i < 70; i++) {
            state.update();
        }
        assertEquals(0, state.shots.size());
        assertEquals(50, far.hp);
    }

    @Test
    public void particleEffectsOfBothModesFinish() {
        // Both modes must finish within 19 updates; the cap of 100 makes a burst that never ends
        // fail instead of hang.
        for (int mode = 0; mode < 2; mode++) {
            ParticleEffect burst = new ParticleEffect(mode, 50, 50);
            burst.column = 7;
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
    public void hitSparkEndsAfterNineTicks() {
        AnimatedSprite spark = new AnimatedSprite((short) 40, (short) 60);
        // The spark is still running after eight updates and ends on the ninth; painting each step
        // also runs its drawing code.
        for (int i = 0; i < 8; i++) {
            spark.update();
            spark.paint(Image.createImage(100, 100).getGraphics());
        }
        assertFalse(spark.finished);
        spark.update();
        assertTrue(spark.finished);
    }

    @Test
    public void animationPlaysItsFramesAndFiresItsTriggers() {
        Animation anim = new Animation(1, 40, 60, 0);
        assertEquals(2, anim.frames.size());
        // With these triggers an effect is queued on the second advance, and the pending event of
        // 20 is set only on the sixth, the same advance that finishes the animation.
        anim.setTriggers(1, 0, 5);
        anim.advance();
        assertEquals(0, EffectQueue.items.size());
        anim.advance();
        assertEquals(1, EffectQueue.items.size());
        for (int i = 0; i < 3; i++) {
            anim.advance();
        }
        assertEquals(0, Display.gameState.pendingEvent);
        assertFalse(anim.finished);
        anim.advance();
        assertEquals(20, Display.gameState.pendingEvent);
        assertTrue(anim.finished);
        // Cleared so later tests see no pending event; the unknown id 77 loads no frames.
        Display.gameState.pendingEvent = 0;
        assertEquals(0, new Animation(77, 0, 0, 0).frames.size());
    }

    @Test
    public void animationShowsEveryEntryOfALongSequenceIncludingTheLast() throws Exception {
        // Builds animation data with three 16x16 frames and a 200-entry sequence cycling 0, 1, 2;
        // the one-byte count 200 is above 127, so it must be read unsigned.
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        out.write(new byte[] {1, 0, 0, 0, 16, 16});
        out.writeShort(3);
        for (int i = 0; i < 3; i++) {
            out.write(new byte[] {1, -1, -8, -1, -16, 0, 0, 0});
        }
        out.writeByte(200);
        for (int i = 0; i < 200; i++) {
            out.writeShort(i % 3);
        }
        out.write(new byte[4]);
        // Cached under the id as text, so Animation for 901 reads these bytes.
        CacheRecord record = new CacheRecord((short) 0, (short) 0, (byte) 0);
        record.data = bytes.toByteArray();
        Animation.cache.put("901", record);
        Animation anim = new Animation(901, 0, 0, 0);
        java.lang.reflect.Field frame = Animation.class.getDeclaredField("frameIndex");
        frame.setAccessible(true);
        // Each advance must show entry i % 3 through the private frameIndex, and the animation
        // finishes only after the 200th; the cache entry is removed afterwards.
        for (int i = 0; i < 200; i++) {
            assertFalse(anim.finished);
            anim.advance();
            assertEquals("step " + i, new Byte((byte) (i % 3)), frame.get(anim));
        }
        assertTrue(anim.finished);
        Animation.cache.remove("901");
    }

    @Test
    public void smsSendsTheTypedTextInAThreadAndShowsTheResult() throws Exception {
        // Connection.open is recorded first so the wait below can tell when the connection opened
        // by the send is closed again.
        int open = org.microemu.cldc.sms.Connection.open;
        GameMain.mainMenu.open(7);
        DialogBox ask = GameMain.dialog;
        // Entry 7 asks for the text, and key 12 starts the send, which runs on another thread.
        Display.textField.input.setString("NAP 10");
        press(12);
        // Polls up to 50 × 20 ms = 1 second until a new dialog has replaced the prompt and the
        // open-connection count is back where it started.
        for (int i = 0; i < 50 && (GameMain.dialog == null || GameMain.dialog == ask
                || org.microemu.cldc.sms.Connection.open != open); i++) {
            Thread.sleep(20);
        }
        assertEquals(open, org.microemu.cldc.sms.Connection.open);
        assertEquals("sms://5550100", org.microemu.cldc.sms.Connection.lastAddress);
        assertEquals("NAP 10", org.microemu.cldc.sms.Connection.lastText);
        assertNotSame(ask, GameMain.dialog);
        // The result dialog's field is disabled, and key 12 only dismisses the dialog.
        assertFalse(GameMain.dialog.box.enabled);
        press(12);
        assertNull(GameMain.dialog);
    }

    @Test
    public void smsThatCannotBeSentRunsTheFailureAction() {
        // The array is final so the anonymous actions can write into it.
        final boolean[] ran = new boolean[2];
        // run() is called directly, so the send happens on this thread; the unknown scheme makes
        // it fail, and only the second action, the failure one, runs.
        new SmsSender("nosuch://1", "x", new Action() {
            public void execute() {
                ran[0] = true;
            }
        }, new Action() {
            public void execute() {
                ran[1] = true;
            }
        }).run();
        assertFalse(ran[0]);
        assertTrue(ran[1]);
    }
}
