package app.game7;

import javax.microedition.lcdui.Graphics;

public abstract class BasePanel extends Widget
	{
		@Override
	  public void paint( Graphics g ) { super.paint( g ); }
	  
		/**
		 * Keys are ignored unless a subclass overrides this.
		 */
		public void handleKey( int key ) { }
			
		/**
		 * Each update only calls Widget's handleButtons. MessageDialog does the same.
		 */
		@Override
	  public void update( )
	  	{
			super.handleButtons();
	  	}
	}
