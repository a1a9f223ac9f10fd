/*
 * Builds one emulator environment for the whole JVM and launches MIDlets inside it. setUp hands
 * MicroEmulator a context with a display component that has no UI, J2SE input and font managers
 * and a J2SE device display, then lets Common load the default device. start calls setUp itself,
 * so tests may call either one first.
 */
package support;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Sets MicroEmulator's default device up once, headless (as org.microemu.app.Headless does), so
 * that the variants' canvases, images, fonts and forms work in tests. Every variant's tests share it.
 */
public final class Device {

    /**
     * Read and written only inside the synchronized setUp; it becomes true only after every step
     * has succeeded, so a setUp that throws is tried again on the next call.
     */
    private static boolean ready;

    private Device() {
    }

    public static synchronized void setUp() {
        if (ready) {
            return;
        }
        // Set before any AWT-backed emulator class is created, so fonts and images work without a
        // screen.
        System.setProperty("java.awt.headless", "true");
        final DisplayComponent displayComponent = new NoUiDisplayComponent();
        final InputMethod inputMethod = new J2SEInputMethod();
        final FontManager fontManager = new J2SEFontManager();
        // A one-slot holder breaks a cycle: the context must return the device display, but
        // J2SEDeviceDisplay needs the context in its constructor, so the slot is filled once the
        // context exists.
        final DeviceDisplay[] deviceDisplay = new DeviceDisplay[1];
        EmulatorContext context = new EmulatorContext() {
            public DisplayComponent getDisplayComponent() {
                return displayComponent;
            }

            public InputMethod getDeviceInputMethod() {
                return inputMethod;
            }

            public DeviceDisplay getDeviceDisplay() {
                return deviceDisplay[0];
            }

            public FontManager getDeviceFontManager() {
                return fontManager;
            }

            // A name without a leading slash is resolved against the support package, because
            // Class.getResourceAsStream works that way.
            public InputStream getResourceAsStream(String name) {
                return Device.class.getResourceAsStream(name);
            }

            public boolean platformRequest(String url) {
                return false;
            }
        };
        deviceDisplay[0] = new J2SEDeviceDisplay(context);
        List params = new ArrayList();
        // The emulator's own option pair, asking for the memory record-store kind.
        params.add("--rms");
        params.add("memory");
        new Common(context).initParams(params, new DeviceEntry("Default device", null,
                "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
        ready = true;
    }

    /** Creates a MIDlet in a fresh MIDlet context and starts it, as the emulator's launcher would. */
    public static MIDlet start(Class midletClass) throws Exception {
        setUp();
        // A fresh context goes on the thread before the MIDlet is constructed, so MIDlets from
        // separate calls never share one.
        MIDletBridge.setThreadMIDletContext(new MIDletContext());
        // Needs an accessible no-argument constructor; reflection failures reach the caller as
        // exceptions.
        MIDlet midlet = (MIDlet) midletClass.newInstance();
        MIDletBridge.getMIDletAccess(midlet).startApp();
        return midlet;
    }
}
