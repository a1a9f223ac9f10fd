/*
 * Starts the game in the emulator, stops its own loop, then steps it one tick at a time to check
 * menus, dialogs, list screens, combat skills, effects and the SMS path. Screens, dialog, keys and
 * world are static, so they are reset before and after every test. Input is simulated by setting
 * entries of Game.keys or the pointer fields and then calling Game.tick(), which handles them.
 * GameServer's requests list and last() let tests count requests or read the latest one.
 */
package autoclick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import org.microemu.cldc.sms.Connection;

import autoclick.game.SmsSender;
import server.GameServer;
import support.Device;

public class AutoclickTest {
    private MIDlet midlet;

    @Before
    public void start() throws Exception {
        midlet = Device.start(GameMidlet.class);
        // The loop thread is stopped so that the test drives the ticks itself.
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        // The pause gives the stopped loop thread time to exit, so no tick of its own runs while a
        // test works on the state.
        Thread.sleep(120);
        // Both resets run before every test because the static screens, dialog and world would
        // otherwise carry over from the previous test.
        Game.refresh();
        Game.gameState.reset();
    }

    @After
    public void stop() {
        // Resetting again afterwards keeps what this test left from reaching other test classes
        // that use the same static game.
        Game.refresh();
    }

    /**
     * Sets one key flag and runs a single tick, so each call is one key press handled by the
     * current screen or dialog. As the tests below show, 2 moves up, 8 moves down, 6 moves right
     * and 5 fires.
     */
    private static void press(int key) {
        Game.keys[key] = true;
        Game.tick();
    }

    /**
     * Menu entry 3 opens the name-entry dialog over the menu; the cast relies on that entry
     * producing a MessageDialog.
     */
    private static MessageDialog openNameDialog() {
        Game.menuScreen.open(3);
        return (MessageDialog) Game.dialog;
    }

    /**
     * getDeclaredField looks only at the object's own class, so the named field must be declared
     * there and not in a superclass.
     */
    private static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void startsOnTheMainMenuAndKeysPickEntries() {
        assertSame(Game.menuScreen, Game.screen);
        assertSame(Game.keys, Game.keyStates);
        // Key 2 on the first entry wraps to the last one, and key 8 from there wraps back to index
        // 0.
        press(2);
        assertEquals(Game.menuScreen.menu.panel.items.size() - 1, ListPanel.selectedIndex);
        press(8);
        assertEquals(0, ListPanel.selectedIndex);
        // Three more presses of 8 reach index 3, so the fire key opens entry 3.
        press(8);
        press(8);
        press(8);
        press(5);
        // Entry 3 is name entry: its dialog opens over the menu.
        assertSame(Game.menuScreen, Game.screen);
        assertTrue(Game.dialog instanceof MessageDialog);
    }

    @Test
    public void nameEntryOkSubmitsTheTypedName() {
        MessageDialog dialog = openNameDialog();
        assertSame(dialog.panel, Game.textField);
        // The name goes straight into the editor instead of through key input, so only the OK path
        // is tested.
        Game.textField.editor.setString("Kiet");
        Monster player = Game.gameState.state.player;
        // Tab 3 and mode 0 are set first, so the assertions can show that submitting switches them
        // to tab 0 and mode 1.
        player.tab = 3;
        player.mode = 0;
        // In this game the right soft key confirms the dialog and the left one closes it.
        press(Game.SOFT_RIGHT);
        assertEquals("name Kiet", GameServer.last());
        assertEquals("Kiet", player.name);
        assertEquals(0, player.tab);
        assertEquals(1, player.mode);
        assertNull(Game.dialog);
    }

    @Test
    public void emptyNameChangesNothing() {
        MessageDialog dialog = openNameDialog();
        // Counting requests before and after shows that an empty name sends nothing. The same
        // dialog also stays open, and tab 3 is left as it was.
        int requests = GameServer.requests.size();
        Game.gameState.state.player.tab = 3;
        press(Game.SOFT_RIGHT);
        assertEquals(requests, GameServer.requests.size());
        assertEquals(3, Game.gameState.state.player.tab);
        assertSame(dialog, Game.dialog);
    }

    @Test
    public void closeButtonClosesTheDialogWithoutSubmitting() {
        MessageDialog dialog = openNameDialog();
        Game.textField.editor.setString("Other");
        int requests = GameServer.requests.size();
        // Closing hides the text panel and drops the typed text without sending a request.
        press(Game.SOFT_LEFT);
        assertNull(Game.dialog);
        assertFalse(dialog.panel.visible);
        assertEquals(requests, GameServer.requests.size());
    }

    @Test
    public void fireKeyOnTheDialogIsTakenByTheTextField() {
        MessageDialog dialog = openNameDialog();
        // The flag is set by hand and onKey is called directly, with no tick, so any clearing of
        // the flag comes from the dialog passing the key to its text field.
        Game.keys[5] = true;
        dialog.onKey(5);
        assertFalse(Game.keys[5]);
    }

    @Test
    public void promptWiderThanTheScreenIsCut() throws Exception {
        MessageDialog dialog = new MessageDialog();
        StringBuffer prompt = new StringBuffer();
        // Nine-character chunks are added until the prompt measures at least twice the screen
        // width in the game font, so it cannot fit unshortened.
        while (GameFont.font.stringWidth(prompt.toString()) < Game.screenWidth * 2) {
            prompt.append("abcdefgh ");
        }
        dialog.show(prompt.toString(), null, 0, 0, false);
        String shown = (String) field(dialog, "message");
        assertTrue(shown.endsWith("..."));
        assertTrue(GameFont.font.stringWidth(shown) < Game.screenWidth);
        // For this short prompt, with the last argument true, the panel is 110 - 40 = 70 pixels
        // wide.
        dialog.show("Ok?", null, 0, 0, true);
        assertEquals(110 - 40, dialog.panel.width);
    }

    @Test
    public void worldChatListsWrappedLinesAndKeepsItsRangeOnReopen() {
        // Menu entry 0 opens the world chat, which pauses the game world while it is shown.
        Game.menuScreen.open(0);
        ChannelScreen channels = ChannelScreen.instance;
        assertSame(channels, Game.screen);
        assertTrue(Game.gameState.paused);
        // totalLines counts wrapped display lines, which is why it exceeds the number of chat
        // messages.
        int lines = channels.totalLines;
        assertTrue(lines > GameWorld.worldChat.size());
        press(8);
        press(8);
        assertEquals(2, channels.selectedIndex);
        press(2);
        assertEquals(1, channels.selectedIndex);
        // The right soft key leaves the chat, returns to the menu and unpauses the world.
        press(Game.SOFT_RIGHT);
        assertSame(Game.menuScreen, Game.screen);
        assertFalse(Game.gameState.paused);
        // Reopening must not add the messages' lines again, so the line count is unchanged.
        Game.menuScreen.open(0);
        assertEquals(lines, channels.totalLines);
        // A hundred presses of 8 are meant to run past the end, and the selection must end on the
        // last line, lines - 1.
        for (int i = 0; i < 100; i++) {
            press(8);
        }
        assertEquals(lines - 1, channels.selectedIndex);
    }

    @Test
    public void worldChatDragScrollsAndTapSelectsTheRowUnderIt() {
        Game.menuScreen.open(0);
        ChannelScreen channels = ChannelScreen.instance;
        // The pointer is pressed at y 100 and held at y 85, a 15-pixel drag upward, for 20 ticks.
        Game.pointerX = 50;
        Game.pressY = 100;
        Game.pointerY = 85;
        Game.pointerDragged = true;
        for (int i = 0; i < 20; i++) {
            Game.tick();
        }
        Game.pointerDragged = false;
        // The release counts as a tap at y 85. With the list scrolled by 15 pixels it selects (15
        // + 85 - 47) / 15 = 53 / 15 = 3.
        Game.pointerReleased = true;
        Game.tick();
        // Dragged up by 15 pixels, one row: the tap at row 2 on screen picks row 3.
        assertEquals((15 + 85 - 47) / 15, channels.selectedIndex);
    }

    @Test
    public void worldChatTapAfterKeysNearTheTopPicksTheRowUnderTheFinger() {
        Game.menuScreen.open(0);
        ChannelScreen channels = ChannelScreen.instance;
        // Pressing 2 until index 0 puts the list back at its top before the tap.
        do {
            press(2);
        } while (channels.selectedIndex > 0);
        for (int i = 0; i < 20; i++) {
            Game.tick();
        }
        // Nothing scrolled: row 3 is drawn from 47 + 2 + 45 down.
        Game.pointerX = 50;
        // y is 47 + 2 + 45 + 5 = 99, five pixels inside row 3, so an unscrolled list must map the
        // tap to index 3.
        Game.pointerY = 47 + 2 + 45 + 5;
        Game.pointerReleased = true;
        Game.tick();
        assertEquals(3, channels.selectedIndex);
    }

    @Test
    public void removeTellsTheServerAndMovesTheSelection() {
        Game.menuScreen.open(1);
        InventoryScreen list = (InventoryScreen) Game.screen;
        int size = list.inventory.items.size();
        ItemEntry second = (ItemEntry) list.inventory.items.elementAt(1);
        // One press of 8 selects the second entry, and the left soft key removes it and sends its
        // item id to the server.
        press(8);
        press(Game.SOFT_LEFT);
        assertEquals("delete " + second.itemId, GameServer.last());
        assertEquals(size - 1, list.inventory.items.size());
        assertFalse(list.inventory.items.contains(second));
        assertEquals(0, ListPanel.selectedIndex);
    }

    @Test
    public void removingTheFirstEntryLeavesNoSelection() {
        Game.menuScreen.open(1);
        InventoryScreen list = (InventoryScreen) Game.screen;
        int size = list.inventory.items.size();
        // Removing at index 0 leaves -1, no selection. Across both presses the list loses exactly
        // one entry.
        press(Game.SOFT_LEFT);
        assertEquals(-1, ListPanel.selectedIndex);
        press(Game.SOFT_LEFT);
        assertEquals(size - 1, list.inventory.items.size());
    }

    @Test
    public void itemListShowsCopiesOfTheRecordsFoundByCode() {
        Game.menuScreen.open(1);
        InventoryScreen list = (InventoryScreen) Game.screen;
        ItemEntry entry = (ItemEntry) list.inventory.items.elementAt(0);
        // Lookup by key and by id must give the same registry record. The entry holds a different
        // object with equal quantity, so the list shows copies.
        ItemTemplate record = ItemTemplate.findByKey(entry.template.key);
        assertSame(record, ItemTemplate.findById(entry.template.id));
        assertNotSame(record, entry.template);
        assertEquals(record.quantity, entry.template.quantity);
        // equipped is set on the shared record only to show that copyFrom leaves it false on the
        // copy, then it is cleared again.
        record.equipped = true;
        assertFalse(ItemTemplate.copyFrom(record, new ItemTemplate()).equipped);
        record.equipped = false;
        // Id 99 is absent. Id 200, above the 127 a signed byte can hold, is still found once
        // added, and it is removed again to leave the shared registry unchanged.
        assertNull(ItemTemplate.findById((short) 99));
        ItemTemplate high = new ItemTemplate(200);
        ItemRegistry.items.addElement(high);
        assertSame(high, ItemTemplate.findById((short) 200));
        ItemRegistry.items.removeElement(high);
    }

    @Test
    public void backSendsScreenTwoAndGoesToTheTopOfTheMenu() {
        // The selection starts at 3 so the test can show that entry 9 moves it back to the top.
        ListPanel.selectedIndex = 3;
        Game.menuScreen.open(9);
        assertEquals("screen 2", GameServer.last());
        assertSame(Game.menuScreen, Game.screen);
        assertEquals(0, ListPanel.selectedIndex);
    }

    /**
     * Opens menu entry 4, fires one skill key, then ticks until the hero has no skill running and
     * no bullets remain. The 200-tick cap ends the loop if a skill never finishes.
     */
    private static void fight(int key) {
        Game.menuScreen.open(4);
        press(key);
        GameWorld world = Game.gameState;
        for (int i = 0; i < 200 && (world.hero.skill != null || world.state.bullets.size() > 0); i++) {
            Game.tick();
        }
    }

    @Test
    public void projectileSkillSplitsItsDamageIntoHitCountShots() {
        GameWorld world = Game.gameState;
        Monster target = world.hero.target;
        int hp = target.hp;
        fight(1);
        // Key 1 casts a projectile skill whose damage is split over its shots, yet the total lost
        // must equal hero.damage.
        assertEquals(hp - world.hero.damage, target.hp);
        assertNull(world.hero.anim);
        // Each of the three hits left a spark; a spark ends after 9 ticks.
        assertEquals(3, world.state.effects.size());
        for (int i = 0; i < 9; i++) {
            world.tick();
        }
        assertEquals(0, world.state.effects.size());
    }

    @Test
    public void projectileSkillInModeOneStrikesAtOnceWithoutAShot() {
        Game.menuScreen.open(4);
        GameWorld world = Game.gameState;
        Monster target = world.hero.target;
        int hp = target.hp;
        // The skill is built and cast directly instead of by key. Its constructor argument 1 is
        // what the test name calls mode one.
        ProjectileSkill skill = new ProjectileSkill(1);
        skill.setIndex(2);
        skill.lookupValue();
        world.cast(skill, 0);
        // Ticks run until the hero's skill frame passes 10.
        while (world.hero.skillFrame <= 10) {
            Game.tick();
        }
        // Only one of the three shares lands: hp drops by damage / 3, and no bullet is created.
        assertEquals(hp - world.hero.damage / 3, target.hp);
        assertEquals(0, world.state.bullets.size());
    }

    @Test
    public void areaSkillHitsEveryTargetAndSplashes() {
        GameWorld world = Game.gameState;
        Monster first = (Monster) world.state.enemies.elementAt(0);
        Monster second = (Monster) world.state.enemies.elementAt(1);
        // Both targets get 100000 hp so neither dies before all the splash shots land.
        first.hp = 100000;
        second.hp = 100000;
        fight(3);
        // One shot each at frame 10, then 1-3 splash shots each on frames 13, 14 and 15.
        int hits = (100000 - first.hp) / world.hero.damage;
        // One shot at frame 10 plus one to three splash shots on each of three frames gives the
        // first target 1 + 3 = 4 up to 1 + 9 = 10 hits.
        assertTrue(hits >= 4 && hits <= 10);
        // Losing more than three hits' worth shows that the second target is struck as well.
        assertTrue(second.hp < 100000 - 3 * world.hero.damage);
    }

    @Test
    public void hitSparkShowsFiveFramesAndEndsAfterNineTicks() throws Exception {
        AnimatedEntity spark = new AnimatedEntity((short) 40, (short) 60);
        Image frame = Image.createImage(100, 100);
        // After update i the frame is i >> 1: 0 after the first, 1 after the second and third, up
        // to 4 after the eighth, five frames in all.
        for (int i = 1; i <= 8; i++) {
            spark.update();
            spark.paint(frame.getGraphics());
            assertEquals(i >> 1, ((Integer) field(spark, "frame")).intValue());
        }
        assertFalse(spark.removed);
        // The ninth update removes the spark and sets its frame back to 0.
        spark.update();
        assertTrue(spark.removed);
        assertEquals(0, ((Integer) field(spark, "frame")).intValue());
    }

    @Test
    public void hitLabelFloatsForTypesOneToFour() throws Exception {
        GameWorld world = Game.gameState;
        java.util.Vector texts = (java.util.Vector) field(world, "texts");
        // Type 0 adds no label, and type 2 adds one that 15 world ticks remove again.
        SkillInfo.drawLabel((byte) 0, 10, 10);
        assertEquals(0, texts.size());
        SkillInfo.drawLabel((byte) 2, 10, 10);
        assertEquals("CHI MANG", texts.lastElement());
        for (int i = 0; i < 15; i++) {
            world.tick();
        }
        assertEquals(0, texts.size());
    }

    @Test
    public void homingMissileArrivesWithin16OrGivesUpAfter60Ticks() {
        Monster target = new Monster();
        target.x = 150;
        target.y = 100;
        HomingMissile missile = new HomingMissile();
        missile.launch(0, 10, 80, 2, target);
        int ticks = 0;
        // Updates are counted until the missile is dead. Arrival must take at most 60 and end
        // within 16 pixels of the target's x and of its y minus half its height.
        while (!missile.dead) {
            missile.update();
            ticks++;
        }
        assertTrue(ticks <= 60);
        assertTrue(Math.abs(target.x - missile.x) < 16 && Math.abs(target.y - target.height / 2 - missile.y) < 16);
        // At x 30000 the target cannot be reached, so the missile stops by itself with its tick
        // counter at 61.
        target.x = 30000;
        missile = new HomingMissile();
        missile.launch(0, 10, 80, 3, target);
        while (!missile.dead) {
            missile.update();
        }
        assertEquals(61, missile.ticks);
    }

    @Test
    public void missedMissileDealsNoDamage() {
        GameWorld world = Game.gameState;
        Monster far = new Monster();
        far.x = 30000;
        far.hp = 50;
        // The target is 30000 pixels away. Seventy world ticks go past the 61-tick limit, so the
        // bullet is gone and hp stays 50.
        GameWorld.spawnProjectile(0, world.hero, far, 10, 10, 20, 0, 3);
        for (int i = 0; i < 70; i++) {
            world.tick();
        }
        assertEquals(0, world.state.bullets.size());
        assertEquals(50, far.hp);
    }

    @Test
    public void particleEffectsOfBothModesFinish() {
        // Each particle mode must finish within 19 updates. The 100-tick cap keeps a burst that
        // never finishes from hanging the test.
        for (int mode = 0; mode < 2; mode++) {
            ParticleEffect burst = new ParticleEffect(mode, 50, 50);
            burst.column = 7;
            int ticks = 0;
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
        assertEquals(2, anim.frames.size());
        // With these triggers an effect appears on the third update and pendingAction becomes 20
        // on the fifth. The sixth update finishes the animation.
        anim.setEventFrames(1, 1, 3);
        anim.update();
        anim.update();
        assertEquals(0, EffectManager.effects.size());
        anim.update();
        assertEquals(1, EffectManager.effects.size());
        anim.update();
        anim.update();
        assertEquals(20, Game.gameState.pendingAction);
        assertFalse(anim.finished);
        anim.update();
        assertTrue(anim.finished);
        // An unknown id such as 77 yields an empty frame list instead of failing.
        assertEquals(0, new SpriteAnimation(77, 0, 0, 0).frames.size());
    }

    @Test
    public void spriteAnimationShowsEveryStepOfALongSequenceIncludingTheLast() throws Exception {
        // One 16x16 part, one frame, then a sequence of 200 steps i % 100.
        byte[] head = {1, 0, 0, 0, 16, 16, 0, 1, 1, -1, -8, -1, -16, 0, 0, 0, (byte) 200};
        // After the head come two bytes per step for 200 steps, then 4 more. Only the second byte
        // of each pair is set, to i % 100.
        byte[] data = new byte[head.length + 400 + 4];
        System.arraycopy(head, 0, data, 0, head.length);
        for (int i = 0; i < 200; i++) {
            data[head.length + 2 * i + 1] = (byte) (i % 100);
        }
        FrameEntry entry = new FrameEntry((short) 0, (short) 0, (byte) 0);
        entry.data = data;
        // The registry key is the animation id as a string, so id 98 picks up this entry. It is
        // removed at the end to keep it from later tests.
        SpriteAnimation.registry.put("98", entry);
        SpriteAnimation anim = new SpriteAnimation(98, 0, 0, 0);
        for (int i = 0; i < 200; i++) {
            anim.update();
            assertEquals("step " + i, i % 100, ((Byte) field(anim, "currentFrame")).intValue());
        }
        assertTrue(anim.finished);
        SpriteAnimation.registry.remove("98");
    }

    @Test
    public void resetSendsTheStateLeavesTheMenuAndRestoresTheField() {
        // After a fight the target's hp is below 300. Entry 5 sends the state request, switches to
        // the game world and restores hp to 300.
        fight(1);
        Monster target = Game.gameState.hero.target;
        assertTrue(target.hp < 300);
        Game.setScreen(Game.menuScreen);
        Game.menuScreen.open(5);
        assertEquals("state 2", GameServer.last());
        assertSame(Game.gameState, Game.screen);
        assertEquals(300, target.hp);
    }

    @Test
    public void volumeDialogOkSendsTheValueAndCloses() {
        // Entry 6 opens the volume screen. Two presses of 6 and one of 4 change the value, and
        // fire opens a confirm dialog.
        Game.menuScreen.open(6);
        VolumeScreen screen = (VolumeScreen) Game.screen;
        press(6);
        press(6);
        press(4);
        press(5);
        assertNotNull(Game.dialog);
        // Confirming with the right soft key sends the chosen value and closes the dialog, while
        // the volume screen stays current.
        press(Game.SOFT_RIGHT);
        assertEquals("volume 60", GameServer.last());
        assertNull(Game.dialog);
        assertSame(screen, Game.screen);
    }

    @Test
    public void itemGridDrawsIconsHighlightsTheSelectedAndFillsTheList() {
        Game.menuScreen.open(2);
        Board board = (Board) Game.screen;
        int[] pixel = new int[1];
        // Item 6 of a 5-column grid sits in the cell at (18, 18).
        board.buffer.getRGB(pixel, 0, 1, 18 + 9, 18 + 9, 1, 1);
        // The pixel at the cell's middle, (27, 27), must differ from 0x202020, showing that
        // something was drawn there.
        assertTrue((pixel[0] & 0xFFFFFF) != 0x202020);
        // Right and then down move from index 0 to 0 + 1 + 5 = 6 in the 5-column grid, the seventh
        // item.
        press(6);
        press(8);
        Image frame = Image.createImage(Game.screenWidth, Game.screenHeight);
        // Painting once runs the drawing of the selected cell's highlight.
        board.paint(frame.getGraphics());
        // Fire fills the list view with a line for the selected item and scrolls the view to the
        // top.
        press(5);
        ItemTemplate seventh = (ItemTemplate) ItemRegistry.items.elementAt(6);
        assertEquals("#" + seventh.id + "  m\u00e3 " + seventh.key, Game.listView.items.elementAt(0));
        assertEquals(0, Game.listView.top);
    }

    @Test
    public void smsSendsTheTypedTextAndShowsTheResult() throws Exception {
        // The open-connection count is saved so the test can wait until the sender has closed its
        // connection again.
        int open = Connection.open;
        Game.menuScreen.open(8);
        Game.textField.editor.setString("nap 10");
        press(Game.SOFT_RIGHT);
        // The test polls up to 100 times, 20 ms apart, for the result dialog, since it does not
        // appear at once.
        for (int i = 0; i < 100 && Game.dialog == null; i++) {
            Thread.sleep(20);
        }
        assertEquals("nap 10", Connection.lastText);
        assertEquals("sms://5550100", Connection.lastAddress);
        assertEquals("\u0110\u00e3 g\u1eedi tin nh\u1eafn", field(Game.dialog, "message"));
        // It then waits up to a second for the connection count to return to its starting value.
        for (int i = 0; i < 50 && Connection.open != open; i++) {
            Thread.sleep(20);
        }
        assertEquals(open, Connection.open);
        press(Game.SOFT_RIGHT);
        assertNull(Game.dialog);
        final boolean[] failed = new boolean[1];
        // run() is called directly on this thread. An unknown scheme makes the send fail, which
        // must run the failure action.
        new SmsSender("nosuch://1", "x", null, new Action() {
            public void execute() {
                failed[0] = true;
            }
        }).run();
        assertTrue(failed[0]);
    }
}
