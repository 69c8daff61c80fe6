/*
 * Gives the server's base address, to which paths such as User_Logo are added.
 */
package tsou.lib.config;

public class NetworkConstant {
	public static String sPortServe() {
		return "http://appserver.example/MobiSoft/";
	}
}
