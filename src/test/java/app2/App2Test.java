/*
 * JUnit tests that boot the game MIDlet on an emulated device, stop its loop thread, and then
 * drive the shared static game state one tick at a time through key flags, pointer fields and
 * direct calls. Each test reaches a screen through a numbered main menu entry, acts with press or
 * tick, and checks the requests recorded by the game server stub, the static screen and dialog
 * fields, and the combat texts queued for drawing. All of this state is static and outlives a
 * single test. For that reason setup clears effects, texts and camera shake, and teardown puts the
 * world's member list back to a snapshot taken on the first setup.
 */
package app2;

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

import app.game11.SmsSender;
import server.GameServer;
import support.Device;

public class App2Test {
    /**
     * Copy of GameWorld.members, taken once and kept for the whole run because it is static; tests
     * such as the removal ones shrink the live list, and stop refills it from here.
     */
    private static Vector members;

    @Before
    public void start() throws Exception {
        MIDlet midlet = Device.start(GameMidlet.class);
        // The loop thread is stopped so that the test drives the ticks itself.
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        // The short wait gives the stopped loop thread time to end its last tick, so it does not
        // race the ticks the test drives.
        Thread.sleep(120);
        GameCanvas.refreshScreen();
        // Effects, queued texts and camera shake left by an earlier test are cleared, so counts
        // such as texts(...) and shakeTimer start from nothing.
        EffectList.items.removeAllElements();
        GameCanvas.draw.flush();
        GameCanvas.camera.shakeTimer = 0;
        // Only the first setup fills the snapshot; later setups see the list already restored by
        // stop, so taking it again would give the same entries.
        if (members == null) {
            members = new Vector();
            for (int i = 0; i < GameWorld.members.size(); i++) {
                members.addElement(GameWorld.members.elementAt(i));
            }
        }
    }

    @After
    public void stop() {
        GameCanvas.refreshScreen();
        // The list is emptied and refilled in place rather than replaced, so any code holding the
        // GameWorld.members reference sees the restored entries.
        GameWorld.members.removeAllElements();
        for (int i = 0; i < members.size(); i++) {
            GameWorld.members.addElement(members.elementAt(i));
        }
    }

    /**
     * Sets the key's flag and runs one tick so the game handles it; press never clears the flag
     * itself.
     */
    private static void press(int key) {
        GameCanvas.keys[key] = true;
        GameCanvas.tick();
    }

    /**
     * Main menu entry 2 shows the name dialog, and the cast expects that dialog to be a
     * MessageDialog.
     */
    private static MessageDialog openNameDialog() {
        GameCanvas.mainMenu.open(2);
        return (MessageDialog) GameCanvas.dialog;
    }

    /**
     * Counts the queued texts that equal text exactly. For example, two "miss" entries and one
     * "CHI MANG" give texts("miss") == 2.
     */
    private static int texts(String text) {
        int n = 0;
        for (int i = 0; i < GameCanvas.draw.texts.size(); i++) {
            n += text.equals(GameCanvas.draw.texts.elementAt(i)) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void startsOnTheMainMenuWithTheScenePaused() {
        assertSame(GameCanvas.mainMenu, GameCanvas.screen);
        assertTrue(GameCanvas.scene.paused);
        assertEquals(GameCanvas.screenWidth, GameCanvas.width);
    }

    @Test
    public void nameEntryOkSavesTheTypedName() {
        MessageDialog dialog = openNameDialog();
        assertSame(dialog.box, GameCanvas.textField);
        GameCanvas.textField.editor.setString("Kiet");
        // Step is forced to 4 first, so the reset to 1 shows that the OK action ran.
        GameCanvas.mainMenu.profile.step = 4;
        press(GameCanvas.SOFT_RIGHT);
        assertEquals("name Kiet", GameServer.last());
        assertEquals("Kiet", GameCanvas.mainMenu.profile.name);
        assertEquals(0, GameCanvas.mainMenu.profile.slot);
        assertEquals(1, GameCanvas.mainMenu.profile.step);
        assertNull(GameCanvas.dialog);
    }

    @Test
    public void emptyNameChangesNothing() {
        MessageDialog dialog = openNameDialog();
        // With nothing typed, the right soft key must send no request, keep step 4 and leave the
        // same dialog open.
        int requests = GameServer.requests.size();
        GameCanvas.mainMenu.profile.step = 4;
        press(GameCanvas.SOFT_RIGHT);
        assertEquals(requests, GameServer.requests.size());
        assertEquals(4, GameCanvas.mainMenu.profile.step);
        assertSame(dialog, GameCanvas.dialog);
    }

    @Test
    public void closeKeyClosesTheDialogWithoutRunningItsAction() {
        openNameDialog();
        GameCanvas.textField.editor.setString("Other");
        int requests = GameServer.requests.size();
        // The left soft key closes the dialog even with text typed, and sends no request.
        press(GameCanvas.SOFT_LEFT);
        assertNull(GameCanvas.dialog);
        assertEquals(requests, GameServer.requests.size());
    }

    @Test
    public void fireKeyOnTheDialogIsTakenByTheTextField() {
        MessageDialog dialog = openNameDialog();
        // Key 5 is marked held before the dialog handles it; ending up cleared shows the text
        // field consumed the press.
        GameCanvas.keys[5] = true;
        dialog.keyPressed(5);
        assertFalse(GameCanvas.keys[5]);
    }

    @Test
    public void promptWiderThanTheScreenIsCut() throws Exception {
        GameCanvas.mainMenu.open(8);
        MessageDialog dialog = (MessageDialog) GameCanvas.dialog;
        // The shortened prompt is kept in a private field, so reflection reads it. It must end in
        // "...", measure narrower than the screen, and leave the box at least 70 wide.
        java.lang.reflect.Field message = MessageDialog.class.getDeclaredField("message");
        message.setAccessible(true);
        String shown = (String) message.get(dialog);
        assertTrue(shown.endsWith("..."));
        assertTrue(Fonts.font.measure(shown) < GameCanvas.screenWidth);
        assertTrue(dialog.box.width >= 70);
    }

    @Test
    public void worldChatListsWrappedLinesAndKeepsItsRangeOnReopen() {
        GameCanvas.mainMenu.open(0);
        ChannelListScreen channels = ChannelListScreen.instance;
        assertSame(channels, GameCanvas.screen);
        int rows = channels.lineCount;
        // More rows than chat messages means at least one message was wrapped onto several lines.
        assertTrue(rows > GameWorld.chatMessages.size());
        // Key 8 moves the selection down and key 2 moves it up, starting from row 0.
        press(8);
        press(8);
        assertEquals(2, channels.selected);
        press(2);
        assertEquals(1, channels.selected);
        // Key 1 is left held while leaving; it must be cleared on the way back to the main menu,
        // and the scene paused again.
        GameCanvas.keys[1] = true;
        press(GameCanvas.SOFT_RIGHT);
        assertSame(GameCanvas.mainMenu, GameCanvas.screen);
        assertFalse(GameCanvas.keys[1]);
        assertTrue(GameCanvas.scene.paused);
        GameCanvas.mainMenu.open(0);
        assertEquals(rows, channels.lineCount);
        // A hundred downward presses are more than the rows, so the selection must stop on the
        // last row, rows - 1.
        for (int i = 0; i < 100; i++) {
            press(8);
        }
        assertEquals(rows - 1, channels.selected);
    }

    @Test
    public void worldChatDragScrollsAndTapSelectsTheRowUnderIt() {
        GameCanvas.mainMenu.open(0);
        ChannelListScreen channels = ChannelListScreen.instance;
        // The press started at y 100 and the finger now rests at 85, a 15 pixel drag upward; 20
        // ticks let the scroll settle before release.
        GameCanvas.pointerX = 50;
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
        assertEquals((15 + 85 - 47) / 15, channels.selected);
    }

    @Test
    public void worldChatTapAfterKeysNearTheTopPicksTheRowUnderTheFinger() {
        GameCanvas.mainMenu.open(0);
        ChannelListScreen channels = ChannelListScreen.instance;
        // The do-while presses at least once, so the loop also ends when the selection already
        // starts at 0.
        do {
            press(2);
        } while (channels.selected > 0);
        for (int i = 0; i < 20; i++) {
            GameCanvas.tick();
        }
        // Nothing scrolled: row 3 is drawn from 47 + 2 + 45 down.
        GameCanvas.pointerX = 50;
        // 47 + 2 + 45 + 5 = 99, which is 5 pixels inside row 3, three rows of 15 below the list's
        // first row.
        GameCanvas.pointerY = 47 + 2 + 45 + 5;
        GameCanvas.pointerReleased = true;
        GameCanvas.tick();
        assertEquals(3, channels.selected);
    }

    @Test
    public void removeTellsTheServerAndMovesTheSelection() {
        GameCanvas.mainMenu.open(1);
        ListScreen list = (ListScreen) GameCanvas.screen;
        // Entry 1 opens a list screen; one press of key 8 selects index 1, and the left soft key
        // removes it.
        int size = list.menu.members.size();
        Combatant second = (Combatant) list.menu.members.elementAt(1);
        press(8);
        press(GameCanvas.SOFT_LEFT);
        assertEquals("remove " + second.id, GameServer.last());
        assertEquals(size - 1, list.menu.members.size());
        assertFalse(list.menu.members.contains(second));
        // Menu.selected is static and shared by all menus; after removal it moves back one, from 1
        // to 0.
        assertEquals(0, Menu.selected);
    }

    @Test
    public void removingTheFirstEntryLeavesNoSelectionAndNoRemoveKey() {
        GameCanvas.mainMenu.open(1);
        ListScreen list = (ListScreen) GameCanvas.screen;
        int size = list.menu.members.size();
        // With row 0 selected, removing it leaves no selection, -1. A second left soft key press
        // then finds no key, so the size and request count stay as they were.
        press(GameCanvas.SOFT_LEFT);
        assertEquals(-1, Menu.selected);
        int requests = GameServer.requests.size();
        press(GameCanvas.SOFT_LEFT);
        assertNull(list.leftSoftKey);
        assertEquals(size - 1, list.menu.members.size());
        assertEquals(requests, GameServer.requests.size());
    }

    @Test
    public void closeSendsStateTwoAndGoesBackToTheTopOfTheMenu() {
        // The selection is set to 3 first, so the reset to 0 shows that entry 9 went back to the
        // top after sending "state 2".
        Menu.selected = 3;
        GameCanvas.mainMenu.open(9);
        assertEquals("state 2", GameServer.last());
        assertSame(GameCanvas.mainMenu, GameCanvas.screen);
        assertEquals(0, Menu.selected);
    }

    private static Combatant player() {
        // The stage owner is taken as the player's combatant; enemies come from the stage's enemy
        // list.
        return (Combatant) GameCanvas.scene.stage.owner;
    }

    private static Combatant enemy(int i) {
        return (Combatant) GameCanvas.scene.stage.enemies.elementAt(i);
    }

    private static void fight(int key) {
        GameCanvas.mainMenu.open(3);
        press(key);
        // Ticks until the player has no action and no bullets remain, capped at 300 so a fight
        // that never ends cannot hang the test.
        for (int i = 0; i < 300 && (player().action != null || GameCanvas.scene.stage.bullets.size() > 0); i++) {
            GameCanvas.tick();
        }
    }

    @Test
    public void multiHitSplitsItsDamageIntoHitCountMissiles() {
        GameCanvas.mainMenu.open(3);
        press(1);
        int hp = enemy(0).hp;
        // Ticks only until the first hit lands, so the check sees one missile's share, damage / 3,
        // with a single critical text.
        while (enemy(0).hp == hp) {
            GameCanvas.tick();
        }
        assertEquals(hp - player().damage / 3, enemy(0).hp);
        assertEquals(1, texts("CHI MANG"));
        // fight(0) ticks on until every missile is done. By then the three shares add up to the
        // whole damage, the animation is gone and sparks remain.
        fight(0);
        assertEquals(hp - player().damage, enemy(0).hp);
        assertNull(player().animation);
        assertTrue(GameCanvas.scene.sparks.size() > 0);
    }

    @Test
    public void multiHitInModeOneStrikesAtOnceWithoutAMissile() {
        GameCanvas.mainMenu.open(3);
        MultiHitEffect skill = new MultiHitEffect(1);
        skill.setIndex(2);
        skill.getHitCount();
        // The skill is cast straight into the scene, and ticking until action frame 11 covers the
        // strike. The enemy loses one share with no bullet spawned.
        GameCanvas.scene.cast(skill, 0, 2);
        int hp = enemy(0).hp;
        while (player().actionFrame <= 10) {
            GameCanvas.tick();
        }
        assertEquals(hp - player().damage / 3, enemy(0).hp);
        assertEquals(0, GameCanvas.scene.stage.bullets.size());
        assertEquals(1, texts("CHI MANG"));
    }

    @Test
    public void areaSplashHitsEveryTargetThenSplashes() {
        // Large hp keeps both enemies standing, so the loss divided by damage counts every missile
        // that landed.
        enemy(0).hp = 100000;
        enemy(1).hp = 100000;
        fight(3);
        // One missile each at frame 10, then 1-3 splash missiles each on frames 13, 14 and 15.
        for (int i = 0; i < 2; i++) {
            // One direct hit plus 1 to 3 splash missiles on each of three frames gives at least 1
            // + 3 = 4 and at most 1 + 9 = 10 hits.
            int hits = (100000 - enemy(i).hp) / player().damage;
            assertTrue(hits >= 4 && hits <= 10);
        }
    }

    @Test
    public void homingMissileArrivesWithin16OrGivesUpAfter60Ticks() {
        Combatant target = new Combatant();
        target.posX = 150;
        target.posY = 100;
        HomingMissile missile = new HomingMissile();
        missile.launch(0, 10, 80, 2, target);
        while (!missile.finished) {
            missile.update();
        }
        assertTrue(missile.age <= 60);
        // Arrival is measured against the target's x and the middle of its height, posY - height /
        // 2.
        assertTrue(Math.abs(target.posX - missile.x) < 16 && Math.abs(target.posY - target.height / 2 - missile.y) < 16);
        // A target 30000 pixels away cannot be reached, so the missile stops at age 61, after 60
        // updates.
        target.posX = 30000;
        missile = new HomingMissile();
        missile.launch(0, 10, 80, 3, target);
        while (!missile.finished) {
            missile.update();
        }
        assertEquals(61, missile.age);
        // With the target cleared, a single update is enough to finish the missile.
        missile.target = null;
        missile.finished = false;
        missile.update();
        assertTrue(missile.finished);
    }

    @Test
    public void missileThatGivesUpDealsNoDamageAndShowsMiss() {
        Combatant far = new Combatant();
        far.posX = 30000;
        far.hp = 50;
        GameWorld.spawnProjectile(0, player(), far, 10, 10, 20, 2, 3);
        // Seventy scene ticks go past the 60 tick limit, so the projectile has given up. It must
        // leave the target's 50 hp untouched and show one "miss" and no critical text.
        for (int i = 0; i < 70; i++) {
            GameCanvas.scene.tick();
        }
        assertEquals(0, GameCanvas.scene.stage.bullets.size());
        assertEquals(50, far.hp);
        assertEquals(0, texts("CHI MANG"));
        assertEquals(1, texts("miss"));
    }

    @Test
    public void onceEveryTargetHasFallenTheSkillMisses() {
        // At 90 hp both enemies fall to skill 3, and the player is left with no target.
        enemy(0).hp = 90;
        enemy(1).hp = 90;
        fight(3);
        assertEquals(0, enemy(0).hp + enemy(1).hp);
        assertNull(player().target);
        // Texts are flushed so that only the misses from the next cast are counted: three, one for
        // each share of the multi-hit.
        GameCanvas.draw.flush();
        fight(1);
        assertEquals(3, texts("miss"));
    }

    @Test
    public void combatTextsNameEachKindFadeAndFlush() {
        // Five ids are drawn but only four texts appear, one label each; 15 updates of the draw
        // queue then fade all of them out.
        for (byte id = 0; id < 5; id++) {
            Names.drawName(id, 50, 50);
        }
        assertEquals(4, GameCanvas.draw.texts.size());
        String[] shown = {"miss", "CHI MANG", "XUYEN GIAP", "BAOKICH"};
        for (int i = 0; i < shown.length; i++) {
            assertEquals(1, texts(shown[i]));
        }
        for (int i = 0; i < 15; i++) {
            GameCanvas.draw.update();
        }
        assertEquals(0, GameCanvas.draw.texts.size());
    }

    @Test
    public void hitSparkShowsFiveFramesAndEndsAfterNineTicks() {
        HitSpark spark = new HitSpark((short) 40, (short) 60);
        Image frame = Image.createImage(100, 100);
        int ticks = 0;
        // Each tick paints the spark and then advances it; it must finish after exactly 9 ticks.
        while (!spark.finished) {
            spark.paint(frame.getGraphics());
            spark.advanceFrame();
            ticks++;
        }
        assertEquals(9, ticks);
    }

    @Test
    public void particleBurstsOfBothModesFinish() {
        for (int mode = 0; mode < 2; mode++) {
            FloatingEffect burst = new FloatingEffect(mode, 50, 50);
            burst.column = 7;
            int ticks = 0;
            // The 100 tick cap turns a burst that never finishes into a failure instead of a hang;
            // each mode must finish within 19 ticks.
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
    public void animationPlaysItsFramesAndFiresItsTriggers() {
        Animation anim = new Animation(1, 40, 60, 1);
        // Animation 1 has two frames. The trigger set here adds an effect on the third advance and
        // shakes the camera by the fifth, and the sixth advance finishes the animation.
        assertEquals(2, anim.frames.size());
        anim.setTrigger(1, 0, 3);
        anim.advance();
        anim.advance();
        assertEquals(0, EffectList.items.size());
        anim.advance();
        assertEquals(1, EffectList.items.size());
        anim.advance();
        anim.advance();
        assertEquals(20, GameCanvas.camera.shakeTimer);
        assertFalse(anim.finished);
        anim.advance();
        assertTrue(anim.finished);
        // Drawing a finished animation must not throw, and an unknown id yields no frames.
        anim.drawBodyLayer(Image.createImage(100, 100).getGraphics());
        assertEquals(0, new Animation(77, 0, 0, 0).frames.size());
    }

    @Test
    public void animationShowsEveryStepOfALongSequenceIncludingTheLast() throws Exception {
        // One 16x16 part, one frame, then a sequence of 200 steps i % 100.
        byte[] head = {1, 0, 0, 0, 16, 16, 0, 1, 1, -1, -8, -1, -16, 0, 0, 0, (byte) 200};
        // The data is 400 bytes for 200 two-byte steps plus 4 trailing bytes; the loop puts i %
        // 100 in the second byte of each step.
        byte[] data = new byte[head.length + 400 + 4];
        System.arraycopy(head, 0, data, 0, head.length);
        for (int i = 0; i < 200; i++) {
            data[head.length + 2 * i + 1] = (byte) (i % 100);
        }
        FrameEntry entry = new FrameEntry((short) 0, (short) 0, (byte) 0);
        entry.data = data;
        // Registered under "98" so that new Animation(98, ...) loads these bytes; it is removed at
        // the end to leave the static table as before.
        Animation.dataTable.put("98", entry);
        Animation anim = new Animation(98, 0, 0, 0);
        // currentFrame is private, so reflection reads it. Each advance must show step i % 100,
        // including the last, 199 giving 99, and then the animation is finished.
        java.lang.reflect.Field current = Animation.class.getDeclaredField("currentFrame");
        current.setAccessible(true);
        for (int i = 0; i < 200; i++) {
            anim.advance();
            assertEquals("step " + i, i % 100, current.getByte(anim));
        }
        assertTrue(anim.finished);
        Animation.dataTable.remove("98");
    }

    @Test
    public void itemRecordsAreFoundByIdAndCodeAndCopied() {
        // The record found by type id 103 must be the same object found by its item id. Id 99
        // finds nothing.
        ItemStat byCode = ItemStat.findByTypeId((short) 103);
        assertSame(byCode, ItemStat.findByItemId(byCode.itemId));
        assertNull(ItemStat.findByItemId((short) 99));
        // The source is equipped when copied, yet the copy must come out unequipped while the
        // count is carried over.
        byCode.equipped = true;
        ItemStat copy = ItemStat.copyInto(byCode, new ItemStat());
        byCode.equipped = false;
        assertFalse(copy.equipped);
        assertEquals(byCode.count, copy.count);
        // A record with type id 200 is added for the lookup and removed afterwards, so the
        // repository holds what it held before.
        ItemStat high = new ItemStat(200);
        ItemRepository.items.addElement(high);
        assertSame(high, ItemStat.findByTypeId((short) 200));
        ItemRepository.items.removeElement(high);
    }

    @Test
    public void resetStartsTheBattleOverAndFlushesTheTexts() {
        // Enemy hp is set to 1 and a text is queued, so the reset can be seen to restore 300 hp
        // and flush the texts.
        enemy(0).hp = 1;
        GameWorld old = GameCanvas.scene;
        Names.drawName((byte) 2, 10, 10);
        GameCanvas.mainMenu.open(6);
        press(GameCanvas.SOFT_RIGHT);
        assertEquals("slot 2", GameServer.last());
        assertNotSame(old, GameCanvas.scene);
        assertEquals(300, enemy(0).hp);
        assertEquals(0, GameCanvas.draw.texts.size());
        assertNull(GameCanvas.dialog);
    }

    @Test
    public void itemGridFillsTheItemListDrawsSlotsAndMarksTheSelectedOne() {
        GameCanvas.mainMenu.open(4);
        Board board = (Board) GameCanvas.screen;
        Vector models = GameCanvas.itemList.members;
        // Entry 4 fills the item list with one model per owned item. The sixth model holds a
        // record with the same id but a separate object from the repository's.
        assertEquals(ItemRepository.owned.size(), models.size());
        Model sixth = (Model) models.elementAt(5);
        assertEquals(sixth.itemId, sixth.item.itemId);
        assertNotSame(ItemStat.findByItemId(sixth.itemId), sixth.item);
        // Slot 5 of a 5-column grid is drawn at (0, 18): its frame, then the item inside.
        int[] pixel = new int[1];
        // 0xC0A060 is the slot frame's colour, read from the board's own image.
        board.image.getRGB(pixel, 0, 1, 0, 18, 1, 1);
        assertEquals(0xC0A060, pixel[0] & 0xFFFFFF);
        assertTrue(((Model) models.elementAt(0)).selected);
        // Key 6 moves the selection mark from the first model to the second.
        press(6);
        assertFalse(((Model) models.elementAt(0)).selected);
        assertTrue(((Model) models.elementAt(1)).selected);
        Image frame = Image.createImage(GameCanvas.screenWidth, GameCanvas.screenHeight);
        board.render(frame.getGraphics());
        // The board is centred across the screen and drawn from y 34, so slot 1 lies 18 pixels
        // right of slot 0. Only the selected slot shows the value 7706352.
        int left = (GameCanvas.screenWidth - board.image.getWidth()) / 2;
        frame.getRGB(pixel, 0, 1, left + 18 + 2, 34 + 2, 1, 1);
        assertEquals(7706352, pixel[0] & 0xFFFFFF);
        frame.getRGB(pixel, 0, 1, left + 2, 34 + 2, 1, 1);
        assertFalse(pixel[0] == 7706352);
    }

    @Test
    public void targetApplierSendsTheTargetIdAsLevel() {
        GameCanvas.mainMenu.open(5);
        // Key 8 moves to the second level and key 5 applies it, sending that level's id.
        press(8);
        press(5);
        long id = ((Level) GameWorld.levels.elementAt(1)).id;
        assertEquals("level " + id, GameServer.last());
        assertEquals(id, PlatformService.getInstance().level);
    }

    @Test
    public void smsFromTheMenuSendsTheTypedTextAndShowsTheSuccessDialog() throws Exception {
        // The count of open connections is recorded before sending, so the test can wait for it to
        // come back.
        int open = org.microemu.cldc.sms.Connection.open;
        GameCanvas.mainMenu.open(8);
        GameCanvas.textField.editor.setString("nap 50");
        press(GameCanvas.SOFT_RIGHT);
        // Sending runs off the test thread, so the test polls up to 50 × 20 ms for the dialog to
        // appear.
        for (int i = 0; i < 50 && GameCanvas.dialog == null; i++) {
            Thread.sleep(20);
        }
        assertEquals("nap 50", org.microemu.cldc.sms.Connection.lastText);
        assertEquals(MainMenu.SMS_ADDRESS, org.microemu.cldc.sms.Connection.lastAddress);
        assertFalse(((MessageDialog) GameCanvas.dialog).box.visible);
        // The same polling then waits for the open count to return to its starting value.
        for (int i = 0; i < 50 && org.microemu.cldc.sms.Connection.open != open; i++) {
            Thread.sleep(20);
        }
        assertEquals(open, org.microemu.cldc.sms.Connection.open);
    }

    @Test
    public void smsThatCannotBeSentRunsTheFailureAction() {
        // An array lets the anonymous callbacks count their runs, since they may only capture
        // final locals.
        final int[] runs = new int[2];
        new SmsSender("nosuch://x", "t", new Callback() {
            public void execute() {
                runs[0]++;
            }
        }, new Callback() {
            public void execute() {
                runs[1]++;
            }
        }).run();
        assertEquals(0, runs[0]);
        assertEquals(1, runs[1]);
    }
}
