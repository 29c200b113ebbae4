import java.awt.Graphics;

/**
 * a fixed pool of actors. the pool is filled once with add; acquire hands
 * out an actor that is not in play, and size and get see the actors in
 * play.
 */
class gameactorlist
{
						    /** owning applet */
	gameapp			game;
						    /** the pool */
	gameactor		actors[];
						    /** size of the pool */
	int			capacity;
						    /** count of actors added */
	int			count;
						    /** count of mission critical actors in play */
	int			criticalCount;
						    /** position of next() in the pool */
	int			cursor;

	gameactorlist(gameapp game, int capacity)
	{
		this.game = game;
		this.capacity = capacity;
		actors = new gameactor[capacity];
	}

	final void add(gameactor actor)
	{
		if (count<capacity)
		{
			actors[count] = actor;  count++;
		}
	}

	/**
	 * an actor not in play, or null when all are.
	 */
	final gameactor acquire()
	{
		for (int i=0; i<count; i++)
			if (!actors[i].alive) return(actors[i]);
		return(null);
	}

	final int size()
	{
		int n = 0;
		for (int i=0; i<count; i++)
			if (actors[i].alive) n++;
		return(n);
	}

	/**
	 * the actor in play at position index, counting only actors in play.
	 */
	final gameactor get(int index)
	{
		for (int i=0; i<count; i++)
			if (actors[i].alive && index-- == 0) return(actors[i]);
		return(null);
	}

	/**
	 * updates every actor in play, then counts the mission critical ones left.
	 */
	final void animate()
	{
		int marked = 0;
		for (int i=0; i<count; i++)
			if (actors[i].alive) actors[i].update();
		for (int i=0; i<count; i++)
			if (actors[i].alive && actors[i].priority) marked++;
		criticalCount = marked;
	}

	final void draw(Graphics g)
	{
		for (int i=0; i<count; i++)
			if (actors[i].alive) actors[i].draw(g);
	}

	final void reset()
	{
		cursor = 0;
	}

	final gameactor next()
	{
		if (cursor>=count) return(null);
		cursor++;
		return(actors[cursor - 1]);
	}

	/**
	 * true re-inits the list: every actor leaves play silently.
	 */
	final void setActive(boolean reinit)
	{
		if (reinit)
			for (int i=0; i<count; i++)
				if (actors[i].alive) actors[i].destroy(true, null);
	}

	/**
	 * whether an actor in play has the given priority.
	 */
	final boolean hasMatching(boolean flag)
	{
		for (int i=0; i<count; i++)
			if (actors[i].alive && actors[i].priority==flag) return(true);
		return(false);
	}

	final void setSpeed(float speed)
	{
		for (int i=0; i<count; i++)
			if (actors[i].alive) actors[i].speed = speed;
	}
}
