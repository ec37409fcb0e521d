/*
 * Holds the base URL that ReadManager prefixes to each per-language metadata URI.
 */
package org.cytato.contentmanagement.contentmanager.factsheetplugin.delegates;

public class Constants {
 	public static  final String BASE_URL="http://www.fao.org/figis/ws/factsheets/domain/" ;
}
