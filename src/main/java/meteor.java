//--------------------------------
// meteor CLASS
//--------------------------------

class meteor extends gameactor
{
	int direction;

	meteor( gameapp x )
	{ super(x); }

	protected final void init( gameimagelist cache, int value, int hits, int x, int y, int centerX, int centerY, float radius, int startY, int width, int height, int layer, boolean centered )
	{
		super.setup( cache, 7, width, height, layer, centered);
		// startY is kept as the play direction, and -1 plays the frames in reverse.
		direction = startY;

		// sizeClass picks the blast sound and explosion in destroy.
		sizeClass = value;

		mode = 2;
		hitPoints = hits;

		setMotion( x, y, centerX, centerY, radius );
	}

	final void spawn( int meteorType, int x, int y, int centerX, int centerY, float radius, int startY )
	{
	  	// A meteorType outside 1 to 10 calls no init and leaves the actor unset. app must be a
	  	// spacegame. Cases 9 and 10 differ only in layer.
	  	switch(meteorType)					// spawn meteor of certain type
	  	{
			case 1: init( ((spacegame)app).cruiserFrames, 1, 50, x, y, centerX, centerY, radius, startY, 30, 30, 0,false); return;
			case 2: init( ((spacegame)app).fighterFrames, 1, 50, x, y, centerX, centerY, radius, startY, 30, 30, 0,false); return;
			case 3: init( ((spacegame)app).bomberFrames, 1, 50, x, y, centerX, centerY, radius, startY, 35, 35, 0,false); return;
			case 4: init( ((spacegame)app).shieldFrames, 2, 150, x, y, centerX, centerY, radius, startY, 60, 60, 0,false); return;
			case 5: init( ((spacegame)app).engineFrames, 2, 100, x, y, centerX, centerY, radius, startY, 50, 50, 0,false); return;
			case 6: init( ((spacegame)app).thrusterFrames, 2, 100, x, y, centerX, centerY, radius, startY, 50, 50, 0,false); return;

			case 7: init( ((spacegame)app).laserFrames, 3, 200, x, y, centerX, centerY, radius, startY, 80, 100, 0,false); return;

			case 8: init( ((spacegame)app).beamFrames, 4, 200, x, y, centerX, centerY, radius, startY, 200, 1, 0,false); return;
			case 9: init( ((spacegame)app).pulseFrames, 4, 300, x, y, centerX, centerY, radius, startY, 300, 1, 0,false); return;
			case 10: init( ((spacegame)app).pulseFrames, 4, 300, x, y, centerX, centerY, radius, startY, 300, 1, 120,false); return;
		}
	}

	final void update()					// update meteor STATUS (animate it)
	{
		if (direction==-1)				// play animation backwards
			image = frames.images[frames.count-1-frame];
		else
			image = frames.images[frame];

		frame++;						// next animation frame
		frame%=frames.count;

		move();

		depth++;

		// The meteor is removed only after moving half its height past the bottom edge.
		if ( posY>=app.height+image.halfHeight )	// passed bottom of screen?
			destroy( true, null );
	}

	final void destroy( boolean silent, gameactor shooter )
	{
		// hitPoints is zeroed before the base destroy runs, so the base sees a type 8 hit at zero.
		if (shooter!=null && shooter.type==8)
			hitPoints=0;					// shooter of type 8 destroys METEOR outright

		super.destroy( silent, shooter );

		// Only hitHeight is divided, so 30 by 30 gives 40.
		int size = this.hitWidth+this.hitHeight/3;

		int count=1;
		boolean transparent = false;

		gameimagelist list = ((spacegame)app).blastFrames;
		gamecolorlist remap = null;

		// A silent removal makes no sound and no explosion.
		if ( silent==false )
		{
		 	// A sizeClass outside 1 to 4 plays no sound but still gets the default blast.
		 	switch(sizeClass)				// explosion based on size class
			{
				case 1: ((spacegame)app).soundList.play( ((spacegame)app).mediumBlastSound, true, false ); break;
				case 2: ((spacegame)app).soundList.play( ((spacegame)app).mediumBlastSound, true, false ); break;
				case 3: ((spacegame)app).soundList.play( ((spacegame)app).largeBlastSound1, true, false ); break;
				case 4: ((spacegame)app).soundList.play( ((spacegame)app).largeBlastSound3, true, false ); 		// debris

						list = ((spacegame)app).sparkFrames;
						remap = ((spacegame)app).grayPalette;
						count = 3;
						transparent = true;

						break;
			}

			// create explosion(s)

			explosion region = (explosion) ((spacegame)app).explosionList.obtain();

			// The pool can run out, and then no explosion appears.
			if (region!=null)
			{
				region.start( list, count, posX, posY, speedX, speedY, 1, 2, size, transparent );

				if (remap!=null)
				 	region.setPalette( remap );
			}
		}
	}
}
