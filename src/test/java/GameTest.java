/*
 * Drives a spacegame built by testhost one tick at a time through updateGame, and feeds it
 * mouseDown and keyDown calls as a player would. It then checks mission ids, the text list, the
 * actor lists, the score and the flags. runUntil and gameOverStaysOverTheLiveTitle tick the game
 * until a mission id or the attract flag shows up, with a tick limit so that a stalled game fails
 * instead of hanging. menu() gives a game with the menu open (mission 300), and the menu, gunner
 * and ending tests start from it.
 */
import static org.junit.Assert.*;

import org.junit.Test;

/** the game as a player meets it: attract mode, menu, gunner, keys, screen and endings */
public class GameTest
{
	/**
	 * Ticks until missionId equals the target or until limit ticks have run; if the limit runs out
	 * first, the assert fails. A game already at the target gets no tick.
	 */
	static void runUntil(spacegame game, int missionId, int limit)
	{
		for (int i = 0; i < limit && game.mission.missionId != missionId; i++) game.updateGame();
		assertEquals(missionId, game.mission.missionId);
	}

	@Test
	public void liveTitleRunsByItselfAndLoops()
	{
		spacegame game = testhost.started();
		assertTrue(game.attract);
		runUntil(game, 1001, 20);
		testhost.run(game, 2);
		assertTrue(testhost.texts(game).contains("Antaris Realspace"));
		runUntil(game, 1002, 400);
		runUntil(game, 1003, 2000);
		// the crawl's lines scroll up
		testhost.run(game, 3);
		gametext crawl = (gametext) game.textList.get(0);
		float y = crawl.y;
		testhost.run(game, 4);
		// Four ticks move the first text up by 3 units, so this check fixes the crawl's speed at
		// that rate.
		assertEquals(y - 3, crawl.y, 0.01);
		// Jumping ahead to mission 1006 lets the game come back to 1001 by itself, with attract
		// set again and the score back at 0.
		game.mission.buildMission(1006);
		runUntil(game, 1001, 3000);
		assertTrue(game.attract);
		assertEquals(0, game.score);
	}

	@Test
	public void clickInAttractOpensTheMenuWhichReturnsToTheLiveTitle()
	{
		spacegame game = testhost.started();
		runUntil(game, 1001, 20);
		// In attract mode a click anywhere opens mission 300 and drops the title text at once; the
		// menu text appears within 3 ticks.
		game.mouseDown(null, 10, 10);
		assertEquals(300, game.mission.missionId);
		assertFalse(testhost.texts(game).contains("Antaris"));
		testhost.run(game, 3);
		assertTrue(testhost.texts(game).contains("Sector Wars"));
		runUntil(game, 1001, 1200);
	}

	spacegame menu()
	{
		spacegame game = testhost.started();
		game.foreignHost = true;
		game.mouseDown(null, 10, 10);
		testhost.run(game, 3);
		return game;
	}

	@Test
	public void menuLinesStartTheGamesOrOpenThePlayHubPage()
	{
		spacegame game = menu();
		// A click at 2, 470 lies below the menu lines, so the mission stays 300 and no page is
		// shown.
		game.mouseDown(null, 2, 470);
		assertEquals(300, game.mission.missionId);
		assertNull(testhost.of(game).shown);
		assertTrue(testhost.clickLine(game, 3));
		assertEquals("http://www.playhub.example/", testhost.of(game).shown.toString());
		assertTrue(testhost.clickLine(game, 1));
		assertEquals(100, game.mission.missionId);
		assertFalse(game.attract);
		assertTrue(game.scoringEnabled);
		assertEquals("SectorWars", game.gameName);

		game = menu();
		assertTrue(testhost.clickLine(game, 2));
		assertEquals(200, game.mission.missionId);
		assertFalse(game.attract);
		assertEquals("MissionDeliverance", game.gameName);
	}

	@Test
	public void gunnerFiresOnceControlIsEnabledAndScores()
	{
		spacegame game = menu();
		testhost.clickLine(game, 1);
		game.mission.startMission(0);
		spaceship enemy = testhost.ship(game, game.enemyShipList, 100, 2, 320, 100);
		spaceship carrier = testhost.ship(game, game.enemyShipList, 122, 2, 100, 100);
		spaceship ship = testhost.ship(game, game.playerShipList, 203, 1, 500, 300);
		// Control is not yet enabled, so this click fires nothing.
		game.mouseDown(null, 320, 100);
		assertEquals(0, game.cannonList.size());

		game.mission.addEnableControl();
		testhost.run(game, 1);
		game.mouseDown(null, 320, 100);
		// A click at 320, 100 launches a kind 3 shot from x 320, y 480, the bottom edge of the 480
		// high screen below the click.
		weaponfire shot = (weaponfire) game.cannonList.get(0);
		assertEquals(3, shot.kind);
		assertEquals(320, shot.x, 0.01);
		assertEquals(480, shot.y, 0.01);
		// The other clicks aim at the carrier at 100, 100 and at the player's own ship at 500,
		// 300; after 40 ticks the carrier must still have 1000 hit points and the own ship 50,
		// while the enemy's loss scores 100.
		game.mouseDown(null, 100, 100);
		game.mouseDown(null, 500, 300);
		testhost.run(game, 40);
		assertFalse(enemy.alive);
		assertEquals(1000, carrier.hitPoints);
		assertEquals(50, ship.hitPoints);
		assertEquals("Score: 100", game.scoreText);
		// the score shows in a real game only
		assertNotEquals(testhost.render(game).getRGB(12, 12), testhost.render(testhost.started()).getRGB(12, 12));
	}

	@Test
	public void hyperspaceShakesThePictureAndSpeedsTheStars()
	{
		spacegame game = testhost.loaded();
		game.mission.startMission(0);
		// The shake moves imageX and imageY off 0 and raises starSpeed, which is 10 at the 40th
		// tick; by 90 ticks the offsets and speed are back at 0.
		game.mission.shakeScreen(40);
		int moved = 0;
		for (int i = 0; i < 60; i++)
		{
			testhost.run(game, 1);
			if (game.imageX != 0 || game.imageY != 0) moved++;
			if (i == 39) assertEquals(10, game.starSpeed);
		}
		assertTrue(moved > 0);
		testhost.run(game, 30);
		assertEquals(0, game.starSpeed);
		assertEquals(0, game.imageX);
		assertEquals(0, game.imageY);
	}

	@Test
	public void keysPauseSwitchSoundShowTimingsAndSkipMissions()
	{
		spacegame game = testhost.started();
		// Either case of the key acts on pause: the first press sets it and the second clears it.
		game.keyDown(null, 'p');
		assertTrue(game.paused);
		game.keyDown(null, 'P');
		assertFalse(game.paused);
		// The clip is a testhost.clip, because testhost's getAudioClip returns one, so its
		// counters show what the game asked of it.
		testhost.clip fire = (testhost.clip) game.soundList.clips[game.fireSoundAlt];
		// Sound off stops the clip once and puts "Sound Off" first in messages; plays are ignored
		// until 'S' turns sound back on.
		game.keyDown(null, 's');
		assertFalse(game.soundOn);
		assertEquals("Sound Off", new String(((gametext) game.messages.get(0)).chars));
		assertEquals(1, fire.stops);
		game.soundList.play(game.fireSoundAlt, true, false);
		assertEquals(0, fire.plays);
		game.keyDown(null, 'S');
		assertTrue(game.soundOn);
		assertEquals("Sound On", new String(((gametext) game.messages.get(0)).chars));
		game.soundList.play(game.fireSoundAlt, true, false);
		assertEquals(1, fire.plays);
		// Key code 36 turns on showDebug.
		game.keyDown(null, 36);
		assertTrue(game.showDebug);

		runUntil(game, 1001, 20);
		// In attract mode, typing the word "next" skips from mission 1001 to 1002.
		for (char key : "next".toCharArray()) game.keyDown(null, key);
		assertEquals(1002, game.mission.missionId);
	}

	@Test
	public void failedGameShowsGameOverAndReturnsToTheLiveTitle()
	{
		spacegame game = menu();
		testhost.clickLine(game, 1);
		game.mission.buildMission(1100);
		gameOverStaysOverTheLiveTitle(game);
	}

	@Test
	public void deliveranceEndsWithItsClosingText()
	{
		spacegame game = menu();
		testhost.clickLine(game, 2);
		game.mission.buildMission(209);
		testhost.run(game, 90);
		assertTrue(testhost.texts(game).contains("Katuri Forces Have Crumbled"));
		gameOverStaysOverTheLiveTitle(game);
	}

	static void gameOverStaysOverTheLiveTitle(spacegame game)
	{
		// Waits up to 1000 ticks for attract mode, then for mission 1001; 100 ticks later "Game
		// Over" must still be among the texts over the title.
		for (int i = 0; i < 1000 && !game.attract; i++) game.updateGame();
		runUntil(game, 1001, 20);
		testhost.run(game, 100);
		assertTrue(game.attract);
		assertTrue(testhost.texts(game).contains("Game Over"));
	}

	@Test
	public void clearedSectorLeadsToTheNext()
	{
		spacegame game = menu();
		testhost.clickLine(game, 1);
		runUntil(game, 101, 100);
		// the end of a sector: wait for the field to clear, then build the next
		game.mission.startMission(101);
		spaceship enemy = testhost.ship(game, game.enemyShipList, 100, 2, 320, 100);
		// The wait for a clear field comes before the build of 102, so the build cannot run while
		// the enemy lives.
		game.mission.addWaitClear(false);
		game.mission.addBuild(102);
		testhost.run(game, 50);
		assertEquals(101, game.mission.missionId);
		// Destroying the last enemy clears the field, which lets the queued build of 102 run
		// within 10 ticks.
		enemy.destroy(true, null);
		runUntil(game, 102, 10);
		boolean entering = false;
		// The sector title may be up for only part of these ticks, so each tick's texts are ORed
		// in rather than checked once at the end.
		for (int i = 0; i < 250; i++)
		{
			game.updateGame();
			entering |= testhost.texts(game).contains("Entering Sector 2");
		}
		assertTrue(entering);
	}
}
