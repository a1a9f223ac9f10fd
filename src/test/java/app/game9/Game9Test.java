/*
 * Drives the game with its loop thread stopped, so each test sets static key and pointer fields
 * and calls GameCanvas.tick or the world's tick to advance frames. The tests cover the main menu,
 * the name dialog and its server request, chat list selection by key, drag and tap, item deletion
 * and record lookup, the exit command from the menu and from the battle, and the battle itself:
 * skills, missiles, particle effects and sprite animations. Setup and teardown close dialogs and
 * clear effects because that state is static and survives between tests. Requests are checked
 * through GameServer.last and the size of GameServer.requests.
 */
package app.game9;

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

public class Game9Test {
    /**
     * Used only in setup, to stop the MIDlet's loop through its lifecycle access.
     */
    private MIDlet midlet;

    @Before
    public void start() throws Exception {
        midlet = Device.start(GameMidlet.class);
        // The loop thread is stopped so that the test drives the ticks itself.
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        // A short pause follows so the stopped loop is not still ticking while the test changes
        // static state.
        Thread.sleep(120);
        // A dialog or effect left by an earlier test is cleared, because both are kept in static
        // fields.
        MainCanvas.closeDialog();
        EffectList.effects.removeAllElements();
    }

    @After
    public void stop() {
        // Closing again here keeps a failed test from leaving its dialog open for the next one.
        MainCanvas.closeDialog();
    }

    /**
     * Sets the key flag and runs one frame. In this game SOFT_RIGHT is the dialog's OK and the
     * battle's close, SOFT_LEFT is the dialog's close and the list's delete, 8 moves down and 2
     * moves up.
     */
    private static void press(int key) {
        GameCanvas.keys[key] = true;
        GameCanvas.tick();
    }

    /**
     * Menu entry 2 opens the name dialog, and the cast relies on MainCanvas.dialog being a
     * MessageDialog right afterwards.
     */
    private static MessageDialog openNameDialog() {
        MainCanvas.mainScreen.open(2);
        return (MessageDialog) MainCanvas.dialog;
    }

    @Test
    public void startsOnTheMainMenu() {
        assertSame(MainCanvas.mainScreen, MainCanvas.screen);
        // MainCanvas.keyHeld is the very array GameCanvas.keys, so a flag set through one is seen
        // through the other.
        assertSame(GameCanvas.keys, MainCanvas.keyHeld);
        assertEquals(MainCanvas.screenWidth, GameCanvas.width);
        // Navigator.selected is static and shared by the menu and the item list.
        assertEquals(0, Navigator.selected);
    }

    @Test
    public void nameEntryOkSubmitsTheTypedName() {
        MessageDialog dialog = openNameDialog();
        assertSame(dialog.panel, MainCanvas.textField);
        MainCanvas.textField.input.setString("Kiet");
        MainScreen menu = MainCanvas.mainScreen;
        // The index is moved off 0 so the test can see OK reset it, and set the mode to 1.
        menu.state.index = 4;
        press(GameCanvas.SOFT_RIGHT);
        assertEquals("name Kiet", GameServer.last());
        assertEquals("Kiet", menu.state.name);
        assertEquals(0, menu.state.index);
        assertEquals(1, menu.state.mode);
        assertNull(MainCanvas.dialog);
    }

    @Test
    public void emptyNameChangesNothing() {
        MessageDialog dialog = openNameDialog();
        // Comparing the request count proves an empty field sends nothing at all, and the index
        // and the dialog stay unchanged.
        int requests = GameServer.requests.size();
        MainCanvas.mainScreen.state.index = 4;
        press(GameCanvas.SOFT_RIGHT);
        assertEquals(requests, GameServer.requests.size());
        assertEquals(4, MainCanvas.mainScreen.state.index);
        assertSame(dialog, MainCanvas.dialog);
    }

    @Test
    public void closeButtonClosesTheDialogWithoutSubmitting() {
        openNameDialog();
        MainCanvas.textField.input.setString("Other");
        int requests = GameServer.requests.size();
        // SOFT_LEFT closes here, without sending the typed text.
        press(GameCanvas.SOFT_LEFT);
        assertNull(MainCanvas.dialog);
        assertEquals(requests, GameServer.requests.size());
    }

    @Test
    public void fireKeyOnTheDialogIsTakenByTheTextField() {
        MessageDialog dialog = openNameDialog();
        GameCanvas.keys[5] = true;
        dialog.handleKey(5);
        // The fire key is consumed by the text field, which is read through the shared keyHeld
        // array.
        assertFalse(MainCanvas.keyHeld[5]);
    }

    @Test
    public void promptWiderThanTheScreenIsCut() throws Exception {
        MessageDialog dialog = new MessageDialog();
        StringBuffer prompt = new StringBuffer();
        // The prompt grows until it measures at least twice the screen width, so it must be cut.
        while (FontHelper.font.measure(prompt.toString()) < GameCanvas.width * 2) {
            prompt.append("abcdefgh ");
        }
        dialog.show(prompt.toString(), null, 0, 0, false);
        // text is private, so reflection reads the string the dialog will draw. The cut string
        // ends in "..." and fits the screen.
        java.lang.reflect.Field text = MessageDialog.class.getDeclaredField("text");
        text.setAccessible(true);
        String shown = (String) text.get(dialog);
        assertTrue(shown.endsWith("..."));
        assertTrue(FontHelper.font.measure(shown) < GameCanvas.width);
    }

    @Test
    public void worldChatListsWrappedLinesAndKeepsItsRangeOnReopen() {
        MainCanvas.mainScreen.open(0);
        ChannelListScreen channels = ChannelListScreen.instance;
        assertSame(channels, MainCanvas.screen);
        // Opening the chat pauses the world, and closing it with SOFT_RIGHT must unpause it.
        assertTrue(MainCanvas.gameState.paused);
        int rows = channels.totalLines;
        // More rows than channels shows that at least one entry wraps onto several lines.
        assertTrue(rows > World.channels.size());
        press(8);
        press(8);
        assertEquals(2, channels.selectedIndex);
        press(2);
        assertEquals(1, channels.selectedIndex);
        press(GameCanvas.SOFT_RIGHT);
        assertSame(MainCanvas.mainScreen, MainCanvas.screen);
        assertFalse(MainCanvas.gameState.paused);
        MainCanvas.mainScreen.open(0);
        // Reopening must not append the wrapped lines again.
        assertEquals(rows, channels.totalLines);
    }

    @Test
    public void worldChatDragScrollsAndTapSelectsTheRowUnderIt() {
        MainCanvas.mainScreen.open(0);
        ChannelListScreen channels = ChannelListScreen.instance;
        GameCanvas.pointerX = 50;
        GameCanvas.pointerStartY = 100;
        GameCanvas.pointerY = 85;
        GameCanvas.pointerHeld = true;
        // Twenty frames with the pointer held let the drag apply before the release is read as a
        // tap.
        for (int i = 0; i < 20; i++) {
            GameCanvas.tick();
        }
        GameCanvas.pointerHeld = false;
        GameCanvas.pointerReleased = true;
        GameCanvas.tick();
        // Dragged up by 15 pixels, one row: the tap at row 2 on screen picks row 3.
        assertEquals((15 + 85 - 47) / 15, channels.selectedIndex);
        // Repeated presses drive the selection to the end, where it must stop on the last row.
        for (int i = 0; i < 100; i++) {
            press(8);
        }
        assertEquals(channels.totalLines - 1, channels.selectedIndex);
    }

    @Test
    public void worldChatTapNearTheTopPicksTheRowUnderTheFinger() {
        MainCanvas.mainScreen.open(0);
        ChannelListScreen channels = ChannelListScreen.instance;
        channels.selectedIndex = 0;
        press(8);
        for (int i = 0; i < 20; i++) {
            GameCanvas.tick();
        }
        GameCanvas.pointerX = 50;
        // The tap lands at y 82, and (82 - 47) / 15 = 2, so row 2 is picked only if the list is
        // not scrolled.
        GameCanvas.pointerStartY = 47 + 2 * 15 + 5;
        GameCanvas.pointerY = GameCanvas.pointerStartY;
        GameCanvas.pointerReleased = true;
        GameCanvas.tick();
        assertEquals(2, channels.selectedIndex);
    }

    /**
     * Menu entry 1 opens the item list, and the cast relies on that screen being a ListScreen.
     */
    private static ListScreen openItems() {
        MainCanvas.mainScreen.open(1);
        return (ListScreen) MainCanvas.screen;
    }

    @Test
    public void removeTellsTheServerAndMovesTheSelection() {
        ListScreen list = openItems();
        int size = list.holder.items.size();
        ListedItem second = (ListedItem) list.holder.items.elementAt(1);
        // Pressing 8 selects the second entry, and SOFT_LEFT deletes it.
        press(8);
        press(GameCanvas.SOFT_LEFT);
        // Deletion sends the entry's item id, drops that entry and moves the shared selection back
        // to 0.
        assertEquals("delete " + second.itemId, GameServer.last());
        assertEquals(size - 1, list.holder.items.size());
        assertFalse(list.holder.items.contains(second));
        assertEquals(0, Navigator.selected);
    }

    @Test
    public void removingTheFirstEntryLeavesNoSelection() {
        ListScreen list = openItems();
        int size = list.holder.items.size();
        press(GameCanvas.SOFT_LEFT);
        // Deleting at index 0 leaves the selection at -1, so the second press deletes nothing and
        // the list is only one shorter.
        assertEquals(-1, Navigator.selected);
        press(GameCanvas.SOFT_LEFT);
        assertEquals(size - 1, list.holder.items.size());
    }

    @Test
    public void itemListShowsCopiesOfTheRecordsFoundByCode() {
        ListScreen list = openItems();
        LookupEntry shown = ((ListedItem) list.holder.items.elementAt(0)).entry;
        LookupEntry record = LookupEntry.findByCode(shown.code);
        // Lookup by code and lookup by type id return the same stored record, while the list holds
        // a separate copy with the same count.
        assertSame(record, LookupEntry.findById(shown.typeId));
        assertNotSame(record, shown);
        assertEquals(record.count, shown.count);
        record.flagged = true;
        // copyInto does not carry the flagged state into the copy.
        assertFalse(LookupEntry.copyInto(record, new LookupEntry()).flagged);
        record.flagged = false;
        assertNull(LookupEntry.findById((short) 99));
        // An id of 200 lies past the signed byte range and is still found. It is removed again
        // because the store is static.
        LookupEntry high = new LookupEntry(200);
        EntryStore.records.addElement(high);
        assertSame(high, LookupEntry.findById((short) 200));
        EntryStore.records.removeElement(high);
    }

    @Test
    public void exitSendsModeTwoAndGoesBackToTheTopOfTheMenu() {
        // Selection is set to 3 first, so the test can see exit return it to 0.
        Navigator.selected = 3;
        MainCanvas.mainScreen.open(4);
        assertEquals("mode 2", GameServer.last());
        assertSame(MainCanvas.mainScreen, MainCanvas.screen);
        assertEquals(0, Navigator.selected);
        // The battle view's close button is the same command.
        MainCanvas.mainScreen.open(3);
        // Requests are cleared so that last() can only come from the battle's close button.
        GameServer.requests.removeAllElements();
        press(GameCanvas.SOFT_RIGHT);
        assertEquals("mode 2", GameServer.last());
        assertSame(MainCanvas.mainScreen, MainCanvas.screen);
    }

    /** Casts with the key and runs the battle until the skill and its missiles are done; returns the missiles fired. */
    private static int fight(int key) {
        MainCanvas.mainScreen.open(3);
        World world = MainCanvas.gameState;
        int fired = 0;
        GameCanvas.keys[key] = true;
        // Iteration 0 always runs because the skill starts only once handleInput has read the key.
        // After that the loop continues while the skill or any missile is active, up to 200
        // frames.
        for (int i = 0; i < 200 && (i == 0 || world.player.skill != null || world.missiles.size() > 0); i++) {
            int before = world.missiles.size();
            world.handleInput();
            world.tick();
            // Only growth in the missile list is counted, so frames where missiles are removed add
            // nothing.
            fired += Math.max(0, world.missiles.size() - before);
        }
        return fired;
    }

    @Test
    public void projectileSkillSplitsItsDamageIntoHitCountMissiles() {
        World world = MainCanvas.gameState;
        Target target = world.player.target;
        int life = target.life;
        int fired = fight(1);
        // Skill 1 fires three missiles, and together they remove exactly the player's full damage.
        assertEquals(3, fired);
        assertEquals(life - world.player.damage, target.life);
        assertNull(world.player.anim);
    }

    @Test
    public void projectileSkillInModeOneStrikesTheTargetOnceWithoutMissiles() {
        MainCanvas.mainScreen.open(3);
        World world = MainCanvas.gameState;
        Target target = world.player.target;
        int life = target.life;
        ProjectileSkill skill = new ProjectileSkill(1);
        skill.setIndex(2);
        // The skill is built in mode 1 and cast directly rather than through a key.
        skill.computeDivisor();
        world.cast(skill, 0);
        for (int i = 0; i < 300 && world.player.skill != null; i++) {
            world.tick();
            // No missile may exist on any frame in this mode, and the single strike removes a
            // third of the damage.
            assertEquals(0, world.missiles.size());
        }
        assertNull(world.player.skill);
        assertEquals(life - world.player.damage / 3, target.life);
    }

    @Test
    public void multiTargetSkillHitsEveryTargetThenSplashes() {
        World world = MainCanvas.gameState;
        Target first = (Target) world.targets.elementAt(0);
        Target second = (Target) world.targets.elementAt(1);
        // Both targets get far more life than the hits can remove, so the life lost divided by the
        // damage counts the hits.
        first.life = 100000;
        second.life = 100000;
        fight(3);
        // One missile each at phase 10, then 1-3 splash missiles each at phases 13, 14 and 15.
        int hits = (100000 - first.life) / world.player.damage;
        // With 1 to 3 splash missiles at each of three phases, the first target takes 1 + 3 = 4 up
        // to 1 + 9 = 10 hits, and the second at least 4.
        assertTrue(hits >= 4 && hits <= 10);
        assertTrue(second.life <= 100000 - 4 * world.player.damage);
    }

    @Test
    public void missileArrivesWithin16OrGivesUpAfter60Ticks() {
        AimPoint target = new AimPoint();
        target.posX = 150;
        target.posY = 100;
        // A height of 30 makes 15 the half height used for the vertical middle in the arrival
        // check.
        target.heightPx = 30;
        Missile missile = new Missile();
        missile.init(0, 10, 80, 2, target);
        int ticks = 0;
        while (!missile.finished) {
            missile.update();
            ticks++;
        }
        assertTrue(ticks <= 60);
        assertTrue(Math.abs(target.posX - missile.x) < 16 && Math.abs(target.posY - 15 - missile.y) < 16);
        // A target at x 30000 is out of reach, so the missile ends on age alone, at 61.
        target.posX = 30000;
        missile = new Missile();
        missile.init(0, 10, 80, 3, target);
        while (!missile.finished) {
            missile.update();
        }
        assertEquals(61, missile.age);
        // With no target set, the next update ends the missile at once.
        missile.target = null;
        missile.finished = false;
        missile.update();
        assertTrue(missile.finished);
    }

    @Test
    public void missedMissileDealsNoDamage() {
        World world = MainCanvas.gameState;
        Target far = new Target();
        far.x = 30000;
        far.life = 50;
        World.spawn(0, world.player, far, 10, 10, 20, 0, 3);
        // Seventy world ticks outlast the missile's age limit, so it is dropped without touching
        // the target's life.
        for (int i = 0; i < 70; i++) {
            world.tick();
        }
        assertEquals(0, world.missiles.size());
        assertEquals(50, far.life);
    }

    @Test
    public void particleEffectsOfBothKindsFinish() {
        for (int kind = 0; kind < 2; kind++) {
            ParticleEffect burst = new ParticleEffect(kind, 50, 50);
            burst.column = 7;
            int ticks = 0;
            while (!burst.finished && ticks < 100) {
                burst.update();
                // Each frame is drawn onto a fresh image, so painting runs for every state the
                // effect passes through. Both kinds must end within 19 frames.
                burst.paint(Image.createImage(100, 100).getGraphics());
                ticks++;
            }
            assertTrue("kind " + kind, burst.finished);
            assertTrue(ticks <= 19);
        }
    }

    @Test
    public void spriteAnimationPlaysItsFramesAndFiresItsEvents() {
        SpriteAnimation anim = new SpriteAnimation(1, 40, 60, 1);
        // Sprite id 1 loads three frames.
        assertEquals(3, anim.frames.size());
        anim.setEvents(1, 0, 3);
        // The event adds a ParticleEffect on the third advance, the shake reaches 20 after the
        // fifth, and the seventh advance, not the sixth, ends the animation.
        anim.advance();
        anim.advance();
        assertEquals(0, EffectList.effects.size());
        anim.advance();
        assertEquals(1, EffectList.effects.size());
        assertTrue(EffectList.effects.elementAt(0) instanceof ParticleEffect);
        anim.advance();
        anim.advance();
        assertEquals(20, MainCanvas.gameState.shake);
        anim.advance();
        assertFalse(anim.finished);
        anim.advance();
        assertTrue(anim.finished);
        anim.drawBack(Image.createImage(100, 100).getGraphics());
        // An id with no data yields an empty frame list.
        assertEquals(0, new SpriteAnimation(77, 0, 0, 0).frames.size());
    }

    @Test
    public void spriteAnimationShowsEveryEntryOfALongOrderIncludingTheLast() throws Exception {
        // A hand-built entry is put in the cache under "90". The fixed head is followed by 200
        // two-byte entries whose second byte is i + 1.
        byte[] head = {1, 0, 0, 16, 16, 0, 0, 1, 1, -1, -8, -1, -16, 0, 0, 0, (byte) 200};
        FrameEntry entry = new FrameEntry((short) 0, (short) 0, (byte) 0);
        entry.data = new byte[head.length + 200 * 2 + 4];
        System.arraycopy(head, 0, entry.data, 0, head.length);
        for (int i = 0; i < 200; i++) {
            entry.data[head.length + 2 * i + 1] = (byte) (i + 1);
        }
        SpriteAnimation.cache.put("90", entry);
        SpriteAnimation anim = new SpriteAnimation(90, 0, 0, 0);
        // currentFrame is private. Reading it after each advance checks that all 200 entries are
        // shown in order, the last one included.
        java.lang.reflect.Field current = SpriteAnimation.class.getDeclaredField("currentFrame");
        current.setAccessible(true);
        for (int i = 0; i < 200; i++) {
            anim.advance();
            assertEquals((byte) (i + 1), current.getByte(anim));
        }
        assertTrue(anim.finished);
        // The cache is static, so the entry is removed for the tests that follow.
        SpriteAnimation.cache.remove("90");
    }
}
