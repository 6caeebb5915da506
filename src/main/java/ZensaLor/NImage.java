/*
 * Common contract for images that can be built from and exported to a BufferedImage and read pixel
 * by pixel as three channel values. Each image can also produce a single-channel RGB view filtered
 * by a Threshold.
 */
package ZensaLor;

import java.awt.image.BufferedImage;
import java.io.IOException;

public interface NImage {

	/**
	 * Constants: colour mapped to value of pixels array.
	 */
	public final int C_R = 0, C_G = 1, C_B = 2;

	public void createFromBufferedImage(final BufferedImage image);

	public BufferedImage getAsBufferedImage();

	public void loadFromFile(final String fileName)  throws IOException;

	public void saveToFile(final String fileName, final String fileType)  throws IOException;

	public int getSizeX();

	public int getSizeY();

	public int[] getPixel(int x, int y);

	public NRGBImage createComponentImage(final int C, Threshold t);


	public final int C_Y = 0, C_U = 1, C_V = 2;

	/**
	 * An inclusive value range; the default covers 0 to 255.
	 */
	public static class Threshold {
		int min, max;
		public Threshold() {
			min = 0; max = 255;
		}
		public Threshold(final int min, final int max) {
			this.min = min;
			this.max = max;
		}
	}

}
