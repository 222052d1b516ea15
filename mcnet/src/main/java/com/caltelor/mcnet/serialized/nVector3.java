/*
 * Holds three public integer coordinates and can be written through standard Java object
 * serialization.
 */
package com.caltelor.mcnet.serialized;

import java.io.Serializable;

public class nVector3 implements Serializable {
	private static final long serialVersionUID = -8880683362045096618L;

	public int x, y, z;
	
	public nVector3(int _x, int _y, int _z) {
		x = _x;
		y = _y;
		z = _z;
	}
		
	
}
