import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;

/**
 * one shared image that frames are stored in and drawn clipped from.
 * addImage copies an area of an image to the next free place, left in
 * placedX and placedY; the image grows when it is full.
 */
class paintsurface
{
	/** the shared image */
	Image			image;
	/** where the last area was placed */
	int			placedX, placedY;
	/** next free place, and height of the row it is on */
	int			nextX, nextY, rowHeight;

	paintsurface()
	{
		image = new BufferedImage(512, 256, BufferedImage.TYPE_INT_ARGB);
	}

	final void addImage(Image source, int x, int y, int width, int height)
	{
		BufferedImage surface = (BufferedImage) image;
		if (nextX + width > surface.getWidth())
		{
			nextX = 0;  nextY += rowHeight;  rowHeight = 0;
		}
		if (nextY + height > surface.getHeight() || width > surface.getWidth())
		{
			BufferedImage larger = new BufferedImage(Math.max(width, surface.getWidth()),
					Math.max(nextY + height, surface.getHeight()*2), BufferedImage.TYPE_INT_ARGB);
			larger.getGraphics().drawImage(surface, 0, 0, null);
			image = surface = larger;
		}

		int pixels[] = new int[width*height];
		PixelGrabber grabber = new PixelGrabber(source, x, y, width, height, pixels, 0, width);
		try { grabber.grabPixels(); }
		catch (InterruptedException e) { return; }
		surface.setRGB(nextX, nextY, width, height, pixels, 0, width);

		placedX = nextX;  placedY = nextY;
		nextX += width;
		rowHeight = Math.max(rowHeight, height);
	}
}
