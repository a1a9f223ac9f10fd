/*
 * Exercises the second game build the same way: each test starts the MIDlet, stops its loop,
 * resets GameCanvas's static state and the shared effect list, then sets keys or pointer fields
 * and calls GameCanvas.tick() by hand. The checks cover the main menu, the name dialog, the chat
 * and item lists, combat shots and effects, and frame sprites, with server requests read back
 * through GameServer. Unlike the autoclick tests, the left soft key confirms here and the right
 * one closes.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import server.GameServer;
import support.Device;

public class GameTest {
    private MIDlet midlet;

    @Before
    public void start() throws Exception {
        midlet = Device.start(GameMidlet.class);
        // The loop thread is stopped so that the test drives the ticks itself.
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        // Waiting lets the stopped loop thread exit before the static state is reset.
        Thread.sleep(120);
        GameCanvas.reset();
        // The effect list is static and outlives a test, so it is emptied for the checks that
        // count effects.
        EffectFactory.effects.removeAllElements();
    }

    @After
    public void stop() {
        // Resetting afterwards keeps this test's state from reaching other test classes.
        GameCanvas.reset();
    }

    /**
     * One key press: sets the flag and runs a tick so the current screen or dialog handles it.
     */
    private static void press(int key) {
        GameCanvas.keys[key] = true;
        GameCanvas.tick();
    }

    private static MessageDialog openNameDialog() {
        // Entry 2 of this menu opens the name dialog.
        GameCanvas.mainScreen.open(2);
        return (MessageDialog) GameCanvas.dialog;
    }

    @Test
    public void startsOnTheMainMenu() {
        assertSame(GameCanvas.mainScreen, GameCanvas.screen);
        assertSame(GameCanvas.mainScreen.menu.list, ListState.active);
    }

    @Test
    public void nameEntryOkSubmitsTheTypedName() {
        MessageDialog dialog = openNameDialog();
        assertSame(dialog.panel, GameCanvas.textField);
        GameCanvas.textField.input.setString("Kiet");
        // Page 4 is set first so the test can see that submitting sets page 1 and mode 0.
        GameCanvas.mainScreen.state.page = 4;
        press(GameCanvas.SOFT_LEFT);
        assertEquals("name Kiet", GameServer.last());
        assertEquals("Kiet", GameCanvas.mainScreen.state.name);
        assertEquals(0, GameCanvas.mainScreen.state.mode);
        assertEquals(1, GameCanvas.mainScreen.state.page);
        assertNull(GameCanvas.dialog);
    }

    @Test
    public void emptyNameChangesNothing() {
        MessageDialog dialog = openNameDialog();
        int requests = GameServer.requests.size();
        GameCanvas.mainScreen.state.page = 4;
        // With an empty editor the left soft key sends nothing, keeps page 4 and leaves the same
        // dialog open.
        press(GameCanvas.SOFT_LEFT);
        assertEquals(requests, GameServer.requests.size());
        assertEquals(4, GameCanvas.mainScreen.state.page);
        assertSame(dialog, GameCanvas.dialog);
    }

    @Test
    public void closeButtonClosesTheDialogWithoutSubmitting() {
        openNameDialog();
        GameCanvas.textField.input.setString("Other");
        int requests = GameServer.requests.size();
        press(GameCanvas.SOFT_RIGHT);
        assertNull(GameCanvas.dialog);
        assertEquals(requests, GameServer.requests.size());
    }

    @Test
    public void fireKeyOnTheDialogIsTakenByTheTextField() {
        MessageDialog dialog = openNameDialog();
        GameCanvas.keys[5] = true;
        // keyPressed is called directly with no tick, and the fire key's state must be cleared by
        // the time it returns.
        dialog.keyPressed(5);
        assertFalse(GameCanvas.keyState[5]);
    }

    @Test
    public void promptWiderThanTheScreenIsCut() throws Exception {
        MessageDialog dialog = new MessageDialog();
        StringBuffer prompt = new StringBuffer();
        // The prompt grows to at least twice the screen width, so the dialog has to cut it and end
        // it with an ellipsis.
        while (Fonts.font.stringWidth(prompt.toString()) < GameCanvas.width * 2) {
            prompt.append("abcdefgh ");
        }
        dialog.show(prompt.toString(), null, 0, 0, false);
        // text is private, so reflection reads the string the dialog kept after cutting.
        java.lang.reflect.Field text = MessageDialog.class.getDeclaredField("text");
        text.setAccessible(true);
        String shown = (String) text.get(dialog);
        assertTrue(shown.endsWith("..."));
        assertTrue(Fonts.font.stringWidth(shown) < GameCanvas.width);
    }

    @Test
    public void worldChatListsWrappedLinesAndKeepsItsRangeOnReopen() {
        GameCanvas.mainScreen.open(0);
        ChannelScreen channels = ChannelScreen.instance;
        assertSame(channels, GameCanvas.screen);
        assertTrue(GameCanvas.gameState.paused);
        // itemCount counts wrapped rows, so it exceeds the message count. Reopening must leave it
        // unchanged.
        int rows = channels.itemCount;
        assertTrue(rows > World.chatMessages.size());
        press(8);
        press(8);
        assertEquals(2, channels.selected);
        press(2);
        assertEquals(1, channels.selected);
        // Key 1 is held down as the chat closes, and leaving must clear it.
        GameCanvas.keys[1] = true;
        press(GameCanvas.SOFT_RIGHT);
        assertSame(GameCanvas.mainScreen, GameCanvas.screen);
        assertFalse(GameCanvas.keys[1]);
        assertFalse(GameCanvas.gameState.paused);
        GameCanvas.mainScreen.open(0);
        assertEquals(rows, channels.itemCount);
    }

    @Test
    public void worldChatDragScrollsAndTapSelectsTheRowUnderIt() {
        GameCanvas.mainScreen.open(0);
        ChannelScreen channels = ChannelScreen.instance;
        // Pressing at y 100 and holding at 85 for 20 ticks drags the list up 15 pixels, one row.
        GameCanvas.pointerX = 50;
        GameCanvas.pointerPressY = 100;
        GameCanvas.pointerY = 85;
        GameCanvas.pointerDown = true;
        for (int i = 0; i < 20; i++) {
            GameCanvas.tick();
        }
        GameCanvas.pointerDown = false;
        // The release is a tap at 85, which selects (15 + 85 - 47) / 15 = 53 / 15 = 3.
        GameCanvas.pointerReleased = true;
        GameCanvas.tick();
        // Dragged up by 15 pixels, one row: the tap at row 2 on screen picks row 3.
        assertEquals((15 + 85 - 47) / 15, channels.selected);
        // A hundred presses of 8 must then leave the selection on the last row.
        for (int i = 0; i < 100; i++) {
            press(8);
        }
        assertEquals(channels.itemCount - 1, channels.selected);
    }

    @Test
    public void worldChatTapAfterKeysNearTheTopPicksTheRowUnderIt() {
        GameCanvas.mainScreen.open(0);
        ChannelScreen channels = ChannelScreen.instance;
        // selected is set to 0 directly, then come one press of 8 and 20 idle ticks. The tap at 47
        // + 45 + 5 = 97 is five pixels into row 3 and must select it, so the press must not have
        // scrolled the list.
        channels.selected = 0;
        press(8);
        for (int i = 0; i < 20; i++) {
            GameCanvas.tick();
        }
        GameCanvas.pointerX = 50;
        GameCanvas.pointerY = 47 + 3 * 15 + 5;
        GameCanvas.pointerReleased = true;
        GameCanvas.tick();
        assertEquals(3, channels.selected);
    }

    @Test
    public void removeTellsTheServerAndMovesTheSelection() {
        GameCanvas.mainScreen.open(1);
        ItemListScreen list = (ItemListScreen) GameCanvas.screen;
        int size = list.state.items.size();
        ItemEntry second = (ItemEntry) list.state.items.elementAt(1);
        // Press 8 selects the second entry, and the left soft key releases it. The server gets
        // "release" with its id, and the selection moves to 0.
        press(8);
        press(GameCanvas.SOFT_LEFT);
        assertEquals("release " + second.itemId, GameServer.last());
        assertEquals(size - 1, list.state.items.size());
        assertFalse(list.state.items.contains(second));
        assertEquals(0, ListState.selected);
    }

    @Test
    public void removingTheFirstEntryLeavesNoSelection() {
        GameCanvas.mainScreen.open(1);
        ItemListScreen list = (ItemListScreen) GameCanvas.screen;
        int size = list.state.items.size();
        // At index 0 the removal leaves -1, and over both presses the list shrinks by exactly one
        // entry.
        press(GameCanvas.SOFT_LEFT);
        assertEquals(-1, ListState.selected);
        press(GameCanvas.SOFT_LEFT);
        assertEquals(size - 1, list.state.items.size());
    }

    @Test
    public void itemListShowsCopiesOfTheRecordsFoundByCode() {
        GameCanvas.mainScreen.open(1);
        ItemListScreen list = (ItemListScreen) GameCanvas.screen;
        ItemEntry entry = (ItemEntry) list.state.items.elementAt(0);
        // findByCode and findById return one registry record, while the entry holds a separate
        // copy with the same count.
        ItemDef record = ItemDef.findByCode(entry.item.code);
        assertSame(record, ItemDef.findById(entry.item.id));
        assertNotSame(record, entry.item);
        assertEquals(record.count, entry.item.count);
        // locked set on the record must not be carried over by copyInto.
        record.locked = true;
        assertFalse(ItemDef.copyInto(record, new ItemDef()).locked);
        // Id 99 is absent. Id 200, above the signed byte range, is found once added and then
        // removed from the shared repository.
        assertNull(ItemDef.findById((short) 99));
        ItemDef high = new ItemDef(200);
        ItemRepository.items.addElement(high);
        assertSame(high, ItemDef.findById((short) 200));
        ItemRepository.items.removeElement(high);
    }

    @Test
    public void exitSendsCommandTwoAndGoesBackToTheTopOfTheMenu() {
        // Starting at selection 3 shows that entry 5 returns the menu list to index 0 after
        // sending the command.
        ListState.selected = 3;
        GameCanvas.mainScreen.open(5);
        assertEquals("command 2", GameServer.last());
        assertSame(GameCanvas.mainScreen.menu.list, ListState.active);
        assertEquals(0, ListState.selected);
    }

    /**
     * Menu entry 3 starts the fight. Ticks then run, at most 200, until no skill is active and no
     * shots remain.
     */
    private static void fight(int key) {
        GameCanvas.mainScreen.open(3);
        press(key);
        World world = GameCanvas.gameState;
        for (int i = 0; i < 200 && (world.player.skill != null || world.shots.size() > 0); i++) {
            GameCanvas.tick();
        }
    }

    @Test
    public void skillEffectSplitsItsDamageIntoHitCountShots() {
        World world = GameCanvas.gameState;
        Target target = world.player.target;
        int hp = target.hp;
        fight(1);
        // The target loses exactly player.damage in total, though the skill spreads it over
        // several shots.
        assertEquals(hp - world.player.damage, target.hp);
        assertNull(world.player.anim);
    }

    @Test
    public void splashAttackHitsEveryTargetAndSplashes() {
        World world = GameCanvas.gameState;
        Target first = (Target) world.targets.elementAt(0);
        Target second = (Target) world.targets.elementAt(1);
        // Both targets get 100000 hp so neither dies before every splash shot lands.
        first.hp = 100000;
        second.hp = 100000;
        fight(3);
        // One shot each at frame 10, then 1-3 splash shots each on frames 13, 14 and 15.
        int hits = (100000 - first.hp) / world.player.damage;
        // One shot plus one to three splash shots on each of three frames gives 1 + 3 = 4 up to 1
        // + 9 = 10 hits.
        assertTrue(hits >= 4 && hits <= 10);
        assertTrue(second.hp < 100000 - 3 * world.player.damage);
    }

    @Test
    public void homingShotArrivesWithin16OrGivesUpAfter60Ticks() {
        Creature target = new Creature();
        target.x = 150;
        target.y = 100;
        HomingShot shot = new HomingShot();
        shot.launch(0, 10, 80, 2, target);
        int ticks = 0;
        // Arrival within 60 updates and within 16 pixels of the target's middle height ends the
        // shot.
        while (!shot.done) {
            shot.update();
            ticks++;
        }
        assertTrue(ticks <= 60);
        assertTrue(Math.abs(target.x - shot.x) < 16 && Math.abs(target.y - target.height / 2 - shot.y) < 16);
        // Out of reach at x 30000, the shot gives up with its counter at 61.
        target.x = 30000;
        shot = new HomingShot();
        shot.launch(0, 10, 80, 3, target);
        while (!shot.done) {
            shot.update();
        }
        assertEquals(61, shot.ticks);
        // With no target and done cleared, a single update ends the shot.
        shot.target = null;
        shot.done = false;
        shot.update();
        assertTrue(shot.done);
    }

    @Test
    public void missedShotDealsNoDamage() {
        World world = GameCanvas.gameState;
        Creature far = new Creature();
        far.x = 30000;
        far.hp = 50;
        // The shot aims at a far creature. Seventy ticks pass the 61-tick limit, so the shot list
        // is empty and hp stays 50.
        World.spawnProjectile(0, world.player, far, 10, 10, 20, 0, 3);
        for (int i = 0; i < 70; i++) {
            world.tick();
        }
        assertEquals(0, world.shots.size());
        assertEquals(50, far.hp);
    }

    @Test
    public void particleBurstsOfBothModesFinish() {
        // Each mode must finish within 19 updates. The cap of 100 keeps a burst that never
        // finishes from hanging the test.
        for (int mode = 0; mode < 2; mode++) {
            EffectLayer burst = new EffectLayer(mode, 50, 50);
            int ticks = 0;
            while (!burst.finished && ticks < 100) {
                burst.update();
                burst.render(javax.microedition.lcdui.Image.createImage(100, 100).getGraphics());
                ticks++;
            }
            assertTrue("mode " + mode, burst.finished);
            assertTrue(ticks <= 19);
        }
    }

    @Test
    public void frameSpritePlaysItsFramesAndFiresItsTriggers() {
        FrameSprite anim = new FrameSprite(1, 40, 60, 1);
        assertEquals(2, anim.frames.size());
        // With these triggers an effect is added on the third advance and exitCode becomes 20 on
        // the fifth. The sixth advance ends the sprite.
        anim.setTriggers(1, 0, 3);
        anim.advance();
        anim.advance();
        assertEquals(0, EffectFactory.effects.size());
        anim.advance();
        assertEquals(1, EffectFactory.effects.size());
        anim.advance();
        anim.advance();
        assertEquals(20, GameCanvas.gameState.exitCode);
        assertFalse(anim.finished);
        anim.advance();
        assertTrue(anim.finished);
        // exitCode is cleared so later tests do not start with it set. An unknown id such as 77
        // loads no frames.
        GameCanvas.gameState.exitCode = 0;
        assertEquals(0, new FrameSprite(77, 0, 0, 0).frames.size());
    }

    @Test
    public void frameSpritePlaysASequenceLongerThan127Steps() {
        FrameElement entry = new FrameElement((short) 0, (short) 0, (byte) 0);
        // The length byte is (byte) 130, which is above 127, the largest signed byte. It must
        // therefore be read unsigned for the sequence to run 130 steps.
        byte[] head = {1, 0, 0, 16, 16, 0, 0, 1, 1, -1, -8, -1, -16, 0, 0, 0, (byte) 130};
        entry.data = new byte[head.length + 130 * 2 + 4];
        System.arraycopy(head, 0, entry.data, 0, head.length);
        // The cache key "90" matches id 90, and the entry is removed again at the end.
        FrameSprite.cache.put("90", entry);
        FrameSprite anim = new FrameSprite(90, 0, 0, 0);
        // Each advance plays one step: 129 advances leave the sprite running, and the 130th
        // finishes it.
        for (int i = 0; i < 129; i++) {
            anim.advance();
        }
        assertFalse(anim.finished);
        anim.advance();
        assertTrue(anim.finished);
        FrameSprite.cache.remove("90");
    }
}
