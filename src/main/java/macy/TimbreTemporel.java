package macy;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimbreTemporel {
	
	public TimbreTemporel() {
		
	}
	
	
	/**
	 * Renvoie l'heure actuelle formatée entre crochets, précédée d'un saut de ligne
	 * @return
	 */
	public String getTime() {
		Calendar now = Calendar.getInstance();
		return "\n[" + formatDate.format(now.getTime()) + "] ";
	}
	
	SimpleDateFormat formatDate = new SimpleDateFormat ("dd/MM/yy - HH:mm:ss");
}
