/*
 * Wraps one string value, empty by default, and returns it from toString for display.
 */
package com.mellavio.p2p.spinner;

public class PhoneItem {
	public String value;
	
	public PhoneItem() {
		value = "";
	}
	public String toString() {
		return this.value;
	}
}
