/*
 * Serializable holder for one attachment's guid, read through a single getter.
 */
package com.peltavex.entity.gallery;

import java.io.Serializable;

public class AttachmentsEntity implements Serializable {
	private String guid;

	public String getGuid() {
		return guid;
	}
}
