/*
 * Drives the game on an emulated device with its loop thread stopped, so each test sets static key
 * and pointer fields and runs one frame per GameCanvas.tick call. The tests cover the main menu,
 * the name dialog and the request it sends, selection in the world chat list by key, drag and tap,
 * item deletion and record lookup, the exit command, and the battle: skills, homing missiles,
 * particle bursts and sprite animations. Almost all game state is static and outlives a test, so
 * setup and teardown close any open dialog and clear spawned effects. Server traffic is checked
 * through GameServer.last and the size of GameServer.requests.
 */
package app.game8;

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

public class Game8Test {
    /**
     * Used only in setup, to reach the MIDlet's lifecycle access and stop its loop.
     */
    private MIDlet midlet;

    @Before
    public void start() throws Exception {
        midlet = Device.start(GameMidlet.class);
        // The loop thread is stopped so that the test drives the ticks itself.
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        // A short pause follows so the loop that was just stopped is not still ticking while the
        // test changes static state.
        Thread.sleep(120);
        // A dialog or effect left over from an earlier test would otherwise still be present,
        // because both live in static fields.
        GameMain.closeDialog();
        FxSpawner.effects.removeAllElements();
    }

    @After
    public void stop() {
        // Closing here as well means a test that fails with the dialog open does not pass it on to
        // the next test.
        GameMain.closeDialog();
    }

    /**
     * Sets the key flag and runs exactly one frame, so the current screen sees the key on that
     * tick. In these tests 8 moves down, 2 moves up, SOFT_LEFT is the dialog's OK and the list's
     * delete, and SOFT_RIGHT closes.
     */
    private static void press(int key) {
        GameMain.keys[key] = true;
        GameCanvas.tick();
    }

    /**
     * Menu entry 2 opens the name dialog. The cast relies on GameMain.dialog holding a
     * MessageDialog right after open returns.
     */
    private static MessageDialog openNameDialog() {
        GameMain.mainScreen.open(2);
        return (MessageDialog) GameMain.dialog;
    }

    @Test
    public void startsOnTheMainMenuUnderBothNames() {
        // GameCanvas and GameMain must agree on both the current screen and the screen width.
        assertSame(GameMain.mainScreen, GameCanvas.screen);
        assertTrue(GameMain.mainScreen.menu.panel.visible);
        assertEquals(0, GameMain.mainScreen.menu.panel.index);
        assertTrue(GameCanvas.screenWidth > 0 && GameCanvas.screenWidth == GameMain.screenWidth);
    }

    @Test
    public void nameEntryOkSavesTheTypedName() {
        MessageDialog dialog = openNameDialog();
        assertSame(dialog.panel, GameMain.textField);
        GameMain.textField.field.setString("Kiet");
        Navigator nav = GameMain.mainScreen.navigator;
        // The navigator is moved off its start values so the test can see OK reset it to index 0
        // and page 1.
        nav.index = 3;
        nav.page = 4;
        press(GameMain.SOFT_LEFT);
        assertEquals("name Kiet", GameServer.last());
        assertEquals("Kiet", nav.value);
        assertEquals(0, nav.index);
        assertEquals(1, nav.page);
        assertNull(GameMain.dialog);
    }

    @Test
    public void emptyNameChangesNothing() {
        MessageDialog dialog = openNameDialog();
        // The request count is compared, not the last request, which proves that an empty field
        // sends nothing at all.
        int requests = GameServer.requests.size();
        GameMain.mainScreen.navigator.page = 4;
        press(GameMain.SOFT_LEFT);
        assertEquals(requests, GameServer.requests.size());
        assertEquals(4, GameMain.mainScreen.navigator.page);
        assertEquals("", GameMain.mainScreen.navigator.value);
        assertSame(dialog, GameMain.dialog);
    }

    @Test
    public void closeButtonClosesTheDialogWithoutSaving() {
        openNameDialog();
        GameMain.textField.field.setString("Other");
        int requests = GameServer.requests.size();
        press(GameMain.SOFT_RIGHT);
        assertNull(GameMain.dialog);
        assertEquals(requests, GameServer.requests.size());
        // A new dialog starts with an empty field.
        openNameDialog();
        assertEquals("", GameMain.textField.field.getText());
    }

    @Test
    public void fireKeyOnTheDialogIsTakenByTheTextField() {
        MessageDialog dialog = openNameDialog();
        // Fire (key 5) is consumed by the text field and its flag is cleared, while key 4 passes
        // through with its flag still set.
        GameMain.keys[5] = true;
        dialog.handleKey(5);
        assertFalse(GameMain.keys[5]);
        GameMain.keys[4] = true;
        dialog.handleKey(4);
        assertTrue(GameMain.keys[4]);
    }

    @Test
    public void promptWiderThanTheScreenIsCut() throws Exception {
        MessageDialog dialog = new MessageDialog();
        StringBuffer prompt = new StringBuffer();
        // The prompt grows in nine-character steps until it measures at least twice the screen
        // width, so it must be cut.
        while (Fonts.font.stringWidth(prompt.toString()) < GameMain.screenWidth * 2) {
            prompt.append("abcdefgh ");
        }
        dialog.showDialog(prompt.toString(), null, 0, 0, false);
        // text is private, so reflection reads the string the dialog will actually draw.
        java.lang.reflect.Field text = MessageDialog.class.getDeclaredField("text");
        text.setAccessible(true);
        String shown = (String) text.get(dialog);
        assertTrue(shown.endsWith("..."));
        assertTrue(Fonts.font.stringWidth(shown) < GameMain.screenWidth);
        // A short prompt is kept unchanged, and the panel is the screen width less 70.
        dialog.showDialog("Ok?", null, 0, 0, false);
        assertEquals("Ok?", text.get(dialog));
        assertEquals(GameMain.screenWidth - 70, dialog.panel.width);
    }

    @Test
    public void worldChatListsWrappedLinesAndKeepsItsRangeOnReopen() {
        GameMain.mainScreen.open(0);
        WorldChannelScreen channels = WorldChannelScreen.instance;
        assertSame(channels, GameMain.screen);
        // Opening the chat pauses the world, and closing it must unpause it.
        assertTrue(GameMain.gameState.paused);
        int rows = channels.lineCount;
        // More rows than messages shows that at least one message wraps onto several lines.
        assertTrue(rows > World.chatMessages.size());
        press(8);
        press(8);
        assertEquals(2, channels.selectedIndex);
        press(2);
        assertEquals(1, channels.selectedIndex);
        // Key 1 is held before closing to check that leaving the screen clears held keys.
        GameMain.keys[1] = true;
        press(GameMain.SOFT_RIGHT);
        assertSame(GameMain.mainScreen, GameMain.screen);
        assertFalse(GameMain.keys[1]);
        assertFalse(GameMain.gameState.paused);
        GameMain.mainScreen.open(0);
        // Reopening must not append the wrapped lines a second time.
        assertEquals(rows, channels.lineCount);
    }

    @Test
    public void worldChatDragScrollsAndTapSelectsTheRowUnderIt() {
        GameMain.mainScreen.open(0);
        WorldChannelScreen channels = WorldChannelScreen.instance;
        GameMain.pointerX = 50;
        GameMain.pointerPressY = 100;
        GameMain.pointerY = 85;
        GameMain.pointerDown = true;
        // Twenty frames with the pointer held let the drag take effect before the release is read
        // as a tap.
        for (int i = 0; i < 20; i++) {
            GameCanvas.tick();
        }
        GameMain.pointerDown = false;
        GameMain.pointerReleased = true;
        GameCanvas.tick();
        // Dragged up by 15 pixels, one row: the tap at row 2 on screen picks row 3.
        assertEquals((15 + 85 - 47) / 15, channels.selectedIndex);
        // A hundred presses drive the selection to the end, where it must stop on the last row and
        // not run past it.
        for (int i = 0; i < 100; i++) {
            press(8);
        }
        assertEquals(channels.lineCount - 1, channels.selectedIndex);
    }

    @Test
    public void worldChatTapNearTheTopPicksTheRowUnderTheFinger() {
        GameMain.mainScreen.open(0);
        WorldChannelScreen channels = WorldChannelScreen.instance;
        channels.selectedIndex = 0;
        press(8);
        for (int i = 0; i < 20; i++) {
            GameCanvas.tick();
        }
        GameMain.pointerX = 50;
        // The tap lands at y 82, and (82 - 47) / 15 = 2, so row 2 is picked only if the list is
        // not scrolled after the key move and the idle frames.
        GameMain.pointerPressY = 47 + 2 * 15 + 5;
        GameMain.pointerY = GameMain.pointerPressY;
        GameMain.pointerReleased = true;
        GameCanvas.tick();
        assertEquals(2, channels.selectedIndex);
    }

    @Test
    public void removeTellsTheServerAndMovesTheSelection() {
        GameMain.mainScreen.open(1);
        ItemListScreen list = (ItemListScreen) GameMain.screen;
        // Pressing 8 selects the second entry, which SOFT_LEFT then deletes.
        int size = list.list.entries.size();
        Actor second = (Actor) list.list.entries.elementAt(1);
        press(8);
        press(GameMain.SOFT_LEFT);
        // Deletion sends the entry's server id, drops that entry and moves the selection back to
        // index 0.
        assertEquals("delete " + second.serverId, GameServer.last());
        assertEquals(size - 1, list.list.entries.size());
        assertFalse(list.list.entries.contains(second));
        assertEquals(0, ListState.selected);
    }

    @Test
    public void removingTheFirstEntryLeavesNoSelection() {
        GameMain.mainScreen.open(1);
        ItemListScreen list = (ItemListScreen) GameMain.screen;
        int size = list.list.entries.size();
        press(GameMain.SOFT_LEFT);
        // Deleting at index 0 leaves the selection at -1, so the second SOFT_LEFT deletes nothing
        // and the list ends one entry shorter, not two.
        assertEquals(-1, ListState.selected);
        press(GameMain.SOFT_LEFT);
        assertEquals(size - 1, list.list.entries.size());
    }

    @Test
    public void itemListShowsCopiesOfTheRecordsFoundByCode() {
        GameMain.mainScreen.open(1);
        ItemListScreen list = (ItemListScreen) GameMain.screen;
        ItemRecord shown = ((Actor) list.list.entries.elementAt(0)).item;
        ItemRecord record = ItemRecord.findByCode(shown.code);
        assertSame(record, ItemRecord.findById(shown.id));
        // Lookup by code and lookup by id return the same stored record, while the list shows a
        // separate copy with the same count.
        assertNotSame(record, shown);
        assertEquals(record.count, shown.count);
        record.active = true;
        // copyInto does not carry the active flag into the copy.
        assertFalse(ItemRecord.copyInto(record, new ItemRecord()).active);
        record.active = false;
        // An id or code that no record has gives null.
        assertNull(ItemRecord.findById((short) 99));
        assertNull(ItemRecord.findByCode((short) 999));
        // An id of 200 lies past the signed byte range and is still found. It is removed again
        // because the repository list is static.
        ItemRecord high = new ItemRecord(200);
        ItemRepository.items.addElement(high);
        assertSame(high, ItemRecord.findById((short) 200));
        ItemRepository.items.removeElement(high);
    }

    @Test
    public void exitSendsStateTwoAndShowsTheMenuFromTheTop() {
        // The menu is set to row 3 first, so the test can see exit return it to the top.
        GameMain.mainScreen.menu.panel.index = 3;
        GameMain.mainScreen.open(4);
        assertEquals("state 2", GameServer.last());
        assertTrue(GameMain.mainScreen.menu.panel.visible);
        assertEquals(0, GameMain.mainScreen.menu.panel.index);
        assertSame(GameMain.mainScreen, GameMain.screen);
    }

    private static void fight() {
        World world = GameMain.gameState;
        // Runs at most 200 frames while the skill is active or a shot is in flight, so a skill
        // that never ends cannot hang the test.
        for (int i = 0; i < 200 && (world.player.skill != null || world.shots.size() > 0); i++) {
            GameCanvas.tick();
        }
    }

    @Test
    public void projectileSkillSplitsItsDamageIntoHitCountMissiles() {
        World world = GameMain.gameState;
        Target target = world.player.target;
        int hp = target.hp;
        // Menu entry 3 opens the battle, and key 1 casts the projectile skill.
        GameMain.mainScreen.open(3);
        press(1);
        // Frames run only until the first shot exists, so its damage can be read before it lands.
        for (int i = 0; i < 20 && world.shots.size() == 0; i++) {
            GameCanvas.tick();
        }
        // Each missile carries the player's damage divided by the hit count for skill index 2.
        // Together the missiles remove exactly the full damage from the target.
        assertEquals(new Integer(world.player.damage / SkillBase.hitCounts[2]), world.shotDamages.elementAt(0));
        fight();
        assertEquals(hp - world.player.damage, target.hp);
        assertNull(world.player.anim);
        assertNull(world.player.skill);
    }

    @Test
    public void projectileSkillInModeOneStrikesTheTargetOnceWithoutMissiles() {
        GameMain.mainScreen.open(3);
        World world = GameMain.gameState;
        Target target = world.player.target;
        int hp = target.hp;
        // The skill is built in mode 1 and cast directly rather than through a key.
        ProjectileSkill skill = new ProjectileSkill(1);
        skill.setIndex(2);
        skill.getDamage();
        world.cast(skill, 0);
        for (int i = 0; i < 300 && world.player.skill != null; i++) {
            GameCanvas.tick();
            // No shot may exist on any frame in this mode.
            assertEquals(0, world.shots.size());
        }
        assertNull(world.player.skill);
        // The single strike removes a third of the player's damage.
        assertEquals(hp - world.player.damage / 3, target.hp);
    }

    @Test
    public void multiTargetSkillHitsEveryTargetAndSplashes() {
        World world = GameMain.gameState;
        Target first = (Target) world.targets.elementAt(0);
        Target second = (Target) world.targets.elementAt(1);
        // Both targets get far more hp than the hits can remove, so the hp lost divided by the
        // damage counts the hits.
        first.hp = 100000;
        second.hp = 100000;
        GameMain.mainScreen.open(3);
        press(3);
        fight();
        // One missile each at frame 10, then 1-3 splash missiles each on frames 13, 14 and 15.
        int hits = (100000 - first.hp) / world.player.damage;
        // With 1 to 3 splash missiles on each of three frames, the first target takes 1 + 3 = 4 up
        // to 1 + 9 = 10 hits.
        assertTrue(hits >= 4 && hits <= 10);
        // The second target must take at least the four hits of the smallest case.
        assertTrue(second.hp <= 100000 - 4 * world.player.damage);
    }

    @Test
    public void homingMissileArrivesWithin16OrGivesUpAfter60Ticks() {
        Target target = new Target();
        target.x = 150;
        target.y = 100;
        HomingMissile missile = new HomingMissile();
        missile.launch(0, 10, 80, 2, target);
        int ticks = 0;
        while (!missile.done) {
            missile.update();
            ticks++;
        }
        assertTrue(ticks <= 60);
        // Arrival means within 16 pixels of the target's x and of its vertical middle, which is y
        // less half the height.
        assertTrue(Math.abs(target.x - missile.x) < 16 && Math.abs(target.y - target.height / 2 - missile.y) < 16);
        // A target at x 30000 is out of reach, so the missile stops on age alone, at 61.
        target.x = 30000;
        missile = new HomingMissile();
        missile.launch(0, 10, 80, 3, target);
        while (!missile.done) {
            missile.update();
        }
        assertEquals(61, missile.age);
        // With no target set, the next update ends the missile at once.
        missile.target = null;
        missile.done = false;
        missile.update();
        assertTrue(missile.done);
    }

    @Test
    public void missileThatTimesOutDealsNoDamage() {
        World world = GameMain.gameState;
        Target far = new Target();
        far.x = 30000;
        far.hp = 50;
        World.spawnProjectile(0, world.player, far, 10, 10, 20, null, 3);
        // Seventy world ticks outlast the missile's age limit, so the shot is dropped without ever
        // reaching the target's hp.
        for (int i = 0; i < 70; i++) {
            world.tick();
        }
        assertEquals(0, world.shots.size());
        assertEquals(50, far.hp);
    }

    @Test
    public void particleBurstsOfBothModesRunAndEnd() {
        for (int mode = 0; mode < 2; mode++) {
            ParticleEffect burst = new ParticleEffect(mode, 50, 50);
            burst.column = 7;
            int ticks = 0;
            while (!burst.finished && ticks < 100) {
                burst.update();
                // Each frame is drawn onto a fresh 100 by 100 image, so rendering runs for every
                // state the burst passes through.
                burst.render(Image.createImage(100, 100).getGraphics());
                ticks++;
            }
            assertTrue("mode " + mode, burst.finished);
            // Both modes must end within 19 frames. The cap of 100 frames only keeps a burst that
            // never ends from hanging the test.
            assertTrue(ticks <= 19);
        }
    }

    @Test
    public void animSpritePlaysItsFramesAndFiresItsTriggers() {
        AnimSprite anim = new AnimSprite(1, 40, 60, 1);
        // Sprite id 1 loads two frame groups, and the second has one overlay.
        assertEquals(2, anim.frames.size());
        assertEquals(1, ((FrameGroup) anim.frames.elementAt(1)).overlays.size());
        anim.setTrigger(1, 1, 3);
        // The trigger adds its effect on the third update, the flash timer reaches 20 after the
        // fifth, and the sixth update ends the animation.
        anim.update();
        anim.update();
        assertEquals(0, FxSpawner.effects.size());
        anim.update();
        assertEquals(1, FxSpawner.effects.size());
        anim.update();
        anim.update();
        assertEquals(20, GameMain.gameState.flashTimer);
        assertFalse(anim.finished);
        anim.update();
        assertTrue(anim.finished);
        Image image = Image.createImage(100, 100);
        // Both paint passes run on the finished sprite, to check that they draw without throwing.
        anim.paintBody(image.getGraphics());
        anim.paintOverlay(image.getGraphics());
        // An id with no data yields an empty frame list rather than an error.
        assertEquals(0, new AnimSprite(77, 0, 0, 0).frames.size());
    }

    @Test
    public void animSpriteShowsEveryEntryOfALongOrderIncludingTheLast() throws Exception {
        // A hand-built entry is put in the sprite cache under "90". The fixed head is followed by
        // 200 two-byte entries whose second byte is i + 1.
        byte[] head = {1, 0, 0, 16, 16, 0, 0, 1, 1, -1, -8, -1, -16, 0, 0, 0, (byte) 200};
        FrameCell entry = new FrameCell((short) 0, (short) 0, (byte) 0);
        entry.data = new byte[head.length + 200 * 2 + 4];
        System.arraycopy(head, 0, entry.data, 0, head.length);
        for (int i = 0; i < 200; i++) {
            entry.data[head.length + 2 * i + 1] = (byte) (i + 1);
        }
        AnimSprite.spriteCache.put("90", entry);
        AnimSprite anim = new AnimSprite(90, 0, 0, 0);
        // frameCursor is private. Reading it after each update checks that all 200 entries are
        // shown in order, the last one included, before the sprite finishes.
        java.lang.reflect.Field cursor = AnimSprite.class.getDeclaredField("frameCursor");
        cursor.setAccessible(true);
        for (int i = 0; i < 200; i++) {
            anim.update();
            assertEquals((byte) (i + 1), cursor.getByte(anim));
        }
        assertTrue(anim.finished);
        // The cache is static, so the entry is removed for the tests that follow.
        AnimSprite.spriteCache.remove("90");
    }
}
