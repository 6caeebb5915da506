/*
 * Stores an image as YUV triples in buffer, indexed [x][y][channel], converting from RGB on
 * creation and back to RGB on export. The static RGBtoYUV and YUVtoRGB convert between the two
 * spaces, with U and V offset by 128. createComponentImage renders one channel as a false-colour
 * RGB image.
 */
package ZensaLor;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.IOException;

public class NYUVImage implements NImage {

	public static final int 
		Y = 0,
		U = 1,
		V = 2;

	private int[][][] buffer;
	private int szX, szY;

	public NYUVImage(final BufferedImage img) {
		createFromBufferedImage(img);
	}

	public void createFromBufferedImage(final BufferedImage img) {
		WritableRaster srcRaster = img.getRaster();
		szX = img.getWidth();
		szY = img.getHeight();
		buffer = new int[szX][szY][3];
		// Sized 4 so a source with an alpha band fits. RGBtoYUV also returns four entries, so the
		// reused array stays large enough for the next read.
		int[] pix = new int[4];

		for (int x=0; x<szX; x++) {
			for (int y=0; y<szY; y++) {
				pix = srcRaster.getPixel(x, y, pix);
				pix = RGBtoYUV(pix);
				buffer[x][y][0] = pix[0];
				buffer[x][y][1] = pix[1];
				buffer[x][y][2] = pix[2];
			}
		}
	}

	public BufferedImage getAsBufferedImage() {
		BufferedImage img = new BufferedImage(szX, szY, BufferedImage.TYPE_3BYTE_BGR);
		WritableRaster dstRaster = img.getRaster();

		for (int x=0; x<szX; x++) {
			for (int y=0; y<szY; y++) {
				dstRaster.setPixel(x, y, YUVtoRGB(getPixel(x, y)));
			}
		}

		return img;
	}

	public int[] getPixel(int x, int y) {
		int[] ret = new int[3];
		ret[0] = buffer[x][y][0];
		ret[1] = buffer[x][y][1];
		ret[2] = buffer[x][y][2];
		return ret;
	}

	// YUV must contain 3 values per pixel (interleaved) and the returned array contains 3 interleaved values per pixel
	public static int[] YUVtoRGB(final int[] yuv) {

		int[] ret = new int[3];

		int y = yuv[0];
		// 1<<(8-1) is 128. This removes the offset and rescales U by 112/128 and V by 158/128,
		// undoing the scaling RGBtoYUV applies when storing.
		int u = (yuv[1]-(1<<(8-1)))*112/(1<<(8-1));
		int v = (yuv[2]-(1<<(8-1)))*158/(1<<(8-1));

		int r = y + (int)(1.140 * v);
		int g = y - (int)(0.394 * u + 0.581*v);
		int b = y + (int)(2.032 * u);

		// Clamps each channel to 0..255. For example, stored U and V of 128 give zero chroma, so
		// r, g and b all equal Y.
		r = (r>255)?255:((r<0)?0:r);
		g = (g>255)?255:((g<0)?0:g);
		b = (b>255)?255:((b<0)?0:b);

		ret[0] = r;
		ret[1] = g;
		ret[2] = b;

		return ret;
	}

	// RGB must contain 3 values per pixel (interleaved); the YUV result is in the first 3 entries of the returned array
	public static int[] RGBtoYUV(final int[] rgb) {
		int[] ret = new int[4];

		int r = rgb[0];
		int g = rgb[1];
		int b = rgb[2];

		int y = (int)(r * 0.299 + g * 0.587 + b *0.114);
		int u = (int)(0.492 * (b - y));
		int v = (int)(0.877 * (r - y));

		// Scales chroma by 128/112 and 128/158, then shifts it by 128. For example, black (0,0,0)
		// gives Y=0, U=128, V=128.
		u = (u * (1<<(8-1)) / 112 + (1<<(8-1)));
		v = (v * (1<<(8-1)) / 158 + (1<<(8-1)));

		ret[0] = y;
		ret[1] = u;
		ret[2] = v;

		return ret;
	}


	public int getSizeX() {
		return szX;
	}

	public int getSizeY() {
		return szY;
	}

	public void loadFromFile(final String fileName)  throws IOException  {
	}

	public void saveToFile(final String fileName, final String fileType)  throws IOException
	{
	}

	public NRGBImage createComponentImage(final int C, Threshold t) {

		if (t == null) t = new Threshold();

		BufferedImage img = new BufferedImage(getSizeX(), getSizeY(), BufferedImage.TYPE_INT_RGB);
		WritableRaster r = img.getRaster();
		int[] pix = new int[3];

		for (int x=0; x<getSizeX(); x++) {
			for (int y=0; y<getSizeY(); y++) {

				pix = getPixel(x, y);

				int Y, U, V;
				Y = pix[0];
				U = pix[1];
				V = pix[2];

				pix = new int[3]; // pixel output

				// Y is shown as grey, U in red and green, and V in green and blue. Values outside
				// the inclusive threshold, or an unknown C, stay black.
				if (C == C_Y && Y >= t.min && Y <= t.max) {
					pix[C_R] = Y;
					pix[C_G] = Y;
					pix[C_B] = Y;
				}	else if (C == C_U && U >= t.min && U <= t.max) {
					pix[C_R] = U;
					pix[C_G] = U;
					pix[C_B] = 0;
				}	else if (C == C_V && V >= t.min && V <= t.max) {
					pix[C_R] = 0;
					pix[C_G] = V;
					pix[C_B] = V;
				}

				r.setPixel(x, y, pix);
			}
		}

		return new NRGBImage(img);
	}        
}
