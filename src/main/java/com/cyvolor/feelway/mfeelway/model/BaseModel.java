/*
 * Marker interface with no methods that makes implementing models Java-serializable.
 */
package com.cyvolor.feelway.mfeelway.model;

import java.io.Serializable;

public interface BaseModel extends Serializable {
}
