import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * the host's part for tests: puts a spacegame in a 640x480 Frame with the
 * applet's parameters and a code base holding the art and sounds.
 */
class testhost implements AppletStub, AppletContext
{
	Map<String, String> params = new HashMap<String, String>();
	URL shown;
	Frame frame;
	spacegame game;

	/** a game through init and isReady, with parameters given as NAME=VALUE */
	static spacegame loaded(String... parameters)
	{
		spacegame game = created(parameters);
		game.isReady();
		return game;
	}

	/** a game through init, isReady and resetGame(true), as run() starts it */
	static spacegame started(String... parameters)
	{
		spacegame game = loaded(parameters);
		game.resetGame(true);
		return game;
	}

	static spacegame created(String... parameters)
	{
		testhost host = new testhost();
		for (String p : parameters)
			host.params.put(p.substring(0, p.indexOf('=')), p.substring(p.indexOf('=') + 1));
		host.params.put("width", "640");
		host.params.put("height", "480");
		host.game = new spacegame();
		host.game.setStub(host);
		host.frame = new Frame();
		host.frame.add(host.game);
		host.frame.pack();
		host.game.init();
		host.frame.setVisible(true);
		return host.game;
	}

	static testhost of(spacegame game)
	{
		return (testhost) game.getAppletContext();
	}

	static void run(spacegame game, int ticks)
	{
		for (int i = 0; i < ticks; i++) game.updateGame();
	}

	/** a ship of the type and team set at rest at x, y */
	static spaceship ship(spacegame game, gameactorlist list, int type, int team, float x, float y)
	{
		spaceship ship = (spaceship) list.acquire();
		ship.setupType(type, team);
		ship.setMotion(x, y, 0, 0);
		return ship;
	}

	/** the texts in play, one a line */
	static String texts(spacegame game)
	{
		StringBuilder all = new StringBuilder();
		for (int i = 0; i < game.textList.size(); i++)
		{
			gametext text = (gametext) game.textList.get(i);
			all.append(new String(text.chars, 0, text.charCount)).append('\n');
		}
		return all.toString();
	}

	/** the scene as the back buffer holds it */
	static java.awt.image.BufferedImage render(spacegame game)
	{
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(640, 480, java.awt.image.BufferedImage.TYPE_INT_RGB);
		game.drawScene(image.getGraphics());
		return image;
	}

	/** clicks the middle of the drawn text line of the index; false if there is none */
	static boolean clickLine(spacegame game, int index)
	{
		render(game);
		for (int i = 0; i < game.textList.size(); i++)
		{
			gametext text = (gametext) game.textList.get(i);
			if (text.index == index)
			{
				game.mouseDown(null, (text.dirtyLeft + text.dirtyRight) / 2, (text.dirtyTop + text.dirtyBottom) / 2);
				return true;
			}
		}
		return false;
	}

	public boolean isActive() { return true; }
	public URL getDocumentBase() { return getCodeBase(); }
	public URL getCodeBase()
	{
		try { return new File("src/main/applet/").toURI().toURL(); }
		catch (Exception e) { throw new RuntimeException(e); }
	}
	public String getParameter(String name) { return params.get(name); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width, int height) { }

	/** a sound clip that counts what the game asks of it */
	static class clip implements AudioClip
	{
		int plays, stops;
		public void play() { plays++; }
		public void loop() { plays++; }
		public void stop() { stops++; }
	}

	public AudioClip getAudioClip(URL url) { return new clip(); }
	public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
	public Applet getApplet(String name) { return null; }
	public Enumeration<Applet> getApplets() { return new Vector<Applet>().elements(); }
	public void showDocument(URL url) { shown = url; }
	public void showDocument(URL url, String target) { shown = url; }
	public void showStatus(String status) { }
	public void setStream(String key, InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator<String> getStreamKeys() { return null; }
}
