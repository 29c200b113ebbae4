import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;

/**
 * a gameimage describes any size of surface to paint
 * either as a given screen surface or as an actor.
 * this lets a paint routine have a general way to access
 * surfaces or actors.
 */
class gameimage
{
	/**
	 * if this is not null, rendering will be done with
	 * drawImage instead of using the paint surface.
	 */
	Image			image;
	/**
	 * surface the image is drawn from, if any.
	 */
	paintsurface		surface;
	/**
	 * this is where the protoIcon is stored on the surface image.
	 */
	int			surfaceX;
	/**
	 * this is where the protoIcon is stored on the surface image.
	 */
	int			surfaceY;
	/**
	 * this is where the image is stored on the source image for rotation.
	 */
	int			sourceX;
	/**
	 * this is where the image is stored on the source image for rotation.
	 */
	int			sourceY;
	/**
	 * width of image (either the current icon width or the surface size)
	 */
	int			width, height;
	/**
	 * width down cast to float here for convenience
	 */
	float			floatWidth, floatHeight;
	/**
	 * negative width down cast to float here for convenience
	 */
	float			negFloatWidth, negFloatHeight;
	/**
	 * half width and rounded down cast to int here for convenience
	 */
	int			halfWidth, halfHeight;
	/**
	 * half width down cast to float here for convenience
	 */
	float			floatHalfWidth, floatHalfHeight;
	/**
	 * negative half width down cast to float here for convenience
	 */
	float			negFloatHalfWidth, negFloatHalfHeight;
	/**
	 * origin relative to top left for placement of icon on display.
	 */
	int			originX, originY;
	/**
	 * true if this icon is part of a surface and false otherwise.
	 */
	boolean			usesSurface;

	/**
	 * prepare an image for rendering.
	 * if provided surface is null, the image area is copied into its own
	 * image and rendered with drawImage.
	 * if provided surface is not null, the image area is added to the
	 * surface and rendered clipped from it.
	 */
	gameimage(int width, int height, int sourceX, int sourceY, int originX, int originY,
			paintsurface surface, Color borderColor, Image image, gameapp owner)
	{
		this.width = width;  this.height = height;
		floatWidth = width;  floatHeight = height;
		negFloatWidth = -floatWidth;  negFloatHeight = -floatHeight;
		halfWidth = width/2;  halfHeight = height/2;
		floatHalfWidth = halfWidth;  floatHalfHeight = halfHeight;
		negFloatHalfWidth = -floatHalfWidth;
		negFloatHalfHeight = -floatHalfHeight;
		this.originX = originX;  this.originY = originY;
		this.sourceX = sourceX;  this.sourceY = sourceY;

		if (surface != null)
		{
			// The pixels go into the shared surface, and their placement is kept so draw can
			// offset into it.
			surface.addImage(image, sourceX, sourceY, width, height);
			surfaceX = surface.placedX;  surfaceY = surface.placedY;

			this.image = null;
			this.surface = surface;
			usesSurface = true;
			return;
		}
		else
		{
			// Without a surface, the area is copied into its own image. If interrupted, image
			// stays null and draw paints nothing.
			int imgData[] = new int[width*height];
			PixelGrabber grabber = new PixelGrabber
					(image, sourceX, sourceY, width, height, imgData, 0, width);
			try { grabber.grabPixels(); }
			catch (InterruptedException e) { return; }
			this.image = owner.createImage(new MemoryImageSource
					(width, height, imgData, 0, width));

			this.surface = null;
			surfaceX = 0;  surfaceY = 0;
			usesSurface = false;
			return;
		}
	}

	public final gameimage createRotated(float scale, float angle,
			int borderWidth, Image sourceImage, paintsurface surface, Color borderColor, gameapp owner)
	{
		return(rotate(scale, angle, borderWidth, width, height,
				sourceX, sourceY, sourceImage, surface, borderColor, owner));
	}

	public static final gameimage rotate(float scale, float angle,
			int borderWidth, int width, int height, int sourceX, int sourceY,
			Image sourceImage, paintsurface surface, Color borderColor, gameapp owner)
	{
		int sWidth = width, sHeight = height;
		int sHalfWidth = sWidth/2, sHalfHeight = sHeight/2;
		float cosWarp = (float)Math.cos(angle);
		float sinWarp = (float)Math.sin(angle);
		sinWarp *= 1F/scale;  cosWarp *= 1F/scale;
		float sinRot = (float)Math.sin(angle);
		float cosRot = (float)Math.cos(angle);
		sinRot *= scale;  cosRot *= scale;

		int warpNorthWestX = Math.round(((-sHalfWidth - 1F)*cosRot) + ((-sHalfHeight - 1F)*-sinRot));
		int warpNorthWestY = Math.round(((-sHalfWidth - 1F)*sinRot) + ((-sHalfHeight - 1F)*cosRot));
		int warpNorthEastX = Math.round(((sHalfWidth + 1F)*cosRot) + ((-sHalfHeight - 1F)*-sinRot));
		int warpNorthEastY = Math.round(((sHalfWidth + 1F)*sinRot) + ((-sHalfHeight - 1F)*cosRot));
		int warpSouthEastX = -warpNorthWestX;
		int warpSouthEastY = -warpNorthWestY;
		int warpSouthWestX = -warpNorthEastX;
		int warpSouthWestY = -warpNorthEastY;

		int rWidth=0, rHeight=0;
		int dstX=0, dstY=0;

		int warpLeft = Math.min(Math.min(
				Math.min(warpNorthWestX, warpNorthEastX),
				warpSouthEastX), warpSouthWestX);
		int warpRight = Math.max(Math.max(
				Math.max(warpNorthWestX, warpNorthEastX),
				warpSouthEastX), warpSouthWestX);
		int warpBottom = Math.min(Math.min(
				Math.min(warpNorthWestY, warpNorthEastY),
				warpSouthEastY), warpSouthWestY);
		int warpTop = Math.max(Math.max(
				Math.max(warpNorthWestY, warpNorthEastY),
				warpSouthEastY), warpSouthWestY);
		int warpWidth = warpRight - warpLeft;
		int warpHeight = warpTop - warpBottom;

		// The top-left pixel of the whole source image is taken as the transparent color.
		int pixels[] = new int[1];
		PixelGrabber grabber = new PixelGrabber(sourceImage,
				0, 0, 1, 1, pixels, 0, sWidth);
		try { grabber.grabPixels(); }
		catch (InterruptedException e)
		{
			System.out.println("grabPixels to get transparent pixel failed");
			return(null);
		}
		int transparentRGB = pixels[0];

		pixels = new int[sWidth*sHeight];
		int newPixels[] = new int[warpWidth*(warpHeight + 1)];
		grabber = new PixelGrabber(sourceImage,
				sourceX, sourceY, sWidth, sHeight, pixels, 0, sWidth);
		try { grabber.grabPixels(); }
		catch (InterruptedException e)
		{
			System.out.println("grabPixels to get image pixels failed");
			return(null);
		}

		int minX = warpWidth, minY = warpHeight;
		int maxX = 0, maxY = 0;
		int position;

		float invSinRot = (float) Math.sin(-angle);
		float invCosRot = (float) Math.cos(-angle);
		invSinRot *= 1F/scale;  invCosRot *= 1F/scale;
		// The first destination pixel is mapped back into source space and shifted to the source
		// center. Each step then adds fixed increments along the row and between rows.
		float workX = Math.round(warpLeft * invCosRot - warpBottom * invSinRot);
		float workY = Math.round(warpLeft * invSinRot + warpBottom * invCosRot);
		workX += sHalfWidth;  workY += sHalfHeight;

		// sample the source through the inverse rotation and track
		// the bounds of the non-transparent pixels
		for (dstY=0; dstY<warpHeight; dstY++)
		{
			float sampleX = workX;
			float sampleY = workY;

			for (dstX=0; dstX<warpWidth; dstX++)
			{
				// Destination pixels that map outside the source stay 0.
				if (Math.round(sampleX)>=0 && Math.round(sampleX)<sWidth
						&& Math.round(sampleY)>=0 && Math.round(sampleY)<sHeight)
				{
					position = Math.round(sampleX) +
							(Math.round(sampleY)*sWidth);
					int pixel = newPixels[dstX + (dstY*warpWidth)] = pixels[position];

					if (pixel != transparentRGB)
					{
						if (dstX < minX) minX = dstX;
						if (dstX > maxX) maxX = dstX;
						if (dstY < minY) minY = dstY;
						if (dstY > maxY) maxY = dstY;
					}
				}

				sampleY -= sinWarp;
				sampleX += cosWarp;
			}

			workX += sinWarp;
			workY += cosWarp;
		}

		// When no opaque pixel was found, the minimum stays above the maximum, and null is
		// returned.
		if (maxX < minX)
		{
			System.out.println("failed to find any non-transparent pixels");
			return(null);
		}

		// Turns the inclusive maxima into exclusive bounds. For example, opaque columns 3..10 give
		// a width of 8.
		maxX++;  maxY++;

		rWidth = maxX - minX;
		rHeight = maxY - minY + borderWidth;
		int originX = Math.round((minX - (warpWidth - 1 - maxX))/2F);
		int originY = Math.round((minY - (warpHeight - 1 - maxY)
				+ borderWidth)/2F);

		// Extra rows leave room for the border rows below the shape.
		pixels = new int[warpWidth*(warpHeight + borderWidth + 1)];
		for (dstY=0; dstY<warpHeight; dstY++)
		{
			for (dstX=0; dstX<warpWidth; dstX++)
			{
				int pixel = newPixels[dstX + (dstY*warpWidth)];
				// Pixels still 0 are skipped as well. Each opaque pixel is copied downward over
				// borderWidth further rows.
				if (pixel != transparentRGB && pixel != 0)
				{
					for (int j=borderWidth; j>=0; j--)
						pixels[dstX + (dstY + j)*warpWidth] = pixel;
				}
			}
		}

		// create final image cropped to the non-transparent bounds
		// plus the border rows
		sourceImage = owner.createImage(new MemoryImageSource
				(rWidth, rHeight, pixels, minX + (minY*warpWidth),
				warpWidth));

		return(new gameimage(rWidth, rHeight, 0, 0, originX, originY + borderWidth,
			surface, borderColor, sourceImage, owner));
	}

	/**
	 * paint to a surface.
	 * if image is null, no image is painted.
	 */
	final void draw(Graphics g, int pixelX, int pixelY, gameapp owner)
	{
		if (usesSurface)
		{
			if (owner.jdkVersion == 1)
			{
				// jdk 1.0 painting clips on a copy of the Graphics, then disposes it so the
				// caller's Graphics keeps its own clip.
				g = g.create();
				g.clipRect(pixelX, pixelY, width, height);
				g.drawImage(surface.image, pixelX - surfaceX,
						pixelY - surfaceY, owner);
				// dispose the graphics created above
				g.dispose();
			}
			else
			{
				// awt method setClip for clipping
				g.setClip(pixelX, pixelY, width, height);
				// The whole surface image is drawn shifted so the stored area lands at
				// pixelX,pixelY; the clip limits output to this image's size.
				g.drawImage(surface.image, pixelX - surfaceX,
						pixelY - surfaceY, owner);
				// Resets the clip to the full applet area, not to whatever clip was set before.
				g.setClip(0, 0, owner.width, owner.height);
			}
		}
		else
		{
			if (image != null)
				g.drawImage(image, pixelX, pixelY, owner);
		}
	}
}
