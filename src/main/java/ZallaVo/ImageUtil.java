package ZallaVo;

import ZensaLor.ClassifiedColours;
import ZensaLor.NClassifiedImage;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;

public class ImageUtil {
	public static BufferedImage scaleImage(BufferedImage img, int newX, int newY)
	{
		// The source image type is reused, so TYPE_CUSTOM images are rejected by the BufferedImage
		// constructor.
		BufferedImage scaledImage = new BufferedImage(newX, newY, img.getType());
		Graphics2D graphics2D = scaledImage.createGraphics();
		graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION,
	                          RenderingHints.VALUE_INTERPOLATION_BILINEAR);
	    graphics2D.drawImage(img, 0, 0, newX, newY, null);

	    graphics2D.dispose();
	    return scaledImage;
	}
	
	public static BufferedImage cropImage(BufferedImage img, int x, int y, int w, int h) {
		// Get the source/destination raster and rectangle from the image
		WritableRaster src = img.getRaster();
		BufferedImage croppedImage = new BufferedImage(w, h, img.getType());
		
		int[] pixel;
		// getPixel needs an array with one slot per band.
		if (src.getNumBands() == 4) {
			pixel = new int[4];
		}
		else {
			pixel = new int[3];
		}
		
		WritableRaster dest = croppedImage.getRaster();
		
		// Copy over rectagle part of image into new image
		for (int i = x; i < x + w; i++) {
			for (int j = y; j < y + h; j++) {
				dest.setPixel(i - x, j - y, src.getPixel(i, j, pixel));
			}
		}
		
		return croppedImage;
	}
	
	/**
	 * Applies thickening to a classified image.
	 * @param src Classified image to be thickened
	 * @param window Width to thicken by
	 * @return A new image after thickening has been applied, or null if the
	 * source is null
	 */
	public static NClassifiedImage thickenClassified(
			NClassifiedImage src, int window)
	{
		if(src == null) {
			return null;
		}
		
		// The result is always a new image, never src itself.
		if(window == 0) {
			return src.copy();
		}
		
		NClassifiedImage ret = new NClassifiedImage(src.getSizeX(), src.getSizeY());
		
		for (int x = 0; x < src.getSizeX(); x++) {
			for (int y = 0; y < src.getSizeY(); y++) {
				// The border is cleared to 0: window pixels at the left and top edges, and
				// window+1 at the right and bottom. For width 320 and window 5, columns 0 to 4 and
				// 314 to 319 are cleared.
				if (x < window || y < window || x >= src.getSizeX() - window - 1
						|| y >= src.getSizeY() - window - 1) {
					ret.setPixel(x, y, 0);
				}
				else {
					// Class values must be in the range 0 to N_CLRS-1.
					int clrCnt[] = new int[ClassifiedColours.N_CLRS];
					// The window covers (2*window+1)^2 pixels. For window 5 that is 121 pixels.
					for (int i = x - window; i <= x + window; i++) {
						for (int j = y - window; j <= y + window; j++) {
							clrCnt[src.getPixel(i, j)[0]]++;
						}
					}
					int maxCount = 0;
					int maxClr = 0;
					for (int i = 0; i < ClassifiedColours.N_CLRS; i++) {
						// Because the test is strictly greater, a tie picks the lowest class.
						if (clrCnt[i] > maxCount) {
							maxCount = clrCnt[i];
							maxClr = i;
						}
					}
					
					ret.setPixel(x, y, maxClr);
				}
			}
		}
		
		return ret;
	}
}
