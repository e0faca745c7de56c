/*
 * Static helpers for a data job: previous-month date strings, calendar parts of a date, an id
 * pulled from a response message, and enrichment of route row lists. The enrichment methods share
 * one globalMap in which each row is a Hashtable of column name to string value. Microroute
 * parameters sit there twice: as a list under archivo_parametros_microrutas_arraylist and as a
 * table keyed by numicro under archivo_parametros_microrutas. Each enrichment method first gives
 * rows a numicro, then copies that microroute's peaje into valor_paje. All of these entries must
 * be in globalMap before any enrichment call.
 */
package routines;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;

public class LlanoUtiles {



/**
 * Returns the first day of the previous month as year-MM-01, using the default time zone; a run on
 * any day of March gives the year followed by -02-01.
 */
public static String getPrimerDiaMesAnterior() {
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-");

	// Obtenemos la fecha actual
	Calendar FECHA_HOY = Calendar.getInstance();
	System.out.println("Fecha Actual:" + sdf.format(FECHA_HOY.getTime()));

	// Calendar.add also moves the year back, so a run in January gives December of the previous
	// year.
	FECHA_HOY.add(Calendar.MONTH, -1);// restamos un Mes
	
	// getActualMinimum for the day of month is 1, so the literal 0 makes the day part 01.
	String inicio_mes_anterior = sdf.format(FECHA_HOY.getTime()) + "0"
			+ FECHA_HOY.getActualMinimum(Calendar.DAY_OF_MONTH);

	// The last day depends on month length and leap year; here it is only printed.
	String fin_mes_anterior = sdf.format(FECHA_HOY.getTime()) + FECHA_HOY.getActualMaximum(Calendar.DAY_OF_MONTH);

	if (inicio_mes_anterior.length()==1) {
		inicio_mes_anterior= "0"+inicio_mes_anterior;
	}
	
	

	System.out.println("Fecha mes anterior: " + sdf.format(FECHA_HOY.getTime()));
	System.out.println("2.- Primer  del mes anterior: " + inicio_mes_anterior);
	System.out.println("1-Último día del mes anterior " + fin_mes_anterior);
	
	return inicio_mes_anterior;
}



/**
 * Repeats the same computation as getPrimerDiaMesAnterior but returns the last day, with dd from
 * getActualMaximum, e.g. 30 when the previous month is April.
 */
public static String getUltmimoDiaMesAnterior() {
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-");

	// Obtenemos la fecha actual
	Calendar FECHA_HOY = Calendar.getInstance();
	System.out.println("Fecha Actual:" + sdf.format(FECHA_HOY.getTime()));

	FECHA_HOY.add(Calendar.MONTH, -1);// restamos un Mes
	
	String inicio_mes_anterior = sdf.format(FECHA_HOY.getTime()) + "0"
			+ FECHA_HOY.getActualMinimum(Calendar.DAY_OF_MONTH);

	String fin_mes_anterior = sdf.format(FECHA_HOY.getTime()) + FECHA_HOY.getActualMaximum(Calendar.DAY_OF_MONTH);

	if (inicio_mes_anterior.length()==1) {
		inicio_mes_anterior= "0"+inicio_mes_anterior;
	}
	
	

	System.out.println("Fecha mes anterior: " + sdf.format(FECHA_HOY.getTime()));
	System.out.println("2.- Primer día del mes anterior: " + inicio_mes_anterior);
	System.out.println("1-Último día del mes anterior " + fin_mes_anterior);
	
	return fin_mes_anterior;
}



/**
 * Extracts the value after the NuevoArId marker: for NuevoArId="123" DirectorioPadreDiId="9" the
 * part after the marker loses its quotes and spaces to =123DirectorioPadreDiId=9, is cut at
 * DirectorioPadreDiId to =123, and drops = to give 123. A null message, or one without the marker,
 * returns an empty string.
 */
public static String getIdArchivoByResponseAZ(String mensaje) {
	String id_archivo="";
	if (mensaje!=null) {
		if (mensaje.contains("NuevoArId")) {
	// Only the text between the first and second NuevoArId is used, since partes[1] is taken.
	String[] partes=mensaje.split("NuevoArId");
	id_archivo=partes[1].replace("\"", "").replace(" ", "").split("DirectorioPadreDiId")[0].replace("=", "");
		}
	}
	return id_archivo;
}



/**
 * Prints a greeting and uses World when the message is null.
 */
public static void helloExample(String message) {

	if (message == null) {

		message = "World";

	}

	System.out.println("Hello " + message + " !");

}


/**
 * DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday in the default time zone, returned as text.
 */
public static String getDiasemana(Date fecha) {
	GregorianCalendar cal = new GregorianCalendar();
	cal.setTime(fecha);
	int dia = cal.get(Calendar.DAY_OF_WEEK);

	return dia + "";

}

public static String getAno(Date fecha) {
	GregorianCalendar cal = new GregorianCalendar();
	cal.setTime(fecha);
	int ano = cal.get(Calendar.YEAR);

	return ano + "";

}

/**
 * Calendar.MONTH is zero-based, so the constants map 0 to ENERO through 11 to DICIEMBRE; any other
 * value is returned as its number in text.
 */
public static String getMes(Date fecha) {

	GregorianCalendar cal = new GregorianCalendar();
	cal.setTime(fecha);
	int mes = cal.get(Calendar.MONTH);

	switch (mes) {
	case Calendar.JANUARY:
		return "ENERO";

	case Calendar.FEBRUARY:
		return "FEBRERO";

	case Calendar.MARCH:
		return "MARZO";

	case Calendar.APRIL:
		return "ABRIL";

	case Calendar.MAY:
		return "MAYO";

	case Calendar.JUNE:
		return "JUNIO";

	case Calendar.JULY:
		return "JULIO";

	case Calendar.AUGUST:
		return "AGOSTO";

	case Calendar.SEPTEMBER:
		return "SEPTIEMBRE";

	case Calendar.OCTOBER:
		return "OCTUBRE";

	case Calendar.NOVEMBER:
		return "NOVIEMBRE";

	case Calendar.DECEMBER:
		return "DICIEMBRE";

	default:
		return mes + "";
	}

}

/**
 * Matches each ECA row to a microroute by name and sets numicro and valor_paje. The method then
 * replaces lista_ecas in globalMap with only the rows that matched.
 */
public static void getColumnasEspecialesRecoleccionEcas(java.util.Map < String, Object > globalMap) {

	ArrayList < Hashtable < String, String >> lista_ecas = (ArrayList < Hashtable < String, String >> ) globalMap.get("lista_ecas");
	ArrayList < Hashtable < String, String >> lista_ecas_filtrada = new ArrayList < Hashtable < String, String >> ();
	ArrayList < Hashtable < String, String >> archivo_parametros_microrutas_arraylist = (ArrayList < Hashtable < String, String >> ) globalMap.get("archivo_parametros_microrutas_arraylist");



	for (Hashtable < String, String > row: lista_ecas) {
		// Each row starts at "0" so that a later check can tell whether any parameter entry
		// matched.
		row.put("numicro", "0");
		for (Hashtable < String, String > row_microruta: archivo_parametros_microrutas_arraylist) {

	// Names are compared in uppercase with all spaces removed, so "Ruta 1" matches "RUTA1", and
	// only entries whose segmento is ECA count. A row that matches several entries keeps the last
	// NUMICRO and is added once per match.
	if (row.get("Rut_Descripcion").toUpperCase().replace(" ", "").equals(row_microruta.get("NOMBRE_MICRORUTA").toUpperCase().replace(" ", "")) && row_microruta.get("segmento").equals("ECA")) {
		row.put("numicro", row_microruta.get("NUMICRO"));
		lista_ecas_filtrada.add(row);

	}


		}

		if (row.get("numicro").equals("0")) {

	// An unmatched row falls back to its own uppercased, trimmed description as numicro, so its
	// peaje lookup below uses that text as the key.
	row.put("numicro", row.get("Rut_Descripcion").toUpperCase().trim());

}
		row.put("valor_paje", "0");
	}


	// Holds the distinct numicro values so that each microroute's peaje is looked up once.
	ArrayList < String > lista_micro_rutas = new ArrayList < String > ();
	for (Hashtable < String, String > row: lista_ecas) {

		if (!lista_micro_rutas.contains(row.get("numicro"))) {
	lista_micro_rutas.add(row.get("numicro"));

}

	}

	Hashtable < String, Hashtable < String, String >> archivo_parametros_microrutas = (Hashtable < String, Hashtable < String, String >> ) globalMap.get("archivo_parametros_microrutas");

	String tipo_peaje = "";
	for (String microrutas: lista_micro_rutas) {
		// Microroutes with no table entry or no peaje keep the valor_paje of "0" set above.
		if (archivo_parametros_microrutas.get(microrutas) != null && archivo_parametros_microrutas.get(microrutas).get("peaje") != null) {

	System.out.println(">>>" + archivo_parametros_microrutas.get(microrutas));

	 tipo_peaje = archivo_parametros_microrutas.get(microrutas).get("peaje").trim().toLowerCase();

	for (Hashtable < String, String > row: lista_ecas) {

		if (row.get("numicro").equals(microrutas)) {
	row.put("valor_paje", tipo_peaje);
}

	}


}

	}

	// The filtered list holds the same row objects, so it carries the valor_paje values written
	// above; unmatched rows leave lista_ecas here.
	globalMap.put("lista_ecas", lista_ecas_filtrada);

}

/**
 * Same matching as the ECA method for segmento recoleccion. It also stores mes and ano from the
 * first row in globalMap.
 */
public static void getColumnasEspecialesRecoleccion(java.util.Map < String, Object > globalMap) {

	ArrayList < Hashtable < String, String >> lista_recoleccion = (ArrayList < Hashtable < String, String >> ) globalMap.get("lista_recoleccion");
	ArrayList < Hashtable < String, String >> archivo_parametros_microrutas_arraylist = (ArrayList < Hashtable < String, String >> ) globalMap.get("archivo_parametros_microrutas_arraylist");

	// Taken from the first row only, so an empty lista_recoleccion throws
	// IndexOutOfBoundsException.
	String mes = lista_recoleccion.get(0).get("mes");
	String ano = lista_recoleccion.get(0).get("ano");

	globalMap.put("mes", mes);
	globalMap.put("ano", ano);

	ArrayList < Hashtable < String, String >> lista_recoleccion_filtrada = new ArrayList < Hashtable < String, String >> ();
	for (Hashtable < String, String > row: lista_recoleccion) {
		row.put("numicro", "0");
		for (Hashtable < String, String > row_microruta: archivo_parametros_microrutas_arraylist) {

	if (row.get("Rut_Descripcion").toUpperCase().replace(" ", "").equals(row_microruta.get("NOMBRE_MICRORUTA").toUpperCase().replace(" ", "")) && row_microruta.get("segmento").equals("recoleccion")) {
		row.put("numicro", row_microruta.get("NUMICRO"));
		lista_recoleccion_filtrada.add(row);

	}


		}

		// Set after the matching loop; the peaje pass below overwrites it for microroutes that
		// have a peaje.
		row.put("valor_paje", "0");

		if (row.get("numicro").equals("0")) {

	row.put("numicro", row.get("Rut_Descripcion").toUpperCase().trim());

}


	}


	ArrayList < String > lista_micro_rutas = new ArrayList < String > ();
	for (Hashtable < String, String > row: lista_recoleccion) {

		if (!lista_micro_rutas.contains(row.get("numicro"))) {
	lista_micro_rutas.add(row.get("numicro"));

}

	}

	Hashtable < String, Hashtable < String, String >> archivo_parametros_microrutas = (Hashtable < String, Hashtable < String, String >> ) globalMap.get("archivo_parametros_microrutas");

	String valor_peaje = "";
	for (String microrutas: lista_micro_rutas) {
		if (archivo_parametros_microrutas.get(microrutas) != null && archivo_parametros_microrutas.get(microrutas).get("peaje") != null) {

	valor_peaje = archivo_parametros_microrutas.get(microrutas).get("peaje").trim().toLowerCase();

	for (Hashtable < String, String > row: lista_recoleccion) {
		if (row.get("numicro").equals(microrutas)) {
	row.put("valor_paje", valor_peaje);
}
	}

}

	}

	// Stores the full list back, with unmatched rows included and their numicro set to their
	// description.
	globalMap.put("lista_recoleccion", lista_recoleccion);

}


/**
 * Gives residue rows of type 28 and 29 microroutes in turn from the Residuo Cesped and Residuo
 * Poda segments. It then fills valor_paje in place in the list stored under lista_limpieza_urbana.
 */
public static void getColumnasEspecialesLipiezaUrbana(java.util.Map < String, Object > globalMap) {





	ArrayList < Hashtable < String, String >> lista_limpieza_urbana = (ArrayList < Hashtable < String, String >> ) globalMap.get("lista_limpieza_urbana");

	ArrayList < String > tipos_segementos = new ArrayList < String > ();

	tipos_segementos.add("28");
	tipos_segementos.add("29");

	ArrayList < String > lista_micro_rutas = new ArrayList < String > ();
	String numicro = "";

	// ASIGNAMOS LAS MICRORUTAS POR TIPO DE RESIDUO

	for (String tipo_segmento: tipos_segementos) {

		// The counter restarts for each residue type, so both types start from their first
		// microroute.
		int indice = 0;
		numicro = "";

		for (Hashtable < String, String > row: lista_limpieza_urbana) {

	if (row.get("pes_residuo").equals(tipo_segmento)) {

		if (row.get("pes_residuo").equals("28")) {
			// With three Cesped microroutes A, B and C, the rows of type 28 get A, B, C, A, B in
			// list order.
			numicro = getMicrorutaPorSegmento(globalMap, "Residuo Cesped", indice);
		} else {
			numicro = getMicrorutaPorSegmento(globalMap, "Residuo Poda", indice);


		}




		if (!lista_micro_rutas.contains(numicro)) {
			lista_micro_rutas.add(numicro);
		}
		indice++;
		row.put("numicro", numicro);
		row.put("valor_paje", "0");

	}
		}

	}

	Hashtable < String, Hashtable < String, String >> archivo_parametros_microrutas = (Hashtable < String, Hashtable < String, String >> ) globalMap.get("archivo_parametros_microrutas");

	String tipo_peaje = "";
	for (String microrutas: lista_micro_rutas) {
		if (archivo_parametros_microrutas.get(microrutas) != null && archivo_parametros_microrutas.get(microrutas).get("peaje") != null) {

	tipo_peaje = archivo_parametros_microrutas.get(microrutas).get("peaje").trim().toLowerCase();

	for (Hashtable < String, String > row: lista_limpieza_urbana) {



		if (row.get("numicro").equals(microrutas)) {
	row.put("valor_paje", tipo_peaje);
}

	}


}

	}

}



/**
 * Gives sweeping rows microroutes in turn, separately for each entry date, using the microroutes
 * listed for the row's day of week, then fills valor_paje. Rows are changed in place and the
 * return value is always empty.
 */
public static String getColumnasEspecialesBarrido(java.util.Map < String, Object > globalMap) {

	ArrayList < Hashtable < String, String >> lista_barrido = (ArrayList < Hashtable < String, String >> ) globalMap.get("lista_barrido");
	ArrayList < String > lista_fecha_dia = new ArrayList < String > ();

	ArrayList < String > lista_micro_rutas = new ArrayList < String > ();
	String numicro = "";



	// ARMAMOS LA FECHA POR DIA
	for (Hashtable < String, String > row: lista_barrido) {
		row.put("valor_paje", "0");
		// Collects the distinct pes_fechaing values in first-seen order.
		if (!lista_fecha_dia.contains(row.get("pes_fechaing"))) {
	lista_fecha_dia.add(row.get("pes_fechaing"));
		}
	}
	for (String dia: lista_fecha_dia) {
		// Restarts at 0 for each date, so every date's rows begin again from the first microroute
		// of their day.
		int indice = 0;


		for (Hashtable < String, String > row: lista_barrido) {

	if (row.get("pes_fechaing").equals(dia)) {

		// The counter spans all rows of the date even when their dia_semana values differ.
		numicro = getMicrorutaBarrido(globalMap, row.get("dia_semana"), indice);
		row.put("numicro", numicro);
		if (!lista_micro_rutas.contains(numicro)) {
			lista_micro_rutas.add(numicro);
		}
		indice++;

	}


		}


	}

	Hashtable < String, Hashtable < String, String >> archivo_parametros_microrutas = (Hashtable < String, Hashtable < String, String >> ) globalMap.get("archivo_parametros_microrutas");

	String tipo_peaje = "0";
	for (String microrutas: lista_micro_rutas) {
		if (archivo_parametros_microrutas.get(microrutas) != null && archivo_parametros_microrutas.get(microrutas).get("peaje") != null) {

	tipo_peaje = archivo_parametros_microrutas.get(microrutas).get("peaje").trim().toLowerCase();
	for (Hashtable < String, String > row: lista_barrido) {

		if (row.get("numicro").equals(microrutas)) {
	row.put("valor_paje", tipo_peaje);
}

	}


}

	}
	return "";
}


/**
 * Collects NUMICRO from the parameter entries whose trimmed segmento equals the given one and
 * returns the entry at index modulo their count. For example, index 4 with three entries returns
 * the second one; with no entries the modulo throws ArithmeticException.
 */
public static String getMicrorutaPorSegmento(java.util.Map < String, Object > globalMap, String segmento, int index) {

	ArrayList < Hashtable < String, String >> archivo_parametros_microrutas = (ArrayList < Hashtable < String, String >> ) globalMap.get("archivo_parametros_microrutas_arraylist");
	ArrayList < String > lista_micro_por_segmento = new ArrayList < String > ();
	System.out.println("getMicrorutaPorSegmento::");
	for (Hashtable < String, String > row: archivo_parametros_microrutas) {
		if (row.get("segmento").trim().equals(segmento)) {
	lista_micro_por_segmento.add(row.get("NUMICRO"));
		}
	}

	int indice2 = index % lista_micro_por_segmento.size();

	return lista_micro_por_segmento.get(indice2);

}




/**
 * Works like getMicrorutaPorSegmento but filters archivo_microrutas_frecuencia by num_dia and
 * returns its numicro.
 */
public static String getMicrorutaBarrido(java.util.Map < String, Object > globalMap, String dia, int index) {
	ArrayList < Hashtable < String, String >> archivo_microrutas_frecuencia = (ArrayList < Hashtable < String, String >> ) globalMap.get("archivo_microrutas_frecuencia");
	ArrayList < String > lista_micro_dia = new ArrayList < String > ();

	for (Hashtable < String, String > row: archivo_microrutas_frecuencia) {
		if (row.get("num_dia").equals(dia)) {
	lista_micro_dia.add(row.get("numicro"));
		}
	}

	// Index 5 with two microroutes for the day gives position 1; a day with none throws
	// ArithmeticException.
	int indice2 = index % lista_micro_dia.size();

	return lista_micro_dia.get(indice2);

}


/**
 * Returns the DAY_OF_WEEK number as text, from 1 for Sunday to 7 for Saturday.
 */
public static String getPeaje(Date fecha) {
	GregorianCalendar cal = new GregorianCalendar();
	cal.setTime(fecha);
	int dia = cal.get(Calendar.DAY_OF_WEEK);

	return dia + "";

}


public static String getListaPeriodo(java.util.Map < String, Object > globalMap) {

	ArrayList < String > lista_per = (ArrayList < String > ) globalMap.get("periodos_cartera");

	// A list of A and B gives "A,B" and an empty list gives an empty string.
	String separar_Lista_Periodos = String.join(",", lista_per);

	return separar_Lista_Periodos;

}





}
