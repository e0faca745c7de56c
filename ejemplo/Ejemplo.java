/*
 * Feeds sample parameter and component rows to the LlanoUtiles and conversion routines through a
 * shared String-to-Object map and prints what they return. Rows are Hashtables of column to value
 * built by fila and grouped by lista into ArrayLists. main stores them under the keys the routines
 * read, and imprimir then shows the numicro and valor_paje columns the routines add. The
 * recoleccion routine must run before its print, which reads the mes and ano that routine stores
 * in the map.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import routines.LlanoUtiles;
import routines.conversion;

// Hace la parte de un job de Talend: llena el globalMap y llama cada rutina una vez
public class Ejemplo {

	// Arma una fila con pares clave, valor
	static Hashtable < String, String > fila(String... pares) {
		Hashtable < String, String > row = new Hashtable < String, String > ();
		// Takes the arguments two at a time as key then value; an odd count throws
		// ArrayIndexOutOfBoundsException, and a repeated key keeps its last value.
		for (int i = 0; i < pares.length; i += 2) {
			row.put(pares[i], pares[i + 1]);
		}
		return row;
	}

	static ArrayList < Hashtable < String, String >> lista(Hashtable < String, String >... filas) {
		// Copies into a real ArrayList because Arrays.asList gives a fixed-size list of another
		// class, and imprimir casts each list back to ArrayList.
		return new ArrayList < Hashtable < String, String >> (Arrays.asList(filas));
	}

	static void imprimir(String titulo, Object filas) {
		System.out.println(titulo + " (numicro | valor_paje | fila):");
		// Any value that is not an ArrayList of rows makes this cast throw ClassCastException; a
		// column the routine did not set prints as null.
		for (Hashtable < String, String > row: (ArrayList < Hashtable < String, String >> ) filas) {
			System.out.println("  " + row.get("numicro") + " | " + row.get("valor_paje") + " | " + row);
		}
	}

	public static void main(String[] args) {
		Map < String, Object > globalMap = new HashMap < String, Object > ();

		// PARAMETROS DE MICRORUTAS
		globalMap.put("archivo_parametros_microrutas_arraylist", lista(
			fila("NOMBRE_MICRORUTA", "Ruta Norte", "segmento", "recoleccion", "NUMICRO", "101"),
			fila("NOMBRE_MICRORUTA", "Eca Centro", "segmento", "ECA", "NUMICRO", "201"),
			fila("NOMBRE_MICRORUTA", "Cesped Uno", "segmento", "Residuo Cesped", "NUMICRO", "301"),
			fila("NOMBRE_MICRORUTA", "Cesped Dos", "segmento", "Residuo Cesped", "NUMICRO", "302"),
			fila("NOMBRE_MICRORUTA", "Poda Uno", "segmento", "Residuo Poda", "NUMICRO", "401")));
		// Keyed by NUMICRO; 101 has spaces around SI, which the routines trim, and microrutas with
		// no entry here, such as 401, get valor_paje 0.
		Hashtable < String, Hashtable < String, String >> archivo_parametros_microrutas = new Hashtable < String, Hashtable < String, String >> ();
		archivo_parametros_microrutas.put("101", fila("peaje", " SI "));
		archivo_parametros_microrutas.put("201", fila("peaje", "No"));
		archivo_parametros_microrutas.put("301", fila("peaje", "Si"));
		archivo_parametros_microrutas.put("501", fila("peaje", "SI"));
		globalMap.put("archivo_parametros_microrutas", archivo_parametros_microrutas);
		globalMap.put("archivo_microrutas_frecuencia", lista(
			fila("num_dia", "2", "numicro", "501"),
			fila("num_dia", "2", "numicro", "502"),
			fila("num_dia", "3", "numicro", "503")));

		// DATOS DE LOS COMPONENTES
		globalMap.put("lista_ecas", lista(
			fila("Rut_Descripcion", "eca centro"),
			fila("Rut_Descripcion", "Eca Sur")));
		globalMap.put("lista_recoleccion", lista(
			fila("Rut_Descripcion", "RUTA NORTE", "mes", "NOVIEMBRE", "ano", "2026"),
			fila("Rut_Descripcion", " ruta sur ", "mes", "NOVIEMBRE", "ano", "2026")));
		globalMap.put("lista_limpieza_urbana", lista(
			fila("pes_residuo", "28"),
			fila("pes_residuo", "29"),
			fila("pes_residuo", "28"),
			fila("pes_residuo", "28")));
		// Two rows share 2026-11-02, so the second takes the next day-2 microruta, 502 after 501;
		// the new date 2026-11-09 restarts at 501.
		globalMap.put("lista_barrido", lista(
			fila("pes_fechaing", "2026-11-02", "dia_semana", "2"),
			fila("pes_fechaing", "2026-11-02", "dia_semana", "2"),
			fila("pes_fechaing", "2026-11-03", "dia_semana", "3"),
			fila("pes_fechaing", "2026-11-09", "dia_semana", "2")));
		globalMap.put("periodos_cartera", new ArrayList < String > (Arrays.asList("202609", "202610", "202611")));
		globalMap.put("var_port_mongo", "27017");

		System.out.println("Primer dia mes anterior: " + LlanoUtiles.getPrimerDiaMesAnterior());
		System.out.println("Ultimo dia mes anterior: " + LlanoUtiles.getUltmimoDiaMesAnterior());
		System.out.println("Id archivo AZ: " + LlanoUtiles.getIdArchivoByResponseAZ("NuevoArId = \"4521\" DirectorioPadreDiId = \"77\""));
		LlanoUtiles.helloExample("Talend");
		conversion.helloExample(null);

		Date fecha = new Date();
		// Uses today's date, so the output changes between runs; getDiasemana and getPeaje both
		// give the Calendar day number, Sunday 1 to Saturday 7.
		System.out.println("Dia semana: " + LlanoUtiles.getDiasemana(fecha) + ", peaje: " + LlanoUtiles.getPeaje(fecha)
			+ ", ano: " + LlanoUtiles.getAno(fecha) + ", mes: " + LlanoUtiles.getMes(fecha));

		LlanoUtiles.getColumnasEspecialesRecoleccionEcas(globalMap);
		imprimir("Ecas", globalMap.get("lista_ecas"));
		LlanoUtiles.getColumnasEspecialesRecoleccion(globalMap);
		imprimir("Recoleccion (mes " + globalMap.get("mes") + ", ano " + globalMap.get("ano") + ")", globalMap.get("lista_recoleccion"));
		LlanoUtiles.getColumnasEspecialesLipiezaUrbana(globalMap);
		imprimir("Limpieza urbana", globalMap.get("lista_limpieza_urbana"));
		// Quoted so that the empty string the routine returns is visible; its real effect is the
		// numicro and valor_paje written into lista_barrido.
		System.out.println("Barrido devuelve: \"" + LlanoUtiles.getColumnasEspecialesBarrido(globalMap) + "\"");
		imprimir("Barrido", globalMap.get("lista_barrido"));

		System.out.println("Periodos: " + LlanoUtiles.getListaPeriodo(globalMap));
		System.out.println("Puerto Mongo: " + conversion.getPortGrupollano(globalMap));
	}
}
