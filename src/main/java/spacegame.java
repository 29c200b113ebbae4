import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * the space game applet. it builds the actor lists, palettes, frame lists
 * and sounds, runs the missions, moves and collides the actors, and takes
 * the player's clicks and keys: in attract mode a click opens the menu and
 * picks a game from it; in a game a click fires the gunner's shot.
 */
public class spacegame extends gameapp
{
	/** art file names, one frame list each */
	static final String ART[] = {
		"saucer", "drone", "probe", "bug", "wing", "hull", "core", "halo", "gate", "dock",
		"orb", "pylon", "ring", "crystal", "vent", "node", "wall", "comet", "asteroid", "shard",
		"plume", "rotor", "vortex", "canopy", "beacon", "ember", "fin", "spike",
		"puff", "bit", "pellet", "chunk",
		"cruiser", "fighter", "bomber", "shield", "engine", "thruster", "laser", "beam", "pulse",
		"blast", "debris", "smoke", "spark", "missile", "torpedo", "rocket" };

	/** ship frames */
	gameimagelist		saucerFrames, droneFrames, probeFrames, bugFrames, wingFrames, hullFrames,
				coreFrames, haloFrames, gateFrames, dockFrames, orbFrames, pylonFrames, ringFrames,
				crystalFrames, ventFrames, nodeFrames, wallFrames, cometFrames, asteroidFrames,
				shardFrames, plumeFrames, rotorFrames, vortexFrames, canopyFrames, beaconFrames,
				emberFrames, finFrames, spikeFrames;
	/** shot frames */
	gameimagelist		puffFrames, bitFrames, pelletFrames, chunkFrames;
	/** tumbling meteor frames */
	gameimagelist		cruiserFrames, fighterFrames, bomberFrames, shieldFrames, engineFrames,
				thrusterFrames, laserFrames, beamFrames, pulseFrames;
	/** explosion and burst frames */
	gameimagelist		blastFrames, debrisFrames, smokeFrames, sparkFrames, missileFrames,
				torpedoFrames, rocketFrames;
	/** every frame list, for flushing */
	gameimagelist		frameLists[];
	int			frameListCount;
	/** loaded art */
	Image			art[];
	/** shared surface in surface paint mode, else null */
	paintsurface		surface;

	gamecolorlist		redPalette, greenPalette, grayPalette, yellowPalette,
				redFlashPalette, grayFlashPalette;

	gameactorlist		playerShipList, enemyShipList, playerShotList, enemyShotList, meteorList,
				cannonList, explosionList, bigExplosionList, smallExplosionList, textList;
	/** every actor list, in drawing order */
	gameactorlist		lists[];

	gamesoundlist		soundList;
	int			fireSoundAlt, fireSoundExtra, smallBlastSound1, smallBlastSound2,
				smallBlastSound3, mediumBlastSound, largeBlastSound1, largeBlastSound2,
				largeBlastSound3;

	/** 2 when the fleet holds the top and enemies come from below */
	int			reserved;
	/** ships fire while true */
	boolean			firingEnabled;
	/** true while the player controls the gunner */
	boolean			waveActive;

	starfield		stars;
	/** extra star speed while the screen shakes */
	int			starSpeed;
	gamemission		mission;

	public void init()
	{
		super.init();
		title = "Antaris Realspace";
		setBackground(Color.black);

		meteorList = newList(40, 7);
		enemyShipList = newList(30, 8);
		playerShipList = newList(20, 8);
		playerShotList = newList(60, 6);
		enemyShotList = newList(60, 6);
		cannonList = newList(10, 6);
		smallExplosionList = newList(20, 5);
		explosionList = newList(40, 5);
		bigExplosionList = newList(60, 5);
		textList = newList(30, 4);
		lists = new gameactorlist[] { meteorList, enemyShipList, playerShipList, playerShotList,
			enemyShotList, cannonList, smallExplosionList, explosionList, bigExplosionList, textList };

		redPalette = newPalette(Color.red, false);
		greenPalette = newPalette(Color.green, false);
		grayPalette = newPalette(Color.lightGray, false);
		yellowPalette = newPalette(Color.yellow, false);
		redFlashPalette = newPalette(Color.red, true);
		grayFlashPalette = newPalette(Color.gray, true);

		stars = new starfield(this, 60);
		mission = new gamemission(this, 100);
		firingEnabled = true;
	}

	final gameactorlist newList(int capacity, int kind)
	{
		gameactorlist list = new gameactorlist(this, capacity);
		for (int i=0; i<capacity; i++)
		{
			switch (kind)
			{
				case 4: list.add(new gametext(this)); break;
				case 5: list.add(new explosion(this)); break;
				case 6: list.add(new weaponfire(this)); break;
				case 7: list.add(new meteor(this)); break;
				default: list.add(new spaceship(this)); break;
			}
		}
		return(list);
	}

	/**
	 * a palette darkening from the color; a flash palette fades in and out.
	 */
	final gamecolorlist newPalette(Color first, boolean flash)
	{
		gamecolorlist palette = new gamecolorlist(this, 8);
		palette.fillGradient(first, flash ? 4 : 8, flash, flash);
		return(palette);
	}

	/**
	 * loads the art and sounds and builds the frame lists, showing the progress.
	 */
	boolean isReady()
	{
		MediaTracker tracker = new MediaTracker(this);
		int firstId = imageCount;
		art = new Image[ART.length];
		for (int i=0; i<ART.length; i++)
			art[i] = loadImage("images/" + ART[i] + ".png", tracker);
		for (int i=0; i<ART.length; i++)
		{
			setLoadingProgress("Loading Images", i, ART.length);
			try { tracker.waitForID(firstId + i); }
			catch (InterruptedException e) { return(false); }
		}
		setLoadingProgress("Building Frames", ART.length, ART.length);

		if (paintMode==2) surface = new paintsurface();
		frameLists = new gameimagelist[ART.length];
		saucerFrames = frames("saucer", 0);  droneFrames = frames("drone", 0);
		probeFrames = frames("probe", 0);  bugFrames = frames("bug", 0);
		wingFrames = frames("wing", 0);  hullFrames = frames("hull", 0);
		coreFrames = frames("core", 0);  haloFrames = frames("halo", 0);
		gateFrames = frames("gate", 0);  dockFrames = frames("dock", 0);
		orbFrames = frames("orb", 0);  pylonFrames = frames("pylon", 0);
		ringFrames = frames("ring", 0);  crystalFrames = frames("crystal", 0);
		ventFrames = frames("vent", 0);  nodeFrames = frames("node", 0);
		wallFrames = frames("wall", 0);  cometFrames = frames("comet", 0);
		asteroidFrames = frames("asteroid", 0);  shardFrames = frames("shard", 0);
		plumeFrames = frames("plume", 0);  rotorFrames = frames("rotor", 0);
		vortexFrames = frames("vortex", 0);  canopyFrames = frames("canopy", 0);
		beaconFrames = frames("beacon", 0);  emberFrames = frames("ember", 0);
		finFrames = frames("fin", 0);  spikeFrames = frames("spike", 0);
		puffFrames = frames("puff", 0);  bitFrames = frames("bit", 0);
		pelletFrames = frames("pellet", 0);  chunkFrames = frames("chunk", 0);
		cruiserFrames = frames("cruiser", 16);  fighterFrames = frames("fighter", 16);
		bomberFrames = frames("bomber", 16);  shieldFrames = frames("shield", 16);
		engineFrames = frames("engine", 16);  thrusterFrames = frames("thruster", 16);
		laserFrames = frames("laser", 16);  beamFrames = frames("beam", 16);
		pulseFrames = frames("pulse", 16);
		blastFrames = frames("blast", 8);  debrisFrames = frames("debris", 8);
		smokeFrames = frames("smoke", 8);  sparkFrames = frames("spark", 8);
		missileFrames = frames("missile", 8);  torpedoFrames = frames("torpedo", 8);
		rocketFrames = frames("rocket", 8);

		soundList = new gamesoundlist(this, 9);
		fireSoundAlt = soundList.load("sounds/firealt.au");
		fireSoundExtra = soundList.load("sounds/fireextra.au");
		smallBlastSound1 = soundList.load("sounds/smallblast1.au");
		smallBlastSound2 = soundList.load("sounds/smallblast2.au");
		smallBlastSound3 = soundList.load("sounds/smallblast3.au");
		mediumBlastSound = soundList.load("sounds/mediumblast.au");
		largeBlastSound1 = soundList.load("sounds/largeblast1.au");
		largeBlastSound2 = soundList.load("sounds/largeblast2.au");
		largeBlastSound3 = soundList.load("sounds/largeblast3.au");

		inGame = true;
		return(true);
	}

	/**
	 * a frame list from the named art: the one image, or circle frames of it turning.
	 */
	final gameimagelist frames(String name, int circle)
	{
		int n = 0;
		while (!ART[n].equals(name)) n++;
		Image image = art[n];
		gameimage first = new gameimage(image.getWidth(this), image.getHeight(this), 0, 0, 0, 0,
				surface, null, image, this);
		gameimagelist list = new gameimagelist(this, Math.max(circle, 1));
		if (circle==0) list.add(first);
		else list.addCircle(1F, 0, first, image, circle, 0, circle, surface, null);
		frameLists[frameListCount] = list;
		frameListCount++;
		return(list);
	}

	final void flushImages()
	{
		if (surface!=null) surface.image.flush();
		else for (int i=0; i<frameListCount; i++) frameLists[i].flushAll();
	}

	/**
	 * the size the page gives the applet in its width and height parameters. the host packs its
	 * window to this before init, which sizes the buffers to the applet.
	 */
	public Dimension getPreferredSize()
	{
		String w = getParameter("width"), h = getParameter("height");
		if (w==null || h==null) return(super.getPreferredSize());
		return(new Dimension(Integer.parseInt(w), Integer.parseInt(h)));
	}

	/**
	 * clears the field; attract mode keeps the texts, such as "Game Over", and runs the live title.
	 */
	public synchronized void resetGame(boolean inAttract)
	{
		super.resetGame(inAttract);
		scoreLocked = inAttract;
		for (int i=0; i<lists.length; i++)
			if (!inAttract || lists[i]!=textList) lists[i].setActive(true);
		if (inAttract) mission.buildMission(1000);
	}

	final void clearField()
	{
		for (int i=0; i<lists.length; i++) lists[i].setActive(true);
	}

	public boolean mouseDown(Event event, int x, int y)
	{
		synchronized (lock)
		{
			if (!inGame) return(true);
			if (attract)
			{
				gametext line = lineAt(x, y);
				int choice = (line==null) ? 0 : line.index;
				if (choice==3)
				{
					try { getAppletContext().showDocument(new URL("http://www.playhub.example/")); }
					catch (MalformedURLException e) { }
				}
				else if (mission.missionId!=300)
				{
					clearField();
					mission.buildMission(300);
				}
				else if (choice==1 || choice==2)
				{
					resetGame(false);
					scoringEnabled = true;
					gameName = (choice==1) ? "SectorWars" : "MissionDeliverance";
					mission.buildMission((choice==1) ? 100 : 200);
				}
			}
			else if (waveActive)
			{
				// the gunner fires from the bottom middle toward the point
				weaponfire shot = (weaponfire)cannonList.acquire();
				if (shot!=null)
				{
					shot.initWeapon(pelletFrames, null, 1, 1, 40, width/2, height, x, y, 12F);
					shot.kind = 3;
					soundList.play(fireSoundExtra, true, false);
				}
			}
		}
		return(true);
	}

	/**
	 * the text in play drawn over the point, if any.
	 */
	final gametext lineAt(int x, int y)
	{
		for (int i=0; i<textList.count; i++)
		{
			gametext text = (gametext)textList.actors[i];
			if (text.alive && x>=text.dirtyLeft && x<=text.dirtyRight
					&& y>=text.dirtyTop && y<=text.dirtyBottom)
				return(text);
		}
		return(null);
	}

	/**
	 * the key history spelling "next" skips to the next mission.
	 */
	public boolean keyDown(Event event, int key)
	{
		synchronized (lock)
		{
			super.keyDown(event, key);
			if (keyHistory[3]=='n' && keyHistory[2]=='e' && keyHistory[1]=='x' && keyHistory[0]=='t')
			{
				keyHistory[0] = ' ';
				mission.skipToMission();
			}
		}
		return(true);
	}

	void onSoundChanged()
	{
		if (!soundOn && soundList!=null) soundList.stop();
	}

	public void updateGame()
	{
		synchronized (lock)
		{
			super.updateGame();
			mission.updateMission();
			for (int i=0; i<lists.length; i++) lists[i].animate();

			collide(enemyShotList, enemyShipList);
			collide(enemyShotList, meteorList);
			collide(playerShotList, playerShipList);
			collide(meteorList, playerShipList);
			collide(cannonList, enemyShipList);
			collide(cannonList, meteorList);

			// the hyperspace shake streaks the stars and moves the picture
			starSpeed = mission.screenShaking ? mission.shakeStep/4 : 0;
			stars.advance(starSpeed);
			int shake = starSpeed/8;
			imageX = (int)(Math.random()*(2*shake + 1)) - shake;
			imageY = (int)(Math.random()*(2*shake + 1)) - shake;
		}
	}

	/**
	 * each actor of hitters in play that overlaps one of targets handles the hit.
	 */
	final void collide(gameactorlist hitters, gameactorlist targets)
	{
		for (int i=0; i<hitters.count; i++)
		{
			gameactor a = hitters.actors[i];
			for (int j=0; j<targets.count && a.alive && a.frame!=null; j++)
			{
				gameactor b = targets.actors[j];
				if (b.alive && b.frame!=null
						&& Math.abs(a.x - b.x) < a.frame.halfWidth + b.frame.halfWidth
						&& Math.abs(a.y - b.y) < a.frame.halfHeight + b.frame.halfHeight)
					a.handleHit(b);
			}
		}
	}

	public void drawScene(Graphics g)
	{
		if (inGame)
		{
			stars.draw(g, starSpeed);
			for (int i=0; i<lists.length; i++) lists[i].draw(g);
			if (!attract)
			{
				g.setFont(font);
				g.setColor(highlight);
				g.drawString(scoreText, 10, fontMetrics.getAscent() + 5);
			}
		}
		super.drawScene(g);
	}
}
