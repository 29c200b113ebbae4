/*
 * Drives a loaded game through its mission helpers and the test host, then checks positions, hit
 * points, pool sizes, frames and score. Before every test the game and mission are fetched anew
 * and mission 0 is started, so each test begins with a mission id of 0. Most checks go through
 * gameactorlist.size and get, which count only actors in play, so indices shift whenever an actor
 * leaves. Actors are put in play by acquire on a pool followed by a start, spawn or initWeapon
 * call.
 */
import static org.junit.Assert.*;

import org.junit.Before;
import org.junit.Test;

/** the actors as the missions and the game move, fire, hit and explode them */
public class ActorTest
{
	spacegame game;
	gamemission mission;

	@Before
	public void emptyField()
	{
		game = testhost.loaded();
		mission = game.mission;
		mission.startMission(0);
	}

	/**
	 * the first ship in play with the id, or null; the cast assumes the list holds only
	 * spaceships.
	 */
	spaceship find(gameactorlist list, int id)
	{
		// size() is read again on each pass and get walks the pool from its start each time, so an
		// actor that leaves mid-search shifts the indices.
		for (int i = 0; i < list.size(); i++)
			if (list.get(i).id == id) return (spaceship) list.get(i);
		return null;
	}

	@Test
	public void fleetFliesIntoFormationCriticalShipsFirstAndRegroups()
	{
		mission.spawnList(new int[] {203, 203, 202, -1});
		mission.addWaitActors(202, 1);
		mission.addGroup(1, 2, true, true, 8f);
		testhost.run(game, 2);
		spaceship shuttle = find(game.playerShipList, 202);
		assertTrue(shuttle.y < 0);
		testhost.run(game, 150);
		// three ships in one row, 70 above the bottom; the marked shuttle takes the middle
		assertEquals(320, shuttle.x, 0.01);
		for (int i = 0; i < 3; i++)
			assertEquals(game.height - 70, game.playerShipList.get(i).y, 0.01);
		// animate recounts criticalCount after every update, so this is the one marked shuttle
		// still in play.
		assertEquals(1, game.playerShipList.criticalCount);

		mission.addGroup(1, 1, true, false, 4f);
		testhost.run(game, 1);
		// the seek moves exactly speed pixels per tick while farther than that, so one tick at 4
		// lifts the shuttle from height-70 to height-74.
		assertEquals(game.height - 70 - 4, shuttle.y, 0.01);
		testhost.run(game, 150);
		// 150 ticks at 4 cover 600 pixels, and within 4 of the goal the seek snaps onto it, so the
		// equality holds with no drift.
		assertEquals(70, shuttle.y, 0.01);
		assertEquals(320, shuttle.x, 0.01);
	}

	@Test
	public void enemiesEnterFromAnEdgeReachTheirGoalThenWander()
	{
		mission.spawnShip(2, 100, 5f);
		spaceship enemy = (spaceship) game.enemyShipList.get(0);
		// the enemy enters from off screen: past the left or right edge, or above the top.
		assertTrue(enemy.x < 0 || enemy.x > game.width || enemy.y < 0);
		float goalX = enemy.goalX, goalY = enemy.goalY;
		// waits, for at most 400 ticks, until the ship picks its next goal.
		for (int i = 0; i < 400 && enemy.goalX == goalX; i++) testhost.run(game, 1);
		assertTrue(Math.abs(enemy.x - goalX) < 15 && Math.abs(enemy.y - goalY) < 15);
		assertNotEquals(goalX, enemy.goalX, 0.001);
		// the hold before each new goal is from 20 up to 99 ticks, so 10 ticks in it has not moved
		// and 110 ticks in it has.
		assertTrue(enemy.waitDuration >= 20 && enemy.waitDuration < 100);
		float x = enemy.x;
		testhost.run(game, 10);
		assertEquals(x, enemy.x, 0.001);
		testhost.run(game, 100);
		assertNotEquals(x, enemy.x, 0.001);
	}

	@Test
	public void shipsFireAtTheirBestTargetOnlyWhileFiringIsEnabled()
	{
		spaceship gunship = testhost.ship(game, game.playerShipList, 203, 1, 320, 400);
		spaceship harmless = testhost.ship(game, game.enemyShipList, 201, 2, 100, 100);
		spaceship shooter = testhost.ship(game, game.enemyShipList, 100, 2, 500, 100);
		game.firingEnabled = false;
		testhost.run(game, 40);
		// enemyShotList holds shots fired at the enemy: updateGame collides it with enemyShipList
		// and meteorList.
		assertEquals(0, game.enemyShotList.size());

		game.firingEnabled = true;
		for (int i = 0; i < 200 && game.enemyShotList.size() == 0; i++) testhost.run(game, 1);
		weaponfire shot = (weaponfire) game.enemyShotList.get(0);
		// the armed enemy is the bigger threat, and the fleet's guided shot turns after it
		assertSame(shooter, shot.target);
		assertEquals(2, shot.tier);
		// with the shooter moved right along the shot's row, moveGuided turns the shot's motion
		// toward it, so vx becomes positive.
		shooter.setMotion(600, shot.y, 0, 0);
		testhost.run(game, 1);
		assertTrue(shot.vx > 0);
		assertTrue(harmless.alive);
	}

	@Test
	public void laserHurtsItsTargetWhenItExpires()
	{
		testhost.ship(game, game.playerShipList, 221, 1, 320, 400);
		spaceship enemy = testhost.ship(game, game.enemyShipList, 105, 2, 320, 100);
		weaponfire laser = null;
		// get(0) stays null until the first shot is in play; the loop ends as soon as one appears.
		for (int i = 0; i < 100 && laser == null; i++)
		{
			testhost.run(game, 1);
			laser = (weaponfire) game.enemyShotList.get(0);
		}
		assertEquals(5, laser.tier);
		assertSame(game.greenPalette, laser.colorList);
		assertEquals(50, enemy.hitPoints);
		while (laser.alive) testhost.run(game, 1);
		// the 40 hit points come off only once the laser has left play.
		assertEquals(10, enemy.hitPoints);
	}

	@Test
	public void shotsAndMeteorsLeavingTheScreenGoSilently()
	{
		weaponfire shot = (weaponfire) game.enemyShotList.acquire();
		shot.initWeapon(game.puffFrames, null, 1, 1, 30, 320, 240, 320, -100, 10f);
		meteor rock = (meteor) game.meteorList.acquire();
		rock.spawn(1, 100, -50, 200, 480, 3f, -1);
		testhost.run(game, 1);
		// the meteor's frame steps down by one each tick, from index 15 to 14.
		assertSame(rock.imageList.images[15], rock.frame);
		testhost.run(game, 1);
		assertSame(rock.imageList.images[14], rock.frame);
		// the motion runs along the line from (100,-50) to (200,480): a ratio of 100 to 530.
		assertEquals(rock.vx / rock.vy, 100f / 530f, 0.001);
		testhost.run(game, 300);
		assertFalse(shot.alive);
		assertFalse(rock.alive);
		assertTrue(rock.y >= game.height + rock.frame.halfHeight);
		// leaving the screen is silent, so no explosion is started and no score is given.
		assertEquals(0, game.explosionList.size() + game.bigExplosionList.size());
	}

	@Test
	public void destroyedEnemyExplodesAndScoresInARealGame()
	{
		// resetGame(false) clears every pool, texts included, and unlocks the score.
		game.resetGame(false);
		game.scoringEnabled = true;
		spaceship enemy = testhost.ship(game, game.enemyShipList, 100, 2, 320, 100);
		weaponfire shot = (weaponfire) game.enemyShotList.acquire();
		shot.initWeapon(game.puffFrames, enemy, 1, 1, 40, 320, 200, 320, 100, 10f);
		// the shot starts 100 below the enemy at 10 per tick, so it reaches it in about 10 ticks.
		testhost.run(game, 12);
		assertFalse(enemy.alive);
		assertFalse(shot.alive);
		// destroy without silent passes the enemy's point value to addScore.
		assertEquals(100, game.score);
		assertEquals(1, game.explosionList.size());
	}

	@Test
	public void carrierTakesOnlyLasers()
	{
		spaceship carrier = testhost.ship(game, game.enemyShipList, 122, 2, 320, 100);
		weaponfire shot = (weaponfire) game.enemyShotList.acquire();
		shot.initWeapon(game.puffFrames, carrier, 1, 1, 40, 320, 200, 320, 100, 10f);
		weaponfire cannon = (weaponfire) game.cannonList.acquire();
		cannon.initWeapon(game.pelletFrames, null, 1, 1, 40, 320, 200, 320, 100, 10f);
		// kind 3 makes it a gunner shot, as mouseDown sets it.
		cannon.kind = 3;
		testhost.run(game, 12);
		assertFalse(shot.alive);
		assertFalse(cannon.alive);
		// both shots end on contact, yet the carrier loses nothing.
		assertEquals(1000, carrier.hitPoints);

		weaponfire laser = (weaponfire) game.enemyShotList.acquire();
		// with no frames collide passes the laser over, so the 40 is taken when it ends, as in
		// laserHurtsItsTargetWhenItExpires.
		laser.initWeapon(null, carrier, 5, 1, 40, 320, 400, 320, 100, 3f);
		testhost.run(game, 5);
		assertEquals(960, carrier.hitPoints);
	}

	@Test
	public void dreadnoughtsLeaveTheCarriersHaloShipsAlone()
	{
		spaceship dreadnought = testhost.ship(game, game.playerShipList, 221, 1, 320, 400);
		testhost.ship(game, game.enemyShipList, 107, 2, 320, 100);
		testhost.run(game, 1);
		assertNull(dreadnought.findTarget());
	}

	@Test
	public void meteorRammingAFleetShipIsDestroyedAndHurtsIt()
	{
		spaceship ship = testhost.ship(game, game.playerShipList, 203, 1, 200, 300);
		meteor rock = (meteor) game.meteorList.acquire();
		rock.spawn(1, 200, 250, 200, 480, 3f, 1);
		testhost.run(game, 10);
		assertFalse(rock.alive);
		assertEquals(0, rock.hitPoints);
		assertEquals(50 - 30, ship.hitPoints);
		assertEquals(1, game.explosionList.size());
	}

	@Test
	public void explosionPlaysDriftsWithItsPaletteAndEnds()
	{
		explosion blast = (explosion) game.explosionList.acquire();
		// blastFrames has 8 frames and ticks is 2, so lifetime is 8*2 = 16 ticks.
		blast.start(game.blastFrames, 1, 100, 100, 2, 0, 1, 2, 40, false);
		blast.setPalette(game.redPalette);
		// a negative waitTimer holds the explosion until update has counted it up to 0, and draw
		// skips it meanwhile.
		blast.waitTimer = -3;
		testhost.run(game, 3);
		assertEquals(100, blast.x, 0.001);
		testhost.run(game, 4);
		// three held ticks leave x at 100; four moving ticks at 2 reach 108, and at age 4 the
		// frame is (4/2*1)%8 = 2.
		assertEquals(108, blast.x, 0.001);
		assertSame(game.blastFrames.images[2], blast.frame);
		java.awt.image.BufferedImage scene = testhost.render(game);
		// the disc grows from half the size to the size, around the frame
		int r = 20 + 20 * blast.age / blast.lifetime;
		// with age 4 of 16 the radius is 20 + 20*4/16 = 25; the filled disc is read 2 pixels
		// inside its right edge.
		assertEquals(game.redPalette.colorAt(blast.age, blast.lifetime), new java.awt.Color(scene.getRGB(108 + r - 2, 100)));
		testhost.run(game, 12);
		// twelve more ticks bring age to 16, which reaches lifetime and ends the explosion
		// silently.
		assertFalse(blast.alive);
	}

	@Test
	public void damagedCarrierSendsBursts()
	{
		spaceship carrier = testhost.ship(game, game.enemyShipList, 122, 2, 320, 100);
		weaponfire laser = (weaponfire) game.enemyShotList.acquire();
		laser.initWeapon(null, carrier, 5, 1, 499, 320, 400, 320, 100, 1f);
		testhost.run(game, 3);
		// 1000 - 499 leaves 501, and 501*2 > 1000, so half has not yet gone and no bursts start.
		assertEquals(0, carrier.explosionRate);
		laser = (weaponfire) game.enemyShotList.acquire();
		laser.initWeapon(null, carrier, 5, 1, 1, 320, 400, 320, 100, 1f);
		testhost.run(game, 3);
		// one more point leaves 500; 500*2 <= 1000 while 501*2 > 1000, so hit calls
		// setExplosionRate once.
		assertEquals(19, carrier.explosionRate);
		int bursts = 0;
		for (int i = 0; i < game.bigExplosionList.size(); i++)
		{
			gameimagelist list = game.bigExplosionList.get(i).imageList;
			// the bursts are the pool's explosions showing missile, torpedo or rocket frames.
			if (list == game.missileFrames || list == game.torpedoFrames || list == game.rocketFrames) bursts++;
		}
		assertTrue(bursts > 0);
	}

	@Test
	public void shakePushesTheFleetUpTheEnemyDownAndTheFleetReturns()
	{
		spaceship ship = testhost.ship(game, game.playerShipList, 203, 1, 320, 300);
		spaceship enemy = testhost.ship(game, game.enemyShipList, 100, 2, 320, 100);
		mission.shakeScreen(80);
		testhost.run(game, 80);
		assertTrue(ship.y < 0);
		assertTrue(ship.alive);
		// the enemy pushed past the bottom leaves play
		assertTrue(enemy.y > game.height);
		assertFalse(enemy.alive);
		mission.addGroup(1, 2, true, true, 8f);
		testhost.run(game, 100);
		assertEquals(game.height - 70, ship.y, 0.01);
	}

	@Test
	public void pairedShuttlesFlyToTheirPartnersThenDropAway()
	{
		mission.spawnList(new int[] {202, 204, -1});
		mission.addGroup(1, 2, true, true, 8f);
		testhost.run(game, 100);
		spaceship shuttle = find(game.playerShipList, 202);
		spaceship corvette = find(game.playerShipList, 204);
		mission.addPairs(1, 202, 204, 2, 3f);
		testhost.run(game, 40);
		assertTrue(shuttle.armed);
		assertEquals(corvette.x, shuttle.x, 0.01);
		testhost.run(game, 30);
		assertTrue(shuttle.vy > 0);
		testhost.run(game, 200);
		assertFalse(shuttle.alive);
		assertTrue(corvette.alive);
		assertEquals(0, game.explosionList.size());
	}

	@Test
	public void positionedDreadnoughtsShootTheCarrierFirst()
	{
		spaceship dreadnought = testhost.ship(game, game.playerShipList, 221, 1, 320, 400);
		testhost.ship(game, game.enemyShipList, 100, 2, 320, 300);
		spaceship carrier = testhost.ship(game, game.enemyShipList, 122, 2, 320, 100);
		// without positions the dreadnought picks another target.
		assertNotSame(carrier, dreadnought.findTarget());
		mission.addPositions(1, 221, 8, 122);
		testhost.run(game, 1);
		assertSame(carrier, dreadnought.findTarget());
	}

	@Test
	public void carrierLaunchesStaggeredSalvos()
	{
		testhost.ship(game, game.enemyShipList, 122, 2, 320, 100);
		testhost.run(game, 41);
		int launched = 0, waits[] = new int[4];
		for (int i = 0; i < game.enemyShipList.size(); i++)
		{
			spaceship ship = (spaceship) game.enemyShipList.get(i);
			if (ship.id == 107)
			{
				assertEquals(1, ship.mode);
				// update counts a negative waitTimer up to waitDuration before moving, and draw
				// skips the ship meanwhile.
				waits[launched++] = ship.waitTimer;
			}
		}
		assertEquals(4, launched);
		// the first ship goes at once, each other one is held back 8 ticks longer than the one before
		assertEquals(0, waits[0]);
		assertTrue(waits[1] < 0);
		assertEquals(8, waits[1] - waits[2]);
		assertEquals(8, waits[2] - waits[3]);
	}

	@Test
	public void losingTheCriticalShipsOrTheFleetFailsTheWave()
	{
		mission.spawnList(new int[] {202, 203, -1});
		mission.addWaitActors(202, 1);
		mission.addGroup(1, 2, true, true, 8f);
		mission.addEnableControl();
		testhost.run(game, 3);
		// the enable step hands control of the gunner to the player.
		assertTrue(game.waveActive);
		find(game.playerShipList, 202).destroy(false, null);
		testhost.run(game, 2);
		// losing the one marked ship moves the mission on to 1100.
		assertEquals(1100, mission.missionId);

		mission.startMission(0);
		mission.spawnList(new int[] {203, -1});
		mission.addEnableControl();
		testhost.run(game, 3);
		assertEquals(0, mission.missionId);
		// setActive(true) removes every fleet ship silently, so the fleet is gone without any
		// score.
		game.playerShipList.setActive(true);
		testhost.run(game, 2);
		assertEquals(1100, mission.missionId);
	}
}
