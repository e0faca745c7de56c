/*
 * Checks each LlanoUtiles routine against a fixed globalMap of microruta parameters that is
 * rebuilt before every test. llenarGlobalMap stores the parameter list, the per-NUMICRO peaje
 * table and the day frequency list. Each routine test then adds its own component list, runs one
 * routine, and reads back the numicro and valor_paje columns with columna. The date tests use
 * fixed GregorianCalendar dates, except the previous-month test, which derives its expectations
 * from today.
 */
package routines;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class LlanoUtilesTest {

	/**
	 * Replaced in llenarGlobalMap before each test, so rows a routine changes never carry over to
	 * the next test.
	 */
	private Map < String, Object > globalMap;

	// Arma una fila con pares clave, valor
	private static Hashtable < String, String > fila(String... pares) {
		Hashtable < String, String > row = new Hashtable < String, String > ();
		for (int i = 0; i < pares.length; i += 2) {
			row.put(pares[i], pares[i + 1]);
		}
		return row;
	}

	private static ArrayList < Hashtable < String, String >> lista(Hashtable < String, String >... filas) {
		return new ArrayList < Hashtable < String, String >> (Arrays.asList(filas));
	}

	// Lee una columna de cada fila de una lista del globalMap
	private ArrayList < String > columna(String nombre_lista, String columna) {
		ArrayList < String > valores = new ArrayList < String > ();
		// Gives null for a row that lacks the column, so a row the routine skipped shows up as
		// null in the comparison.
		for (Hashtable < String, String > row: (ArrayList < Hashtable < String, String >> ) globalMap.get(nombre_lista)) {
			valores.add(row.get(columna));
		}
		return valores;
	}

	@Before
	public void llenarGlobalMap() {
		globalMap = new HashMap < String, Object > ();
		globalMap.put("archivo_parametros_microrutas_arraylist", lista(
			fila("NOMBRE_MICRORUTA", "Ruta Norte", "segmento", "recoleccion", "NUMICRO", "101"),
			fila("NOMBRE_MICRORUTA", "Eca Centro", "segmento", "ECA", "NUMICRO", "201"),
			fila("NOMBRE_MICRORUTA", "Eca Norte", "segmento", "ECA", "NUMICRO", "202"),
			fila("NOMBRE_MICRORUTA", "Cesped Uno", "segmento", "Residuo Cesped", "NUMICRO", "301"),
			fila("NOMBRE_MICRORUTA", "Poda Uno", "segmento", "Residuo Poda", "NUMICRO", "401"),
			fila("NOMBRE_MICRORUTA", "Cesped Dos", "segmento", "Residuo Cesped", "NUMICRO", "302"),
			fila("NOMBRE_MICRORUTA", "Poda Dos", "segmento", "Residuo Poda", "NUMICRO", "402")));
		// 202 and 502 have empty rows, and 302, 401, 402 and 503 have no entry; the tests expect
		// valor_paje 0 for both cases and otherwise the trimmed, lower-cased peaje, as in " SI "
		// to si.
		Hashtable < String, Hashtable < String, String >> archivo_parametros_microrutas = new Hashtable < String, Hashtable < String, String >> ();
		archivo_parametros_microrutas.put("101", fila("peaje", " SI "));
		archivo_parametros_microrutas.put("201", fila("peaje", " No "));
		archivo_parametros_microrutas.put("202", fila());
		archivo_parametros_microrutas.put("301", fila("peaje", "Si"));
		archivo_parametros_microrutas.put("501", fila("peaje", "SI"));
		archivo_parametros_microrutas.put("502", fila());
		globalMap.put("archivo_parametros_microrutas", archivo_parametros_microrutas);
		// Day 2 lists 501 and 502 with a day-3 row between them, so the barrido test shows the
		// turn follows list order per day, not adjacency.
		globalMap.put("archivo_microrutas_frecuencia", lista(
			fila("num_dia", "2", "numicro", "501"),
			fila("num_dia", "3", "numicro", "503"),
			fila("num_dia", "2", "numicro", "502")));
	}

	@Test
	public void mesAnteriorDaPrimerYUltimoDia() {
		LocalDate mes_anterior = LocalDate.now().minusMonths(1);
		assertEquals(mes_anterior.withDayOfMonth(1).toString(), LlanoUtiles.getPrimerDiaMesAnterior());
		// The last day comes from lengthOfMonth, so a previous month of February expects the 28th
		// or 29th; toString gives yyyy-MM-dd.
		assertEquals(mes_anterior.withDayOfMonth(mes_anterior.lengthOfMonth()).toString(), LlanoUtiles.getUltmimoDiaMesAnterior());
	}

	@Test
	public void idArchivoEntreNuevoArIdYDirectorioPadre() {
		// The id is the quoted text after NuevoArId =; a null input or one without NuevoArId gives
		// an empty string rather than an exception.
		assertEquals("4521", LlanoUtiles.getIdArchivoByResponseAZ("<r NuevoArId = \"4521\" DirectorioPadreDiId = \"77\"/>"));
		assertEquals("", LlanoUtiles.getIdArchivoByResponseAZ(null));
		assertEquals("", LlanoUtiles.getIdArchivoByResponseAZ("Error DirectorioPadreDiId = \"77\""));
	}

	@Test
	public void saludoDeAmbasClases() {
		PrintStream salida = System.out;
		ByteArrayOutputStream impreso = new ByteArrayOutputStream();
		// Captures standard output; the finally block puts the original stream back even when a
		// call throws, so later tests still print normally.
		System.setOut(new PrintStream(impreso, true));
		try {
			LlanoUtiles.helloExample("Talend");
			conversion.helloExample(null);
		} finally {
			System.setOut(salida);
		}
		// Both lines end with System.lineSeparator because the output is compared character for
		// character, and a null name prints as World.
		assertEquals("Hello Talend !" + System.lineSeparator() + "Hello World !" + System.lineSeparator(), impreso.toString());
	}

	@Test
	public void partesDeLaFecha() {
		// 2026-11-01 es domingo y 2026-11-07 sabado
		assertEquals("1", LlanoUtiles.getDiasemana(new GregorianCalendar(2026, Calendar.NOVEMBER, 1).getTime()));
		assertEquals("7", LlanoUtiles.getPeaje(new GregorianCalendar(2026, Calendar.NOVEMBER, 7).getTime()));
		assertEquals("2026", LlanoUtiles.getAno(new GregorianCalendar(2026, Calendar.NOVEMBER, 7).getTime()));
		String[] meses = { "ENERO", "FEBRERO", "MARZO", "ABRIL", "MAYO", "JUNIO", "JULIO", "AGOSTO", "SEPTIEMBRE", "OCTUBRE", "NOVIEMBRE", "DICIEMBRE" };
		for (int mes = 0; mes < 12; mes++) {
			assertEquals(meses[mes], LlanoUtiles.getMes(new GregorianCalendar(2025, mes, 15).getTime()));
		}
	}

	@Test
	public void ecasSoloQuedanLasDelSegmentoEca() {
		globalMap.put("lista_ecas", lista(
			fila("Rut_Descripcion", "eca centro"),
			fila("Rut_Descripcion", "Ruta Norte"),
			fila("Rut_Descripcion", "ECA NORTE"),
			fila("Rut_Descripcion", "Eca Sur")));
		// Rows keep only names that match an ECA-segment NOMBRE_MICRORUTA ignoring case: Ruta
		// Norte is segment recoleccion and Eca Sur has no parameter row, so 4 rows become 2.
		LlanoUtiles.getColumnasEspecialesRecoleccionEcas(globalMap);
		assertEquals(Arrays.asList("201", "202"), columna("lista_ecas", "numicro"));
		assertEquals(Arrays.asList("no", "0"), columna("lista_ecas", "valor_paje"));
	}

	@Test
	public void recoleccionConservaTodasLasFilas() {
		globalMap.put("lista_recoleccion", lista(
			fila("Rut_Descripcion", "RUTA NORTE", "mes", "NOVIEMBRE", "ano", "2026"),
			fila("Rut_Descripcion", " ruta sur ", "mes", "OCTUBRE", "ano", "2025"),
			fila("Rut_Descripcion", "Eca Centro", "mes", "OCTUBRE", "ano", "2025")));
		// Unmatched names keep their trimmed, upper-cased text as numicro, so " ruta sur " becomes
		// RUTA SUR and Eca Centro, an ECA microruta, is not matched here; mes and ano come from
		// the first row.
		LlanoUtiles.getColumnasEspecialesRecoleccion(globalMap);
		assertEquals(Arrays.asList("101", "RUTA SUR", "ECA CENTRO"), columna("lista_recoleccion", "numicro"));
		assertEquals(Arrays.asList("si", "0", "0"), columna("lista_recoleccion", "valor_paje"));
		assertEquals("NOVIEMBRE", globalMap.get("mes"));
		assertEquals("2026", globalMap.get("ano"));
	}

	@Test
	public void limpiezaUrbanaTurnaMicrorutasPorResiduo() {
		globalMap.put("lista_limpieza_urbana", lista(
			fila("pes_residuo", "28"),
			fila("pes_residuo", "29"),
			fila("pes_residuo", "28"),
			fila("pes_residuo", "28"),
			fila("pes_residuo", "29")));
		// 28 cycles through Residuo Cesped microrutas 301, 302, 301 and 29 through Residuo Poda
		// 401, 402, each in list order; only 301 has a peaje, so only its rows get si.
		LlanoUtiles.getColumnasEspecialesLipiezaUrbana(globalMap);
		assertEquals(Arrays.asList("301", "401", "302", "301", "402"), columna("lista_limpieza_urbana", "numicro"));
		assertEquals(Arrays.asList("si", "0", "0", "si", "0"), columna("lista_limpieza_urbana", "valor_paje"));
	}

	@Test
	public void barridoReiniciaElTurnoConCadaFecha() {
		globalMap.put("lista_barrido", lista(
			fila("pes_fechaing", "2026-11-02", "dia_semana", "2"),
			fila("pes_fechaing", "2026-11-02", "dia_semana", "2"),
			fila("pes_fechaing", "2026-11-03", "dia_semana", "3"),
			fila("pes_fechaing", "2026-11-02", "dia_semana", "2"),
			fila("pes_fechaing", "2026-11-09", "dia_semana", "2")));
		// Day 2 gives 501 then 502 for the repeated 2026-11-02; 2026-11-03 switches to day 3, so
		// the later 2026-11-02 and 2026-11-09 both restart at 501.
		assertEquals("", LlanoUtiles.getColumnasEspecialesBarrido(globalMap));
		assertEquals(Arrays.asList("501", "502", "503", "501", "501"), columna("lista_barrido", "numicro"));
		assertEquals(Arrays.asList("si", "0", "0", "si", "si"), columna("lista_barrido", "valor_paje"));
	}

	@Test
	public void periodosSeparadosPorComas() {
		globalMap.put("periodos_cartera", new ArrayList < String > (Arrays.asList("202609", "202610", "202611")));
		assertEquals("202609,202610,202611", LlanoUtiles.getListaPeriodo(globalMap));
	}
}
