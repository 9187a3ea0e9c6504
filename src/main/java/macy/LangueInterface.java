/*
 * Marker interface that only makes implementers, such as Langue, Serializable.
 */
package macy;

import java.io.Serializable;

public interface LangueInterface extends Serializable {

}
