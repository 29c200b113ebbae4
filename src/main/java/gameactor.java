import java.awt.Graphics;

/**
 * a gameactor is anything that moves and is drawn in the game: ships,
 * shots, meteors, explosions and texts. it keeps its position and motion,
 * the frame it shows, its hit box, hit points and team, takes hits and
 * leaves play when destroyed. pooled actors stay in their list and are
 * brought back into play by setup.
 */
class gameactor
{
						    /** owning applet */
	gameapp			game;
						    /** position of the actor's center */
	float			x, y;
						    /** motion per tick */
	float			vx, vy;
						    /** pull added to the motion each tick by move */
	float			ax, ay;
						    /** travel speed toward a goal */
	float			speed;
						    /** goal the actor travels to after launch */
	float			goalX, goalY;
						    /** actor followed instead of the goal, if any */
	gameactor		chased;
						    /** actor aimed at by shots */
	gameactor		target;
						    /** true while the actor travels to its goal */
	boolean			seeking;
						    /** true once a goal was given; spaceship then picks new ones */
	boolean			wandering;
						    /** true once a homing shot reached its goal */
	boolean			finished;
						    /** holds the actor back while below waitDuration */
	int			waitTimer, waitDuration;
						    /** homing motion: part of the motion kept, and thrust toward the goal */
	float			drag, thrust;
						    /** frame now shown, none for a null list */
	gameimage		frame;
						    /** frame counter */
	int			frameIndex;
						    /** frames of this actor */
	gameimagelist		imageList;
						    /** kind code: 3 gunner shot, 4 text, 5 explosion, 6 shot, 7 meteor, 8 ship */
	int			kind;
						    /** class within the kind */
	int			tier;
						    /** side: 1 the fleet, 2 the enemy */
	int			team;
						    /** ship type number */
	int			id;
						    /** still in play */
	boolean			alive;
						    /** drawn when true */
	boolean			visible;
						    /** hit box and size given to setup */
	int			hitWidth, hitHeight, halfWidth, halfHeight, size;
						    /** hit points left, and those given at setup */
	int			hitPoints, duration;
						    /** point value, given to the score when destroyed */
	int			pointValue;
						    /** true when mission critical */
	boolean			priority;
						    /** drawing depth, from the layer */
	int			depth;
						    /** 1 when centered */
	int			align;
						    /** motion mode and intensity handed on by launch */
	int			mode, intensity;
						    /** true while within the screen */
	boolean			onScreen;
						    /** left and right edge of the hit box */
	float			leftX, rightX;
						    /** fields for the subclasses */
	int			state, lifetime, age, powerBonus, distance, threat;
						    /** area last drawn */
	int			dirtyLeft, dirtyRight, dirtyTop, dirtyBottom;

	gameactor(gameapp game)
	{
		this.game = game;
	}

	/**
	 * puts the actor back in play at rest, with its kind, frames and hit box.
	 * the height also gives the hit points.
	 */
	void setup(gameimagelist list, int kind, int width, int height, int layer, boolean centered)
	{
		alive = true;  visible = true;
		priority = false;  seeking = false;  wandering = false;  finished = false;
		this.kind = kind;
		imageList = list;
		frameIndex = 0;
		frame = (list==null) ? null : list.images[0];
		hitWidth = width;  hitHeight = height;
		halfWidth = width/2;  halfHeight = height/2;
		size = width;
		hitPoints = height;  duration = height;
		depth = -layer;
		align = centered ? 1 : 0;
		tier = 0;  id = 0;  team = 0;  mode = 0;  intensity = 0;
		state = 0;  lifetime = 0;  age = 0;  powerBonus = 0;  pointValue = 0;
		vx = 0;  vy = 0;  ax = 0;  ay = 0;
		waitTimer = 0;  waitDuration = 0;
		chased = null;  target = null;
	}

	/**
	 * places the actor and sends it to the goal, or after target when one is given.
	 */
	void launch(float x, float y, gameactor target, float tx, float ty, float speed)
	{
		setMotion(x, y, 0, 0);
		chased = target;
		goalX = tx;  goalY = ty;
		this.speed = speed;
		seeking = true;
		wandering = true;
		waitTimer = 0;  waitDuration = 0;
	}

	void launch(float x, float y, gameactor target, float tx, float ty, float speed, int mode, int intensity, boolean visible)
	{
		launch(x, y, target, tx, ty, speed);
		this.mode = mode;
		this.intensity = intensity;
		this.visible = visible;
	}

	void setMotion(float x, float y, float vx, float vy)
	{
		move(x, y, vx, vy, 0, 0);
	}

	/**
	 * places the actor with a motion and a pull; it no longer seeks a goal.
	 */
	void move(float x, float y, float vx, float vy, float ax, float ay)
	{
		this.x = x;  this.y = y;
		this.vx = vx;  this.vy = vy;
		this.ax = ax;  this.ay = ay;
		seeking = false;
		updateBounds();
	}

	/**
	 * places the actor and gives it the motion a, b per tick.
	 */
	void setRect(float x, float y, float a, float b)
	{
		setMotion(x, y, a, b);
	}

	final void aimStraight(float x, float y, float tx, float ty, float speed)
	{
		this.speed = speed;
		float dx = tx - x, dy = ty - y;
		float d = (float)Math.sqrt(dx*dx + dy*dy);
		if (d==0) setMotion(x, y, 0, speed);
		else setMotion(x, y, dx/d*speed, dy/d*speed);
	}

	final void moveStraight()
	{
		x += vx;  y += vy;
		updateBounds();
	}

	final void aimGuided(float x, float y, gameactor target, float tx, float ty, float speed)
	{
		aimStraight(x, y, tx, ty, speed);
		this.target = target;
	}

	/**
	 * turns toward the target at the travel speed while it is in play.
	 */
	final void moveGuided()
	{
		if (target!=null && target.alive)
		{
			float dx = target.x - x, dy = target.y - y;
			float d = (float)Math.sqrt(dx*dx + dy*dy);
			if (d>0)
			{
				vx = dx/d*speed;  vy = dy/d*speed;
			}
		}
		moveStraight();
	}

	/**
	 * starts slowly toward the goal, at spread times the speed, and speeds up by thrust.
	 */
	final void aimHoming(float x, float y, gameactor target, float tx, float ty, float speed, float drag, float thrust, float spread)
	{
		aimGuided(x, y, target, tx, ty, speed*spread);
		this.speed = speed;
		goalX = tx;  goalY = ty;
		this.drag = drag;  this.thrust = thrust;
		finished = false;
	}

	/**
	 * curves toward the target, or its last place; at the goal the shot is finished and
	 * destroyed.
	 */
	final void moveHoming()
	{
		if (target!=null && target.alive)
		{
			goalX = target.x;  goalY = target.y;
		}
		float dx = goalX - x, dy = goalY - y;
		float d = (float)Math.sqrt(dx*dx + dy*dy);
		if (d<=speed)
		{
			x = goalX;  y = goalY;
			finished = true;
			destroy(false, null);
			return;
		}
		vx = vx*drag + dx/d*thrust;
		vy = vy*drag + dy/d*thrust;
		moveStraight();
	}

	final void updateBounds()
	{
		leftX = x - halfWidth;  rightX = x + halfWidth;
		onScreen = x>=0 && x<=game.floatWidth && y>=0 && y<=game.floatHeight;
	}

	/**
	 * one tick: waits while held back, else travels to the goal, where it stops, or moves
	 * with its motion and pull.
	 */
	void update()
	{
		if (waitTimer<waitDuration)
		{
			waitTimer++;
			return;
		}
		if (seeking)
		{
			if (chased!=null && chased.alive)
			{
				goalX = chased.x;  goalY = chased.y;
			}
			float dx = goalX - x, dy = goalY - y;
			float d = (float)Math.sqrt(dx*dx + dy*dy);
			if (d<=speed)
			{
				x = goalX;  y = goalY;
				vx = 0;  vy = 0;
			}
			else
			{
				vx = dx/d*speed;  vy = dy/d*speed;
				x += vx;  y += vy;
			}
			updateBounds();
		}
		else
		{
			vx += ax;  vy += ay;
			moveStraight();
			// pulled down past the bottom (the enemy in hyperspace), it leaves play
			if (ay>0 && y>game.floatHeight + halfHeight) destroy(true, null);
		}
	}

	void draw(Graphics g)
	{
		if (visible && frame!=null && waitTimer>=0)
			frame.draw(g, (int)x - frame.halfWidth + frame.originX,
					(int)y - frame.halfHeight + frame.originY, game);
	}

	/**
	 * what a collision with other does: it is hurt by this actor's size, and this actor ends.
	 */
	void handleHit(gameactor other)
	{
		other.hit(size, this);
		destroy(false, other);
	}

	/**
	 * takes power times the hit factor off the hit points; none left destroys the actor.
	 * half of them gone starts the explosion bursts.
	 */
	void hit(int power, gameactor by)
	{
		int before = hitPoints;
		hitPoints -= power*getHitFactor(by.kind, by.tier, by.id);
		if (hitPoints<=0)
			destroy(false, by);
		else if (hitPoints*2<=duration && before*2>duration)
			setExplosionRate(1, hitPoints);
	}

	float getHitFactor(int kind, int tier, int id)
	{
		return(1);
	}

	void setExplosionRate(int opflag, int value)
	{
	}

	/**
	 * out of play; unless silent, the point value goes to the score.
	 */
	void destroy(boolean silent, gameactor by)
	{
		alive = false;
		if (!silent) game.addScore(pointValue);
	}

	/**
	 * marks (true) or unmarks the actor as mission critical; the list counts the marked
	 * actors in criticalCount.
	 */
	final void markCritical(boolean flag, gameactorlist list)
	{
		if (priority!=flag) list.criticalCount += flag ? 1 : -1;
		priority = flag;
	}
}
