/*
 * Drives the ticker applet as its host does (init, start, stop, mouse events) and checks each of
 * its jobs, then the parsing rules and error paths that they rest on.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;

/**
 * Each test builds a TickerHost, whose constructor already runs init, so parsed fields can be
 * checked before start, and close stops the applet and disposes its Frame. Tests that need the
 * animation call start and then poll with waitFor, because the applet's own thread sets the fields
 * being watched. The holding helper keeps one message current so that mouse events can be sent to
 * a known item, and clickOn returns the host's calls list, which records every showDocument and
 * showStatus in order.
 */
public class TickerTest
{
	/**
	 * Polls every 2 ms and fails with "timed out" once 20 seconds pass without the condition
	 * holding.
	 */
	static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		long end = System.currentTimeMillis() + 20000;
		while(!condition.getAsBoolean())
		{
			assertTrue("timed out",System.currentTimeMillis() < end);
			Thread.sleep(2);
		}
	}

	@Test
	public void panelShowsMessagesInOrderAsLedBitmapsAndWraps() throws Exception
	{
		TickerHost host = new TickerHost("unlitcolor","10,20,30","speed","1",
			"text1","color:0,255,0;string:A","text2","string:B","text4","string:D");
		ticker t = host.applet;
		// There is no text3, so the list ends after B and text4's D is never read.
		assertEquals("A",t.ttHead.szString);
		assertEquals("B",t.ttHead.next.szString);
		assertNull(t.ttHead.next.next);
		t.start();
		// Waiting for B's bitmap and then for the current message to return to the head shows that
		// the list wraps after its last message.
		waitFor(() -> t.ttHead.next.bInitialized);
		waitFor(() -> t.ttCur == t.ttHead);

		BufferedImage im = (BufferedImage)t.ttHead.imTicker;
		// Each LED takes 4 pixels across, so sampling at x*4+1, y*4+1 reads inside a cell; LED
		// (2,1), for example, is read at pixel (9,5).
		assertEquals(t.ttHead.cxPixels * 4,im.getWidth());
		int lit = 0;
		for(int y=0;y<t.ttHead.cyPixels;y++)
			for(int x=0;x<t.ttHead.cxPixels;x++)
			{
				int rgb = im.getRGB(x * 4 + 1,y * 4 + 1);
				if(rgb == Color.green.getRGB())
					lit++;
				else
					assertEquals(new Color(10,20,30).getRGB(),rgb);
			}
		assertTrue(lit > 0);
		host.close();
	}

	@Test
	public void messageCommandsOverrideTheAppletDefaults()
	{
		TickerHost host = new TickerHost("speed","11","pause","13","litcolor","4,5,6",
			"anchor","http://b/","frame","g","font","Serif,ITALIC,9","scrollright","1",
			"text1","In:upward;OUT:xroutward;color:1,2,3;font:Courier,BOLD,12;speed:7;pause:9;"
				+ "flash:1,2,3;anchor:http://a/;frame:f;string:S",
			"text2","string:T");
		tickertext a = host.applet.ttHead, b = a.next;
		assertEquals(Arrays.asList(2,9,7,9,1,2,3,new Color(1,2,3),new Font("Courier",Font.BOLD,12),"http://a/","f","S"),
			Arrays.asList(a.in,a.out,a.speed,a.nPause,a.nPreFlash,a.nFlash,a.nPostFlash,a.cr,a.font,a.szLink,a.szFrame,a.szString));
		// With scrollright set, a message with no commands gets code 1 (rightward) for both in and
		// out.
		assertEquals(Arrays.asList(1,1,11,13,0,new Color(4,5,6),new Font("Serif",Font.ITALIC,9),"http://b/","g","T"),
			Arrays.asList(b.in,b.out,b.speed,b.nPause,b.nFlash,b.cr,b.font,b.szLink,b.szFrame,b.szString));
		host.close();
	}

	@Test
	public void everyAnimationRunsThroughToTheNextMessage() throws Exception
	{
		String[] words = {"leftward","rightward","upward","downward","xinward","xoutward","yinward",
			"youtward","xrinward","xroutward","yrinward","yroutward","none"};
		String[] params = new String[words.length * 2];
		for(int i=0;i<words.length;i++)
		{
			params[i * 2] = "text" + (i + 1);
			params[i * 2 + 1] = "in:" + words[i] + ";out:" + words[i] + ";speed:1;flash:1,1,1;string:" + words[i];
		}
		TickerHost host = new TickerHost(params);
		ticker t = host.applet;
		tickertext last = t.ttHead;
		for(int i=0;i<words.length;i++,last=last.next)
			assertEquals(words[i],Arrays.asList(i,i),Arrays.asList(last.in,last.out));
		t.start();
		waitFor(() -> t.ttTail.bInitialized);
		waitFor(() -> t.ttCur == t.ttHead);
		host.close();
	}

	/** Starts a ticker whose one message stays current once its bitmap is built. */
	static TickerHost holding(String text1) throws Exception
	{
		// A speed of 100000 keeps the single message current after its bitmap is built.
		TickerHost host = new TickerHost("speed","100000","text1",text1);
		host.applet.start();
		waitFor(() -> host.applet.ttHead.bInitialized);
		return host;
	}

	static List<String> clickOn(String text1) throws Exception
	{
		TickerHost host = holding(text1);
		host.applet.mouseDown(null,10,10);
		host.close();
		return host.calls;
	}

	@Test
	public void clickOpensTheMessageLinkInItsFrame() throws Exception
	{
		// A frame command adds the target to showDocument, and a successful click then clears the
		// status line; no anchor, or one without a scheme, records nothing.
		assertEquals(Arrays.asList("showDocument http://x/a top","showStatus "),clickOn("anchor:http://x/a;frame:top;string:A"));
		assertEquals(Arrays.asList("showDocument http://x/a","showStatus "),clickOn("anchor:http://x/a;string:A"));
		assertEquals(Arrays.asList(),clickOn("string:A"));
		assertEquals(Arrays.asList(),clickOn("anchor:no scheme;string:A"));
	}

	@Test
	public void statusLineShowsTheLinkWhileTheMouseIsOver() throws Exception
	{
		TickerHost host = holding("anchor:http://x/a;string:A");
		Thread.sleep(200);		// lets run pass the item's first tick, where it also sets the status line
		host.applet.mouseEnter(null,10,10);
		host.applet.mouseExit(null,10,10);
		assertEquals(Arrays.asList("showStatus Shortcut to http://x/a","showStatus "),host.calls);
		host.close();
	}

	@Test
	public void startMakesOneThreadAndStopEndsIt() throws Exception
	{
		TickerHost host = new TickerHost("text1","string:A");
		ticker t = host.applet;
		t.start();
		Thread first = t.kicker;
		t.start();
		// A second start keeps the running thread, and stop ends that thread and clears kicker, so
		// the next start makes a new one.
		assertSame(first,t.kicker);
		t.stop();
		first.join(5000);
		assertFalse(first.isAlive());
		assertNull(t.kicker);
		t.start();
		assertTrue(t.kicker != first && t.kicker.isAlive());
		host.close();
	}

	@Test
	public void badColoursAndFontsFallBack()
	{
		TickerHost host = new TickerHost("backcolor","255,128","litcolor","red","unlitcolor","1,x,3",
			"font","Courier,BOLD","text1","font:Serif,underline|bold|Italic,10");
		ticker t = host.applet;
		// The missing blue part of "255,128" becomes 0, a colour with no number falls back to
		// black, and "1,x,3" gives (1,0,0).
		assertEquals(Arrays.asList(new Color(255,128,0),Color.black,new Color(1,0,0)),Arrays.asList(t.crBk,t.crText,t.crUnlit));
		// A font with only two parts falls back to Dialog, plain, size 8.
		assertEquals(new Font("Dialog",Font.PLAIN,8),t.font);
		// Style words are joined by "|" and matched in any case; "underline" adds no style.
		assertEquals(new Font("Serif",Font.BOLD | Font.ITALIC,10),t.ttHead.font);
		host.close();
	}

	@Test
	public void flashNeedsAllThreePartsAndACountAndTakesTheSpeedAsItsPause()
	{
		TickerHost host = new TickerHost("speed","40","text1","flash:500,3","text2","flash:500,0,700",
			"text3","speed:9;flash:5,2,6");
		tickertext a = host.applet.ttHead, b = a.next, c = b.next;
		// A flash with two parts, or with a count of 0, leaves all three values at 0.
		assertEquals(Arrays.asList(0,0,0,0,0,0),Arrays.asList(a.nPreFlash,a.nFlash,a.nPostFlash,b.nPreFlash,b.nFlash,b.nPostFlash));
		// With no pause parameter, the pause is the applet's speed of 40, not the message's own
		// speed of 9.
		assertEquals(40,c.nPause);
		host.close();
	}

	@Test
	public void commandParsingKeepsSemicolonsInStringsAndSkipsWhatItCannotRead()
	{
		TickerHost host = new TickerHost("text1","garbage;in:sideways;out:upward;string:a;b;;in:none",
			"text2","string:http://x:80/");
		tickertext a = host.applet.ttHead;
		// "garbage" is skipped and "sideways" leaves in at 0; string takes the rest of the text,
		// so ";;" becomes ";" and "in:none" is kept as text.
		assertEquals(Arrays.asList(0,2,"a;b;in:none","http://x:80/"),Arrays.asList(a.in,a.out,a.szString,a.next.szString));
		host.close();
	}
}
