/*
 * Drives the sprite game headlessly in the emulator. Each test starts the MIDlet, stops it and
 * resets GameCanvas's static state. It then advances the game one tick at a time, setting the
 * static keys array or pointer fields before each GameCanvas.tick. The tests cover the main menu,
 * the name dialog, world chat with key and touch scrolling, the item list and its delete requests,
 * and the battle's attacks, homing missiles, particle bursts and sprite animations. Requests are
 * read back through GameServer.last and GameServer.requests, so several tests compare request
 * counts before and after an action.
 */
package app.sprite;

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

public class SpriteTest {
    private MIDlet midlet;

    @Before
    public void start() throws Exception {
        midlet = Device.start(GameMidlet.class);
        // The loop thread is stopped so that the test drives the ticks itself.
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        // Sleeping first puts refresh after the stopped loop's last work. refresh must leave the
        // main screen and its menu active, as startsOnTheMainMenu checks.
        Thread.sleep(120);
        GameCanvas.refresh();
        // The effect list is static and survives between tests, so it is emptied for tests that
        // count effects.
        EffectUtil.effects.removeAllElements();
    }

    @After
    public void stop() {
        // Resetting after each test as well keeps a dialog, screen or pause left by one test from
        // reaching the next.
        GameCanvas.refresh();
    }

    /**
     * Holds the key and runs exactly one tick, so each call is one handled press. In these tests 8
     * moves a selection down, 2 moves it up and 5 is fire.
     */
    private static void press(int key) {
        GameCanvas.keys[key] = true;
        GameCanvas.tick();
    }

    private static MessageDialog openNameDialog() {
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
        // The dialog's view is the shared text field, so text set on GameCanvas.textField is what
        // OK submits.
        assertSame(dialog.view, GameCanvas.textField);
        GameCanvas.textField.input.setString("Kiet");
        // Index 4 and mode 3 are set beforehand so the test can see OK reset them to 1 and 0.
        GameCanvas.mainScreen.state.index = 4;
        GameCanvas.mainScreen.state.mode = 3;
        // SOFT_LEFT acts as OK: it sends "name " plus the text, stores the name and closes the
        // dialog.
        press(GameCanvas.SOFT_LEFT);
        assertEquals("name Kiet", GameServer.last());
        assertEquals("Kiet", GameCanvas.mainScreen.state.name);
        assertEquals(0, GameCanvas.mainScreen.state.mode);
        assertEquals(1, GameCanvas.mainScreen.state.index);
        assertNull(GameCanvas.dialog);
    }

    @Test
    public void emptyNameChangesNothing() {
        MessageDialog dialog = openNameDialog();
        int requests = GameServer.requests.size();
        GameCanvas.mainScreen.state.index = 4;
        // With the field empty, OK sends no request, keeps index 4 and leaves the same dialog
        // open.
        press(GameCanvas.SOFT_LEFT);
        assertEquals(requests, GameServer.requests.size());
        assertEquals(4, GameCanvas.mainScreen.state.index);
        assertSame(dialog, GameCanvas.dialog);
    }

    @Test
    public void closeButtonClosesTheDialogWithoutSubmitting() {
        openNameDialog();
        GameCanvas.textField.input.setString("Other");
        int requests = GameServer.requests.size();
        // SOFT_RIGHT closes the dialog and drops the typed text without a request.
        press(GameCanvas.SOFT_RIGHT);
        assertNull(GameCanvas.dialog);
        assertEquals(requests, GameServer.requests.size());
    }

    @Test
    public void fireKeyOnTheDialogIsTakenByTheTextField() {
        MessageDialog dialog = openNameDialog();
        GameCanvas.keys[5] = true;
        dialog.keyPressed(5);
        // The dialog passes key 5 to the text field, which clears the held flag.
        assertFalse(GameCanvas.keys[5]);
    }

    @Test
    public void promptWiderThanTheScreenIsCut() throws Exception {
        MessageDialog dialog = new MessageDialog();
        StringBuffer prompt = new StringBuffer();
        // The prompt grows in 9-character chunks until it is at least twice the screen width, so
        // it can never fit uncut.
        while (Fonts.font.stringWidth(prompt.toString()) < GameCanvas.screenWidth * 2) {
            prompt.append("abcdefgh ");
        }
        dialog.show(prompt.toString(), null, 0, 0, false);
        // message is private, so reflection reads the text as the dialog will draw it.
        java.lang.reflect.Field message = MessageDialog.class.getDeclaredField("message");
        message.setAccessible(true);
        String shown = (String) message.get(dialog);
        assertTrue(shown.endsWith("..."));
        // The box is 30 wider than the shown text. For example, a 200-pixel message gives a
        // 230-pixel box and a 190-pixel text field.
        assertTrue(Fonts.font.stringWidth(shown) < GameCanvas.screenWidth);
        // The text field is 40 narrower than the box and centred.
        assertEquals(Fonts.font.stringWidth(shown) + 30 - 40, dialog.view.width);
    }

    @Test
    public void worldChatListsWrappedLinesAndKeepsItsRangeOnReopen() {
        // Menu entry 0 opens the world chat and pauses the battle behind it.
        GameCanvas.mainScreen.open(0);
        ChannelScreen channels = ChannelScreen.instance;
        assertSame(channels, GameCanvas.screen);
        assertTrue(GameCanvas.gameState.paused);
        int rows = channels.lineCount;
        // Messages are wrapped into screen lines, so there are more rows than messages.
        assertTrue(rows > Battle.channels.size());
        press(8);
        press(8);
        assertEquals(2, channels.selectedIndex);
        press(2);
        assertEquals(1, channels.selectedIndex);
        // Key 1 is left held as the chat closes. Closing must clear it, return to the main screen
        // and unpause.
        GameCanvas.keys[1] = true;
        press(GameCanvas.SOFT_RIGHT);
        assertSame(GameCanvas.mainScreen, GameCanvas.screen);
        assertFalse(GameCanvas.keys[1]);
        assertFalse(GameCanvas.gameState.paused);
        GameCanvas.mainScreen.open(0);
        // Reopening must not wrap the messages a second time, so the row count stays as it was.
        assertEquals(rows, channels.lineCount);
    }

    @Test
    public void worldChatTapNearTheTopPicksTheRowUnderTheFinger() {
        GameCanvas.mainScreen.open(0);
        ChannelScreen channels = ChannelScreen.instance;
        channels.selectedIndex = 0;
        press(8);
        for (int i = 0; i < 20; i++) {
            GameCanvas.tick();
        }
        GameCanvas.pointerX = 50;
        // Rows are 15 high from y 47, as the drag test's formula also assumes. So y = 47 + 2 * 15
        // + 5 = 82 lands 5 pixels into screen row 2, and pressY equal to pointerY makes it a tap
        // with no drag.
        GameCanvas.pressY = 47 + 2 * 15 + 5;
        GameCanvas.pointerY = GameCanvas.pressY;
        GameCanvas.pointerReleased = true;
        GameCanvas.tick();
        // Row 2 is picked, so the single step down left the list unscrolled.
        assertEquals(2, channels.selectedIndex);
    }

    @Test
    public void worldChatDragScrollsAndTapSelectsTheRowUnderIt() {
        GameCanvas.mainScreen.open(0);
        ChannelScreen channels = ChannelScreen.instance;
        // Pressed at y 100, dragged up to 85.
        GameCanvas.pointerX = 50;
        GameCanvas.pointerY = 100;
        GameCanvas.pressY = 85;
        // The pointer is held for 20 ticks so the drag is applied before the release.
        GameCanvas.pointerDown = true;
        for (int i = 0; i < 20; i++) {
            GameCanvas.tick();
        }
        GameCanvas.pointerDown = false;
        GameCanvas.pointerReleased = true;
        // On release the last position becomes a tap. 85 - 47 = 38 is screen row 2, and the
        // one-row scroll adds 1: (15 + 38) / 15 = 3 in integer division.
        GameCanvas.tick();
        // Dragged up by 15 pixels, one row: the tap on screen row 2 picks row 3.
        assertEquals((15 + 85 - 47) / 15, channels.selectedIndex);
        for (int i = 0; i < 100; i++) {
            press(8);
        }
        // After 100 presses down, the selection must be on the last line, lineCount - 1.
        assertEquals(channels.lineCount - 1, channels.selectedIndex);
    }

    @Test
    public void removeTellsTheServerAndMovesTheSelection() {
        GameCanvas.mainScreen.open(1);
        ItemListScreen list = (ItemListScreen) GameCanvas.screen;
        int size = list.content.items.size();
        ListEntry second = (ListEntry) list.content.items.elementAt(1);
        // One step down selects the second entry, which SOFT_LEFT removes while sending "delete "
        // and its recordId.
        press(8);
        press(GameCanvas.SOFT_LEFT);
        assertEquals("delete " + second.recordId, GameServer.last());
        assertEquals(size - 1, list.content.items.size());
        assertFalse(list.content.items.contains(second));
        // With entry 1 gone, the selection moves back to 0.
        assertEquals(0, ListState.selected);
    }

    @Test
    public void removingTheFirstEntryLeavesNoSelection() {
        GameCanvas.mainScreen.open(1);
        ItemListScreen list = (ItemListScreen) GameCanvas.screen;
        int size = list.content.items.size();
        // Removing entry 0 leaves no selection (-1). The second SOFT_LEFT then removes nothing, so
        // the list ends one shorter, not two.
        press(GameCanvas.SOFT_LEFT);
        assertEquals(-1, ListState.selected);
        press(GameCanvas.SOFT_LEFT);
        assertEquals(size - 1, list.content.items.size());
    }

    @Test
    public void itemListShowsCopiesOfTheRecordsFoundByCode() {
        GameCanvas.mainScreen.open(1);
        ItemListScreen list = (ItemListScreen) GameCanvas.screen;
        ListEntry entry = (ListEntry) list.content.items.elementAt(0);
        // The entry holds a copy: findByCode and findById return the same stored record, which is
        // not the entry's item, though the counts match.
        ItemInfo record = ItemInfo.findByCode(entry.item.code);
        assertSame(record, ItemInfo.findById(entry.item.id));
        assertNotSame(record, entry.item);
        assertEquals(record.count, entry.item.count);
        record.used = true;
        // copyInto does not carry used across, so the copy of a used record comes out unused.
        assertFalse(ItemInfo.copyInto(record, new ItemInfo()).used);
        record.used = false;
        // Id 99 finds nothing, while id 200, which does not fit a signed byte, is found once added
        // to the repository.
        assertNull(ItemInfo.findById((short) 99));
        ItemInfo high = new ItemInfo(200);
        ItemRepository.items.addElement(high);
        assertSame(high, ItemInfo.findById((short) 200));
        // The extra record is taken out so later tests see the repository as it was.
        ItemRepository.items.removeElement(high);
    }

    @Test
    public void exitSendsModeTwoAndGoesBackToTheTopOfTheMenu() {
        press(8);
        press(8);
        press(8);
        // The menu wraps. Three steps down reach 3, and four steps up go 2, 1, 0 and then to 5,
        // the last of six entries.
        assertEquals(3, ListState.selected);
        press(2);
        press(2);
        press(2);
        press(2);
        assertEquals(5, ListState.selected);
        // Fire on entry 5 sends "mode 2" and makes the menu's list active again, with the
        // selection at the top.
        press(5);
        assertEquals("mode 2", GameServer.last());
        assertSame(GameCanvas.mainScreen.menu.list, ListState.active);
        assertEquals(0, ListState.selected);
    }

    /**
     * Opens the battle through menu entry 3 and starts the attack bound to the key. It then ticks
     * until no attack runs and no missiles remain, for at most 200 ticks.
     */
    private static void fight(int key) {
        GameCanvas.mainScreen.open(3);
        press(key);
        Battle battle = GameCanvas.gameState;
        for (int i = 0; i < 200 && (battle.player.attack != null || battle.missiles.size() > 0); i++) {
            GameCanvas.tick();
        }
    }

    @Test
    public void shotAttackSplitsItsDamageIntoHitCountShots() {
        Battle battle = GameCanvas.gameState;
        Target target = battle.player.target;
        int hp = target.hp;
        fight(1);
        // Three shots of 30.
        assertEquals(hp - battle.player.damage, target.hp);
        // A finished attack also clears the player's animation.
        assertNull(battle.player.anim);
    }

    @Test
    public void shotAttackInModeOneStrikesTheTargetOnceWithoutMissiles() {
        GameCanvas.mainScreen.open(3);
        Battle battle = GameCanvas.gameState;
        Target target = battle.player.target;
        int hp = target.hp;
        ShotAttack attack = new ShotAttack(1);
        attack.setIndex(2);
        attack.getDivisor();
        // The attack is built in mode 1 with index 2 and used directly rather than through a key.
        battle.use(attack, 0);
        for (int i = 0; i < 300 && battle.player.attack != null; i++) {
            GameCanvas.tick();
            // Every tick must leave the missile list empty. The loop stops when the attack clears,
            // or after 300 ticks.
            assertEquals(0, battle.missiles.size());
        }
        assertNull(battle.player.attack);
        // One strike deals a third of the damage: with 90, as in the shot test, the target loses
        // 30.
        assertEquals(hp - battle.player.damage / 3, target.hp);
    }

    @Test
    public void splashAttackHitsEveryTargetAndSplashes() {
        Battle battle = GameCanvas.gameState;
        Target first = (Target) battle.targets.elementAt(0);
        Target second = (Target) battle.targets.elementAt(1);
        first.hp = 100000;
        // High hp keeps both targets alive, so every hit can be counted.
        second.hp = 100000;
        fight(3);
        // One shot each at stage 10, then 1-3 splash shots each on stages 13, 14 and 15.
        int hits = (100000 - first.hp) / battle.player.damage;
        // One direct shot plus 1 to 3 splash shots on each of three stages gives between 1 + 3 = 4
        // and 1 + 9 = 10 hits.
        assertTrue(hits >= 4 && hits <= 10);
        // The second target also takes at least four hits, so the attack reaches it too.
        assertTrue(second.hp <= 100000 - 4 * battle.player.damage);
    }

    @Test
    public void homingMissileArrivesWithin16OrGivesUpAfter60Ticks() {
        Target target = new Target();
        target.place(150, 100);
        HomingMissile missile = new HomingMissile();
        missile.initMissile(0, 10, 80, 2, target);
        int ticks = 0;
        while (!missile.finished) {
            missile.update();
            ticks++;
        }
        // The missile must finish within 60 updates and end within 16 pixels of the target's
        // middle, half its height above its placed y.
        assertTrue(ticks <= 60);
        assertTrue(Math.abs(150 - missile.x) < 16 && Math.abs(100 - target.height / 2 - missile.y) < 16);
        target.place(30000, 100);
        missile = new HomingMissile();
        missile.initMissile(0, 10, 80, 3, target);
        while (!missile.finished) {
            missile.update();
        }
        // A target 30000 pixels away is out of reach, so the missile gives up with its counter at
        // 61.
        assertEquals(61, missile.ticks);
        missile.target = null;
        missile.finished = false;
        missile.update();
        // With no target, the next update finishes the missile at once.
        assertTrue(missile.finished);
    }

    @Test
    public void missedShotDealsNoDamage() {
        Battle battle = GameCanvas.gameState;
        Target far = new Target();
        far.place(30000, 0);
        far.hp = 50;
        Battle.spawnShot(0, battle.player, far, 10, 10, 20, 0, 3);
        for (int i = 0; i < 70; i++) {
            battle.tick();
        }
        assertEquals(0, battle.missiles.size());
        // After 70 battle ticks the shot must be gone from the missile list, and the target's 50
        // hp must be untouched.
        assertEquals(50, far.hp);
    }

    @Test
    public void particleBurstsOfBothModesFinish() {
        for (int mode = 0; mode < 2; mode++) {
            ParticleEffect burst = new ParticleEffect(mode, 50, 50);
            burst.column = 7;
            int ticks = 0;
            // The 100-tick cap only keeps a burst that never ends from looping forever. Each mode
            // must finish within 19 updates.
            while (!burst.done && ticks < 100) {
                burst.update();
                // Painting after every update makes a drawing failure at any step fail the test.
                burst.paint(Image.createImage(100, 100).getGraphics());
                ticks++;
            }
            assertTrue("mode " + mode, burst.done);
            assertTrue(ticks <= 19);
        }
    }

    @Test
    public void spriteAnimationPlaysItsFramesAndFiresItsTriggers() {
        SpriteAnimation anim = new SpriteAnimation(1, 40, 60, 1);
        assertEquals(2, anim.frames.size());
        anim.setTrigger(1, 0, 3);
        anim.update();
        anim.update();
        // No effect appears in the first two updates, and the third adds one.
        assertEquals(0, EffectUtil.effects.size());
        anim.update();
        assertEquals(1, EffectUtil.effects.size());
        anim.update();
        anim.update();
        assertEquals(20, GameCanvas.gameState.nextState);
        // After five updates the battle's nextState is 20 and the animation is still running; the
        // sixth update finishes it.
        assertFalse(anim.finished);
        anim.update();
        assertTrue(anim.finished);
        // gameState outlives the test, so nextState is put back to 0.
        GameCanvas.gameState.nextState = 0;
        // An id without frames, such as 77, still builds, with an empty frame list.
        assertEquals(0, new SpriteAnimation(77, 0, 0, 0).frames.size());
    }

    @Test
    public void spriteAnimationShowsEveryEntryOfALongSequenceIncludingTheLast() throws Exception {
        // A hand-made definition: this header, then 200 two-byte entries whose second bytes hold 1
        // to 200, then 4 more zero bytes.
        byte[] head = {1, 0, 0, 16, 16, 0, 0, 1, 1, -1, -8, -1, -16, 0, 0, 0, (byte) 200};
        SpriteFrame entry = new SpriteFrame((short) 0, (short) 0, (byte) 0);
        entry.data = new byte[head.length + 200 * 2 + 4];
        System.arraycopy(head, 0, entry.data, 0, head.length);
        for (int i = 0; i < 200; i++) {
            entry.data[head.length + 2 * i + 1] = (byte) (i + 1);
        }
        SpriteAnimation.definitions.put("90", entry);
        SpriteAnimation anim = new SpriteAnimation(90, 0, 0, 0);
        // currentFrame is private, so reflection reads which entry each update shows.
        java.lang.reflect.Field current = SpriteAnimation.class.getDeclaredField("currentFrame");
        current.setAccessible(true);
        for (int i = 0; i < 200; i++) {
            anim.update();
            // The expected value is cast as well, because as a byte the values 128 to 200 read
            // back negative; 200, for instance, becomes -56.
            assertEquals((byte) (i + 1), current.getByte(anim));
        }
        // The animation finishes only once the 200th entry has been shown.
        assertTrue(anim.finished);
        // The definition is removed from the shared map so later tests do not load it.
        SpriteAnimation.definitions.remove("90");
    }
}
