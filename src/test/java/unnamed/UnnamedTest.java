/*
 * Drives the game screens without its loop thread: each test sets flags in GameMain.keyState and
 * calls GameMain.tick itself, then reads the shared static state. GameServer collects every
 * outgoing request, and its last request and count show what a user action sent. The setup clears
 * the character screen's static instance and slot before a MIDlet is started, then stops its loop
 * and resets GameMain and the particle list. The teardown resets GameMain again, so tests do not
 * depend on their order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

import server.GameServer;
import support.Device;

public class UnnamedTest {
    @Before
    public void start() throws Exception {
        CharacterCreationScreen.instance = null;
        CharacterCreationScreen.slot = 0;
        MIDlet midlet = Device.start(GameMidlet.class);
        // The loop thread is stopped so that the test drives the ticks itself.
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        // Gives the stopping loop thread time to finish its last tick before the static state is
        // reset underneath it.
        Thread.sleep(120);
        GameMain.reset();
        EffectManager.particles.removeAllElements();
    }

    @After
    public void stop() {
        GameMain.reset();
    }

    /**
     * The flag stays set after the tick unless the handling code clears it, and several tests
     * assert exactly that clearing.
     */
    private static void press(int key) {
        GameMain.keyState[key] = true;
        GameMain.tick();
    }

    /**
     * Comparing this count before and after an action proves that nothing was sent.
     */
    private static int requests() {
        return GameServer.requests.size();
    }

    /**
     * Menu entry 0 builds the screen and publishes it through the static instance returned here.
     */
    private static CharacterCreationScreen openCharacterScreen() {
        GameMain.menu.open(0);
        return CharacterCreationScreen.instance;
    }

    @Test
    public void startsOnTheMainMenu() {
        // The menu holds one item for each ENTRIES entry.
        assertSame(GameMain.menu, GameMain.screen);
        assertEquals(MenuScreen.ENTRIES.length, GameMain.menu.items.size());
    }

    @Test
    public void dialogOkRunsTheActionAndCloseClosesIt() {
        final String[] typed = new String[1];
        GameMain.confirm("Nh\u1eadp", new ActionListener() {
            public void execute() {
                typed[0] = GameMain.textField.input.getText();
            }
        });
        MessageDialog dialog = GameMain.dialog;
        assertSame(dialog.panel, GameMain.textField);
        GameMain.keyState[5] = true;
        // The dialog consumes key 5, and clearing its flag stops the next tick from handling the
        // same press again.
        dialog.handleKey(5);
        assertFalse(GameMain.keyState[5]);
        GameMain.textField.input.setString("xin chao");
        press(GameMain.SOFT_LEFT);
        assertEquals("xin chao", typed[0]);
        press(GameMain.SOFT_RIGHT);
        assertNull(GameMain.dialog);
    }

    @Test
    public void promptWiderThanTheScreenIsCut() throws Exception {
        StringBuffer prompt = new StringBuffer();
        // Grows the prompt nine characters at a time until it is at least twice the screen width,
        // so it cannot fit without cutting.
        while (TextRenderer.font.width(prompt.toString()) < GameMain.width * 2) {
            prompt.append("abcdefgh ");
        }
        GameMain.confirm(prompt.toString(), null);
        // The shown text is private, so reflection reads it; it must end in an ellipsis and be
        // narrower than the screen.
        java.lang.reflect.Field text = MessageDialog.class.getDeclaredField("text");
        text.setAccessible(true);
        String shown = (String) text.get(GameMain.dialog);
        assertTrue(shown.endsWith("..."));
        assertTrue(TextRenderer.font.width(shown) < GameMain.width);
    }

    @Test
    public void nameEntryJoinsWithTheTypedName() {
        CharacterCreationScreen screen = openCharacterScreen();
        assertSame(screen, GameMain.screen);
        // Keys 6 and 8 change the choices sent with the name. Without them the join ends in "0 10
        // 0 1", as the next test shows; with them it ends in "1 21 1 1".
        press(6);
        press(8);
        press(5);
        MessageDialog dialog = GameMain.dialog;
        assertSame(dialog.panel, screen.nameInput);
        GameMain.textField.input.setString("Kiet");
        press(GameMain.SOFT_LEFT);
        assertEquals("join Kiet 1 21 1 1", GameServer.last());
        // Joining replaces the name dialog with another one.
        assertNotSame(dialog, GameMain.dialog);
    }

    @Test
    public void namesShorterThan4OrLongerThan15AreRefused() {
        CharacterCreationScreen screen = openCharacterScreen();
        int before = requests();
        // Lengths 0, 3 and 16 fall outside 4 to 15. Each is refused with no request and the panel
        // hidden, and reset clears the dialog before the next try.
        String[] refused = {"", "abc", "abcdefghijklmnop"};
        for (int i = 0; i < refused.length; i++) {
            press(5);
            GameMain.textField.input.setString(refused[i]);
            press(GameMain.SOFT_LEFT);
            assertEquals(before, requests());
            assertFalse(GameMain.dialog.panel.visible);
            GameMain.reset();
        }
        press(5);
        // Fifteen characters is the longest accepted length, so it is sent with the default
        // choices.
        GameMain.textField.input.setString("abcdefghijklmno");
        press(GameMain.SOFT_LEFT);
        assertEquals("join abcdefghijklmno 0 10 0 1", GameServer.last());
        assertSame(screen, CharacterCreationScreen.instance);
    }

    @Test
    public void refreshEmptiesTheNameInput() {
        CharacterCreationScreen screen = openCharacterScreen();
        screen.nameInput.input.setString("abc");
        // With no dialog open, soft-left on this screen empties the name input.
        press(GameMain.SOFT_LEFT);
        assertEquals("", screen.nameInput.getText());
    }

    @Test
    public void exitDisconnectsClearsTheInstanceAndGoesBack() {
        CharacterCreationScreen screen = openCharacterScreen();
        // A held key is set first, to show that leaving the screen clears pressed keys.
        GameMain.keyState[1] = true;
        press(GameMain.SOFT_RIGHT);
        assertEquals("disconnect", GameServer.last());
        assertNull(CharacterCreationScreen.instance);
        assertSame(GameMain.menu, GameMain.screen);
        assertFalse(GameMain.keyState[1]);
        // Because the instance was cleared, opening the screen again builds a new one.
        assertNotSame(screen, openCharacterScreen());
    }

    @Test
    public void kickRemovesTheSelectedMemberAndMovesTheSelection() {
        GameMain.menu.open(1);
        ClanScreen clan = GameMain.clans;
        int size = clan.members.size();
        ClanMember second = (ClanMember) clan.members.elementAt(1);
        // Key 8 moves the selection from index 0 to index 1. The first soft-left asks for
        // confirmation and the second sends the kick.
        press(8);
        press(GameMain.SOFT_LEFT);
        assertTrue(GameMain.dialog != null);
        press(GameMain.SOFT_LEFT);
        assertEquals("kick " + second.name, GameServer.last());
        assertEquals(size - 1, clan.members.size());
        assertFalse(clan.members.contains(second));
        // The rows are rebuilt to match the shortened list, and the selection steps back from 1 to
        // 0.
        assertEquals(size - 1, clan.rows.length);
        assertEquals(0, ClanScreen.selectedIndex);
        assertNull(GameMain.dialog);
    }

    @Test
    public void kickTakesTheMemberSelectedAtConfirmTime() {
        GameMain.menu.open(1);
        ClanScreen clan = GameMain.clans;
        ClanMember third = (ClanMember) clan.members.elementAt(2);
        press(GameMain.SOFT_LEFT);
        // The selection changes while the confirmation is open, and the kick still takes index 2.
        // So the member is read when the action is confirmed, and the selection then steps back to
        // 1.
        ClanScreen.selectedIndex = 2;
        press(GameMain.SOFT_LEFT);
        assertEquals("kick " + third.name, GameServer.last());
        assertEquals(1, ClanScreen.selectedIndex);
    }

    @Test
    public void kickingTheFirstMemberLeavesNoSelection() {
        GameMain.menu.open(1);
        ClanScreen clan = GameMain.clans;
        int size = clan.members.size();
        press(GameMain.SOFT_LEFT);
        press(GameMain.SOFT_LEFT);
        // Kicking index 0 steps the selection to -1. A soft-left with no selection then opens no
        // dialog, so only one member is removed.
        assertEquals(-1, ClanScreen.selectedIndex);
        press(GameMain.SOFT_LEFT);
        assertNull(GameMain.dialog);
        assertEquals(size - 1, clan.members.size());
    }

    @Test
    public void clanMenuPagesRefreshesAndShowsTheRanking() {
        GameMain.menu.open(2);
        ClanMenu menu = GameMain.gameState.clanMenu;
        // Three key-5 presses take the page to 3, and 8 then 5 bring it back to 2.
        assertEquals(3, menu.pageCount);
        press(5);
        press(5);
        press(5);
        assertEquals(3, menu.page);
        press(8);
        press(5);
        assertEquals(2, menu.page);
        for (int i = 0; i < 4; i++) {
            // Removing four members and refreshing cuts the page count to 1 and pulls the page
            // down from 2 to 1.
            GameMain.clans.members.removeElementAt(0);
        }
        press(8);
        press(5);
        assertEquals(1, menu.pageCount);
        assertEquals(1, menu.page);
        press(8);
        press(8);
        press(5);
        assertSame(menu, GameMain.screen);
        press(2);
        press(5);
        // Key 2 then 5 sends a ranking request and shows the pages' content screen.
        assertEquals("request 2", GameServer.last());
        assertSame(menu.pages.content, GameMain.screen);
    }

    @Test
    public void createClanSendsSavesAndResetsTheView() throws Exception {
        ClanMenu view = GameMain.gameState.clanMenu;
        // The view is set away from page 1 and mode 0 first, so that the reset after creating a
        // clan can be seen.
        view.page = 2;
        view.mode = 1;
        GameMain.menu.open(3);
        int before = requests();
        // The first soft-left only opens the name dialog and sends nothing.
        press(GameMain.SOFT_LEFT);
        assertEquals(before, requests());
        assertTrue(GameMain.dialog != null);
        GameMain.textField.input.setString("Rong Xanh");
        press(GameMain.SOFT_LEFT);
        assertEquals("createClan Rong Xanh", GameServer.last());
        assertEquals(0, view.mode);
        assertEquals(1, view.page);
        assertEquals("Rong Xanh", view.clanName);
        assertNull(GameMain.dialog);
        // With false, openRecordStore fails if the store is missing; record 1 must hold the name
        // as UTF-8.
        RecordStore store = RecordStore.openRecordStore("clan", false);
        assertEquals("Rong Xanh", new String(store.getRecord(1), "UTF-8"));
        store.closeRecordStore();
    }

    @Test
    public void itemPopupShowsTheIconOfTheItemType() {
        GameMain.menu.open(4);
        MenuScreen items = (MenuScreen) GameMain.screen;
        // The first item's popup offers use, and key 5 closes it. The next item offers equip, and
        // soft-right closes that popup.
        press(GameMain.SOFT_LEFT);
        assertEquals(1, GameMain.popup.size());
        assertSame(items.useButton, GameMain.popup.elementAt(0));
        press(5);
        assertNull(GameMain.popup);
        press(8);
        press(GameMain.SOFT_LEFT);
        assertSame(items.equipButton, GameMain.popup.elementAt(0));
        press(GameMain.SOFT_RIGHT);
        press(8);
        press(8);
        // Two more steps down reach an item whose popup has no buttons, and the item screen stays
        // showing.
        press(GameMain.SOFT_LEFT);
        assertEquals(0, GameMain.popup.size());
        assertSame(items, GameMain.screen);
    }

    private static void fight(Game game, int key) {
        press(key);
        // Ticks until the animation, missiles and event timer are all done. The cap of 100 ticks
        // stops a stuck battle from hanging the test.
        for (int i = 0; i < 100 && (game.anim != null || game.missiles.size() > 0 || game.eventTimer > 0); i++) {
            GameMain.tick();
        }
    }

    @Test
    public void battleMissileAndHitAnimationsDealTheDamage() {
        GameMain.menu.open(5);
        Game game = GameMain.gameState;
        assertSame(game, GameMain.screen);
        AbstractSprite target = game.target;
        int hp = target.health;
        fight(game, 1);
        // Key 1 deals the player's damage once the animation and missile have finished.
        assertEquals(hp - game.player.getDamage(), target.health);
        boolean[] seen = new boolean[2];
        // Keys 3 and 7 give key / 4 as 0 and 1, so each key marks its own slot. Each must produce
        // particles within 20 ticks, and together with key 1 three hits are dealt.
        for (int key = 3; key <= 7; key += 4) {
            press(key);
            for (int i = 0; i < 20; i++) {
                GameMain.tick();
                if (EffectManager.particles.size() > 0) {
                    seen[key / 4] = true;
                }
            }
        }
        assertTrue(seen[0] && seen[1]);
        assertEquals(hp - 3 * game.player.getDamage(), target.health);
        press(6);
        assertNotSame(target, game.target);
        assertEquals("C\u1ed5ng l\u00e0ng", game.sign.getLabel());
        // Painting the battle afterwards must not throw.
        game.paint(Image.createImage(GameMain.width, GameMain.height).getGraphics());
    }

    @Test
    public void statusSkillPutsATimerAndDamageOverTime() {
        GameMain.menu.open(5);
        Game game = GameMain.gameState;
        AbstractSprite target = game.target;
        int hp = target.health;
        press(9);
        assertEquals(1, target.timers.size());
        // Key 9 adds one status timer and deals a third of the damage at once, with integer
        // division, and leaves burstLeft at 33.
        assertEquals(hp - game.player.getDamage() / 3, target.health);
        assertEquals(33, target.burstLeft);
    }

    @Test
    public void missileArrivesWithin16OrGivesUpAfter60Ticks() {
        AbstractSprite target = new Game.Fighter();
        target.posX = 150;
        target.posY = 100;
        target.height = 30;
        HomingMissile missile = new HomingMissile();
        missile.launch(2, 10, 80, 2, target);
        int ticks = 0;
        while (!missile.done) {
            missile.update();
            ticks++;
        }
        assertTrue(ticks <= 60);
        // The aim check uses y 85, which is posY 100 less half of height 30. The missile must end
        // within 16 pixels on both axes in no more than 60 updates.
        assertTrue(Math.abs(150 - missile.x) < 16 && Math.abs(85 - missile.y) < 16);
        target.posX = 30000;
        missile = new HomingMissile();
        missile.launch(2, 10, 80, 3, target);
        while (!missile.done) {
            missile.update();
        }
        // A target far out of reach is never met, so the missile stops by age and is done at 61.
        assertEquals(61, missile.age);
        missile.target = null;
        missile.done = false;
        // A missile without a target ends on its next update.
        missile.update();
        assertTrue(missile.done);
    }

    @Test
    public void missedMissileDealsNoDamage() {
        Game game = GameMain.gameState;
        AbstractSprite far = new Game.Fighter();
        far.posX = 30000;
        far.setHealth(50);
        game.target = far;
        game.missiles.addElement(new HomingMissile());
        ((HomingMissile) game.missiles.elementAt(0)).launch(2, 10, 10, 3, far);
        // Seventy steps outlast a missile's 61-update life, so the miss is removed without any
        // damage.
        for (int i = 0; i < 70; i++) {
            game.step();
        }
        assertEquals(0, game.missiles.size());
        assertEquals(50, far.health);
    }

    @Test
    public void particleBurstsOfBothModesEnd() {
        Graphics g = Image.createImage(100, 100).getGraphics();
        for (int mode = 0; mode < 2; mode++) {
            ParticleEffect burst = new ParticleEffect(mode, 50, 50);
            // Starting at frame 7, each mode must end within 19 updates; the bound of 100 keeps a
            // burst that never ends from looping forever.
            burst.frame = 7;
            int ticks = 0;
            while (!burst.finished && ticks < 100) {
                burst.update();
                burst.paint(g);
                ticks++;
            }
            assertTrue("mode " + mode, burst.finished);
            assertTrue(ticks <= 19);
        }
    }

    @Test
    public void animationPlaysItsFramesAndFiresItsTriggers() {
        SpriteAnimation anim = new SpriteAnimation(1, 40, 60, 1);
        assertEquals(2, anim.frameGroups.size());
        // With these triggers a particle appears on the third update, not before, and the event
        // timer is 20 after the fifth. The animation is done only after the seventh update.
        anim.setTriggers(1, 0, 3);
        anim.update();
        anim.update();
        assertEquals(0, EffectManager.particles.size());
        anim.update();
        assertEquals(1, EffectManager.particles.size());
        anim.update();
        anim.update();
        assertEquals(20, GameMain.gameState.eventTimer);
        anim.update();
        assertFalse(anim.finished);
        anim.update();
        assertTrue(anim.finished);
        // An unknown id gives no frame groups.
        assertEquals(0, new SpriteAnimation(77, 0, 0, 0).frameGroups.size());
    }

    @Test
    public void animationShowsEveryEntryOfALongSequenceIncludingTheLast() throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        java.io.DataOutputStream out = new java.io.DataOutputStream(bytes);
        // Fixed header bytes come first, then a count of 3 frames with 8 bytes each.
        out.write(new byte[] {1, 0, 0, 0, 16, 16});
        out.writeShort(3);
        for (int i = 0; i < 3; i++) {
            out.write(new byte[] {1, -1, -8, -1, -16, 0, 0, 0});
        }
        // A length of 200 needs the byte read as unsigned; as a signed byte it would be negative.
        out.writeByte(200);
        for (int i = 0; i < 200; i++) {
            out.writeShort(i % 3);
        }
        out.write(new byte[4]);
        FrameCell cell = new FrameCell((short) 0, (short) 0, (byte) 0);
        cell.data = bytes.toByteArray();
        // Putting the data in the cache under the id makes the constructor use it instead of
        // loading a resource.
        SpriteAnimation.cache.put("901", cell);
        SpriteAnimation anim = new SpriteAnimation(901, 0, 0, 0);
        java.lang.reflect.Field frame = SpriteAnimation.class.getDeclaredField("currentFrame");
        frame.setAccessible(true);
        for (int i = 0; i < 200; i++) {
            assertFalse(anim.finished);
            anim.update();
            // Update i must show frame i % 3, including the last entry at step 199.
            assertEquals("step " + i, new Byte((byte) (i % 3)), frame.get(anim));
        }
        assertTrue(anim.finished);
        SpriteAnimation.cache.remove("901");
    }

    @Test
    public void damageOverTimeNeverKillsAndEnds() {
        AbstractSprite fighter = new Game.Fighter();
        fighter.setHealth(150);
        fighter.dotDamage = 100;
        fighter.dotInterval = 3;
        // 150 less 100 gives 50. A second call straight after changes nothing until lastDotTime is
        // cleared.
        fighter.updateDamageOverTime();
        assertEquals(50, fighter.health);
        fighter.updateDamageOverTime();
        assertEquals(50, fighter.health);
        fighter.lastDotTime = 0;
        fighter.updateDamageOverTime();
        // The next 100 would go below zero, so health stops at 1, the interval drops to 0 and
        // burstLeft becomes 36.
        assertEquals(1, fighter.health);
        assertEquals(0, fighter.dotInterval);
        assertEquals(36, fighter.burstLeft);
    }

    @Test
    public void hitRecoilsAwayAndKnocksBackToDeath() {
        Game game = GameMain.gameState;
        AbstractSprite target = new Game.Fighter();
        target.posX = game.player.posX + 40;
        target.posY = game.player.posY;
        target.setHealth(60);
        // The target stands 40 pixels to the right, so a 60 hit on 60 health kills it and pushes
        // it right: velocity 2, recoil -2.
        game.hit(target, 60);
        assertTrue(target.dead);
        assertEquals(-2, target.recoil);
        assertEquals(2, target.velocityX);
        target.update();
        // One update moves the offset by the velocity, and ten more bring both offset and recoil
        // back to 0.
        assertEquals(2, target.offsetX);
        for (int i = 0; i < 10; i++) {
            target.update();
        }
        assertEquals(0, target.offsetX);
        assertEquals(0, target.recoil);
    }

    @Test
    public void statusTimersDrawInFrontAndBehindAndEnd() {
        AbstractSprite fighter = new Game.Fighter();
        fighter.addTimer(1, 0, 0, 0L, false, false, false, 0, (byte) 0, (byte) 4);
        // The same timer added twice is kept once.
        fighter.addTimer(1, 0, 0, 0L, false, false, false, 0, (byte) 0, (byte) 4);
        assertEquals(1, fighter.timers.size());
        Image image = Image.createImage(60, 60);
        Graphics g = image.getGraphics();
        fighter.update();
        g.setColor(0);
        g.fillRect(0, 0, 60, 60);
        fighter.drawTimersBelow(g, 30, 30, true);
        // Against a black fill, the below-layer draw makes a white pixel at (30, 40), 10 below the
        // centre, and leaves (30, 20) black. The front-layer draw then whitens (30, 20).
        assertEquals(0xFFFFFF, pixel(image, 30, 40));
        assertEquals(0, pixel(image, 30, 20));
        fighter.drawTimers(g, 30, 30, true);
        assertEquals(0xFFFFFF, pixel(image, 30, 20));
        for (int i = 0; i < 6; i++) {
            fighter.update();
        }
        // The timer is gone after seven updates in all.
        assertEquals(0, fighter.timers.size());
    }

    private static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        // Masks off alpha, so the result can be compared with plain RGB values.
        return rgb[0] & 0xFFFFFF;
    }
}
