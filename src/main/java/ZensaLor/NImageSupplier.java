package ZensaLor;

/**
 * Source from which a listener pulls the current image on demand.
 */
public interface NImageSupplier {

	/**
	 * Supply an image to the "listener"
	 */
	public NImage getImage();
}
