/*
 * Drives the second game core inside the emulator one tick at a time. Setup starts the MIDlet,
 * stops its loop, hides any dialog, empties the effect list and drops the saved channel screen.
 * Tests then set key flags or pointer fields on GameMain and call tick themselves. They check the
 * main menu panel and its name dialog, scrolling in the world-chat list, removal and record
 * lookups in the item list, and the battle in GameWorld: damage effects split into shots, the cast
 * animation and its effects, homing projectiles, and sprite animations with their triggers. State
 * sits in shared static fields, and tests put back what they change, such as the player's damage
 * and the template under "90".
 */
package game.core2;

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

public class GameCore2Test {
    private MIDlet midlet;

    @Before
    public void start() throws Exception {
        midlet = Device.start(GameMidlet.class);
        // The loop thread is stopped so that the test drives the ticks itself.
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        // Gives the stopped loop thread time to end, so it cannot run ticks alongside the ones the
        // test makes.
        Thread.sleep(120);
        GameMain.hideDialog();
        EffectList.effects.removeAllElements();
        // Drops the channel screen kept in this static field by an earlier test, so the world-chat
        // tests do not start from that instance's state.
        ChannelListScreen.instance = null;
    }

    @After
    public void stop() {
        GameMain.hideDialog();
    }

    /**
     * Raises the flag in the shared key array and then runs exactly one tick so the current screen
     * can act on it.
     */
    private static void press(int key) {
        GameMain.keys[key] = true;
        GameMain.tick();
    }

    private static MessageDialog openNameDialog() {
        GameMain.mainScreen.open(2);
        return (MessageDialog) GameMain.dialog;
    }

    @Test
    public void startsOnTheMainMenuAndOpensAnEntryWithFire() {
        assertSame(GameMain.mainScreen, GameMain.screen);
        // Three down presses reach entry 3, and key 5 opens it. That entry is the battle, so the
        // game state becomes both the screen and the menu's submenu.
        press(8);
        press(8);
        press(8);
        press(5);
        assertSame(GameMain.gameState, GameMain.screen);
        assertSame(GameMain.gameState, GameMain.mainScreen.menu.submenu);
    }

    @Test
    public void nameEntryOkSendsTheNameAndRestartsTheMenu() {
        MessageDialog dialog = openNameDialog();
        assertSame(dialog.panel, GameMain.textField);
        GameMain.textField.input.setString("Kiet");
        Panel menu = GameMain.mainScreen.menu;
        // Selection 2 is set so the test can see OK reset it to 0. OK then sends "name" with the
        // text and moves the menu to stage 1 with the name as title.
        menu.selection = 2;
        press(GameMain.SOFT_RIGHT);
        assertEquals("name Kiet", GameServer.last());
        assertEquals("Kiet", menu.title);
        assertEquals(0, menu.selection);
        assertEquals(1, menu.stage);
        assertNull(GameMain.dialog);
    }

    @Test
    public void emptyNameChangesNothing() {
        MessageDialog dialog = openNameDialog();
        int requests = GameServer.requests.size();
        Panel menu = GameMain.mainScreen.menu;
        menu.selection = 2;
        // The stage is set to 0 explicitly, so the assertion shows that an empty name leaves both
        // fields and the dialog as they were.
        menu.stage = 0;
        press(GameMain.SOFT_RIGHT);
        assertEquals(requests, GameServer.requests.size());
        assertEquals(2, menu.selection);
        assertEquals(0, menu.stage);
        assertSame(dialog, GameMain.dialog);
    }

    @Test
    public void closeButtonClosesTheDialogWithoutRunningItsAction() {
        // The key 1 flag is raised before the dialog opens, and opening it must clear the flag.
        GameMain.keys[1] = true;
        openNameDialog();
        assertFalse(GameMain.keys[1]);
        GameMain.textField.input.setString("Other");
        int requests = GameServer.requests.size();
        // Soft-left closes the dialog and drops "Other" without sending a request.
        press(GameMain.SOFT_LEFT);
        assertNull(GameMain.dialog);
        assertEquals(requests, GameServer.requests.size());
    }

    @Test
    public void fireKeyOnTheDialogIsTakenByTheTextField() {
        MessageDialog dialog = openNameDialog();
        GameMain.keys[5] = true;
        dialog.handleKey(5);
        assertFalse(GameMain.keyStates[5]);
    }

    @Test
    public void promptWiderThanTheScreenIsCut() throws Exception {
        MessageDialog dialog = new MessageDialog();
        StringBuffer prompt = new StringBuffer();
        // Appends a 9-character chunk until the prompt is at least twice the screen width, so the
        // dialog has to cut it.
        while (Assets.font.stringWidth(prompt.toString()) < GameMain.screenWidth * 2) {
            prompt.append("abcdefgh ");
        }
        dialog.open(prompt.toString(), null, 0, 0, false);
        java.lang.reflect.Field message = MessageDialog.class.getDeclaredField("message");
        message.setAccessible(true);
        String shown = (String) message.get(dialog);
        assertTrue(shown.endsWith("..."));
        assertTrue(Assets.font.stringWidth(shown) < GameMain.screenWidth);
        // A short prompt must be stored unchanged, which also shows that the earlier cut text is
        // not carried over.
        dialog.open("Ok?", null, 0, 0, false);
        assertEquals("Ok?", message.get(dialog));
    }

    @Test
    public void worldChatListsWrappedLinesAndKeepsItsRangeOnReopen() {
        GameMain.mainScreen.open(0);
        ChannelListScreen channels = ChannelListScreen.instance;
        assertSame(channels, GameMain.screen);
        assertTrue(GameMain.gameState.paused);
        // The list counts wrapped lines, so with a long message it holds more lines than
        // GameWorld.worldMessages has entries.
        int lines = channels.lineCount;
        assertTrue(lines > GameWorld.worldMessages.size());
        press(8);
        press(8);
        assertEquals(2, channels.selectedIndex);
        press(2);
        assertEquals(1, channels.selectedIndex);
        // Soft-right leaves the list for the main menu and unpauses the game. Reopening must not
        // wrap the messages again, so lineCount stays the same.
        press(GameMain.SOFT_RIGHT);
        assertSame(GameMain.mainScreen, GameMain.screen);
        assertFalse(GameMain.gameState.paused);
        GameMain.mainScreen.open(0);
        assertEquals(lines, channels.lineCount);
    }

    @Test
    public void worldChatDragScrollsAndTapSelectsTheLineUnderIt() {
        GameMain.mainScreen.open(0);
        ChannelListScreen channels = ChannelListScreen.instance;
        GameMain.pointerX = 50;
        // The press starts at y 100 and the pointer sits at 85, a 15-pixel drag upward held for 20
        // ticks. Releasing it afterwards is then handled as a tap at y 85.
        GameMain.pressY = 100;
        GameMain.pointerY = 85;
        GameMain.pointerDown = true;
        for (int i = 0; i < 20; i++) {
            GameMain.tick();
        }
        GameMain.pointerDown = false;
        GameMain.pointerReleased = true;
        GameMain.tick();
        // Dragged up by 15 pixels, one line: the tap at line 2 on screen picks line 3.
        assertEquals((15 + 85 - 47) / 15, channels.selectedIndex);
        // One hundred down presses clamp the selection at the last line, lineCount - 1.
        for (int i = 0; i < 100; i++) {
            press(8);
        }
        assertEquals(channels.lineCount - 1, channels.selectedIndex);
    }

    @Test
    public void removeTellsTheServerAndMovesTheSelection() {
        GameMain.mainScreen.open(1);
        ItemListScreen items = (ItemListScreen) GameMain.screen;
        int size = items.list.entries.size();
        ListEntry second = (ListEntry) items.list.entries.elementAt(1);
        // The down press selects the second entry. Soft-left sends "delete" with its key, removes
        // it and moves the selection to 0.
        press(8);
        press(GameMain.SOFT_LEFT);
        assertEquals("delete " + second.key, GameServer.last());
        assertEquals(size - 1, items.list.entries.size());
        assertFalse(items.list.entries.contains(second));
        assertEquals(0, ListState.selected);
        // The entry that moves up into index 1 must still carry its record.
        assertTrue(((ListEntry) items.list.entries.elementAt(1)).record != null);
    }

    @Test
    public void removingTheFirstEntryLeavesNoSelection() {
        GameMain.mainScreen.open(1);
        ItemListScreen items = (ItemListScreen) GameMain.screen;
        int size = items.list.entries.size();
        // With the first entry selected, the first soft-left only clears the selection to -1, and
        // the second one removes an entry.
        press(GameMain.SOFT_LEFT);
        assertEquals(-1, ListState.selected);
        press(GameMain.SOFT_LEFT);
        assertEquals(size - 1, items.list.entries.size());
    }

    @Test
    public void itemListShowsCopiesOfTheRecordsFoundByCode() {
        GameMain.mainScreen.open(1);
        ItemListScreen items = (ItemListScreen) GameMain.screen;
        ItemRecord shown = ((ListEntry) items.list.entries.elementAt(0)).record;
        // The category lookup and the item-id lookup must return the same stored record. The list
        // shows a copy of it with an equal count.
        ItemRecord record = ItemRecord.findByCategoryId(shown.categoryId);
        assertSame(record, ItemRecord.findByItemId(shown.itemId));
        assertNotSame(record, shown);
        assertEquals(record.count, shown.count);
        // copyInto does not carry the equipped flag. The flag is reset afterwards because the
        // record is shared with later tests.
        record.equipped = true;
        assertFalse(ItemRecord.copyInto(record, new ItemRecord()).equipped);
        record.equipped = false;
        assertNull(ItemRecord.findByItemId((short) 99));
        // A record added with id 200 is found, so the lookup reads the live repository vector. It
        // is removed again for the other tests.
        ItemRecord high = new ItemRecord(200);
        ItemRepository.items.addElement(high);
        assertSame(high, ItemRecord.findByItemId((short) 200));
        ItemRepository.items.removeElement(high);
    }

    @Test
    public void backSendsActionTwoAndClosesTheBattle() {
        GameMain.mainScreen.open(3);
        assertSame(GameMain.gameState, GameMain.screen);
        // Soft-right on the battle sends "action 2" and returns to the main menu.
        press(GameMain.SOFT_RIGHT);
        assertEquals("action 2", GameServer.last());
        assertSame(GameMain.mainScreen, GameMain.screen);
    }

    /**
     * Opens the battle, casts the skill on the given key and ticks until no skill or shot remains.
     * The 200-tick cap stops a stuck effect from hanging the test.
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
    public void damageEffectSplitsItsDamageIntoHitCountShots() {
        GameWorld world = GameMain.gameState;
        Actor target = world.player.target;
        target.hp = 1000;
        world.player.damage = 100;
        fight(1);
        // Three hits of 100 / 3: the remainder is lost.
        assertEquals(1000 - 99, target.hp);
        assertNull(world.player.anim);
        // Sets the player's damage to 90 again after this test raised it to 100, since the game
        // state is shared.
        world.player.damage = 90;
    }

    @Test
    public void damageEffectInModeOneStrikesTheTargetOnceWithoutShots() {
        GameMain.mainScreen.open(3);
        GameWorld world = GameMain.gameState;
        Actor target = world.player.target;
        int hp = target.hp;
        // A mode-1 effect is cast directly at index 2. At no tick may it create a shot, and it
        // takes damage / 3 off the target once.
        DamageEffect skill = new DamageEffect(1);
        skill.setIndex(2);
        skill.resolveDamage();
        world.cast(skill, 0);
        for (int i = 0; i < 300 && world.player.skill != null; i++) {
            GameMain.tick();
            assertEquals(0, world.shots.size());
        }
        assertNull(world.player.skill);
        assertEquals(hp - world.player.damage / 3, target.hp);
    }

    @Test
    public void multiTargetEffectHitsEveryTargetAndSplashes() {
        GameWorld world = GameMain.gameState;
        Actor first = (Actor) world.targets.elementAt(0);
        Actor second = (Actor) world.targets.elementAt(1);
        first.hp = 100000;
        second.hp = 100000;
        fight(3);
        // One shot each at frame 10, then 1-3 splash shots each on frames 13, 14 and 15.
        int hits = (100000 - first.hp) / world.player.damage;
        // One direct shot plus 1 to 3 splash shots on each of three frames gives 1 + 3 = 4 hits at
        // least and 1 + 9 = 10 at most.
        assertTrue(hits >= 4 && hits <= 10);
        assertTrue(second.hp <= 100000 - 4 * world.player.damage);
    }

    @Test
    public void castPlaysTheAnimationWhichFiresItsBurstAndHitFrame() {
        GameWorld world = GameMain.gameState;
        GameMain.mainScreen.open(3);
        // Casting starts the player's animation. Within three ticks it has set effectTimer and
        // queued an AnimatedEffect. Because setup emptied the list, element 0 can only come from
        // this cast.
        press(3);
        assertTrue(world.player.anim != null);
        for (int i = 0; i < 3; i++) {
            GameMain.tick();
        }
        assertTrue(world.effectTimer > 0);
        assertTrue(EffectList.effects.elementAt(0) instanceof AnimatedEffect);
    }

    @Test
    public void homingProjectileArrivesWithin16OrGivesUpAfter60Ticks() {
        Actor target = new Actor();
        target.x = 150;
        target.y = 100;
        HomingProjectile shot = new HomingProjectile();
        shot.launch(0, 10, 80, 2, target);
        int ticks = 0;
        while (!shot.dead) {
            shot.update();
            ticks++;
        }
        assertTrue(ticks <= 60);
        // Arrival means within 16 pixels of the target's x and of a point half its body height
        // above its y. At x 30000 the shot instead dies with age 61.
        assertTrue(Math.abs(target.x - shot.x) < 16 && Math.abs(target.y - target.bodyHeight / 2 - shot.y) < 16);
        target.x = 30000;
        shot = new HomingProjectile();
        shot.launch(0, 10, 80, 3, target);
        while (!shot.dead) {
            shot.update();
        }
        assertEquals(61, shot.age);
        // With no target left, a single update is enough to kill the shot.
        shot.target = null;
        shot.dead = false;
        shot.update();
        assertTrue(shot.dead);
    }

    @Test
    public void missedShotDealsNoDamage() {
        GameWorld world = GameMain.gameState;
        Actor far = new Actor();
        far.x = 30000;
        far.hp = 50;
        GameWorld.spawnProjectile(0, world.player, far, 10, 10, 20, 0, 3);
        // 70 world ticks outlast the shot's 61-tick life, so it is removed and the far target
        // keeps its 50 hp.
        for (int i = 0; i < 70; i++) {
            world.tick();
        }
        assertEquals(0, world.shots.size());
        assertEquals(50, far.hp);
    }

    @Test
    public void particleBurstsOfBothModesFinish() {
        for (int mode = 0; mode < 2; mode++) {
            AnimatedEffect burst = new AnimatedEffect(mode, 50, 50);
            burst.column = 7;
            int ticks = 0;
            // The 100-tick cap keeps a burst that never finishes from looping forever. Both modes
            // must finish within 19 updates, and each one is rendered every step.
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
        SpriteAnimation anim = new SpriteAnimation(1, 40, 60, 0);
        assertEquals(4, anim.frameSets.size());
        // With these triggers, the AnimatedEffect is added on the second step and effectTimer
        // reads 20 after the fourth. The animation finishes on the sixth step. The timer is
        // cleared first so the 20 can only come from this animation.
        anim.setTriggers(1, 1, 3);
        GameMain.gameState.effectTimer = 0;
        anim.stepFrame();
        assertEquals(0, EffectList.effects.size());
        anim.stepFrame();
        assertEquals(1, EffectList.effects.size());
        assertTrue(EffectList.effects.elementAt(0) instanceof AnimatedEffect);
        anim.stepFrame();
        anim.stepFrame();
        assertEquals(20, GameMain.gameState.effectTimer);
        anim.stepFrame();
        assertFalse(anim.finished);
        anim.stepFrame();
        assertTrue(anim.finished);
        anim.drawFrameSet(Image.createImage(100, 100).getGraphics());
        assertEquals(0, new SpriteAnimation(77, 0, 0, 0).frameSets.size());
    }

    @Test
    public void spriteAnimationShowsEveryStepOfALongSequenceIncludingTheLast() throws Exception {
        // The template is a header followed by pairs of bytes, and the loop writes i + 1 into the
        // second byte of each pair. After every step, currentFrame must match that byte, up to and
        // including the last.
        byte[] head = {1, 0, 0, 16, 16, 0, 0, 1, 1, -1, -8, -1, -16, 0, 0, 0, (byte) 130};
        FrameElement entry = new FrameElement((short) 0, (short) 0, (byte) 0);
        entry.data = new byte[head.length + 130 * 2 + 4];
        System.arraycopy(head, 0, entry.data, 0, head.length);
        for (int i = 0; i < 130; i++) {
            entry.data[head.length + 2 * i + 1] = (byte) (i + 1);
        }
        SpriteAnimation.templates.put("90", entry);
        SpriteAnimation anim = new SpriteAnimation(90, 0, 0, 0);
        java.lang.reflect.Field current = SpriteAnimation.class.getDeclaredField("currentFrame");
        current.setAccessible(true);
        for (int i = 0; i < 130; i++) {
            anim.stepFrame();
            assertEquals((byte) (i + 1), current.getByte(anim));
        }
        assertTrue(anim.finished);
        // The template map is static, so the test entry under "90" is removed.
        SpriteAnimation.templates.remove("90");
    }
}
