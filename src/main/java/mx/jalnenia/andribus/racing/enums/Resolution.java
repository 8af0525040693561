package mx.jalnenia.andribus.racing.enums;

/**
 * Screen density buckets; each maps to the asset folder of that density.
 */
public enum Resolution {
	MDPI("mdpi"),
	HDPI("hdpi"),
	XHDPI("xhdpi"),
	XXHDPI("xxhdpi");

	private String path;

	Resolution(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
