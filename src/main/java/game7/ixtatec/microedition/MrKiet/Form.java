/*
 * A brightness form with two linked gauges, a fine one from 0 to 100 and a coarse one from 0 to
 * 10. Both start from the shared iLight value. When the user moves either gauge, the listener
 * stores the new level in iLight, scales the other gauge by ten to match, and passes the level to
 * the device's backlight control.
 */
package game7.ixtatec.microedition.MrKiet;

import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.Gauge;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

import game7.Static;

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
			// The maximum value tells the gauges apart, and get(0) and get(1) rely on the append
			// order in the constructor. For example, fine at 57 sets coarse to 5, and coarse at 3
			// sets iLight and fine to 30.
			if (gauge.getMaxValue() > 10) {
				iLight = gauge.getValue();
				((Gauge) get(1)).setValue(iLight / 10);
			} else {
				iLight = gauge.getValue() * 10;
				((Gauge) get(0)).setValue(iLight);
			}

			// Any exception here, including from a failed cast, is swallowed by the empty catch.
			DeviceControl.setLights(0, iLight);
		} catch (Exception e) {
		}

	}

	public Form(String title) {
		super(title);
		Gauge gauge = new Gauge("Chi\u0309nh \u0110\u00f4\u0323 Sa\u0301ng", true, 100, iLight);
		gauge.setLayout(Item.LAYOUT_CENTER);
		append(gauge);
		Gauge gauge1 = new Gauge("Chi\u0309nh \u0110\u00f4\u0323 Sa\u0301ng", true, 10, iLight / 10);
		gauge1.setLayout(Item.LAYOUT_CENTER);
		append(gauge1);
		setItemStateListener(this);
	}

	public static void clears() {
		iLight = 0;
	}
}
