package com.altania.clocktwo;

public class Constants {

	/**
	 * Values stored under PREF_CLOCK_MODE. The toggle treats any stored value other than MODE_TIME
	 * as seconds mode.
	 */
	public static final int MODE_TIME = 0;
	public static final int MODE_SECONDS = 1;

	/**
	 * Name of the used Shared Preferences file
	 */
	public static final String PREF_FILE_QLOCKTWO = "pref_file_qlocktwo";

	/**
	 * The preference key used for storing the current clock mode
	 */
	public static final String PREF_CLOCK_MODE = "pref_clock_mode";

	/**
	 * The preference key used for storing the current language
	 */
	public static final String PREF_LANGUAGE = "pref_language";

}
