/*
 * Checks two behaviours of the MrKiet screens. A GameCanvas moves its banner 2 pixels left on each
 * paint, wraps once it passes its limit, and draws pure red in its top 12 rows. The fine
 * brightness gauge and the coarse one stay linked by a factor of ten and both drive the device
 * light level. Canvas and Form resolve to this package's own classes, because neither is imported.
 */
package j.ixtatec.microedition.MrKiet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;
import org.microemu.MIDletBridge;

import com.nokia.mid.ui.DeviceControl;

import app.game5.GameCanvas;
import app.game5.GameMidlet;
import support.Device;

public class BannerTest {

    @Test
    public void bannerScrollsLeftOverEveryFrameAndWraps() throws Exception {
        MIDlet midlet = Device.start(GameMidlet.class);
        Display display = Display.getDisplay(midlet);
        // The started MIDlet is destroyed at once, and only its Display is kept for the canvas
        // created by hand below.
        MIDletBridge.getMIDletAccess(midlet).destroyApp(true);
        Canvas canvas = new GameCanvas(display);
        // An off-screen image the canvas's size serves as the paint target, so pixels can be read
        // back.
        Image frame = Image.createImage(canvas.getWidth(), canvas.getHeight());
        canvas.scrollX = 0;
        canvas.paint(frame.getGraphics());
        assertEquals(-2, canvas.scrollX);
        int[] pixels = new int[canvas.getWidth() * 12];
        // getRGB gives ARGB, so the alpha byte is masked off before comparing with pure red.
        frame.getRGB(pixels, 0, canvas.getWidth(), 0, 0, canvas.getWidth(), 12);
        boolean red = false;
        for (int i = 0; i < pixels.length; i++) {
            red |= (pixels[i] & 0xFFFFFF) == 0xFF0000;
        }
        assertTrue(red);
        // At -limit the paint resets scrollX to width and still moves it 2 left in the same frame.
        canvas.scrollX = -canvas.limit;
        canvas.paint(frame.getGraphics());
        assertEquals(canvas.width - 2, canvas.scrollX);
    }

    @Test
    public void brightnessGaugesStayInStepAndReachTheLights() {
        Device.setUp();
        Form form = new Form("x");
        Gauge fine = (Gauge) form.get(0);
        Gauge coarse = (Gauge) form.get(1);
        fine.setValue(57);
        form.itemStateChanged(fine);
        // Integer division: 57 / 10 gives coarse 5, while the light takes the exact 57.
        assertEquals(5, coarse.getValue());
        assertEquals(57, DeviceControl.lastLevel);
        coarse.setValue(7);
        form.itemStateChanged(coarse);
        // The coarse value times ten: 7 becomes 70 on the fine gauge, the light and the stored
        // iLight.
        assertEquals(70, fine.getValue());
        assertEquals(70, DeviceControl.lastLevel);
        assertEquals(70, Form.iLight);
    }
}
