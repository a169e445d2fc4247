/*
 * Compiles one Java source file in-process with javac into outputPath, reading it as UTF-8, and
 * returns true only on exit code 0.
 */
package com.cs.util;

import com.sun.tools.javac.Main;

public class javaCompiler
{

	/**
	 * Reads the system property; when true, debug info is generated with -g, otherwise -g:none.
	 */
	static boolean bDebug = Boolean.getBoolean("com.cs.util.javaCompiler.debug");

	public static boolean compileClass(String classpath, String fileName, String outputPath) throws Exception {
		try {
			new Main();

			int res = Main.compile(
					new String[] {
							"-classpath", classpath
							,"-d", outputPath
							,"-encoding", "utf-8"
							,bDebug ? "-g" : "-g:none"
							,fileName
					}
			);

			if(res == 0) return true;

		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}

		return false;
	}

}
