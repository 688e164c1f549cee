package com.torrinix.game;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes the stack trace of an uncaught exception to a file in the folder, then hands the
 * exception on to the default handler there was before.
 */
public class GameExceptionHandler implements Thread.UncaughtExceptionHandler {
	protected String folder;
	protected Thread.UncaughtExceptionHandler defaultHandler;

	public GameExceptionHandler(String folder) {
		this.folder = folder;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		File dir = new File(folder);
		dir.mkdirs();
		try {
			PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash_" + System.currentTimeMillis() + ".txt")));
			e.printStackTrace(writer);
			writer.close();
		} catch (IOException ioe) {
			// no log can be written, the exception is still handed on
		}
		if (defaultHandler != null) defaultHandler.uncaughtException(thread, e);
	}
}
