/*
 * Drives scripted game sequences through a queue of missioncmd records. buildMission first calls
 * startMission to empty the queue and reset the spawn tables and waits. It then fills the queue
 * through the add and set helpers, each of which packs its arguments into one missioncmd and
 * appends it with addCommand. updateMission is called repeatedly: each call advances the meteor
 * and enemy spawn timers, runs the failure test and steps the screen shake, then either stays
 * blocked on a clear wait, a pause or a target wait, or runs queued commands until one of them
 * ends the call. A queued build command calls buildMission again, so scripts chain and replace the
 * queue as they go, all acting on the actor and text lists of the shared spacegame object.
 */
import java.awt.Color;
import java.awt.Font;

class gamemission
{

	//////////////////////////////////////////////////////////// mission types
	final static int MSN_ENABLE_CONTROL		= 100;
	final static int MSN_WAIT_CLEAR			= 101;

	final static int MSN_RESET_GAME			= 102;
	final static int MSN_HISCORE_POST		= 103;
	final static int MSN_HISCORE_SHOW		= 104;

	final static int MSN_SPAWN				= 420;
	final static int MSN_WAIT_ACTORS 		= 421;
	final static int MSN_GROUP				= 422;
	final static int MSN_VS_GROUP			= 423;
	final static int MSN_SET_POSITION		= 424;

	final static int MSN_SHAKE_SCREEN		= 500;
	final static int MSN_BUILD_MISSION 		= 501;

	final static int MSN_ADD_METEOR			= 400;
	final static int MSN_SET_METEOR_TIMING	= 402;
	final static int MSN_RESET_METEORS		= 403;

	final static int MSN_ADD_ENEMY			= 410;
	final static int MSN_SET_ENEMY_SPAWN	= 412;
	final static int MSN_RESET_ENEMIES		= 413;

	final static int MSN_WRITE_MESSAGE		= 600;
	final static int MSN_WRITE_TIMED_MESSAGE	= 602;

	final static int MSN_PAUSE				= 200;
	final static int MSN_WAIT_TARGET		= 202;

	final static int MSN_SET_SPEED			= 203;
	final static int MSN_SET_RESERVED		= 300;

	/**
	 * Script queue of fixed size: slots 0 to commandCount-1 hold the commands added by addCommand,
	 * and nextCommand is the index updateMission will run next.
	 */
	missioncmd commands[];
	int commandCapacity;
	int commandCount;
	int nextCommand;

	/**
	 * Calls left before the next meteor burst; it only counts down while meteorInterval is above
	 * zero.
	 */
	int meteorTimer;

	/**
	 * Minimum gap in calls between meteor bursts, where 0 switches meteor spawning off.
	 * meteorIntervalRange adds a random extra of 0 to range-1 calls, meteorMaxSpawn caps the burst
	 * size, and meteorSpread sets how far a meteor may drift sideways.
	 */
	int meteorInterval;
	int meteorIntervalRange;
	int meteorMaxSpawn;
	int meteorSpread;
	/**
	 * Weighted table of meteor kinds with up to 20 entries, filled by MSN_ADD_METEOR.
	 * meteorWeightSum is the total of the weights and bounds the random pick in spawnMeteors.
	 */
	int meteorTypeCount;
	int meteorWeightSum;
	int meteorWeights[];
	int meteorTypes[];
	float meteorScales[];

	/**
	 * Enemy counterpart of the meteor timer and table: the timer counts down while enemyInterval
	 * is above zero, and the ship tables feed the weighted pick in spawnEnemies.
	 */
	int enemyTimer;
	int enemyInterval;
	int enemyDelayRange;
	int enemyMaxSpawn;
	int shipTypeCount;
	int shipWeightSum;
	int shipWeights[];
	int shipTypes[];
	float shipSpeeds[];

	/**
	 * Set by MSN_WAIT_ACTORS. While it is true, the failure test compares the player list's
	 * criticalCount against actorWaitLimit.
	 */
	boolean waitingForActors;
	int actorWaitLimit;
	/**
	 * Calls still to skip before the queue runs again. MSN_PAUSE sets it, and the target wait also
	 * uses it as a polling delay.
	 */
	int pauseTicks;

	/**
	 * Blocking waits, checked by updateMission before the queue runs. waitTargetFlag is the value
	 * passed to hasMatching on each actor list while waitingForTarget holds.
	 */
	boolean waitingForClear;
	boolean waitingForTarget;
	boolean waitTargetFlag;

	/**
	 * Shake state: shakeStep climbs from 0 to shakeLength while shakeExpanding is true, then falls
	 * back to 0, where screenShaking clears.
	 */
	boolean screenShaking;
	boolean shakeExpanding;
	int shakeStep;
	int shakeLength;

	spacegame game;
	/**
	 * missionId holds the number of the script last built and stays -1 until the first build.
	 * sectorNumber feeds the "Entering Sector" banners: case 100 zeroes it and each sector script
	 * adds one.
	 */
	int missionId;
	int sectorNumber;

	/**
	 * capacity bounds how many commands one script can queue. The six type tables get 20 slots
	 * each, which matches the < 20 guards in the MSN_ADD_METEOR and MSN_ADD_ENEMY handlers.
	 */
	gamemission(spacegame game, int capacity)
	{
		this.game = game;
		commands = new missioncmd[capacity];
		commandCapacity = capacity;

		meteorWeights = new int[20];
		meteorTypes = new int[20];
		meteorScales = new float[20];

		shipWeights = new int[20];
		shipTypes = new int[20];
		shipSpeeds = new float[20];

		missionId = -1;
	}

	/**
	 * Resets the queue and all waiting state for a new script. Every player ship is unmarked and
	 * its shot count cleared, and criticalCount returns to 0. reserved goes back to 1 so enemies enter
	 * from above unless the script changes it.
	 */
	final void startMission(int missionNumber)
	{

		missionId = missionNumber;

		int x;

		// Every slot is nulled, not only the used ones; the queue itself is emptied by zeroing
		// commandCount and nextCommand just below.
		for (x=0; x<commandCapacity; x++)
			commands[x] = null;

		commandCount = 0;
		nextCommand = 0;
		pauseTicks = 0;
		waitingForClear = false;
		waitingForTarget = false;
		// meteorInterval and enemyInterval are left untouched here. If a timer keeps running into
		// the new script, the emptied type tables make spawnMeteors and spawnEnemies produce
		// nothing until new types are queued.
		meteorTimer = -1;

		meteorWeightSum = 0;
		meteorTypeCount = 0;

		waitingForActors = false;
		actorWaitLimit = 0;
		// Beyond what the doc comment names, each ship's follow target goes back to (0, 0) and
		// inFormation is cleared, so the next addGroup with includePlaced false lays it out again.
		for (x=0; x<game.playerShipList.size(); x++)
		{
			spaceship spc = (spaceship)game.playerShipList.get(x);
			spc.markCritical(false, game.playerShipList);
			spc.setFollowTarget(0,0);
			spc.shotCount = 0;
			spc.inFormation = false;
		}
		game.playerShipList.criticalCount = 0;

		enemyTimer = -1;

		shipWeightSum = 0;
		shipTypeCount = 0;

		game.waveActive = false;
		game.reserved = 1;
		screenShaking = false;
		game.flushImages();

	}

	/**
	 * Starts a fresh queue and fills it with the script for missionNumber. Nothing runs here; the
	 * commands execute later in updateMission. A number with no case leaves the queue empty, so
	 * updateMission has nothing to run until some other build.
	 */
	final void buildMission(int missionNumber) // BUILDER ///////////////
	{
		startMission(missionNumber);
		int x;

		// ax, ay and bx, by both sit at the screen centre. cx, cy is centred horizontally, one
		// large-font line plus 20 pixels above the bottom edge; for example, a height of 480 and a
		// 30-pixel font give cy = 430.
		int ax = game.width/2;
		int ay = game.height/2;
		int bx = game.width/2;
		int by = game.height/2;
		int cx = game.width/2;
		int cy = game.height - (game.largeFontMetrics.getHeight() + 20);

		switch (missionNumber)
		{

		// Entry to the sector campaign. sectorNumber is zeroed here at build time, so the first
		// sector script increments it to 1 before building its banner.
		case 100:
			sectorNumber = 0;
			addPause(5);
			addListMessage("Sector Wars", game.redFlashPalette, game.grayFlashPalette, game.largeFont, ax, ay, 0, 80, 0, true, false, 0);
			addPause(40);
			addBuild(101);
			break;

		// Start of the looping sequence 1001, 1002, 1003, 1004, 1005, 1006, whose last script
		// builds 1001 again.
		case 1001:
			// The type-3 message is queued only when foreignHost is set. It sits on the bottom
			// line cx, cy, and its duration argument of 10000 far exceeds every pause in this
			// loop.
			if (game.foreignHost)
				addTypedMessage(3, "Visit PlayHub.example", Color.yellow, Color.red, game.font, cx, cy, 0, 10000, 0, true, false, 0);
			addListMessage("Antaris Realspace", game.redFlashPalette, game.grayFlashPalette, game.largeFont, ax, ay, 0, 120, 0, true, false, 0);
			addPause(30);
			addMessage("(c) 1999-2000 Starlane  www.starlane.example|Created by Lee Morgan", Color.yellow, Color.red, game.font, ax - 70, ay + 30, 0, 90, 0, false, false, 0);
			addPause(100);
			addBuild(1002);
			break;

		case 1002:
				// This call runs at build time instead of being queued, so it takes effect before
				// any command of this script runs.
				game.playerShipList.setActive(true);
				addShake(240);
				addListMessage("Entering Hyperspace", game.redFlashPalette, game.grayFlashPalette, game.largeFont, ax, ay, 0, 80, 0, true, false, 0);
				addPause(140);
				addListMessage("Re-entering Realspace", game.redFlashPalette, game.grayFlashPalette, game.largeFont, ax, ay, 0, 120, 0, true, false, 0);
				addPause(130);

				// Runs as the first queued command, before the spawns, so the enemies of this
				// script enter past the bottom edge. The next build's startMission sets reserved
				// back to 1.
				addSetReserved(2);
				// Queues one side-1 spawn for each id before the -1 sentinel. Neither these spawns
				// nor the addGroup after them stops execution, so they all run in the same call.
				spawnList(new int[]{203, 213, 221, 221, 221, 221, 213, 203, 203, 203, 203, -1});
				addGroup(1, 1, true, true, 8.0f);
				addPause(90);

				// Two types of weight 100 give near-even odds. setEnemySpawn(30, 15, 3) then sends
				// bursts of 1 to 3 ships every 30 to 44 calls.
				addShipType(100, 104, 5.0f);
				addShipType(100, 106, 5.0f);
				setEnemySpawn(30, 15, 3);
				addEnableControl();
				addPause(250);

				// These entries are added to the two already queued, so the table grows to four
				// entries with weights 100, 100, 200 and 150, a sum of 550.
				addShipType(200, 115, 4.0f);
				addShipType(150, 121, 4.0f);
				setEnemySpawn(30, 15, 3);
				addPause(200);

				// With waveOnly true, this only ends the wave. The following addWaitTarget does
				// the waiting before the next build.
				addWaitClear(true);
				addWaitTarget(true, false);
				addPause(100);
				addBuild(1003);
				break;

		case 1003:
				// text
				addTimedMessage("The War With The Katuri Rages On.||Fleet Command Has Called Upon The Antaris|To Provide Escort For Many Daring Missions.||Your Orders...  Man The Guns Of The Antaris,|Protect The Fleet And Destroy The Katuri.",
                        Color.lightGray, Color.blue, game.smallFont, bx, by + 100, 0, -0.75f, 0, 500, 0, true, true, 1);
                // The 510-call pause outlasts the message's duration argument of 500 before the
                // next build replaces the queue.
                addPause(510);
				addBuild(1004);
				break;

		case 1004:
				// Like the other setActive calls at the top of the build cases, this runs at once
				// while the script is built, not when the queue reaches it.
				game.playerShipList.setActive(true);
				addSetReserved(1);
				addShake(120);
				addPause(80);

				spawnList(new int[]{220, 203, 211, 211, 203, 220, -1});
				addGroup(1, 2, true, true, 8.0f);
				addPause(90);

				// Seven entries of weight 100 make each meteor kind about equally likely.
				// setSpawnTiming(20, 10, 2, 300) then drops 1 or 2 meteors every 20 to 29 calls.
				addMeteorType(100, 1, 2.0f);
				addMeteorType(100, 2, 2.0f);
				addMeteorType(100, 3, 2.0f);

				addMeteorType(100, 4, 2.5f);
				addMeteorType(100, 5, 2.5f);
				addMeteorType(100, 6, 2.5f);
				addMeteorType(100, 7, 2.5f);
				setSpawnTiming(20,10,2,300);
				addEnableControl();
				addPause(150);

				// Two more kinds join the seven; the table now holds nine entries summing to 900,
				// and the new timing tightens bursts to 1 to 3 every 15 to 24 calls.
				addMeteorType(100, 8, 2.5f);
				addMeteorType(100, 9, 2.5f);
				setSpawnTiming(15,10,3,300);
				addPause(250);

				addWaitClear(true);
				addWaitTarget(true, false);
				addPause(100);
				addBuild(1005);
				break;

		case 1005:
				// text
				addMessage("Antaris Realspace|(c) 1999-2000 Starlane   www.starlane.example||Game Design And Programming||Lee Morgan  Starlane|||Artwork||Thanks Sam Porter", Color.lightGray, Color.red, game.smallFont, bx, by, 0, 350, 0, true, true, 1);
				addPause(360);
				addBuild(1006);
				break;

		case 1006:
				game.playerShipList.setActive(true);
				addShake(120);
				addPause(80);

				spawnList(new int[]{205, 205, 205, 212, 221, 221, 212, -1});
				addGroup(1, 2, true, true, 8.0f);
				addPause(90);

				// Side 2 sends one enemy straight through spawnShip. It bypasses the weighted
				// enemy table and the spawn timer.
				addSpawn(2, 122, 2.0f);
				addEnableControl();
				addPause(400);

				addWaitClear(true);
				addWaitTarget(true, false);
				addPause(100);
				addBuild(1001);
				break;

		// Built directly by the failure test in updateMission. After the pause,
		// addWaitTarget(true, false) holds the script until none of the five actor lists reports a
		// match for true, and only then are the messages queued.
		case 1100: // fail
				addPause(100);
				addWaitTarget(true, false);
				addMessage("Mission Critical Ships Destroyed||You Have Failed Gunner!", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 190, 0, true, true, 1);
				addPause(200);
				addMessage("Game Over", Color.red, Color.gray, game.largeFont, ax, ay - 100, 0, 300, 0, true, true, 2);
				addPause(5);
				// MSN_HISCORE_POST does not stop execution, so posting and the reset after it run
				// in the same call, posting first.
				addPostScore();
				addResetGame();
				break;

		// The menu reuses x as a running y coordinate. It starts 50 pixels from the top and grows
		// by a font height plus a gap after each line; each typed entry passes its type number to
		// setIndex on the text object.
		case 300: // title
				addWaitTarget(false, false);
				x = 50;
				addMessage("Choose One Of The Following", Color.yellow, Color.red, game.smallFont, ax, x, 0, 1000, 0, true, false, 0);
				x += game.largeFontMetrics.getHeight() + 20;
				addListMessageOfType(2, "Mission Deliverance", game.redFlashPalette, game.grayFlashPalette, game.largeFont, ax, x, 0, 1000, 0, true, false, 0);
				x += game.smallFontMetrics.getHeight() + 15;
				addTypedMessage(2, "Our United Fleet Forces Are Under Seige By The Katuri", Color.lightGray, Color.red, game.smallFont, bx, x, 0, 1000, 0, true, true, 1);
				x += game.smallFontMetrics.getHeight() + 5;
				addTypedMessage(2, "Escort A Re-Supply Mission To Save Them", Color.lightGray, Color.red, game.smallFont, bx, x, 0, 1000, 0, true, true, 1);

				x += game.largeFontMetrics.getHeight() + 20;
				addListMessageOfType(1, "Sector Wars", game.redFlashPalette, game.grayFlashPalette, game.largeFont, ax, x, 0, 1000, 0, true, false, 0);
				x += game.smallFontMetrics.getHeight() + 15;
				addTypedMessage(1, "Battle The Katuri Across Many Sectors", Color.lightGray, Color.red, game.smallFont, bx, x, 0, 1000, 0, true, true, 1);

				// The third menu entry and its description are only added when foreignHost is set.
				// They stack below the others by the same height steps.
				if (game.foreignHost)
				{
					x += game.largeFontMetrics.getHeight() + 25;
					addListMessageOfType(3, "Visit PlayHub.example", game.redFlashPalette, game.grayFlashPalette, game.largeFont, ax, x, 0, 1000, 0, true, false, 0);
					x += game.smallFontMetrics.getHeight() + 15;
					addTypedMessage(3, "Many great games to play", Color.lightGray, Color.red, game.smallFont, bx, x, 0, 1000, 0, true, true, 1);
				}

				// If no other build replaces this script, the menu resets the game after 1000
				// calls.
				addPause(1000);
				addResetGame();
				break;


		// Waits on the target check, then hands over to the looping sequence at 1001.
		case 1000: // live title
				addWaitTarget(false, false);
				addPause(10);
				addBuild(1001);
				break;

		// Each sector script follows the same pattern: a shake and a banner, escort spawns and
		// layout, a briefing, timed spawning, an "Almost Clear" slowdown, a full clear wait, and
		// then a build of the next sector.
		case 101: // sector 1  ///////////////
                // sectorNumber rises at build time, and the banner string below captures its value
                // then. After sector 110 builds 101 again, the count goes on to 11 instead of
                // restarting.
                sectorNumber++;

				spawnList(new int[]{203, 203, 202, 202, -1});
				// Every player ship with id 202 present when this command runs is marked critical.
				// Once the wave is active, failure follows as soon as criticalCount drops below 1.
				addWaitActors(202, 1);

				addShake(220);
				addPause(80);
                addListMessage("Entering Sector " + sectorNumber, game.redFlashPalette, game.grayFlashPalette, game.largeFont, ax, ay, 0, 80, 0, true, false, 0);
				addPause(80);

				addGroup(1, 2, true, true, 8.0f);

				addPause(40);
				addMessage("Joining Us Are Two Shuttles And|A Z17 Fighter Escort||Protect The Shuttles... Atleast One Must Survive", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 190, 0, true, true, 1);
				addPause(200);

				addMeteorType(100, 1, 2.0f);
                addMeteorType(100, 2, 2.0f);
				addMeteorType(100, 3, 2.0f);
				setSpawnTiming(35,10,2,300);
				addEnableControl();
				addPause(300);

                // Two kinds of weight 300 join three of weight 100. Of the new sum of 900, these
                // two come up about two thirds of the time.
                addMeteorType(300, 2, 2.5f);
                addMeteorType(300, 3, 2.6f);
                setSpawnTiming(30,10,3,300);
                addPause(150);

				// Only the timing changes here; the meteor table stays as it is and meteorTimer
				// restarts at 25.
				setSpawnTiming(25,5,3,300);
                addPause(150);

				addMessage("Larger Asteroids Dead Ahead", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 80, 0, true, true, 1);
				addPause(50);
				// Weights of 800 each raise the sum from 900 to 2500, so the two larger kinds take
				// about 64 percent of the picks.
				addMeteorType(800, 4, 2.3f);
				addMeteorType(800, 5, 2.5f);
				addPause(400);

				addMessage("Almost Clear!", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 60, 0, true, true, 1);
				setSpawnTiming(30,10,2,300);
                addPause(100);
				setSpawnTiming(40,10,2,300);
				addPause(100);

				// With waveOnly false, this zeroes both spawn intervals and blocks the queue until
				// every tracked list is empty; only then does the 20-call pause start.
				addWaitClear(false);
				addPause(20);
				addMessage("Good Job Gunner!", Color.lightGray, Color.blue, game.largeFont, ax, ay, 0, 70, 0, true, true, 2);
				addBuild(102);
				break;

		case 102: // sector 2  ///////////////
                sectorNumber++;

				addShake(240);
				addPause(80);
				// Calls setSpeed(0.5) on the player ship list. startMission makes no setSpeed
				// call, so the value carries into later scripts unless another script sets it.
				addSetSpeed(0.5f, 1);

				addListMessage("Entering Sector " + sectorNumber, game.redFlashPalette, game.grayFlashPalette, game.largeFont, ax, ay, 0, 80, 0, true, false, 0);
				addPause(80);
				addGroup(1, 2, true, true, 8.0f);
                addPause(80);

				addMessage("Joining Us Are Two Corvettes||The Shuttles Will Transfer Personnel To Them", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 180, 0, true, true, 1);

				// The two new ships are laid out by group 1, whose rows start at y = 70 and which
				// flies them in from below the screen. The escort addGroup(1, 2, ...) above used
				// rows counted up from the bottom edge.
				spawnList(new int[]{204, 204, -1});
                addGroup(1, 1, false, true, 8.0f);
				addPause(80);
				// 80 calls after that layout, each player ship with id 202 starts a kamikaze run
				// at a ship with id 204, cycling through the targets.
				addPairs(1, 202, 204, 2, 3.0f);
				addPause(180);

				// protect
				addGroup(1, 2, true, false, 4.0f);
				addMessage("Here Comes A Group Of Katuri||Protect The Ships... Atleast One Must Survive", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 180, 0, true, true, 1);
				addPause(190);

				addShipType(100, 100, 5.0f);
				addShipType(100, 104, 6.5f);
				addShipType(70, 106, 6.5f);
				// Weights 100, 100 and 70 give a sum of 270. setEnemySpawn(50, 10, 1) sends one
				// ship every 50 to 59 calls.
				setEnemySpawn(50, 10, 1);
				addEnableControl();
				addPause(150);

				setEnemySpawn(40, 5, 1);
				addPause(150);

				setEnemySpawn(35, 5, 1);
				addPause(600);
				addMessage("Almost Clear!", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 60, 0, true, true, 1);
				setEnemySpawn(50, 10, 1);
                addPause(150);
				addWaitClear(false);
				addPause(20);
				addMessage("Good Job Gunner!", Color.lightGray, Color.blue, game.largeFont, ax, ay, 0, 70, 0, true, true, 2);
				addBuild(103);
				break;

		case 103: // sector 3  ///////////////
                sectorNumber++;

				addShake(240);
				// These spawns are queued after the shake, which stops execution, so they run in
				// the call after the shake starts.
				spawnList(new int[]{205,205,-1});
				addPause(80);
				addSetSpeed(0.5f, 1);

				addListMessage("Entering Sector " + sectorNumber, game.redFlashPalette, game.grayFlashPalette, game.largeFont, ax, ay, 0, 80, 0, true, false, 0);
				addPause(80);
				addGroup(1, 2, true, true, 8.0f);

				addPause(40);
				addMessage("Joining Us Are Two Z34 Fighters||Protect The Ships... Atleast One Must Survive", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 190, 0, true, true, 1);
				addPause(200);

				addShipType(100, 100, 5.5f);
				addShipType(100, 106, 7.0f);
				addShipType(70, 111, 7.0f);

				setEnemySpawn(40, 10, 1);
				addEnableControl();
				addPause(150);

				setEnemySpawn(35, 5, 1);
				addPause(150);

				addMessage("Spatial Mines Ahead!", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 60, 0, true, true, 1);
				// Two scales each of kinds 8 and 9 fill four entries of equal weight.
				// setSpawnTiming(70, 10, 1, 400) sends one every 70 to 79 calls with a wider drift
				// of up to about 200 pixels.
				addMeteorType(100,8,2.0f);
				addMeteorType(100,8,2.5f);
				addMeteorType(100,9,2.2f);
				addMeteorType(100,9,2.8f);
				setSpawnTiming(70, 10, 1, 400);
				addPause(600);

				addMessage("Almost Clear!", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 60, 0, true, true, 1);
				// An interval of 0 turns meteor spawning off, while the enemy timer keeps running.
				setSpawnTiming(0, 0, 0, 0);
				setEnemySpawn(50, 10, 1);
                addPause(150);
				addWaitClear(false);
				addPause(20);
				addMessage("Good Job Gunner!", Color.lightGray, Color.blue, game.largeFont, ax, ay, 0, 70, 0, true, true, 2);
				addBuild(104);
				break;

		case 104: // sector 4  ///////////////
                sectorNumber++;

				spawnList(new int[]{213,213,-1});

                addShake(240);
				addPause(80);
				addSetSpeed(0.5f, 1);

				addListMessage("Entering Sector " + sectorNumber, game.redFlashPalette, game.grayFlashPalette, game.largeFont, ax, ay, 0, 80, 0, true, false, 0);
				addPause(80);
				addGroup(1, 2, true, true, 8.0f);

				addPause(40);
				addMessage("Joining Us Are Two Frigates||Protect The Ships... Atleast One Must Survive", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 190, 0, true, true, 1);
				addPause(200);

				addShipType(100, 110, 5.5f);
				addShipType(100, 106, 7.5f);

				setEnemySpawn(40, 10, 1);
				addEnableControl();
				addPause(250);

				setEnemySpawn(30, 10, 1);
				addPause(800);
				addMessage("Almost Clear!", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 60, 0, true, true, 1);
				setEnemySpawn(60, 10, 1);
                addPause(150);
				addWaitClear(false);
				addPause(20);
				addMessage("Good Job Gunner!", Color.lightGray, Color.blue, game.largeFont, ax, ay, 0, 70, 0, true, true, 2);
				addBuild(105);
				break;

		case 105: // sector 5  ///////////////
                sectorNumber++;

				spawnList(new int[]{212,212,-1});

                addShake(240);
				addPause(80);
				addSetSpeed(0.5f, 1);

				addListMessage("Entering Sector " + sectorNumber, game.redFlashPalette, game.grayFlashPalette, game.largeFont, ax, ay, 0, 80, 0, true, false, 0);
				addGroup(1, 2, true, true, 8.0f);

				addPause(40);
				addMessage("Joining Us Are Two Corallis Cruisers||Protect The Ships... Atleast One Must Survive", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 190, 0, true, true, 1);
				addPause(200);
				addMeteorType(200, 3, 3.5f);
				addMeteorType(100, 4, 4.0f);
				addMeteorType(100, 5, 4.5f);
				setSpawnTiming(12,5,1,300);
				addEnableControl();
				addPause(150);

				setSpawnTiming(8,3,1,300);
				addPause(150);

				addMeteorType(100, 6, 4.0f);
				addPause(300);

				setSpawnTiming(8,3,1,300);
				addMessage("Very Heavy Activity Oncoming", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 80, 0, true, true, 1);
				addPause(100);

				// The tightest meteor timing in these scripts: 1 or 2 meteors every 5 to 8 calls.
				setSpawnTiming(5,4,2,300);
				addPause(500);

				addMessage("Almost Clear!", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 60, 0, true, true, 1);
				setSpawnTiming(15,10,2,300);
				addPause(100);
				setSpawnTiming(25,10,2,300);
				addPause(100);

				addWaitClear(false);
				addPause(20);
				addMessage("Good Job Gunner!", Color.lightGray, Color.blue, game.largeFont, ax, ay, 0, 70, 0, true, true, 2);
				addBuild(106);
				break;

		case 106: // sector 6  ///////////////
                sectorNumber++;
				// Queued ahead of the spawns, so it is in force for this whole script; the next
				// build resets reserved to 1.
				addSetReserved(2);

				spawnList(new int[]{213, 213, -1});

                addShake(240);
				addPause(80);
				addSetSpeed(0.5f, 1);

				addListMessage("Entering Sector " + sectorNumber, game.redFlashPalette, game.grayFlashPalette, game.largeFont, ax, ay, 0, 80, 0, true, false, 0);
				addPause(80);
				addGroup(1, 1, true, true, 8.0f);
				addPause(40);

				addMessage("Joining Us Are Two Frigates||Protect The Ships... Atleast One Must Survive", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 190, 0, true, true, 1);
				addPause(200);

				// Weights 100 and 400 make the second type come up about four times as often as
				// the first.
				addShipType(100, 106, 8.0f);
				addShipType(400, 115, 9.0f);
				setEnemySpawn(40, 10, 2);
				addEnableControl();
				addPause(250);

				addShipType(100, 111, 8.0f);
				setEnemySpawn(30, 10, 1);
				addPause(800);

				addMessage("Almost Clear!", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 60, 0, true, true, 1);
				setEnemySpawn(60, 10, 1);
                addPause(150);
				addWaitClear(false);
				addPause(20);
				addMessage("Good Job Gunner!", Color.lightGray, Color.blue, game.largeFont, ax, ay, 0, 70, 0, true, true, 2);
				addBuild(107);
				break;

		case 107: // sector 7  ///////////////
                sectorNumber++;

                addShake(240);
				spawnList(new int[]{213, 220, -1});

				addPause(80);
				addSetSpeed(0.5f, 1);

				addListMessage("Entering Sector " + sectorNumber, game.redFlashPalette, game.grayFlashPalette, game.largeFont, ax, ay, 0, 80, 0, true, false, 0);
				addPause(80);
				addGroup(1, 2, true, true, 8.0f);

				addPause(40);
				addMessage("Joining Us Are Two Cruisers||Protect The Ships... Atleast One Must Survive", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 190, 0, true, true, 1);
				addPause(200);

				addMeteorType(100, 10, 4.0f);
				setSpawnTiming(40,10,1,400);
				addEnableControl();
				addPause(150);

				setSpawnTiming(25,5,1,400);
				addPause(700);

				addMessage("Almost Clear!", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 60, 0, true, true, 1);
				setSpawnTiming(50,10,1,400);
                addPause(150);
				addWaitClear(false);
				addPause(20);
				addMessage("Good Job Gunner!", Color.lightGray, Color.blue, game.largeFont, ax, ay, 0, 70, 0, true, true, 2);
				addBuild(108);
				break;

		case 108: // sector 8  ///////////////
                sectorNumber++;

                addShake(240);
				spawnList(new int[]{220, 220, -1});

				addPause(80);
				addSetSpeed(0.5f, 1);

				addListMessage("Entering Sector " + sectorNumber, game.redFlashPalette, game.grayFlashPalette, game.largeFont, ax, ay, 0, 80, 0, true, false, 0);
				addPause(80);
				addGroup(1, 2, true, true, 8.0f);

				addPause(40);
				addMessage("Joining Us Are Two Battle Cruisers||Protect The Ships... Atleast One Must Survive", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 190, 0, true, true, 1);
				addPause(200);

				addShipType(100, 114, 7.0f);
				addShipType(100, 110, 5.5f);
				setEnemySpawn(35, 10, 1);
				addEnableControl();
				addPause(150);

				addShipType(70, 121, 7.0f);
				setEnemySpawn(30, 5, 1);
				addPause(150);

				setEnemySpawn(25, 5, 1);
				addPause(600);
				addMessage("Almost Clear!", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 60, 0, true, true, 1);
				setEnemySpawn(50, 10, 1);
                addPause(150);
				addWaitClear(false);
				addPause(20);
				addMessage("Good Job Gunner!", Color.lightGray, Color.blue, game.largeFont, ax, ay, 0, 70, 0, true, true, 2);
				addBuild(109);
				break;

		case 109: // sector 9  ///////////////
				sectorNumber++;

                addShake(240);
				spawnList(new int[]{221,221,-1});

				addPause(80);
				addSetSpeed(0.5f, 1);

				addListMessage("Entering Sector " + sectorNumber, game.redFlashPalette, game.grayFlashPalette, game.largeFont, ax, ay, 0, 80, 0, true, false, 0);
				addPause(80);
				addGroup(1, 2, true, true, 8.0f);

				addPause(40);
				addMessage("Joining Us Are Two Dreadnoughts||Protect The Ships... Atleast One Must Survive", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 190, 0, true, true, 1);
				addPause(200);

				addShipType(100, 106, 8.0f);
				addShipType(100, 120, 8.0f);
				addShipType(100, 121, 8.0f);
				setEnemySpawn(35, 10, 1);
				addEnableControl();
				addPause(150);

				setEnemySpawn(30, 5, 1);
				addPause(150);

				setEnemySpawn(25, 5, 1);
				addPause(600);
				addMessage("Almost Clear!", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 60, 0, true, true, 1);
				setEnemySpawn(50, 10, 1);
                addPause(150);
				addWaitClear(false);
				addPause(20);
				addMessage("Good Job Gunner!", Color.lightGray, Color.blue, game.largeFont, ax, ay, 0, 70, 0, true, true, 2);
				addBuild(110);
				break;

		case 110: // sector 10  ///////////////
				sectorNumber++;

                addShake(280);
				// Every player ship with id 221 gets the follow target (8, 122) as soon as this
				// command runs.
				addPositions(1,221, 8, 122);
				addWaitActors(221,1);
				addPause(80);
				addSetSpeed(0.5f, 1);

				addListMessage("Entering Sector " + sectorNumber, game.redFlashPalette, game.grayFlashPalette, game.largeFont, ax, ay, 0, 80, 0, true, false, 0);
				spawnList(new int[]{212,221,-1});
				addGroup(1, 2, true, true, 8.0f);

				addPause(80);
				addMessage("The Flagship Katuri Carrier Lies Ahead||Only Lasers Are Effective|Against A Carrier's Shields", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 150, 0, true, true, 1);
				addPause(160);

				addMessage("Protect The Dreadnoughts While|They Knock Out The Carrier's Shields||Once Thier Shields Are Down, Take Them!", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 150, 0, true, true, 1);
				addPause(170);

				// A single enemy of type 122 arrives through spawnShip, ahead of the weighted
				// enemy spawns set just after.
				addSpawn(2, 122, 2.0f);

				addShipType(100, 114, 7.0f);
				setEnemySpawn(35, 10, 1);
				addEnableControl();
				addPause(150);

				setEnemySpawn(45, 10, 1);
				addPause(800);
				// An interval of 0 stops enemy spawning, so the clear wait below can finish once
				// the remaining actors are gone.
				setEnemySpawn(0, 0, 0);
                addPause(100);

				addWaitClear(false);
				addPause(20);
				addMessage("Great Job Gunner!", Color.lightGray, Color.blue, game.largeFont, ax, ay, 0, 70, 0, true, true, 2);
				// Builds sector 101 again, while sectorNumber keeps counting upward.
				addBuild(101);
				break;

		case 200: // MISSION 2 /////////////
				addPause(5);
                addListMessage("Mission Deliverance", game.redFlashPalette, game.grayFlashPalette, game.largeFont, ax, ay, 0, 80, 0, true, false, 0);
				addPause(40);
				addBuild(201);
				break;

		case 201:

				addShake(400);

				spawnList(new int[]{205, 203, 203, 205, -1});
				addPause(80);

				addListMessage("Mission One: Outer Rim", game.redFlashPalette, game.grayFlashPalette, game.largeFont, ax, ay, 0, 80, 0, true, false, 0);
                addPause(80);
				addMessage("To Remain Undetected Our Forces Will|Jump In Just Outside An Asteroid Field|Then Break Through It", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 180, 0, true, true, 0);
				addPause(150);

				addGroup(1, 2, true, true, 8.0f);
				addPause(40);
				addMessage("Joining Us Are Four Fighters||Protect Them... Atleast One Must Survive", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 180, 0, true, true, 1);
				addPause(190);

				addMeteorType(100, 1, 1.5f);
				addMeteorType(100, 2, 1.5f);
				addMeteorType(100, 3, 2.0f);
				setSpawnTiming(35,10,2,300);
				addEnableControl();
				addPause(300);

				addMeteorType(300, 2, 2.4f);
				addMeteorType(300, 3, 2.4f);
				setSpawnTiming(30,10,3,300);
				addPause(150);

				addMeteorType(300, 4, 2.1f);
				addPause(150);
				setSpawnTiming(20,5,3,300);
				addPause(600);

				addMessage("Almost Clear!", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 60, 0, true, true, 1);
				setSpawnTiming(30,10,2,300);
                addPause(150);
				addWaitClear(false);
				addPause(20);
				addMessage("Good Job Gunner!", Color.lightGray, Color.blue, game.largeFont, ax, ay, 0, 70, 0, true, true, 2);
				addBuild(202);
				break;

		case 202:

				addShake(400);

				spawnList(new int[]{204, 204, -1});
				addPause(80);
				addSetSpeed(0.5f, 1);
				addListMessage("Mission Two: Scouting Party", game.redFlashPalette, game.grayFlashPalette, game.largeFont, ax, ay, 0, 80, 0, true, false, 0);
				addPause(80);

				addMessage("A Katuri Scouting Party Has Detected Us||We Must Destroy Them", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 180, 0, true, true, 1);
				addPause(150);

				addGroup(1, 2, true, true, 8.0f);
				addPause(40);
				addMessage("Joining Us Are Two Corvettes||Protect The Ships... Atleast One Must Survive", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 180, 0, true, true, 1);
				addPause(190);

				addShipType(100, 103, 5.0f);
				setEnemySpawn(50, 20, 1);
				addEnableControl();
				addPause(200);

				addShipType(100, 104, 6.5f);
				addShipType(100, 106, 6.5f);
				setEnemySpawn(60, 20, 2);
				addPause(150);

				setEnemySpawn(65, 20, 3);
				addPause(400);

				addMessage("Almost Clear!", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 60, 0, true, true, 1);
				addPause(150);
				addWaitClear(false);
				addPause(20);
				addMessage("Good Job Gunner!", Color.lightGray, Color.blue, game.largeFont, ax, ay, 0, 70, 0, true, true, 2);
				addBuild(203);
				break;

		case 203:

				addShake(400);

				spawnList(new int[]{212,211,211,211,212, -1});
				addWaitActors(211,1);
				addPause(80);
				addSetSpeed(0.5f, 1);
				addListMessage("Mission Three: Assemblage", game.redFlashPalette, game.grayFlashPalette, game.largeFont, ax, ay, 0, 80, 0, true, false, 0);
				addPause(80);

				addMessage("The Katuri Know The Importance Of Our|Mission And Have Sent A Stronger Force|To Deal With Us.", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 180, 0, true, true, 1);
				addPause(150);

				addGroup(1, 2, true, true, 8.0f);
				addPause(40);
				addMessage("Joining Us Are The Freighters That|Carry The Cargo For Our Supply Mission||Protect The Freighters... Atleast One Must Survive", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 230, 0, true, true, 1);
				addPause(240);

				addShipType(100, 100, 5.0f);
				addShipType(100, 104, 6.0f);
				setEnemySpawn(50, 20, 1);
				addEnableControl();
				addPause(150);

				addShipType(100, 111, 6.5f);
				setEnemySpawn(35, 10, 1);
				addPause(100);

				addMessage("Spatial Mines Ahead!", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 80, 0, true, true, 1);
				addMeteorType(250,8,3.0f);
				setSpawnTiming(60, 25, 1, 300);
				addPause(100);

				addShipType(100, 115, 5.5f);
				setEnemySpawn(35,20,2);
				addPause(600);

				addMessage("Almost Clear!", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 60, 0, true, true, 1);
				setEnemySpawn(50, 20, 1);
                addPause(150);
				addWaitClear(false);
				addPause(20);
				addMessage("Good Job Gunner!", Color.lightGray, Color.blue, game.largeFont, ax, ay, 0, 70, 0, true, true, 2);
				addBuild(204);
				break;

		case 204: // 4th mission

				addShake(340);
				addSetReserved(2);

				spawnList(new int[]{213,213, -1});
				addWaitActors(211,1);
				addPause(80);
				addSetSpeed(0.5f, 1);
				addListMessage("Mission Four: Hot Pursuit", game.redFlashPalette, game.grayFlashPalette, game.largeFont, ax, ay, 0, 80, 0, true, false, 0);
				addPause(80);
				addMessage("The Katuri Have Regrouped And Are In Pursuit", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 180, 0, true, true, 1);
				addPause(150);

				addGroup(1, 1, true, true, 8.0f);
				addPause(40);
				addMessage("Joining Us Are Two Frigates||Protect The Freighters... Atleast One Must Survive", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 120, 0, true, true, 1);
				addPause(130);

				addShipType(150, 104, 6.0f);
				addShipType(100, 106, 6.0f);
				addShipType(100, 114, 5.0f);
				setEnemySpawn(45,20,1);
				addEnableControl();
				addPause(150);

				addShipType(100, 115, 6.0f);
				setEnemySpawn(60,20,2);
				addPause(200);
				setEnemySpawn(50,10,2);

				addPause(1000);
				addMessage("Almost Clear!", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 60, 0, true, true, 1);
				addPause(150);
				addWaitClear(false);
				addPause(20);
				addMessage("Good Job Gunner!", Color.lightGray, Color.blue, game.largeFont, ax, ay, 0, 70, 0, true, true, 2);
				addBuild(205);
				break;

		case 205: // mission 5

				addShake(400);

				spawnList(new int[]{212, 212, -1});
				addWaitActors(211,1);

				addPause(80);
				addSetSpeed(0.5f, 1);
				addListMessage("Mission Five: Asteroids", game.redFlashPalette, game.grayFlashPalette, game.largeFont, ax, ay, 0, 80, 0, true, false, 0);
				addPause(80);

				addMessage("We Must Reach The Fleet However We Cannot|Break Through The Katuri Seige Lines To So|We Will Break Through An Adjacent Asteroid Field", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 180, 0, true, true, 1);
				addPause(150);

				addGroup(1, 2, true, true, 8.0f);
				addPause(40);
				addMessage("Joining Us Are Two Corallis Cruisers||Protect The Freighters... Atleast One Must Survive", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 180, 0, true, true, 1);
				addPause(190);
				addMeteorType(100, 1, 2.0f);
				addMeteorType(100, 4, 2.5f);
				addMeteorType(100, 5, 3.0f);
				addMeteorType(100, 6, 3.0f);
				setSpawnTiming(35,10,2,300);
				addEnableControl();
				addPause(300);

				addMeteorType(150, 5, 3.5f);
				addMeteorType(150, 6, 3.5f);
				setSpawnTiming(30,10,3,300);
				addPause(150);

				addMeteorType(150, 7, 2.8f);
				setSpawnTiming(20,5,3,300);
				addPause(150);

				addMessage("Spatial Mines Ahead!", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 80, 0, true, true, 1);
				addPause(50);
				addMeteorType(70, 8, 3.0f);
				addMeteorType(70, 9, 3.0f);
				addPause(1200);

				addMessage("Almost Clear!", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 60, 0, true, true, 1);
				setSpawnTiming(30,10,2,300);
                addPause(150);
				addWaitClear(false);
				addPause(20);
				addMessage("Good Job Gunner!", Color.lightGray, Color.blue, game.largeFont, ax, ay, 0, 70, 0, true, true, 2);
				addBuild(206);
				break;

		case 206: // mission 6

				addShake(400);

				spawnList(new int[]{220, 220, -1});
				addWaitActors(211,1);
				addPause(80);
				addListMessage("Mission Six: Ambush", game.redFlashPalette, game.grayFlashPalette, game.largeFont, ax, ay, 0, 80, 0, true, false, 0);
				addPause(80);
				addSetSpeed(0.5f, 1);
				addMessage("Katuri Forces Are Attempting The Same|Daring Maneuver Through The Asteroid Field||We Are To Ambush And Destroy Them", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 180, 0, true, true, 1);
				addPause(150);

				addGroup(1, 2, true, true, 8.0f);
				addPause(40);
				addMessage("Joining Us Are Two Battle Cruisers||Protect The Freighters... Atleast One Must Survive", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 150, 0, true, true, 1);
				addPause(140);
				addMeteorType(100, 1, 2.5f);
				addMeteorType(100, 4, 2.5f);
				addMeteorType(100, 5, 2.5f);
				addMeteorType(100, 6, 3.5f);
				addMeteorType(100, 7, 3.0f);
				setSpawnTiming(18,10,1,300);
				addEnableControl();
				addPause(100);

				setSpawnTiming(14,5,1,300);
				addPause(100);

				addShipType(150, 104, 6.0f);
				addShipType(150, 106, 6.0f);
				addShipType(100, 114, 5.0f);
				addShipType(100, 120, 5.0f);
				setEnemySpawn(40,20,1);
				addPause(150);

				setEnemySpawn(45,20,2);
				addPause(200);

				setEnemySpawn(35,15,2);
				addPause(1000);

				addMessage("Almost Clear!", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 60, 0, true, true, 1);
				setEnemySpawn(0, 0, 0);
				setSpawnTiming(50,10,2,300);
                addPause(150);

				addWaitClear(false);
				addPause(20);
				addMessage("Good Job Gunner!", Color.lightGray, Color.blue, game.largeFont, ax, ay, 0, 70, 0, true, true, 2);
				addBuild(207);
				break;

		case 207: // mission 7

			addShake(240);
			addPause(80);
			addSetSpeed(0.5f, 1);

			addListMessage("Mission Seven: Deliverance", game.redFlashPalette, game.grayFlashPalette, game.largeFont, ax, ay, 0, 80, 0, true, false, 0);
			addPause(80);

			// No spawns come before this layout, so it regroups only the player ships left over
			// from the previous script.
			addGroup(1,1,true,true, 8.0f);
			addPause(80);

			// The new ships are spawned and laid out without disturbing those placed just above,
			// because this addGroup has includePlaced false.
			spawnList(new int[]{205,204,204,212,212,220,220,221,221,221, -1});
			addWaitActors(221,1);
			addGroup(1,2,false,true, 8.0f);
			addPause(80);
			addPairs(1, 211, 221,2, 3.0f);
			addMessage("Supplies Being Delivered To The Fleet", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 180, 0, true, true, 1);
			addPause(180);

			addGroup(1, 2, true, false, 4.0f);
			addMessage("The Fleet Is Resupplied And Ready|To Take The Offensive||The Katuri Will Pay Dearly", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 180, 0, true, true, 1);
			addPause(190);

			addMessage("Protect The Dreadnoughts... Atleast One Must Survive", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 180, 0, true, true, 1);
			addPause(190);
			addShipType(200, 106, 7.0f);
			addShipType(200, 111, 7.0f);
			addShipType(100, 114, 7.0f);
			addShipType(80, 120, 6.0f);
			addShipType(80, 121, 6.0f);

			setEnemySpawn(40, 10, 1);
			addEnableControl();
			addPause(150);

			setEnemySpawn(30, 5, 1);
			addPause(150);

			setEnemySpawn(20, 5, 1);
			addPause(400);

			addMessage("Spatial Mines Ahead!", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 80, 0, true, true, 1);
			addPause(50);
			addMeteorType(70,8,4.0f);
			addMeteorType(70,9,4.0f);
			setSpawnTiming(25,10,1,300);
			addPause(1000);

			addMessage("Almost Clear!", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 60, 0, true, true, 1);
			setEnemySpawn(50, 10, 1);
            addPause(150);
			addWaitClear(false);
			addPause(20);
			addMessage("Good Job Gunner!", Color.lightGray, Color.blue, game.largeFont, ax, ay, 0, 70, 0, true, true, 2);
			addBuild(208);
			break;

		case 208: // mission 8

			addShake(280);
			addPositions(1, 221, 8, 122);
			addWaitActors(221, 1);
			addPause(80);
			addListMessage("Mission Eight: Die Muther Die!", game.redFlashPalette, game.grayFlashPalette, game.largeFont, ax, ay, 0, 80, 0, true, false, 0);
			addPause(80);
			addSetSpeed(0.5f, 1);
			addMessage("The Flagship Katuri Carrier Lies Ahead||Destroy It And The Remaining Forces Will Crumble", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 150, 0, true, true, 1);
			addPause(160);

			addGroup(1, 2, true, true, 8.0f);
			addMessage("Only The Dreadnought's Lasers Are Effective|Against A Carrier's Shields", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 150, 0, true, true, 1);
			addPause(160);

			addMessage("Protect The Dreadnoughts While|They Knock Out The Carrier's Shields||Once Thier Shields Are Down... Take Them!", Color.lightGray, Color.blue, game.smallFont, bx, by, 0, 150, 0, true, true, 1);
			addPause(170);

			addSpawn(2, 122, 2.0f);
			addEnableControl();
			addPause(100);

			// No spawn timing is set in this script, so the clear wait ends once the actors
			// already present are gone.
			addWaitClear(false);
			addPause(20);
			addMessage("Great Job Gunner!", Color.lightGray, Color.blue, game.largeFont, ax, ay, 0, 70, 0, true, true, 2);
			addBuild(209);
			break;

		// Final script of the second campaign. It ends with a reset instead of another build.
		case 209:

			addPause(80);
	        addTimedMessage("The Katuri Forces Have Crumbled And Been|Driven From The Entire Region Of Space||Your Excellent Work Has Taken A|Desperate Situation And Turned It To Victory||For Your Hard Work, Fleet Command Has|Given You A Five Dinar Pay Raise||Those Cheap Muthers!", Color.lightGray, Color.red, game.smallFont, bx, by + 100, 0, -1, 0, 400, 0, true, true, 1);
			addPause(410);
			addMessage("Game Over", Color.red, Color.gray, game.largeFont, ax, ay - 100, 0, 300, 0, true, true, 2);
			addResetGame();
			break;

        // Self-repeating script. Each rebuild runs startMission, which empties the type tables, so
        // the addMeteorType and addShipType calls do not pile up across loops.
        case 1200:
            addWaitTarget(true, true);
			addSetReserved(1);

            spawnList(new int[]{212,212,211,211, -1});
			addGroup(1, 2, true, true, 8.0f);
			addPause(100);

			addMeteorType(100, 7, 2.0f);
			// setSpawnTiming(20, 10, 10, 300) drops 1 to 10 meteors every 20 to 29 calls.
			// setEnemySpawn(20, 10, 10) sends 1 to 10 ships on a matching schedule.
			setSpawnTiming(20, 10, 10, 300);
			addShipType(100, 120, 2.0f);
			setEnemySpawn(20, 10, 10);
			addEnableControl();
			addPause(2000);

			addWaitClear(true);
            // addWaitClear(true) stops execution, so this build runs in the following call.
            addBuild(1200);
            break;

		}

	}

	/**
	 * One step of the script engine. Spawn timers, the failure test and the shake run on every
	 * call, whatever the wait state. The three waits then block the queue in a fixed order: clear
	 * wait, then pause, then target wait.
	 */
	final void updateMission()
	{

		// Example: after setSpawnTiming(35, 10, 2, 300) the timer starts at 35, so the first burst
		// of 1 or 2 meteors comes 35 calls later, and each later gap is 35 to 44 calls.
		if (meteorInterval > 0)
		{
			meteorTimer--;
	        if (meteorTimer<=0)
		    {
				spawnMeteors((int)(Math.random() * meteorMaxSpawn) + 1);
				meteorTimer = (int)(Math.random() * meteorIntervalRange) + meteorInterval;
			}
		}

		// MSN_SET_ENEMY_SPAWN sets enemyTimer to 1, so the first enemy burst comes on the very
		// next call and the regular gaps follow from there.
		if (enemyInterval > 0)
		{
			enemyTimer--;
		    if (enemyTimer<=0)
			{
				spawnEnemies((int)(Math.random() * enemyMaxSpawn) + 1);
				enemyTimer = (int)(Math.random() * enemyDelayRange) + enemyInterval;
			}
		}

		if (!game.paused && game.waveActive)
		{
			// Failure happens when too few tracked actors remain (criticalCount below the limit set by
			// MSN_WAIT_ACTORS) or when no player ship is left. It is only checked while a wave is
			// active and the game is not paused.
			if ((waitingForActors && game.playerShipList.criticalCount < actorWaitLimit) ||
				game.playerShipList.size() == 0)
			{
				// Because this build runs inside updateMission, the rest of this call goes on with
				// the new queue and starts the fail script's first pause at once. startMission
				// clears waveActive and waitingForActors, so this test cannot fire again on the
				// next call.
				buildMission(1100); // FAIL
			}
		}

		// Example: shakeScreen(120) sets shakeStep to 0, and the step climbs to 120 and back to 0
		// over 240 calls before screenShaking clears.
		if (screenShaking)
		{
			if (shakeExpanding)
			{
				shakeStep++;
				if (shakeStep>=shakeLength)
					shakeExpanding = false;
			}
			else
			{
				shakeStep--;
				if (shakeStep<=0)
					screenShaking = false;
			}
		}

		// Two stages. Once enemies, player shots and meteors are gone, the wave ends and the
		// failure test stops. The wait itself ends only when enemy shots, explosions and cannons
		// have also emptied, and it blocks the pause and the queue until then.
		if (waitingForClear)
		{
			if (game.enemyShipList.size() == 0 && game.playerShotList.size() == 0 && game.meteorList.size() == 0)
			{
				game.waveActive = false;
				if (game.enemyShotList.size() == 0 && game.explosionList.size() == 0 && game.cannonList.size() == 0)
				{
					waitingForClear = false;
				}
			}
			return;
		}

		// Example: addPause(80) sets 80, so the next 80 calls return here and the command after
		// the pause runs on the 81st.
		if (pauseTicks>0)
		{
			pauseTicks--;
			return;
		}

		// The five lists are polled in turn. If any of them matches, the pause of 4 skips four
		// calls, so the lists are checked again every fifth call.
		if (waitingForTarget)
		{
			boolean willWait = game.enemyShipList.hasMatching(waitTargetFlag);
			if (willWait == false)
				willWait = game.playerShotList.hasMatching(waitTargetFlag);
			if (willWait == false)
				willWait = game.enemyShotList.hasMatching(waitTargetFlag);
			if (willWait == false)
				willWait = game.meteorList.hasMatching(waitTargetFlag);
			if (willWait == false)
				willWait = game.playerShipList.hasMatching(waitTargetFlag);
			if (willWait == false)
				waitingForTarget = false;
			else
				pauseTicks = 4;
			return;
		}

		// Commands run back to back within one call until one of them clears executing or the
		// queue runs out.
		boolean executing = true;

		while (executing)
		{
			// When the queue is used up, nextCommand stays at commandCount and later calls run
			// nothing until a build or skipToMission refills the queue.
			if (nextCommand < commandCount)
			{
				missioncmd cmd = commands[nextCommand];
				// nextCommand is advanced before the command runs, because a build inside the
				// switch sets it to 0 for the new script, and an increment afterwards would skip
				// the new first command.
				nextCommand++;

				switch (cmd.kind)
				{

				case MSN_ENABLE_CONTROL:

					// waveActive turns on the failure test above; MSN_WAIT_CLEAR and startMission
					// turn it off.
					game.waveActive = true;
					break;

				case MSN_WAIT_CLEAR:

					// With looping (the waveOnly argument) true, this only ends the wave and does
					// not wait for the screen to empty. The next command runs on the following
					// tick.
					if (cmd.looping)
						game.waveActive = false;
					else
						waitingForClear = true;
					// Both timers stop in either mode. A later setSpawnTiming or setEnemySpawn is
					// needed to start spawning again.
					meteorInterval = 0;
					enemyInterval = 0;
					executing = false;
					break;

				case MSN_RESET_GAME:

					// Stops execution, so nothing queued after the reset runs in this call.
					game.resetGame(true);
					executing = false;
					break;

				case MSN_HISCORE_POST:

					// Posting is skipped when high scores are disabled or the score is locked. A
					// guest value equal to "1" goes through hiscoreDialog and posts the entered
					// name only if isDone() is true right after show(); any other value posts
					// under playerId.
					if (game.hiscoresEnabled && !game.scoreLocked)
					{
					    if (game.guest.compareTo("1")==0)
						{
							game.hiscoreDialog.show();
							if (game.hiscoreDialog.isDone() == true)
								game.postScore(game.hiscoreDialog.getName(), String.valueOf(game.score));
						}
						else
						{
							game.postScore(game.playerId, String.valueOf(game.score));
						}
					}
					break;

				case MSN_HISCORE_SHOW:

					if (game.hiscoresEnabled)
					{
						// index 1 selects the recent list; any other value shows the all-time
						// list.
						if (cmd.index==1)
						{
							game.hiscores.show(game, "Recent High Scores", cmd.fillColor, cmd.borderColor, cmd.labelFont, cmd.duration, cmd.delay, cmd.scale, cmd.speed, cmd.start);
						}
						else
						{
							game.hiscoresAlt.show(game, "All Time High Scores", cmd.fillColor, cmd.borderColor, cmd.labelFont, cmd.duration, cmd.delay, cmd.scale, cmd.speed, cmd.start);
						}
					}
					break;

				case MSN_PAUSE:

					// The pause takes over from the next call. See the countdown above.
					pauseTicks = cmd.index;
					executing = false;
					break;

				case MSN_WAIT_TARGET:

					// visible carries the clear argument of addWaitTarget. When it is true, the
					// five lists are switched with setActive(looping) and nothing waits; otherwise
					// the polling target wait starts.
					if (cmd.visible)
					{
						game.enemyShipList.setActive(cmd.looping);
						game.playerShotList.setActive(cmd.looping);
						game.enemyShotList.setActive(cmd.looping);
						game.meteorList.setActive(cmd.looping);
						game.playerShipList.setActive(cmd.looping);
					}
					else
					{
						waitingForTarget = true;
						waitTargetFlag = cmd.looping;
					}
					executing = false;
					break;

				case MSN_SET_SPEED:

					// Side 1 scales the player ship list; any other side scales the enemy ship
					// list.
					if (cmd.index==1)
					{
						game.playerShipList.setSpeed(cmd.scale);
					}
					else
					{
						game.enemyShipList.setSpeed(cmd.scale);
					}
					break;

				case MSN_SET_RESERVED:

					// spawnEnemies and spawnShip read reserved: 2 makes ships enter past the
					// bottom edge and aim lower, while any other value keeps the top entry.
					game.reserved = cmd.index;
					break;

				case MSN_SHAKE_SCREEN:

					// The shake stops execution only for this call; the queue resumes on the next
					// call while the shake goes on, which is why scripts follow addShake with a
					// pause.
					shakeScreen(cmd.index);
					executing = false;
					break;

				case MSN_BUILD_MISSION:

					// The new script replaces the queue here, and executing is cleared so its
					// first command waits until the next call.
					buildMission(cmd.index);
					executing = false;
					break;

				case MSN_ADD_METEOR:

					// Entries beyond the twentieth are ignored without notice, and their weight is
					// not added to the sum.
					if (meteorTypeCount<20)
					{
						meteorWeightSum += cmd.index;
						meteorWeights[meteorTypeCount] = cmd.index;
						meteorTypes[meteorTypeCount] = cmd.duration;
						meteorScales[meteorTypeCount] = cmd.scale;
						meteorTypeCount++;
					}
					break;

				case MSN_ADD_ENEMY:

					if (shipTypeCount<20)
					{
						shipWeightSum += cmd.index;
						shipWeights[shipTypeCount] = cmd.index;
						shipTypes[shipTypeCount] = cmd.duration;
						shipSpeeds[shipTypeCount] = cmd.scale;
						shipTypeCount++;
					}
					break;

				case MSN_SET_METEOR_TIMING:

					// Unlike the enemy timer, the meteor timer restarts at the full interval, so
					// the first burst after a timing change waits one whole interval.
					meteorTimer = cmd.index;
					meteorInterval = cmd.index;
					meteorIntervalRange = cmd.duration;
					meteorMaxSpawn = cmd.delay;
					meteorSpread = cmd.start;
					break;

				case MSN_SET_ENEMY_SPAWN:

					enemyTimer = 1;
					enemyInterval = cmd.index;
					enemyDelayRange = cmd.duration;
					enemyMaxSpawn = cmd.delay;
					break;


				// These reset commands empty the tables without touching the timers, so a running
				// timer keeps firing but spawns nothing until new types are added.
				case MSN_RESET_METEORS:

					meteorWeightSum = 0;
					meteorTypeCount = 0;
					break;

				case MSN_RESET_ENEMIES:

					shipWeightSum = 0;
					shipTypeCount = 0;
					break;

				case MSN_SPAWN:

					spawnShip(cmd.index, cmd.duration, cmd.scale);
					break;

				case MSN_WAIT_ACTORS:

					{
						// The first argument of addWaitActors is matched against each player
						// ship's type. Matching ships are marked critical, and the count
						// becomes the minimum criticalCount checked by the failure test.
						waitingForActors = true;
						actorWaitLimit = cmd.duration;
						int limit  = game.playerShipList.size();
						for (int x=0; x<limit; x++)
						{
							gameactor act = game.playerShipList.get(x);
							if (act.id==cmd.index)
								act.markCritical(true, game.playerShipList);
						}
					}
					break;

				// Side 2 acts on the enemy ship list and any other side on the player list; the
				// same split applies to the two cases below.
				case MSN_GROUP:

					if (cmd.index==2)
						layoutGroup(cmd.index, cmd.duration, game.enemyShipList, cmd.looping, cmd.visible, cmd.scale);
					else
						layoutGroup(cmd.index, cmd.duration, game.playerShipList, cmd.looping, cmd.visible, cmd.scale);
					break;

				case MSN_VS_GROUP:

					if (cmd.index==2)
						pairShips(cmd.index, game.enemyShipList, cmd.duration, cmd.delay, cmd.start, cmd.scale);
					else
						pairShips(cmd.index, game.playerShipList, cmd.duration, cmd.delay, cmd.start, cmd.scale);
					break;

				case MSN_SET_POSITION:

					if (cmd.index==2)
						setShipPosition(cmd.index, game.enemyShipList, cmd.duration, cmd.delay, cmd.start);
					else
						setShipPosition(cmd.index, game.playerShipList, cmd.duration, cmd.delay, cmd.start);
					break;

				case MSN_WRITE_MESSAGE:

					{
						// If the text pool has nothing to hand out, the message is dropped without
						// notice.
						gametext txt = (gametext)game.textList.acquire();
						if (txt!=null)
						{
							// The fields hold the message arguments in this order: index is x,
							// duration is y, delay is wrap, start is the message duration, step is
							// layer and looping is centered.
							txt.setText(cmd.label, cmd.fillColor, cmd.labelFont, cmd.index, cmd.duration, cmd.delay, cmd.start, cmd.step, cmd.looping);
		        			if (cmd.visible)
								txt.startReveal(cmd.repeat);
							// fade carries the message type; plain addMessage and addListMessage
							// pass -1, so setIndex is only called for typed messages.
							if (cmd.fade!=-1)
								txt.setIndex(cmd.fade);
							// done marks a list-colour message, which gets the two gamecolorlist
							// objects. For a plain message, the shadow colour given to addMessage
							// is what reaches setFillColor here.
							if (cmd.done)
							{
								// list type
								txt.setColorLists(cmd.colors, cmd.altColors);
							}
							else if (cmd.borderColor!=null)
							{
								txt.setFillColor(cmd.borderColor);
							}
						}
					}
					break;

				case MSN_WRITE_TIMED_MESSAGE:

					{
						gametext txt = (gametext)game.textList.acquire();
						if (txt!=null)
						{
							txt.setText(cmd.label, cmd.fillColor, cmd.labelFont, cmd.index, cmd.duration, cmd.delay, cmd.start, cmd.step, cmd.looping);
							if (cmd.visible)
								txt.startReveal(cmd.repeat);
							// setRect receives x, y and the vx, vy pair that addTimedMessage
							// stores in scale and speed.
							txt.setRect(cmd.index, cmd.duration, cmd.scale, cmd.speed);
							if (cmd.done)
							{
								// list type
								txt.setColorLists(cmd.colors, cmd.altColors);
							}
							else if (cmd.borderColor!=null)
							{
								txt.setFillColor(cmd.borderColor);
							}
						}
					}

					break;

				}
			}
			else
			{
				executing = false;
			}
		}
	}

    /**
     * Once the queue holds commandCapacity commands, further commands are dropped without notice,
     * so a script longer than the capacity loses its tail, including any closing addBuild.
     */
    protected final void addCommand(missioncmd cmd)
	{
		if (commandCount < commandCapacity)
		{
			commands[commandCount] = cmd;
			commandCount++;
		}
	}

	/**
	 * The weight goes in index, the meteor kind in duration and the base scale in scale, which is
	 * the layout the MSN_ADD_METEOR handler reads.
	 */
	final void addMeteorType(int weight, int meteorType, float scale)
	{
		missioncmd cmd = new missioncmd(MSN_ADD_METEOR);
		cmd.index = weight;
		cmd.duration = meteorType;
		cmd.scale = scale;
		addCommand(cmd);
	}

	/**
	 * index, duration, delay and start hold interval, range, maxSpawn and spread. An interval of 0
	 * disables meteor spawning.
	 */
	final void setSpawnTiming(int interval, int range, int maxSpawn, int spread)
	{
		missioncmd cmd = new missioncmd(MSN_SET_METEOR_TIMING);
		cmd.index = interval;
		cmd.duration = range;
		cmd.delay = maxSpawn;
		cmd.start = spread;
		addCommand(cmd);
	}

	final void addShipType(int weight, int shipType, float speed)
	{
		missioncmd cmd = new missioncmd(MSN_ADD_ENEMY);
		cmd.index = weight;
		cmd.duration = shipType;
		cmd.scale = speed;
		addCommand(cmd);
	}

	/**
	 * Same packing as setSpawnTiming but without a spread. An interval of 0 disables enemy
	 * spawning.
	 */
	final void setEnemySpawn(int interval, int range, int maxSpawn)
	{
		missioncmd cmd = new missioncmd(MSN_SET_ENEMY_SPAWN);
		cmd.index = interval;
		cmd.duration = range;
		cmd.delay = maxSpawn;
		addCommand(cmd);
	}

	/**
	 * Side 2 launches an enemy and side 1 adds a player ship; spawnShip does nothing for any other
	 * side.
	 */
	final void addSpawn(int side, int spawnType, float speed)
	{
		missioncmd cmd = new missioncmd(MSN_SPAWN);
		cmd.index = side;
		cmd.duration = spawnType;
		cmd.scale = speed;
		addCommand(cmd);
	}

	/**
	 * minCount is stored in duration and becomes actorWaitLimit, the lowest criticalCount allowed
	 * before failure.
	 */
	final void addWaitActors(int type, int minCount)
	{
		missioncmd cmd = new missioncmd(MSN_WAIT_ACTORS);
		cmd.index = type;
		cmd.duration = minCount;
		addCommand(cmd);
	}

	/**
	 * includePlaced travels in looping and fromOffScreen in visible; layoutGroup receives them
	 * back in that order.
	 */
	final void addGroup(int side, int group, boolean includePlaced, boolean fromOffScreen, float speed)
	{
		missioncmd cmd = new missioncmd(MSN_GROUP);
		cmd.index = side;
		cmd.duration = group;
		cmd.scale = speed;
		cmd.looping = includePlaced;
		cmd.visible = fromOffScreen;
		addCommand(cmd);
	}

	/**
	 * srcGroup and dstGroup are ship ids, not layout groups; pairShips matches them against each
	 * ship's id.
	 */
	final void addPairs(int side, int srcGroup, int dstGroup, int kamikazeType, float speed)
	{
		missioncmd cmd = new missioncmd(MSN_VS_GROUP);
		cmd.index = side;
		cmd.duration = srcGroup;
		cmd.delay = dstGroup;
		cmd.start = kamikazeType;
		cmd.scale = speed;
		addCommand(cmd);
	}

	final void addPositions(int side, int group, int followKind, int followId)
	{
		missioncmd cmd = new missioncmd(MSN_SET_POSITION);
		cmd.index = side;
		cmd.duration = group;
		cmd.delay = followKind;
		cmd.start = followId;
		addCommand(cmd);
	}

	/**
	 * The array must end with -1. The loop stops only at that sentinel and would otherwise run
	 * past the end of the array. Each entry becomes a side-1 spawn with speed 0.
	 */
	final void spawnList(int shipList[])
	{
		int n;
		for (n=0; shipList[n]!=-1; n++)
		{
			addSpawn(1, shipList[n], 0);
		}
	}

	/**
	 * Type -1 means no setIndex call when the message is shown.
	 */
	final void addMessage(String msg, Color fill, Color shadow, Font font,
				int x, int y, int wrap, int duration, int layer,
				boolean centered, boolean reveal, int revealDelay)
	{
		addTypedMessage(-1, msg, fill, shadow, font, x, y, wrap, duration, layer, centered, reveal, revealDelay);
	}

	/**
	 * Packs the message into a MSN_WRITE_MESSAGE command, reusing the numeric fields in the layout
	 * listed at the handler. done = false selects the plain-colour path.
	 */
	final void addTypedMessage(int type, String msg, Color fill, Color shadow, Font font,
				int x, int y, int wrap, int duration, int layer,
				boolean centered, boolean reveal, int revealDelay)
	{
		missioncmd cmd = new missioncmd(MSN_WRITE_MESSAGE);
		cmd.label = msg;
		cmd.fillColor = fill;
		cmd.borderColor = shadow;
		cmd.labelFont = font;
		cmd.index = x;
		cmd.duration = y;
		cmd.delay = wrap;
		cmd.start = duration;
		cmd.step = layer;
		cmd.repeat = revealDelay;
		cmd.fade = type;
		cmd.looping = centered;
		cmd.visible = reveal;
		cmd.done = false;
		addCommand(cmd);
	}

	final void addListMessage(String msg, gamecolorlist fill, gamecolorlist shadow, Font font,
				int x, int y, int wrap, int duration, int layer,
				boolean centered, boolean reveal, int revealDelay)
	{
		addListMessageOfType(-1, msg, fill, shadow, font, x, y, wrap, duration, layer, centered, reveal, revealDelay);
	}

	/**
	 * Both Color fields are null and done is true, so the handler calls setColorLists with the two
	 * palettes instead of setFillColor.
	 */
	final void addListMessageOfType(int type, String msg, gamecolorlist fill, gamecolorlist shadow, Font font,
				int x, int y, int wrap, int duration, int layer,
				boolean centered, boolean reveal, int revealDelay)
	{
		missioncmd cmd = new missioncmd(MSN_WRITE_MESSAGE);
		cmd.label = msg;
		cmd.fillColor = null;
		cmd.borderColor = null;
		cmd.colors = fill;
		cmd.altColors = shadow;
		cmd.labelFont = font;
		cmd.index = x;
		cmd.duration = y;
		cmd.delay = wrap;
		cmd.start = duration;
		cmd.step = layer;
		cmd.repeat = revealDelay;
		cmd.fade = type;
		cmd.looping = centered;
		cmd.visible = reveal;
		cmd.done = true;
		addCommand(cmd);
	}

	/**
	 * Same packing as addTypedMessage, plus vx in scale and vy in speed, which the handler passes
	 * to setRect.
	 */
	final void addTimedMessage(String msg, Color fill, Color shadow, Font font,
				int x, int y, float vx, float vy, int wrap, int duration, int layer,
				boolean centered, boolean reveal, int revealDelay)
	{
		missioncmd cmd = new missioncmd(MSN_WRITE_TIMED_MESSAGE);
		cmd.label = msg;
		cmd.fillColor = fill;
		cmd.borderColor = shadow;
		cmd.labelFont = font;
		cmd.index = x;
		cmd.duration = y;
		cmd.delay = wrap;
		cmd.start = duration;
		cmd.step = layer;
		cmd.repeat = revealDelay;
		cmd.looping = centered;
		cmd.visible = reveal;
		cmd.done = false;
		cmd.scale = vx;
		cmd.speed = vy;
		addCommand(cmd);
	}

	final void addEnableControl()
	{
		addCommand(new missioncmd(MSN_ENABLE_CONTROL));
	}

	/**
	 * waveOnly is stored in looping. True only ends the wave; false waits for every list to clear.
	 * Both modes stop the spawn timers.
	 */
	final void addWaitClear(boolean waveOnly)
	{
		missioncmd cmd = new missioncmd(MSN_WAIT_CLEAR);
		cmd.looping = waveOnly;
		addCommand(cmd);
	}

	final void addResetGame()
	{
		addCommand(new missioncmd(MSN_RESET_GAME));
	}

	final void addPostScore()
	{
		addCommand(new missioncmd(MSN_HISCORE_POST));
	}

	/**
	 * The handler copies index into pauseTicks, so the next duration calls skip the queue.
	 */
	final void addPause(int duration)
	{
		missioncmd cmd = new missioncmd(MSN_PAUSE);
		cmd.index = duration;
		addCommand(cmd);
	}

	/**
	 * priority is stored in looping and is the value the target wait matches on; clear is stored
	 * in visible and switches the command to the setActive mode.
	 */
	final void addWaitTarget(boolean priority, boolean clear)
	{
		missioncmd cmd = new missioncmd(MSN_WAIT_TARGET);
		cmd.looping = priority;
		cmd.visible = clear;
		addCommand(cmd);
	}

	final void addSetSpeed(float speed, int side)
	{
		missioncmd cmd = new missioncmd(MSN_SET_SPEED);
		cmd.index = side;
		cmd.scale = speed;
		addCommand(cmd);
	}


	final void addSetReserved(int area)
	{
		missioncmd cmd = new missioncmd(MSN_SET_RESERVED);
		cmd.index = area;
		addCommand(cmd);
	}

	/**
	 * The amount is halved because the shake rises and then falls: addShake(240) gives
	 * shakeScreen(120), which lasts 240 calls.
	 */
	final void addShake(int amount)
	{
		missioncmd cmd = new missioncmd(MSN_SHAKE_SCREEN);
		cmd.index = amount/2;
		addCommand(cmd);
	}

	/**
	 * When this command runs, the named script replaces the current queue, ending whatever
	 * commands are still queued after it.
	 */
	final void addBuild(int missionNumber)
	{
		missioncmd cmd = new missioncmd(MSN_BUILD_MISSION);
		cmd.index = missionNumber;
		addCommand(cmd);
	}

	/**
	 * Skips the rest of the current script by building the first mission named in a build command
	 * at or after nextCommand. The effect, meteor, enemy, shot and text lists are set active
	 * first. If no build command remains, nothing happens.
	 */
	final void skipToMission()
	{
		int n;
		for (n=nextCommand; n<commandCount; n++)
		{
			missioncmd cmd = commands[n];
			if (cmd.kind == MSN_BUILD_MISSION)
			{
				// re-init collections
				game.cannonList.setActive(true);
				game.bigExplosionList.setActive(true);
				game.explosionList.setActive(true);
				game.smallExplosionList.setActive(true);
				game.meteorList.setActive(true);
				game.enemyShipList.setActive(true);
				game.playerShotList.setActive(true);
				game.enemyShotList.setActive(true);
				game.textList.setActive(true);

				// build mission
				buildMission(cmd.index);
				break;
			}
		}
	}

	/**
	 * Each meteor starts 50 pixels above the screen at a random x between 0 and width-20 and aims
	 * at the bottom edge. Its scale is the table scale plus a random 0 to 1, so a base of 2.0
	 * gives 2.0 up to 3.0.
	 */
	final void spawnMeteors(int count)
	{
		int n, x, xTarget, yTarget, yStart, direction, selector, lcv;
		meteor lmeteor;

		for (n=0; n<count; n++)
		{
			x = (int)(Math.random()*(game.width-20));
			// The sideways offset runs from -spread/2 up to just under +spread/2 and is then
			// clamped to the screen. Example: spread 300 and x 200 give an xTarget of 50 to 349.
			xTarget = x + ((int)(Math.random() * meteorSpread - meteorSpread/2));
			if (xTarget<0)
				xTarget = 0;
			else if (xTarget > game.width)
				xTarget = game.width;
			yStart = -50;
			yTarget = game.height;
			direction = (int)((Math.random()*2)) == 0 ? -1 : 1;

			// Weighted pick: the selector walks the table, subtracting each weight it passes.
			// Example: weights 100 and 300 with sum 400 give a selector of 0 to 399; 0 to 100
			// picks the first kind, and 101 to 399 leaves 1 to 299, which picks the second.
			selector = (int)((Math.random() * meteorWeightSum));
			boolean done = false;
			for (lcv=0; lcv<meteorTypeCount && !done; lcv++)
			{
				if (selector > meteorWeights[lcv])
				{
					selector -= meteorWeights[lcv];
				}
				else
				{
					done = true;
					lmeteor = (meteor)game.meteorList.acquire();
					if (lmeteor!=null)
						lmeteor.spawn(
							meteorTypes[lcv],
							x, yStart,
							xTarget, yTarget,
							meteorScales[lcv] + (float)Math.random(),
							direction);
				}
			}
		}
	}

	/**
	 * Spawns count enemies from the weighted ship table. Each one enters from the left, top or
	 * right edge, or from below when reserved is 2, and flies to a random point in the central
	 * band.
	 */
	final void spawnEnemies(int count)
	{
		int n, selector, lcv;
		float x, xTarget, yTarget, yStart;
		spaceship lspaceship;

		for (n=0; n<count; n++)
		{
			boolean done = false;
			// Case 0 enters beyond the left edge, case 1 along the top or bottom edge across the
			// full width plus 50 pixels each side, and case 2 beyond the right edge.
			selector = (int)((Math.random() * 3));
			switch (selector)
			{
			case 0:
				x = -50.0f;
				if (game.reserved==2)
					yStart = (float) (Math.random() * (game.height * 0.4) + game.height + 50.0);
				else
					yStart = (float) (Math.random() * (game.height * 0.4) - 50.0);
				break;
			case 1:
				x = (float) (Math.random() * (game.width + 100.0f)) - 50.0f;
				if (game.reserved==2)
					yStart = game.height + 50.0f;
				else
					yStart = -50.0f;
				break;
			default: // case 2
				x = (float) (game.width + 50.0);
				if (game.reserved==2)
					yStart = (float) (Math.random() * (game.height * 0.4) + game.height + 50.0);
				else
					yStart = (float) (Math.random() * (game.height * 0.4) - 50.0);
				break;
			}
			// Targets cover 15 to 85 percent of the width. Height 480 gives a y target of 96 to
			// 288 with the top entry, and 192 to 384 when reserved is 2.
			xTarget = (float) (Math.random() * (game.width * 0.7) + game.width * 0.15);
			if (game.reserved==2)
				yTarget = (float) (Math.random() * (game.height * 0.4) + game.height * 0.4);
			else
				yTarget = (float) (Math.random() * (game.height * 0.4) + game.height * 0.2);
			// Same weighted walk as spawnMeteors, written with <= instead of >. A selector of 0 to
			// sum-1 always lands on an entry while the table has any.
			selector = (int)((Math.random() * shipWeightSum));
			for (lcv=0; lcv<shipTypeCount && !done; lcv++)
			{
				if (selector <= shipWeights[lcv])
				{
					done = true;
					lspaceship = (spaceship)game.enemyShipList.acquire();
					if (lspaceship!=null)
		            {
						lspaceship.setupType(shipTypes[lcv], 2);
	        			lspaceship.launch(
									x, yStart,
									null, xTarget, yTarget,
									shipSpeeds[lcv]);
					}
				}
		        else
					selector -= shipWeights[lcv];
			}
		}
	}

	/**
	 * Side 2 launches one enemy from the same edges as spawnEnemies. Side 1 only adds a player
	 * ship with setupType and setMotion, and a later layoutGroup gives it its launch.
	 */
	final void spawnShip(int side, int type, float speed)
	{
		float x, y, xTarget, yTarget;
		spaceship spc;
		if (side==2)
		{
			int quad = (int) (Math.random() * 3);
			switch (quad)
			{
			case 0:
				x = -50.0f;
				if (game.reserved==2)
					y = (float) (Math.random() * (game.height * 0.4) + game.height + 50.0);
				else
					y = (float) (Math.random() * (game.height * 0.4) - 50.0);
				break;
			case 1:
				x = (float) (Math.random() * (game.width + 100.0f)) - 50.0f;
				if (game.reserved==2)
					y = game.height + 50.0f;
				else
					y = -50.0f;
				break;
			default: // case 2
				x = (float) (game.width + 50.0);
				if (game.reserved==2)
					y = (float) (Math.random() * (game.height * 0.4) + game.height + 50.0);
				else
					y = (float) (Math.random() * (game.height * 0.4) - 50.0);
				break;
			}

			// The y target band here is 15 percent of the height, narrower than the 40 percent
			// band in spawnEnemies. Height 480 gives 72 to 144, or 312 to 384 when reserved is 2.
			xTarget = (float) (Math.random() * (game.width * 0.7) + game.width * 0.15);
			if (game.reserved==2)
				yTarget = (float) (Math.random() * (game.height * 0.15) + game.height * 0.65);
			else
				yTarget = (float) (Math.random() * (game.height * 0.15) + game.height * 0.15);

			spc = (spaceship)game.enemyShipList.acquire();
			if (spc!=null)
			{
				spc.setupType(type, side);
				spc.launch(x, y, null, xTarget, yTarget, speed);
			}
		}
		else if (side==1)
		{
			// The new ship is placed with setMotion(0, -200, 0, 0). When layoutGroup later
			// launches it with fromOffScreen true, its motion is reset to a start point off the
			// screen.
			spc = (spaceship)game.playerShipList.acquire();
			if (spc!=null)
			{
				spc.setupType(type, side);
				spc.setMotion(0.0f, -200.0f, 0.0f, 0.0f);
			}
		}
	}

	/**
	 * Sorts the eligible ships, then packs them into centred rows no wider than three fifths of
	 * the screen. Each ship flies to its slot either from off screen or from where it stands.
	 * Group 1 fills rows down from y = 70; any other group fills rows up from 70 pixels above the
	 * bottom edge.
	 */
	final void layoutGroup(int side, int group, gameactorlist list, boolean includePlaced, boolean fromOffScreen, float speed)
	{
		int n, n2, n3, x, width, y, rowHeight, count, left, right, xTarget, xStart, yStart;
		gameactor act;
		spaceship swp;

		n2 = 0;
		n3 = list.size();
		spaceship spc[] = new spaceship[n3];

		for (n=0; n<n3; n++)
		{
			// Skipping kamikaze ships and, when includePlaced is false, ships already in
			// formation. n2 counts the ships kept in spc.
			spaceship ship = (spaceship)list.get(n);
			// With includePlaced true, every ship is collected, even those in formation. Kamikaze
			// ships are never placed in formation.
			if ( includePlaced || (!includePlaced && !ship.inFormation) )
			{
				if (!ship.kamikaze)
				{
					spc[n2] = ship;
					n2++;
				}
			}
		}
		if (n2==0)
	        return;

		// sort by distance plus threat, priority ships first
		int m1,m2;
		// Exchange sort in descending order of distance plus threat. A priority ship gets 100000
		// added, so a priority key of 50 (100050) sorts ahead of a plain key of 900.
		for (n=0; n<n2; n++)
		{
			for (n3=n+1; n3<n2; n3++)
			{
				m1 = spc[n].distance + spc[n].threat;
				if (spc[n].priority)
					m1 += 100000;
				m2 = spc[n3].distance + spc[n3].threat;
				if (spc[n3].priority)
					m2 += 100000;
				if (m2 > m1)
				{
					swp = spc[n];
					spc[n] = spc[n3];
					spc[n3] = swp;
				}
			}
		}

		// Example: width 640 gives a row limit of 384. Ships 40 pixels wide take 55 each with the
		// gap, so seven fit in a row, the eighth being refused because 385 + 40 reaches the limit.
		width = game.width * 3/5;

		if (group==1)
			y = 70;
		else
			y = game.height - 70;

		for (n=0; n<n2; n+=count)
		{
			// compute how many ships fit in this row
			count = 0;
			x = 0;
			rowHeight = 0;

			for (n3=n; n3<n2; n3++)
			{
				act = spc[n3];
				if ( (x + act.frame.width) >= width )
					break;
				x += act.frame.width + 15;
				rowHeight = Math.max(rowHeight, act.frame.height);
				count++;
			}
			// A ship wider than the row limit would leave count at 0 and stall the loop, so one
			// ship is always forced into the row.
			if (count==0)
			{
				count = 1;
				x += spc[n].frame.width + 15;
				rowHeight = Math.max(rowHeight, spc[n].frame.height);
			}

			// Centring: with width 640 and a 40-pixel first ship, an even count starts left at 320
			// - 27 = 293 and right at 348. An odd count puts the first ship at 320 with the next
			// at 375 and the third at 265.
			left = game.width/2;
			if (count % 2==0)
				left -= (spc[n].frame.width + 15)/2;
			right = left + spc[n].frame.width + 15;

			// layout line, alternating left and right of center
			for (n3=0; n3<count; n3++)
			{
	    		spaceship ship = spc[n+n3];

				if (n3%2==0)
				{
					xTarget = left;
					left -= ship.frame.width + 15;
				}
				else
				{
					xTarget = right;
					right += ship.frame.width + 15;
				}
				// The start x mirrors the target outward to twice its distance from centre.
				// Example: xTarget 265 on a 640 screen starts at 210, so the ships fan in from
				// wider positions.
				xStart = game.width/2 + (xTarget - game.width/2)*2;

				if (group==1)
				{
					// Group 1 ships start 50 to 149 pixels below the bottom edge, and other groups
					// start the same distance above the top, so each row is entered from the far
					// side of the screen.
					yStart = game.height + 50 + (int)(Math.random()*100);
				}
				else
				{
					yStart = -50 - (int)(Math.random()*100);
				}

				// Every ship laid out here gets inFormation set. A later layout with includePlaced
				// false skips those ships, so in sector 2 the second addGroup(..., false, ...) places
				// only the corvettes spawned since the first one. startMission clears the flag on
				// player ships.
				ship.inFormation = true;
				// fromOffScreen false relaunches ships from where they stand. The scripts use this with
				// a slower speed to regroup ships already on screen.
				if (fromOffScreen)
				{
					ship.setMotion(xStart, yStart, 0, 0);
		            ship.launch(xStart, yStart, null, xTarget, y, speed);
				}
				else
				{
	                ship.setMotion(ship.x, ship.y, 0, 0);
		            ship.launch(ship.x, ship.y, null, xTarget, y, speed);
				}
			}

			// The next row moves away from the edge by the tallest ship in this row plus 15
			// pixels.
			if (group==1)
				y += rowHeight + 15;
			else
				y -= rowHeight + 15;
		}

	}

	/**
	 * Collects the ships whose id is group1 and those whose id is group2 from the same list, then
	 * sends each group1 ship on a kamikaze run at a group2 ship. If either set is empty, nothing
	 * happens.
	 */
	final void pairShips(int side, gameactorlist list, int group1, int group2, int kamikazeType, float speed)
	{
		int n, c1, n2, n3, c2;
		spaceship temp;

		n3 = list.size();
		if (n3==0)
			return;

		c1 = 0;
		spaceship spc1[] = new spaceship[n3];
		for (n=0; n<n3; n++)
		{
			temp = (spaceship)list.get(n);
			if (temp.id==group1)
			{
				spc1[c1] = temp;
				c1++;
			}
		}
		if (c1==0)
			return;

		c2 = 0;
		spaceship spc2[] = new spaceship[n3];
		for (n=0; n<n3; n++)
		{
			temp = (spaceship)list.get(n);
			if (temp.id==group2)
			{
				spc2[c2] = temp;
				c2++;
			}
		}
		if (c2==0)
			return;

		n2 = 0;
		n =0;
		// Targets are assigned round robin: with four sources and two targets, the sources take
		// targets 0, 1, 0, 1.
		while (n<c1)
		{
			if (n2>=c2)
				n2 = 0;
			spc1[n].startKamikaze(spc2[n2], kamikazeType, speed);
			n++;
			n2++;
		}

	}

	/**
	 * Sets the follow target on every ship in the list whose id equals group. Ships spawned later
	 * are not affected, and startMission resets player ships to (0, 0).
	 */
	final void setShipPosition(int side, gameactorlist list, int group, int followKind, int followId)
	{
		spaceship spc;

		int n, n3;
		n3 = list.size();
		for (n=0; n<n3; n++)
		{
			spc = (spaceship)list.get(n);
			if (spc.id==group)
			{
				spc.setFollowTarget(followKind, followId);
			}
		}
	}

	/**
	 * Starts the shake that updateMission steps and nudges every ship once. move is called with
	 * the ship's own position and velocity, and the last argument is -0.2 for player ships and
	 * +0.2 for enemy ships, opposite signs for the two sides.
	 */
	final void shakeScreen(int length)
	{
		screenShaking = true;
        shakeExpanding = true;
		shakeStep = 0;
		shakeLength = length;

		int n, limit;
		gameactor act;

		limit  = game.playerShipList.size();
		for (n=0; n<limit; n++)
		{
			act = game.playerShipList.get(n);
			act.move(act.x, act.y, act.vx, act.vy, 0, -0.2f);
		}

		limit  = game.enemyShipList.size();
		for (n=0; n<limit; n++)
		{
			act = game.enemyShipList.get(n);
			act.move(act.x, act.y, act.vx, act.vy, 0, 0.2f);
		}
	}

}
