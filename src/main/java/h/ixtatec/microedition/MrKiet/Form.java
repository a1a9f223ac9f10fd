package h.ixtatec.microedition.MrKiet;

import com.nokia.mid.ui.DeviceControl;

import app.game3.Static;

import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

public class Form extends lib.Form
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
        Gauge g = new Gauge("Chi\u0309nh \u0110\u00f4\u0323 Sa\u0301ng", true, 100, iLight);
        g.setLayout(3);
        this.append(g);
        // The coarse gauge shows the level in tens, rounded down, so a level of 57 starts it at 5.
        Gauge g2 = new Gauge("Chi\u0309nh \u0110\u00f4\u0323 Sa\u0301ng", true, 10, iLight / 10);
        g2.setLayout(3);
        this.append(g2);
        this.setItemStateListener(this);
    }

    public void itemStateChanged(Item item) {
        try {
            Gauge g = (Gauge)item;
            // keep the fine (0-100) and coarse (0-10) gauges in sync
            if (g.getMaxValue() > 10) {
                iLight = g.getValue();
                ((Gauge)this.get(1)).setValue(iLight / 10);
            } else {
                // A coarse change resets the level to a multiple of ten, so step 3 gives 30.
                iLight = g.getValue() * 10;
                ((Gauge)this.get(0)).setValue(iLight);
            }
            DeviceControl.setLights(0, iLight);
        }
        catch (Exception exception) {
            // failures are ignored
        }
    }
}
