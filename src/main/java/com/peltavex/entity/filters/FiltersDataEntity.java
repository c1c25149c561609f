/*
 * Read-only holder for one filter definition: a number, custom field, default value, type, label
 * and a list of options, readable only through getters.
 */
package com.peltavex.entity.filters;

import java.util.ArrayList;

public class FiltersDataEntity {
	private String no;
	private String custom_field;
	private String default_value;
	private String type;
	private String label;
	private ArrayList<String> options;

	public String getNo() {
		return no;
	}

	public String getCustom_field() {
		return custom_field;
	}

	public String getDefault_value() {
		return default_value;
	}

	public String getType() {
		return type;
	}

	public String getLabel() {
		return label;
	}

	public ArrayList<String> getOptions() {
		return options;
	}
}
