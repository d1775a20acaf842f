package unnamed;

/**
 * Receives the path that a FilePicker picked.
 */
public interface ItemProvider {
	public void onFilePicked(String path);
}
