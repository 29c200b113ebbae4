//--------------------------------
// meteor CLASS
//--------------------------------

class meteor extends gameactor
{
	int direction;

	meteor( gameapp game )
	{ super(game); }

	protected final void init( gameimagelist frames, int tier, int hits, int x, int y, int targetX, int targetY, float speed, int direction, int width, int height, int layer, boolean centered )
	{
		super.setup( frames, 7, width, height, layer, centered);
		// A direction of -1 plays the frames in reverse.
		this.direction = direction;

		// tier picks the blast sound and explosion in destroy.
		this.tier = tier;

		mode = 2;
		hitPoints = hits;

		aimStraight( x, y, targetX, targetY, speed );
	}

	final void spawn( int meteorType, int x, int y, int targetX, int targetY, float speed, int direction )
	{
	  	// A meteorType outside 1 to 10 calls no init and leaves the actor unset. game must be a
	  	// spacegame. Cases 9 and 10 differ only in layer.
	  	switch(meteorType)					// spawn meteor of certain type
	  	{
			case 1: init( ((spacegame)game).cruiserFrames, 1, 50, x, y, targetX, targetY, speed, direction, 30, 30, 0,false); return;
			case 2: init( ((spacegame)game).fighterFrames, 1, 50, x, y, targetX, targetY, speed, direction, 30, 30, 0,false); return;
			case 3: init( ((spacegame)game).bomberFrames, 1, 50, x, y, targetX, targetY, speed, direction, 35, 35, 0,false); return;
			case 4: init( ((spacegame)game).shieldFrames, 2, 150, x, y, targetX, targetY, speed, direction, 60, 60, 0,false); return;
			case 5: init( ((spacegame)game).engineFrames, 2, 100, x, y, targetX, targetY, speed, direction, 50, 50, 0,false); return;
			case 6: init( ((spacegame)game).thrusterFrames, 2, 100, x, y, targetX, targetY, speed, direction, 50, 50, 0,false); return;

			case 7: init( ((spacegame)game).laserFrames, 3, 200, x, y, targetX, targetY, speed, direction, 80, 100, 0,false); return;

			case 8: init( ((spacegame)game).beamFrames, 4, 200, x, y, targetX, targetY, speed, direction, 200, 1, 0,false); return;
			case 9: init( ((spacegame)game).pulseFrames, 4, 300, x, y, targetX, targetY, speed, direction, 300, 1, 0,false); return;
			case 10: init( ((spacegame)game).pulseFrames, 4, 300, x, y, targetX, targetY, speed, direction, 300, 1, 120,false); return;
		}
	}

	final void update()					// update meteor STATUS (animate it)
	{
		if (direction==-1)				// play animation backwards
			frame = imageList.images[imageList.count-1-frameIndex];
		else
			frame = imageList.images[frameIndex];

		frameIndex++;						// next animation frame
		frameIndex%=imageList.count;

		moveStraight();

		depth++;

		// The meteor is removed only after moving half its height past the bottom edge.
		if ( y>=game.height+frame.halfHeight )	// passed bottom of screen?
			destroy( true, null );
	}

	final void destroy( boolean silent, gameactor shooter )
	{
		// hitPoints is zeroed before the base destroy runs, so the base sees a type 8 hit at zero.
		if (shooter!=null && shooter.kind==8)
			hitPoints=0;					// shooter of type 8 destroys METEOR outright

		super.destroy( silent, shooter );

		// Only hitHeight is divided, so 30 by 30 gives 40.
		int size = this.hitWidth+this.hitHeight/3;

		int count=1;
		boolean transparent = false;

		gameimagelist list = ((spacegame)game).blastFrames;
		gamecolorlist remap = null;

		// A silent removal makes no sound and no explosion.
		if ( silent==false )
		{
		 	// A tier outside 1 to 4 plays no sound but still gets the default blast.
		 	switch(tier)				// explosion based on size class
			{
				case 1: ((spacegame)game).soundList.play( ((spacegame)game).mediumBlastSound, true, false ); break;
				case 2: ((spacegame)game).soundList.play( ((spacegame)game).mediumBlastSound, true, false ); break;
				case 3: ((spacegame)game).soundList.play( ((spacegame)game).largeBlastSound1, true, false ); break;
				case 4: ((spacegame)game).soundList.play( ((spacegame)game).largeBlastSound3, true, false ); 		// debris

						list = ((spacegame)game).sparkFrames;
						remap = ((spacegame)game).grayPalette;
						count = 3;
						transparent = true;

						break;
			}

			// create explosion(s)

			explosion blast = (explosion) ((spacegame)game).explosionList.acquire();

			// The pool can run out, and then no explosion appears.
			if (blast!=null)
			{
				blast.start( list, count, x, y, vx, vy, 1, 2, size, transparent );

				if (remap!=null)
				 	blast.setPalette( remap );
			}
		}
	}
}
