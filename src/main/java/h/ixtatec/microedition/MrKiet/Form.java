/*
 * Form that shows two gauges for one shared static brightness level, iLight: a fine gauge from 0
 * to 100 and a coarse gauge from 0 to 10 in steps of ten. Each change is applied to the device
 * lights. The static initializer sets iLight to 50 before any form is built, and clears sets it to
 * 0 for forms built later.
 */
package h.ixtatec.microedition.MrKiet;

import com.nokia.mid.ui.DeviceControl;

import app.game3.Static;

import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

public class Form extends javax.microedition.lcdui.Form
implements ItemStateListener {
    public static int iLight;

    static {
        Static.regClass(92);
        Form.cinitclone();
    }

    public static void cinitclone() {
        iLight = 50;
    }

    public static void clears() {
        iLight = 0;
    }

    public Form(String string) {
        super(string);
        Gauge percentGauge = new Gauge("Chi\u0309nh \u0110\u00f4\u0323 Sa\u0301ng", true, 100, iLight);
        percentGauge.setLayout(Item.LAYOUT_CENTER);
        this.append(percentGauge);
        // Integer division sets the start step, so 50 gives 5 and 57 also gives 5.
        Gauge stepGauge = new Gauge("Chi\u0309nh \u0110\u00f4\u0323 Sa\u0301ng", true, 10, iLight / 10);
        stepGauge.setLayout(Item.LAYOUT_CENTER);
        this.append(stepGauge);
        this.setItemStateListener(this);
    }

    public void itemStateChanged(Item item) {
        try {
            Gauge gauge = (Gauge)item;
            // keep the fine (0-100) and coarse (0-10) gauges in sync
            if (gauge.getMaxValue() > 10) {
                iLight = gauge.getValue();
                ((Gauge)this.get(1)).setValue(iLight / 10);
            } else {
                // A coarse step of 3 sets iLight to 30 and moves the fine gauge to 30.
                iLight = gauge.getValue() * 10;
                ((Gauge)this.get(0)).setValue(iLight);
            }
            DeviceControl.setLights(0, iLight);
        }
        catch (Exception exception) {
            // failures are ignored
        }
    }
}
