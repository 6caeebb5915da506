/*
 * Holds one colour code per pixel in buffer[x][y] and meets the NImage interface, turning codes
 * into RGB through ClassifiedColours.asRGB when rendering or saving. getPixel wraps the code in a
 * one-element array to fit the interface. Building a component image, importing a BufferedImage
 * and loading from a file do nothing here.
 */
package ZensaLor;

import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

//image containing classified colours - constants from ClassifiedColours
public class NClassifiedImage implements NImage
{
	public NClassifiedImage(int x,int y)
	{
		szX=x; szY=y;
		// New pixels hold 0, which is CLR_UNKNOWN.
		buffer=new int[x][y];
	}


	@Override
	public NRGBImage createComponentImage(int C, Threshold threshold) 
	{
		// Always null, so callers get no component image from this class.
		return null;  //dont do it
	}


	@Override
	public void createFromBufferedImage(BufferedImage img) 
	{
		//dont do it
	}

	@Override
	public BufferedImage getAsBufferedImage() 
	{
		BufferedImage img=new BufferedImage(szX,szY,BufferedImage.TYPE_INT_RGB);
		WritableRaster rast=img.getRaster();
		for (int x=0;x<szX;x++)
		{
			for (int y=0;y<szY;y++)
			{
				// asRGB's three values fill the three bands of the TYPE_INT_RGB raster.
				rast.setPixel(x,y,ClassifiedColours.asRGB(buffer[x][y]));
			}
		}
		return img;
	}


	public NClassifiedImage copy()
	{
		// Copies codes cell by cell, so later changes to either image leave the other unchanged.
		NClassifiedImage img=new NClassifiedImage(szX,szY);
		for (int x=0;x<szX;x++)
			for (int y=0;y<szY;y++)
				img.setPixel(x,y,buffer[x][y]);
		return img;
	}


	@Override
	public int[] getPixel(int x, int y) 
	{
		int[] ret=new int[1];
		ret[0]=buffer[x][y];
		return ret;
	}



	public void setPixel(int x,int y,int clr)
	{
		buffer[x][y]=clr;
	}


	@Override
	public int getSizeX() 
	{
		return szX;
	}

	@Override
	public int getSizeY() {

		return szY;
	}


	@Override
	public void loadFromFile(String fileName) throws IOException 
	{ //dont do it
	}


	@Override
	public void saveToFile(String fileName,String fileType) throws IOException 
	{
		BufferedImage bi=getAsBufferedImage();
		File outputfile = new File(fileName);
		// fileType is an ImageIO format name such as png.
		ImageIO.write(bi,fileType,outputfile);
	}


	private int[][] buffer;
	private int szX,szY;


}
