package ZensaLor;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Blobs found in a classified picture, as the import wizard finds its rails and bridges.
 */
public class BlobFormerTest {

	@Test
	public void mergedBlobKeepsItsColumnsInTheRowAbove() {
		// one black spiral: its inner arm meets the outer one in the last row, left of a column
		// that still belongs to the outer arm from the row above
		String[] rows = { "XXXXX", "X...X", "X.X.X", "XXX.X" };
		NClassifiedImage img = new NClassifiedImage(5, rows.length);
		for (int y = 0; y < rows.length; y++)
			for (int x = 0; x < 5; x++)
				img.setPixel(x, y, rows[y].charAt(x) == 'X' ? ClassifiedColours.CLR_BLACK : ClassifiedColours.CLR_UNKNOWN);
		BlobFormer former = new BlobFormer();
		former.run(img, ClassifiedColours.getIgnoreNonColours());
		assertEquals(1, former.getNBlobs());
		assertEquals(14, former.getBlob(0).getPoints().size());
	}
}
