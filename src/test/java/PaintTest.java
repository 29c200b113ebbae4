/*
 * Loads games under different ACTOR_PAINT_MODE, JDK_VERSION and SIZE_SCALE parameters and compares
 * them. drawn paints one frame at 10, 10 into a 120x120 image and returns its pixels, so two games
 * look the same when the arrays match. assertSameFrames applies that check to three chosen frames.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;

import org.junit.Test;

/** the paint modes and display parameters */
public class PaintTest
{
	/** the frame drawn at 10, 10 on black */
	static int[] drawn(spacegame game, gameimage frame)
	{
		// A new TYPE_INT_RGB image starts out black, so only the frame's own pixels differ.
		BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
		frame.draw(image.getGraphics(), 10, 10, game);
		return image.getRGB(0, 0, 120, 120, null, 0, 120);
	}

	static void assertSameFrames(spacegame expected, spacegame actual)
	{
		assertArrayEquals(drawn(expected, expected.saucerFrames.images[0]), drawn(actual, actual.saucerFrames.images[0]));
		assertArrayEquals(drawn(expected, expected.cruiserFrames.images[5]), drawn(actual, actual.cruiserFrames.images[5]));
		assertArrayEquals(drawn(expected, expected.blastFrames.images[3]), drawn(actual, actual.blastFrames.images[3]));
	}

	@Test
	public void surfaceModeStoresEveryFrameInOneImageAndLooksTheSame()
	{
		spacegame actor = testhost.loaded("ACTOR_PAINT_MODE=PAINT_ACTOR");
		spacegame surface = testhost.loaded("ACTOR_PAINT_MODE=PAINT_SURFACE");
		// PAINT_SURFACE reads as paintMode 2; in it each frame of each list has usesSurface set,
		// and in actor mode none does.
		assertEquals(2, surface.paintMode);
		for (int i = 0; i < surface.frameListCount; i++)
			for (int j = 0; j < surface.frameLists[i].count; j++)
			{
				assertTrue(surface.frameLists[i].images[j].usesSurface);
				assertFalse(actor.frameLists[i].images[j].usesSurface);
			}
		assertSameFrames(actor, surface);
	}

	@Test
	public void jdk10ClipsSurfaceFramesThroughACopyAndLooksTheSame()
	{
		spacegame actor = testhost.loaded();
		spacegame surface = testhost.loaded("ACTOR_PAINT_MODE=PAINT_SURFACE", "JDK_VERSION=1.0");
		// JDK_VERSION=1.0 is read as jdkVersion 1.
		assertEquals(1, surface.jdkVersion);
		assertSameFrames(actor, surface);
	}

	@Test
	public void sizeScaleGrowsTheFontsAndANonNumberStopsInit()
	{
		spacegame plain = testhost.created();
		spacegame scaled = testhost.created("SIZE_SCALE=2.0");
		// A scale of 2.0 makes the font at least 36 high, and smallFont stays 8 larger than font;
		// an unparsable scale escapes init as a NumberFormatException.
		assertTrue(scaled.fontMetrics.getHeight() >= 36);
		assertTrue(scaled.font.getSize() > plain.font.getSize());
		assertEquals(scaled.font.getSize() + 8, scaled.smallFont.getSize());
		try
		{
			testhost.created("SIZE_SCALE=big");
			fail();
		}
		catch (NumberFormatException e) { }
	}

	@Test
	public void flushedFramesStayDrawableInBothModes()
	{
		for (String mode : new String[] {"PAINT_ACTOR", "PAINT_SURFACE"})
		{
			spacegame game = testhost.loaded("ACTOR_PAINT_MODE=" + mode);
			int before[] = drawn(game, game.cruiserFrames.images[5]);
			game.mission.startMission(0);
			// A frame drawn after startMission(0) must match the pixels it gave before, in both
			// paint modes.
			assertArrayEquals(before, drawn(game, game.cruiserFrames.images[5]));
		}
	}
}
