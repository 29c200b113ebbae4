import java.awt.Color;

/**
 * color list used by game components to define palettes.
 */
class gamecolorlist
{
	/** parent gameapp */
	gameapp			owner;

	/**
	 * color data
	 */
	Color			colors[];
	/**
	 * count of filled entries
	 */
	int			count;
	/**
	 * size of allocated list
	 */
	int			capacity;
	/**
	 * if true do forward / reverse color mapping
	 */
	boolean			mirrored;

	/**
	 * initialize color list with room for provided number of colors.
	 */
	gamecolorlist(gameapp owner, int maxColors)
	{
		this.owner = owner;
		colors = new Color[maxColors];
		capacity = maxColors;  count = 0;
		mirrored = false;
	}

	/**
	 * add color to list. if full, no action is taken.
	 */
	final void add(Color add)
	{
		// Colors beyond capacity are dropped silently.
		if (count < capacity)
		{
			colors[count] = add;  count++;
		}
	}

	/**
	 * add color to start of list and shift old colors
	 */
	final void addFirst(Color add)
	{
		if (count < capacity)
		{
			// Shifts from the end downward so no entry is overwritten before it has moved.
			for (int i=count; i>0; i--) colors[i] = colors[i - 1];
			colors[0] = add;  count++;
		}
	}

	/**
	 * fill color list with gradient starting with provided color.
	 * gradient stops in provided number of entries.
	 * the provided color is added repeatedly to fill the rest out.
	 */
	final void fillGradient(Color first, int lastIndex, boolean reverse, boolean asMirror)
	{
		Color next=first;

		int i;
		for (i=0; i<lastIndex; i++)
		{
			if (reverse)
			{
				addFirst(next);
				next=next.darker();
			}
			else
			{
				add(next);
				next=next.darker();
			}
		}
		// Pads to capacity with the first color; once the list is full, add ignores the rest.
		for (; i<capacity; i++) add(first);

		mirrored = asMirror;
	}

	/**
	 * get color for requested position.
	 * if color list is mirrored, mapping is done so as to map
	 * two positions to a single color.
	 */
	final Color colorAt(int index, int mapSize)
	{
		if (mirrored == true)
		{
			// Each color covers two positions at each end. With count 4 and mapSize 20, 0..7 map
			// forward and 12..19 backward; 8..11 fall through to the last color.
			if (index>=0 && index<count*2) return(colors[index >> 1]);
			else if (index>=mapSize - count*2 && index<mapSize)
				return(colors[((mapSize - index) - 1) >> 1]);
		}
		else
		{
			// The colors spread evenly. With count 4 and mapSize 20, indexes 0..4 give color 0 and
			// 15..19 give color 3.
			if (index>=0 && index<mapSize)
				return(colors[(index*count)/mapSize]);
		}

		// Out-of-range indexes get the last color; on an empty list this throws.
		return(colors[count - 1]);
	}
}
