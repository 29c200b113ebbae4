import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

//----------------------------
// gametext CLASS
//----------------------------

class gametext extends gameactor
{
	char[] chars;
	int charCount;
	int index;
	boolean revealing;
	int revealTimer, revealDelay;
	int revealed;					// how many characters revealed of total characters
	int elapsed, duration;			// elapsed ticks and total duration
	boolean centered;				// centered on COORDINATE or LEFT aligned from COORDINATE

	Color color;
	Color fillColor;

	gamecolorlist colorList;
	gamecolorlist altColorList;

	Font font;
	FontMetrics fontMetrics;

	/**
	 * Text is split into at most 51 lines. Once 51 are made, measuring stops and any remaining
	 * text is never drawn.
	 */
	int[] lineStart = new int[51];	// index of first char in string for line
	int[] lineLength = new int[51];	// num chars for line within string
	int[] lineWidth = new int[51];	// width of each line in pixels (PRECALCULATED)
	int lineCount, visibleLines;

	gametext( gameapp game )
	{ super(game); }

	//---------------
	// setText()
	//---------------

	final void setText( String text, Color color, Font font, int x, int y, int wrap, int duration, int layer, boolean centered )
	{
		super.setup( null, 4, 0, 0, 0, true );

		// chars is a separate array, so blanking '|' below leaves the text argument unchanged.
		chars = text.toCharArray();
		charCount = text.length();
		state = 0;

		this.duration = duration;

		elapsed = 0;

		revealing = false;

		this.color = color;
		fillColor = null;
		colorList = null;
		altColorList = null;

		this.font = font;
		fontMetrics = game.getFontMetrics(font);

		index = -1;

	   	// A layer of 0 or less keeps the depth chosen by setup.
	   	if (layer>0)
			depth = -layer;

		// pre-calculate separate line information

		revealed = charCount;

		lineStart[0] = 0;
		lineLength[0] = charCount;
		lineCount = 0;

		int width = 0;

		for (int z=0; z<charCount && lineCount<51; z++)
		{
			// Width runs from the line start through char z, so it includes the char that triggers
			// a break.
			width = fontMetrics.charsWidth( chars, lineStart[lineCount], z-lineStart[lineCount]+1 );


			// '|' (carriage return) or WORD WRAP

			if (chars[z]=='|')
			{
				// The '|' is left off this line and begins the next, where it becomes a space.
				// Lines stay contiguous, each starting where the previous one ends.
				lineLength[lineCount] = z-lineStart[lineCount];
				lineWidth[lineCount] = width;

				lineCount++;
				if ( lineCount<51 )
				{
					lineStart[lineCount] = z;
					lineLength[lineCount] = charCount - z;
				}

				chars[z] = ' ';
			}
			else if (wrap>0&&width>wrap)
			{
				// word wrap -- line wider than 'wrap' pixels

				lineLength[lineCount] = z-lineStart[lineCount];
				// The break comes before the first char that overflows, not at a space. The stored
				// width still includes that char.
				lineWidth[lineCount] = width;

				lineCount++;
				if ( lineCount<51 )
				{
					lineStart[lineCount] = z;
					lineLength[lineCount] = charCount - z;
				}
			}
		}

		// last line

		if ( lineCount<51 )
		{
			// Empty text still yields one line of length 0.
			lineWidth[lineCount] = width;
			lineCount++;
		}

		visibleLines = lineCount;

		// position

		this.x = x;
		this.y = y;

		this.centered = centered;
	}

	final void setRect( float x, float y, float width, float height )
	{
		super.setRect( x, y, width, height );
	}

	final void setFillColor( Color color )
	{
		fillColor = color;
	}

	final void setColorLists( gamecolorlist list, gamecolorlist altList )
	{
		colorList = list;
		altColorList = altList;
	}

	final void startReveal( int delay )
	{
		revealing = true;
		revealTimer = 0;
		revealDelay = delay;

		revealed = 0;
		visibleLines = 0;
	}

	final void setIndex( int index )
	{
		this.index = index;
	}

	final void update()
	{
		super.update();

		// revelation

		if ( revealing )
		{
			// The timer starts at 0, so the first char appears on the first update and then one
			// more every revealDelay ticks.
			if ( revealed<charCount && visibleLines<lineCount )
			{
				revealTimer--;
				if ( revealTimer<=0 )
				{
					revealed++;
					revealTimer = revealDelay;

					// A line counts as fully visible once revealed reaches its end.
					if ( revealed>=lineStart[visibleLines]+lineLength[visibleLines] )
						visibleLines++;
				}
			}
		}

		// duration

		if (duration!=0)
		{
			// A duration of 0 keeps the text until it is destroyed elsewhere. elapsed also drives
			// the color lists.
			elapsed++;
			if (elapsed>=duration)				// ready to remove?
			{
				destroy( true, null );
				return;
			}
		}
	}

	//-------------------------------------------------------------------------------------------
	// draw()
	//-------------------------------------------------------------------------------------------

	final void draw( Graphics g )
	{
		g.setFont( font );

		int line=0;
		int x= (int) this.x;
		int y= (int) this.y;

		// Moves the first baseline up by half the block height, so 3 lines of height 20 shift it
		// up 20.
		if ( centered && align==1 )
			y-= fontMetrics.getHeight()*(lineCount-1)/2;

		// dirty rectangle

		dirtyLeft = x;
		dirtyRight = x;
		// y is a baseline, so the top is one font height above the first line.
		dirtyTop = y-fontMetrics.getHeight();
		dirtyBottom = y;

		int xx;						// line X position (may be centered or LEFT aligned)

		for (; line<visibleLines; line++)
		{
			if ( centered )
				xx = -lineWidth[line]/2;						// centered
			else
				xx = 0;											// LEFT aligned

			dirtyLeft = Math.min( dirtyLeft, x+xx );
			dirtyRight = Math.max( dirtyRight, x+xx+lineWidth[line] );
			dirtyBottom = y;

			// shadow text offset by 1 pixel

			if ( fillColor!=null || altColorList!=null )
			{
				// The shadow is drawn first, 1 pixel left and down, so the main text covers it.
				if ( altColorList!=null )
					g.setColor( altColorList.colorAt(elapsed,duration) );
				else
					g.setColor( fillColor );

				g.drawChars( chars, lineStart[line], lineLength[line], x+xx-1, y+1 );
			}

			// draw text

			if (colorList!=null)
				g.setColor( colorList.colorAt(elapsed,duration) );			// cycle through list of colors
			else
				g.setColor( color );

			g.drawChars( chars, lineStart[line], lineLength[line], x+xx, y );

			y += fontMetrics.getHeight();
		}

		// Draws the line being revealed, up to the revealed index.
		if ( line<lineCount && revealed<lineStart[line]+lineLength[line] )
		{
			// partial line revealed

			if ( centered )
				xx = -lineWidth[line]/2;						// centered
			else
				xx = 0;											// LEFT aligned

			dirtyLeft = Math.min( dirtyLeft, x+xx );
			dirtyRight = Math.max( dirtyRight, x+xx+lineWidth[line] );
			dirtyBottom = y;

			// shadow text offset by 1 pixel

			if ( fillColor!=null || altColorList!=null )
			{
				if ( altColorList!=null )
					g.setColor( altColorList.colorAt(elapsed,duration) );
				else
					g.setColor( fillColor );

				g.drawChars( chars, lineStart[line], revealed-lineStart[line], x+xx-1, y+1 );
			}

			// draw text

			if (colorList!=null)
				g.setColor( colorList.colorAt(elapsed,duration) );			// cycle through list of colors
			else
				g.setColor( color );

			g.drawChars( chars, lineStart[line], revealed-lineStart[line], x+xx, y );
			y += fontMetrics.getHeight();
		}
	}
}
