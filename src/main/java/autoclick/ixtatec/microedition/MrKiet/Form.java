/*
 * Screen holding two linked brightness gauges, one on a 0 to 100 scale and one on a 0 to 10 scale.
 * When either changes, the listener stores the level in the static iLight and moves the other
 * gauge to match. It then applies the level to the backlight through DeviceControl. Both gauges
 * start from iLight when the form is built, so that static value carries the setting between form
 * instances.
 */
package autoclick.ixtatec.microedition.MrKiet;

import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

import autoclick.Static;

public class Form extends javax.microedition.lcdui.Form implements ItemStateListener {

    public static int iLight;

    public void itemStateChanged(Item item) {
        try {
            Gauge gauge = (Gauge) item;
            // keep the fine (0-100) and coarse (0-10) gauges in sync
            if (gauge.getMaxValue() > 10) {
                // The fine gauge is told apart by its maximum above 10; fine 47 sets coarse to 4,
                // and coarse 4 sets fine to 40.
                iLight = gauge.getValue();
                ((Gauge) get(1)).setValue(iLight / 10);
            } else {
                iLight = gauge.getValue() * 10;
                ((Gauge) get(0)).setValue(iLight);
            }
            // Light index 0; any failure here, including an item that is not a gauge, is silently
            // dropped.
            DeviceControl.setLights(0, iLight);
        } catch (Exception e) {
        }
    }

    public Form(String title) {
        super(title);
        Gauge percentGauge = new Gauge("Chi\u0309nh \u0110\u00f4\u0323 Sa\u0301ng", true, 100, iLight);
        percentGauge.setLayout(Item.LAYOUT_CENTER);
        append(percentGauge);

        Gauge stepGauge = new Gauge("Chi\u0309nh \u0110\u00f4\u0323 Sa\u0301ng", true, 10, iLight / 10);
        stepGauge.setLayout(Item.LAYOUT_CENTER);
        append(stepGauge);

        setItemStateListener(this);
    }

    static {
        Static.regClass(92);
        cinitclone();
    }

    public static void cinitclone() {

        // With this default of 50, a new form opens with the gauges at 50 and 5.
        iLight = 50;
    }

    public static void clears() {

        iLight = 0;
    }
}
