package QuasaLix;

import ZallaVo.ImageUtil;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.InputStream;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Holds various images for the user interface and cows
 */
public class UIImages {
	/** The filename storing all the cow rails and links etc */
	private static final String UI_FILENAME = "images/UI.bmp";
	
	/** Width of a unit */
	public static final int UNIT_WIDTH = 103;
	/** Height of a unit */
	public static final int UNIT_HEIGHT = 103;
	/** The smallest image of a cow */
	public static final int MIN_COW = 20;
	
	/** Index of a bottom link picture */
	public static final int LINK_PIC_BOTTOM=0;
	/** Index of a pass-over link picture */
	public static final int LINK_PIC_OVER  =1;
	/** Index of a top link picture */
	public static final int LINK_PIC_TOP   =2;
	/** Index of a pass-down link picture */
	public static final int LINK_PIC_DOWN  =3;
	/** Index of a pass-through link picture */
	public static final int LINK_PIC_PASS  =4;
	/** Index of a pass-up link picture */
	public static final int LINK_PIC_UP    =5;
	
	/** Index of a bottom link picture when the link is selected */
	public static final int LINK_PIC_BOTTOM_SELECTED=0;
	/** Index of a pass-over link picture when the link is selected */
	public static final int LINK_PIC_OVER_SELECTED  =1;
	/** Index of a top link picture when the link is selected */
	public static final int LINK_PIC_TOP_SELECTED   =2;
	/** Index of a pass-down link picture when the link is selected */
	public static final int LINK_PIC_DOWN_SELECTED  =3;
	/** Index of a pass-through link picture when the link is selected */
	public static final int LINK_PIC_PASS_SELECTED  =4;
	/** Index of a pass-up link picture when the link is selected */
	public static final int LINK_PIC_UP_SELECTED    =5;
	
	/** Index of an up arrow at the top of a unit */
	public static final int ARROW_PIC_UP_TOP         =0;
	/** Index of an up arrow at the bottom of a unit */
	public static final int ARROW_PIC_UP_BOTTOM      =1;
	/** Index of a down arrow at the top of a unit */
	public static final int ARROW_PIC_DOWN_TOP       =2;
	/** Index of a down arrow at the bottom of a unit */
	public static final int ARROW_PIC_DOWN_BOTTOM    =3;
	/** Index of the first (depicted left to right) both arrow top */
	public static final int ARROW_PIC_BOTH_TOP_1     =4;
	/** Index of the second (depicted left to right) both arrow top */
	public static final int ARROW_PIC_BOTH_TOP_2     =5;
	/** Index of the first (depicted left to right) both arrow bottom */
	public static final int ARROW_PIC_BOTH_BOTTOM_1  =6;
	/** Index of the second (depicted left to right) both arrow bottom */
	public static final int ARROW_PIC_BOTH_BOTTOM_2  =7;
	
	/** top left "rail" link (1st rail) */
	private static final Rectangle RAIL_PIC_1  = new Rectangle(1,   1,UNIT_WIDTH,UNIT_HEIGHT);
	/** top middle "rail" link (2nd rail) */
	private static final Rectangle RAIL_PIC_2  = new Rectangle(105, 1,UNIT_WIDTH,UNIT_HEIGHT);
	/** top right cow picture (hot pink background) */
	private static final Rectangle COW_PIC     = new Rectangle(209, 1,UNIT_WIDTH,UNIT_HEIGHT);
	
	/** first link - on bottom of two rows */
	private static final Rectangle LINK_PIC_1  = new Rectangle(1,   105,UNIT_WIDTH,UNIT_HEIGHT);
	/** second link - on bottom of two rows */
	private static final Rectangle LINK_PIC_2  = new Rectangle(105, 105,UNIT_WIDTH,UNIT_HEIGHT);
	/** third link - on bottom of two rows */
	private static final Rectangle LINK_PIC_3  = new Rectangle(209, 105,UNIT_WIDTH,UNIT_HEIGHT);
	/** first link - on top of two rows */
	private static final Rectangle LINK_PIC_4  = new Rectangle(1,   209,UNIT_WIDTH,UNIT_HEIGHT);
	/** second link - on top of two rows */
	private static final Rectangle LINK_PIC_5  = new Rectangle(105, 209,UNIT_WIDTH,UNIT_HEIGHT);
	/** third link - on top of two rows */
	private static final Rectangle LINK_PIC_6  = new Rectangle(209, 209,UNIT_WIDTH,UNIT_HEIGHT);
	
	/** first link - on bottom of two rows (selected) */
	private static final Rectangle LINK_PIC_1_SELECTED  = new Rectangle(313, 105,UNIT_WIDTH,UNIT_HEIGHT);
	/** second link - on bottom of two rows (selected) */
	private static final Rectangle LINK_PIC_2_SELECTED  = new Rectangle(417, 105,UNIT_WIDTH,UNIT_HEIGHT);
	/** third link - on bottom of two rows (selected) */
	private static final Rectangle LINK_PIC_3_SELECTED  = new Rectangle(521, 105,UNIT_WIDTH,UNIT_HEIGHT);
	/** first link - on top of two rows (selected) */
	private static final Rectangle LINK_PIC_4_SELECTED  = new Rectangle(313, 209,UNIT_WIDTH,UNIT_HEIGHT);
	/** second link - on top of two rows (selected) */
	private static final Rectangle LINK_PIC_5_SELECTED  = new Rectangle(417, 209,UNIT_WIDTH,UNIT_HEIGHT);
	/** third link - on top of two rows (selected) */
	private static final Rectangle LINK_PIC_6_SELECTED  = new Rectangle(521, 209,UNIT_WIDTH,UNIT_HEIGHT);
	
	/** first arrow - 
	 *   - 1st row - leftmost picture
	 *   - up (source) at top
	 */
	private static final Rectangle ARROW_PIC_1 = new Rectangle(1,   313,UNIT_WIDTH,UNIT_HEIGHT);
	/** second arrow - 
	 *   - 1st row - 2nd from left
	 *   - up (source) at top
	 */
	private static final Rectangle ARROW_PIC_2 = new Rectangle(105,  313,UNIT_WIDTH,UNIT_HEIGHT);
	/** third arrow - 
	 *   - 2nd row - leftmost
	 *   - down (source) at top
	 */
	private static final Rectangle ARROW_PIC_3 = new Rectangle(1,   417,UNIT_WIDTH,UNIT_HEIGHT);
	/** fourth arrow - 
	 *   - 2nd row - 2nd from left
	 *   - down (source) at top
	 */
	private static final Rectangle ARROW_PIC_4 = new Rectangle(105, 417,UNIT_WIDTH,UNIT_HEIGHT);

	/** fifth arrow - 
	 * - third up/down source/dest image 
	 * - both up and down arrows
	 */
	private static final Rectangle ARROW_PIC_5 = new Rectangle(209, 313, UNIT_WIDTH, UNIT_HEIGHT);
	/** sixth arrow - 
	 * - fourth up/down source/dest image 
	 * - both up and down arrows 
	 */
	private static final Rectangle ARROW_PIC_6 = new Rectangle(313, 313, UNIT_WIDTH, UNIT_HEIGHT);
	/** seventh arrow - 
	 * - fifth up/down source/dest image 
	 * - both up and down arrows
	 */
	private static final Rectangle ARROW_PIC_7 = new Rectangle(209, 417, UNIT_WIDTH, UNIT_HEIGHT);
	/** eigth arrow - 
	 * - sixth up/down source/dest image 
	 * - both up and down arrows
	 */
	private static final Rectangle ARROW_PIC_8 = new Rectangle(313, 417, UNIT_WIDTH, UNIT_HEIGHT);



	
	/** the x-offset of the first column of partial adjacency matrix text */
	public static final int PARTIAL_VALS_OFFSET_X = 75;
	/** the y-offset of the first row of partial adjacency matrix text */
	public static final int PARTIAL_VALS_OFFSET_Y = 75;
	/** offset to the top of the rails */
	public static final int RAIL_OFFSET  = 51;
	
	/** font to use */
	public static final Font uiFont = new Font("SansSerif", Font.PLAIN, 15);
	
	/** transparent colour (hot pink) */
	private static final Color transparentColour = new Color(255, 128, 128);
	/** cow colour - which is different from the every other colour in the image */
	private static final Color cowTransformColour = new Color(128, 255, 128);
	
	/** whether or not this is initialized yet */
	private boolean initialized = false;
	
	/** our image */
	private BufferedImage ui;
	/** random number for preocessing */
	private Random random;
	
	/** the rail pictures (type 1 and type 2) */
	public BufferedImage[] railPics;
	
	/** the cow picture (used to make the other cow pictures) */
	private BufferedImage cowPic;
	/** the cow pictures */
	public BufferedImage[] cowPics;
	
	/** the link pictures */
	public BufferedImage[] linkPics;
	
	/** the link pictures when the link is selected */
	public BufferedImage[] linkPicsSelected;
	
	/** the arrow pictures */
	public BufferedImage[] arrowPics;

	/** 
	 * Constructor - sets up the images
	 */
	public UIImages() {
		// If neither read succeeds, tmp stays null and the conversion below throws, so the
		// constructor fails.
		BufferedImage tmp;
		
		tmp = null;
		try {
			InputStream is = getClass().getClassLoader().getResourceAsStream(UI_FILENAME);
			// A missing resource gives a null stream, which ImageIO.read rejects with an
			// exception, sending control to the file fallback.
			tmp = ImageIO.read(is);
			is.close();
		} catch (Exception e) {
			// not available as a resource - fall back to the file system
			try {
				tmp = ImageIO.read(new File(UI_FILENAME));
			} catch (Exception f) {
				f.printStackTrace();
			}
		}
		// The pink is made transparent once, before cutting. The subimages share this image's
		// raster, so every cut-out inherits the transparency.
		ui = transformColorToTransparency(tmp, transparentColour);
		
		railPics = new BufferedImage[2];
		// The sheet is a grid of 103 px cells with a 1 px border and 1 px gaps, so column n starts
		// at 1 + 104n: 1, 105, 209, 313, 417, 521. Rows follow the same rule.
		railPics[0] = ui.getSubimage(RAIL_PIC_1.x, RAIL_PIC_1.y, RAIL_PIC_1.width, RAIL_PIC_1.height);
		railPics[1] = ui.getSubimage(RAIL_PIC_2.x, RAIL_PIC_2.y, RAIL_PIC_1.width, RAIL_PIC_2.height);
		
		cowPic = ui.getSubimage(COW_PIC.x, COW_PIC.y, COW_PIC.width, COW_PIC.height);
		
		// This stays null until createCowPics is called.
		cowPics = null;
		
		// The order must match the LINK_PIC_* index constants, which callers use to pick from this
		// array.
		linkPics = new BufferedImage[6];
		linkPics[0] = ui.getSubimage(LINK_PIC_1.x, LINK_PIC_1.y, LINK_PIC_1.width, LINK_PIC_1.height);
		linkPics[1] = ui.getSubimage(LINK_PIC_2.x, LINK_PIC_2.y, LINK_PIC_2.width, LINK_PIC_2.height);
		linkPics[2] = ui.getSubimage(LINK_PIC_3.x, LINK_PIC_3.y, LINK_PIC_3.width, LINK_PIC_3.height);
		linkPics[3] = ui.getSubimage(LINK_PIC_4.x, LINK_PIC_4.y, LINK_PIC_4.width, LINK_PIC_4.height);
		linkPics[4] = ui.getSubimage(LINK_PIC_5.x, LINK_PIC_5.y, LINK_PIC_5.width, LINK_PIC_5.height);
		linkPics[5] = ui.getSubimage(LINK_PIC_6.x, LINK_PIC_6.y, LINK_PIC_6.width, LINK_PIC_6.height);
		
		linkPicsSelected = new BufferedImage[6];
		linkPicsSelected[0] = ui.getSubimage(LINK_PIC_1_SELECTED.x, LINK_PIC_1_SELECTED.y, LINK_PIC_1_SELECTED.width, LINK_PIC_1_SELECTED.height);
		linkPicsSelected[1] = ui.getSubimage(LINK_PIC_2_SELECTED.x, LINK_PIC_2_SELECTED.y, LINK_PIC_2_SELECTED.width, LINK_PIC_2_SELECTED.height);
		linkPicsSelected[2] = ui.getSubimage(LINK_PIC_3_SELECTED.x, LINK_PIC_3_SELECTED.y, LINK_PIC_3_SELECTED.width, LINK_PIC_3_SELECTED.height);
		linkPicsSelected[3] = ui.getSubimage(LINK_PIC_4_SELECTED.x, LINK_PIC_4_SELECTED.y, LINK_PIC_4_SELECTED.width, LINK_PIC_4_SELECTED.height);
		linkPicsSelected[4] = ui.getSubimage(LINK_PIC_5_SELECTED.x, LINK_PIC_5_SELECTED.y, LINK_PIC_5_SELECTED.width, LINK_PIC_5_SELECTED.height);
		linkPicsSelected[5] = ui.getSubimage(LINK_PIC_6_SELECTED.x, LINK_PIC_6_SELECTED.y, LINK_PIC_6_SELECTED.width, LINK_PIC_6_SELECTED.height);
		
		// The order must match the ARROW_PIC_* index constants 0 to 7.
		arrowPics = new BufferedImage[8];
		arrowPics[0] = ui.getSubimage(ARROW_PIC_1.x, ARROW_PIC_1.y, ARROW_PIC_1.width, ARROW_PIC_1.height);
		arrowPics[1] = ui.getSubimage(ARROW_PIC_2.x, ARROW_PIC_2.y, ARROW_PIC_2.width, ARROW_PIC_2.height);
		arrowPics[2] = ui.getSubimage(ARROW_PIC_3.x, ARROW_PIC_3.y, ARROW_PIC_3.width, ARROW_PIC_3.height);
		arrowPics[3] = ui.getSubimage(ARROW_PIC_4.x, ARROW_PIC_4.y, ARROW_PIC_4.width, ARROW_PIC_4.height);
		arrowPics[4] = ui.getSubimage(ARROW_PIC_5.x, ARROW_PIC_5.y, ARROW_PIC_5.width, ARROW_PIC_5.height);
		arrowPics[5] = ui.getSubimage(ARROW_PIC_6.x, ARROW_PIC_6.y, ARROW_PIC_6.width, ARROW_PIC_6.height);
		arrowPics[6] = ui.getSubimage(ARROW_PIC_7.x, ARROW_PIC_7.y, ARROW_PIC_7.width, ARROW_PIC_7.height);
		arrowPics[7] = ui.getSubimage(ARROW_PIC_8.x, ARROW_PIC_8.y, ARROW_PIC_8.width, ARROW_PIC_8.height);
		
		random = new Random();
		
		// This is set last, after every cut-out has succeeded.
		initialized = true;
	}
		
	/**
	 * Gets a random rail picture
	 * @return a random rail picture
	 */
	BufferedImage randomRailPic() {
		return railPics[random.nextInt(railPics.length)];
	}
	
	/**
	 * Checks to see if this is now fully initialized
	 * @return true if fully initialized and working
	 */
	public boolean isInitialized() {
		return initialized;
	}
	
	/**
	 * Makes every pixel of the given colour fully transparent
	 * @param image the source image
	 * @param c1 the colour to make transparent
	 * @return a new ARGB image with the colour made transparent
	 */
	private BufferedImage transformColorToTransparency(BufferedImage image, Color c1) {
	    // Record image's RGB value of the transparent color.
	    final int r1 = c1.getRed();
	    final int g1 = c1.getGreen();
	    final int b1 = c1.getBlue();
	    // Only RGB is compared, so a pixel of the key colour matches whatever its alpha.
	    ImageFilter filter = new RGBImageFilter() {
	      public final int filterRGB(int x, int y, int rgb) {
	    	  int r = (rgb & 0x00ff0000) >> 16;
	    	  int g = (rgb & 0x0000ff00) >> 8;
	    	  int b = (rgb & 0x000000ff);
	    	  // Clearing the top byte zeroes alpha, e.g. 0xFFFF8080 becomes 0x00FF8080.
	    	  if ((r == r1) && (g == g1) && (b == b1)) {
	    		  // Mark the alpha bits as zero - transparent
	    		  return rgb & 0x00FFFFFF;
	    		} else {
	    			// nothing to do
	    			return rgb;
	    		}
	      }
	    };

	    ImageProducer ip = new FilteredImageSource(image.getSource(), filter);
	    Image tmp = Toolkit.getDefaultToolkit().createImage(ip);
	    // An ARGB destination keeps the zeroed alpha. A fresh image starts fully transparent, so
	    // drawing leaves those pixels clear.
	    BufferedImage dest = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
	    Graphics g2 = dest.createGraphics();
	    g2.drawImage(tmp, 0, 0, null);
	    g2.dispose();
	    return(dest);
	  }
	  
	/**
	 * Creates a bunch of cow pictures (of varying sizes) based on this cow
	 * @param n the number of slots in this array
	 */
	public void createCowPics(int n) {
		int i;
		int w, h, stepX, stepY;
		Color transCow;
		int[] pix;
		int cStep;
		
		// n must be positive: 0 throws ArithmeticException in the divisions, and a negative n
		// throws NegativeArraySizeException.
		cowPics = new BufferedImage[n];
		w = cowPic.getWidth();
		h = cowPic.getHeight();
		// For example, n = 4 gives stepX 20 and cStep 63. Sizes 103, 83, 63 and 43 land at indices
		// 3, 2, 1 and 0, so index 0 is the smallest. Above 83 slots the step is 0 and all sizes
		// are equal.
		stepX = (w - MIN_COW) / n;
		stepY = (h - MIN_COW) / n;
		// Because cStep * n <= 255, red falls and blue rises without leaving 0..255. Green stays
		// at 50.
		cStep = 255 / n;
		pix = new int[3];
		pix[0] = 255;
		pix[1] = 50;
		pix[2] = 0;
		for (i=0; i<n; i++) {
			transCow = new Color(pix[0], pix[1], pix[2]);
			// The colour is swapped at full size, before scaling could change the pixel values the
			// exact match depends on.
			cowPics[n-i-1] = transformColor(cowPic, cowTransformColour, transCow);
			cowPics[n-i-1] = ImageUtil.scaleImage(cowPics[n-i-1], w, h);
			w = w - stepX;
			h = h - stepY;
			pix[0] -= cStep;
			pix[2] += cStep;
		}
		
	}
	
	/**
	 * Transforms the colour in the given image to the new colour
	 * @param image the image with from colour to transform
	 * @param from the from colour
	 * @param to the to colour
	 * @return the transformed image
	 */
	private BufferedImage transformColor(BufferedImage image, Color from, Color to) {
		BufferedImage dst;
		int x, y;
		WritableRaster raster, dstRaster;
		// The source comes from the ARGB sheet, so its raster has four bands: R, G, B, A. Alpha in
		// pix[3] is copied unchanged.
		final int BAND_TRANS = 4;
		int[] pix;
		
		dst = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
		raster = image.getRaster();
		dstRaster = dst.getRaster();
		pix = new int[BAND_TRANS];
		for (x=0; x<image.getWidth(); x++) {
			for (y=0; y<image.getHeight(); y++) {
				raster.getPixel(x, y, pix);
				if ((pix[0] == from.getRed()) && 
					(pix[1] == from.getGreen()) && 
					(pix[2] == from.getBlue()) ) {
					pix[0] = to.getRed();
					pix[1] = to.getGreen();
					pix[2] = to.getBlue();
				}
				dstRaster.setPixel(x, y, pix);
			}
		}

		return dst;
	}
}
