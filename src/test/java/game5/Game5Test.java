/*
 * Runs the game5 MIDlet under the emulator as JUnit tests, stopping its loop thread in setup and
 * refreshing the static GameMain state before and after each test. Tests set GameMain key flags or
 * pointer fields and call tick to run a frame, or call world, missile, effect and sprite methods
 * directly. A reflection helper reads private fields such as the dialog message, the chat scroll
 * range and the sprite's current frame. Results are checked against the current screen and dialog,
 * list selections, GameServer's requests and actors' hit points.
 */
package game5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import server.GameServer;
import support.Device;

public class Game5Test {
    private MIDlet midlet;

    @Before
    public void start() throws Exception {
        midlet = Device.start(GameMidlet.class);
        // The loop thread is stopped so that the test drives the ticks itself.
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        Thread.sleep(120);
        GameMain.refresh();
        // Effects are cleared because the sprite test expects its first trigger to add the only
        // entry.
        EffectList.effects.removeAllElements();
    }

    @After
    public void stop() {
        GameMain.refresh();
    }

    private static void press(int key) {
        GameMain.keys[key] = true;
        GameMain.tick();
    }

    /**
     * getDeclaredField looks only at the object's own class, not its superclasses; a primitive
     * field comes back boxed, so assertEquals compares it by value.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static MessageDialog openNameDialog() {
        GameMain.mainScreen.open(2);
        return (MessageDialog) GameMain.dialog;
    }

    @Test
    public void startsOnTheMainMenu() {
        assertSame(GameMain.mainScreen, GameMain.screen);
        assertSame(GameMain.mainScreen.menu.panel, ListState.active);
        // keys and keyDown are the same array, so a flag set in one is seen, and cleared, in the
        // other.
        assertSame(GameMain.keys, GameMain.keyDown);
    }

    @Test
    public void nameEntryOkSubmitsTheTypedNameAndPutsTheMenuCursorOnTheFirstEntry() {
        press(8);
        press(8);
        // Down twice and fire opens menu entry 2, the name dialog; the left soft key confirms here
        // and the right one closes.
        press(5);
        MessageDialog dialog = (MessageDialog) GameMain.dialog;
        assertSame(dialog.panel, GameMain.textField);
        GameMain.textField.input.setString("Kiet");
        press(GameMain.SOFT_LEFT);
        assertEquals("name Kiet", GameServer.last());
        assertEquals("Kiet", GameMain.mainScreen.page.name);
        // Mode 1 after OK puts the cursor on the first entry, so fire then opens the world chat.
        assertEquals(1, GameMain.mainScreen.page.mode);
        assertNull(GameMain.dialog);
        press(5);
        assertSame(ChannelScreen.instance, GameMain.screen);
    }

    @Test
    public void emptyNameChangesNothing() {
        MessageDialog dialog = openNameDialog();
        int requests = GameServer.requests.size();
        // The index of 4 and mode 0 must survive an OK with an empty name, with no request sent
        // and the dialog still open.
        GameMain.mainScreen.page.index = 4;
        press(GameMain.SOFT_LEFT);
        assertEquals(requests, GameServer.requests.size());
        assertEquals(4, GameMain.mainScreen.page.index);
        assertEquals(0, GameMain.mainScreen.page.mode);
        assertSame(dialog, GameMain.dialog);
    }

    @Test
    public void closeButtonClosesTheDialogWithoutSubmitting() {
        openNameDialog();
        GameMain.textField.input.setString("Other");
        int requests = GameServer.requests.size();
        press(GameMain.SOFT_RIGHT);
        assertNull(GameMain.dialog);
        assertEquals(requests, GameServer.requests.size());
    }

    @Test
    public void fireKeyOnTheDialogIsTakenByTheTextField() {
        MessageDialog dialog = openNameDialog();
        GameMain.keys[5] = true;
        // The fire key is given to the dialog directly; through the shared array, the check on
        // keyDown sees whether the text field cleared it.
        dialog.keyPressed(5);
        assertFalse(GameMain.keyDown[5]);
    }

    @Test
    public void promptWiderThanTheScreenIsCut() throws Exception {
        MessageDialog dialog = new MessageDialog();
        StringBuffer prompt = new StringBuffer();
        // The prompt grows until it is at least twice the screen width; a short prompt opened
        // afterwards must replace the cut text whole.
        while (Assets.font.stringWidth(prompt.toString()) < GameMain.screenWidth * 2) {
            prompt.append("abcdefgh ");
        }
        dialog.open(prompt.toString(), null, 0, 0, false);
        String shown = (String) field(dialog, "message");
        assertTrue(shown.endsWith("..."));
        assertTrue(Assets.font.stringWidth(shown) < GameMain.screenWidth);
        dialog.open("Ok?", null, 0, 0, false);
        assertEquals("Ok?", field(dialog, "message"));
    }

    @Test
    public void worldChatListsWrappedLinesAndKeepsItsRangeOnReopen() throws Exception {
        GameMain.mainScreen.open(0);
        ChannelScreen channels = ChannelScreen.instance;
        assertSame(channels, GameMain.screen);
        assertTrue(GameMain.gameState.paused);
        int lines = channels.lineCount;
        // The scroll range is captured along with the line count so reopening can be checked to
        // rebuild both to the same values.
        Object range = field(channels, "maxScroll");
        assertTrue(lines > GameWorld.chatMessages.size());
        // Selection starts at 0 so two downs and one up land on 2 and then 1; leaving with a flag
        // set must clear it and resume the game.
        channels.selected = 0;
        press(8);
        press(8);
        assertEquals(2, channels.selected);
        press(2);
        assertEquals(1, channels.selected);
        GameMain.keys[1] = true;
        press(GameMain.SOFT_RIGHT);
        assertSame(GameMain.mainScreen, GameMain.screen);
        assertFalse(GameMain.keys[1]);
        assertFalse(GameMain.gameState.paused);
        GameMain.mainScreen.open(0);
        assertEquals(lines, channels.lineCount);
        assertEquals(range, field(channels, "maxScroll"));
    }

    @Test
    public void worldChatDragScrollsAndTapSelectsTheLineUnderIt() {
        GameMain.mainScreen.open(0);
        ChannelScreen channels = ChannelScreen.instance;
        GameMain.pointerX = 50;
        GameMain.pressY = 100;
        GameMain.pointerY = 85;
        GameMain.pointerDown = true;
        // Twenty held ticks let the list follow the drag before the release is handled as a tap.
        for (int i = 0; i < 20; i++) {
            GameMain.tick();
        }
        GameMain.pointerDown = false;
        GameMain.pointerReleased = true;
        GameMain.tick();
        // Dragged up by 15 pixels, one line: the tap on line 2 of the view picks line 3.
        assertEquals((15 + 85 - 47) / 15, channels.selected);
        // A hundred downs must stop the selection on the last line.
        for (int i = 0; i < 100; i++) {
            press(8);
        }
        assertEquals(channels.lineCount - 1, channels.selected);
    }

    @Test
    public void tapNearTheTopAfterKeyMovesPicksTheRowUnderTheFinger() {
        GameMain.mainScreen.open(0);
        ChannelScreen channels = ChannelScreen.instance;
        channels.selected = 1;
        press(2);
        for (int i = 0; i < 40; i++) {
            GameMain.tick();
        }
        // The key aims the scroll above the top, but the view stays at the top: the tap on row 2
        // of the view picks line 2.
        GameMain.pointerX = 50;
        GameMain.pointerY = 47 + 2 * 15 + 5;
        // With pressY equal to the release y there is no drag, and y 82 maps to (82 - 47) / 15 =
        // 2.
        GameMain.pressY = GameMain.pointerY;
        GameMain.pointerReleased = true;
        GameMain.tick();
        assertEquals(2, channels.selected);
    }

    @Test
    public void removeTellsTheServerAndMovesTheSelection() {
        GameMain.mainScreen.open(1);
        ItemListScreen screen = (ItemListScreen) GameMain.screen;
        int size = screen.list.entries.size();
        // The second fighter is kept so the test can check that the "delete" request names its
        // entry id and that only it left the list.
        Fighter second = (Fighter) screen.list.entries.elementAt(1);
        press(8);
        press(GameMain.SOFT_LEFT);
        assertEquals("delete " + second.entryId, GameServer.last());
        assertEquals(size - 1, screen.list.entries.size());
        assertFalse(screen.list.entries.contains(second));
        assertEquals(0, ListState.selectedIndex);
    }

    @Test
    public void removingTheFirstEntryLeavesNoSelection() {
        GameMain.mainScreen.open(1);
        ItemListScreen screen = (ItemListScreen) GameMain.screen;
        int size = screen.list.entries.size();
        press(GameMain.SOFT_LEFT);
        assertEquals(-1, ListState.selectedIndex);
        // Deleting entry 0 leaves the selection at -1, so the second press must delete nothing and
        // send no request.
        int requests = GameServer.requests.size();
        press(GameMain.SOFT_LEFT);
        assertEquals(size - 1, screen.list.entries.size());
        assertEquals(requests, GameServer.requests.size());
    }

    @Test
    public void itemListShowsCopiesOfTheRecordsFoundByCode() {
        GameMain.mainScreen.open(1);
        ItemListScreen screen = (ItemListScreen) GameMain.screen;
        Fighter entry = (Fighter) screen.list.entries.elementAt(0);
        // Both lookups give the same shared record while the fighter holds a copy with the same
        // count, and copyInto does not carry flagged over.
        ItemDef record = ItemDef.findByCode(entry.item.codeShort);
        assertSame(record, ItemDef.findById(entry.item.idShort));
        assertNotSame(record, entry.item);
        assertEquals(record.count, entry.item.count);
        record.flagged = true;
        assertFalse(ItemDef.copyInto(record, new ItemDef()).flagged);
        record.flagged = false;
        assertNull(ItemDef.findById((short) 99));
        ItemDef high = new ItemDef(200);
        ItemRepository.items.addElement(high);
        // The finally block removes the added record even if the lookup assertion fails, so later
        // tests see the repository unchanged.
        try {
            assertSame(high, ItemDef.findById((short) 200));
        } finally {
            ItemRepository.items.removeElement(high);
        }
    }

    @Test
    public void exitSendsItsRequestAndGoesBackToTheTopOfTheMenu() {
        // Index 3 is set so that the reset to 0 shows entry 4 put the cursor back at the top of
        // the menu after sending its request.
        GameMain.mainScreen.page.index = 3;
        GameMain.mainScreen.open(4);
        assertEquals("exit 2", GameServer.last());
        assertSame(GameMain.mainScreen.menu.panel, ListState.active);
        assertEquals(0, GameMain.mainScreen.page.index);
    }

    @Test
    public void shotHandlerSplitsItsDamageIntoHitCountShots() {
        GameWorld world = GameMain.gameState;
        // The target is read before the battle opens and its hit points after the key press; each
        // change must be damage / hitCounts[2], and the number of changes must equal hitCounts[2].
        Actor target = world.player.target;
        GameMain.mainScreen.open(3);
        press(1);
        int hp = target.hp;
        int hits = 0;
        // Ticks run until no skill runs and no missile flies, capped at 200 so a stuck action
        // fails instead of hanging.
        for (int i = 0; i < 200 && (world.player.skill != null || world.missiles.size() > 0); i++) {
            GameMain.tick();
            if (target.hp != hp) {
                assertEquals(world.player.damage / Skill.hitCounts[2], hp - target.hp);
                hp = target.hp;
                hits++;
            }
        }
        assertEquals(Skill.hitCounts[2], hits);
        assertNull(world.player.anim);
    }

    @Test
    public void shotHandlerInModeOneStrikesTheTargetOnceWithoutMissiles() {
        GameMain.mainScreen.open(3);
        GameWorld world = GameMain.gameState;
        Actor target = world.player.target;
        int hp = target.hp;
        // The mode 1 handler is built directly and getDivisor's result is not used here; no
        // missile may exist on any tick, and the one hit takes damage / hitCounts[2].
        ShotHandler skill = new ShotHandler(1);
        skill.setIndex(2);
        skill.getDivisor();
        world.cast(skill, 0);
        for (int i = 0; i < 300 && world.player.skill != null; i++) {
            GameMain.tick();
            assertEquals(0, world.missiles.size());
        }
        assertNull(world.player.skill);
        assertEquals(hp - world.player.damage / Skill.hitCounts[2], target.hp);
    }

    @Test
    public void multiTargetHandlerHitsEveryTargetAndSplashes() {
        GameWorld world = GameMain.gameState;
        Actor first = (Actor) world.targets.elementAt(0);
        Actor second = (Actor) world.targets.elementAt(1);
        // Large hit points keep both targets alive; the first must take between 1 + 3 × 1 = 4 and
        // 1 + 3 × 3 = 10 hits and the second at least 4.
        first.hp = 100000;
        second.hp = 100000;
        GameMain.mainScreen.open(3);
        press(3);
        for (int i = 0; i < 200 && (world.player.skill != null || world.missiles.size() > 0); i++) {
            GameMain.tick();
        }
        // One missile each at frame 10, then 1-3 splash missiles each on frames 13, 14 and 15.
        int hits = (100000 - first.hp) / world.player.damage;
        assertTrue(hits >= 4 && hits <= 10);
        assertTrue(second.hp <= 100000 - 4 * world.player.damage);
    }

    @Test
    public void homingMissileArrivesWithin16OrGivesUpAfter60Ticks() {
        Actor target = new Actor();
        target.x = 150;
        target.y = 100;
        HomingMissile missile = new HomingMissile();
        missile.launch(0, 10, 80, 2, target);
        // The missile must stop within 60 steps near the point half the target's height above its
        // y; at x 30000 it gives up after 61, and with no target one update ends it.
        while (!missile.done) {
            missile.update();
        }
        assertTrue(missile.steps <= 60);
        assertTrue(Math.abs(target.x - missile.posX) < 16 && Math.abs(target.y - target.height / 2 - missile.posY) < 16);
        target.x = 30000;
        missile = new HomingMissile();
        missile.launch(0, 10, 80, 3, target);
        while (!missile.done) {
            missile.update();
        }
        assertEquals(61, missile.steps);
        missile.target = null;
        missile.done = false;
        missile.update();
        assertTrue(missile.done);
    }

    @Test
    public void missedMissileDealsNoDamage() {
        GameWorld world = GameMain.gameState;
        Actor far = new Actor();
        far.x = 30000;
        far.hp = 50;
        GameWorld.spawnProjectile(0, world.player, far, 10, 10, 20, 0, 3);
        // Seventy world ticks outlast the missile, so the list must be empty and the far actor's
        // hit points still 50.
        for (int i = 0; i < 70; i++) {
            world.tick();
        }
        assertEquals(0, world.missiles.size());
        assertEquals(50, far.hp);
    }

    @Test
    public void particleBurstsOfBothModesEnd() {
        for (int mode = 0; mode < 2; mode++) {
            ParticleEffect burst = new ParticleEffect(mode, 50, 50);
            burst.frameColumn = 7;
            int ticks = 0;
            // The 100 tick cap keeps a burst that never finishes from hanging the test; a fresh
            // image is made for every draw, and each mode must finish within 19 updates.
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
    public void spritePlaysItsFramesAndFiresItsTriggers() throws Exception {
        Sprite anim = new Sprite(1, 40, 60, 1);
        assertEquals(3, anim.frames.size());
        // With the triggers set, the third update adds one particle effect, the fourth shows frame
        // 2, and the thirteenth sets stateCode to 20 and finishes the sprite.
        anim.setTriggers(1, 0, 11);
        anim.update();
        anim.update();
        assertEquals(0, EffectList.effects.size());
        anim.update();
        assertEquals(1, EffectList.effects.size());
        assertTrue(EffectList.effects.elementAt(0) instanceof ParticleEffect);
        anim.update();
        assertEquals(new Byte((byte) 2), field(anim, "currentFrame"));
        for (int i = 0; i < 8; i++) {
            anim.update();
        }
        assertEquals(0, GameMain.gameState.stateCode);
        assertFalse(anim.finished);
        anim.update();
        assertEquals(20, GameMain.gameState.stateCode);
        assertTrue(anim.finished);
        // stateCode is on the shared world, so it is reset for later tests; id 77 gives a sprite
        // with no frames.
        GameMain.gameState.stateCode = 0;
        assertEquals(0, new Sprite(77, 0, 0, 0).frames.size());
    }

    @Test
    public void spriteShowsEveryEntryOfALongSequenceIncludingTheLast() throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        // The sequence is built in memory: header bytes, a short of 3 and three 8-byte records,
        // then 200 written as one byte, 200 shorts cycling 0, 1, 2, and four zero bytes.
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
        FrameElement entry = new FrameElement((short) 0, (short) 0, (byte) 0);
        entry.data = bytes.toByteArray();
        Sprite.cache.put("901", entry);
        Sprite anim = new Sprite(901, 0, 0, 0);
        // 200 does not fit a signed byte, and the test expects every one of the 200 entries to be
        // shown in order, i % 3 after step i, before the sprite finishes.
        for (int i = 0; i < 200; i++) {
            assertFalse(anim.finished);
            anim.update();
            assertEquals("step " + i, new Byte((byte) (i % 3)), field(anim, "currentFrame"));
        }
        assertTrue(anim.finished);
        Sprite.cache.remove("901");
    }
}
