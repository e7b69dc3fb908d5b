/*
 * Holds an employee id and ordered dialog lines, each with a text and a face number. getDialog
 * returns null for a missing array or an index at or past its length.
 */
package com.fennenex.data;

public class SigninDialog {
	
	int id;
	int id_employee;
	Dialog dialogs[];
	
	public class Dialog {
		String text;
		int face;
		public int getFace() {
			return face;
		}
		public String getText() {
			return text;
		}
	}
	public int getIdEmployee() {
		return id_employee;
	}
	
	public Dialog getDialog(int num) {
		return (dialogs != null && num < dialogs.length) ? dialogs[num] : null;
	}
	
	public int getDialogCount() {
		return (dialogs != null) ? dialogs.length : 0;
	}
}
