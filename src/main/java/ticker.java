/*
 * Runs an applet that shows a list of text messages on a simulated LED panel, each entering,
 * holding, optionally flashing and leaving with its own animation. init turns the applet
 * parameters into a singly linked list of tickertext items and paints a background image of unlit
 * dots. start then launches a thread whose run method renders each item into an LED bitmap the
 * first time it is shown. On every tick run advances a per-item phase counter and draws into the
 * offscreen imDisplay. paint only copies imDisplay to the screen, and the mouse handlers read
 * ttCur and bWeHaveMouse, which the run thread keeps changing; init must finish before run because
 * run uses imDisplay, imUnlit and the list.
 */
import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.PixelGrabber;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.StringTokenizer;

public class ticker extends Applet implements Runnable
{

		/**
		 * Created by start and cleared by stop; run keeps looping only while this is non-null, and
		 * start makes a new thread only when it is null.
		 */
		Thread			kicker;			//our main animation thread
		/**
		 * Items are appended in parameter order, text1 first; the last item's next stays null and
		 * run wraps from it back to this head.
		 */
		tickertext		ttHead;			//head of our list of items to scroll
		tickertext		ttTail;			//tail of our list of items to scroll
		/**
		 * Written by the run thread and read by the mouse handlers on the event thread, which
		 * check bInitialized before using its link.
		 */
		tickertext		ttCur;			//currently active ticker item
		/**
		 * Each font pixel becomes an xSize by ySize cell, and the dot is drawn one pixel smaller
		 * so a one-pixel gap of background shows between dots; run rounds every position down to a
		 * multiple of these sizes.
		 */
		final int		xSize = 4;		//how big to make each front panel pixel
		final int		ySize = 4;		//how big to make each front panel pixel
		/**
		 * Set and cleared by mouseEnter and mouseExit; run reads it at the start of each item to
		 * decide whether to update the status line.
		 */
		boolean			bWeHaveMouse = false;	//is the mouse over the applet?
		//---------------------------------------------------------------------------------
		//default parameters.  exactly what they say they are
		//---------------------------------------------------------------------------------
		int				speed = 50;
		/**
		 * Stays 0 unless given; phase 4 of run treats 0 as "hold for the speed value instead".
		 */
		int				pause;
		/**
		 * Only selects the default in and out animation codes; per-item IN and OUT commands still
		 * override it.
		 */
		boolean			bScrollRight = false;
		Font			font;
		String			szLink;
		String			szFrame;
		Color			crBk;
		Color			crText;
		/**
		 * Colour of the dark dots, used both for the panel background in imUnlit and for unlit
		 * cells inside each item's bitmap.
		 */
		Color			crUnlit;
		//---------------------------------------------------------------------------------
		//we have two offscreen buffer images.  the Display image is actually what goes
		//on the screen while the Unlit image is used to draw the unlit LEDs for the Panel
		//background
		//---------------------------------------------------------------------------------
		Image			imDisplay;
		/**
		 * Sized to the panel interior, which is the applet bounds less a 6-pixel frame on every
		 * side, and drawn at panel origin to erase text.
		 */
		Image			imUnlit;

		//---------------------------------------------------------------------------------
		// Return the applet info string
		//---------------------------------------------------------------------------------
		public String getAppletInfo()
		{
				return("Ticker Version 4.1 by Jane Sample");
		}

		/**
		 * Called once before start; every value read here is copied into each item by
		 * initTextParams, so the defaults must be set before that call.
		 */
		public void init()
		{
				String			paramValue;

				//---------------------------------------------------------------------------------
				//get the background color, text color, and if it's specified, the unlit color.
				//colors are in the form R,G,B.  pre-defined system colors are used for colors
				//that aren't specified.
				//---------------------------------------------------------------------------------
				paramValue = getParameter("backcolor");
				// initColor expects "R,G,B" with decimal components; for example backcolor
				// "0,0,64" gives a dark blue background, while a missing parameter gives black.
				crBk = (paramValue==null ? Color.black : initColor(paramValue));
				paramValue = getParameter("litcolor");
				crText = (paramValue==null ? Color.red : initColor(paramValue));
				paramValue = getParameter("unlitcolor");
				crUnlit = (paramValue==null ? Color.darkGray : initColor(paramValue));

				//---------------------------------------------------------------------------------
				//this is a Speed command in milliseconds
				//---------------------------------------------------------------------------------
				paramValue = getParameter("speed");
				// The value must be a decimal integer, since Integer.valueOf throws
				// NumberFormatException otherwise; it becomes each item's tick length in
				// milliseconds.
				if(paramValue!=null)
						speed = Integer.valueOf(paramValue).intValue();
				// Like speed, pause is read as milliseconds and copied to every item as nPause.
				paramValue = getParameter("pause");
				if(paramValue!=null)
						pause = Integer.valueOf(paramValue).intValue();

				//---------------------------------------------------------------------------------
				//get a default anchor link and/or a frame to display the anchor link in.
				//this is used for every string that doesn't set its own.
				//---------------------------------------------------------------------------------
				paramValue = getParameter("anchor");
				// Only used as the default for items that set no ANCHOR command; a null value
				// means clicks do nothing.
				if(paramValue!=null)
						szLink = paramValue;
				paramValue = getParameter("frame");
				if(paramValue!=null)
						szFrame = paramValue;

				//---------------------------------------------------------------------------------
				//figure out default font
				//---------------------------------------------------------------------------------
				paramValue = getParameter("font");
				// initFont also handles a null parameter, returning Dialog plain 8.
				font = initFont(paramValue);
				//---------------------------------------------------------------------------------
				// Scroll to the right?
				//---------------------------------------------------------------------------------
				paramValue = getParameter("scrollright");
				// Any value other than exactly "0" turns rightward scrolling on, so "1" and "yes"
				// both enable it, while "0" or no parameter leaves it off.
				bScrollRight = (paramValue==null || paramValue.compareTo("0")==0) ? false : true;
				
				//---------------------------------------------------------------------------------
				//init the text parameters
				//---------------------------------------------------------------------------------
				initTextParams();

				//---------------------------------------------------------------------------------
				// Create our offscreen buffer image for the display, and the one for our unlit
				// leds, which covers the area inside the 6 pixel border
				//---------------------------------------------------------------------------------
				Rectangle		bnd = bounds();
				// imDisplay covers the whole applet, frame included, and is what paint copies to
				// the screen.
				imDisplay = createImage(bnd.width,bnd.height);
				// run draws a 6-pixel bevelled frame on each side, so the LED area is 12 pixels
				// smaller each way; a 300 by 40 applet leaves a 288 by 28 panel.
				bnd.width -= 12;
				bnd.height -= 12;
				imUnlit = createImage(bnd.width,bnd.height);
				Graphics		g = imUnlit.getGraphics();
				g.setColor(crBk);
				g.fillRect(0,0,bnd.width,bnd.height);
				g.setColor(crUnlit);
				// Dots sit on a 4-pixel grid from 0,0, each a 3 by 3 oval; a 288 by 28 panel gets
				// 72 columns and 7 rows, and a trailing partial cell still gets a dot that its
				// edge clips.
				for(int y=0;y<bnd.height;y+=ySize)
					for(int x=0;x<bnd.width;x+=xSize)
						g.fillOval(x,y,xSize-1,ySize-1);
				// The Graphics is released here because imUnlit is only ever drawn from after this
				// point.
				g.dispose();
		}

		//---------------------------------------------------------------------------------
		//initializes the text parameters from the applet tags
		//---------------------------------------------------------------------------------
		private final void			initTextParams()
		{
				String					szParam;
				String					szValue;
				tickertext				ttCurParam;
				int						i;

				// Reads text1, text2 and so on in order and stops at the first number that is
				// missing, so if text2 is absent, text3 and any later ones are never read.
				for(i=1;;i++)
				{
					//---------------------------------------------------------------------------------
					//get text parameter
					//---------------------------------------------------------------------------------
					szParam = getParameter("text" + i);
					if(szParam==null)
						break;

					//---------------------------------------------------------------------------------
					//create a new tickertext struct for this new string and initialize it's defaults
					//---------------------------------------------------------------------------------
					ttCurParam = new tickertext();
					// Every item starts from the applet-wide defaults read in init, and the
					// commands below override them one at a time.
					ttCurParam.speed = speed;
					ttCurParam.nPause = pause;
					ttCurParam.cr = crText;
					ttCurParam.szLink = szLink;
					ttCurParam.szFrame = szFrame;
					ttCurParam.font = font;
					// An item that has no STRING command displays an empty string, which still
					// gets a 2-column bitmap in run.
					ttCurParam.szString = "";
					if(bScrollRight)
					{
						// The scrollright setting moves the default in and out animations from
						// LEFTWARD to RIGHTWARD.
						ttCurParam.in = tickertext.RIGHTWARD;
						ttCurParam.out = tickertext.RIGHTWARD;
					}
					else
					{
						ttCurParam.in = tickertext.LEFTWARD;
						ttCurParam.out = tickertext.LEFTWARD;
					}
					
					//---------------------------------------------------------------------------------
					//walk through the individual commands and update the parameters we find
					//---------------------------------------------------------------------------------
					StringTokenizer		paramCommands = new StringTokenizer(szParam,";");
					// Commands are name:value pairs separated by semicolons, such as
					// "color:0,255,0;in:upward;string:Hello"; names are compared in upper case, so
					// they are case-insensitive.
					while(paramCommands.hasMoreTokens())
					{
							String						szCur;
							String						szCommand;
							int							nCommandIndex;

							szCur = paramCommands.nextToken();
							nCommandIndex = szCur.indexOf(':');
							// Tokens without a colon are ignored rather than rejected.
							if(nCommandIndex == -1)
								continue;
							// The split is at the first colon only, so a value such as a URL keeps
							// its own colons.
							szCommand = szCur.substring(0,nCommandIndex).toUpperCase();
							szValue = szCur.substring(nCommandIndex + 1);

							//---------------------------------------------------------------------------------
							//set our "in" or "out" animation.  res stays -1 if the value wasn't
							//recognized
							//---------------------------------------------------------------------------------
							if(szCommand.compareTo("IN")==0 || szCommand.compareTo("OUT")==0)
							{
								// An unrecognised animation word leaves the previous in or out
								// value untouched instead of failing.
								int		res = -1;
								szValue = szValue.toUpperCase();
								if(szValue.compareTo("LEFTWARD")==0)
									res = tickertext.LEFTWARD;
								if(szValue.compareTo("RIGHTWARD")==0)
									res = tickertext.RIGHTWARD;
								else if(szValue.compareTo("UPWARD")==0)
									res = tickertext.UPWARD;
								else if(szValue.compareTo("DOWNWARD")==0)
									res = tickertext.DOWNWARD;
								else if(szValue.compareTo("YINWARD")==0)
									res = tickertext.YINWARD;
								else if(szValue.compareTo("YOUTWARD")==0)
									res = tickertext.YOUTWARD;
								else if(szValue.compareTo("XINWARD")==0)
									res = tickertext.XINWARD;
								else if(szValue.compareTo("XOUTWARD")==0)
									res = tickertext.XOUTWARD;
								else if(szValue.compareTo("YRINWARD")==0)
									res = tickertext.YRINWARD;
								else if(szValue.compareTo("YROUTWARD")==0)
									res = tickertext.YROUTWARD;
								else if(szValue.compareTo("XRINWARD")==0)
									res = tickertext.XRINWARD;
								else if(szValue.compareTo("XROUTWARD")==0)
									res = tickertext.XROUTWARD;
								else if(szValue.compareTo("NONE")==0)
									res = tickertext.NONE;

								//---------------------------------------------------------------------------------
								//if we recognized the value, set our ticker text's "in" or "out" value
								//---------------------------------------------------------------------------------
								if(res != -1)
								{
									// The same word list serves both commands; only the command
									// name decides which field receives the code.
									if(szCommand.compareTo("IN")==0)
										ttCurParam.in = res;
									else
										ttCurParam.out = res;
								}
							}
							else if(szCommand.compareTo("COLOR")==0)
							{
									// A per-item colour goes through the same parser as the applet
									// colours, so a bad value falls back toward 0 components.
									ttCurParam.cr = initColor(szValue);
							}
							else if(szCommand.compareTo("ANCHOR")==0)
							{
									// Overrides the applet-wide anchor for this item only; the
									// click handler builds a URL from it.
									ttCurParam.szLink = szValue;
							}
							else if(szCommand.compareTo("FRAME")==0)
							{
									ttCurParam.szFrame = szValue;
							}
							else if(szCommand.compareTo("FONT")==0)
							{
									// A malformed font spec gives Dialog plain 8 for this item,
									// not the applet default font.
									ttCurParam.font = initFont(szValue);
							}
							else if(szCommand.compareTo("FLASH")==0)
							{
									// The value is "pre,count,post": for example
									// "flash:500,3,1000" holds 500 ms before flashing, flashes 3
									// times, then holds 1000 ms.
									StringTokenizer		flashValues = new StringTokenizer(szValue,",");

									try
									{
										ttCurParam.nPreFlash = Integer.valueOf(flashValues.nextToken()).intValue();
										ttCurParam.nFlash = Integer.valueOf(flashValues.nextToken()).intValue();
										ttCurParam.nPostFlash = Integer.valueOf(flashValues.nextToken()).intValue();
									}
									catch(Exception e)
									{
										// A missing or non-numeric part resets all three values,
										// so "flash:500,3" turns flashing off completely.
										ttCurParam.nPreFlash 	= 0;
										ttCurParam.nFlash 		= 0;
										ttCurParam.nPostFlash 	= 0;
									}
									// With a zero flash count the extra holds are dropped as well,
									// so pre and post holds only apply to flashing items.
									if(ttCurParam.nFlash == 0)
									{
										ttCurParam.nPreFlash 	= 0;
										ttCurParam.nPostFlash 	= 0;
									}
							}
							else if(szCommand.compareTo("SPEED")==0)
							{
									// Per-item tick length in milliseconds; it must be a decimal
									// integer, as for the applet speed.
									ttCurParam.speed = Integer.valueOf(szValue).intValue();
							}
							else if(szCommand.compareTo("PAUSE")==0)
							{
									// Per-item hold time in milliseconds; when flashing, it
									// becomes the total time spent flashing.
									ttCurParam.nPause = Integer.valueOf(szValue).intValue();
							}
							else if(szCommand.compareTo("STRING")==0)
							{
									// STRING must be the last command because it takes every
									// remaining token, putting back the semicolons the tokenizer
									// removed; "string:a;b" shows "a;b", but adjacent semicolons
									// collapse, so "a;;b" shows "a;b".
									while(paramCommands.hasMoreTokens())
										szValue += (";" + paramCommands.nextToken());
									ttCurParam.szString = szValue;
							}
					}
					// Flashing divides nPause into 2*nFlash steps in run, so a flashing item with
					// no pause uses the applet-wide speed: with speed 50 and 3 flashes each step
					// lasts 50/6 = 8 ms.
					if(ttCurParam.nFlash!=0 && ttCurParam.nPause==0)
						ttCurParam.nPause = speed;

					//---------------------------------------------------------------------------------
					//add this new ticker text string to our linked list of strings to display.
					//---------------------------------------------------------------------------------
					if(ttHead == null)
						ttHead = ttCurParam;
					else
						ttTail.next = ttCurParam;
					// Appending at the tail keeps display order equal to parameter order.
					ttTail = ttCurParam;
				}
		}
		
		//---------------------------------------------------------------------------------
		//initialize a color based on how it is formatted in our applet tag
		//---------------------------------------------------------------------------------
		private final Color			initColor(String s)
		{
				// Components default to 0 and parsing stops at the first missing or non-numeric
				// part, so "255,128" gives 255,128,0 and "red" gives black.
				int						r = 0;
				int						gr = 0;
				int						b = 0;

				StringTokenizer			colorComponents = new StringTokenizer(s,",");
				try
				{
					r = Integer.valueOf(colorComponents.nextToken()).intValue();
					gr = Integer.valueOf(colorComponents.nextToken()).intValue();
					b = Integer.valueOf(colorComponents.nextToken()).intValue();
				}
				catch(Exception e)
				{
				}
				// Color requires each component in 0 to 255 and throws IllegalArgumentException
				// otherwise; nothing here limits the parsed values.
				return(new Color(r,gr,b));
		}
		
		//---------------------------------------------------------------------------------
		//get a font based on how we specify it in the applet tag
		//---------------------------------------------------------------------------------
		private final Font			initFont(String szFontParam)
		{
				String				szFontName;
				int					nFontStyle;
				int					nFontSize;
				
				// These defaults are returned unchanged when the parameter is null.
				szFontName = "Dialog";
				nFontStyle = Font.PLAIN;
				nFontSize = 8;

				//---------------------------------------------------------------------------------
				//if we have a font, initialize our font name, style, and size based on the
				//specifics of the font
				//---------------------------------------------------------------------------------
				if(szFontParam!=null)
				{
						// The format is name,style,size with style a |-separated list, for example
						// "Courier,BOLD|ITALIC,12".
						StringTokenizer		fontSpecifiers = new StringTokenizer(szFontParam,",");
						try
						{
							szFontName = fontSpecifiers.nextToken();
							StringTokenizer		fontStyle = new StringTokenizer(fontSpecifiers.nextToken(),"|");
							// The style restarts at 0, which equals Font.PLAIN, and unknown words
							// add nothing, so "Helvetica,underline,10" gives plain 10-point
							// Helvetica.
							nFontStyle = 0;
							while(fontStyle.hasMoreTokens())
							{
								String mod = fontStyle.nextToken();
								if(mod.equalsIgnoreCase("PLAIN"))
									nFontStyle |= Font.PLAIN;
								else if(mod.equalsIgnoreCase("BOLD"))
									nFontStyle |= Font.BOLD;
								else if(mod.equalsIgnoreCase("ITALIC"))
									nFontStyle |= Font.ITALIC;
							}
							// The size must be a decimal integer in points; it also sets how many
							// LED rows the item uses, through the font height.
							nFontSize = Integer.valueOf(fontSpecifiers.nextToken()).intValue();
						}
						catch(Exception e)
						{
							// Any missing or bad part resets all three values, so "Courier,BOLD"
							// with no size falls back to Dialog plain 8 rather than keeping
							// Courier.
							szFontName = "Dialog";
							nFontStyle = Font.PLAIN;
							nFontSize = 8;
						}
				}
				
				//---------------------------------------------------------------------------------
				//actually get the font
				//---------------------------------------------------------------------------------
				return(new Font(szFontName,nFontStyle,nFontSize));
		}

		//---------------------------------------------------------------------------------
		//someone has clicked us.  if we're set for an anchor point, go there now
		//---------------------------------------------------------------------------------
		public boolean		mouseDown(Event e, int x,int y)
		{
				// The click only navigates once run has built the current item and the item has a
				// link; before that, or without a link, the click is swallowed. ttCur is read once,
				// as run may move it to the next item meanwhile.
				tickertext		tt = ttCur;
				if(tt != null && tt.bInitialized && tt.szLink != null)
				{
					try
					{
						// A malformed link throws MalformedURLException and the click is ignored.
						URL		shortcut = new URL(tt.szLink);
						// Without a FRAME value the page replaces the current document; otherwise
						// it opens in the named target frame.
						if(tt.szFrame == null)
							getAppletContext().showDocument(shortcut);
						else
							getAppletContext().showDocument(shortcut,tt.szFrame);
						getAppletContext().showStatus("");						//we're not highlighting any more.
					}
					catch(MalformedURLException m)
					{
					}
				}
				// Returning true marks the event as handled in the AWT 1.0 event model, even when
				// nothing was done.
				return(true);
		}

		//---------------------------------------------------------------------------------
		//turn on the "we have the mouse" flag so we know to show a status message
		//---------------------------------------------------------------------------------
		public boolean		mouseEnter(Event e, int x, int y)
		{
				// The status line is set here on entry, and run refreshes it each time a new item
				// starts while the mouse is inside. ttCur is read once, as in mouseDown.
				tickertext		tt = ttCur;
				if(tt != null && tt.bInitialized && tt.szLink != null)
					getAppletContext().showStatus("Shortcut to " + tt.szLink);
				// The flag is set even when there is no link, so run can clear a stale status line
				// when a linked item is replaced by an unlinked one.
				bWeHaveMouse = true;
				return(true);
		}

		//---------------------------------------------------------------------------------
		//turn off the "we have the mouse" flag so we know to stop showing a status message
		//---------------------------------------------------------------------------------
		public boolean		mouseExit(Event e, int x, int y)
		{
				// Clears only when the current item had a link, matching what mouseEnter would
				// have written. ttCur is read once, as in mouseDown.
				tickertext		tt = ttCur;
				if(tt != null && tt.bInitialized && tt.szLink != null)
					getAppletContext().showStatus("");
				bWeHaveMouse = false;
				return(true);
		}

		//---------------------------------------------------------------------------------
		//This is the routine that actually does all of the work for our applet.  It
		//cycles through a list of strings created from the applet tags,
		//creating an off-screen buffer image bitmap of each one and scrolling it on the
		//screen.
		//---------------------------------------------------------------------------------
		public void run()
		{
				// Lowers the animation thread below Thread.NORM_PRIORITY.
				Thread.currentThread().setPriority(4);

				//---------------------------------------------------------------------------------
				//declare some more common variables used throughout the loop
				//---------------------------------------------------------------------------------
				int					phase = 1;
				int					offX = 0;					//an offset used for X-axis movement
				int					offY = 0;					//an offset used for Y-axis movement
				int					X = 0;						//resting X position of our text
				int					Y = 0;						//resting Y position of our text
				// When nonzero, holdcount replaces the tick's sleep time; the hold, flash and
				// post-flash phases use it both as a duration and as a "first tick done" marker.
				int					holdcount = 0;				//how much longer we need to hold for
				int					flashcount = 0;				//where we are in the flashing cycle
				int					extent = 0;					//how wide to peel open the blinds/stripes
				int					yExtent = 0;				//how wide to peel open the blinds/stripes
				Rectangle			bnd = bounds();

				//---------------------------------------------------------------------------------
				//get our main display image bitmap ready
				//---------------------------------------------------------------------------------
				Graphics g = imDisplay.getGraphics();
				// The layers are a grey fill, a black outline, a raised bevel at 1, a sunken bevel
				// at 4 and a black line at 5, which together make the 6-pixel border that init
				// subtracted.
				g.setColor(Color.lightGray);
				g.fillRect(0,0,bnd.width,bnd.height);
				g.setColor(Color.black);
				g.drawRect(0,0,bnd.width - 1,bnd.height - 1);
				g.setColor(Color.lightGray);
				g.draw3DRect(1,1,bnd.width - 3,bnd.height - 3,true);
				g.draw3DRect(4,4,bnd.width - 9,bnd.height - 9,false);
				g.setColor(Color.black);
				g.drawRect(5,5,bnd.width - 11,bnd.height - 11);
				// From here on bnd holds the panel size, which must match imUnlit's size from
				// init.
				bnd.width = bnd.width - 12;
				bnd.height = bnd.height - 12;
				// Clipping and translating by 6 makes the panel's top-left corner 0,0, and every
				// later Graphics repeats this pair.
				g.clipRect(6,6,bnd.width,bnd.height);
				g.translate(6,6);
				g.drawImage(imUnlit,0,0,this);
				g.dispose();

				// Asks for a repaint within 10 ms so the empty panel appears before the first item
				// is rendered.
				repaint(10);
				
				// Each pass is one tick, and phase runs 1 set up entry, 2 animate entry, 3
				// pre-flash hold, 4 pause or flash, 5 post-flash hold, 6 set up exit, 7 animate
				// exit, 8 next item. Because each phase test falls through to the next, several
				// phases can finish in one pass, and the list wraps, so the loop ends only through
				// stop or an interrupt.
				for(ttCur=ttHead;ttCur!=null && kicker != null;)
				{
					//---------------------------------------------------------------------------------
					// Initialize some defaults
					//---------------------------------------------------------------------------------
					if(!ttCur.bInitialized)
					{
						//---------------------------------------------------------------------------------
						// Measure the string and create the offscreen buffer image for it
						//---------------------------------------------------------------------------------
						Graphics		temp = createImage(1,1).getGraphics();
						temp.setFont(ttCur.font);
						FontMetrics		fm = temp.getFontMetrics();
					
						// Each font pixel becomes one LED; a 100-pixel-wide string in a
						// 10-pixel-high font gives cxPixels 102 and cyPixels 10, so the image is
						// 408 by 40.
						ttCur.cxPixels = fm.stringWidth(ttCur.szString) + 2;	//Fudge factor, accounts for some character overlaps
						if(ttCur.font.isBold() && ttCur.font.isItalic())
							ttCur.cxPixels++;									//More fudge factor, adds room for bold italic fonts
						// The full font height is one LED row per pixel, so a tall font can
						// produce a bitmap taller than the panel, which the clip then cuts off.
						ttCur.cyPixels = fm.getHeight();
						int nDescent = fm.getDescent();
						ttCur.cxImage = ttCur.cxPixels * xSize;
						ttCur.cyImage = ttCur.cyPixels * ySize;
						temp.dispose();
						// The bitmap is built once and reused on every later pass through the
						// list, because bInitialized stays true.
						ttCur.imTicker = createImage(ttCur.cxImage,ttCur.cyImage);
						Graphics	curTicker = ttCur.imTicker.getGraphics();
						// The background fill shows in the one-pixel gaps between dots.
						curTicker.setColor(crBk);
						curTicker.fillRect(0,0,ttCur.cxImage,ttCur.cyImage);
						
						//---------------------------------------------------------------------------------
						// Now that we have the image created, fill it with our text.  first, we create
						// a bit map the size of the text with only black and white, then we use
						// a PixelGrabber to grab those pixels in an array and draw a lit or unlit
						// led for each one.
						//---------------------------------------------------------------------------------
						Image			monoImage = createImage(ttCur.cxPixels,ttCur.cyPixels);
						temp = monoImage.getGraphics();
						temp.setColor(Color.black);
						temp.fillRect(0,0,ttCur.cxPixels,ttCur.cyPixels);
						temp.setColor(Color.white);
						temp.setFont(ttCur.font);
						// The baseline sits at cyPixels minus the descent so descenders land in
						// the bottom rows, and x 1 leaves an empty column on each side.
						temp.drawString(ttCur.szString,1,ttCur.cyPixels - nDescent);	//1 pixel in from the left edge
						temp.dispose();
						
						int						rgbPixels[] = new int[ttCur.cxPixels * ttCur.cyPixels];
						// The scan size is cxPixels, so the pixel at column x and row y sits at
						// index y*cxPixels+x.
						PixelGrabber			pg = new PixelGrabber(monoImage,0,0,ttCur.cxPixels,ttCur.cyPixels,rgbPixels,0,ttCur.cxPixels);
						boolean					bSuccess = false;
						try
						{
							// grabPixels blocks until the pixels are copied; if it fails or is
							// interrupted, the bitmap keeps only its background fill and the item
							// shows with no dots at all.
							bSuccess = pg.grabPixels();
						}
						catch(InterruptedException e)
						{	
						}
						if(bSuccess)
						{
							for(offY=0;offY<ttCur.cyPixels;offY++)
								for(offX=0;offX<ttCur.cxPixels;offX++)
								{
									// Only exact opaque black counts as unlit, so any other value,
									// including grey edge pixels from font smoothing, is drawn lit
									// in the item colour.
									curTicker.setColor(rgbPixels[offY * ttCur.cxPixels + offX]==Color.black.getRGB() ? crUnlit : ttCur.cr);
									curTicker.fillOval(offX * xSize,offY * ySize,xSize - 1,ySize - 1);
								}
						}
						curTicker.dispose();
						// The flag is set only after the bitmap is complete, and it also lets the
						// mouse handlers start using this item's link.
						ttCur.bInitialized = true;
					}

					//---------------------------------------------------------------------------------
					//init our drawing Graphics object for this frame and initialize movement offsets
					//---------------------------------------------------------------------------------
					Graphics pic = imDisplay.getGraphics();
					// Each tick gets a fresh Graphics with the same clip and translation, released
					// at the end of the pass.
					pic.clipRect(6,6,bnd.width,bnd.height);
					pic.translate(6,6);
					if(phase == 1)
					{
						// Only the first tick of each item updates the status line, so moving
						// between items while the mouse is inside keeps the link text current.
						if(bWeHaveMouse)
						{
							if(ttCur.szLink != null)
								getAppletContext().showStatus("Shortcut to " + ttCur.szLink);
							else
								getAppletContext().showStatus("");
						}
						// Centres the bitmap and rounds down to the cell grid: a 288-wide panel
						// and 200-wide image give (88/2)/4*4 = 44, and an image wider than the
						// panel gives a negative X, clipped on both sides.
						X = ((bnd.width - ttCur.cxImage) / 2 / xSize * xSize);
						Y = ((bnd.height - ttCur.cyImage) / 2 / ySize * ySize);
						// Offsets left over from the previous item are not reset here; each case
						// sets only the values its animation reads.
						switch(ttCur.in)
						{
							// The default covers LEFTWARD and any unknown code; on a 288-wide panel
							// offX starts at 284, so only the first column shows at the right
							// edge.
							default		:	offX = bnd.width / xSize * xSize - xSize; break;				//leftward
							// The image starts with only its last cell column visible at the
							// panel's left edge.
							case tickertext.RIGHTWARD		:	offX = -ttCur.cxImage + xSize; break;							//rightward
							case tickertext.UPWARD		:	offY = bnd.height / ySize * ySize - ySize; break;				//upward
							case tickertext.DOWNWARD		:	offY = -ttCur.cyImage + ySize; break;							//downward
							case tickertext.YINWARD		:	yExtent = ySize; break;											//y-inward
							// The window starts two cells tall, centred on the text's middle row.
							case tickertext.YOUTWARD		:	offY = Y + ttCur.cyImage / 2 / ySize * ySize; yExtent = ySize * 2; break;	//y-outward
							case tickertext.XINWARD		:	extent = xSize; break;											//x-inward
							// The window starts two cells wide, centred on the text's middle
							// column.
							case tickertext.XOUTWARD		:	offX = X + ttCur.cxImage / 2 / xSize * xSize; extent = xSize * 2; break;	//x-outward
							case tickertext.XRINWARD		:	offX = ttCur.cxImage / 2 / xSize * xSize; extent = xSize; break;			//xr-inward
							case tickertext.XROUTWARD		:	offX = X + ttCur.cxImage / 2 / xSize * xSize; extent = xSize; break;		//xr-outward
							case tickertext.YRINWARD		:	offY = ttCur.cyImage / 2 / ySize * ySize; yExtent = ySize; break;			//yr-inward
							case tickertext.YROUTWARD		:	offY = Y + ttCur.cyImage / 2 / ySize * ySize; yExtent = ySize; break;		//yr-outward
						}
						phase++;
					}
					if(phase == 2)
					{
						switch(ttCur.in)
						{
							default		:							//leftward
								// Redrawing the whole bitmap one cell further left needs no erase,
								// because the bitmap's padded right column is unlit and covers the
								// column it leaves behind.
								pic.drawImage(ttCur.imTicker,offX,Y,this);
								offX -= xSize;
								// The last step can overshoot X, but phase 3 redraws at exactly X
								// in the same pass, so the overshoot is never shown.
								if(offX < X)
									phase++;
								break;
							case tickertext.RIGHTWARD		:							//rightward
								pic.drawImage(ttCur.imTicker,offX,Y,this);
								offX += xSize;
								if(offX > X)
									phase++;
								break;
							case tickertext.UPWARD		:							//upward
								// Drawing imUnlit from offY downward clears the row the text
								// vacated below it.
								pic.drawImage(imUnlit,0,offY,this);	//what would have shown being scrolled off the top
								pic.drawImage(ttCur.imTicker,X,offY,this);
								offY -= ySize;
								if(offY < Y)
									phase++;
								break;
							case tickertext.DOWNWARD		:							//downward
								pic.drawImage(imUnlit,0,offY,this);	//what would have shown scrolling off the bottom
								pic.drawImage(ttCur.imTicker,X,offY,this);
								offY += ySize;
								if(offY > Y)
									phase++;
								break;
							case tickertext.XINWARD		:							//x-inward
								// The text is revealed from both edges toward the middle: the left
								// clip grows from 0 to X+extent, and a mirrored clip grows from
								// the right edge.
								pic.clipRect(0,0,X + extent,bnd.height);
								pic.drawImage(ttCur.imTicker,X,Y,this);
								// clipRect can only narrow a clip, so a new Graphics with the base
								// clip and translation is the only way to open the second,
								// disjoint region.
								pic.dispose();
								pic = imDisplay.getGraphics();
								pic.clipRect(6,6,bnd.width,bnd.height);
								pic.translate(6,6);
								pic.clipRect(bnd.width / xSize * xSize - X - extent,0,X + extent,bnd.height);
								pic.drawImage(ttCur.imTicker,X,Y,this);
								extent += xSize;
								// Stops once the two revealed strips overlap past the middle of
								// the text.
								if(extent > ttCur.cxImage / 2 + xSize)
									phase++;
								break;
							case tickertext.XOUTWARD		:							//x-outward
								// The window grows two cells per tick while moving one cell left,
								// so it widens symmetrically about the text's centre.
								pic.clipRect(offX,0,extent,bnd.height);
								pic.drawImage(imUnlit,0,0,this);

								pic.drawImage(ttCur.imTicker,X,Y,this);
								extent = extent + xSize * 2;
								offX = offX - xSize;
								if(offX < X)
									phase++;
								break;
							case tickertext.XRINWARD		:							//xr-inward
								pic.clipRect(0,0,extent,bnd.height);
								pic.drawImage(imUnlit,0,0,this);
								// The left strip shows the text's right part sliding in with the
								// growing edge, and the right strip mirrors it with the text's
								// left part.
								pic.drawImage(ttCur.imTicker,offX + extent - ttCur.cxImage,Y,this);
								pic.dispose();
								pic = imDisplay.getGraphics();
								pic.clipRect(6,6,bnd.width,bnd.height);
								pic.translate(6,6);
								pic.clipRect(bnd.width / xSize * xSize - extent,0,extent,bnd.height);
								pic.drawImage(imUnlit,0,0,this);
								pic.drawImage(ttCur.imTicker,bnd.width / xSize * xSize - extent - offX - xSize,Y,this);
								extent += xSize;
								// This case ends when the strips reach half the panel width, not
								// half the text width.
								if(extent > bnd.width / 2)
									phase++;
								break;
							case tickertext.XROUTWARD		:							//xr-outward
								// Two strips grow outward from offX in opposite directions, each
								// carrying a half of the text with its moving edge.
								pic.clipRect(offX - extent,0,extent,bnd.height);
								pic.drawImage(imUnlit,0,0,this);
								pic.drawImage(ttCur.imTicker,offX - extent,Y,this);
								pic.dispose();
								pic = imDisplay.getGraphics();
								pic.clipRect(6,6,bnd.width,bnd.height);
								pic.translate(6,6);
								pic.clipRect(offX,0,extent,bnd.height);
								pic.drawImage(imUnlit,0,0,this);
								pic.drawImage(ttCur.imTicker,offX + extent - ttCur.cxImage,Y,this);
								extent += xSize;
								if(extent > ttCur.cxImage / 2 + xSize)
									phase++;
								break;
							case tickertext.YINWARD		:							//y-inward
								// This is the vertical form of x-inward, revealing from the top
								// and bottom edges toward the middle row.
								pic.clipRect(0,0,bnd.width,Y + yExtent);
								pic.drawImage(imUnlit,0,0,this);
								pic.drawImage(ttCur.imTicker,X,Y,this);
								pic.dispose();
								pic = imDisplay.getGraphics();
								pic.clipRect(6,6,bnd.width,bnd.height);
								pic.translate(6,6);
								pic.clipRect(0,bnd.height / ySize * ySize - Y - yExtent,bnd.width,Y + yExtent);
								pic.drawImage(imUnlit,0,0,this);
								pic.drawImage(ttCur.imTicker,X,Y,this);
								yExtent += ySize;
								if(yExtent > ttCur.cyImage / 2 + ySize)
									phase++;
								break;
							case tickertext.YOUTWARD		:							//y-outward
								// This is the vertical form of x-outward: the band grows two cells
								// per tick while moving up one cell.
								pic.clipRect(0,offY,bnd.width,yExtent);
								pic.drawImage(imUnlit,0,0,this);
								pic.drawImage(ttCur.imTicker,X,Y,this);
								yExtent += (ySize * 2);
								offY -= ySize;
								if(offY < Y)
									phase++;
								break;
							case tickertext.YRINWARD		:							//yr-inward
								// This is the vertical form of xr-inward, and it likewise ends at
								// half the panel height.
								pic.clipRect(0,0,bnd.width,yExtent);
								pic.drawImage(imUnlit,0,0,this);
								pic.drawImage(ttCur.imTicker,X,offY + yExtent - ttCur.cyImage,this);
								pic.dispose();
								pic = imDisplay.getGraphics();
								pic.clipRect(6,6,bnd.width,bnd.height);
								pic.translate(6,6);
								pic.clipRect(0,bnd.height / ySize * ySize - yExtent,bnd.width,yExtent);
								pic.drawImage(imUnlit,0,0,this);
								pic.drawImage(ttCur.imTicker,X,bnd.height / ySize * ySize - yExtent - offY - ySize,this);
								yExtent += ySize;
								if(yExtent > bnd.height / 2)
									phase++;
								break;
							case tickertext.YROUTWARD		:							//yr-outward
								// This is the vertical form of xr-outward, with bands growing up
								// and down from offY.
								pic.clipRect(0,offY - yExtent,bnd.width,yExtent);
								pic.drawImage(imUnlit,0,0,this);
								pic.drawImage(ttCur.imTicker,X,offY - yExtent,this);
								pic.dispose();
								pic = imDisplay.getGraphics();
								pic.clipRect(6,6,bnd.width,bnd.height);
								pic.translate(6,6);
								pic.clipRect(0,offY,bnd.width,yExtent);
								pic.drawImage(imUnlit,0,0,this);
								pic.drawImage(ttCur.imTicker,X,offY + yExtent - ttCur.cyImage,this);
								yExtent += ySize;
								if(yExtent > ttCur.cyImage / 2 + ySize)
									phase++;
								break;
							case tickertext.NONE		:							//none
								// Shows the text at rest in a single tick.
								pic.drawImage(ttCur.imTicker,X,Y,this);
								phase++;
								break;
						}
					}
					if(phase == 3)
					{
						// Repaints the panel cleanly at the exact rest position, which removes any
						// overshoot or partial strips left by the entry animation.
						pic.dispose();									//flush our last image
						pic = imDisplay.getGraphics();
						pic.clipRect(6,6,bnd.width,bnd.height);
						pic.translate(6,6);
						pic.drawImage(imUnlit,0,0,this);
						pic.drawImage(ttCur.imTicker,X,Y,this);
						//---------------------------------------------------------------------------------
						// Hold before flashing
						//---------------------------------------------------------------------------------
						if(holdcount == 0 && ttCur.nPreFlash != 0)
						{
							// The first time through, this sets holdcount so this tick sleeps
							// nPreFlash ms; on the next tick holdcount is nonzero and the item
							// moves on, so the pre-flash hold costs one tick.
							holdcount = ttCur.nPreFlash;
						}
						else
						{
							holdcount = 0;
							phase++;
						}
					}
					if(phase == 4)
					{
						//---------------------------------------------------------------------------------
						// Pause or flash
						//---------------------------------------------------------------------------------
						if(holdcount == 0)
						{
							// The three cases are no pause (hold one speed tick), a plain pause
							// (hold nPause), or flashing, where nPause is split into 2*nFlash
							// steps.
							if(ttCur.nPause == 0)
								holdcount = ttCur.speed;		//Nothing set, use the speed
							else if(ttCur.nFlash == 0)
								holdcount = ttCur.nPause;		//We're just holding, not flashing
							else
							{
								// For example nPause 1200 with nFlash 3 gives 200 ms steps;
								// integer division can give 0, which is raised to 1 ms.
								holdcount = ttCur.nPause / (ttCur.nFlash * 2);
								if(holdcount == 0)				//just in case someone hoses their flash counts
									holdcount = 1;
								flashcount = 1;
							}
						}
						else
						{
							// A plain pause reaches here on the tick after the hold was set, so it
							// takes exactly one sleep of nPause.
							if(flashcount == 0)
							{
								holdcount = 0;
								phase++;
							}
							else
							{
								// Steps 1, 3 and 5 blank the text and steps 2, 4 and 6 redraw it,
								// so with 3 flashes the text ends visible when flashcount reaches
								// 7.
								if((flashcount & 0x1) != 0)		//Odd, blank the text
									pic.drawImage(imUnlit,0,0,this);
								else
									pic.drawImage(ttCur.imTicker,X,Y,this);
								flashcount++;
								if(flashcount > ttCur.nFlash * 2)
								{
									holdcount = 0;
									flashcount = 0;
									phase++;
								}
							}
						}
					}
					if(phase == 5)
					{
						//---------------------------------------------------------------------------------
						// Hold after flashing
						//---------------------------------------------------------------------------------
						if(holdcount == 0 && ttCur.nPostFlash != 0)
						{
							// This works like the pre-flash hold: one extra tick lasting
							// nPostFlash ms.
							holdcount = ttCur.nPostFlash;
						}
						else
						{
							holdcount = 0;
							phase++;
						}
					}
					if(phase == 6)
					{
						//---------------------------------------------------------------------------------
						// Set up for the moving out phase
						//---------------------------------------------------------------------------------
						offX = X;
						offY = Y;
						switch(ttCur.out)
						{
							case tickertext.RIGHTWARD		:							//rightward
								offX += xSize;
								// The rightward target is the panel width rounded down to the
								// grid, where the image is fully off the right edge.
								X = bnd.width / xSize * xSize;
								break;
							case tickertext.UPWARD		:							//upward
								offY -= ySize;
								// The upward target puts the image fully above the panel.
								Y = -ttCur.cyImage;
								break;
							case tickertext.DOWNWARD		:							//downward
								offY += ySize;
								Y = bnd.height / ySize * ySize;
								break;
							case tickertext.XINWARD		:							//x-inward
								extent = xSize;
								break;
							case tickertext.XOUTWARD		:							//x-outward
								// The exit window starts at the text's middle column, cxPixels/2
								// cells from its left edge.
								offX += xSize * (ttCur.cxPixels / 2);
								extent = xSize * 2;
								break;
							case tickertext.XRINWARD		:							//xr-inward
								// The exit seam is the panel's centre column, rounded down to the
								// grid.
								offX = (bnd.width / 2 / xSize) * xSize;
								extent = xSize;
								break;
							case tickertext.XROUTWARD		:							//xr-outward
								offX += ttCur.cxPixels / 2 * xSize;
								extent = xSize;
								break;
							case tickertext.YINWARD		:							//y-inward
								yExtent = ySize;
								break;
							case tickertext.YOUTWARD		:							//y-outward
								offY += ySize * (ttCur.cyPixels / 2);
								yExtent = ySize * 2;
								break;
							case tickertext.YRINWARD		:							//yr-inward
								offY = (bnd.height / 2 / ySize) * ySize;
								yExtent = ySize;
								break;
							case tickertext.YROUTWARD		:							//yr-outward
								offY += ttCur.cyPixels / 2 * ySize;
								yExtent = ySize;
								break;
							// The default also covers NONE, whose exit is skipped in phase 7,
							// and any unknown code.
							default		:							//leftward and none
								offX -= xSize;
								X = -ttCur.cxImage;
								break;
						}
						phase++;
					}
					if(phase == 7)
					{
						//---------------------------------------------------------------------------------
						// Animate the moving out phase
						//---------------------------------------------------------------------------------
						switch(ttCur.out)
						{
							case tickertext.RIGHTWARD		:							//rightward
								// No erase is needed, because the left padding column is unlit and
								// covers the trailing column.
								pic.drawImage(ttCur.imTicker,offX,Y,this);
								offX += xSize;
								if(offX >= X)
									phase++;
								break;
							case tickertext.UPWARD		:							//upward
								pic.drawImage(ttCur.imTicker,X,offY,this);
								// Drawing imUnlit just below the moving text clears the rows it
								// has left.
								pic.drawImage(imUnlit,0,offY + ttCur.cyImage,this);
								offY -= ySize;
								if(offY <= Y)
									phase++;
								break;
							case tickertext.DOWNWARD		:							//downward
								pic.drawImage(ttCur.imTicker,X,offY,this);
								// imUnlit is placed so its bottom edge sits just above the moving
								// text, clearing the rows it has left.
								pic.drawImage(imUnlit,0,offY - ySize - bnd.height / ySize * ySize,this);
								offY += ySize;
								if(offY >= Y)
									phase++;
								break;
							case tickertext.XINWARD		:							//x-inward
								// Two copies of imUnlit slide in from the left and right over the
								// text, meeting in its middle.
								pic.drawImage(imUnlit,X + extent - bnd.width / xSize * xSize,0,this);
								pic.drawImage(imUnlit,X + ttCur.cxImage - extent,0,this);
								extent += xSize;
								if(extent > ttCur.cxImage / 2 + xSize)
									phase++;
								break;
							case tickertext.XOUTWARD		:							//x-outward
								pic.clipRect(offX,0,extent,bnd.height);
								pic.drawImage(imUnlit,0,0,this);
								extent += xSize * 2;
								offX -= xSize;
								if(offX < X)
									phase++;
								break;
							case tickertext.XRINWARD		:							//xr-inward
								// Both halves of the panel shift one cell toward the seam at offX,
								// and the edges are then covered with unlit dots, so the text
								// closes inward.
								pic.copyArea(0,0,offX,bnd.height,xSize,0);
								pic.copyArea(offX + xSize,0,offX - xSize,bnd.height,-xSize,0);
								pic.drawImage(imUnlit,extent - bnd.width / xSize * xSize,0,this);
								pic.drawImage(imUnlit,bnd.width / xSize * xSize - extent,0,this);
								extent += xSize;
								if(extent > ttCur.cxPixels / 2 * xSize)
									phase++;
								break;
							case tickertext.XROUTWARD		:							//xr-outward
								// Both halves shift one cell away from the seam, and a widening
								// unlit window opens at it, so the text splits outward.
								pic.copyArea(0,0,offX,bnd.height,-xSize,0);
								pic.copyArea(offX,0,bnd.width / xSize * xSize - offX,bnd.height,xSize,0);
								pic.clipRect(offX - extent,0,extent * 2,bnd.height);
								pic.drawImage(imUnlit,0,0,this);
								extent += xSize;
								if(extent > bnd.width / 2 + xSize)
									phase++;
								break;
							case tickertext.YINWARD		:							//y-inward
								// Two copies of imUnlit slide in from the top and bottom over the
								// text, meeting at its middle row.
								pic.drawImage(imUnlit,0,Y + yExtent - bnd.height / ySize * ySize,this);
								pic.drawImage(imUnlit,0,Y + ttCur.cyImage - yExtent,this);
								yExtent += ySize;
								if(yExtent > ttCur.cyImage / 2 + ySize)
									phase++;
								break;
							case tickertext.YRINWARD		:							//yr-inward
								// This is the vertical form of xr-inward, shifting the top and
								// bottom halves toward the row at offY.
								pic.copyArea(0,0,bnd.width,offY,0,ySize);
								pic.copyArea(0,offY + ySize,bnd.width,offY - ySize,0,-ySize);
								pic.drawImage(imUnlit,0,yExtent - bnd.height,this);
								pic.drawImage(imUnlit,0,bnd.height / ySize * ySize - yExtent,this);
								yExtent += ySize;
								if(yExtent > ttCur.cyPixels / 2 * ySize)
									phase++;
								break;
							case tickertext.YROUTWARD		:							//yr-outward
								// This is the vertical form of xr-outward, shifting the halves
								// away from offY and opening an unlit band there.
								pic.copyArea(0,0,bnd.width,offY,0,-ySize);
								pic.copyArea(0,offY,bnd.width,bnd.height / ySize * ySize - offY,0,ySize);
								pic.clipRect(0,offY - yExtent,bnd.width,yExtent * 2);
								pic.drawImage(imUnlit,0,0,this);
								yExtent += ySize;
								if(yExtent > bnd.height / 2 + ySize)
									phase++;
								break;
							case tickertext.YOUTWARD		:							//y-outward
								// The same growing, rising band used for entry now draws unlit
								// dots over the text.
								pic.clipRect(0,offY,bnd.width,yExtent);
								pic.drawImage(imUnlit,0,0,this);
								yExtent += ySize * 2;
								offY -= ySize;
								if(offY < Y)
									phase++;
								break;
							case tickertext.NONE		:							//none
								// The text is left on the panel, where the next item's entry draws
								// over it.
								phase++;
								break;
							default		:							//leftward
								pic.drawImage(ttCur.imTicker,offX,Y,this);
								offX -= xSize;
								if(offX <= X)
									phase++;
								break;
						}
					}
					if(phase == 8)
					{
						// The final clear is skipped for NONE, which is what keeps that item's
						// text on screen.
						if(ttCur.out != tickertext.NONE)
						{
							pic.dispose();									//flush our last image
							pic = imDisplay.getGraphics();
							pic.clipRect(6,6,bnd.width,bnd.height);
							pic.translate(6,6);
							pic.drawImage(imUnlit,0,0,this);				//otherwise it stays on the screen
						}
						// Wraps to the head after the last item, so the list repeats until the
						// thread stops.
						ttCur = (ttCur.next != null ? ttCur.next : ttHead);	//go to the next string here
						phase = 1;
					}
					// One Graphics per tick, released whether or not the item changed.
					pic.dispose();

					//---------------------------------------------------------------------------------
					// Ask for a repaint within ttCur.speed/5 milliseconds, then wait for the hold
					// time or the speed of the current string
					//---------------------------------------------------------------------------------
					repaint(ttCur.speed / 5);
					try
					{
						// Sleeps for the hold if one is set, else for one speed tick; after phase
						// 8 ttCur is already the next item, so that last tick uses the next item's
						// speed. With speed 50, a leftward entry across a 288-wide panel takes 72
						// ticks, about 3.6 s, before the image width is added.
						Thread.sleep(holdcount != 0 ? holdcount : ttCur.speed);
					}
					catch(InterruptedException e)
					{
						// An interrupt ends run, and the thread then finishes.
						break;									//end of the loop
					}
				}
		}

		//---------------------------------------------------------------------------------
		//we get called every time there is another chunk of an image available.
		//then we call repaint to show it
		//---------------------------------------------------------------------------------
		public boolean		imageUpdate(Image img,int x,int y,int w,int h,int infoflags)
		{
			// Any progress on an image this applet draws schedules a repaint within 50 ms, and
			// returning true keeps the updates coming.
			repaint(50);
        	return true;
		}
		
        //---------------------------------------------------------------------------------
        // This is needed because the default update method first fills the component with
        // the background color before calling paint.  and we don't use that as it results
        // in flickering even where using the double-buffering technique
        //---------------------------------------------------------------------------------
        public void		update(Graphics g)
        {
            // imDisplay covers the whole applet, so painting it fully replaces the background
            // clearing that the default update does.
            paint(g);
        }

        //---------------------------------------------------------------------------------
        // Draw everything through paint, since the offscreen image holds the whole display
        //---------------------------------------------------------------------------------
        public void		paintAll(Graphics g)
        {
            paint(g);
        }

        //---------------------------------------------------------------------------------
        // Draw the offscreen buffered image to the main display
        //---------------------------------------------------------------------------------
        public void		paint(Graphics g)
        {
			// Copies the whole offscreen panel, including the frame, in one call, so paint never
			// draws partial animation state itself.
			g.drawImage(imDisplay,0,0,this);
        }

        //---------------------------------------------------------------------------------
        // Boot up our animation thread
        //---------------------------------------------------------------------------------
        public void start()
        {
			// Guards against a second thread when start is called again without a stop in between.
			if(kicker == null)
			{
				kicker = new Thread(this);
				kicker.start();
			}
        }

		//---------------------------------------------------------------------------------
		// Stop our animation thread when the applet is stopped
		//---------------------------------------------------------------------------------
        public void stop()
        {
			if (kicker != null)
			{
				// Clearing kicker lets a later start create a new thread, which restarts at ttHead
				// in phase 1 while keeping the bitmaps already built.
				kicker.stop();
				kicker = null;
			}
        }
}
