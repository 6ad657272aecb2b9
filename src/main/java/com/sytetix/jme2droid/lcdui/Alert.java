/*
 * Alert screen that declares the usual constants and accessors for a timed message screen. Both
 * constructors and every method throw RuntimeException, so an Alert can never be built, and only
 * the two static fields can be used.
 */
package com.sytetix.jme2droid.lcdui;

public class Alert extends Screen {

	/**
	 * Sentinel timeout value, negative so it cannot be mistaken for a duration. setTimeout throws
	 * before it could ever receive it.
	 */
	public static final int FOREVER = -2;

	/**
	 * Never assigned here, so it stays null. It also cannot be filled with a real Command, because
	 * every Command constructor throws.
	 */
	public static Command DISMISS_COMMAND;

	/**
	 * The implicit Screen constructor runs before this throw, so building an Alert, or any
	 * subclass of it, always fails with RuntimeException.
	 */
	public Alert(String title) {
		throw new RuntimeException("NO implement high-level user interface.");
	}

	public Alert(String title, String alertText, Image alertImage,
			AlertType alertType) {
		throw new RuntimeException("NO implement high-level user interface.");
	}

	public void addCommand(Command cmd) {
		throw new RuntimeException("NO implement high-level user interface.");
	}

	public void removeCommand(Command cmd) {
		throw new RuntimeException("NO implement high-level user interface.");
	}

	public void setCommandListener(CommandListener l) {
		throw new RuntimeException("NO implement high-level user interface.");
	}

	public int getDefaultTimeout() {
		throw new RuntimeException("NO implement high-level user interface.");
	}

	public int getTimeout() {
		throw new RuntimeException("NO implement high-level user interface.");
	}

	public void setTimeout(int time) {
		throw new RuntimeException("NO implement high-level user interface.");
	}

	public AlertType getType() {
		throw new RuntimeException("NO implement high-level user interface.");
	}

	public void setType(AlertType type) {
		throw new RuntimeException("NO implement high-level user interface.");
	}

	public String getString() {
		throw new RuntimeException("NO implement high-level user interface.");
	}

	public void setString(String str) {
		throw new RuntimeException("NO implement high-level user interface.");
	}

	public Image getImage() {
		throw new RuntimeException("NO implement high-level user interface.");
	}

	public void setImage(Image img) {
		throw new RuntimeException("NO implement high-level user interface.");
	}

	public void setIndicator(Gauge indicator) {
		throw new RuntimeException("NO implement high-level user interface.");
	}

	public Gauge getIndicator() {
		throw new RuntimeException("NO implement high-level user interface.");
	}

}
