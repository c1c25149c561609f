/*
 * Holds one display name, read from a JSON display_name field.
 */
package com.peltavex.entity.post;

public class PostAuthorEntity {
	private String display_name;

	public String getDisplay_name() {
		return display_name;
	}
}
