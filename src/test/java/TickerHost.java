/*
 * Test helper that plays the host's part for one ticker: it hands in the parameters, shows the
 * applet in a Frame as the host does, and records showDocument and showStatus calls.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class TickerHost implements AppletStub, AppletContext
{
	final Map<String,String> params = new HashMap<>();
	final List<String> calls = Collections.synchronizedList(new ArrayList<>());
	final ticker applet = new ticker();
	final Frame frame = new Frame();

	/** Takes name, value pairs, shows a 300 by 40 applet and calls its init. */
	TickerHost(String... nameValues)
	{
		for(int i=0;i<nameValues.length;i+=2)
			params.put(nameValues[i],nameValues[i + 1]);
		applet.setStub(this);
		frame.setLayout(null);
		frame.add(applet);
		applet.setBounds(0,0,300,40);
		frame.setSize(320,80);
		frame.setVisible(true);
		applet.init();
	}

	void close()
	{
		applet.stop();
		frame.dispose();
	}

	public String getParameter(String name)		{ return params.get(name); }
	public AppletContext getAppletContext()		{ return this; }
	public boolean isActive()					{ return true; }
	public URL getDocumentBase()				{ return null; }
	public URL getCodeBase()					{ return null; }
	public void appletResize(int w,int h)		{ }

	public void showDocument(URL url)			{ calls.add("showDocument " + url); }
	public void showDocument(URL url,String target)	{ calls.add("showDocument " + url + " " + target); }
	public void showStatus(String status)		{ calls.add("showStatus " + status); }
	public AudioClip getAudioClip(URL url)		{ return null; }
	public Image getImage(URL url)				{ return null; }
	public Applet getApplet(String name)		{ return null; }
	public Enumeration<Applet> getApplets()		{ return null; }
	public void setStream(String key,InputStream stream)	{ }
	public InputStream getStream(String key)	{ return null; }
	public Iterator<String> getStreamKeys()		{ return null; }
}
