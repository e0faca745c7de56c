/*
 * Parses the var_port_mongo text in globalMap into an int port, and prints a greeting, using World
 * for null.
 */
package routines;

public class conversion {



public static int getPortGrupollano(java.util.Map < String, Object > globalMap) {
	return Integer.parseInt((String) globalMap.get("var_port_mongo"));
}

public static void helloExample(String message) {

	if (message == null) {

		message = "World";

	}

	System.out.println("Hello " + message + " !");

}



}
