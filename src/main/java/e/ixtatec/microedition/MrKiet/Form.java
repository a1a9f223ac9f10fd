/*
 * Shows two linked gauges that set the backlight level held in the static iLight, which starts at
 * 50. Moving the 0–100 or the 0–10 gauge updates iLight, mirrors it onto the other gauge and
 * passes it to the Nokia DeviceControl light call; clears sets iLight to 0.
 */
package e.ixtatec.microedition.MrKiet;

import com.nokia.mid.ui.DeviceControl;

import game2.Static;

import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

public class Form extends javax.microedition.lcdui.Form implements ItemStateListener {

    static {
        Static.regClass(92);
    }

    public static int iLight;
    static { 
        cinitclone();
    }

    public static void cinitclone() {
        iLight = 50;
    }

    public void itemStateChanged(Item item) {
        try {
            Gauge gauge = (Gauge) item;
            // Only the first gauge has a maximum above 10; e.g. 73 there gives iLight 73 and sets
            // the second gauge to 7, while 4 on the second gives iLight 40.
            if (gauge.getMaxValue() > 10) {
                iLight = gauge.getValue();
                ((Gauge) get(1)).setValue(iLight/10);
            } else {
                iLight = gauge.getValue()*10;
                ((Gauge) get(0)).setValue(iLight);
            }
            DeviceControl.setLights(0,iLight);
        } catch (Exception e) {

        }
    }
    
    public Form(String title) {
        super(title);

        //int maxSteps, int initialValue    
        Gauge gauge = new Gauge("Chi\u0309nh \u0110\u00f4\u0323 Sa\u0301ng", true, 100, iLight);
        // Thiết lập giao diện can giữa    
        gauge.setLayout(Gauge.LAYOUT_CENTER);
        // Thêm vào form    
        append(gauge);
        
        Gauge gauge2 = new Gauge("Chi\u0309nh \u0110\u00f4\u0323 Sa\u0301ng", true, 10, iLight/10);
        // Thiết lập giao diện can giữa    
        gauge2.setLayout(Gauge.LAYOUT_CENTER);
        // Thêm vào form    
        append(gauge2);
        setItemStateListener(this);
    }
    public static void clears(){
        iLight = 0;
    }
}
