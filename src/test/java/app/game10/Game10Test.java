/*
 * Drives the game in an emulator with JUnit: setup starts GameMidlet, stops its loop thread,
 * closes any dialog and clears EffectList, and each test then sets key flags or pointer fields, or
 * calls methods directly, and runs GameMain.tick by hand. Tests cover the main menu and its list
 * stack, the name dialog and its soft keys, the world channel list, the item list, battle skills
 * and homing missiles, particle bursts and sprite animations with their frame data. Game state
 * sits in static fields, so it outlives each test instance, and setup and teardown reset parts of
 * it.
 */
package app.game10;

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

public class Game10Test {
    private MIDlet midlet;

    @Before
    public void start() throws Exception {
        midlet = Device.start(GameMidlet.class);
        // The loop thread is stopped so that the test drives the ticks itself.
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        Thread.sleep(120);
        // Closing any dialog and clearing effects keeps an earlier test's leftovers out, and the
        // animation test counts effects from zero.
        GameMain.closeDialog();
        EffectList.items.removeAllElements();
    }

    @After
    public void stop() {
        // Any dialog a test leaves open is closed, since GameMain.dialog is static.
        GameMain.closeDialog();
    }

    /**
     * Sets one key's flag and runs a single tick, so the game sees that key during that tick.
     */
    private static void press(int key) {
        GameMain.keyFlags[key] = true;
        GameMain.tick();
    }

    /**
     * Menu entry 2 opens the name dialog; the cast expects GameMain.dialog to hold a
     * MessageDialog.
     */
    private static MessageDialog openNameDialog() {
        GameMain.mainScreen.open(2);
        return (MessageDialog) GameMain.dialog;
    }

    @Test
    public void startsOnTheMainMenu() {
        // The menu's list stack is the active ListState, and keyPressed and keyFlags are one
        // array, so a flag set by a test is what the game reads.
        assertSame(GameMain.mainScreen, GameMain.screen);
        assertSame(GameMain.mainScreen.menu.stack, ListState.active);
        assertSame(GameMain.keyFlags, GameMain.keyPressed);
    }

    @Test
    public void nameEntryOkSubmitsTheTypedName() {
        MessageDialog dialog = openNameDialog();
        // The dialog's box is GameMain.textField itself, so text set on the field is what the
        // dialog reads.
        assertSame(dialog.box, GameMain.textField);
        GameMain.textField.input.setString("Kiet");
        // Page 4 and mode 3 let the test see SOFT_RIGHT, the confirm key here, reset them to 1 and
        // 0 after sending "name Kiet".
        GameMain.mainScreen.screen.page = 4;
        GameMain.mainScreen.screen.mode = 3;
        press(GameMain.SOFT_RIGHT);
        assertEquals("name Kiet", GameServer.last());
        assertEquals("Kiet", GameMain.mainScreen.screen.name);
        assertEquals(0, GameMain.mainScreen.screen.mode);
        assertEquals(1, GameMain.mainScreen.screen.page);
        assertNull(GameMain.dialog);
    }

    @Test
    public void emptyNameChangesNothing() {
        MessageDialog dialog = openNameDialog();
        // With nothing typed, confirming sends no request, keeps page 4 and an empty name, and
        // leaves the same dialog open.
        int requests = GameServer.requests.size();
        GameMain.mainScreen.screen.page = 4;
        press(GameMain.SOFT_RIGHT);
        assertEquals(requests, GameServer.requests.size());
        assertEquals(4, GameMain.mainScreen.screen.page);
        assertEquals("", GameMain.mainScreen.screen.name);
        assertSame(dialog, GameMain.dialog);
    }

    @Test
    public void closeButtonClosesTheDialogWithoutSubmitting() {
        openNameDialog();
        GameMain.textField.input.setString("Other");
        int requests = GameServer.requests.size();
        // In this dialog SOFT_LEFT closes without sending, even with text typed.
        press(GameMain.SOFT_LEFT);
        assertNull(GameMain.dialog);
        assertEquals(requests, GameServer.requests.size());
    }

    @Test
    public void fireKeyOnTheDialogIsTakenByTheTextField() {
        MessageDialog dialog = openNameDialog();
        // The fire flag is set and the dialog handles key 5 directly; the flag must come back
        // cleared, taken by the text field.
        GameMain.keyFlags[5] = true;
        dialog.handleKey(5);
        assertFalse(GameMain.keyFlags[5]);
    }

    @Test
    public void promptWiderThanTheScreenIsCut() throws Exception {
        MessageDialog dialog = new MessageDialog();
        StringBuffer prompt = new StringBuffer();
        // Repeating a nine-character chunk builds a prompt at least twice the screen width; show
        // must cut it below the screen width and end it with "...".
        while (Fonts.font.stringWidth(prompt.toString()) < GameMain.screenWidth * 2) {
            prompt.append("abcdefgh ");
        }
        dialog.show(prompt.toString(), null, 0, 0, false);
        java.lang.reflect.Field message = MessageDialog.class.getDeclaredField("message");
        message.setAccessible(true);
        String shown = (String) message.get(dialog);
        assertTrue(shown.endsWith("..."));
        assertTrue(Fonts.font.stringWidth(shown) < GameMain.screenWidth);
        assertEquals(GameMain.centerX - dialog.box.height / 2, dialog.box.x);
    }

    @Test
    public void worldChatListsWrappedLinesAndKeepsItsRangeOnReopen() {
        // Entry 0 opens the channel list and pauses the battle; long lines wrap, so there are more
        // rows than channels.
        GameMain.mainScreen.open(0);
        WorldChannelScreen channels = WorldChannelScreen.instance;
        assertSame(channels, GameMain.screen);
        assertTrue(GameMain.gameState.paused);
        int rows = channels.totalLines;
        assertTrue(rows > Battle.channels.size());
        // Key 8 moves down and key 2 up: 0, 1, 2, then back to 1.
        press(8);
        press(8);
        assertEquals(2, channels.selectedIndex);
        press(2);
        assertEquals(1, channels.selectedIndex);
        // Key 1 is set before leaving so the test can check that leaving clears it and unpauses
        // the battle.
        GameMain.keyFlags[1] = true;
        press(GameMain.SOFT_RIGHT);
        assertSame(GameMain.mainScreen, GameMain.screen);
        assertFalse(GameMain.keyFlags[1]);
        assertFalse(GameMain.gameState.paused);
        // Reopening must rebuild the same row count, and 100 downs stop at the last row, rows - 1.
        GameMain.mainScreen.open(0);
        assertEquals(rows, channels.totalLines);
        for (int i = 0; i < 100; i++) {
            press(8);
        }
        assertEquals(rows - 1, channels.selectedIndex);
    }

    @Test
    public void worldChatDragFollowsTheFingerAndTapSelectsTheRowUnderIt() {
        GameMain.mainScreen.open(0);
        WorldChannelScreen channels = WorldChannelScreen.instance;
        // Pressed at y 100, dragged up to 85.
        GameMain.pointerX = 50;
        GameMain.pointerStartY = 100;
        GameMain.pointerY = 85;
        GameMain.pointerDown = true;
        // The press is held for 20 ticks; the expected row assumes the list has scrolled the full
        // 15 pixels by the release.
        for (int i = 0; i < 20; i++) {
            GameMain.tick();
        }
        GameMain.pointerDown = false;
        // Worked: (15 + 85 - 47) / 15 = 53 / 15 = 3 by integer division.
        GameMain.pointerReleased = true;
        GameMain.tick();
        // Scrolled up by 15 pixels, one row: the tap on screen row 2 picks row 3.
        assertEquals((15 + 85 - 47) / 15, channels.selectedIndex);
    }

    @Test
    public void worldChatTapNearTheTopPicksTheRowUnderTheFinger() {
        GameMain.mainScreen.open(0);
        WorldChannelScreen channels = WorldChannelScreen.instance;
        // After one down press from 0 and 20 ticks, a tap must pick the row under the finger.
        channels.selectedIndex = 0;
        press(8);
        for (int i = 0; i < 20; i++) {
            GameMain.tick();
        }
        GameMain.pointerX = 50;
        // y 47 + 2 × 15 + 5 = 82 is five pixels into screen row 2, which is row 2 while the list
        // is unscrolled; start y equals y, so the release is a tap, not a drag.
        GameMain.pointerY = 47 + 2 * 15 + 5;
        GameMain.pointerStartY = GameMain.pointerY;
        GameMain.pointerReleased = true;
        GameMain.tick();
        assertEquals(2, channels.selectedIndex);
    }

    @Test
    public void removeTellsTheServerAndMovesTheSelection() {
        // Entry 1 opens the item list; one down press selects the second entry and SOFT_LEFT
        // removes it.
        GameMain.mainScreen.open(1);
        ItemListScreen list = (ItemListScreen) GameMain.screen;
        int size = list.list.items.size();
        ItemData second = (ItemData) list.list.items.elementAt(1);
        press(8);
        press(GameMain.SOFT_LEFT);
        // The server gets "remove" with its type id, the entry leaves the list and the static
        // selection moves to 0.
        assertEquals("remove " + second.typeId, GameServer.last());
        assertEquals(size - 1, list.list.items.size());
        assertFalse(list.list.items.contains(second));
        assertEquals(0, ListState.selected);
    }

    @Test
    public void removingTheFirstEntryLeavesNoSelection() {
        GameMain.mainScreen.open(1);
        ItemListScreen list = (ItemListScreen) GameMain.screen;
        int size = list.list.items.size();
        // Removing the first entry leaves selection -1, so the next SOFT_LEFT removes nothing and
        // the size stays size - 1.
        press(GameMain.SOFT_LEFT);
        assertEquals(-1, ListState.selected);
        press(GameMain.SOFT_LEFT);
        assertEquals(size - 1, list.list.items.size());
    }

    @Test
    public void itemListShowsCopiesOfTheRecordsFoundByCode() {
        GameMain.mainScreen.open(1);
        ItemListScreen list = (ItemListScreen) GameMain.screen;
        ItemData row = (ItemData) list.list.items.elementAt(0);
        // Lookup by code and by id return one shared record; the list row is a separate object
        // with the same count.
        ItemData record = ItemData.findByCode(row.code);
        assertSame(record, ItemData.findById(row.typeId));
        assertNotSame(record, row);
        assertEquals(record.count, row.count);
        // The owned flag must not be copied; the finally puts it back on the shared record even if
        // the check fails.
        record.owned = true;
        try {
            assertFalse(ItemData.copyInto(record, new ItemData()).owned);
        } finally {
            record.owned = false;
        }
        // An unknown id finds nothing; id 200 lies above the byte range and must still be found,
        // and the extra record is removed after.
        assertNull(ItemData.findById((short) 99));
        ItemData high = new ItemData(200);
        ItemRepository.items.addElement(high);
        assertSame(high, ItemData.findById((short) 200));
        ItemRepository.items.removeElement(high);
    }

    @Test
    public void backSendsModeTwoAndGoesBackToTheTopOfTheMenu() {
        // With row 3 selected, entry 4 sends "mode 2", makes the menu stack active again and
        // resets the selection to 0.
        ListState.selected = 3;
        GameMain.mainScreen.open(4);
        assertEquals("mode 2", GameServer.last());
        assertSame(GameMain.mainScreen.menu.stack, ListState.active);
        assertEquals(0, ListState.selected);
    }

    private static void fight(int key) {
        // Entry 3 must make the battle the current screen; ticks then run until the player has no
        // skill and no missile flies, capped at 200.
        GameMain.mainScreen.open(3);
        assertSame(GameMain.gameState, GameMain.screen);
        press(key);
        Battle battle = GameMain.gameState;
        for (int i = 0; i < 200 && (battle.player.skill != null || battle.missiles.size() > 0); i++) {
            GameMain.tick();
        }
    }

    @Test
    public void multiHitSkillSplitsItsDamageIntoHitCountShots() {
        Battle battle = GameMain.gameState;
        Actor target = battle.player.target;
        int hp = target.hp;
        // Worked: with damage 10 each hit is 10 / 3 = 3, so three hits take 9 and the remainder is
        // lost.
        fight(1);
        // Level 2 gives three hits of a third of the damage each.
        assertEquals(hp - battle.player.damage / 3 * 3, target.hp);
        assertNull(battle.player.anim);
        assertNull(battle.player.skill);
    }

    @Test
    public void multiHitSkillInModeOneStrikesTheTargetOnceWithoutMissiles() {
        GameMain.mainScreen.open(3);
        Battle battle = GameMain.gameState;
        Actor target = battle.player.target;
        int hp = target.hp;
        // Built by hand in mode 1 at level index 2 and cast at index 0; every tick checks that no
        // missile exists, and the target loses a third once.
        MultiHitSkill skill = new MultiHitSkill(1);
        skill.setIndex(2);
        skill.getLevelValue();
        battle.cast(skill, 0);
        for (int i = 0; i < 300 && battle.player.skill != null; i++) {
            GameMain.tick();
            assertEquals(0, battle.missiles.size());
        }
        assertNull(battle.player.skill);
        assertEquals(hp - battle.player.damage / 3, target.hp);
    }

    @Test
    public void groupAttackHitsEveryTargetAndSplashes() {
        Battle battle = GameMain.gameState;
        Actor first = (Actor) battle.targets.elementAt(0);
        Actor second = (Actor) battle.targets.elementAt(1);
        // Both targets get 100000 hp so they survive and the loss can be counted.
        first.hp = 100000;
        second.hp = 100000;
        fight(3);
        // One shot each at state 10, then 1-3 splash shots each on states 13, 14 and 15.
        int hits = (100000 - first.hp) / battle.player.damage;
        // Worked: at least 1 + 3 × 1 = 4 hits, at most 1 + 3 × 3 = 10; the second target must have
        // lost more than three hits' worth.
        assertTrue(hits >= 4 && hits <= 10);
        assertTrue(second.hp < 100000 - 3 * battle.player.damage);
    }

    @Test
    public void homingMissileArrivesWithin16OrGivesUpAfter60Ticks() {
        // The target stands at 150, 100; the missile must finish within 60 steering steps and end
        // within 16 pixels of the target's x and of its y minus half its height.
        Actor target = new Actor();
        target.x = 150;
        target.y = 100;
        HomingMissile missile = new HomingMissile();
        missile.start(0, 10, 80, 2, target);
        int ticks = 0;
        while (!missile.finished) {
            missile.steerToTarget();
            ticks++;
        }
        assertTrue(ticks <= 60);
        assertTrue(Math.abs(target.x - missile.x) < 16 && Math.abs(target.y - target.height / 2 - missile.y) < 16);
        // Out of reach at x 30000, the missile gives up with age 61; with no target, the next step
        // finishes it at once.
        target.x = 30000;
        missile = new HomingMissile();
        missile.start(0, 10, 80, 3, target);
        while (!missile.finished) {
            missile.steerToTarget();
        }
        assertEquals(61, missile.age);
        missile.target = null;
        missile.finished = false;
        missile.steerToTarget();
        assertTrue(missile.finished);
    }

    @Test
    public void missedMissileDealsNoDamage() {
        Battle battle = GameMain.gameState;
        // 70 battle ticks outlast the 61-step give-up, so the missile is gone and the far actor
        // keeps its 50 hp.
        Actor far = new Actor();
        far.x = 30000;
        far.hp = 50;
        Battle.spawnMissile(0, battle.player, far, 10, 10, 20, 0, 3);
        for (int i = 0; i < 70; i++) {
            battle.tick();
        }
        assertEquals(0, battle.missiles.size());
        assertEquals(50, far.hp);
    }

    @Test
    public void particleBurstsOfBothModesFinish() {
        for (int mode = 0; mode < 2; mode++) {
            // Each mode is updated and rendered onto a fresh image until finished, capped at 100
            // ticks, with column set to 7 first; the burst must end within 19 ticks.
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
    public void spriteAnimationPlaysItsFramesAndFiresItsTriggers() {
        // Sprite 1 has two frames; with triggers 1, 0, 3 the third advance adds one burst whose
        // column is 0 to 7, the fifth sets state 20 and the sixth ends the animation.
        SpriteAnimation anim = new SpriteAnimation(1, 40, 60, 1);
        assertEquals(2, anim.frames.size());
        anim.setTriggers(1, 0, 3);
        anim.advance();
        anim.advance();
        assertEquals(0, EffectList.items.size());
        anim.advance();
        assertEquals(1, EffectList.items.size());
        ParticleEffect burst = (ParticleEffect) EffectList.items.elementAt(0);
        assertTrue(burst.column >= 0 && burst.column < 8);
        anim.advance();
        anim.advance();
        assertEquals(20, GameMain.gameState.state);
        assertFalse(anim.finished);
        anim.advance();
        assertTrue(anim.finished);
        // state goes back to 0 for later tests; sprite 77 must give no frames.
        GameMain.gameState.state = 0;
        assertEquals(0, new SpriteAnimation(77, 0, 0, 0).frames.size());
    }

    @Test
    public void spriteAnimationShowsEveryEntryOfALongSequenceIncludingTheLast() throws Exception {
        byte[] head = {1, 0, 0, 16, 16, 0, 0, 1, 1, -1, -8, -1, -16, 0, 0, 0, (byte) 200};
        // A hand-built entry is registered under "90", its sequence bytes set to 1 through 200 by
        // the loop below.
        FrameElement entry = new FrameElement((short) 0, (short) 0, (byte) 0);
        entry.data = new byte[head.length + 200 * 2 + 4];
        System.arraycopy(head, 0, entry.data, 0, head.length);
        for (int i = 0; i < 200; i++) {
            entry.data[head.length + 2 * i + 1] = (byte) (i + 1);
        }
        SpriteAnimation.registry.put("90", entry);
        SpriteAnimation anim = new SpriteAnimation(90, 0, 0, 0);
        java.lang.reflect.Field frame = SpriteAnimation.class.getDeclaredField("frame");
        frame.setAccessible(true);
        // Each advance must show entry i + 1, compared as a byte since values of 128 and up wrap
        // negative, and the animation ends after the 200th.
        for (int i = 0; i < 200; i++) {
            anim.advance();
            assertEquals((byte) (i + 1), frame.getByte(anim));
        }
        assertTrue(anim.finished);
        // The entry is removed so later tests see the registry as before.
        SpriteAnimation.registry.remove("90");
    }
}
