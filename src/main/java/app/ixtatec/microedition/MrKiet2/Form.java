/*
 * Builds a brightness screen with two linked gauges whose shared value drives the device backlight
 * through the Nokia DeviceControl API. A fine gauge (0..100) and a coarse gauge (0..10) both show
 * iLight. The listener mirrors each change onto the other gauge and applies it to the lights.
 */
package app.ixtatec.microedition.MrKiet2;

import com.nokia.mid.ui.DeviceControl;

import app.sprite.Static;

import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

public class Form extends javax.microedition.lcdui.Form implements ItemStateListener {

    /**
     * Shared by every instance; it holds the brightness level 0..100 and seeds both gauges.
     */
    public static int iLight;
    static {
        Static.regClass(92);
        cinitclone();
    }

    public static void cinitclone() {
        iLight = 50;
    }

    public Form(String s) {
        super(s);
        Gauge percentGauge = new Gauge("Chi\u0309nh \u0110\u00f4\u0323 Sa\u0301ng", true, 100, iLight);
        percentGauge.setLayout(Item.LAYOUT_CENTER);
        append(percentGauge);
        // The coarse gauge uses whole tens of iLight, so 57 shows as 5.
        Gauge stepGauge = new Gauge("Chi\u0309nh \u0110\u00f4\u0323 Sa\u0301ng", true, 10, iLight / 10);
        stepGauge.setLayout(Item.LAYOUT_CENTER);
        append(stepGauge);
        setItemStateListener(this);
    }

    /**
     * Casts to Gauge and looks up the other gauge by append position (0 fine, 1 coarse), so the
     * order in the constructor matters. Exceptions are swallowed.
     */
    public void itemStateChanged(Item item) {
        try {
            Gauge gauge = (Gauge) item;
            // keep the fine (0..100) and coarse (0..10) gauges in sync
            if (gauge.getMaxValue() > 10) {
                // Fine gauge moved. 57 stores 57 and sets the coarse gauge to 5.
                iLight = gauge.getValue();
                ((Gauge) get(1)).setValue(iLight / 10);
            } else {
                // Coarse gauge moved. 7 becomes 70, and the fine gauge follows.
                iLight = gauge.getValue() * 10;
                ((Gauge) get(0)).setValue(iLight);
            }
            // Applies the new level to light 0.
            DeviceControl.setLights(0, iLight);
        } catch (Exception ex) {
        }
    }

	/**
	 * Resets only the stored value. Existing gauges and the device lights keep their current
	 * level.
	 */
	public static void clears() {
        iLight = 0;
	}
}
