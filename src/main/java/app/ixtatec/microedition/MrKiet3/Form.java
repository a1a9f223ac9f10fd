/*
 * Backlight settings screen whose two interactive gauges both edit the shared static level iLight.
 * Moving either gauge updates iLight, sets the other gauge to match and passes the level to
 * DeviceControl.setLights for light 0. The static block calls Static.regClass and sets the
 * starting level to 50.
 */
package app.ixtatec.microedition.MrKiet3;

import com.nokia.mid.ui.DeviceControl;

import app.Static;

import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

public class Form  extends javax.microedition.lcdui.Form implements ItemStateListener {
      public static int iLight;
      public Form(String title) {
            super(title);
            // fine gauge (0..100) and coarse gauge (0..10) both control the backlight level
            Gauge percentGauge = new Gauge("Chi\u0309nh \u0110\u00f4\u0323 Sa\u0301ng", true, 100, iLight);
            percentGauge.setLayout(Item.LAYOUT_CENTER);
            append(percentGauge);
            Gauge stepGauge = new Gauge("Chi\u0309nh \u0110\u00f4\u0323 Sa\u0301ng", true, 10, iLight / 10);
            stepGauge.setLayout(Item.LAYOUT_CENTER);
            append(stepGauge);
            setItemStateListener(this);
      }

      public void itemStateChanged(Item item) {
            try {
                  Gauge changedGauge = (Gauge) item;
                  // Only the fine gauge has a maximum above 10, so this check tells the two gauges
                  // apart.
                  if (changedGauge.getMaxValue() > 10) {
                        iLight = changedGauge.getValue();
                        Gauge stepGauge = (Gauge) get(1);
                        // Fine value 57 gives iLight 57 and a step value of 5, since integer
                        // division drops the remainder.
                        stepGauge.setValue(iLight / 10);
                  } else {
                        // Step value 7 becomes level 70, so this path only ever sets multiples of
                        // ten.
                        iLight = changedGauge.getValue() * 10;
                        Gauge percentGauge = (Gauge) get(0);
                        percentGauge.setValue(iLight);
                  }
                  DeviceControl.setLights(0, iLight);
            }catch (Exception e){}
      }
      public static void clears() {
            iLight = 0;
      }
      static {
            Static.regClass(92);
            cinitclone();
      }

      public static void cinitclone() {
            iLight = 50;
      }
}
