/*
 * Holds one ticker message's settings: text, link, frame, colour, font, rendered image, sizes and
 * timing counts, with next chaining instances into a singly linked list. Other code reads and
 * writes the public fields directly.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;

class tickertext
{
	public tickertext next;
	public boolean bInitialized;
	public int  in;
	public int  out;
	public int  speed;
	public int  nPause;
	public int  nPreFlash;
	public int  nFlash;
	public int  nPostFlash;
	public int  cxPixels;
	public int  cyPixels;
	public int  cxImage;
	public int  cyImage;
	public Color cr;
	public Font font;
	public Image imTicker;
	public String szString;
	public String szLink;
	public String szFrame;

	/**
	 * The in and out animation codes, which ticker's IN and OUT commands set and its run reads.
	 */
	public final static int LEFTWARD	= 0;
	public final static int RIGHTWARD	= 1;
	public final static int UPWARD		= 2;
	public final static int DOWNWARD	= 3;
	public final static int XINWARD		= 4;
	public final static int XOUTWARD	= 5;
	public final static int YINWARD		= 6;
	public final static int YOUTWARD	= 7;
	public final static int XRINWARD	= 8;
	public final static int XROUTWARD	= 9;
	public final static int YRINWARD	= 10;
	public final static int YROUTWARD	= 11;
	public final static int NONE		= 12;
	
	/**
	 * Protected, so only subclasses or same-package code can create one; each starts
	 * uninitialized, with speed 100 and everything else zero or null.
	 */
	protected tickertext()
	{
		next 			= null;
		bInitialized 	= false;
		in =0;
		out =0;
		speed 			= 100;
		nPause =0;
		nPreFlash =0;
		nFlash =0;
		nPostFlash =0;
		cxPixels =0;
		cyPixels =0;
		cxImage =0;
		cyImage =0;
		cr = null;
		font = null;
		imTicker 		= null;
		szString 		= null;
		szLink = null;
		szFrame = null;
	}	
}
