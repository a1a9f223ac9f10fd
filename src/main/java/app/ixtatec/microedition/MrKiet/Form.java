/*
 * Shows a brightness screen with two linked gauges, one 0–100 and one 0–10, both tied to the
 * shared static iLight. Moving either gauge updates the other and sets the device light level
 * through the Nokia DeviceControl API.
 */
package app.ixtatec.microedition.MrKiet;

import com.nokia.mid.ui.DeviceControl;

import game.Static;

import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

public class Form extends javax.microedition.lcdui.Form implements ItemStateListener{
    public static int iLight;
    /**
     * Resets iLight to its starting level of 50; the static initializer calls this after
     * registering the class.
     */
    static public void cinitclone(){{
        iLight = 50;
    }}
    static {
        Static.regClass(92);
        cinitclone();
    }
    static public void clears() {
        iLight = 0;
    }
    public Form(String str) {
        super(str);
        Gauge gauge = new Gauge("Chỉnh Độ Sáng", true, 100, iLight);
        gauge.setLayout(Item.LAYOUT_CENTER);
        append(gauge);
        // The coarse gauge shows tenths of iLight, so 57 shows as 5.
        gauge = new Gauge("Chỉnh Độ Sáng", true, 10, iLight / 10);
        gauge.setLayout(Item.LAYOUT_CENTER);
        append(gauge);
        setItemStateListener(this);
    }
    public void itemStateChanged(Item item) {
        try{
            Gauge gauge = (Gauge)item;
            // Only the fine gauge has a maximum above 10, which tells the two gauges apart; coarse
            // step 5 sets iLight to 50.
            if (gauge.getMaxValue() > 10){
                iLight = gauge.getValue();
                ((Gauge)get(1)).setValue(iLight / 10);
            }else{
                iLight = gauge.getValue() * 10;
                ((Gauge)get(0)).setValue(iLight);
            }
            // Any exception on this path, such as a failed cast, is caught and ignored.
            DeviceControl.setLights(0, iLight);
        }catch(Exception e){
        }
    }
}
