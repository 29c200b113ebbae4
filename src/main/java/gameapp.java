import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Vector;

/**
 * the gameapp base class handles applet and animation basics.
 * it provides image loading, font and color definitions, scriptable
 * setup parameterization, an animation frame timer, game state
 * management and high score posting.
 * <br>setFrameRate call to set active frame rate
 * <br>An extended gameapp brings setup and initialization to life by
 * overriding game specific versions of virtual methods
 */
public abstract class gameapp extends Applet implements Runnable
{						    /** timer thread for window repaint loop */
	Thread			thread;
						    /** lock object */
	Object			lock;
						    /** width of window */
	int			width;
						    /** height of window */
	int			height;
						    /** width of window */
	float			floatWidth;
						    /** height of window */
	float			floatHeight;
						    /** large text display font */
	Font			font;
						    /** large text metric */
	FontMetrics		fontMetrics;
						    /** small text display font */
	Font			smallFont;
						    /** small text metric */
	FontMetrics		smallFontMetrics;
						    /** larger plain text display font */
	Font			largeFont;
						    /** larger plain text metric */
	FontMetrics		largeFontMetrics;
						    /** title text display font */
	Font			titleFont;
						    /** title text metric */
	FontMetrics		titleFontMetrics;
						    /** x of back buffer on window */
	int			imageX;
						    /** y of back buffer on window */
	int			imageY;
						    /** controls default game font type */
	String			fontName = "Helvetica";
						    /** back buffer for reducing flicker */
	Image			backBuffer;
						    /** Graphics used to access back buffer */
	Graphics		backGraphics;
						    /** full black surface buffer */
	Image			blackBuffer;
						    /** Graphics used to access black buffer */
	Graphics		blackGraphics;
						    /** count of images sent to load */
	int			imageCount;
						    /** game state code */
	int			state;
						    /** count in frames or -1 if inactive */
	int			countdown;
						    /** pending state, -1 if none */
	int			pendingStart;
						    /** for game state tick count */
	int			tickCount;
						    /** for subclasses to track frame count */
	int			frameCount;
						    /** if true, game updates are paused */
	boolean			paused;
						    /** if true, game runs in attract mode */
	boolean			attract;
						    /** if true, allow score update */
	boolean			scoringEnabled;
						    /** current score for display */
	int			score;
						    /** if true, score is not updated */
	boolean			scoreLocked;
						    /** formatted score string */
	String			scoreText;
						    /** list of drawable game actors */
	gameactorlist		actors;
						    /** list of drawable game messages */
	gameactorlist		messages;
						    /** list of other drawable things */
	Vector			extras;
						    /** if true, display paint and animation stats */
	boolean			showDebug = false;
						    /** for tracking paint timing */
	long			paintStart;
						    /** for tracking paint timing */
	long			paintTime;
						    /** for tracking paint timing */
	long			paintFrames;
						    /** average paint loop time in ms */
	long			avgPaintTime;
						    /** for tracking actor animation timing */
	long			animFrames;
						    /** for tracking actor animation timing */
	long			animTime;
						    /** for tracking actor animation timing */
	long			animStart;
						    /** for tracking actor animation timing */
	long			avgAnimTime;
						    /** count of pending paints */
	int			paintPending;
						    /** scale factor for fonts and layout */
	float			sizeScale;
						    /** 1 for jdk 1.0 painting, else 2 */
	int			jdkVersion;
						    /** actor paint mode */
	int			paintMode;
						    /** frame rate */
	int			frameRate=25;
						    /** frame delay in ms */
	int			frameDelay=1000/frameRate;
						    /** history of the last four key codes */
	int			keyHistory[];
						    /** text to paste up when game is paused */
	String			pausedText;
						    /** title for loading display */
	String			title;
						    /** true if ok to draw the game */
	boolean			inGame;
						    /** loading phase display */
	String			loadingText;
						    /** loaded image count */
	int			loadingProgress;
						    /** total image count */
	int			loadingTotal;
						    /** if true, sound is on */
	boolean			soundOn;
						    /** used by animated colors */
	gamecolorlist		lightPalette;
						    /** used by animated colors */
	gamecolorlist		darkPalette;
						    /** color */
	Color			highlight;
						    /** color */
	Color			accent;
						    /** color */
	Color			alert;
						    /** player login id from cgi param */
	String			playerId;
						    /** boolean value if guest, from cgi param */
	String			guest;
						    /** game id for cgi param */
	String			gameName;
						    /** dialog to report name for high score */
	hiscoredialog		hiscoreDialog;
						    /** true if a high score cgi url was given */
	boolean			hiscoresEnabled;
						    /** cgi url from cgi param */
	String			cgiUrl;
						    /** cgi host from cgi param */
	String			hiscoreHost;
						    /** size of the high score lists */
	int			hiscoreLimit = 50;
						    /** high score list */
	hiscorelist		hiscores;
						    /** second high score list */
	hiscorelist		hiscoresAlt;
						    /** true if not hosted on one of the known game sites */
	boolean			foreignHost;

	/**
	 * initialize applet, called when applet is loaded by browser. at this
	 * point the applet knows how the client has sized it. reads applet
	 * parameters, sets up fonts, buffers, actor lists and palettes, and
	 * enables high scores if a cgi url is given.
	 */
	public void init()
	{
		// Runs once per page load. It reads the applet parameters, sizes fonts to the window and
		// builds the buffers and lists that paint() and updateGame() use from the first frame.
		System.out.println("at init");

		lock = new Object();

		pausedText = "Game Paused";
		title = "Untitled";
		soundOn = true;
		inGame = false;
		imageCount = 0;
		state = 0;
		paintPending = 0;
		countdown = -1;
		pendingStart = -1;
		tickCount = 0;
		frameCount = 0;
		paused = false;
		attract = true;
		scoringEnabled = false;

		// paint modes: 1 = paint actor, 2 = paint surface, 3 = default
		String paintMode_s = getParameter("ACTOR_PAINT_MODE");
		// A missing parameter becomes the empty string so the equals tests can run; any
		// unrecognized value falls through to mode 3.
		if (paintMode_s==null) paintMode_s = "";
		if (paintMode_s.equals("PAINT_SURFACE"))
			paintMode = 2;
		else if (paintMode_s.equals("PAINT_ACTOR"))
			paintMode = 1;
		else
			paintMode = 3;
		System.out.println("Parameter ACTOR_PAINT_MODE=" + paintMode_s);

		String jdkVersion_s = getParameter("JDK_VERSION");
		// Only the exact string "1.0" selects 1; a missing or different value gives 2.
		// gameimage.draw uses 1 to clip through a created Graphics instead of setClip.
		if (jdkVersion_s==null) jdkVersion_s = "";
		if (jdkVersion_s.equals("1.0"))
			jdkVersion = 1;
		else
			jdkVersion = 2;
		System.out.println("Parameter JDK_VERSION=" + jdkVersion_s);

		String sizeScale_s = getParameter("SIZE_SCALE");
		// A missing SIZE_SCALE means no scaling; a value that is not a number makes Float.valueOf
		// throw NumberFormatException out of init.
		if (sizeScale_s==null) sizeScale_s = "1.0";
		sizeScale = (Float.valueOf(sizeScale_s)).floatValue();
		System.out.println("Parameter SIZE_SCALE=" + sizeScale_s);

		keyHistory = new int[4];
		// Seeded with spaces so the history always holds four entries, even before any key is
		// pressed.
		for (int i=0; i<4; i++) keyHistory[i] = ' ';

		// The back and black buffers below are created at exactly this size, so they match the
		// applet area as sized by the page.
		Dimension dim = size();
		width = dim.width;  height = dim.height;
		floatWidth = width;  floatHeight = height;

		int fontSize=10;
		// The bold font grows one point at a time until its line height reaches 18 pixels times
		// the scale. For example, SIZE_SCALE 2.0 needs a height of at least 36.
		int textHeightWanted = (int) (18F*sizeScale);
		font = new Font(fontName, Font.BOLD, fontSize);
		fontMetrics = getFontMetrics(font);
		while (fontMetrics.getHeight() < textHeightWanted)
		{
			fontSize++;
			font = new Font(fontName, Font.BOLD, fontSize);
			fontMetrics = getFontMetrics(font);
		}

		// The other fonts are sized from the fitted bold size. For example, fitted size 14 at
		// scale 1.0 gives 18, 28 and 38 points.
		smallFont = new Font(fontName, Font.PLAIN, fontSize+(int)(4F*sizeScale));
		smallFontMetrics = getFontMetrics(smallFont);
		
		largeFont = new Font(fontName, Font.PLAIN, fontSize+(int)(14F*sizeScale));
		largeFontMetrics = getFontMetrics(largeFont);
		
		titleFont = new Font(fontName, Font.PLAIN, fontSize+(int)(24F*sizeScale));
		titleFontMetrics = getFontMetrics(titleFont);
		
		// paint() clears and redraws this buffer every frame and copies it to the window in one
		// step.
		backBuffer = createImage(width,height);
		backGraphics = backBuffer.getGraphics();

		blackBuffer = createImage(width,height);
		blackGraphics = blackBuffer.getGraphics();
		blackGraphics.setColor(Color.black);
		blackGraphics.fillRect(0,0,width,height);
		// Set once the buffers exist, since the host may repaint on a font change.
		setFont(font);

		extras = new Vector();
		actors = new gameactorlist(this, 10);
		// Every slot of the actor list is filled with a gametext at startup.
		for (int i=0; i<actors.capacity; i++)
		{
			actors.add(new gametext(this));
		}
		messages = new gameactorlist(this, 1);
		// The one message slot is the entry keyDown takes for the sound on/off notice.
		messages.add(new gametext(this));

		highlight = Color.yellow;
		accent = Color.blue;
		alert = Color.red;

		lightPalette = new gamecolorlist(this,4);
		lightPalette.add(Color.gray.brighter());
		lightPalette.add(Color.gray);
		lightPalette.add(Color.gray.darker());
		lightPalette.add(Color.gray.darker().darker());

		darkPalette = new gamecolorlist(this,4);
		darkPalette.add(Color.gray);
		darkPalette.add(Color.gray.darker());
		darkPalette.add(Color.gray.brighter());
		darkPalette.add(Color.gray.darker().darker());

		playerId = getParameter("PLAYERID");
		System.out.println("Parameter PLAYERID=" + playerId);

		guest = getParameter("ISGUEST");
		System.out.println("Parameter ISGUEST=" + guest);

		cgiUrl = getParameter("HISCORE_CGIURL");
		hiscoreHost = getParameter("HISCORE_HOST");

		Container parent = getParent();
		// High scores depend on HISCORE_CGIURL alone; HISCORE_HOST is read but not tested here.
		if (cgiUrl != null)
		{
			hiscoresEnabled = true;
			while (!(parent instanceof Frame)) parent = parent.getParent();
			hiscoreDialog = new hiscoredialog(this, (Frame)parent);

			hiscores = new hiscorelist(hiscoreLimit);
			hiscoresAlt = new hiscorelist(hiscoreLimit);

			System.out.println("high scores enabled");
			System.out.println("Parameter HISCORE_CGIURL=" + cgiUrl);
			System.out.println("Parameter HISCORE_HOST=" + hiscoreHost);
		}
		else
		{
			hiscoresEnabled = false;

			System.out.println("high scores disabled");
		}

		// Asks for keyboard focus so that keyDown can receive key events.
		requestFocus();
	}

	/**
	 * start thread when the gameapp is shown to the user
	 */
	public final void start()
	{
		// Only one timer thread runs; calling start() again while it exists does nothing.
		if (thread == null)
		{
			thread = new Thread(this);
			thread.start();
		}
	}

	/**
	 * stop thread when the gameapp is out of sight or its browser is stopped
	 */
	public final void stop()
	{
		System.out.println("at stop");

		if (thread!=null && thread.isAlive())
		{
			thread.stop();
			// Clearing the field lets the next start() create a new thread, since a Thread object
			// cannot be started twice.
			thread = null;
		}
	}

	/**
	 * perform final cleanup when the browser is exiting
	 */
	public final void destroy()
	{
		System.out.println("at destroy");

		releaseResources();
	}

	/**
	 * handle the applet repaint timer.
	 * this code implements a simple fixed frame rate loop, sleeping
	 * between frames based on the time since the last paint started,
	 * but never less than a quarter of the frame delay.
	 */
	public final void run()
	{
		// minSleep is fixed once here, while frameDelay is read again on every pass. At the
		// default 25 fps the delay is 40 ms and the minimum sleep is 10 ms.
		int minSleep = frameDelay/4;
		long restartPause = frameDelay;

		// note whether the applet is hosted on one of the known game sites
		String codeBase = String.valueOf(getCodeBase());
		String docBase = String.valueOf(getDocumentBase());
		// Both the code base and the document base must contain the same site name, compared in
		// upper case; any other pairing sets foreignHost.
		if ((codeBase.toUpperCase().indexOf("PLAYPORTAL.EXAMPLE")>=0 && docBase.toUpperCase().indexOf("PLAYPORTAL.EXAMPLE")>=0)
				|| (codeBase.toUpperCase().indexOf("FUNZONE.EXAMPLE")>=0 && docBase.toUpperCase().indexOf("FUNZONE.EXAMPLE")>=0))
		{
			foreignHost = false;
		}
		else
		{
			foreignHost = true;
		}
		// A subclass can return false from isReady to keep the loop from starting; the thread then
		// ends without resetting the game.
		if (!isReady()) return;

		resetGame(true);

		long sleepDelay;
		while(true)
		{
			sleepDelay = System.currentTimeMillis();
			// The ms since the last paint began are shifted right by 4 before they are subtracted.
			// For example, 160 ms gives 40 - 10 = 30 ms of sleep.
			sleepDelay = frameDelay - ((sleepDelay-paintStart)>>4);
			if (sleepDelay<minSleep) sleepDelay = minSleep;

			// At most three repaints may be outstanding. While paint lags, the game state is not
			// advanced either, so the game slows down rather than skipping frames.
			if (paintPending <= 2)
			{
				// While paused, frames are still repainted so the paused text stays on screen.
				if (!paused) updateGame();
				paintPending++;
				repaint();
			}

			if (sleepDelay>0)
			{
				// Interrupts are ignored; the loop only ends when stop() stops the thread.
				try { Thread.sleep(sleepDelay); }
				catch (Exception e) { }
			}
		}
	}

	/**
	 * all paint is done in paint(). since paint() clears and redraws
	 * the whole back buffer, the update method does not need to do
	 * more than call paint.
	 */
	public final void update(Graphics g)
	{
		// Passing straight to paint skips the default background clear, which would flash between
		// frames.
		paint(g);
	}

	/**
	 * paints the scene into the back buffer, then copies the back
	 * buffer to the window.
	 */
	public final void paint(Graphics g)
	{
		// This timestamp is also the reference the run loop uses to work out its sleep time.
		paintStart = System.currentTimeMillis();

		backGraphics.setColor(getBackground());
		backGraphics.fillRect(0,0,width,height);
		drawScene(backGraphics);

		if (showDebug)
		{
			backGraphics.setColor(Color.yellow);
			backGraphics.setFont(font);
			String debug = "Paint:" + String.valueOf(avgPaintTime)
					+ " Anim:" + String.valueOf(avgAnimTime);
			backGraphics.drawString(debug, 200, 25);
		}
		// imageX and imageY offset the whole scene within the window.
		g.drawImage(backBuffer, imageX, imageY, this);

		// average paint time over 100 frames to smooth out consistent noise
		paintFrames++;
		paintTime += System.currentTimeMillis() - paintStart;
		if (paintFrames > 100L)
		{
			avgPaintTime = paintTime/100L;
			paintTime = 0L;  paintFrames = 0L;
		}

		// This balances the increment in run(). A paint the system triggers on its own also
		// decrements, so the count can drop below zero.
		paintPending--;
	}

	/**
	 * Before inGame is set, this draws only the loading panel, and nothing at all while
	 * loadingText is null.
	 */
	public void drawScene(Graphics g)
	{
		if (!inGame)
		{
			if (loadingText != null)
			{
				int loadX = width/8;
				int loadY = height/4;

				// draw loading status display
				g.setColor(Color.gray);
				// The panel spans the middle three quarters of the width and half the height,
				// inside a 4 pixel gray border.
				g.fillRect(loadX-4, loadY-4, width*3/4+8, height/2+8);
				g.setColor(Color.darkGray.brighter());
				g.fillRect(loadX, loadY, width*3/4, height/2);

				g.setFont(font);
				int titleX = loadX + (int) (20F*sizeScale);
				int titleY = loadY + (int) (30F*sizeScale);
				g.setColor(Color.blue);
				// Each string is drawn twice: first one pixel down and left in a darker color,
				// giving a drop shadow.
				g.drawString("Funzone.example Presents", titleX-1, titleY+1);
				g.setColor(Color.lightGray);
				g.drawString("Funzone.example Presents", titleX, titleY);

				titleY += smallFontMetrics.getHeight();
				g.setFont(smallFont);
				g.setColor(Color.red);
				g.drawString(title, titleX-1, titleY+1);
				g.setColor(Color.yellow);
				g.drawString(title, titleX, titleY);

				titleY += smallFontMetrics.getHeight()+(int)(25F*sizeScale);
				g.setFont(font);
				g.setColor(Color.blue);
				g.drawString(loadingText, titleX-1, titleY+1);
				g.setColor(Color.lightGray);
				g.drawString(loadingText, titleX, titleY);

				titleY += smallFontMetrics.getHeight()+(int)(10F*sizeScale);
				// A zero total skips the bar and avoids dividing by zero. A 640 pixel window gives
				// a 420 pixel bar; half the images loaded fills 210 of it.
				if (loadingTotal > 0)
				{
					g.setColor(Color.gray);
					g.fillRect(titleX+1, titleY+4,
							(width*3/4-60)*(loadingProgress)/loadingTotal, 23);
					g.setColor(Color.blue);
					g.fillRect(titleX, titleY+5,
							(width*3/4-60)*(loadingProgress)/loadingTotal, 21);
					g.setColor(Color.lightGray);
					g.drawRect(titleX, titleY, width*3/4-60, 30);
				}
			}
		}
		else
		{
			// draw game elements
			actors.draw(g);
			messages.draw(g);

			if (paused)
			{
				g.setColor(Color.yellow);
				g.setFont(font);
				// Centers the text horizontally and places its baseline half a line above the
				// middle.
				int x = width/2 - fontMetrics.stringWidth(pausedText)/2;
				int y = height/2 - fontMetrics.getHeight()/2;
				g.drawString(pausedText, x, y);
			}
		}
	}

	/**
	 * Runs one game step. A countdown of -1 is idle; a positive value drops by one per frame, and
	 * onCountdownEnd fires on the frame after it reaches 0.
	 */
	public void updateGame()
	{
		animStart = System.currentTimeMillis();

		// perform game state update for one frame
		actors.animate();
		messages.animate();

		if (countdown > 0) countdown--;
		else if (countdown == 0)
		{
			countdown = -1;
			onCountdownEnd();
		}
		
		// average animation time over 100 frames to smooth out consistent noise
		animFrames++;
		animTime += System.currentTimeMillis() - animStart;
		if (animFrames > 100L)
		{
			avgAnimTime = animTime/100L;
			animTime = 0L; animFrames = 0L;
		}
	}

	/**
	 * called when the countdown reaches zero.
	 */
	final void onCountdownEnd()
	{
	}

	/**
	 * load a game image by file name relative to the code base.
	 * the image is registered with the media tracker so that
	 * download progress can be tracked and shown by the startup
	 * painter.
	 */
	final Image loadImage(String imageName, MediaTracker tracker)
	{
		System.out.println("loadImage " + getCodeBase() + " " + imageName);

		Image image = getImage(getCodeBase(), imageName);
		// Each image gets the next tracker id, so imageCount is also the total that loading
		// progress is measured against.
		tracker.addImage(image, imageCount);
		imageCount++;
		return(image);
	}

	final Image copyImage(Image image)
	{
		// The image must already be fully loaded, for example through the media tracker, so that
		// its size is known here.
		int width = image.getWidth(this);
		int height = image.getHeight(this);
		int frameData[] = new int[width*height];
		PixelGrabber grabber = new PixelGrabber
				(image, 0, 0, width, height, frameData, 0, width);
		try { grabber.grabPixels(); }
		catch (InterruptedException e) { return(null); }

		Image newImage = createImage(new MemoryImageSource
			(width, height, frameData, 0, width));
		imageCount++;
		return(newImage);
	}

	boolean isReady()
	{
		return(true);
	}

	public synchronized void resetGame(boolean inAttract)
	{
		attract = inAttract;  scoringEnabled = false;
		// A countdown of 0 makes the next updateGame call onCountdownEnd. Scoring stays off until
		// it is enabled elsewhere.
		countdown = 0;

		score = 0;
		scoreLocked = false;

		scoreText = "Score: " + String.valueOf(score);
	}

	final void addScore(int add)
	{
		// Points count only in a real game with scoring enabled and the score unlocked.
		if (!scoreLocked && !attract && scoringEnabled)
		{
			score += add;
			scoreText = "Score: " + String.valueOf(score);
		}
	}

	public final Frame findFrame(Component base)
	{
		// Returns null when no ancestor is a Frame.
		while(base!=null && !(base instanceof Frame))
			base = base.getParent();
		return((Frame)base);
	}

	public boolean keyDown(Event event, int key)
	{
		// retain history of last four keys.
		for (int i=3; i>0; i--) keyHistory[i] = keyHistory[i - 1];
		keyHistory[0] = key;

		// key code 36 toggles the debug display
		if (key == 36) showDebug = !showDebug;
		else if (key == 'S' || key == 's')
		{
			// handle sound off/on option
			String message;
			if (soundOn)
			{
				soundOn = false;
				message = "Sound Off";
			}
			else
			{
				soundOn = true;
				message = "Sound On";
			}
			messages.reset();
			gametext toggleText = (gametext) messages.next();
			// If the message list gives no entry, only the sound flag changes.
			if (toggleText != null)
			{
				toggleText.setText(message, highlight, smallFont,
						width/2, height/3, 0, 40, 0, true);
				toggleText.setFillColor(alert);
			}

			onSoundChanged();
		}
		else if (key == 'P' || key == 'p')
		{
			if (paused) paused = false;
			else paused = true;
		}
		// Every key is reported as handled.
		return(true);
	}

	final void setLoadingProgress(String text, int loaded, int total)
	{
		loadingText = text;  loadingProgress = loaded;  loadingTotal = total;

		// Requests a repaint so the loading panel shows the new values.
		repaint();
	}

	void onSoundChanged()
	{
		// sound stopping code goes here
	}

	void releaseResources()
	{
		// release memory
		font = null;
		smallFont = null;
		largeFont = null;
		
		if (backGraphics != null)
		{
			backGraphics.dispose();
			backGraphics = null;
		}
		if (backBuffer != null)
		{
			backBuffer.flush();
			backBuffer = null;
		}
		if (blackGraphics != null)
		{
			blackGraphics.dispose();
			blackGraphics = null;
		}
		if (blackBuffer != null)
		{
			blackBuffer.flush();
			blackBuffer = null;
		}
	}

	final void setFrameRate(int fps)
	{
		frameRate = fps;
		// fps must be positive; 0 throws ArithmeticException. For example, 30 fps gives a 33 ms
		// delay, but the run loop keeps the minimum sleep it computed at startup.
		frameDelay = 1000/frameRate;
	}

	final void postScore(String player, String score)
	{
		// build up parm list
		String parms = "";
		parms += "flag=29&game=" + URLEncoder.encode(gameName);
		parms += "&player=" + URLEncoder.encode(player);
		parms += "&guest="+guest;
		parms += "&score=" + URLEncoder.encode(score);

		try
		{
			// The request is written by hand to port 80. The reply is never read, and failures are
			// only logged.
			Socket socket = new Socket(hiscoreHost, 80);
	
			// post request in http protocol form
			PrintStream out = new PrintStream(socket.getOutputStream());
			out.print("POST " + cgiUrl + " HTTP/1.1\r\n");
			out.print("Content-type: application/x-www-form-urlencoded\r\n");
			out.print("Content-length: " + parms.length() + "\r\n");
			out.print("Host: " + hiscoreHost + "\r\n");
			// A blank line ends the headers; the form body follows.
			out.print("\r\n");
			out.print(parms);
			out.flush();
			out.close();
	
			socket.close();
		}
		catch (SocketException e) { System.err.println("SocketException" + e); }
		catch (IOException e) { System.err.println("IOException" + e); }
	}
}
