/*
 * Brightness screen with two gauges over one static level, which starts at 50: a 0-100 gauge at
 * index 0 and a 0-10 gauge at index 1. The form is its own listener, so the level updates whenever
 * either gauge moves.
 */
package app2.ixtatec.microedition.MrKiet;

import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

import app2.Static;

public class Form extends javax.microedition.lcdui.Form implements ItemStateListener {
   public static int iLight;

   static {
      Static.regClass(92);
      cinitclone();
   }

   public static void cinitclone() {
      iLight = 50;
   }

   // Keeps the 0-100 gauge and the 0-10 gauge in sync, then applies the backlight level
   public void itemStateChanged(Item item) {
      try {
         Gauge gauge = (Gauge)item;
         // A max above 10 marks the fine gauge. For example, 47 sets the coarse gauge to 4, and
         // coarse 4 sets the level to 40.
         if (gauge.getMaxValue() > 10) {
            iLight = gauge.getValue();
            ((Gauge)this.get(1)).setValue(iLight / 10);
         } else {
            iLight = gauge.getValue() * 10;
            ((Gauge)this.get(0)).setValue(iLight);
         }

         DeviceControl.setLights(0, iLight);
      } catch (Exception e) {
      }
   }

   public Form(String title) {
      super(title);
      Gauge percentGauge = new Gauge("Chi\u0309nh \u0110\u00f4\u0323 Sa\u0301ng", true, 100, iLight);
      percentGauge.setLayout(Item.LAYOUT_CENTER);
      this.append(percentGauge);
      Gauge stepGauge = new Gauge("Chi\u0309nh \u0110\u00f4\u0323 Sa\u0301ng", true, 10, iLight / 10);
      stepGauge.setLayout(Item.LAYOUT_CENTER);
      this.append(stepGauge);
      this.setItemStateListener(this);
   }

   public static void clears() {
      iLight = 0;
   }
}
