/*
 * Checks that init alone leaves the game out of play with its size and title set, and that isReady
 * then loads every art list and enters the game.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class StartTest
{
	@Test
	public void initAndIsReadyLoadTheArtAndEnterTheGame()
	{
		spacegame game = testhost.created();
		// the host packs its window to the width and height parameters before init
		assertEquals(640, game.width);
		assertEquals(480, game.height);
		assertFalse(game.inGame);
		assertEquals("Antaris Realspace", game.title);
		assertTrue(game.isReady());
		assertTrue(game.inGame);
		// One frame list for each entry of spacegame.ART, and the loading counter ends at its
		// total.
		assertEquals(spacegame.ART.length, game.frameListCount);
		assertEquals(game.loadingTotal, game.loadingProgress);
		assertEquals(1, game.saucerFrames.count);
		assertEquals(16, game.cruiserFrames.count);
		assertTrue(game.cruiserFrames.images[4].width > 0);
	}
}
