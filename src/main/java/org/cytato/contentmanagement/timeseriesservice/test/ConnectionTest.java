/*
 * Declares an entry point whose main method does nothing at all.
 */
package org.cytato.contentmanagement.timeseriesservice.test;

public class ConnectionTest {

	public static void main(String[] args) throws Exception {
	
	}

}
