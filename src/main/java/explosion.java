import java.awt.Graphics;

/**
 * an explosion plays a frame list at a point drifting with a velocity, as
 * count copies spread over size pixels, and leaves play by itself when the
 * list has played. each step of the play lasts ticks ticks and moves step
 * frames on; a step of 0 keeps the first frame. with a palette, each copy
 * also shows a ring (transparent) or disc of the palette's colors, growing
 * from half the size to the size.
 */
class explosion extends gameactor
{
	int			copies, step, ticks;
	int			offsetX[] = new int[4], offsetY[] = new int[4];
	boolean			transparent;
	gamecolorlist		palette;

	explosion(gameapp game)
	{
		super(game);
	}

	final void start(gameimagelist list, int count, float x, float y, float vx, float vy,
			int step, int ticks, int size, boolean transparent)
	{
		setup(list, 5, size, size, 0, true);
		setMotion(x, y, vx, vy);
		copies = Math.min(count, offsetX.length);
		this.step = step;
		this.ticks = Math.max(ticks, 1);
		this.transparent = transparent;
		palette = null;
		lifetime = ((list==null) ? 1 : list.count)*this.ticks;
		// the first copy is at the point, the others spread around it
		for (int i=0; i<copies; i++)
		{
			offsetX[i] = (i==0) ? 0 : (int)((Math.random() - 0.5)*size);
			offsetY[i] = (i==0) ? 0 : (int)((Math.random() - 0.5)*size);
		}
	}

	final void setPalette(gamecolorlist palette)
	{
		this.palette = palette;
	}

	final void update()
	{
		boolean held = waitTimer<waitDuration;
		super.update();
		if (held) return;
		age++;
		if (age>=lifetime)
		{
			destroy(true, null);
			return;
		}
		if (imageList!=null && imageList.count>0)
		{
			frameIndex = (age/ticks*step) % imageList.count;
			frame = imageList.images[frameIndex];
		}
	}

	final void draw(Graphics g)
	{
		if (waitTimer<0) return;
		for (int i=0; i<copies; i++)
		{
			int cx = (int)x + offsetX[i], cy = (int)y + offsetY[i];
			if (palette!=null)
			{
				int r = halfWidth + halfWidth*age/lifetime;
				g.setColor(palette.colorAt(age, lifetime));
				if (transparent) g.drawOval(cx - r, cy - r, 2*r, 2*r);
				else g.fillOval(cx - r, cy - r, 2*r, 2*r);
			}
			if (frame!=null)
				frame.draw(g, cx - frame.halfWidth + frame.originX, cy - frame.halfHeight + frame.originY, game);
		}
	}
}
