/*
 * Holds an RGB image as a BufferedImage plus its writable raster, and reads pixels through the
 * raster. The raster is refreshed whenever the image is replaced, by createFromBufferedImage,
 * loadFromFile or resizeImage, so both fields describe the same pixels.
 */
package ZensaLor;

import ZallaVo.ImageUtil;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class NRGBImage implements NImage {

	private BufferedImage image;
	private WritableRaster raster;

	public NRGBImage(final BufferedImage image)
	{
		createFromBufferedImage(image);
	}

	public NRGBImage(final String filename) throws IOException
	{
		loadFromFile(filename);
	}

	public void createFromBufferedImage(final BufferedImage image)
	{
		this.image = image;
		// A null image leaves the raster null as well.
		if (this.image == null)
			raster = null;
		else 
			raster = image.getRaster();
	}

	public BufferedImage getAsBufferedImage()
	{
		return image;

	}

	public int[] getPixel(int x, int y)
	{
		// Four entries so a source with an alpha band fits; the first three are the colour.
		int[] ret = new int[4];
		return raster.getPixel(x, y, ret);
	}

	public int getSizeX()
	{
		return image.getWidth();
	}

	public int getSizeY()
	{
		return image.getHeight();
	}

	public void resizeImage(final int newX, final int newY)
	{
		image = ImageUtil.scaleImage(image, newX, newY);
		raster = image.getRaster();
	}

	public void loadFromFile(final String fileName) throws IOException
	{
		createFromBufferedImage(ImageIO.read(new File(fileName)));
	}

	public void saveToFile(final String fileName, final String fileType)  throws IOException
	{
		ImageIO.write(image, fileType, new File(fileName));
	}

	/**
	 * Builds a new image of the same size that keeps only channel C, and only where its value
	 * falls inside the inclusive threshold. The other channels, out-of-range values and an unknown
	 * C give zero. For example, pixel (200,50,10) with C_R and 100..255 becomes (200,0,0); with
	 * 0..150 it becomes black.
	 */
	public NRGBImage createComponentImage(final int C, Threshold t) {

		// A null threshold means the full 0..255 range.
		if (t == null) t = new Threshold();

		BufferedImage img = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
		WritableRaster r = img.getRaster();

		for (int x=0; x<image.getWidth(); x++) {
			for (int y=0; y<image.getHeight(); y++) {

				int[] pB = new int[3]; // pixel output
				int[] pA = getPixel(x, y); // pixel input

				if (C == C_R && pA[C_R] >= t.min && pA[C_R] <= t.max)
					pB[C_R] = pA[C_R];
				else if (C == C_G && pA[C_G] >= t.min && pA[C_G] <= t.max)
					pB[C_G] = pA[C_G];
				else if (C == C_B && pA[C_B] >= t.min && pA[C_B] <= t.max) {
					pB[C_B] = pA[C_B];
				}

				r.setPixel(x, y, pB);

			}
		}

		return new NRGBImage(img);
	}

}
