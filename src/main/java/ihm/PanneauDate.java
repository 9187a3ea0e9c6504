package ihm;

import java.util.Calendar;

/**
 * Panneau de saisie d'une date (jour, mois, année, heure, minute) :
 * le BoxDate, lu et écrit par un Calendar.
 */
public class PanneauDate extends BoxDate {

	private static final long serialVersionUID = 1L;

	public Calendar getDate() {
		return getCalendar();
	}

	public void setDate(Calendar date) {
		jspJour.setValue(date.get(Calendar.DAY_OF_MONTH));
		jspMois.setValue(date.get(Calendar.MONTH) + 1);
		jspAnnee.setValue(date.get(Calendar.YEAR));
		jspHeure.setValue(date.get(Calendar.HOUR_OF_DAY));
		jspMinute.setValue(date.get(Calendar.MINUTE));
	}
}
