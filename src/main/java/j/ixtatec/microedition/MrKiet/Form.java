/*
 * Settings screen with two linked gauges that set the device backlight level. Both gauges edit the
 * shared static iLight, which starts at 50 when the class loads. Whenever either gauge changes,
 * the new level is pushed to the device.
 */
package j.ixtatec.microedition.MrKiet;

import com.nokia.mid.ui.DeviceControl;

import app.game5.Static;

import javax.microedition.lcdui.Gauge;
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

   // keeps the fine (0-100) and coarse (0-10) gauges in sync and applies the light level
   public void itemStateChanged(Item item) {
      try {
         Gauge gauge = (Gauge)item;
         // A maximum above 10 identifies the fine gauge; for example, fine 57 sets iLight to 57
         // and coarse to 5 by integer division, while coarse 5 sets iLight to 50 and fine to 50.
         if (gauge.getMaxValue() > 10) {
            iLight = gauge.getValue();
            ((Gauge)this.get(1)).setValue(iLight / 10);
         } else {
            iLight = gauge.getValue() * 10;
            ((Gauge)this.get(0)).setValue(iLight);
         }

         // Any failure here, such as a non-Gauge item or a failed light call, is silently ignored.
         DeviceControl.setLights(0, iLight);
      } catch (Exception e) {
      }

   }

   public Form(String title) {
      super(title);

      Gauge gauge = new Gauge("Chi\u0309nh \u0110\u00f4\u0323 Sa\u0301ng", true, 100, iLight);
      gauge.setLayout(Item.LAYOUT_CENTER);
      this.append(gauge);
      // Append order matters because itemStateChanged finds the fine gauge at index 0 and this one
      // at index 1.
      gauge = new Gauge("Chi\u0309nh \u0110\u00f4\u0323 Sa\u0301ng", true, 10, iLight / 10);
      gauge.setLayout(Item.LAYOUT_CENTER);
      this.append(gauge);
      this.setItemStateListener(this);
   }

   public static void clears() {
      iLight = 0;
   }
}
