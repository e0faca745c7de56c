/*
 * Checks that getPortGrupollano parses the var_port_mongo string from globalMap into an int and
 * lets NumberFormatException escape for non-numeric text.
 */
package routines;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class conversionTest {

	@Test
	public void puertoMongoComoEntero() {
		Map < String, Object > globalMap = new HashMap < String, Object > ();
		globalMap.put("var_port_mongo", "27017");
		assertEquals(27017, conversion.getPortGrupollano(globalMap));
	}

	@Test(expected = NumberFormatException.class)
	public void puertoMongoQueNoEsNumero() {
		Map < String, Object > globalMap = new HashMap < String, Object > ();
		globalMap.put("var_port_mongo", "puerto");
		conversion.getPortGrupollano(globalMap);
	}
}
