/*
 * A Pack subtype that adds only a serialization version id.
 */
package macy;

public class NetPack extends Pack{
	private static final long serialVersionUID = 1L;
}
