import java.awt.Color;
import java.awt.Font;

/**
 * a high score list of up to limit entries; show writes its title and
 * entries as texts.
 */
class hiscorelist
{
	String			names[];
	int			scores[];
	int			count;

	hiscorelist(int limit)
	{
		names = new String[limit];
		scores = new int[limit];
	}

	final void show(spacegame game, String title, Color fill, Color border, Font font,
			int duration, int delay, float scale, float speed, int start)
	{
		int y = start;
		for (int i=-1; i<count; i++)
		{
			gametext text = (gametext)game.textList.acquire();
			if (text==null) return;
			text.setText((i<0) ? title : names[i] + "  " + scores[i], fill, font,
					game.width/2, y, 0, duration, 0, true);
			text.setFillColor(border);
			y += game.getFontMetrics(font).getHeight();
		}
	}
}
