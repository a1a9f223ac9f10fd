/*
 * Shows a one-line message near the bottom of the screen above a Panel with Ok and close buttons.
 * show stores the text and the Ok callback, builds both buttons and calls updateLayout.
 * updateLayout sizes the box to the text, cutting it with "..." when it is wider than the screen,
 * and places the panel. update forwards to the panel and then to Widget's button handling. The
 * class's own handleButtons is empty.
 */
package app.game7;

import javax.microedition.lcdui.Graphics;

public final class MessageDialog extends BasePanel
{
	public Panel       panel;
	private String     text;
	private Callback   okAction;
	private Callback   closeAction;
	private int        width;
	private boolean    fixedWidth = false;
	
	public MessageDialog()
		{
		panel = new Panel( );
		panel.align   = 21;
		panel.y       = GameMain.screenHeight - 56;
		panel.visible = true;
		}
		
		@Override
	  public final void updateLayout()
	  	{
	  	panel.y = GameMain.screenHeight - 56;
			// Box width is the text width plus 30, so text must already be set by show.
			width   = Fonts.font.stringWidth ( text ) + 30;

			// shorten the text with "..." when it is wider than the screen
			if ( width > GameMain.screenWidth )
				{
				String   cut = "";
  			// Grows a prefix one character at a time until it reaches screenWidth - 50, then
  			// stores it with "..." and re-measures.
  			for (int i = 0; i < text.length() - 1; i++)
  				{
    			cut = cut + text.substring( i, i+1 );
  				if ( Fonts.font.stringWidth( cut ) >= ( GameMain.screenWidth - 50 ) )
    			    {
    		      text = cut + "...";
    			    width = Fonts.font.stringWidth ( text ) + 30;
      				break;
    			    }
  				}
				}
			else
				if ( !fixedWidth ) width = GameMain.screenWidth - 30;
				
			// Box width never goes below 110.
			if ( width < 110 ) width = 110;
			
			// The panel's height comes from the box width and is centred on centerX; a width of
			// 200 gives height 160 and x = centerX - 80.
			panel.height = width - 40;
			panel.x      = GameMain.centerX - panel.height / 2;
	  	}
		
	public final void show (String text, Callback okAction, int maxWidth, int maxHeight, boolean isFixedWidth)
		{
		fixedWidth = isFixedWidth;
		
		panel.setTitle    ( "" );    		
		panel.setMaxWidth ( maxWidth );   		
		panel.setMaxHeight( maxHeight );   		

		this.text                 = text;
		this.okAction             = okAction;
		closeAction               = new CloseAction( this );
		closeButton               = new Button( "Đóng", closeAction );
  	okButton                  = new Button( "Ok", okAction );
  	
		// The dialog's focus starts from the panel's current focus index.
		this.focusIndex = this.panel.focusIndex;
		
		updateLayout( );
		}
		
		@Override
	  public final void paint( Graphics g )
	    {	
      GameMain.drawBackdrop( g );
	      
			// Box is 69 pixels tall and starts 90 pixels above the bottom of the screen.
			DrawUtil.fillPanel( g, GameMain.centerX - width / 2, GameMain.screenHeight - 90, width, 69 );
			Fonts.font.drawText ( g, text, GameMain.centerX, GameMain.screenHeight - 86, 2 );

			panel.paint( g );
			super.paint( g );
	    }
	   
		@Override
	  public final void handleKey( int key )
	    {
	    // The panel's return value says whether it used the key.
	    boolean used = panel.handleKey( key );
	      
      // Clears key 5 only when the panel used the key.
      if ( used ) GameMain.keys[5] = false;
	    }
	   
		@Override
	   public final void update()
	   	{
	   	panel.update();
	   	// Calls the inherited handleButtons, not the empty override below.
	   	super.handleButtons();
	   	}
	   	
	   	/**
	   	 * Callers that invoke handleButtons on this dialog get no action; buttons are handled
	   	 * through update.
	   	 */
	   	@Override
	   public final void handleButtons()
	   	{
	   	}
}
