package base;

/**
 * Holds no state; main ignores its arguments and does nothing.
 */
public class XmlClass {
	/**
	 * Constructor for XmlClass.
	 */
	public XmlClass() {
		super();
	}

	/**
	 * @param args
	 */
	public static void main(String[] args) {
	}

}
