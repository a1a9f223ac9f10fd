/*
 * Brightness form with two linked gauges, a fine 0 to 100 one and a coarse 0 to 10 one. They are
 * kept in step through the shared static iLight, whose value is then sent to the device backlight.
 * Loading the class sets iLight to 50.
 */
package app.ixtatec.microedition.MrKiet4;

import com.nokia.mid.ui.DeviceControl;

import app.sprite2.Static;

import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

public class Form extends javax.microedition.lcdui.Form implements ItemStateListener {

    public static int iLight;

    static {
        Static.regClass(92);
        cinitclone();
    }

    public static void cinitclone() {
        iLight = 50;
    }

    public void itemStateChanged(Item item) {
        try {
            Gauge gauge = (Gauge) item;
            // A maximum above 10 identifies the fine gauge; moving it to 73 sets the coarse gauge
            // to 7, while coarse 4 gives iLight 40 and fine 40.
            if (gauge.getMaxValue() > 10) {
                iLight = gauge.getValue();
                ((Gauge) get(1)).setValue(iLight / 10);
            } else {
                iLight = gauge.getValue() * 10;
                ((Gauge) get(0)).setValue(iLight);
            }
            // Any failure, such as a non-Gauge item, skips the light update.
            DeviceControl.setLights(0, iLight);
        } catch (Exception ex) {
            // ignored: brightness stays unchanged
        }

    }

    public Form(String name) {
        super(name);
        // ------------Gauge 0-100------------
        Gauge lightFromTop = new Gauge("Chi\u0309nh \u0110\u00f4\u0323 Sa\u0301ng", true, 100, iLight);
        lightFromTop.setLayout(ImageItem.LAYOUT_CENTER);
        this.append(lightFromTop);
        // --------------Gauge 0-10------------
        Gauge lightFromDown = new Gauge("Chi\u0309nh \u0110\u00f4\u0323 Sa\u0301ng", true, 10, iLight / 10);
        lightFromDown.setLayout(ImageItem.LAYOUT_CENTER);
        this.append(lightFromDown);
        // The listener is set only after both gauges exist, since the handler fetches them by
        // index 0 and 1.
        setItemStateListener(this);

    }

    /**
     * Resets only the shared level; existing gauges and the backlight keep their current state.
     */
    public static void clears() {
        iLight = 0;
    }

}
