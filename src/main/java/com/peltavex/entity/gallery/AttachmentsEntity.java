package com.peltavex.entity.gallery;

/**
 * Exposes only guid; this class has no setter or constructor that assigns it.
 */
public class AttachmentsEntity {
	private String guid;

	public String getGuid() {
		return guid;
	}
}
