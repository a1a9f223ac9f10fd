/*
 * Runs the game2 MIDlet under the emulator as JUnit tests. Setup starts it, stops its loop thread
 * and resets the static canvas state, and each test then sets key flags, pointer fields or object
 * fields directly and calls the static tick to advance one frame. Assertions read back the current
 * screen and dialog, list selections, the requests recorded by GameServer and the hit points of
 * characters in battle. All of this state is static and shared, so each test relies on the reset
 * done before and after it.
 */
package game2;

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

public class Game2Test {
    private MIDlet midlet;

    @Before
    public void start() throws Exception {
        midlet = Device.start(GameMidlet.class);
        // The loop thread is stopped so that the test drives the ticks itself.
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        Thread.sleep(120);
        GameCanvas.reload();
        // Effects are cleared because the sprite test counts this list and expects it to start
        // empty.
        Effects.list.removeAllElements();
    }

    @After
    public void stop() {
        GameCanvas.reload();
    }

    /**
     * Sets one key flag and runs a single tick in place of the loop thread; handlers are expected
     * to clear the flags they use.
     */
    private static void press(int key) {
        GameCanvas.keys[key] = true;
        GameCanvas.tick();
    }

    /**
     * Main menu entry 2 opens the name dialog; the cast fails if another dialog type is current.
     */
    private static MessageDialog openNameDialog() {
        GameCanvas.mainScreen.open(2);
        return (MessageDialog) GameCanvas.dialog;
    }

    @Test
    public void startsOnTheMainMenu() {
        assertSame(GameCanvas.mainScreen, GameCanvas.screen);
        assertEquals(0, ListController.selectedIndex);
    }

    @Test
    public void nameEntryOkSendsTheNameAndMovesThePage() {
        MessageDialog dialog = openNameDialog();
        // The dialog's field is the canvas's current field, so text set on the canvas input is
        // what OK reads.
        assertSame(dialog.textField, GameCanvas.textField);
        GameCanvas.textField.input.setString("Kiet");
        ListController nav = GameCanvas.mainScreen.nav;
        // The page start is set to 4 first, so the expected 0 afterwards shows that OK reset it.
        nav.from = 4;
        press(GameCanvas.SOFT_LEFT);
        assertEquals("name Kiet", GameServer.last());
        assertEquals("Kiet", nav.name);
        assertEquals(0, nav.from);
        assertEquals(1, nav.to);
        assertNull(GameCanvas.dialog);
    }

    @Test
    public void emptyNameChangesNothing() {
        MessageDialog dialog = openNameDialog();
        // No text is set, so OK sees an empty input and must leave the requests, the page start
        // and the open dialog as they were.
        int requests = GameServer.requests.size();
        GameCanvas.mainScreen.nav.from = 4;
        press(GameCanvas.SOFT_LEFT);
        assertEquals(requests, GameServer.requests.size());
        assertEquals(4, GameCanvas.mainScreen.nav.from);
        assertSame(dialog, GameCanvas.dialog);
    }

    @Test
    public void closeButtonClosesTheDialogWithoutSending() {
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
        // The key goes to the dialog directly, without a tick; the cleared flag shows the text
        // field took the fire key, so it is not acted on again.
        GameCanvas.keys[5] = true;
        dialog.handleKey(5);
        assertFalse(GameCanvas.keys[5]);
    }

    @Test
    public void promptWiderThanTheScreenIsCut() throws Exception {
        MessageDialog dialog = new MessageDialog();
        StringBuffer prompt = new StringBuffer();
        // The prompt grows in nine-character chunks until it is at least twice the screen width;
        // the cut text is private, so it is read by reflection.
        while (Fonts.font.stringWidth(prompt.toString()) < GameCanvas.screenWidth * 2) {
            prompt.append("abcdefgh ");
        }
        dialog.open(prompt.toString(), null, 0, 0, false);
        java.lang.reflect.Field text = MessageDialog.class.getDeclaredField("text");
        text.setAccessible(true);
        String shown = (String) text.get(dialog);
        assertTrue(shown.endsWith("..."));
        assertTrue(Fonts.font.stringWidth(shown) < GameCanvas.screenWidth);
    }

    @Test
    public void worldChatListsWrappedLinesAndKeepsItsRangeOnReopen() {
        // Main menu entry 0 opens the world chat and pauses the battle state while it is shown;
        // more rows than messages means some messages wrapped.
        GameCanvas.mainScreen.open(0);
        ChannelScreen channels = ChannelScreen.instance;
        assertSame(channels, GameCanvas.screen);
        assertTrue(GameCanvas.gameState.paused);
        int rows = channels.itemCount;
        assertTrue(rows > Game.chatMessages.size());
        press(8);
        press(8);
        assertEquals(2, channels.selectedIndex);
        press(2);
        assertEquals(1, channels.selectedIndex);
        // The flag set before leaving must be cleared on the way out so it does not act on the
        // menu, and reopening must not add the wrapped rows twice.
        GameCanvas.keys[1] = true;
        press(GameCanvas.SOFT_RIGHT);
        assertSame(GameCanvas.mainScreen, GameCanvas.screen);
        assertFalse(GameCanvas.keys[1]);
        assertFalse(GameCanvas.gameState.paused);
        GameCanvas.mainScreen.open(0);
        assertEquals(rows, channels.itemCount);
    }

    @Test
    public void worldChatDragFollowsTheFingerAndTapSelectsTheRowUnderIt() {
        GameCanvas.mainScreen.open(0);
        ChannelScreen channels = ChannelScreen.instance;
        GameCanvas.pointerX = 50;
        // Pressed at y 100 and dragged up to y 85: the list moves up one row.
        GameCanvas.pointerY = 100;
        GameCanvas.pointerStartY = 85;
        GameCanvas.pointerDown = true;
        for (int i = 0; i < 20; i++) {
            GameCanvas.tick();
        }
        GameCanvas.pointerDown = false;
        GameCanvas.tapped = true;
        GameCanvas.tick();
        // (15 + 85 - 47) / 15 is 53 / 15, which integer division makes 3.
        assertEquals((15 + 85 - 47) / 15, channels.selectedIndex);
        // A hundred presses must leave the selection on the last row, not past it.
        for (int i = 0; i < 100; i++) {
            press(8);
        }
        assertEquals(channels.itemCount - 1, channels.selectedIndex);
    }

    @Test
    public void worldChatTapAfterKeysNearTheTopPicksTheRowUnderIt() {
        GameCanvas.mainScreen.open(0);
        ChannelScreen channels = ChannelScreen.instance;
        channels.selectedIndex = 0;
        press(8);
        for (int i = 0; i < 20; i++) {
            GameCanvas.tick();
        }
        // One press from row 0 should leave the view unscrolled, so the tap at y 97 maps to (97 -
        // 47) / 15 = 3.
        GameCanvas.pointerX = 50;
        GameCanvas.pointerStartY = 47 + 3 * 15 + 5;
        GameCanvas.tapped = true;
        GameCanvas.tick();
        assertEquals(3, channels.selectedIndex);
    }

    @Test
    public void removeTellsTheServerAndMovesTheSelection() {
        GameCanvas.mainScreen.open(1);
        ItemListScreen list = (ItemListScreen) GameCanvas.screen;
        int size = list.controller.items.size();
        // The second entry is kept so the test can check that exactly that entry was removed and
        // sent to the server by its record id.
        ListItem second = (ListItem) list.controller.items.elementAt(1);
        press(8);
        press(GameCanvas.SOFT_LEFT);
        assertEquals("remove " + second.recordId, GameServer.last());
        assertEquals(size - 1, list.controller.items.size());
        assertFalse(list.controller.items.contains(second));
        assertEquals(0, ListController.selectedIndex);
    }

    @Test
    public void removingTheFirstEntryLeavesNoSelection() {
        GameCanvas.mainScreen.open(1);
        ItemListScreen list = (ItemListScreen) GameCanvas.screen;
        int size = list.controller.items.size();
        // Removing entry 0 leaves the shared selection at -1, so the second press finds nothing
        // selected and the list ends only one entry shorter.
        press(GameCanvas.SOFT_LEFT);
        assertEquals(-1, ListController.selectedIndex);
        press(GameCanvas.SOFT_LEFT);
        assertEquals(size - 1, list.controller.items.size());
    }

    @Test
    public void itemListShowsCopiesOfTheRecordsFoundByCode() {
        GameCanvas.mainScreen.open(1);
        ItemListScreen list = (ItemListScreen) GameCanvas.screen;
        ListItem entry = (ListItem) list.controller.items.elementAt(0);
        ItemDef record = ItemDef.findByCode(entry.record.code);
        assertSame(record, ItemDef.findById(entry.record.id));
        assertNotSame(record, entry.record);
        assertEquals(record.count, entry.record.count);
        record.locked = true;
        // copyInto must not carry locked over to the copy; the flag is restored so later tests see
        // the record unchanged.
        assertFalse(ItemDef.copyInto(record, new ItemDef()).locked);
        record.locked = false;
        assertNull(ItemDef.findById((short) 99));
        ItemDef high = new ItemDef(200);
        ItemDatabase.items.addElement(high);
        assertSame(high, ItemDef.findById((short) 200));
        ItemDatabase.items.removeElement(high);
    }

    @Test
    public void backSendsScreenTwoAndShowsTheMenuFromTheMenuAndTheBattle() {
        // Selection 3 makes the reset to 0 visible; entry 6 must send "screen 2" and show the
        // menu, and from the battle the right soft key must send one request and return.
        ListController.selectedIndex = 3;
        GameCanvas.mainScreen.open(6);
        assertEquals("screen 2", GameServer.last());
        assertSame(GameCanvas.mainScreen, GameCanvas.screen);
        assertEquals(0, ListController.selectedIndex);
        GameCanvas.mainScreen.open(3);
        assertSame(GameCanvas.gameState, GameCanvas.screen);
        int requests = GameServer.requests.size();
        press(GameCanvas.SOFT_RIGHT);
        assertEquals(requests + 1, GameServer.requests.size());
        assertSame(GameCanvas.mainScreen, GameCanvas.screen);
    }

    /**
     * Gives every target the same hit points, presses the action key once in battle and returns
     * the player's target as it is after that press.
     */
    private static Character fight(int key, int hp) {
        GameCanvas.mainScreen.open(3);
        Game game = GameCanvas.gameState;
        for (int i = 0; i < game.targets.size(); i++) {
            ((Character) game.targets.elementAt(i)).hp = hp;
        }
        press(key);
        return game.player.target;
    }

    @Test
    public void projectileActionSplitsItsDamageIntoHitCountShots() {
        Game game = GameCanvas.gameState;
        Character target = fight(1, 300);
        int last = 300;
        int hits = 0;
        // Ticks run until no skill is running and no missile is in flight, capped at 200 so a
        // stuck action fails instead of hanging.
        for (int i = 0; i < 200 && (game.player.skill != null || game.missiles.size() > 0); i++) {
            GameCanvas.tick();
            if (target.hp != last) {
                // power 90 over divisor 3: each shot takes 30
                assertEquals(30, last - target.hp);
                last = target.hp;
                hits++;
            }
        }
        assertEquals(3, hits);
        assertEquals(300 - game.player.power, target.hp);
        assertNull(game.player.anim);
    }

    @Test
    public void projectileActionInModeOneStrikesTheTargetOnceWithoutMissiles() {
        GameCanvas.mainScreen.open(3);
        Game game = GameCanvas.gameState;
        Character target = game.player.target;
        int hp = target.hp;
        // The mode 1 skill is built directly and cast through the game; no missile may exist on
        // any tick, and its single hit takes power / 3.
        ProjectileSkill skill = new ProjectileSkill(1);
        skill.setIndex(2);
        skill.loadDivisor();
        game.cast(skill, 0);
        for (int i = 0; i < 300 && game.player.skill != null; i++) {
            GameCanvas.tick();
            assertEquals(0, game.missiles.size());
        }
        assertNull(game.player.skill);
        assertEquals(hp - game.player.power / 3, target.hp);
    }

    @Test
    public void explosionActionHitsEveryTargetThenSplashes() {
        Game game = GameCanvas.gameState;
        // A large hit point value keeps every target alive through the blast; hits are hit points
        // lost over power, so the bounds are 1 + 3 × 1 = 4 and 1 + 3 × 3 = 10.
        fight(3, 100000);
        for (int i = 0; i < 200 && (game.player.skill != null || game.missiles.size() > 0); i++) {
            GameCanvas.tick();
        }
        for (int i = 0; i < game.targets.size(); i++) {
            // One hit at stage 10, then 1-3 ring hits on each of stages 13, 14 and 15.
            int hits = (100000 - ((Character) game.targets.elementAt(i)).hp) / game.player.power;
            assertTrue("target " + i + ": " + hits, hits >= 4 && hits <= 10);
        }
    }

    @Test
    public void homingMissileArrivesWithin16OrEndsAfter60Ticks() {
        Character target = new Character();
        target.x = 150;
        target.y = 100;
        HomingMissile missile = new HomingMissile();
        missile.launch(0, 10, 80, 2, target);
        // The missile must finish within 60 updates and within 16 pixels of the point half the
        // target's height above its y.
        int ticks = 0;
        while (!missile.finished) {
            missile.update();
            ticks++;
        }
        assertTrue(ticks <= 60);
        assertTrue(Math.abs(target.x - missile.x) < 16 && Math.abs(target.y - target.height / 2 - missile.y) < 16);
        // At x 30000 the target cannot be reached, so the missile stops at age 61; with the target
        // cleared, one update must end it.
        target.x = 30000;
        missile = new HomingMissile();
        missile.launch(0, 10, 80, 3, target);
        while (!missile.finished) {
            missile.update();
        }
        assertEquals(61, missile.age);
        missile.target = null;
        missile.finished = false;
        missile.update();
        assertTrue(missile.finished);
    }

    @Test
    public void missileThatTimesOutDealsNoDamage() {
        Game game = GameCanvas.gameState;
        Character far = new Character();
        far.x = 30000;
        far.hp = 50;
        // Seventy game ticks outlast a missile's 61 updates, so the missile must be gone and the
        // distant target's hit points still 50.
        Game.spawnHit(0, game.player, far, 10, 10, 20, 0, 3);
        for (int i = 0; i < 70; i++) {
            game.tick();
        }
        assertEquals(0, game.missiles.size());
        assertEquals(50, far.hp);
    }

    @Test
    public void weatherBurstsOfBothKindsEnd() {
        Image canvas = Image.createImage(100, 100);
        for (int kind = 0; kind < 2; kind++) {
            BurstEffect burst = new BurstEffect(kind, 50, 50);
            burst.offset = 7;
            int ticks = 0;
            // The 100 tick cap keeps a burst that never ends from hanging the test; each kind is
            // drawn on every update and must end within 19.
            while (!burst.finished && ticks < 100) {
                burst.update();
                burst.render(canvas.getGraphics());
                ticks++;
            }
            assertTrue("kind " + kind, burst.finished);
            assertTrue(ticks <= 19);
        }
    }

    @Test
    public void spriteAnimationPlaysItsFramesAndFiresItsTriggers() {
        SpriteAnimation anim = new SpriteAnimation(1, 40, 60, 1);
        assertEquals(2, anim.groups.size());
        // With the trigger set, the first effect appears on the third advance, linetime is 20
        // after the fifth and the animation ends on the sixth.
        anim.setEvents(1, 0, 3);
        anim.advance();
        anim.advance();
        assertEquals(0, Effects.list.size());
        anim.advance();
        assertEquals(1, Effects.list.size());
        anim.advance();
        anim.advance();
        assertEquals(20, GameCanvas.gameState.linetime);
        assertFalse(anim.finished);
        anim.advance();
        assertTrue(anim.finished);
        Image canvas = Image.createImage(100, 100);
        anim.drawBackLayerIfReady(canvas.getGraphics());
        anim.drawFrontLayerIfReady(canvas.getGraphics());
        // Other trigger types go to Sparks, which makes a burst as well.
        anim = new SpriteAnimation(1, 40, 60, 0);
        anim.setEvents(0, 32, -1);
        anim.advance();
        assertEquals(2, Effects.list.size());
        // linetime is on the shared game state, so it is reset for later tests; id 77 must give an
        // animation with no groups.
        GameCanvas.gameState.linetime = 0;
        assertEquals(0, new SpriteAnimation(77, 0, 0, 0).groups.size());
    }

    @Test
    public void spriteAnimationPlaysASequenceLongerThan127Steps() {
        byte[] head = {1, 0, 0, 16, 16, 0, 0, 1, 1, -1, -8, -1, -16, 0, 0, 0, (byte) 130};
        FrameCell entry = new FrameCell((short) 0, (short) 0, (byte) 0);
        // The data is 17 + 130 × 2 + 4 = 281 bytes with only the header copied; 129 advances must
        // leave it running and the 130th must end it.
        entry.data = new byte[head.length + 130 * 2 + 4];
        System.arraycopy(head, 0, entry.data, 0, head.length);
        SpriteAnimation.registry.put("90", entry);
        SpriteAnimation anim = new SpriteAnimation(90, 0, 0, 0);
        for (int i = 0; i < 129; i++) {
            anim.advance();
        }
        assertFalse(anim.finished);
        anim.advance();
        assertTrue(anim.finished);
        SpriteAnimation.registry.remove("90");
    }

    @Test
    public void smsSendsTheTypedTextInAThreadAndShowsTheResult() throws Exception {
        GameCanvas.mainScreen.open(5);
        GameCanvas.textField.input.setString("NAP 10");
        int open = org.microemu.cldc.sms.Connection.open;
        press(GameCanvas.SOFT_LEFT);
        // The send runs on its own thread, so the test polls every 20 ms, up to 50 times, until a
        // notice is shown and the connection count is back to where it started.
        for (int i = 0; i < 50 && (GameCanvas.dialog == null || org.microemu.cldc.sms.Connection.open != open); i++) {
            Thread.sleep(20);
        }
        assertEquals(open, org.microemu.cldc.sms.Connection.open);
        assertEquals("NAP 10", org.microemu.cldc.sms.Connection.lastText);
        assertEquals("sms://5550100", org.microemu.cldc.sms.Connection.lastAddress);
        MessageDialog notice = (MessageDialog) GameCanvas.dialog;
        assertFalse(notice.textField.visible);
        press(GameCanvas.SOFT_LEFT);
        assertNull(GameCanvas.dialog);
        // An address nothing can open runs the failure action.
        final boolean[] failed = new boolean[1];
        // run() is called on the test thread, so the outcome is known when it returns; the
        // one-element array lets the anonymous action set a flag, since it may only capture final
        // locals.
        new app.game.SmsSender("nowhere://1", "x", null, new Action() {
            public void execute() {
                failed[0] = true;
            }
        }).run();
        assertTrue(failed[0]);
    }
}
