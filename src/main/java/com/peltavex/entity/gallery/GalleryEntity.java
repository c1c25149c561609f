/*
 * Read-only gallery response pairing a status and a count with a list of AttachmentsEntity items.
 */
package com.peltavex.entity.gallery;

import java.util.ArrayList;

public class GalleryEntity {
	private String status;
	private int count;
	private ArrayList<AttachmentsEntity> attachments;

	public String getStatus() {
		return status;
	}

	public int getCount() {
		return count;
	}

	public ArrayList<AttachmentsEntity> getAttachments() {
		return attachments;
	}
}
