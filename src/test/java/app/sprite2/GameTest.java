/*
 * Drives the second sprite game headlessly in the emulator. Each test starts the MIDlet, stops it
 * and resets GameMain's static state with refreshState. It then advances the game one tick at a
 * time, setting the static keys array or pointer fields before each GameMain.tick. The tests cover
 * the main menu, the name dialog and its name Panel, world chat with key and touch scrolling, the
 * item list and its release requests, the back entry, and the world's attacks, homing shots,
 * floating effects and sprite animations. Requests are read back through GameServer.last and
 * GameServer.requests, so several tests compare request counts before and after an action.
 */
package app.sprite2;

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

public class GameTest {
    private MIDlet midlet;

    @Before
    public void start() throws Exception {
        midlet = Device.start(GameMidlet.class);
        // The loop thread is stopped so that the test drives the ticks itself.
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        // Sleeping first puts refreshState after the stopped loop's last work. refreshState must
        // leave the main screen and its menu cursor active, as startsOnTheMainMenu checks.
        Thread.sleep(120);
        GameMain.refreshState();
        // The effect list is static and outlives a test, so it is emptied for tests that count
        // effects.
        EffectList.effects.removeAllElements();
    }

    @After
    public void stop() {
        // Resetting after each test too keeps a dialog, screen or pause from one test out of the
        // next.
        GameMain.refreshState();
    }

    /**
     * Holds the key and runs exactly one tick, so each call is one handled press. Here 8 moves a
     * selection down, 2 moves it up and 5 is fire.
     */
    private static void press(int key) {
        GameMain.keys[key] = true;
        GameMain.tick();
    }

    private static MessageDialog openNameDialog() {
        GameMain.mainScreen.open(2);
        return (MessageDialog) GameMain.dialog;
    }

    /**
     * Reads the private text field, which holds the prompt as the dialog will draw it after any
     * cut.
     */
    private static String shownText(MessageDialog dialog) throws Exception {
        java.lang.reflect.Field text = MessageDialog.class.getDeclaredField("text");
        text.setAccessible(true);
        return (String) text.get(dialog);
    }

    @Test
    public void startsOnTheMainMenu() {
        assertSame(GameMain.mainScreen, GameCanvas.screen);
        assertSame(GameMain.mainScreen.menu.cursor, ListState.active);
        // The world message list must already hold entries, which the chat tests count against.
        assertTrue(GameWorld.worldMessages.size() > 0);
    }

    @Test
    public void nameEntryOkSubmitsTheTypedName() {
        MessageDialog dialog = openNameDialog();
        // The dialog's panel is the shared text field, so text set on GameMain.textField is what
        // OK submits.
        assertSame(dialog.panel, GameMain.textField);
        GameMain.textField.input.setString("Kiet");
        Panel nameField = GameMain.mainScreen.nameField;
        // Focus is set to 3 so the test can see OK reset it to 0 and make index 1 active.
        nameField.focusIndex = 3;
        // SOFT_LEFT acts as OK: it sends "name " plus the text, copies the text into the name
        // field's input and closes the dialog.
        press(GameMain.SOFT_LEFT);
        assertEquals("name Kiet", GameServer.last());
        assertEquals("Kiet", nameField.input.getText());
        assertEquals(0, nameField.focusIndex);
        assertEquals(1, nameField.activeIndex);
        assertNull(GameMain.dialog);
    }

    @Test
    public void emptyNameChangesNothing() {
        MessageDialog dialog = openNameDialog();
        int requests = GameServer.requests.size();
        GameMain.mainScreen.nameField.focusIndex = 3;
        // OK on an empty field sends nothing, keeps focus at 3, leaves the name field empty and
        // the dialog open.
        press(GameMain.SOFT_LEFT);
        assertEquals(requests, GameServer.requests.size());
        assertEquals(3, GameMain.mainScreen.nameField.focusIndex);
        assertEquals("", GameMain.mainScreen.nameField.input.getText());
        assertSame(dialog, GameMain.dialog);
    }

    @Test
    public void closeButtonClosesTheDialogWithoutSubmitting() {
        openNameDialog();
        GameMain.textField.input.setString("Other");
        int requests = GameServer.requests.size();
        // SOFT_RIGHT closes the dialog and drops the typed text without a request.
        press(GameMain.SOFT_RIGHT);
        assertNull(GameMain.dialog);
        assertEquals(requests, GameServer.requests.size());
    }

    @Test
    public void fireKeyOnTheDialogIsTakenByTheTextField() {
        MessageDialog dialog = openNameDialog();
        GameMain.keys[5] = true;
        dialog.handleKey(5);
        // handleKey passes key 5 to the text field, which clears the held flag.
        assertFalse(GameMain.keys[5]);
    }

    @Test
    public void promptWiderThanTheScreenIsCut() throws Exception {
        MessageDialog dialog = new MessageDialog();
        StringBuffer prompt = new StringBuffer();
        // The prompt grows in 9-character chunks until it is at least twice the screen width, so
        // it can never fit uncut.
        while (Assets.font.stringWidth(prompt.toString()) < GameMain.width * 2) {
            prompt.append("abcdefgh ");
        }
        dialog.show(prompt.toString(), null, 0, 0, false);
        String shown = shownText(dialog);
        assertTrue(shown.endsWith("..."));
        // The cut text ends in "..." and is narrower than the screen.
        assertTrue(Assets.font.stringWidth(shown) < GameMain.width);
        // A prompt that fits is shown unchanged, with no "..." added.
        dialog.show("Ok?", null, 0, 0, false);
        assertEquals("Ok?", shownText(dialog));
    }

    @Test
    public void worldChatListsWrappedLinesAndKeepsItsRangeOnReopen() {
        // Menu entry 0 opens the world chat and pauses the world behind it.
        GameMain.mainScreen.open(0);
        ChannelScreen channels = ChannelScreen.instance;
        assertSame(channels, GameMain.screen);
        assertTrue(GameMain.gameState.paused);
        int rows = channels.lineCount;
        // Messages are wrapped into screen lines, so there are more rows than messages.
        assertTrue(rows > GameWorld.worldMessages.size());
        press(8);
        press(8);
        assertEquals(2, channels.selectedIndex);
        press(2);
        assertEquals(1, channels.selectedIndex);
        // Key 1 is left held as the chat closes. Closing must clear it, return to the main screen
        // and unpause.
        GameMain.keys[1] = true;
        press(GameMain.SOFT_RIGHT);
        assertSame(GameMain.mainScreen, GameMain.screen);
        assertFalse(GameMain.keys[1]);
        assertFalse(GameMain.gameState.paused);
        GameMain.mainScreen.open(0);
        // Reopening must not wrap the messages again, so the row count is unchanged.
        assertEquals(rows, channels.lineCount);
        for (int i = 0; i < 100; i++) {
            press(8);
        }
        // After 100 presses down, the selection must be on the last row, rows - 1.
        assertEquals(rows - 1, channels.selectedIndex);
    }

    @Test
    public void worldChatDragScrollsAndTapSelectsTheRowUnderIt() {
        GameMain.mainScreen.open(0);
        ChannelScreen channels = ChannelScreen.instance;
        GameMain.pointerX = 50;
        GameMain.pressY = 100;
        // The press started at y 100 and the pointer is now at 85, a 15-pixel drag up that is held
        // for 20 ticks.
        GameMain.pointerY = 85;
        GameMain.pointerDown = true;
        for (int i = 0; i < 20; i++) {
            GameMain.tick();
        }
        GameMain.pointerDown = false;
        GameMain.pointerReleased = true;
        // On release the last position becomes a tap. 85 - 47 = 38 is screen row 2, and the
        // one-row scroll adds 1: (15 + 38) / 15 = 3 in integer division.
        GameMain.tick();
        // Dragged up by 15 pixels, one row: the tap at row 2 on screen picks row 3.
        assertEquals((15 + 85 - 47) / 15, channels.selectedIndex);
    }

    @Test
    public void worldChatTapNearTheTopPicksTheRowUnderTheFinger() {
        GameMain.mainScreen.open(0);
        ChannelScreen channels = ChannelScreen.instance;
        channels.selectedIndex = 0;
        press(8);
        for (int i = 0; i < 20; i++) {
            // After one step down, 20 plain ticks pass with no input before the tap.
            GameMain.tick();
        }
        GameMain.pointerX = 50;
        // Rows are 15 high from y 47, so y = 47 + 2 * 15 + 5 = 82 lands 5 pixels into screen row
        // 2. pressY equal to pointerY makes it a tap with no drag.
        GameMain.pointerY = 47 + 2 * 15 + 5;
        GameMain.pressY = GameMain.pointerY;
        GameMain.pointerReleased = true;
        GameMain.tick();
        // Row 2 is picked, so the single step down left the list unscrolled.
        assertEquals(2, channels.selectedIndex);
    }

    @Test
    public void removeTellsTheServerAndMovesTheSelection() {
        GameMain.mainScreen.open(1);
        ItemListScreen list = (ItemListScreen) GameMain.screen;
        int size = list.state.items.size();
        ListEntry second = (ListEntry) list.state.items.elementAt(1);
        press(8);
        // One step down selects the second entry, and SOFT_LEFT removes it while sending "release
        // " and its handle.
        press(GameMain.SOFT_LEFT);
        assertEquals("release " + second.handle, GameServer.last());
        assertEquals(size - 1, list.state.items.size());
        assertFalse(list.state.items.contains(second));
        // With entry 1 gone, the selection moves back to 0.
        assertEquals(0, ListState.selectedIndex);
    }

    @Test
    public void removingTheFirstEntryLeavesNoSelection() {
        GameMain.mainScreen.open(1);
        ItemListScreen list = (ItemListScreen) GameMain.screen;
        int size = list.state.items.size();
        // Removing entry 0 leaves no selection (-1). The second SOFT_LEFT then removes nothing, so
        // the list ends one shorter.
        press(GameMain.SOFT_LEFT);
        assertEquals(-1, ListState.selectedIndex);
        press(GameMain.SOFT_LEFT);
        assertEquals(size - 1, list.state.items.size());
    }

    @Test
    public void itemListShowsCopiesOfTheRecordsFoundByCode() {
        GameMain.mainScreen.open(1);
        ItemListScreen list = (ItemListScreen) GameMain.screen;
        ListEntry entry = (ListEntry) list.state.items.elementAt(0);
        // The entry holds a copy: findByCode and findById return the same stored record, which is
        // not the entry's item, though the counts match.
        ItemEntry record = ItemEntry.findByCode(entry.item.code);
        assertSame(record, ItemEntry.findById(entry.item.id));
        assertNotSame(record, entry.item);
        assertEquals(record.count, entry.item.count);
        record.used = true;
        // copyFrom does not carry used across, so a copy of a used record comes out unused.
        assertFalse(ItemEntry.copyFrom(record, new ItemEntry()).used);
        // Unknown id 99 and code 999 find nothing, while id 200, which does not fit a signed byte,
        // is found once added.
        assertNull(ItemEntry.findById((short) 99));
        assertNull(ItemEntry.findByCode((short) 999));
        ItemEntry high = new ItemEntry(200);
        ItemRepository.items.addElement(high);
        assertSame(high, ItemEntry.findById((short) 200));
        // The extra record is taken out so later tests see the repository as it was.
        ItemRepository.items.removeElement(high);
    }

    @Test
    public void backSendsScreenTwoAndGoesBackToTheTopOfTheMenu() {
        // The selection starts at 3 so the test can see it reset. Menu entry 5 sends "screen 2"
        // and makes the menu cursor active again at 0.
        ListState.selectedIndex = 3;
        GameMain.mainScreen.open(5);
        assertEquals("screen 2", GameServer.last());
        assertSame(GameMain.mainScreen.menu.cursor, ListState.active);
        assertEquals(0, ListState.selectedIndex);
    }

    /**
     * Opens the world through menu entry 3 and starts the skill bound to the key. It then ticks
     * until no skill runs and no shots remain, for at most 200 ticks.
     */
    private static void fight(int key) {
        GameMain.mainScreen.open(3);
        press(key);
        GameWorld world = GameMain.gameState;
        for (int i = 0; i < 200 && (world.player.skill != null || world.shots.size() > 0); i++) {
            GameMain.tick();
        }
    }

    @Test
    public void shotAttackSplitsItsDamageIntoHitCountShots() {
        GameWorld world = GameMain.gameState;
        Actor target = world.player.target;
        int hp = target.hp;
        fight(1);
        // 90 damage in hitCounts[2] = 3 shots of 30.
        assertEquals(hp - world.player.damage, target.hp);
        // A finished skill also clears the player's animation.
        assertNull(world.player.anim);
    }

    @Test
    public void shotAttackInModeOneStrikesTheTargetOnceWithoutMissiles() {
        GameMain.mainScreen.open(3);
        GameWorld world = GameMain.gameState;
        Actor target = world.player.target;
        int hp = target.hp;
        ShotAttack skill = new ShotAttack(1);
        skill.setIndex(2);
        skill.computeDivisor();
        // The skill is built in mode 1 with index 2 and cast directly rather than through a key.
        world.cast(skill, 0);
        for (int i = 0; i < 300 && world.player.skill != null; i++) {
            GameMain.tick();
            // Every tick must leave the shot list empty. The loop stops when the skill clears, or
            // after 300 ticks.
            assertEquals(0, world.shots.size());
        }
        assertNull(world.player.skill);
        // One strike deals a third of the damage: 90 / 3 = 30.
        assertEquals(hp - world.player.damage / 3, target.hp);
    }

    @Test
    public void groupAttackHitsEveryTargetAndSplashes() {
        GameWorld world = GameMain.gameState;
        Actor first = (Actor) world.targets.elementAt(0);
        Actor second = (Actor) world.targets.elementAt(1);
        first.hp = 100000;
        // High hp keeps both targets alive, so every hit can be counted.
        second.hp = 100000;
        fight(3);
        // One shot each at frame 10, then 1-3 splash shots each on frames 13, 14 and 15.
        int hits = (100000 - first.hp) / world.player.damage;
        // One direct shot plus 1 to 3 splash shots on each of three frames gives between 1 + 3 = 4
        // and 1 + 9 = 10 hits.
        assertTrue(hits >= 4 && hits <= 10);
        // The second target also takes at least four hits, so the attack reaches it too.
        assertTrue(second.hp <= 100000 - 4 * world.player.damage);
    }

    @Test
    public void homingShotArrivesWithin16OrGivesUpAfter60Ticks() {
        Actor target = new Actor();
        target.posX = 150;
        target.posY = 100;
        HomingShot shot = new HomingShot();
        shot.launch(0, 10, 80, 2, target);
        int ticks = 0;
        while (!shot.finished) {
            shot.update();
            ticks++;
        }
        assertTrue(ticks <= 60);
        // The shot must finish within 60 updates and end within 16 pixels of the target's middle,
        // half its height above posY.
        assertTrue(Math.abs(target.posX - shot.x) < 16 && Math.abs(target.posY - target.height / 2 - shot.y) < 16);
        target.posX = 30000;
        shot = new HomingShot();
        shot.launch(0, 10, 80, 3, target);
        while (!shot.finished) {
            shot.update();
        }
        // A target at x 30000 is out of reach, so the shot gives up with ageTicks at 61.
        assertEquals(61, shot.ageTicks);
        shot.target = null;
        shot.finished = false;
        shot.update();
        // With no target, the next update finishes the shot at once.
        assertTrue(shot.finished);
    }

    @Test
    public void missedShotDealsNoDamage() {
        GameWorld world = GameMain.gameState;
        Actor far = new Actor();
        far.posX = 30000;
        far.hp = 50;
        GameWorld.fireBullet(0, world.player, far, 10, 10, 20, 0, 3);
        for (int i = 0; i < 70; i++) {
            world.update();
        }
        assertEquals(0, world.shots.size());
        // After 70 world updates the bullet must be gone from the shot list, and the target's 50
        // hp must be untouched.
        assertEquals(50, far.hp);
    }

    @Test
    public void floatingEffectsOfBothModesFinish() {
        for (int mode = 0; mode < 2; mode++) {
            FloatingEffect burst = new FloatingEffect(mode, 50, 50);
            burst.column = 7;
            int ticks = 0;
            // The 100-tick cap only keeps an effect that never ends from looping forever. Each
            // mode must finish within 19 updates.
            while (!burst.finished && ticks < 100) {
                burst.update();
                // Rendering after every update makes a drawing failure at any step fail the test.
                burst.render(Image.createImage(100, 100).getGraphics());
                ticks++;
            }
            assertTrue("mode " + mode, burst.finished);
            assertTrue(ticks <= 19);
        }
    }

    @Test
    public void spriteAnimationPlaysItsFramesAndFiresItsEvents() {
        SpriteAnimation anim = new SpriteAnimation(1, 40, 60, 1);
        // Animation 1 loads three frames.
        assertEquals(3, anim.frames.size());
        anim.setEvents(1, 0, 8);
        anim.advance();
        anim.advance();
        assertEquals(0, EffectList.effects.size());
        anim.advance();
        // Nothing is added in the first two advances, and the third adds one floating effect.
        assertEquals(1, EffectList.effects.size());
        assertTrue(EffectList.effects.elementAt(0) instanceof FloatingEffect);
        for (int i = 0; i < 7; i++) {
            anim.advance();
        }
        // After ten advances the world's effectTicks is 20 and the animation is still running; the
        // eleventh advance finishes it.
        assertEquals(20, GameMain.gameState.effectTicks);
        assertFalse(anim.finished);
        anim.advance();
        assertTrue(anim.finished);
        Image frame = Image.createImage(100, 100);
        // Both layers are drawn after the end, so drawing a finished animation must not fail.
        anim.drawPrimaryLayer(frame.getGraphics());
        anim.drawSecondaryLayer(frame.getGraphics());
        // gameState outlives the test, so effectTicks is put back to 0.
        GameMain.gameState.effectTicks = 0;
        // An id without frames, such as 77, still builds, with an empty frame list.
        assertEquals(0, new SpriteAnimation(77, 0, 0, 0).frames.size());
    }

    @Test
    public void spriteAnimationShowsEveryEntryOfALongSequenceIncludingTheLast() throws Exception {
        // A hand-made definition: this header, then 200 two-byte entries whose second bytes hold 1
        // to 200, then 4 more zero bytes.
        byte[] head = {1, 0, 0, 16, 16, 0, 0, 1, 1, -1, -8, -1, -16, 0, 0, 0, (byte) 200};
        FrameElement entry = new FrameElement((short) 0, (short) 0, (byte) 0);
        entry.data = new byte[head.length + 200 * 2 + 4];
        System.arraycopy(head, 0, entry.data, 0, head.length);
        for (int i = 0; i < 200; i++) {
            entry.data[head.length + 2 * i + 1] = (byte) (i + 1);
        }
        SpriteAnimation.registry.put("90", entry);
        SpriteAnimation anim = new SpriteAnimation(90, 0, 0, 0);
        // frameIndex is private, so reflection reads which entry each advance shows.
        java.lang.reflect.Field frame = SpriteAnimation.class.getDeclaredField("frameIndex");
        frame.setAccessible(true);
        for (int i = 0; i < 200; i++) {
            anim.advance();
            // The expected value is cast as well, because as a byte the values 128 to 200 read
            // back negative; 200, for instance, becomes -56.
            assertEquals((byte) (i + 1), frame.getByte(anim));
        }
        // The animation finishes only once the 200th entry has been shown.
        assertTrue(anim.finished);
        // The definition is removed from the shared registry so later tests do not load it.
        SpriteAnimation.registry.remove("90");
    }
}
