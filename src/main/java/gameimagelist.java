import java.awt.Color;
import java.awt.Image;

//----------------------------------------------------
// gameimagelist CLASS
//----------------------------------------------------

class gameimagelist				// group of gameimage OBJECTS
{
	gameapp app;
	gameimage[] images;
	int count, capacity;
	int maxWidth, maxHeight;			// largest image WIDTH and HEIGHT in list
	float maxWidthF, maxHeightF;		// largest image WIDTH and HEIGHT (FLOAT)  -- (does NOT have to be SQUARE)

	gameimagelist( gameapp app, int capacity )
	{
		this.app = app;
		images = new gameimage[capacity];
		this.capacity = capacity;
		maxWidth = 0;
		maxHeight = 0;
		count = 0;
	}

	final void add( gameimage frame )		// add a object
	{
		// Once capacity is reached, further frames are silently dropped.
		if (count<capacity)
		{
			images[count] = frame;
			// The maxima only grow, and each float copy changes together with its int field.
			if (frame.width>maxWidth)			// largest image WIDTH
			{
				maxWidth = frame.width;
				maxWidthF = frame.width;
			}
			if (frame.height>maxHeight)			// largest image HEIGHT
			{
				maxHeight = frame.height;
				maxHeightF = frame.height;
			}
			count++;
		}
	}

	final void flushAll()
	{
		// Only the first count slots are filled.
		for (int i=0; i<count; i++)
			images[i].image.flush();
	}

	//----------------
	// addCircle()
	//----------------
	// creates circle of images
	// each object is ROTATED about its center at a different angle

	final void addCircle( float scale, int extra,					// extra == extra one-sided image size
						gameimage source, Image mask, int circle,	// 'circle' == how many radial frames in one revolution
						int start, int finish,						// 'start' = starting frame, 'finish' == ending frame
						paintsurface surface, Color bcolor )
	{
		int z;
		gameimage image;

		for(z=start; z<finish; z++)
		{
			// Frame z is turned 2π/circle·z radians, so circle 16 with z 4 gives π/2. Frames run
			// from start to finish-1, and a null result is skipped, so later frames shift down.
			image = source.createRotated( scale, (float)(Math.PI*2/circle*z), extra, mask, surface, bcolor, app );
			if (image!=null)
				add( image );
		}
	}

}
